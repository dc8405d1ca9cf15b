/*
 * Creates or edits a CRM customer. Five text fields and three picker rows are built in code. Each
 * picker row opens the type chooser for its slot (0 source, 1 intention, 2 category), and the
 * chosen id and name come back through onActivityResult. Edit mode needs "extra:is_edit" true and
 * a non-null "extra:info"; it prefills the fields and posts to the edit endpoint with the
 * customer's id. Otherwise save posts to the add endpoint with an empty id.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CrmCutomerDetailBean;
import com.app.zsha.oa.newcrm.activity.OANewCrmSelectTypeActivity;
import com.app.zsha.oa.newcrm.bean.OANewCrmSelectTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 新建或编辑（"extra:is_edit"，客户 "extra:info"）客户；来源、意向业务、类别在 OANewCrmSelectTypeActivity 中选；成功后 RESULT_OK 返回
 */
public class OACRMAddCustomerActivity extends BaseActivity {

    private EditText mNameEt, mCompanyEt, mPhoneEt, mAddressEt, mDetailEt;
    private Button mSaveBtn;
    /**
     * Index i of mTypeTvs, mTypeIds and the key array in onClick always refers to the same kind: 0
     * source, 1 intention, 2 category.
     */
    private final TextView[] mTypeTvs = new TextView[3];
    /**
     * An empty string means nothing is picked, and empty ids are left out of the request.
     */
    private final String[] mTypeIds = {"", "", ""};
    private CrmCutomerDetailBean mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入客户姓名");
        mNameEt.setId(com.app.zsha.R.id.customer_name_et);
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
        String[] typeHints = {"请选择客户来源", "请选择意向业务", "请选择客户类别"};
        for (int i = 0; i < 3; i++) {
            mTypeTvs[i] = new TextView(this);
            mTypeTvs[i].setHint(typeHints[i]);
            mTypeTvs[i].setPadding(16, 24, 16, 24);
            layout.addView(mTypeTvs[i]);
        }
        mSaveBtn = new Button(this);
        mSaveBtn.setText("保存");
        layout.addView(mSaveBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mSaveBtn.setOnClickListener(this);
        for (int i = 0; i < 3; i++) {
            final int type = i;
            // The chooser receives the slot as "extra:from_where" and the slot's current id as
            // "extra:goods_id"; all three rows use request code 1.
            mTypeTvs[i].setOnClickListener(v -> startActivityForResult(new Intent(this, OANewCrmSelectTypeActivity.class)
                    .putExtra("extra:from_where", type).putExtra("extra:goods_id", mTypeIds[type]), 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. The slot comes from "extra:type_id" in the result and
        // defaults to 0, so a result without it updates the source slot.
        if (resultCode != RESULT_OK || data == null) return;
        int type = data.getIntExtra("extra:type_id", 0);
        OANewCrmSelectTypeBean bean = data.getParcelableExtra("extra:goods_type");
        if (bean != null) {
            mTypeIds[type] = bean.getId();
            // The name shown depends on the slot: source_name for 0, intention_name for 1,
            // category_name otherwise.
            mTypeTvs[type].setText(type == 0 ? bean.getSource_name() : type == 1 ? bean.getIntention_name() : bean.getCategory_name());
        } else if (data.getBooleanExtra("extra:delete", false)) {
            mTypeIds[type] = "";
            mTypeTvs[type].setText("");
        }
    }

    @Override
    protected void initialize() {
        // mInfo is read only when "extra:is_edit" is true, so an info passed without the flag
        // still opens a blank add form.
        if (getIntent().getBooleanExtra("extra:is_edit", false)) {
            mInfo = getIntent().getParcelableExtra("extra:info");
        }
        if (mInfo != null) {
            mNameEt.setText(mInfo.getName());
            mCompanyEt.setText(mInfo.getCompany_name());
            mPhoneEt.setText(mInfo.getPhone());
            mAddressEt.setText(mInfo.getAddress());
            mDetailEt.setText(mInfo.getDescription());
            // Only the type names are prefilled and mTypeIds stay empty, so an edit sends a type
            // id only for slots picked again on this page.
            mTypeTvs[0].setText(mInfo.getSource_name());
            mTypeTvs[1].setText(mInfo.getIntention_name());
            mTypeTvs[2].setText(mInfo.getCategory_name());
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
            // A new customer is posted with an empty id.
            params.put("id", mInfo != null ? mInfo.getId() : "");
            params.put("name", mNameEt.getText().toString().trim());
            params.put("company_name", mCompanyEt.getText().toString().trim());
            params.put("phone", mPhoneEt.getText().toString().trim());
            params.put("address", mAddressEt.getText().toString().trim());
            params.put("description", mDetailEt.getText().toString().trim());
            String[] typeKeys = {"source_id", "intention_id", "category_id"};
            for (int i = 0; i < 3; i++) {
                if (!TextUtils.isEmpty(mTypeIds[i])) params.put(typeKeys[i], mTypeIds[i]);
            }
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
