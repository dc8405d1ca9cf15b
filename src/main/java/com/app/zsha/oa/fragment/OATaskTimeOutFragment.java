/*
 * Lists one member's timed-out tasks page by page in a pull-to-refresh list, and opens a task's
 * details when its row is tapped. The host must be an OATaskMemberTypeAListActivity, which
 * supplies the role and the checked user id. Every load path sends status "5" with that role and
 * user id, and isrequest prevents a second request while one is in flight. mPage holds the next
 * page to fetch. It moves forward on a successful response and goes back to 1 on any refresh.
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

public class OATaskTimeOutFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    private OATaskMemberListAdapter mAdapter;
    /**
     * Number of the next page to request: it starts at 1, moves forward in onSuccess and is reset
     * to 1 by every refresh path.
     */
    private int mPage = 1;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    /**
     * Set when a request is sent and cleared in both callbacks, so refresh, scroll and retry
     * cannot overlap.
     */
    private boolean isrequest = false;
    private String mRequestRole;
    /**
     * The same status value is sent with every request this fragment makes.
     */
    private String mRequestStatus = "5";
    private TextView mTipstv;
    private String mCheckedUserId;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {

        return inflater.inflate(R.layout.oa_task_member_type_fragment, container,
                false);
    }

    @Override
    protected void findView() {
        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        ListView refreshableView = mListView.getRefreshableView();
        refreshableView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        // getContext must be an OATaskMemberTypeAListActivity; any other host makes these casts
        // throw ClassCastException.
        mRequestRole = ((OATaskMemberTypeAListActivity) getContext()).getmRequestType();
        mCheckedUserId = ((OATaskMemberTypeAListActivity) getContext()).getmCheckedUserId();
        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(OATaskMemberTypeBean taskMemberTypeBean) {
                isrequest = false;
                mListView.onRefreshComplete();

                // Old rows are cleared only when page 1 returns a bean, so a later page appends to
                // the list instead.
                if (mPage == 1) {

                    if (taskMemberTypeBean != null) {
                        mList.clear();
                    }
                }
                if (taskMemberTypeBean != null) {
                    // Role "1" uses the creator tips string and other roles use the receiver
                    // string; both are formatted with the label and the total count.
                    if ("1".equals(mRequestRole)) {
                        String tips = String.format(getResources().getString(R.string.oa_task_member_creat_tips_tv), "已超时", taskMemberTypeBean.getCount());
                        mTipstv.setText(tips);
                        mTipstv.setVisibility(View.VISIBLE);
                        // The tips line is hidden when the total count is 0.
                        if (taskMemberTypeBean.getCount() > 0) {
                            mTipstv.setVisibility(View.VISIBLE);
                        } else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    } else {
                        String tips = String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv), "已超时", taskMemberTypeBean.getCount());
                        mTipstv.setText(tips);
                        mTipstv.setVisibility(View.VISIBLE);
                        if (taskMemberTypeBean.getCount() > 0) {
                            mTipstv.setVisibility(View.VISIBLE);
                        } else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }
                    // An empty page shows the empty text only when no rows are listed; an empty
                    // later page moves mPage on, which ends paging until the next refresh.
                    if (taskMemberTypeBean.getData() != null && taskMemberTypeBean.getData().size() > 0) {
                        mList.addAll(taskMemberTypeBean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    } else if (mList.isEmpty()) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无已超时的工单");
                        mEmptysecondTv.setVisibility(View.GONE);
                    } else {
                        mPage++;
                    }
                } else {
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无已超时的工单");
                    mEmptysecondTv.setVisibility(View.GONE);
                }

                // The adapter is given the whole accumulated list after every successful response.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // On failure the empty text becomes a retry button that reloads from page 1, but
                // only when no request is in flight.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isrequest) {
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(getContext(), message);
            }
        });
        // The first load is sent as soon as the request object exists.
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Lets the host force a reload from page 1; it does nothing before initialize has created the
     * request object.
     */
    public void setRefresh() {
        if (mMemberTypeListBiz != null && !isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // This expects pages of 20 rows. After two full pages, mPage is 3 and the list holds 40
        // rows, so page 3 is requested. If page 2 brought back only 15 rows, the list holds 35,
        // which is below 40, so paging stops.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Sends the row's id, its is_new flag and a from_where value of 1 to the details screen in
        // a bundle.
        OATaskMemberTypeBean.MemberDataBean itemAtPosition = (OATaskMemberTypeBean.MemberDataBean) adapterView.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", itemAtPosition.getId());
        bundle.putInt("extra:task_list_newdata_tag", itemAtPosition.getIs_new());
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);
    }
}
