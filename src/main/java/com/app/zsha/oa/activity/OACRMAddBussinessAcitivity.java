/*
 * Creates a business opportunity, with a name and an amount, for the customer in "extra:id". The
 * form is built in code. Save posts it with the current token and company id. Success returns
 * RESULT_OK and closes the page, while an error keeps it open with the server message.
 */
package com.app.zsha.oa.activity;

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
 * 给客户 "extra:id" 新建商机（名称、金额）；成功后 RESULT_OK 返回
 */
public class OACRMAddBussinessAcitivity extends BaseActivity {

    private EditText mNameEt, mMoneyEt;
    private Button mSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入商机名称");
        layout.addView(mNameEt);
        mMoneyEt = new EditText(this);
        mMoneyEt.setHint("请输入金额");
        layout.addView(mMoneyEt);
        mSaveBtn = new Button(this);
        mSaveBtn.setText("保存");
        layout.addView(mSaveBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        // Only the name is checked, and its hint doubles as the warning text. The amount is sent
        // as typed, empty included, with no number check here.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtil.show(this, mNameEt.getHint().toString());
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("customer_id", getIntent().getStringExtra("extra:id"));
            params.put("name", mNameEt.getText().toString().trim());
            params.put("money", mMoneyEt.getText().toString().trim());
        } catch (JSONException e) {
        }
        // The response body is not used; a successful request alone closes the page.
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_CRM_BUSINESS_ADD, params, null);
    }
}
