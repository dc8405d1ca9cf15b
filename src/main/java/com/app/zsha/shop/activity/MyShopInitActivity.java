/*
 * Checks the user's real-name status, then sends the shop name, address and phone to the create
 * endpoint. initialize runs the check once on entry, and for any auth value other than 1 it opens
 * real-name setup and closes this screen. submit validates only the name and address, posts the
 * form with the session token, and on success returns RESULT_OK and closes. A server error is
 * shown as a toast and the form stays open.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.setting.activity.SettingRealNameActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * Opens a shop: its name, address and telephone. Only a real-name user may open one.
 */
public class MyShopInitActivity extends BaseActivity {

    private EditText m_name_et;
    private EditText m_address_et;
    private EditText m_phone_et;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.shop_init_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("开店").build();
        m_name_et = (EditText) findViewById(R.id.name_et);
        m_address_et = (EditText) findViewById(R.id.address_et);
        m_phone_et = (EditText) findViewById(R.id.phone_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Any auth value other than 1, for example 0, redirects the user. startIntent is called
        // before finish so the real-name screen opens as this one closes.
        if (DaoSharedPreferences.getInstance().getAuth() != 1) {
            ToastUtil.show(this, "您尚未实名，请前往实名认证！");
            startIntent(SettingRealNameActivity.class);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            submit();
        }
    }

    private void submit() {
        String store_name = m_name_et.getText().toString().trim();
        String address = m_address_et.getText().toString().trim();
        // The telephone is not validated, so leaving it blank sends an empty string.
        String telephone = m_phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(store_name)) {
            ToastUtil.show(this, "请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(this, "请输入店铺地址");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The token saved in DaoSharedPreferences is sent as key.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("store_name", store_name);
            json.put("address", address);
            json.put("telephone", telephone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Object.class is the response type because only success or failure is used; the result
        // body is never read.
        new CommonHttpBiz<>(Object.class).onSuccess(result -> {
            ToastUtil.show(this, "提交成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.CREATE_SHOP, json, null);
    }
}
