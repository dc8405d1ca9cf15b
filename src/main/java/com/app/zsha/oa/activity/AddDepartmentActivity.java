/*
 * Collects a department name and posts it with the parent id to OA_ADD_DEPAETMENT. initialize
 * reads the parent id and name from the intent and shows the parent. onClick checks the trimmed
 * name, builds the body from DataManager's key and company id, and sends it through CommonHttpBiz.
 * Success closes the screen with RESULT_OK, while an error keeps it open and shows a toast.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 【OA】新增部门：extra:parent_id 上级部门（0 为顶级），extra:parent_name 上级名称；成功后返回 RESULT_OK
 */
public class AddDepartmentActivity extends BaseActivity implements View.OnClickListener {

    private EditText mTitleEt;
    private int mParentId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_add_department);
    }

    @Override
    protected void findView() {
        mTitleEt = (EditText) findViewById(R.id.department_title_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("添加部门").build();
        mParentId = getIntent().getIntExtra("extra:parent_id", 0);
        // An empty or missing parent name shows 无 after the label rather than leaving it blank.
        String parentName = getIntent().getStringExtra("extra:parent_name");
        ((TextView) findViewById(R.id.parent_name_tv)).setText("上级部门：" + (TextUtils.isEmpty(parentName) ? "无" : parentName));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            String title = mTitleEt.getText().toString().trim();
            // The check runs after trimming, so input made only of spaces is rejected and no
            // request is sent.
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show(this, "请输入部门名称");
                return;
            }
            JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
            try {
                json.put("title", title);
                json.put("parent_id", mParentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The lambdas return Unit.INSTANCE because CommonHttpBiz takes Kotlin function types,
            // which Java code must satisfy with an explicit Unit.
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                ToastUtil.show(this, "添加成功");
                setResult(RESULT_OK);
                finish();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).requestOA(HttpConstants.OA_ADD_DEPAETMENT, json, null);
        }
    }
}
