/*
 * Shows the paged stock-in/stock-out history for one goods id taken from the intent, with a fixed
 * header row above the entries. Paging follows one pattern: page 1 clears mList, each non-empty
 * page is appended and advances mCurrentPage, and an empty later page only produces a toast.
 * Tapping a row opens OAWareHouseStockLogDetailAcitivity for that record.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAWarehouseRecordAdapter;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.zsha.oa.biz.GetWareHouseStockLogListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品入库出库记录
 *
 */
public class OAWareHouseStockLogList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private OAWarehouseRecordAdapter mAdapter;
    private GetWareHouseStockLogListBiz mGetWareHouseStockLogListBiz;
    private int mCurrentPage;
    /**
     * With 50 per page, a first successful load moves mCurrentPage to 2, so the next pull-up
     * requests page 2.
     */
    private int mPageSize = 50;
    private String mGoodsID;
    private int REQUEST_CODE = 1001;

    private ArrayList<OAWareHouseGoodsDetailBean.StockLogListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_oa_warehouse_stock_log_list);
        new TitleBuilder(this).setTitleText("库存记录").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onSuccess clear the old rows before appending.
                mCurrentPage = 1;
                mGetWareHouseStockLogListBiz.request(mGoodsID,mCurrentPage, mPageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the page number already advanced by the last non-empty result.
                mGetWareHouseStockLogListBiz.request( mGoodsID,mCurrentPage, mPageSize);
            }
        });
        // The header layout is inflated without a parent and added to the list after the adapter
        // is set.
        View headView = View.inflate(this, R.layout.include_stock_log_head_view, null);
        mAdapter = new OAWarehouseRecordAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.addHeader(headView);

    }

    @Override
    protected void initialize() {
        mGoodsID =  getIntent().getStringExtra("extra:id");
        mGetWareHouseStockLogListBiz = new GetWareHouseStockLogListBiz(new GetWareHouseStockLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseGoodsDetailBean.StockLogListBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // mList is cleared only when page 1 returns rows, so a pull-down with results
                    // replaces the list instead of appending.
                    if (mCurrentPage == 1) {
                        if (mList != null && mList.size() > 0) {
                            mList.clear();
                        }
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(list);
                    // Advances only after rows arrive; an empty or failed page leaves the number
                    // unchanged so the next pull asks for it again.
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        // An empty first page hides the whole list, header included; this screen
                        // has no separate no-data view.
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAWareHouseStockLogList.this, "暂无更多数据");
                    }
                }
                // The adapter receives the same mList instance on every success.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                // Ends the pull animation on failure too, so the list can be pulled again.
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseStockLogList.this, errorMsg);
            }
        });

        refreshGoodsList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard returns when the tapped position holds no record.
        OAWareHouseGoodsDetailBean.StockLogListBean item = (OAWareHouseGoodsDetailBean.StockLogListBean) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        Intent intent =new Intent(this,OAWareHouseStockLogDetailAcitivity.class);
        // Passes the record id, which the detail screen uses as its only request argument.
        intent.putExtra("extra:id",item.getId());
        startActivity(intent);
    }

    /**
     * Initial load: always page 1 for the current goods id.
     */
    public void refreshGoodsList() {
        mCurrentPage = 1;
        mGetWareHouseStockLogListBiz.request( mGoodsID,1, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request 123 returning OK reloads the list from page 1.
            if (requestCode==123)
            {
                refreshGoodsList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
