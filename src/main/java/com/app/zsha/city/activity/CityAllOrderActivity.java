/*
 * Lists the user's orders as a paged pull-to-refresh list and opens an order's detail screen when
 * it is tapped. initialize builds the adapter and the CityGetMyOrderBiz callback, then asks for
 * the first page. onRefresh restarts from page 0, and onLastItemVisible fetches the next page. The
 * success callback appends each page to mOrders, advances mPageNum and shows or hides the empty
 * view. mLoading and mNoMoreData, shared by all three request paths, stop end-of-list requests
 * from piling up, and a broadcast of type 40 triggers the same reload as a pull.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityOrderWaitPayAdapter;
import com.app.zsha.city.bean.CityOrderBean;
import com.app.zsha.city.biz.CityGetMyOrderBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈全部订单
 */
public class CityAllOrderActivity extends BaseFragmentActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView mOrderWaitPayListview;
    private LinearLayout mEmptyLl;

    private CityGetMyOrderBiz mCityGetMyOrderBiz;
    private ArrayList<CityOrderBean> mOrders;
    private CityOrderWaitPayAdapter mAdapter;

    /**
     * Next page index to request. It starts at the int default 0 and rises by one only after a
     * page that returned data.
     */
    private int mPageNum;
    /**
     * Set when a page comes back empty. It blocks end-of-list loading until a later request
     * returns data again.
     */
    private boolean mNoMoreData;
    /**
     * True while a page request is outstanding. While true, reaching the list end sends no request.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.city_all_order_activity);
    }

    @Override
    protected void findView() {
        mOrderWaitPayListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderWaitPayListview.setOnRefreshListener(this);
        mOrderWaitPayListview.setOnLastItemVisibleListener(this);
        mOrderWaitPayListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);

    }

    @Override
    protected void initialize() {

        mOrders = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new CityOrderWaitPayAdapter(this);
            mOrderWaitPayListview.setAdapter(mAdapter);

        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (mAdapter != null) {
            mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
                @Override
                // position adapter 的位置
                public void jumpToDetail(int position, int flag) {
                    // The position indexes mOrders, the same list handed to the adapter through
                    // setDataSource in the success callback.
                    CityOrderBean item = mOrders.get(position);
                    Intent intent = new Intent(CityAllOrderActivity.this, CityOrderDetailActivity.class);
                    intent.putExtra("extra:orderItem", item);
                    startActivity(intent);
                }
            });
        }
        mCityGetMyOrderBiz = new CityGetMyOrderBiz(new CityGetMyOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<CityOrderBean> datas) {
                // Both callbacks end the pull animation and clear mLoading, so the next
                // end-of-list event can fetch again.
                mOrderWaitPayListview.onRefreshComplete();
                mLoading = false;
                // For example, page 0 returning 10 orders leaves 10 rows and mPageNum 1, so the
                // next end-of-list requests page 1. An empty reply there sets mNoMoreData and
                // leaves mPageNum at 1.
                if (!CollectionUtil.isEmpty(datas)) {
                    mOrders.addAll(datas);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // The empty view follows the whole accumulated list, not just this page, so an
                // empty later page keeps earlier rows visible.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mOrderWaitPayListview.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityAllOrderActivity.this, error);
            }
        });
        // The first page uses mPageNum, which is still 0 at this point.
        mLoading = true;
        mCityGetMyOrderBiz.request(mPageNum, null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the page and clearing the list makes the reply rebuild the list from the first
        // page instead of appending to stale rows.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        mLoading = true;
        mCityGetMyOrderBiz.request(mPageNum, null);
    }

    @Override
    public void onLastItemVisible() {
        // Both guards must pass: a pending request or an exhausted list suppresses the fetch.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mCityGetMyOrderBiz.request(mPageNum, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the list's own adapter view, not from mOrders by index.
        CityOrderBean item = (CityOrderBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(CityAllOrderActivity.this, CityOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", item);
        startActivity(intent);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        switch (type) {
            case 40:
                // onRefresh never reads its argument, so passing null is accepted here.
                onRefresh(null);
                break;
        }
    }
}
