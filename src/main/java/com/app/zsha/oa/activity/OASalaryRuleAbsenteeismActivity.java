/*
 * Edits the absenteeism deduction multiple in the company salary settings. The current value comes
 * from the object held by App, which OASalaryRuleActivity stores before opening this screen, and
 * is prefilled into the field. Saving validates the text and sends it through
 * OASetCompanySalaryBiz. Its success callback returns RESULT_OK and closes the screen, while a
 * failure only shows the message.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.utils.TitleBuilder;

//旷工扣款
public class OASalaryRuleAbsenteeismActivity extends BaseActivity implements View.OnClickListener {
    private SalaryCompany salaryCompany = null;
    private OASetCompanySalaryBiz setCompanySalaryBiz;

    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extras) {
        setContentView(R.layout.oa_activity_salary_rule_absenteeism);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText("旷工扣款规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String json) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(final String message, int status) {
                ToastUtil.show(mContext, message);
            }
        });
        // The cast assumes App currently holds a SalaryCompany; a null object or an empty
        // absenteeism_num leaves the field blank.
        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        if (salaryCompany != null && !TextUtils.isEmpty(salaryCompany.absenteeism_num)) {
            et.setText(salaryCompany.absenteeism_num);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_save:
                String string = et.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    ToastUtil.show(mContext, "请输入扣款倍数");
                    return;
                }
                // Rejects text that ends in a dot, such as "2.", while "2.5" passes on to the
                // parse below.
                if (string.contains(".") && string.endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    return;
                }
                double multiple = Double.valueOf(string);
                // The limit is inclusive: 3 is accepted and 3.01 is rejected, while any value up
                // to 3 goes through.
                if (multiple > 3) {
                    ToastUtil.show(mContext, "最多不超过3倍");
                    return;
                }
                // The raw text is sent rather than the parsed double, so "2.50" goes out exactly
                // as typed; the screen stays open until onSuccess finishes it.
                setCompanySalaryBiz.request(3, null, null, null, null, null, string, null, null, null, null, null, null);
                break;
        }
    }
}
