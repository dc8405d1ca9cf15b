/*
 * Shows one member's monthly performance summary above a paged history list. The launching Intent
 * supplies the year, month, member id and title. initialize builds the adapter and refresh
 * listeners, then creates a PerformanceMemberBiz whose callback fills the summary views and adds
 * history rows. Pull-down resets mPage to 0 and pull-up raises it; both go through request(), and
 * the callback reads mPage to choose between replacing the list and finishing a load-more. Tapping
 * a row or the current-period block opens OAPerformanceDetailActivity with a member id, the title
 * and a date.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAPerformanceMemberAdapter;
import com.app.zsha.oa.bean.PerformanceMemberBean;
import com.app.zsha.oa.biz.PerformanceMemberBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

//我的绩效、成员绩效详情
public class OAPerformanceMemberActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OAPerformanceMemberAdapter adapter;
    /**
     * Starts empty, so the adapter begins with no rows; every row shown comes from the callback's
     * addAll.
     */
    private List<PerformanceMemberBean.HistoryTotalListBean> datas = new ArrayList<>();
    private View empty_view;

    /**
     * Page index sent to the server: 0 means a fresh load or pull-down, and onSuccess and onFail
     * both branch on whether it is 0.
     */
    private int mPage = 0;
    /**
     * Fixed page size sent with every request.
     */
    private int mPageSize = 50;

    private String year;
    /**
     * Month part of the query, either from the Intent or filled in by request() with the two-digit
     * month of the current date.
     */
    private String mouth;
    private String member_id;
    private String title;

    private PerformanceMemberBiz performanceMemberBiz;

    private TextView mouth_total;
    private TextView company_ranking;
    private TextView department_ranking;
    private TextView tv_average;
    private TextView tv_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState, String loginToken) {
        setContentView(R.layout.fragment_performance_mine);
    }

    @Override
    protected void findView() {
        mouth_total = (TextView) findViewById(R.id.mouth_total);
        company_ranking = (TextView) findViewById(R.id.company_ranking);
        department_ranking = (TextView) findViewById(R.id.department_ranking);
        tv_average = (TextView) findViewById(R.id.tv_average);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        empty_view = findViewById(R.id.empty_view);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        rv = findViewById(R.id.rv);
        findViewById(R.id.ll_current).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent=getIntent();
        year=intent.getStringExtra(IntentConfig.YEAR);
        mouth=intent.getStringExtra(IntentConfig.MOUTH);
        member_id=intent.getStringExtra("extra:member_id");
        title =intent.getStringExtra("extra:title");

        // Concatenating with "" turns a missing title extra into the text "null" instead of
        // throwing.
        TextView tv_title=   findViewById(io.rong.imkit.R.id.tv_title);
        tv_title.setText(""+title);

        findViewById(R.id.left_img).setOnClickListener(this);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OAPerformanceMemberAdapter(this);
        adapter.addAll(datas);
        // A row opens the detail screen for that row's own member_id and dateid, reusing this
        // screen's title.
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<PerformanceMemberBean.HistoryTotalListBean>() {
            @Override
            public void onItemClick(View itemView, int position, PerformanceMemberBean.HistoryTotalListBean data) {
                Intent intent = new Intent(mContext, OAPerformanceDetailActivity.class);
                intent.putExtra("extra:member_id", data.member_id);
                intent.putExtra("extra:title", title);
                intent.putExtra("extra:date", data.dateid);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
        // Pull-down goes back to page 0, so the callback clears the adapter before adding rows.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 0;
                request();
            }
        });

        // Pull-up raises the page before requesting; onFail lowers it again if the page is
        // refused.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPage++;
                request();
            }
        });

        // The callback must exist before request() runs, because request() calls this biz object.
        performanceMemberBiz = new PerformanceMemberBiz(new PerformanceMemberBiz.OnCallBackListener() {
            @Override
            public void onSuccess(PerformanceMemberBean data) {
                // The summary is only touched when mouth_set is present, but the history list
                // below is handled either way. Empty fields leave the previous text in place.
                if (data.mouth_set != null) {
                    if (!TextUtils.isEmpty(data.mouth_total)) {
                        mouth_total.setText(data.mouth_total);
                    }

                    if (!TextUtils.isEmpty(data.company_ranking)) {
                        company_ranking.setText("No."+data.company_ranking);
                    }

                    if (!TextUtils.isEmpty(data.department_ranking)) {
                        // A department rank of "0" is shown as the "not yet assigned to a
                        // department" message instead of "No.0".
                        if(data.department_ranking.equals("0")){
                            department_ranking.setText("暂未分配部门");
                        }else{
                            department_ranking.setText("No."+data.department_ranking);
                        }
                    }


                    if (!TextUtils.isEmpty(data.average)) {
                        tv_average.setText("平均："+data.average+"分");
                    }


                    // Each nonzero grade count adds one clause ending in "，", and D ends in "。".
                    // Example: s_count=2, b_count=1 gives "S级工单2个，B级工单1个，". The substring drops
                    // the final mark and the code appends "。".
                    String str="";

                    if(data.s_count!=0){
                        str+="S级工单"+data.s_count+"个，";
                    }

                    if(data.a_count!=0){
                        str+="A级工单"+data.a_count+"个，";
                    }

                    if(data.b_count!=0){
                        str+="B级工单"+data.b_count+"个，";
                    }

                    if(data.c_count!=0){
                        str+="C级工单"+data.c_count+"个，";
                    }

                    if(data.d_count!=0){
                        str+="D级工单"+data.d_count+"个。";
                    }

                    // The string is empty only when all five counts are zero, so only full marks
                    // and base score are shown.
                    if(TextUtils.isEmpty(str)){
                        tv_rule.setText("绩效满分"+data.mouth_set.full_marks+"分，"+"基础分"+data.mouth_set.base_score+"分。");
                    }else{
                        tv_rule.setText("绩效满分"+data.mouth_set.full_marks+"分，"+"基础分"+data.mouth_set.base_score+"分，"+"共完成"+str.substring(0,str.length()-1)+"。");
                    }

                }

                // Number of history rows in this response.
                int empty = data.history_total_list.size();
                // First page: stop the refresh spinner, drop the old rows, and show the empty view
                // only when zero rows came back.
                if (mPage == 0) {
                    mSmartRefreshLayout.finishRefresh();
                    adapter.clear();
                    if (empty > 0) {
                        empty_view.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A later page with no rows marks the list as exhausted, so further pull-ups
                    // are refused.
                    if(empty<=0){
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    mSmartRefreshLayout.finishLoadMore();
                }

                // Runs after any clear, so page 0 replaces the list and later pages append to it.
                adapter.addAll(data.history_total_list);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(mContext, "" + message);
                // A refused page ends its pull-down or pull-up too, so the list can be pulled again.
                if (mPage == 0) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    // Step back, so the next pull-up asks for the refused page again.
                    mPage--;
                }
            }
        });

        // First load, started only after performanceMemberBiz has been assigned.
        mPage = 0;
        request();

    }

    private void request() {

        // If either part is missing, both are replaced with the current month. The fields keep
        // these values, so later pages query the same month. Example: a "yyyy-MM" string split on
        // "-" gives the year, then the two-digit month.
        if(TextUtils.isEmpty(year)||TextUtils.isEmpty(mouth)){
            String date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
            year=date.split("-")[0];
            mouth=date.split("-")[1];
        }

        performanceMemberBiz.request( member_id, year, mouth,mPage, mPageSize);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;

            // Opens the detail screen for the current month as "yyyyMM", whatever year and month
            // this screen was opened with.
            case R.id.ll_current:
                Intent intent = new Intent(mContext, OAPerformanceDetailActivity.class);
                intent.putExtra("extra:member_id", member_id);
                intent.putExtra("extra:title", title);
                intent.putExtra("extra:date", OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM"));
                startActivity(intent);
                break;
        }
    }
}
