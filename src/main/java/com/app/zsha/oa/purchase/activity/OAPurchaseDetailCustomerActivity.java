/*
 * Shows one supplier's details, fetched by the id in "extra:user_id". The edit and delete buttons
 * are visible only when "extra:permission" is true. load() fetches the supplier and keeps it in
 * mBean; edit hands that bean to OAPurchaseAddCutomerActivity for a result, and a RESULT_OK coming
 * back runs load() again. Delete posts the same parameters to the delete endpoint and closes the
 * screen on success. Neither button does anything until the first load has succeeded.
 */
package com.app.zsha.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.purchase.bean.PurchaseSupplierBean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 供应商 "extra:user_id" 的详情；有采购权限时可编辑、删除
 */
public class OAPurchaseDetailCustomerActivity extends BaseActivity {

    private TextView mInfoTv;
    private Button mEditBtn, mDeleteBtn;
    /**
     * Null until the first load succeeds; onClick uses this to ignore taps that come before the
     * data.
     */
    private PurchaseSupplierBean mBean;
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mInfoTv = new TextView(this);
        mEditBtn = new Button(this);
        mEditBtn.setText("编辑");
        mDeleteBtn = new Button(this);
        mDeleteBtn.setText("删除");
        layout.addView(mInfoTv);
        layout.addView(mEditBtn);
        layout.addView(mDeleteBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        setViewsOnClick(this, mEditBtn, mDeleteBtn);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mEditBtn.setVisibility(mPermission ? View.VISIBLE : View.GONE);
        mDeleteBtn.setVisibility(mPermission ? View.VISIBLE : View.GONE);
        load();
    }

    /**
     * Builds a fresh object on every call; load and delete send the same token, company id and
     * supplier id.
     */
    private JSONObject params() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", getIntent().getStringExtra("extra:user_id"));
        } catch (JSONException e) {
        }
        return params;
    }

    private void load() {
        new CommonHttpBiz<>(PurchaseSupplierBean.class).onSuccess(bean -> {
            mBean = bean;
            // Each getter's value is joined into the text as it is, so a null field prints as
            // "null"; the owner line shows the member id itself.
            mInfoTv.setText(bean.getCompany_name() + "\n对接人：" + bean.getName() + "\n电话：" + bean.getPhone()
                    + "\n地址：" + bean.getAddress() + "\n类别：" + bean.getCategory_name() + "\n负责人：" + bean.getMember_id());
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_PURCHASE_SUPPLIER_DETAIL, params(), null);
    }

    @Override
    public void onClick(View v) {
        if (mBean == null) {
            return;
        }
        if (v == mEditBtn) {
            Intent intent = new Intent(this, OAPurchaseAddCutomerActivity.class);
            intent.putExtra("extra:is_edit", true);
            // putExtra accepts the bean only as a Serializable or Parcelable, so
            // PurchaseSupplierBean must be one of them.
            intent.putExtra("extra:info", mBean);
            intent.putExtra("extra:permission", mPermission);
            // The read permission is passed on unchanged from this screen's own intent, with false
            // as the default.
            intent.putExtra("extra:read_permission", getIntent().getBooleanExtra("extra:read_permission", false));
            // Request code 1 is the only one started here, and onActivityResult does not check it.
            startActivityForResult(intent, 1);
            return;
        }
        // With the edit case returned above, any other tap is the delete button.
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "删除成功");
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_PURCHASE_DELETON_SUPPLIER_CUSTOMER, params(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a successful edit so the text and mBean show the saved values.
        if (resultCode == RESULT_OK) {
            load();
        }
    }
}
