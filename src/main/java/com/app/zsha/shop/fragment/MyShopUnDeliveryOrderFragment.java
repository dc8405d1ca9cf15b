package com.app.zsha.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

/**
 * Paged list of the store's orders with status "2". Each load also refreshes the unread counts
 * shown by the host MyShopOrderManageActivity.
 */
public class MyShopUnDeliveryOrderFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mAllOrderListview;
    private GetMyShopOrderBiz myShopAllOrderBiz;
    private MyShopAllOrderAdapter mAdapter;
    private ArrayList<Order> mOrders;
    private int mPageNum;
    private boolean mNoMoreData;
    private boolean mLoading;
    private boolean mRefreshPending;
    private LinearLayout mEmptyLl;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    private MyShopOrderManageActivity mParentActivity;
    /**
     * Sent with every order request, including refreshes and later pages.
     */
    private String status = "2";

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
    protected void initialize() {
        mOrders = new ArrayList<>();
        // This setting applies to the whole host window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> orderList) {
                mLoading = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                mAllOrderListview.onRefreshComplete();
                if (!CollectionUtil.isEmpty(orderList)) {
                    mOrders.addAll(orderList);
                    mPageNum++;
                    // Once an empty page arrives, scrolling to the end sends no more requests. The
                    // flag clears only when a later reply carries orders, such as after a refresh.
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // Visibility follows the accumulated list rather than this reply, so an empty last
                // page keeps the loaded orders on screen.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                mLoading = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                // On failure the list, page number and mNoMoreData are left unchanged, so the same
                // page can be retried.
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        mPageNum = 0;

        mLoading = true;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);

        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean sellerOrderUnreadBeen) {
                if (sellerOrderUnreadBeen != null) {
                    // mParentActivity is assigned in onAttach, so this callback relies on the
                    // fragment being attached to a MyShopOrderManageActivity.
                    mParentActivity.upMsgtv(sellerOrderUnreadBeen);

                }
            }

            @Override
            public void onFail(String errorMsg, int errorNo) {

            }
        });
        mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        // Page and list are reset before requesting so the reload starts at page 0 without old
        // rows.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        mLoading = true;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
        // The null check covers a refresh that arrives before initialize() has created the
        // unread-count request.
        if(mGetSellerOrderUnreadCountBiz!=null){
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }
    }

    @Override
    public void onLastItemVisible() {
        // Each trigger while no page is on its way requests mPageNum and refreshes the unread
        // counts as well.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
            if(mGetSellerOrderUnreadCountBiz!=null){
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Order order = (Order) parent.getItemAtPosition(position);
        Intent orderDetailIntent = new Intent(getActivity(), MyShopOrderDetailActivity.class);
        // putExtra with an object compiles only if Order is Serializable or Parcelable.
        orderDetailIntent.putExtra("extra:orderItem", order);
        startActivity(orderDetailIntent);

    }

    @Override
    protected void onReceiveBroadcast(int pack) {
        switch (pack) {
            case 49:
                // onRefresh never reads its argument, so null is accepted here.
                onRefresh(null);
                break;


        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mParentActivity = (MyShopOrderManageActivity) context;
    }
}
