/*
 * Lets the user enter or edit the name of one custom salary or deduction type and returns it to
 * the caller as an activity result. initialize reads the starting text and a type id from the
 * launching Intent and picks the hint and title from them. Save returns the text under
 * "extra:date" with RESULT_OK, while the back button finishes without setting a result.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OAJobSalaryDiyAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText et;
    /**
     * Label for the item kind, set in initialize and reused in the empty-input toast, so onClick
     * depends on initialize having run.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleName) {
        setContentView(R.layout.oa_activity_job_salary_diyadd);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);

        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String content = getIntent().getStringExtra("extra:content");
        // A missing type_id defaults to 1, which gives the salary label; any other value, e.g. 2,
        // gives the deduction label.
        int type_id = getIntent().getIntExtra("extra:type_id", 1);
        name = type_id == 1 ? "薪资" : "扣款项";
        et.setHint("请输入自定义" + name +"类型名称");
        String title = "";
        // Empty or missing content means add mode; otherwise the existing name is prefilled and
        // the title switches to edit.
        if (TextUtils.isEmpty(content)) {

            title = "新增自定义" + name + "类型";
        } else {
            et.setText(content);
            title = "编辑";
        }

        new TitleBuilder(OAJobSalaryDiyAddActivity.this).setTitleText(title)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.tv_save:
                // Blank input is refused with a toast, and the screen stays open so the user can
                // type a name.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ToastUtil.show(mContext, "请输入自定义" + name + "类型名称");
                    return;
                }

                Intent data = new Intent();
                // The caller reads the entered name back from the "extra:date" key.
                data.putExtra("extra:date", et.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

}
