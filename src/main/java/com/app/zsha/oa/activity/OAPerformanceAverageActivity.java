/*
 * Lists average performance per period in a pull-to-refresh, load-more list, and opens the ranking
 * screen for the period tapped. PerformanceAverageBiz fetches pages of 30 rows. When mPage is 0,
 * its listener replaces the list; otherwise it appends. An empty page turns load-more off until
 * the next pull-to-refresh, which resets mPage to 0 and enables load-more again.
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
import com.app.zsha.oa.bean.PerformanceAverageBean;
import com.app.zsha.oa.biz.PerformanceAverageBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAPerformanceAverageActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView rv;
    private View empty_view;
    private List<PerformanceAverageBean> datas = new ArrayList<>();
    private PerformanceAverageBiz performanceAverageBiz;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Index of the next page to request; it starts at 0 and is incremented only after a non-empty
     * response.
     */
    private int mPage = 0;
    private int mPageSize = 30;
    /**
     * Becomes false after an empty page, and onLoadMore then ignores scroll-triggered loads; only
     * a later non-empty response sets it back to true.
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
                .setTitleText("平均绩效")
                .build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view); // 设置空布局

        adapter = new CommonRecyclerViewAdapter<PerformanceAverageBean>(mContext, R.layout.item_perfm_average, datas) {
            @Override
            protected void convert(ViewHolder holder, PerformanceAverageBean item, int position) {
                String dataid;
                // A six-character dateid is split into its first four characters plus 年 and its
                // last two plus 月; any other length is shown unchanged. Both forms append the full
                // marks in brackets.
                if (item.dateid.length() == 6) {
                    dataid = item.dateid.substring(0, 4) + "年" + item.dateid.substring(4, 6) + "月"
                            + "(满分" + item.mouth_set.full_marks + ")";
                } else {
                    dataid = item.dateid + "(满分" + item.mouth_set.full_marks + ")";
                }
                holder.setText(R.id.tv_date, dataid);
                holder.setText(R.id.tv_score, item.average + "分");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions in this callback run one ahead of datas, so position - 1 selects the
                // tapped row; its dateid is passed as "extra:date".
                startActivity(new Intent(mContext, OAPerformanceRankingActivity.class).putExtra("extra:date", datas.get(position - 1).dateid));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        performanceAverageBiz = new PerformanceAverageBiz(new PerformanceAverageBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceAverageBean> items) {
                rv.refreshComplete();
                if (items.size() > 0) {
                    // A mPage of 0 means a first load or a refresh, so the old rows are dropped
                    // before the new ones are added.
                    if (0 == mPage) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage = mPage + 1;
                } else {
                    // An empty first page still clears the old rows, leaving datas empty so the
                    // empty view can show.
                    if (0 == mPage)
                        datas.clear();
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(items);
                adapter.notifyDataSetChanged();
                // The toast appears only when rows were already listed and this page added none,
                // which means the end of the data was reached.
                if (datas.size() > 0 && items.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String code, int errorType) {
                ToastUtil.show(mContext, "" + code);
                // mPage is left unchanged on failure, so the next load-more or refresh asks for
                // the same page again.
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
        // Re-enables the load-more footer that an empty page switched off; the loadMore flag
        // itself stays as it was until a non-empty page arrives.
        rv.setLoadingMoreEnabled(true);
    }

    private void request() {
        performanceAverageBiz.request(mPage, mPageSize);
    }
}
