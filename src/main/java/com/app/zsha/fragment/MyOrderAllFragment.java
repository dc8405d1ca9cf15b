/*
 * Loads orders through GetMyOrderListBiz with status -1 and shows them in a pull-to-refresh list.
 * A blank text appears when no orders come back. initialize starts the first load, and a pull-down
 * or onRefreshList clears the current rows and loads again. Each result replaces the list as a
 * whole, with no paging. Tapping a row opens MyOrderDetailActivity with that Order.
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

public class MyOrderAllFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase
        .OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private TextView mBlankTv;
    private MyOrderAdapter mAdapter;
    private GetMyOrderListBiz mGetMyOrderListBiz;
    private List<Order> mOrders = new ArrayList<>();

    /**
     * Sent with every list request. The to-accept screen uses the same biz with status 2.
     */
    private int mStatus = -1;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String
            tagFragmentName) {
        return inflater.inflate(R.layout.my_order_all_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBlankTv = (TextView) findViewById(R.id.blank_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // The adapter and listeners are set in findView, so the list is ready before initialize
        // starts the first load.
        mAdapter = new MyOrderAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetMyOrderListBiz = new GetMyOrderListBiz(new GetMyOrderListBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                // The returned list replaces the field instead of being appended. An empty result
                // shows the blank text.
                mOrders = orders;
                mListView.onRefreshComplete();

                if (CollectionUtil.isEmpty(orders)) {
                    mBlankTv.setVisibility(View.VISIBLE);
                } else {
                    mBlankTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String msg, int errorType) {
                // On failure mOrders is not replaced. The refresh spinner stops and the message is
                // shown.
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), msg);
            }
        });
        mGetMyOrderListBiz.request(mStatus);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
        // The Order travels to the detail screen under the key extra:orderItem.
        intent.putExtra("extra:orderItem", order);
        startActivity(intent);
    }

    /**
     * Public entry that runs the same path as a pull-down.
     */
    public void onRefreshList() {
        onRefresh(mListView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the current rows before the request, so they are emptied even if the request
        // later fails.
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        mGetMyOrderListBiz.request(mStatus);
    }
}
