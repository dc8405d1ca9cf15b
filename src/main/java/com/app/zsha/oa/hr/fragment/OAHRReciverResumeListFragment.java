/*
 * Lists resumes of request type 1 for the current company, 100 per page, in a list with pull-down
 * reload and pull-up paging. initialize takes the viewer's permission from the host activity,
 * binds an adapter to the fragment-owned mList and requests page 1. Every later request, from
 * pulls, setRefresh or the empty view, is sent only while isrequest is false, so one is pending at
 * a time. On success page 1 replaces mList, rows are appended, mPage advances and an optional
 * listener gets the unread count. On failure a retry view appears only if no rows are listed, and
 * tapping a row opens the resume's detail screen.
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
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.hr.adapter.OAHRResumeListAdapter;
import com.app.zsha.oa.hr.bean.OAHRResumeListBean;
import com.app.zsha.oa.hr.biz.GetSendResumeListBiz;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;

public class OAHRReciverResumeListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * The bundle is created empty, so the new fragment carries no arguments.
     */
    public static OAHRReciverResumeListFragment newInstance() {

        Bundle args = new Bundle();

        OAHRReciverResumeListFragment fragment = new OAHRReciverResumeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;
    private GetSendResumeListBiz mGetSendResumeListBiz;
    private OAHRResumeListAdapter mAdapter;
    /**
     * Optional receiver of unread counts; while it is null, nothing is reported.
     */
    private OAHRResumeListFragment.OnMsgListener msgListener;


    /**
     * One-based index of the next page. It grows only after a page returns rows and is set back to
     * 1 by every reload path.
     */
    private int mPage = 1;
    private int mPagesize = 100;
    private boolean isrequest = false;

    private OAEmptyView mEmptyView;
    /**
     * Resume category sent with each request and passed to msgListener; this fragment uses 1.
     */
    private int isrequesttype = 1;
    private int ispermission = 0;//0为没权限 //1为有权限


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
        // Permission is 1 when the host activity grants full or read permission; under any other
        // host activity it stays 0.
        if (getActivity() instanceof OAHRStatisticalIndexActivity) {
            if (((OAHRStatisticalIndexActivity) getActivity()).ismPermission() || ((OAHRStatisticalIndexActivity) getActivity()).ismReadPermission()) {
                ispermission = 1;
            } else {
                ispermission = 0;
            }

        }
        // The adapter shows mList itself, and onSuccess changes that list in place, so it must be
        // created before the first request.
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
                // A page 1 result first empties the list, so a reload replaces the rows instead of
                // adding to them.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                // Only the data list is checked for null; the bean is assumed to be present.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mList.addAll(bean.getData());
                    mEmptyView.setVisible(false);
                    mPage++;
                    // The listener receives the red count, the first row's is_new flag and type 1.
                    // The isAdded check stops it after the fragment has left its activity.
                    if (isAdded() && msgListener != null)
                        msgListener.setmsg(bean.getRed_count(), bean.getData().get(0).getIs_new(), isrequesttype);
                } else {
                    // An empty later page changes neither the rows nor mPage; the empty view
                    // appears only when no rows are listed.
                    if (mList == null || mList.size() <= 0) {
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                        mEmptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                if (!isrequest) {
                                    // The literal 1 passed here equals isrequesttype in this
                                    // fragment.
                                    mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), 1, ispermission, mPage, mPagesize);
                                    isrequest = true;
                                }
                            }
                        });
                    }


                }
                // The list goes back to the adapter after every result, whether it was extended,
                // cleared or left unchanged.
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
                // Every failure shows its message as a toast, whether or not the retry view
                // appears.
                ToastUtil.show(getContext(), msg);
            }
        });
        // First load asks for page 1 with type 1 and the permission read above.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), HRResumeDetailActivity.class);
        // The adapter row is position minus one, so list position 1 opens the first resume.
        OAHRResumeListBean.ResumeRecive finishSendData = mAdapter.getItem(position - 1);
        intent.putExtra("extra:id", finishSendData.getId());
        // The detail screen is started for a result with request code 256.
        startActivityForResult(intent, 256);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPage = 1;
        // Nothing is sent while a request is pending, though mPage has already been reset to 1.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests mPage as it stands; after pages 1 and 2 returned rows it asks for page
        // 3.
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
        // Has no effect before initialize creates the request object. After that it reloads from
        // page 1 unless a request is pending.
        if (mGetSendResumeListBiz != null) {
            mPage = 1;
            if (!isrequest) {
                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                isrequest = true;
            }
        }

    }
}
