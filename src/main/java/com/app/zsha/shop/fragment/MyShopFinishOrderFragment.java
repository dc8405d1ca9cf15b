/*
 * Shows a paged list of the host store's orders, always requested with status value "4", and keeps
 * the host's unread-order counts current. `initialize` wires the order listener and asks for page
 * 0; scrolling to the last row asks for the next page, and pull-to-refresh or broadcast 49
 * restarts from page 0. `mLoading`, `mRefreshPending` and `mNoMoreData` keep at most one order
 * request in flight: a refresh made mid-load is deferred until that load answers, then replayed.
 * Each order request is paired with an unread-count request whose result goes to the parent
 * activity. The host must be a `MyShopOrderManageActivity`, since it is cast to that type for the
 * store id.
 */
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

public class MyShopFinishOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mAllOrderListview;
    private MyShopAllOrderAdapter mAdapter;
    private GetMyShopOrderBiz myShopAllOrderBiz;
    /**
     * Index of the next page to request: reset to 0 on refresh, and raised only when a reply holds
     * rows. After pages 0 and 1 both return orders it is 2.
     */
    private int mPageNum;
    private ArrayList<Order> mOrders;
    private LinearLayout mEmptyLl;
    /**
     * Set when a reply is empty or null. It blocks `onLastItemVisible` until a later reply has
     * rows.
     */
    private boolean mNoMoreData;
    /**
     * True from the moment an order request is sent until its success or failure callback runs.
     */
    private boolean mLoading;
    /**
     * Records a refresh asked for while a load was running. The next reply is thrown away and the
     * refresh is replayed.
     */
    private boolean mRefreshPending;
    private String status = "4";
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    /**
     * Set in `onAttach` and read by the unread-count listener. A host of any other type makes the
     * cast throw.
     */
    private MyShopOrderManageActivity mParentActivity;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_shop_all_order_fragment, container, false);
    }

    @Override
    protected void onReceiveBroadcast(int code) {
        // Broadcast code 49 reloads the list from page 0, or defers the reload if a load is
        // running.
        if(code == 49){
            onRefresh(null);
        }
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
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                mLoading = false;
                // A pending refresh means this reply answers a request made before the list was
                // reset. For example, the user pulls while page 2 is loading: page 2 is dropped
                // and page 0 is requested instead. `mLoading` was cleared just above so that
                // `onRefresh` does not defer itself again.
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                mAllOrderListview.onRefreshComplete();
                // An empty reply leaves `mPageNum` as it is and stops further paging, but rows
                // already shown stay.
                if (!CollectionUtil.isEmpty(orders)) {
                    mOrders.addAll(orders);
                    mPageNum++;
                    mNoMoreData = false;
                }else{
                    mNoMoreData = true;
                }
                // The empty view depends on the accumulated list, not on this reply, so an empty
                // last page does not blank a filled list.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }


            @Override
            public void onFail(String error, int errno) {
                // A failure leaves `mPageNum` and `mNoMoreData` unchanged, so scrolling to the end
                // again retries the same page.
                mLoading = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        // The first load sets `mLoading` so that a pull or broadcast arriving before the reply is
        // deferred.
        mPageNum =0;
        mLoading = true;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity)getActivity()).getStoreId(),status);

        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean sellerOrderUnreadBean) {
                // The counts are handed to the parent activity only when a bean arrives; failures
                // are ignored.
                if(sellerOrderUnreadBean!=null) {
                    mParentActivity.upMsgtv(sellerOrderUnreadBean);
                }
            }

            @Override
            public void onFail(String error, int errno) {

            }
        });
        mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a load is in flight, the refresh is only flagged; the reply callbacks replay it.
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        mPageNum = 0;
        // The list is emptied before page 0 is asked for, so the reply rebuilds it from scratch.
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        mLoading = true;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity)getActivity()).getStoreId(), status);
        // Every reload also refreshes the unread counts.
        if (mGetSellerOrderUnreadCountBiz != null) {
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }
    }

    @Override
    public void onLastItemVisible() {
        // More is requested only while the last reply had rows and no page is on its way.
        if (!mNoMoreData && !mLoading) {
            // The flag is set before sending, so repeated last-item callbacks during the load send
            // nothing more.
            mLoading = true;
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity)getActivity()).getStoreId(), status);
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (MyShopOrderManageActivity) context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Order order = (Order) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(getActivity(),MyShopOrderDetailActivity.class);
        // The clicked order is passed to the detail screen under the "extra:orderItem" key.
        intent.putExtra("extra:orderItem",order);
        startActivity(intent);
    }


}
