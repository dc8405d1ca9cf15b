/*
 * Pays for a membership order. initialize reads an OrderVip parcel from the intent and gives the
 * PayFragment declared in the layout its subject, body, button text and purpose strings, plus the
 * order's pay id and amount. The fragment carries out the payment and reports back through the
 * listener. On success the screen sends broadcast 48 and closes.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.fragment.PayFragment;
import com.app.zsha.shop.bean.OrderVip;

import java.math.BigDecimal;

/**
 * 开通相关会员卡的支付界面
 * <p/>
 * 用的是{@link com.app.zsha.fragment.PayFragment}实现支付
 */
public class MemberOpenPayActivity extends BaseFragmentActivity
        implements PayFragment.OnPayResultListener {

    private OrderVip mOrderVip;
    private PayFragment mPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.member_open_pay_activity);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        mOrderVip = getIntent().getParcelableExtra("extra:order_vip");
        initPayFragment();
    }

    private void initPayFragment() {
        // The fragment comes from the layout set in onCreate, so this lookup depends on that
        // layout already being in place.
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("会员缴费");
        mPayFragment.setBody("会员缴费");
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setPayPurpose("membership_fee");
        mPayFragment.setStore(null);
        mPayFragment.setPayId(mOrderVip.pay_id + "");
        mPayFragment.setPayment(new BigDecimal(mOrderVip.order_amount));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPayResultOk() {
        sendBroadcast(48);
        finish();
    }

    @Override
    public void onPayResultFail(String errorString) {

    }

}
