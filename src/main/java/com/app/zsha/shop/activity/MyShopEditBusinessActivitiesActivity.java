/*
 * Collects a full amount and a reduce amount for one shop discount and posts them to the server.
 * initialize fills both fields from the parcelable item when one was passed. In submit, that same
 * item decides whether an id is sent and whether the add or the edit endpoint is called. On
 * success the screen returns RESULT_OK and closes; on error the server message is shown as a toast
 * and the form stays open.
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

import org.json.JSONException;
import org.json.JSONObject;

import com.app.zsha.shop.bean.BusinessActivitiesAddPrenfent;

import kotlin.Unit;

/**
 * Adds (status "0") or edits ("extra:business_add_preferent") one discount of the shop activity "extra:business_activity_id".
 */
public class MyShopEditBusinessActivitiesActivity extends BaseActivity {

    /**
     * Null when adding a new discount; when set, its id goes into the request and the edit
     * endpoint is used instead of the add one.
     */
    private BusinessActivitiesAddPrenfent mItem;
    private EditText m_full_et;
    private EditText m_reduce_et;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.business_edit_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("满减活动").build();
        m_full_et = (EditText) findViewById(R.id.full_et);
        m_reduce_et = (EditText) findViewById(R.id.reduce_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Read in initialize, after findView has bound both EditTexts, so the saved amounts can be
        // written into them.
        mItem = getIntent().getParcelableExtra("extra:business_add_preferent");
        if (mItem != null) {
            m_full_et.setText(mItem.full);
            m_reduce_et.setText(mItem.reduce);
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
        String full = m_full_et.getText().toString().trim();
        String reduce = m_reduce_et.getText().toString().trim();
        // Both amounts only need to be non-empty after trimming; no numeric check is made, so text
        // such as "100" and "10" is sent exactly as typed.
        if (TextUtils.isEmpty(full)) {
            ToastUtil.show(this, "请输入满额");
            return;
        }
        if (TextUtils.isEmpty(reduce)) {
            ToastUtil.show(this, "请输入减额");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("full", full);
            json.put("reduce", reduce);
            // If the caller passed no activity id, put receives null, and JSONObject.put with a
            // null value removes the key instead of sending it.
            json.put("activity_id", getIntent().getStringExtra("extra:business_activity_id"));
            if (mItem != null) {
                json.put("id", mItem.id);
            }
        } catch (JSONException e) {
            // A JSONException only skips the puts after it; the request below is still sent with
            // the fields already added.
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(result -> {
            ToastUtil.show(this, "提交成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(mItem == null ? HttpConstants.MY_SHOP_ADD_PRICE : HttpConstants.MY_SHOP_EDIT_PRICE, json, null);
    }
}
