/*
 * Lets the user add or rename a customer source, intention or category, using a name field and a
 * save button built in code. initialize reads the kind index and the edit flag and prefills the
 * name. onClick checks the name, builds the body and posts it through CommonHttpBiz to the
 * endpoint picked by kind and mode. On success it returns RESULT_OK and closes; on error it shows
 * the message and stays open.
 */
package com.app.zsha.oa.newcrm.activity;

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
 * 新增或编辑（"extra:is_edit"，"extra:id"/"extra:name"）客户来源(0)、意向(1) 或类别(2)（"extra:from_where"）；成功后 RESULT_OK 返回
 */
public class OANewCRMAddCheckTypeActivity extends BaseActivity {

    private EditText mNameEt;
    private Button mSaveBtn;
    /**
     * Rows follow the kind index from "extra:from_where" (0 source, 1 intention, 2 category);
     * column 0 adds and column 1 edits. For example, from_where 1 with is_edit true posts to
     * OA_CRM_CUSTOMER_EDIT_INTENTION.
     */
    private static final String[][] URLS = {
            {HttpConstants.OA_CRM_CUSTOMER_ADD_SOURCE, HttpConstants.OA_CRM_CUSTOMER_EDIT_SOURCE},
            {HttpConstants.OA_CRM_CUSTOMER_ADD_INTENTION, HttpConstants.OA_CRM_CUSTOMER_EDIT_INTENTION},
            {HttpConstants.OA_CRM_CUSTOMER_ADD_CATEGORY, HttpConstants.OA_CRM_CUSTOMER_EDIT_CATEGORY}};
    /**
     * Uses the same row order as URLS, so the name is sent under the field that matches the
     * endpoint.
     */
    private static final String[] NAME_KEYS = {"source_name", "intention_name", "category_name"};
    /**
     * Defaults to 0 when the extra is absent; a value outside 0..2 makes the array lookups in
     * onClick throw.
     */
    private int mFromType;
    private boolean mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入名称");
        layout.addView(mNameEt);
        mSaveBtn = new Button(this);
        mSaveBtn.setText("保存");
        layout.addView(mSaveBtn);
        // The views are created here, not inflated, so findView and onClick reach them through
        // fields rather than layout ids.
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mFromType = getIntent().getIntExtra("extra:from_where", 0);
        mEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        mNameEt.setText(getIntent().getStringExtra("extra:name"));
    }

    @Override
    public void onClick(View v) {
        // An empty or whitespace-only name stops here and the hint is shown as the message.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtil.show(this, mNameEt.getHint().toString());
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // "id" is sent in both modes; when "extra:id" is absent the value is null, and
            // org.json's put then leaves the key out of the body.
            params.put("id", getIntent().getStringExtra("extra:id"));
            params.put(NAME_KEYS[mFromType], mNameEt.getText().toString().trim());
        } catch (JSONException e) {
        }
        // The callbacks return Unit.INSTANCE because CommonHttpBiz takes Kotlin function types.
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(URLS[mFromType][mEdit ? 1 : 0], params, null);
    }
}
