/*
 * Shows the company ranking from PerformanceIndexBiz in a RecyclerView. initialize sets up the
 * adapter, the click handler and the request object, then loads the current month. refresh(year,
 * month) requests again, and each success replaces the list and toggles the empty view. A row tap
 * opens that member's performance page with the member id and name.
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
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.activity.OAPerformanceMemberActivity;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.biz.PerformanceIndexBiz;
import com.app.zsha.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效排行（职员）：公司排行中的每个成员
 */
public class OAPerformanceRankZYFragment extends BaseFragment {

    /**
     * The adapter is built on this list, so it is cleared and refilled in place, never replaced.
     */
    private final List<PerformanceIndexBean.CompanyRankingBean> mList = new ArrayList<>();
    private CommonRecyclerViewAdapter<PerformanceIndexBean.CompanyRankingBean> mAdapter;
    /**
     * Null until initialize runs, so refresh must not be called before then.
     */
    private PerformanceIndexBiz mBiz;
    private RecyclerView rv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_performance_rank, container, false);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommonRecyclerViewAdapter<PerformanceIndexBean.CompanyRankingBean>(getActivity(), R.layout.item_performance_index, mList) {
            @Override
            protected void convert(ViewHolder holder, PerformanceIndexBean.CompanyRankingBean bean, int position) {
                // Example: name A, department B, rank 3 and score 87 give "A(B)", "No.3" and
                // "87分".
                holder.setText(R.id.tv_name, bean.name + "(" + bean.department_name + ")");
                holder.setText(R.id.tv_no, "No." + bean.company_ranking);
                holder.setText(R.id.tv_score, bean.count_score + "分");
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                intent.putExtra("extra:member_id", mList.get(position).member_id);
                intent.putExtra("extra:title", mList.get(position).name);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(mAdapter);
        mBiz = new PerformanceIndexBiz(new PerformanceIndexBiz.OnListener() {
            @Override
            public void onSuccess(PerformanceIndexBean bean) {
                mList.clear();
                mList.addAll(bean.company_ranking);
                mAdapter.notifyDataSetChanged();
                // The empty view tracks the list after every successful load.
                findViewById(R.id.rl_empty_view).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        // The "yyyy-MM" text is split on "-" into a year part and a month part.
        String[] date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM").split("-");
        refresh(date[0], date[1]);
    }

    public void refresh(String year, String month) {
        // Each call replaces the ranking shown once the response arrives.
        mBiz.request(year, month, 0, 100);
    }
}
