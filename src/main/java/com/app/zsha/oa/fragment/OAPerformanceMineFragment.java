/*
 * Shows personal performance for one fixed year and month: summary figures (monthly total, company
 * and department rank, average, a rule line built from score settings and work-order counts by
 * grade) above a paged history list. findView wires the adapter, the pull-to-refresh and pull-up
 * listeners and the summary views, and initialize starts the first load through refreshData.
 * refreshData creates PerformanceMemberBiz once, with memberBizCallBack, and each later request
 * reuses it. mPage is shared state: the callback reads it when a response arrives to decide
 * whether to rebuild the summary and list (page 0) or append to the list (later pages). Tapping a
 * history row or the current-month block opens OAPerformanceDetailActivity with a member id and a
 * date.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OAPerformanceDetailActivity;
import com.app.zsha.oa.adapter.OAPerformanceMineAdapter;
import com.app.zsha.oa.bean.PerformanceMemberBean;
import com.app.zsha.oa.biz.PerformanceMemberBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 个人绩效
 */

public class OAPerformanceMineFragment extends BaseFragment implements View.OnClickListener {

    private TextView company_ranking;
    private TextView department_ranking;
    private TextView tv_average;
    private TextView tv_rule;
    private RecyclerView mRecyclerView;
    private OAPerformanceMineAdapter mainAdapter;
    private View emptyView;
    private TextView mouth_total;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Zero-based page index; 0 marks a first-page load, and onFail undoes the increment when a
     * later page fails.
     */
    private int mPage = 0;
    private int mPageSize = 30;
    private PerformanceMemberBiz performanceMemberBiz;
    /**
     * Set once when the fragment is created and never reassigned here, so every request, including
     * pull-ups, asks for the same year and month.
     */
    String year = TimeUtil.getYearStr();
    String month = TimeUtil.getMonth2();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_performance_mine, container, false);
    }

    @Override
    protected void findView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mainAdapter = new OAPerformanceMineAdapter(getActivity());
        mRecyclerView.setAdapter(mainAdapter);
        // Each history row opens the detail screen for that row's own member_id and dateid.
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<PerformanceMemberBean.HistoryTotalListBean>() {
            @Override
            public void onItemClick(View view, int position, PerformanceMemberBean.HistoryTotalListBean item) {
                Intent intent = new Intent(getActivity(), OAPerformanceDetailActivity.class);
                intent.putExtra("extra:member_id", item.member_id);
                intent.putExtra("extra:date", item.dateid);
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A pull-down restarts at page 0; a pull-up asks for the next page of the same month.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreDate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        mouth_total = (TextView) findViewById(R.id.mouth_total);
        company_ranking = (TextView) findViewById(R.id.company_ranking);
        department_ranking = (TextView) findViewById(R.id.department_ranking);
        tv_average = (TextView) findViewById(R.id.tv_average);
        tv_rule = (TextView) findViewById(R.id.tv_rule);

        emptyView = findViewById(R.id.rl_empty_view);

        // A tap on the empty view retries the load, and a tap on ll_current opens the current
        // month's detail; onClick handles both.
        setViewOnClickListener(this, emptyView, findViewById(R.id.ll_current));
    }

    @Override
    protected void initialize() {
        // The back button is wired before the first load starts, and onClick finishes the host
        // activity on a tap.
        View backImg = findViewById(R.id.left_img);
        backImg.setOnClickListener(this);

        refreshData();
    }

    /**
     * 加载更多
     */
    private void loadMoreDate() {
        // The page is raised before the request, so the callback sees a non-zero mPage and appends
        // the result.
        mPage++;
        performanceMemberBiz.request("", year, month, mPage, mPageSize);
    }

    /**
     * 刷新
     */
    private void refreshData() {
        // Resetting the page and clearing the no-more-data flag lets pull-ups work again after an
        // earlier page came back empty.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (null == performanceMemberBiz) {
            performanceMemberBiz = new PerformanceMemberBiz(memberBizCallBack);
        }
        performanceMemberBiz.request("", year, month, mPage, mPageSize);
    }

    /**
     * Shared by every request, so the same code handles first and later pages and tells them apart
     * only by mPage.
     */
    PerformanceMemberBiz.OnCallBackListener memberBizCallBack = new PerformanceMemberBiz.OnCallBackListener() {
        @Override
        public void onSuccess(PerformanceMemberBean memberBean) {
            // A response without mouth_set only ends the pull-down or pull-up.
            if (null != memberBean.mouth_set && mPage == 0) {
                mSmartRefreshLayout.finishRefresh();

                if (!TextUtils.isEmpty(memberBean.mouth_total)) {
                    mouth_total.setText(memberBean.mouth_total);
                }
                if (!TextUtils.isEmpty(memberBean.company_ranking)) {
                    company_ranking.setText("No." + memberBean.company_ranking);
                }
                if (!TextUtils.isEmpty(memberBean.department_ranking)) {
                    // A department rank of "0" means no department is assigned, and the label says
                    // so instead of showing "No.0".
                    if (memberBean.department_ranking.equals("0")) {
                        department_ranking.setText("暂未分配部门");
                    } else {
                        department_ranking.setText("No." + memberBean.department_ranking);
                    }
                }
                if (!TextUtils.isEmpty(memberBean.average)) {
                    tv_average.setText("平均：" + memberBean.average + "分");
                }

                // Each non-zero grade adds one clause ending in a comma, except D, which ends in a
                // full stop. For example, s_count 2 and b_count 1 give "S级工单2个，B级工单1个，"; the last
                // character is then cut off and "。" added.
                String countText = "";
                if (memberBean.s_count != 0) {
                    countText += "S级工单" + memberBean.s_count + "个，";
                }
                if (memberBean.a_count != 0) {
                    countText += "A级工单" + memberBean.a_count + "个，";
                }
                if (memberBean.b_count != 0) {
                    countText += "B级工单" + memberBean.b_count + "个，";
                }
                if (memberBean.c_count != 0) {
                    countText += "C级工单" + memberBean.c_count + "个，";
                }
                if (memberBean.d_count != 0) {
                    countText += "D级工单" + memberBean.d_count + "个。";
                }

                // With no work orders of any grade, the rule line shows only the full and base
                // scores.
                if (TextUtils.isEmpty(countText)) {
                    tv_rule.setText("绩效满分" + memberBean.mouth_set.full_marks + "分，基础分" + memberBean.mouth_set.base_score + "分。");
                } else {
                    tv_rule.setText("绩效满分" + memberBean.mouth_set.full_marks + "分，基础分" + memberBean.mouth_set.base_score + "分，" + "共完成" + countText.substring(0, countText.length() - 1) + "。");
                }

                // A first page replaces the whole list, and the empty view is shown only when it
                // has no rows.
                mainAdapter.clear();
                if (memberBean.history_total_list.size() > 0) {
                    mainAdapter.addAll(memberBean.history_total_list);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

            } else if (null != memberBean.mouth_set && mPage != 0) {
                // An empty later page sets no-more-data, which stops further pull-ups until the
                // next refresh; appending the empty list changes nothing.
                mSmartRefreshLayout.finishLoadMore();
                if (memberBean.history_total_list.size() <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mainAdapter.addAll(memberBean.history_total_list);
            } else if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getActivity(), "" + msg);
            // A refused page ends its pull-down or pull-up too, so the list can be pulled again.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadMore();
                // Step back, so the next pull-up asks for the refused page again.
                mPage--;
            }
        }
    };

    /**
     * Routes the back button, the empty-view retry and the current-month block, the only views
     * this fragment registers with itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty_view:
                refreshData();
                break;
            case R.id.left_img:
                getActivity().finish();
                break;
            case R.id.ll_current:
                Intent intent = new Intent(getActivity(), OAPerformanceDetailActivity.class);
                // The current-month block uses the member id stored in DaoSharedPreferences and
                // today's year and month in "yyyyMM" form.
                intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                intent.putExtra("extra:date", OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM"));
                startActivity(intent);
                break;
        }
    }
}
