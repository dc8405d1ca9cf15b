/*
 * Shows a paged list of health declaration history, with pull-to-refresh and pull-up loading.
 * mPage is the shared state: getRefresh resets it to 0 and getLoadMore increments it, and each
 * asks for 20 records of that page. The single callback reads mPage when the reply arrives to tell
 * a refresh from a later page. Page 0 replies replace the list and toggle the empty view, while
 * later pages are appended. Tapping a row opens a detail screen.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.HealthMouthHistoryTotalBean;
import com.app.zsha.biz.GetHealthMouthHistoryTotalBiz;
import com.app.zsha.oa.activity.HealthManageDetailActivity;
import com.app.zsha.oa.adapter.HealthManageHistoryAdapter;
import com.app.zsha.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 类描述:健康管理-历史申报
 */
public class HealthManageHistoryFragment extends BaseFragment {

    private HealthManageHistoryAdapter mHistoryAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private View emptyView;
    private GetHealthMouthHistoryTotalBiz mHistoryTotalBiz;
    /**
     * Index of the page last requested, where 0 is the first page: a refresh asks for page 0 and
     * the first pull-up asks for page 1.
     */
    private int mPage = 0;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String type) {
        return layoutInflater.inflate(R.layout.fragment_health_manage_history, viewGroup, false);

    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                getRefresh();
            }
        });
        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMore();
            }
        });
        //默认首次进入自动加载更多
        mSmartRefreshLayout.autoLoadMore();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mHistoryAdapter = new HealthManageHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mHistoryAdapter);
        // The tapped item is passed through App.getInstance().setObject, not through Intent
        // extras, so it is stored before startActivity.
        mHistoryAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HealthMouthHistoryTotalBean>() {
            @Override
            public void onItemClick(View view, int position, HealthMouthHistoryTotalBean item) {
                Intent intent = new Intent(getActivity(), HealthManageDetailActivity.class);
                App.getInstance().setObject(item);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        // The first load is a refresh, which also creates the request object that getLoadMore
        // reuses.
        getRefresh();
    }

    GetHealthMouthHistoryTotalBiz.OnCallBack mHistoryTotalCallBack = new GetHealthMouthHistoryTotalBiz.OnCallBack() {
        @Override
        public void onSuccess(List<HealthMouthHistoryTotalBean> list) {
            // mPage is read when the reply arrives, so a reply counts as a refresh when the last
            // request was for page 0.
            if (mPage == 0) {
                // Clears any earlier no-more-data state so that pull-up works again after a
                // refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                mSmartRefreshLayout.finishRefresh();
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // Old rows are cleared only on this branch; the addAll below then fills the list
                // with page 0.
                mHistoryAdapter.clear();
            } else {
                // An empty later page sets no-more-data, so the footer stops until the next refresh
                // resets it.
                if (list.size() == 0) mSmartRefreshLayout.setNoMoreData(true);
                mSmartRefreshLayout.finishLoadMore();
            }
            // Both branches end here: a refresh shows the new first page, and a later page is
            // appended after the rows already shown.
            mHistoryAdapter.addAll(list);
        }

        @Override
        public void onFail(String error, int code) {
            // Ends the pull-down or pull-up, as a reply does; a refused later page is taken back,
            // so the next pull-up asks for it again.
            if (mPage == 0) mSmartRefreshLayout.finishRefresh(); else { mPage--; mSmartRefreshLayout.finishLoadMore(); }
            ToastUtil.show(getActivity(), error);
        }
    };


    private void getRefresh() {
        mPage = 0;
        // The request object is made once and reused for every page, and every page shares this
        // callback.
        if (mHistoryTotalBiz == null) {
            mHistoryTotalBiz = new GetHealthMouthHistoryTotalBiz(mHistoryTotalCallBack);
        }
        mHistoryTotalBiz.request(mPage, 20);
    }


    private void getLoadMore() {
        // The page is advanced before the request, so after a refresh two pull-ups ask for pages 1
        // and 2.
        mPage++;
        mHistoryTotalBiz.request(mPage, 20);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
