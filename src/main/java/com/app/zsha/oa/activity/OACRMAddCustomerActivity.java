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
import com.app.zsha.oa.bean.CrmCutomerDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 新建或编辑（"extra:is_edit"，客户 "extra:info"）客户；成功后 RESULT_OK 返回
 */
public class OACRMAddCustomerActivity extends BaseActivity {

    private EditText mNameEt, mCompanyEt, mPhoneEt, mAddressEt, mDetailEt;
    private Button mSaveBtn;
    private CrmCutomerDetailBean mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入客户姓名");
        layout.addView(mNameEt);
        mCompanyEt = new EditText(this);
        mCompanyEt.setHint("请输入公司名称");
        layout.addView(mCompanyEt);
        mPhoneEt = new EditText(this);
        mPhoneEt.setHint("请输入电话");
        layout.addView(mPhoneEt);
        mAddressEt = new EditText(this);
        mAddressEt.setHint("请输入地址");
        layout.addView(mAddressEt);
        mDetailEt = new EditText(this);
        mDetailEt.setHint("请输入备注");
        layout.addView(mDetailEt);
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
        if (getIntent().getBooleanExtra("extra:is_edit", false)) {
            mInfo = getIntent().getParcelableExtra("extra:info");
        }
        if (mInfo != null) {
            mNameEt.setText(mInfo.getName());
            mCompanyEt.setText(mInfo.getCompany_name());
            mPhoneEt.setText(mInfo.getPhone());
            mAddressEt.setText(mInfo.getAddress());
            mDetailEt.setText(mInfo.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtil.show(this, mNameEt.getHint().toString());
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", mInfo != null ? mInfo.getId() : "");
            params.put("name", mNameEt.getText().toString().trim());
            params.put("company_name", mCompanyEt.getText().toString().trim());
            params.put("phone", mPhoneEt.getText().toString().trim());
            params.put("address", mAddressEt.getText().toString().trim());
            params.put("description", mDetailEt.getText().toString().trim());
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(mInfo != null ? HttpConstants.OA_CRM_CUSTOMER_EDIT : HttpConstants.OA_CRM_CUSTOMER_ADD, params, null);
    }
}
