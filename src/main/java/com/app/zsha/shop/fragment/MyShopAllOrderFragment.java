/*
 * Shows a paged, pull-to-refresh list of a store's orders inside MyShopOrderManageActivity, and
 * sends the field status with every order request. initialize loads page 0 and an unread-order
 * count. Pulling down, reaching the last row, or broadcast action 49 asks for more. Each
 * GetMyShopOrderBiz callback appends the returned orders to mOrders and hands the whole list to
 * the adapter. mLoading keeps at most one order request in flight: a refresh that arrives
 * meanwhile only sets mRefreshPending, and the next callback drops its own result and restarts
 * from page 0.
 */
package com.app.zsha.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.mine.bean.SellerOrderUnreadBean;
import com.app.zsha.mine.biz.GetSellerOrderUnreadCountBiz;
import com.app.zsha.shop.activity.MyShopOrderDetailActivity;
import com.app.zsha.shop.activity.MyShopOrderManageActivity;
import com.app.zsha.shop.adapter.MyShopAllOrderAdapter;
import com.app.zsha.shop.bean.Order;
import com.app.zsha.shop.biz.GetMyShopOrderBiz;

import java.util.ArrayList;
import java.util.List;

public class MyShopAllOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mAllOrderListview;
    private MyShopAllOrderAdapter mAdapter;
    /**
     * Counts the non-empty pages appended since the last reset, and is also the page index sent
     * with the next request; after two non-empty responses it is 2, so a load-more asks for page
     * 2.
     */
    private int mPageNum;
    private ArrayList<Order> mOrders;
    private GetMyShopOrderBiz myShopAllOrderBiz;
    /**
     * Set by an empty response and checked by onLastItemVisible to stop load-more; refreshing does
     * not clear it, only the next non-empty response does.
     */
    private boolean mNoMoreData;
    /**
     * True while an order request is outstanding; every path that calls myShopAllOrderBiz.request
     * sets it first, and both callbacks clear it.
     */
    private boolean mLoading;
    /**
     * Records a refresh asked for while a request was outstanding, so it is replayed once that
     * request answers instead of running alongside it.
     */
    private boolean mRefreshPending;
    private String status = "";
    private LinearLayout mEmptyLl;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    /**
     * Set in onAttach so initialize can read the store id; the cast there requires the host to be
     * MyShopOrderManageActivity.
     */
    private MyShopOrderManageActivity mParentActivity;
    private SellerOrderUnreadBean mSellerOrderUnreadBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_shop_all_order_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAllOrderListview = (PullToRefreshListView) findViewById(R.id.all_order_listview);
        mAllOrderListview.setOnRefreshListener(this);
        mAllOrderListview.setOnLastItemVisibleListener(this);
        mAllOrderListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Action 49 reloads the list from page 0 through the same guarded path as a pull-down.
        switch (action) {
            case 49 :
                onRefresh(null);
                break;
        }
    }

    @Override
    protected void initialize() {
        // mOrders is the one list given to the adapter; responses append to it and refresh clears
        // it in place.
        mOrders = new ArrayList<>();
        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                mLoading = false;
                // A refresh came in while this request ran, so its result is discarded and
                // onRefresh restarts from page 0 with the list cleared; onRefreshComplete waits
                // for that next response.
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                mAllOrderListview.onRefreshComplete();
                // Only a non-empty page advances mPageNum; an empty one leaves it unchanged and
                // marks the end, so onLastItemVisible stops asking.
                if(!CollectionUtil.isEmpty(orders)){
                    mOrders.addAll(orders);
                    mPageNum++;
                    mNoMoreData = false;
                }else {
                    mNoMoreData = true;
                }
                // The empty view depends on the whole accumulated list, so an empty last page
                // after earlier data keeps the list shown.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mLoading = false;
                // Same replay as in onSuccess, so a failed request does not lose a refresh queued
                // behind it.
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        // The first load starts at page 0 and sets mLoading, so a pull-down before it answers is
        // queued rather than sent in parallel.
        mPageNum = 0;
        mLoading = true;
        myShopAllOrderBiz.request(mPageNum, mParentActivity.getStoreId(), status);

        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean sellerOrderUnreadBean) {
                // A null count is ignored, and failures of this request show nothing.
                if (sellerOrderUnreadBean != null) {
                    mParentActivity.upMsgtv(sellerOrderUnreadBean);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        mGetSellerOrderUnreadCountBiz.request(mParentActivity.getStoreId());

    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Returning before any reset keeps mOrders and mPageNum intact for the outstanding
        // request; the reset happens when the callback replays this method.
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        mPageNum = 0;
        if(!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        mLoading = true;
        // The store id comes from getActivity() cast to MyShopOrderManageActivity, the same host
        // that mParentActivity holds.
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
        if (mGetSellerOrderUnreadCountBiz != null) {
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page only when the last response was non-empty and nothing is
        // outstanding, so repeated last-row events during a load send nothing.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent AdapterView, which maps the clicked position through
        // any header rows of the refresh list before the cast to Order.
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MyShopOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", order);
        getActivity().startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (MyShopOrderManageActivity) context;
    }
}
