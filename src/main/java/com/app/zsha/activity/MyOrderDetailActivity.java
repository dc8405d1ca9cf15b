/*
 * Shows one order's details. The Order passed in the intent supplies only its order_id, and
 * GetMyOrderDetailBiz fetches the full record. The goods go into a ListView through
 * MyOrderDetailAdapter, with a header view for the delivery address and a footer view for payment
 * and timing fields. Both views are inflated in initialize but attached only once the response
 * arrives. findView must run before initialize, which uses mListView and the adapter.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.MyOrderDetailAdapter;
import com.app.zsha.biz.GetMyOrderDetailBiz;
import com.app.zsha.shop.bean.Order;

/**
 * 我的订单详情
 */
public class MyOrderDetailActivity extends BaseActivity {

    private GetMyOrderDetailBiz mGetMyOrderDetailBiz;
    private MyOrderDetailAdapter mMyOrderDetailAdapter;

    private ListView mListView;
    /**
     * 收货人
     */
    private TextView mContactTv;
    /**
     * 手机
     */
    private TextView mPhoneTv;
    /**
     * 地址
     */
    private TextView mAddrTv;
    /**
     * 实付
     */
    private TextView mTotalTv;
    /**
     * 支付方式
     */
    private TextView mPaywayTv;
    /**
     * 订单编号
     */
    private TextView mOrderNumTv;
    /**
     * 预约时间
     */
    private TextView mArrTimeTv;
    /**
     * 下单时间
     */
    private TextView mOrderTimeTv;
    /**
     * Read from the extra:orderItem extra; only its order_id is used.
     */
    private Order mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState, String buildId) {
        setContentView(R.layout.my_order_detail_activity);
    }

    @Override
    protected void findView() {
        mMyOrderDetailAdapter = new MyOrderDetailAdapter(this);
        mListView = (ListView) findViewById(R.id.list_lv);
    }

    @Override
    protected void initialize() {
        mOrder = getIntent().getParcelableExtra("extra:orderItem");


        // The adapter is set before the request, and rows appear once onSuccess passes it the
        // goods.
        mListView.setAdapter(mMyOrderDetailAdapter);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Declared final so the anonymous listener can attach it when the response arrives.
        final View headerView = inflater.inflate(R.layout.my_order_detail_header, null);
        mContactTv = (TextView) headerView.findViewById(R.id.contact_tv);
        mPhoneTv = (TextView) headerView.findViewById(R.id.phone_tv);
        mAddrTv = (TextView) headerView.findViewById(R.id.addr_tv);

        LayoutInflater mInflater = LayoutInflater.from(this);
        final View viewFooter=mInflater.inflate(R.layout.my_order_detail_footer, null);
        mTotalTv = (TextView) viewFooter.findViewById(R.id.total_tv);
        mPaywayTv = (TextView) viewFooter.findViewById(R.id.payway_tv);
        mOrderNumTv = (TextView) viewFooter.findViewById(R.id.order_num_tv);
        mArrTimeTv = (TextView) viewFooter.findViewById(R.id.at_time_tv);
        mOrderTimeTv = (TextView) viewFooter.findViewById(R.id.order_time_tv);


        mGetMyOrderDetailBiz = new GetMyOrderDetailBiz(new GetMyOrderDetailBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(Order order) {
                // A null order leaves the screen empty and shows no message.
                if (order != null) {
                    // The header is added only when the first address entry has a non-empty
                    // address_id; an order without one shows no address block.
                    if (!CollectionUtil.isEmpty(order.address) && !TextUtils.isEmpty(order.address.get(0).address_id)) {
                        mListView.addHeaderView(headerView);
                        // Each null or empty field is shown as an empty string.
                        mContactTv.setText(TextUtils.isEmpty(order.address.get(0).name) ? "" : order.address.get(0).name);
                        mPhoneTv.setText(TextUtils.isEmpty(order.address.get(0).phone) ? "" : order.address.get(0).phone);
                        mAddrTv.setText(TextUtils.isEmpty(order.address.get(0).address) ? "" : order.address.get(0).address);
                    }
                    // The footer is always attached on success, whether or not the header was.
                    mListView.addFooterView(viewFooter);
                    mTotalTv.setText(TextUtils.isEmpty(order.order_amount) ? "" : order.order_amount);
                    mPaywayTv.setText(TextUtils.isEmpty(order.pay_type) ? "" : order.pay_type);
                    mOrderNumTv.setText(TextUtils.isEmpty(order.order_sn) ? "" : order.order_sn);
                    mOrderTimeTv.setText(TextUtils.isEmpty(order.add_time) ? "" : order.add_time);

                    // An empty spec_value hides the at_layout row instead of showing a blank time.
                    if (TextUtils.isEmpty(order.spec_value)){
                        findViewById(R.id.at_layout).setVisibility(View.GONE);
                    }else {
                        mArrTimeTv.setText(TextUtils.isEmpty(order.spec_value) ? "" : order.spec_value);
                    }

                    // order.goods fills the rows between the header and the footer.
                    mMyOrderDetailAdapter.setDataSource(order.goods);

                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure only shows the error text in a toast; the list stays empty.
                ToastUtil.show(MyOrderDetailActivity.this, error);
            }
        });

        mGetMyOrderDetailBiz.request(mOrder.order_id);
    }
}
