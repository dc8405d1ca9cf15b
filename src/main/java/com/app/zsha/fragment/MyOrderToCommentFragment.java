/*
 * Shows the user's orders for one fixed status code in a pull-to-refresh list, and opens an
 * order's detail screen when a row is tapped. findView builds the list, the adapter and the
 * listeners; initialize then creates the list request with its callback and sends the first
 * request, so findView must run before initialize. Each successful response replaces the held list
 * and the adapter's data. A pull-down or broadcast action 36 clears the held list and requests the
 * same status again.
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
 * 待评价
 */
public class MyOrderToCommentFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private TextView mBlankTv;
    private PullToRefreshListView mListView;
    private List<Order> mOrders = new ArrayList<>();
    private GetMyOrderListBiz mGetMyOrderListBiz;
    private MyOrderAdapter mAdapter;
    /**
     * Status code sent with every list request from this fragment; the sibling order fragments
     * here send 4 and 1.
     */
    private int mStatus = 3;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_order_all_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBlankTv = (TextView) findViewById(R.id.blank_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mAdapter = new MyOrderAdapter (getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetMyOrderListBiz = new GetMyOrderListBiz(new GetMyOrderListBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(List<Order> objs) {
                // The response list replaces the held one rather than being appended, so each load
                // shows only the latest result.
                mOrders = objs;
                mListView.onRefreshComplete();
                // An empty response shows the blank text view; the adapter still receives the list
                // in either case.
                if (CollectionUtil.isEmpty(objs)) {
                    mBlankTv.setVisibility(View.VISIBLE);
                } else {
                    mBlankTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // Ends the refresh indicator on failure too, so the list can be pulled again, and
                // shows the error text from the request.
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
        // The row's Order is read through the list's own adapter and travels in the intent extra,
        // which requires it to be Parcelable or Serializable.
        Order order = (Order) parent.getItemAtPosition(position);
        Intent detailIntent = new Intent(getActivity(), MyOrderDetailActivity.class);
        detailIntent.putExtra("extra:orderItem", order);
        startActivity(detailIntent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!CollectionUtil.isEmpty(mOrders))
            mOrders.clear();
        mGetMyOrderListBiz.request(mStatus);
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        switch (action) {
            // Action 36 reuses the pull-down path, so an outside event reloads this tab.
            case 36:
                onRefresh(mListView);
                break;
        }
    }
}
