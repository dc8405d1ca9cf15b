/*
 * Shows a company's job postings in a list that can be pulled down to reload and pulled up for
 * more. Postings are fetched 100 at a time through a job-list request object. initialize builds
 * the request callback and the empty view, then asks for page 0. Both pull gestures and setRefresh
 * go through setRequest, which keeps at most one request pending by way of the isrequest flag. The
 * callback clears that flag, replaces or extends the adapter rows and advances mPage, and tapping
 * a row opens that posting's detail screen.
 */
package com.app.zsha.oa.hr.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.activity.OAJobOfferDetailActivity;
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.hr.adapter.OARecruitmentJobOfferAdapter;
import com.app.zsha.oa.hr.bean.HRJobListBean;
import com.app.zsha.oa.hr.biz.GetJobListBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.List;

public class OAHRJobListFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private PullToRefreshListView mListView;
    private OARecruitmentJobOfferAdapter mAdapter;
    private Dialog mCustomDialog;
    private GetJobListBiz mGetJobListBiz;
    /**
     * Zero-based index of the next page to ask for. It only grows after a page returns rows, so an
     * empty or failed page is asked for again on the next pull-up.
     */
    private int mPage = 0;
    private int mPageSize = 100;
    private OAEmptyView mEmptyView;
    /**
     * True from sending a request until its success or failure callback runs; while it is set,
     * setRequest sends nothing.
     */
    private boolean isrequest = false;
    private int iscompanyuser;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String netCacheKey) {
        return inflater.inflate(R.layout.fragment_oa_hr_job_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.job_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 0 unless a request is still pending. A result
                // for page 0 that is empty shows the empty view instead of a toast.
                if (!isrequest) {
                    mPage = 0;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for mPage as it stands, for example page 2 after pages 0 and 1 each
                // returned rows.
                setRequest(mPage);
            }
        });
        mAdapter = new OARecruitmentJobOfferAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mGetJobListBiz = new GetJobListBiz(new GetJobListBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobListBean> list, int iscompanyuser) {
                mListView.onRefreshComplete();
                mEmptyView.setVisible(false);
                isrequest = false;
                // The qualified this is needed because the parameter of the same name hides the
                // field.
                OAHRJobListFragment.this.iscompanyuser = iscompanyuser;
                // Only a non-empty result moves mPage on: page 0 replaces the rows and a later
                // page is added below them. An empty first page clears the adapter, and an empty
                // later page only shows a toast.
                if (list != null && list.size() > 0) {
                    if (mPage == 0) {
                        mAdapter.setDataSource(list);
                    } else {
                        mAdapter.addAll(list);
                    }
                    mPage++;
                } else if (mPage == 0) {
                    mAdapter.setDataSource(null);
                    mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);

                } else {
                    ToastUtil.show(getContext(), "暂无更多数据");
                }

            }

            @Override
            public void onFail(String msg, int code) {
                // On failure mPage and the rows stay as they were, so the next pull asks for the
                // same page again.
                mListView.onRefreshComplete();
                isrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });
        // The empty view is created before the first request below, so onSuccess always finds it
        // set.
        mEmptyView = new OAEmptyView(getView());
        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing until initialize() has created the biz object, or while a request is still
     * pending. Otherwise it restarts from page 0.
     */
    public void setRefresh() {

        if (mGetJobListBiz != null && !isrequest) {
            mPage = 0;
            setRequest(0);
        }
    }

    public void setRequest(int page) {

        // A second request while one is pending is dropped, and the refresh animation that the
        // gesture started is ended here because no callback will come for this gesture.
        if (isrequest) {
            mListView.onRefreshComplete();
            return;
        }
        // The company id is read from shared preferences on each call.
        mGetJobListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), page, mPageSize);
        isrequest = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List position is reduced by one to find the adapter row, so position 1 opens the first
        // posting.
        HRJobListBean opd = mAdapter.getItem(position - 1);
        Intent intent = new Intent();
        // The host activity must be OAHRStatisticalIndexActivity, since the cast throws otherwise;
        // its getMshop value travels with the intent.
        intent.putExtra("extra:shop_detail",((OAHRStatisticalIndexActivity)getActivity()).getMshop());
        intent.setClass(getContext(), OAJobOfferDetailActivity.class);
        intent.putExtra("extra:id", opd.getId());
        intent.putExtra("extra:company_id", DaoSharedPreferences.getInstance().getCompanyId());
        startActivity(intent);

    }
}
