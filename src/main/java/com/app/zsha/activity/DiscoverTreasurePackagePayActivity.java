/*
 * Places a treasure order on the server as soon as the screen opens, then lets the embedded
 * PayFragment pay for it. initialize reads the amount, share count, message and a PoiItem from the
 * intent and shows a summary. It sets the fragment's subject, body, button text and purpose, then
 * posts those values with the user's token to SEND_DISCOVER_TREASURE. The returned OrderVip
 * supplies the pay id and the amount the fragment charges. When the fragment reports success, the
 * screen returns RESULT_OK to its caller; after a failed payment it stays open.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.fragment.PayFragment;
import com.app.zsha.shop.bean.OrderVip;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import kotlin.Unit;

/**
 * Pays for burying a treasure: the amount ("extra:treasure_num") split into "extra:treasure_size"
 * shares at the place "extra:location_lat", with a message. The treasure order is placed first and
 * then paid; only a paid treasure is buried.
 */
public class DiscoverTreasurePackagePayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {

    /**
     * Found by id in the layout, so the layout must contain a PayFragment under R.id.pay_fragment;
     * it is configured before the order request is sent.
     */
    private PayFragment mPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.discover_treasure_pay_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("埋宝藏").build();
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
    }

    @Override
    protected void initialize() {
        String amount = getIntent().getStringExtra("extra:treasure_num");
        String size = getIntent().getStringExtra("extra:treasure_size");
        // This extra must hold a PoiItem, whose coordinates and title become the latitude,
        // longitude and address fields; without it the later getLatLonPoint call throws.
        PoiItem poi = getIntent().getParcelableExtra("extra:location_lat");
        ((TextView) findViewById(R.id.treasure_tv)).setText(size + "个宝藏共" + amount + "元");
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("宝藏");
        mPayFragment.setBody("宝藏");
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setPayPurpose("treasure");
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // amount and number are sent as the strings received, e.g. "10" and "5", which the
            // summary above shows as 5个宝藏共10元.
            json.put("amount", amount);
            json.put("number", size);
            json.put("msg", getIntent().getStringExtra("extra:treasure_message"));
            json.put("latitude", poi.getLatLonPoint().getLatitude());
            json.put("longitude", poi.getLatLonPoint().getLongitude());
            json.put("address", poi.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment charges the server's order_amount, converted to BigDecimal, rather than the
        // amount extra; on error only a toast is shown and no pay id is set.
        new CommonHttpBiz<>(OrderVip.class).onSuccess(order -> {
            mPayFragment.setPayId(order.pay_id);
            mPayFragment.setPayment(new BigDecimal(order.order_amount));
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.SEND_DISCOVER_TREASURE, json, null);
    }

    @Override
    public void onPayResultOk() {
        // RESULT_OK tells the caller the treasure was paid for.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayResultFail(String message) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
