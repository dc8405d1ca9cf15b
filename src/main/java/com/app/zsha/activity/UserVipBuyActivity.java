/*
 * Runs the VIP purchase flow. The plan list loads into a grid, and the chosen plan's description
 * and price are kept in fields. The buy button creates a VIP order, and on success a payment
 * request is made for that order with the selected channel. On success of that request, the Alipay
 * or WeChat payment starts. The steps are chained through callbacks in a fixed order: list load or
 * item tap, buy click, order success, payment-request success, then the pay result. They share
 * mPayType, mPayIdString, mGoodsIntro and mTotalPrice.
 */
package com.app.zsha.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.UserVipBuyAdapter;
import com.app.zsha.bean.Buy;
import com.app.zsha.bean.PayResult;
import com.app.zsha.biz.PayOrderBiz;
import com.app.zsha.biz.VipBuyBiz;
import com.app.zsha.biz.VipListBiz;
import com.app.zsha.pay.AliPay;
import com.app.zsha.pay.PayBase;
import com.app.zsha.pay.WxPay;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP购买页面
 */

public class UserVipBuyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PayBase.OnPayResultListener {

    private GridView mBuyGv;
    private UserVipBuyAdapter mAdapter;
    /**
     * Channel codes; Alipay is the default until the buy button reads the radio button.
     */
    private static final int PAY_ALIPAY = 0;
    private static final int PAY_WEIXIN = 1;
    private RadioButton mAlipayRb;
    /**
     * Set on every buy click from the Alipay radio button. It is read later in the order and
     * payment-request callbacks to pick the channel.
     */
    private int mPayType = PAY_ALIPAY;
    private VipBuyBiz mVipBiz;
    private PayOrderBiz mPayBiz;
    private VipListBiz mVipListBiz;
    /**
     * Plans in the order they were given to the adapter, so index i matches grid position i.
     */
    private List<Buy> mBuys;
    /**
     * Description and amount of the selected plan, used both in the payment request and in the pay
     * call.
     */
    private String mGoodsIntro = "";
    private double mTotalPrice = 0;
    /**
     * Order id returned by VipBuyBiz, later passed as the out trade number.
     */
    private String mPayIdString;
    private Dialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.user_vip_buy_activity);
    }

    @Override
    protected void findView() {
        mBuyGv = (GridView) findViewById(R.id.pay_gv);

        mAdapter = new UserVipBuyAdapter(this);
        mBuyGv.setAdapter(mAdapter);
        mBuyGv.setOnItemClickListener(this);
        mAlipayRb = (RadioButton) findViewById(R.id.alipay_rb);
        findViewById(R.id.buy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBuys = new ArrayList<>();
        mVipBiz = new VipBuyBiz(new VipBuyBiz.OnVipBuyListener() {
            @Override
            public void onSuccess(String order_id) {
                mPayIdString = order_id;
                if (mPayType == PAY_ALIPAY) {
                    // The amount is sent as text by concatenation, for example 99.0 becomes
                    // "99.0". The channel string is "alipay" or "wx".
                    mPayBiz.request(order_id, 0, mTotalPrice + "", "", "alipay");
                } else {
                    mPayBiz.request(order_id, 0, mTotalPrice + "", "", "wx");
                }
            }

            @Override
            public void onFail(String msg, int state_code) {
                ToastUtil.show(UserVipBuyActivity.this, msg);
            }
        });
        mVipListBiz = new VipListBiz(new VipListBiz.OnVipListListener() {
            @Override
            public void onSuccess(List<Buy> mBuys) {
                if (!CollectionUtil.isEmpty(mBuys)) {
                    mAdapter.setDataSource(mBuys);
                    UserVipBuyActivity.this.mBuys.addAll(mBuys);

                    for (int i = 0; i < UserVipBuyActivity.this.mBuys.size(); i++) {
                        if (mAdapter.getSelected() == i) {
                            mGoodsIntro = mGoodsIntro + UserVipBuyActivity.this.mBuys.get(i).goods_name + " ";
                            mTotalPrice = mTotalPrice + UserVipBuyActivity.this.mBuys.get(i).price;
                        }
                    }
                    // Long descriptions are cut to 20 characters plus "...". For example, a
                    // 28-character name becomes 23 characters.
                    if (mGoodsIntro.length() > 20) {
                        mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
                    }
                }
            }

            @Override
            public void onFail(String msg, int status_code) {
                ToastUtil.show(UserVipBuyActivity.this, msg);
            }
        });

        mVipListBiz.request();
        mPayBiz = new PayOrderBiz(new PayOrderBiz.OnPayListener() {
            @Override
            public void onPayOk(PayResult signBean) {
                // The notify URL comes from the payment-request response, and the subject is a
                // fixed string. The progress dialog opens after the pay call and is closed by the
                // pay result callbacks below.
                if (mPayType == PAY_ALIPAY) {
                    AliPay aliPay = new AliPay(UserVipBuyActivity.this);
                    aliPay.setOnPayResultListener(UserVipBuyActivity.this);
                    aliPay.setOutTradeNo(mPayIdString);
                    aliPay.setNotifyUrl(signBean.notify_url);
                    aliPay.pay("钻石海岸", mGoodsIntro, mTotalPrice + "");
                } else {
                    WxPay wx = new WxPay(UserVipBuyActivity.this);
                    wx.setOnPayResultListener(UserVipBuyActivity.this);
                    wx.setOutTradeNo(mPayIdString);
                    wx.setNotifyUrl(signBean.notify_url);
                    wx.pay("钻石海岸", mGoodsIntro, mTotalPrice + "");
                }
                showProgressDialog("请稍后...");
            }

            @Override
            public void onPayFail(String msg, int state_code) {
                // Closes the dialog if one is showing, then shows the server message.
                dissmissProgressDialog();
                ToastUtil.show(UserVipBuyActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_tv:
                // Both branches send the same order_type; the channel only matters later, in the
                // order success callback. The plan is taken from the adapter's current selection.
                Buy buy = mAdapter.getItem(mAdapter.getSelected());
                if (mAlipayRb.isChecked()) {
                    mPayType = PAY_ALIPAY;
                } else {
                    mPayType = PAY_WEIXIN;
                }

                if (mPayType == PAY_ALIPAY) {
                    mVipBiz.request(buy.order_type);
                } else {
                    mVipBiz.request(buy.order_type);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the list callback, this resets both values first, so they reflect just the tapped
        // plan. For example, tapping a plan priced 198 leaves mTotalPrice at 198.
        mAdapter.setSelected(position);
        mGoodsIntro = "";
        mTotalPrice = 0;
        for (int i = 0; i < mBuys.size(); i++) {
            if (mAdapter.getSelected() == i) {
                mGoodsIntro = mGoodsIntro + mBuys.get(i).goods_name + " ";
                mTotalPrice = mTotalPrice + mBuys.get(i).price;
            }
        }
        if (mGoodsIntro.length() > 20) {
            mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
        }
    }

    /**
     * On success it opens OrderStateActivity with both the pay-state and buy-VIP flags true,
     * closes the dialog and finishes this screen.
     */
    @Override
    public void onPayOk() {
        ToastUtil.show(UserVipBuyActivity.this, "恭喜，支付成功");
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:pay_state", true);
        bundle.putBoolean("extra:buy_vip", true);
        startIntent(OrderStateActivity.class, bundle);
        dissmissProgressDialog();
        finish();
    }

    @Override
    public void onPayFail(String message) {
        dissmissProgressDialog();

        // An empty message falls back to a generic failure text.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(UserVipBuyActivity.this, "抱歉，支付失败");
        } else {
            ToastUtil.show(UserVipBuyActivity.this, message);
        }

    }

    /**
     * Builds a new dialog on each call and makes it cancelable, overriding the false set in
     * createLoadingDialog.
     */
    private void showProgressDialog(String mes) {
        mProgressDialog = createLoadingDialog(UserVipBuyActivity.this, mes);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates loading_dialog, starts the loading animation on its image and sets the tip text.
     * The dialog's content is the inner dialog_view layout, filling the dialog, and the dialog
     * starts non-cancelable.
     */
    public static Dialog createLoadingDialog(Context context, String text) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        tipTextView.setText(text);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

}
