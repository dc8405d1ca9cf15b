/*
 * Lists monthly performance records, each showing company ranking, month, full marks, score and
 * scoring rate, and opens the ranking screen for the month tapped. It reuses the average screen's
 * layout and the same paging scheme. PerformanceHistoryTopBiz fetches pages of 30 rows, and page 0
 * replaces the list while later pages append. An empty page stops load-more until pull-to-refresh
 * starts again from page 0.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.PerformanceHistoryTopBean;
import com.app.zsha.oa.biz.PerformanceHistoryTopBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史最高得分
 */
public class OAPerformanceHistoryTopActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView rv;
    private View empty_view;
    private List<PerformanceHistoryTopBean> datas = new ArrayList<>();
    private PerformanceHistoryTopBiz performanceHistoryTopBiz;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Page to request next; incremented only when a response contains rows, so the same page is
     * asked for again after a failure or an empty result.
     */
    private int mPage = 0;
    private int mPageSize = 30;
    /**
     * Gate for onLoadMore: false once a page comes back empty, and true again only after a
     * non-empty one.
     */
    private boolean loadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance_average);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(mContext)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleLineVisible(true)
                .setTitleText("历史最高得分")
                .build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view); // 设置空布局

        adapter = new CommonRecyclerViewAdapter<PerformanceHistoryTopBean>(mContext, R.layout.item_perfm_history, datas) {
            @Override
            protected void convert(ViewHolder holder, PerformanceHistoryTopBean item, int position) {
                holder.setText(R.id.tv_no, "No." + item.company_ranking);
                // A single-character month gets a leading zero, so "3" becomes "03"; longer values
                // pass through unchanged.
                String mouth = item.mouth.length() == 1 ? "0" + item.mouth : item.mouth;
                holder.setText(R.id.tv_date, item.year + "年" + mouth + "月");
                holder.setText(R.id.tv_manfen, item.mouth_set.full_marks + "分");
                holder.setText(R.id.tv_score, item.count_score + "分");
                // BigDecimal.valueOf starts from the double's decimal string, so shifting the
                // point two places turns 0.856 into 85.6 exactly, without the binary rounding
                // noise that multiplying by 100 can add; "%" is then appended.
                holder.setText(R.id.tv_rate, BigDecimal.valueOf(item.scoring_rate).movePointRight(2).doubleValue() + "%");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is one ahead of the datas index, hence position - 1; the
                // tapped row's dateid goes to the ranking screen as "extra:date".
                startActivity(new Intent(mContext, OAPerformanceRankingActivity.class)
                        .putExtra("extra:date", datas.get(position - 1).dateid));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        performanceHistoryTopBiz = new PerformanceHistoryTopBiz(new PerformanceHistoryTopBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceHistoryTopBean> items) {
                rv.refreshComplete();
                if (items.size() > 0) {
                    // Page 0 is a first load or a refresh, so the existing rows are discarded
                    // first.
                    if (0 == mPage) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage = mPage + 1;
                } else {
                    // Clearing on an empty first page leaves datas empty so the empty view can
                    // appear.
                    if (0 == mPage)
                        datas.clear();
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(items);
                adapter.notifyDataSetChanged();
                // Shows the end-of-list toast when this page was empty but earlier rows remain on
                // screen.
                if (datas.size() > 0 && items.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String code, int errorType) {
                ToastUtil.show(mContext, "" + code);
                // Ends the refresh spinner even on failure; mPage and loadMore are left untouched.
                rv.refreshComplete();
            }
        });
        request();
    }

    @Override
    public void onLoadMore() {
        if (loadMore == true) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        request();
        // Switches the load-more footer back on after a previous empty page had disabled it.
        rv.setLoadingMoreEnabled(true);
    }

    private void request() {
        performanceHistoryTopBiz.request(mPage, mPageSize);
    }
}
