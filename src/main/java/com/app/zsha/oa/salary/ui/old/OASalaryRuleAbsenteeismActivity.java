/*
 * Edits the absenteeism deduction multiple, prefilling the field from the SalaryCompany object
 * left in the App singleton. The submit button validates the entry before sending it through
 * OASetCompanySalaryBiz. On success the screen returns RESULT_OK and closes, which makes
 * OASalaryRuleActivity reload its rules and tick the absenteeism box. On failure the server
 * message is shown as a toast.
 */
package com.app.zsha.oa.salary.ui.old;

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

/**
 * 旷工扣款规则
 */

public class OASalaryRuleAbsenteeismActivity extends BaseActivity implements View.OnClickListener {
    private EditText et;
    /**
     * Stays null when the opener stored nothing, and in that case the field starts empty.
     */
    private SalaryCompany t=null;
    private OASetCompanySalaryBiz setCompanySalaryBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.oa_activity_salary_rule_absenteeism);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("旷工扣款规则").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        builder.build();

        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });

        t = (SalaryCompany) App.getInstance().getObject();
        if(t!=null&&!TextUtils.isEmpty(t.absenteeism_num)){
            et.setText(t.absenteeism_num);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_submit:
                String num = et.getText().toString();
                if(TextUtils.isEmpty(num)){
                    ToastUtil.show(mContext,"请输入扣款倍数");
                    return;
                }
                // Rejects a trailing dot such as "2.", which is an incomplete number. The contains
                // test is already implied by endsWith.
                if(num.contains(".")&&num.endsWith(".")){
                    ToastUtil.show(mContext,"请输入正确的数值");
                    return;
                }
                // Caps the multiple at 3, with exactly 3 allowed. For example, 2.5 passes and 3.5
                // is rejected.
                if(Double.valueOf(num)>3){
                    ToastUtil.show(mContext,"最多不超过3倍");
                    return;
                }
                // Only the seventh argument carries a value: the entered text, sent unchanged.
                // Every other field is sent as null.
                setCompanySalaryBiz.request(3, null, null, null, null, null, num, null, null, null, null, null, null);
                break;
        }
    }
}
