/*
 * Creates a warehouse for the company whose id arrives as "extra:shop_id". The page is a name
 * field above a save button. Tapping save checks the trimmed name and posts it with the current
 * token. On success it returns RESULT_OK and closes; on error it shows the server message and
 * stays open.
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
 * 新建仓库（企业 id 为 "extra:shop_id"）；成功后 RESULT_OK 返回
 */
public class OAAddWareHouseActivity extends BaseActivity {

    private EditText mNameEt;
    private Button mSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The layout is built in code rather than inflated, so findView only has to wire the
        // button that was already created here.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEt = new EditText(this);
        mNameEt.setHint("请输入仓库名称");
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
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed first, so a whitespace-only name counts as empty and is rejected
        // before any request is made.
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入仓库名称");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", getIntent().getStringExtra("extra:shop_id"));
            params.put("depot_name", name);
        } catch (JSONException e) {
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "创建仓库成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.OA_ADD_WAREHOUSE, params, null);
    }
}
