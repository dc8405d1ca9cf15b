/*
 * Lists resumes of request type 3 for the current company, 100 per page, with pull-down reload and
 * pull-up paging. initialize reads the viewer's permission from the host activity, binds an
 * adapter to the fragment-owned mList and requests page 1. Pull gestures, setRefresh and taps on
 * the empty view send the same request, each guarded by isrequest so only one is pending. The
 * success callback clears mList on page 1, appends rows, advances mPage and reports the unread
 * count to an optional listener. The failure callback shows a retry view only when no rows are
 * listed, and tapping a row opens that resume's detail screen.
 */
package com.app.zsha.oa.hr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.hr.adapter.OAHRResumeListAdapter;
import com.app.zsha.oa.hr.bean.OAHRResumeListBean;
import com.app.zsha.oa.hr.biz.GetSendResumeListBiz;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.widget.PopupView;

import java.util.ArrayList;

public class OAHRPassResumeListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * The bundle is created empty, so callers get a fragment with no arguments set.
     */
    public static OAHRPassResumeListFragment newInstance() {

        Bundle args = new Bundle();

        OAHRPassResumeListFragment fragment = new OAHRPassResumeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;
    private GetSendResumeListBiz mGetSendResumeListBiz;
    private OAHRResumeListAdapter mAdapter;
    private String type = "2";
    private String status = "0";
    private boolean isrequest = false;

    private OAEmptyView mEmptyView;

    private ApproveListBean mApproveListBean;

    /**
     * Resume category sent with every request and passed back to msgListener; this fragment uses
     * 3.
     */
    private int isrequesttype = 3;
    private int ispermission = 0;//0为没权限 //1为有权限
    /**
     * One-based index of the next page. It rises only when a page returns rows, and every reload
     * path resets it to 1.
     */
    private int mPage = 1;
    private int mPagesize = 100;

    /**
     * Optional; while it is null, unread counts are not reported.
     */
    private OAHRResumeListFragment.OnMsgListener msgListener;
    private PopupView mPopupView;

    public void setMsgListener(OAHRResumeListFragment.OnMsgListener msgListener) {
        this.msgListener = msgListener;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String netCacheKey) {

        return inflater.inflate(R.layout.fragment_oa_hr_reciver_list, container, false);
    }

    @Override
    protected void findView() {

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.receiver_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Permission becomes 1 if the host grants either full or read permission; under any other
        // host activity it keeps its default of 0.
        if (getActivity() instanceof OAHRStatisticalIndexActivity) {
            if (((OAHRStatisticalIndexActivity) getActivity()).ismPermission() || ((OAHRStatisticalIndexActivity) getActivity()).ismReadPermission()) {
                ispermission = 1;
            } else {
                ispermission = 0;
            }

        }
        // mList is the one list the adapter shows. onSuccess edits it in place, so it must exist
        // before the first request is sent.
        mList = new ArrayList<>();
        mAdapter = new OAHRResumeListAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());

        mGetSendResumeListBiz = new GetSendResumeListBiz(new GetSendResumeListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean bean) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // A page 1 result replaces the list, so a reload after two pages of rows ends with
                // only the rows of the new page 1.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                // The bean itself is assumed non-null; only its data list is checked.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mList.addAll(bean.getData());
                    mEmptyView.setVisible(false);
                    mPage++;
                    // The listener gets the server's red count, the first row's is_new flag and
                    // this fragment's type. The isAdded check keeps it from firing once the
                    // fragment has left its activity.
                    if (isAdded() && msgListener != null)
                        msgListener.setmsg(bean.getRed_count(), bean.getData().get(0).getIs_new(), isrequesttype);
                } else {
                    // An empty later page leaves the rows and mPage as they are. The empty view
                    // shows only when the list holds no rows at all.
                    if (mList == null || mList.size() <= 0) {
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                        // Tapping the empty view hides it and reloads page 1 unless a request is
                        // already pending.
                        mEmptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                if (!isrequest) {
                                    mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                                    isrequest = true;
                                }
                            }
                        });
                    }


                }
                // The same list is handed back to the adapter after every result, whether rows
                // were added, cleared or left as they were.
                mAdapter.setDataSource(mList);

            }

            @Override
            public void onFail(String msg, int code) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // A refused next page or refresh keeps the rows listed, so the retry view shows
                // only with no rows, as onSuccess shows its empty view. Tapping it reloads page 1.
                if (mList.isEmpty()) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                            isrequest = true;
                        }
                    }
                });
                // The failure message is shown as a toast on every failure, with or without the
                // retry view.
                ToastUtil.show(getContext(), msg);
            }
        });
        // First load asks for page 1 with the type and permission set above.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), HRResumeDetailActivity.class);
        // Position is reduced by one to find the adapter row, so list position 1 opens the first
        // resume.
        OAHRResumeListBean.ResumeRecive finishSendData = mAdapter.getItem(position - 1);
        intent.putExtra("extra:id", finishSendData.getId());
        // The detail screen is opened for a result with request code 256.
        startActivityForResult(intent, 256);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPage = 1;
        // A pull-down while a request is pending sends nothing, though mPage is still reset to 1.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for mPage as it stands: after page 1 returned rows it is 2, so page 2 is
        // requested.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;


        }
    }

    public void setRefresh() {
        // Does nothing until initialize has created the request object. After that it reloads from
        // page 1 like a pull-down, unless a request is pending.
        if (mGetSendResumeListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                isrequest = true;
            }
        }

    }
}
