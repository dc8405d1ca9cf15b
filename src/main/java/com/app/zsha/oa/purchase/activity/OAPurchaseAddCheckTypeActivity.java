/*
 * Form with one name field and a save button that either creates a supplier category or renames an
 * existing one. The intent's "extra:is_edit" chooses the endpoint and decides whether "extra:id"
 * is sent, and "extra:name" pre-fills the field. On success the activity returns RESULT_OK and
 * closes; on failure it stays open and shows the server message.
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
 * 新增或编辑（"extra:is_edit"，类别 "extra:id"/"extra:name"）供应商类别；成功后 RESULT_OK 返回
 */
public class OAPurchaseAddCheckTypeActivity extends BaseActivity {

    private EditText mNameEt;
    private Button mSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入类别名称");
        mSaveBtn = new Button(this);
        mSaveBtn.setText("保存");
        layout.addView(mNameEt);
        layout.addView(mSaveBtn);
        setContentView(layout);
    }

    @Override
    protected void findView() {
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // With no "extra:name", as when adding a new category, the field simply starts empty.
        mNameEt.setText(getIntent().getStringExtra("extra:name"));
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a name of only spaces, such as "  ", becomes empty and is rejected
        // below.
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入类别名称");
            return;
        }
        boolean edit = getIntent().getBooleanExtra("extra:is_edit", false);
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("category_name", name);
            // Only an edit sends the category id; a new category is identified by the server.
            if (edit) {
                params.put("id", getIntent().getStringExtra("extra:id"));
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
        }).request(edit ? HttpConstants.OA_PURCHASE_EDIT_CHECK_TYPE : HttpConstants.OA_PURCHASE_ADD_CHECK_TYPE, params, null);
    }
}
