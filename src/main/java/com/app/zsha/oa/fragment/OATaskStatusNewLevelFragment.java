/*
 * Shows a flat list of TaskListBean rows that are handed in through the constructor or
 * toResetAdapter, with an empty-state view whenever the list has no rows. Pull-to-refresh hands
 * the reload to the host when it is an OATaskStatusNewItemActivity, and load-more reports that
 * there is no more data at once. Tapping a row opens the task details screen with that task's id.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OACompanyTaskDetailsActivity;
import com.app.zsha.oa.activity.OATaskStatusNewItemActivity;
import com.app.zsha.oa.adapter.OATaskStatuNewAdapter;
import com.app.zsha.oa.bean.TaskListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OATaskStatusNewLevelFragment extends BaseFragment {

    public Activity mActivity;

    /**
     * Holds the caller's list reference itself; findView adds these rows to the adapter.
     */
    public List<TaskListBean> mCanLevels;

    private RecyclerView mRecyclerView;
    private OATaskStatuNewAdapter mAdapter;
    private View emptyView;


    private SmartRefreshLayout mSmartRefreshLayout;

    public OATaskStatusNewLevelFragment() {
        mCanLevels = new ArrayList<>();
    }

    public OATaskStatusNewLevelFragment(List<TaskListBean> dataSparse) {
        mCanLevels = dataSparse;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be an Activity, since the adapter, layout manager and row clicks
        // all use mActivity.
        mActivity = (Activity) context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_task_status_new_level, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.first_empty_text);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after a fixed delay whether or not the host has
                // finished reloading.
                refreshlayout.finishRefresh(2000);
                if (getActivity() instanceof OATaskStatusNewItemActivity) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((OATaskStatusNewItemActivity) getActivity()).onResetDataRefresh();
                        }
                    });
                }
            }
        });
        // 加载更多监听
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // There is no paging here; every load-more marks the list complete straight away.
                refreshlayout.setNoMoreData(true);
                refreshlayout.finishLoadMore(1000);
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mAdapter = new OATaskStatuNewAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addAll(mCanLevels);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {

            @Override
            public void onItemClick(View view, int position, TaskListBean baseBean) {
                Intent intent = new Intent(mActivity, OACompanyTaskDetailsActivity.class);
                // The id is sent as a string by concatenating it onto an empty string.
                intent.putExtra("extra:id", "" + baseBean.id);
                mActivity.startActivity(intent);

            }
        });

        if (mAdapter.getSize() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * When the view is already built, this replaces the rows and updates the empty view. Otherwise
     * it records the activity and builds the view through findView.
     */
    public void toResetAdapter(List<TaskListBean> list, Activity activity) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(list);
            if (mAdapter.getSize() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mActivity = activity;
            findView();
        }
    }
}
