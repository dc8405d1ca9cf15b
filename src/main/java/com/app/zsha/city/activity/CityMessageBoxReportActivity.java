/*
 * Pages through a company's reports with OAReportListBiz, passing the page number as a string
 * along with the company id from the launching intent. Each non-empty page's data is appended to
 * mReportsMsgList and advances mPageNum, while an empty page shows a toast and leaves both
 * unchanged. Reaching the last row loads the next page unless mLoading says one is already
 * running. Pull-to-refresh empties the list and starts over at page 1, and a tap opens
 * OAReportDetailsActivity for that row.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxReportAdpter;
import com.app.zsha.oa.activity.OAReportDetailsActivity;
import com.app.zsha.oa.bean.OAReportListBean;
import com.app.zsha.oa.biz.OAReportListBiz;

import java.util.ArrayList;

public class CityMessageBoxReportActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxReportAdpter mAdapter;
    private int mPageNum = 1;
    /**
     * True from the moment onLastItemVisible sends a request until either callback runs; onRefresh
     * sends its request without setting it.
     */
    private boolean mLoading;
    private ArrayList<OAReportListBean.Data> mReportsMsgList = new ArrayList<>();
    private OAReportListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.city_message_box_report_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxReportAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAReportListBiz(new OAReportListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAReportListBean list) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // Only the response's data field is checked. For example, after pages 1 and 2
                // returned rows, mPageNum is 3, and an empty page 3 keeps it at 3 so the next
                // scroll asks for page 3 again.
                if (!CollectionUtil.isEmpty(list.data)) {
                    mPageNum++;
                    mReportsMsgList.addAll(list.data);
                    mAdapter.setDataSource(mReportsMsgList);
                } else {
                    ToastUtil.show(CityMessageBoxReportActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String msg, int type) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxReportActivity.this, msg);

            }
        });
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The list is cleared and the empty list pushed to the adapter before the request, so page
        // 1 starts on an empty screen rather than being appended to old rows.
        mReportsMsgList.clear();
        mAdapter.setDataSource(mReportsMsgList);
        mPageNum = 1;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen receives the report id and the company id together in one bundle.
        Bundle bundle = new Bundle();
        // position counts the pull-to-refresh header row
        bundle.putString("extra:id", mReportsMsgList.get(position - 1).id);
        bundle.putString("extra:company_id", getIntent().getStringExtra("extra:company_id"));
        Intent intent = new Intent(CityMessageBoxReportActivity.this, OAReportDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
