/*
 * Shows refund-reason messages from MessageBoxRefundReasonListBiz, which is called with no paging
 * arguments, so each response is the whole list. A non-empty response replaces mRefundReasonList
 * completely, while an empty one leaves the earlier rows in place; pull-to-refresh only sends the
 * request again. Tapping a row builds an Order that holds just that row's order id and opens
 * MyShopOrderDetailActivity with it as extra:orderItem.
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
import com.app.zsha.city.adapter.CityMessageBoxRefundReasonAdpter;
import com.app.zsha.city.bean.MessageBoxRefundReasonBean;
import com.app.zsha.city.biz.MessageBoxRefundReasonListBiz;
import com.app.zsha.shop.activity.MyShopOrderDetailActivity;
import com.app.zsha.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxRefundReasonActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private CityMessageBoxRefundReasonAdpter mAdapter;
    private List<MessageBoxRefundReasonBean> mRefundReasonList = new ArrayList<>();
    private MessageBoxRefundReasonListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.city_message_box_refund_reason_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxRefundReasonAdpter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxRefundReasonListBiz(new MessageBoxRefundReasonListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxRefundReasonBean> list) {
                mListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(list)) {
                    // Clearing inside the success branch, rather than in onRefresh, means a failed
                    // or empty refresh keeps the rows already shown.
                    mRefundReasonList.clear();
                    mRefundReasonList.addAll(list);
                    mAdapter.setDataSource(mRefundReasonList);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxRefundReasonActivity.this, msg);
            }
        });
        mBiz.request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing is reset here; the success callback does the replacing once data arrives.
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the list view's adapter via getItemAtPosition, so the position needs
        // no manual header offset.
        MessageBoxRefundReasonBean bean = (MessageBoxRefundReasonBean) adapterView.getItemAtPosition(position);
        Order order = new Order();
        // Concatenating with "" turns order_id into its string form for the Order field; no other
        // Order field is filled.
        order.order_id = bean.order_id + "";
        Intent intent = new Intent();
        intent.setClass(CityMessageBoxRefundReasonActivity.this,MyShopOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", order);
        startActivity(intent);
    }

}
