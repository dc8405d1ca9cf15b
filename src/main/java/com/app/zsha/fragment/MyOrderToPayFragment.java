/*
 * Loads the orders with status code 1 into a pull-to-refresh list, shows a blank message when none
 * come back, and opens the detail screen for a tapped order. findView creates the adapter and
 * registers this fragment as the refresh and item-click listener. initialize builds the request
 * object with success and failure callbacks and starts the first load. Refreshing discards the
 * held orders and asks again for the same status, and each success hands the new list to the
 * adapter.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MyOrderDetailActivity;
import com.app.zsha.adapter.MyOrderAdapter;
import com.app.zsha.biz.GetMyOrderListBiz;
import com.app.zsha.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款
 */
public class MyOrderToPayFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private TextView mBlankTv;
    private PullToRefreshListView mListView;
    private List<Order> mOrders = new ArrayList<>();
    private GetMyOrderListBiz mGetMyOrderListBiz;
    private MyOrderAdapter mAdapter;
    /**
     * Status code 1 is what separates this tab's request from the other order fragments, which
     * send 3 and 4.
     */
    private int mStatus = 1;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_order_all_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBlankTv = (TextView) findViewById(R.id.blank_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // The adapter is attached before any data arrives; rows appear once onSuccess calls
        // setDataSource.
        mAdapter = new MyOrderAdapter (getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // Created once in initialize and reused by every refresh, so the callback and status stay
        // fixed.
        mGetMyOrderListBiz = new GetMyOrderListBiz(new GetMyOrderListBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(List<Order> objs) {
                mOrders = objs;
                // onRefreshComplete runs first, so the pull indicator resets whichever branch
                // follows.
                mListView.onRefreshComplete();
                if (CollectionUtil.isEmpty(objs)) {
                    mBlankTv.setVisibility(View.VISIBLE);
                } else {
                    mBlankTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }

        });
        mGetMyOrderListBiz.request(mStatus);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's Order goes to the detail activity whole, under "extra:orderItem".
        Order order = (Order) parent.getItemAtPosition(position);
        Intent detailIntent = new Intent(getActivity(), MyOrderDetailActivity.class);
        detailIntent.putExtra("extra:orderItem", order);
        startActivity(detailIntent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Unlike the other order fragments, this clears without an emptiness check before
        // reloading.
        mOrders.clear();
        mGetMyOrderListBiz.request(mStatus);
    }
}
