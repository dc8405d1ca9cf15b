/*
 * Form for writing a follow-up note on the purchase order given in "extra:id". It rejects text
 * that is empty after trimming, posts the note with the stored token, and on success returns
 * RESULT_OK and closes. On an error the message is shown and the form stays open for another try.
 */
package com.app.zsha.oa.purchase.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 给采购单 "extra:id" 写跟进记录；成功后 RESULT_OK 返回
 */
public class OAPurchaseAddFollowUpActivity extends BaseActivity {

    private EditText mContentEt;
    private Button mSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mContentEt = new EditText(this);
        mContentEt.setHint("请输入跟进内容");
        mSaveBtn = new Button(this);
        mSaveBtn.setText("提交");
        layout.addView(mContentEt);
        layout.addView(mSaveBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mSaveBtn.setOnClickListener(this);
    }

    /**
     * Nothing to prepare; the form starts empty.
     */
    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is what gets sent, so leading and trailing spaces are dropped.
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入跟进内容");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The order id from the intent is sent under the key "business_id".
            params.put("business_id", getIntent().getStringExtra("extra:id"));
            params.put("content", content);
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_PURCHASE_ADD_FOLLOWUP, params, null);
    }
}
