/*
 * Shows the payment screen for a same-city service order and hands the actual payment to an
 * embedded PayFragment. The intent carries either a ready CreateOrder or a CityOrderBean. When
 * only the bean is present, initialize wraps it into a one-store CreateOrder so the rest of the
 * code reads a single shape. From that order it derives a shop name and a short goods summary,
 * fills the store list, and configures the fragment with subject, body, pay id and amount. When
 * payment succeeds, it broadcasts a result and uses the screen name passed as "extra:comefrom" to
 * decide where to navigate before finishing.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.city.bean.CityOrderBean;
import com.app.zsha.city.bean.CreateOrder;
import com.app.zsha.city.bean.StoreOrderList;
import com.app.zsha.fragment.PayFragment;
import com.app.zsha.shop.activity.CartActivity;
import com.app.zsha.shop.adapter.CityPayOrderAdapter;
import com.app.zsha.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 同城服务订单的支付页面
 */
public class CityServicePayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {

    private PayFragment mPayFragment;
    /**
     * Name of the launching screen, compared against fixed names in onPayResultOk to choose the
     * follow-up screen.
     */
    private String mComeFrom;
    private CityOrderBean mOrder;
    private ListView mPayOrderListview;
    /**
     * The order actually paid, either taken from the intent or built from mOrder.
     */
    private CreateOrder mCreateOrder;
    private CityPayOrderAdapter mAdapter;
    /**
     * Space-joined goods names, cut to 20 characters plus "..." before it is passed to the pay
     * fragment as the body.
     */
    private String mGoodsIntro;
    private String mShopName;
    private String mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_service_pay_activity);
    }

    @Override
    protected void findView() {
        mPayOrderListview = (ListView) findViewById(R.id.pay_order_listView);
    }

    @Override
    protected void initialize() {
        mComeFrom = getIntent().getStringExtra("extra:comefrom");
        mCreateOrder = getIntent().getParcelableExtra("extra:orderItem");
        mOrder = getIntent().getParcelableExtra("extra:city_immediate_payment_order_info");
        // With neither order present the screen stays empty and initPayFragment is never called,
        // so the fragment gets no amount or listener.
        if (this.mCreateOrder == null && this.mOrder == null) {
            return;
        }
        // Converts the single-store CityOrderBean into a CreateOrder holding one StoreOrderList,
        // copying the amount as a string, the store identity and the goods.
        if (this.mCreateOrder == null && this.mOrder != null) {
            mCreateOrder = new CreateOrder();
            mCreateOrder.total_pay_amount = "" + mOrder.total_pay_amount;
            mCreateOrder.pay_id = mOrder.pay_id;

            List<StoreOrderList> orderLists = new ArrayList<>();
            StoreOrderList list = new StoreOrderList();
            list.total_pay_amount = "" + mOrder.total_pay_amount;
            list.store_id = mOrder.store_id;
            list.store_name = mOrder.store_name;
            list.goods_list = mOrder.goods;
            orderLists.add(list);
            mCreateOrder.store_order_list = orderLists;
        }

        for (StoreOrderList entity : mCreateOrder.store_order_list) {
            // Keeps the first store name found, so with several stores the subject names the first
            // store.
            if (TextUtils.isEmpty(mShopName)) {
                mShopName = entity.store_name;
            }
            // Reset for every store, so after the loop the summary holds only the last store's
            // goods.
            mGoodsIntro = "";
            for (Goods goods : entity.goods_list) {
                mGoodsIntro += goods.goods_name + " ";
            }
        }
        // Example: a 25-character summary becomes its first 20 characters plus "...", 23
        // characters in all.
        if (mGoodsIntro.length() > 20)
            mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";

        if (mAdapter == null) {
            mAdapter = new CityPayOrderAdapter(this);
            mPayOrderListview.setAdapter(mAdapter);
            mAdapter.setDataSource(mCreateOrder.store_order_list);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        initPayFragment();
    }

    private void initPayFragment() {
        // The fragment is declared in the layout, so it is looked up by id rather than added by a
        // transaction.
        this.mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject(mShopName);
        mPayFragment.setBody(mGoodsIntro);
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setPayPurpose("buy_goods");
        mPayFragment.setStore(null);
        mPayFragment.setPayId(mCreateOrder.pay_id);
        // The amount string must parse as a plain decimal number, such as "12.50", for the
        // BigDecimal constructor.
        mPayFragment.setPayment(new BigDecimal(mCreateOrder.total_pay_amount));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPayResultOk() {
        sendBroadcast(50);
        // Navigation needs both a paid order and a known origin; otherwise an extra broadcast with
        // code 51 is sent before finishing.
        if (mCreateOrder != null && mComeFrom != null) {
            // Starts the target screen, then finishes whatever instance of that class App is
            // tracking.
            if (mComeFrom.equals("SearchGoodsActivity")) {//跳转到搜索结果页
                startIntent(SearchGoodsActivity.class);
                closeActivity(SearchGoodsActivity.class);
            } else if (mComeFrom.equals("CityCompanyServerFragment")) {
            } else if (mComeFrom.equals("CityShopServerFragment")) {
            } else if (mComeFrom.equals("CartActivity")) {//跳转到购物车订单
                startIntent(CartActivity.class);
                closeActivity(CartActivity.class);
            }
            finish();
        } else {
            sendBroadcast(51);
            finish();
        }
    }

    /**
     * Finishes the instance that App has registered for the class and drops it from App's
     * registry; nothing happens if none is registered.
     */
    private void closeActivity(Class activityName) {
        if (App.getInstance().containActivity(activityName)) {
            App.getInstance().getActivity(activityName).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(activityName));
        }
    }

    @Override
    public void onPayResultFail(String payType) {

    }
}
