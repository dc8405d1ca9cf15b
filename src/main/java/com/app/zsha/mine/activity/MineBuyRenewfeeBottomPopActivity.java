/*
 * Renews a company package for one year from a bottom popup. initialize reads the package id,
 * company id and expiry info from the intent, shows the current expiry, and requests the renewal
 * price, which is stored in mAmount and shown per year. The open button requires the agreement box
 * to be ticked and a price to have arrived. It then requests a renewal order with the same params
 * and hands that order to MinePackageOpenPayActivity with from_where 3 before closing.
 */
package com.app.zsha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.bean.OrderPackageBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 公司套餐续费（底部弹窗）：extra:id 套餐 id，extra:company_id 公司，extra:info 当前到期信息。
 * 显示续费一年的价格，勾选协议后生成续费订单，进入 MinePackageOpenPayActivity 支付
 */
public class MineBuyRenewfeeBottomPopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Target for the price response, with fields named after its keys. Only total_amount is shown
     * on screen.
     */
    public static class RenewAmount {
        public String total_amount;
        public String combo_expire_time;
    }

    private CheckBox mCheckBox;
    private String mComboId;
    private String mCompanyId;
    /**
     * Stays null until the price request succeeds, and onClick treats null as "no order yet".
     */
    private RenewAmount mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_buy_renewfee_bottom_pop);
    }

    @Override
    protected void findView() {
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.immediately_open_tv).setOnClickListener(this);
        findViewById(R.id.right_close).setOnClickListener(this);
    }

    /**
     * Rebuilt on each call, so the price request and the order request send the same company,
     * combo_id and a year value of 1.
     */
    private JSONObject params() {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(mCompanyId);
        try {
            json.put("combo_id", mComboId);
            json.put("year", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void initialize() {
        mComboId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        MineAllPaidPackageBean info = getIntent().getParcelableExtra("extra:info");
        if (info != null && !TextUtils.isEmpty(info.getLatest_expire_time())) {
            ((TextView) findViewById(R.id.buy_time_tv)).setText("当前到期时间：" + info.getLatest_expire_time());
        }
        // Without a package id no price is fetched, mAmount stays null, and the open button then
        // does nothing.
        if (TextUtils.isEmpty(mComboId)) {
            return;
        }
        new CommonHttpBiz<>(RenewAmount.class).onSuccess(amount -> {
            mAmount = amount;
            ((TextView) findViewById(R.id.value_tv)).setText(amount.total_amount + "元/年");
            // Returning Unit.INSTANCE is how a Java lambda meets a Kotlin function type that
            // returns Unit.
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.MINE_RENEW_PACKAGE_GET_AMOUNT, params(), null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_close) {
            finish();
        } else if (v.getId() == R.id.immediately_open_tv) {
            if (!mCheckBox.isChecked()) {
                ToastUtil.show(this, "请先阅读并同意套餐认购协议");
                return;
            }
            // With the box ticked but no price yet, because the request is still loading, has
            // failed or had no id, the tap returns silently with no toast.
            if (mAmount == null) {
                return;
            }
            new CommonHttpBiz<>(OrderPackageBean.class).onSuccess(order -> {
                Intent intent = new Intent(this, MinePackageOpenPayActivity.class);
                intent.putExtra("extra:info", order);
                // 3 is the from_where value that MineCommentBuyBottomPopActivity's comment lists
                // for a company.
                intent.putExtra("extra:from_where", 3);
                startActivity(intent);
                finish();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).request(HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER, params(), null);
        }
    }
}
