/*
 * Shows a paged, pull-to-refresh list of task members' tasks, fetched through
 * OATaskMemberTypeListBiz with the fixed status "6" and with the role and user id read from the
 * hosting OATaskMemberTypeAListActivity. initialize builds the response callback and sends page 1.
 * onRefresh, setRefresh and the error view's retry reset to page 1, while onLastItemVisible asks
 * for mPage. Every request path sends only while isrequest is false and then sets it, and both
 * callbacks clear it, so this fragment keeps at most one request pending. onSuccess merges rows
 * into mList, updates the count tip and the empty texts, and advances mPage; tapping a row opens
 * OATaskDetailsActivity.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OATaskDetailsActivity;
import com.app.zsha.oa.activity.OATaskMemberTypeAListActivity;
import com.app.zsha.oa.adapter.OATaskMemberListAdapter;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;
import com.app.zsha.oa.biz.OATaskMemberTypeListBiz;

import java.util.ArrayList;

public class OATaskUnPassFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    private PullToRefreshListView mListView;
    private OATaskMemberListAdapter mAdapter;
    /**
     * Status code sent unchanged with every request; nothing in this class alters it.
     */
    private String mRequestStatus = "6";
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    /**
     * Page number of the next request; 1 means a fresh load whose response replaces mList.
     */
    private int mPage = 1;
    private String mRequestRole;
    /**
     * Busy flag, true from the moment a request is sent until onSuccess or onFailure runs; every
     * request path checks it first.
     */
    private boolean isrequest=false;
    private String mCheckedUserId;//成员Id读取成员任务的时候传入的参数，解析成Fragment后需要向服务器请求列表的参数;
    private TextView mTipstv;
    /**
     * Rows from all pages loaded so far; the adapter is handed this same list after each
     * successful response.
     */
    private  ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_task_member_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // The listener goes on the inner ListView from getRefreshableView, so onItemClick receives
        // positions in that list.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {
        // The host must be OATaskMemberTypeAListActivity; any other context makes these casts
        // throw ClassCastException.
        mRequestRole = ((OATaskMemberTypeAListActivity) getContext()).getmRequestType();
        mCheckedUserId = ((OATaskMemberTypeAListActivity) getContext()).getmCheckedUserId();
        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        // The callback is built before the first request below is sent, so mList and mAdapter
        // already exist when a response arrives.
        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean bean) {
                isrequest = false;
                mListView.onRefreshComplete();
                // Rows are dropped only when a page-1 response carries a bean; a null bean leaves
                // the earlier rows in mList.
                if (mPage == 1 && bean!=null) {
                    mList.clear();
                }
                if (bean != null) {
                    // Each role picks its own tip template and fills it with the same label and
                    // bean.getCount(). A role other than 1, 6 or 5 leaves the tip's text and
                    // visibility as they were.
                    if ("1".equals(mRequestRole))//RequestRole=1是我创建的
                    {
                        String tittip = getContext().getResources().getString(R.string.oa_task_member_creat_tips_tv);
                        String str = String.format(tittip, "未通过", bean.getCount());
                        mTipstv.setText(str);
                        mTipstv.setVisibility(View.VISIBLE);
                        // The tip stays shown only for a positive count, so a count of 0 hides it
                        // right after it was made visible.
                        if(bean.getCount()>0)
                        {
                            mTipstv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mTipstv.setVisibility(View.GONE);
                        }

                    } else if ("6".equals(mRequestRole))//RequestRole=6的是我要办的
                    {
                        String tittip = getResources().getString(R.string.oa_task_member_recive_tips_tv);
                        String str = String.format(tittip, "未通过", bean.getCount());
                        mTipstv.setText(str);
                        mTipstv.setVisibility(View.VISIBLE);
                        if(bean.getCount()>0)
                        {
                            mTipstv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mTipstv.setVisibility(View.GONE);
                        }

                    } else if ("5".equals(mRequestRole))//RequestRole=5的是我要验收的
                    {
                        String tittip = getResources().getString(R.string.oa_task_member_pass_tips_tv);
                        String str = String.format(tittip, "未通过", bean.getCount());
                        mTipstv.setText(str);
                        mTipstv.setVisibility(View.VISIBLE);
                        if(bean.getCount()>0)
                        {
                            mTipstv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mTipstv.setVisibility(View.GONE);
                        }

                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        // mPage moves on when rows arrive, so it names the next page
                        // to fetch. After the first non-empty load it is 2.
                        mPage++;
                    } else if (mList.isEmpty()) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无未通过的工单");
                        mEmptysecondTv.setVisibility(View.GONE);
                    } else {
                        mPage++;
                    }

                } else {

                    // A null bean hides the tip and shows the empty text instead of a list.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无未通过的工单");
                    mEmptysecondTv.setVisibility(View.GONE);

                }
                // Runs on every success path, so the list redraws even when nothing was added.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                // Clearing the flag first lets the retry click below and pull-to-refresh send a
                // new request.
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // The retry listener is set again on each failure; a click restarts from page 1
                // unless a request is already running.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isrequest)
                        {
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus,mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(getContext(), message);

            }
        });
        if(!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus,mRequestRole);
            isrequest=true;
        }

    }

    /**
     * Public reload entry; the null check covers calls made before initialize has built the biz.
     */
    public  void setRefresh()
    {
        if (mMemberTypeListBiz!=null&&!isrequest) {
            mPage=1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus,mRequestRole);
            isrequest=true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus,mRequestRole);
            isrequest=true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // The bound expects 20 rows for each step mPage has advanced. Example: page 1 returned 20
        // rows, so mPage is 2 and the bound is 20; 20 is not below it, so page 2 is requested. Had
        // page 1 returned 15 rows, 15 < 20 returns. With mPage at 1 the bound is 0, so nothing is
        // skipped.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        if(!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus,mRequestRole);
            isrequest=true;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked row's id and new-flag are passed to the details screen; from_where is always
        // 1 from this list.
        OATaskMemberTypeBean.MemberDataBean dataBean = (OATaskMemberTypeBean.MemberDataBean) adapterView.getItemAtPosition(i);

        Bundle bundle1 = new Bundle();
        bundle1.putString("extra:id", dataBean.getId());
        bundle1.putInt("extra:task_list_newdata_tag", dataBean.getIs_new());
        bundle1.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle1);
    }
}
