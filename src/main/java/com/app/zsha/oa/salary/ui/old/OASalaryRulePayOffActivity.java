/*
 * Lets the user pick a monthly salary pay day from a bottom wheel and submits it. initialize()
 * fills the wheel choices, shows any saved grant_time from the SalaryCompany held by App, and
 * prepares the submit callback. Submit strips the trailing 日 from the label and sends the number
 * as request type 5; success closes the screen with RESULT_OK.
 */
package com.app.zsha.oa.salary.ui.old;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 此类描述的是：福利薪酬-设置薪资发放日
 */

public class OASalaryRulePayOffActivity extends BaseActivity implements View.OnClickListener {

    OASetCompanySalaryBiz setCompanySalaryBiz;
    private TextView tv;
    /**
     * Wheel labels "2日" through "28日", filled once in initialize().
     */
    private ArrayList<String> counts = new ArrayList<>();
    private SalaryCompany company = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraKey) {
        setContentView(R.layout.oa_activity_salary_rule_payoff);
    }

    @Override
    protected void findView() {
        tv = (TextView) findViewById(R.id.tv);
        findViewById(R.id.ll).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // i runs from 2 to 28, giving 27 labels; the position the wheel reports indexes this list
        // directly.
        for (int i = 2; i < 29; i++) {
            counts.add(i + "日");
        }
        new TitleBuilder(this)
                .setTitleText("设置薪资发放日")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int status) {
                ToastUtil.show(mContext, msg);
            }
        });
        company = (SalaryCompany) App.getInstance().getObject();
        if (company != null && !TextUtils.isEmpty(company.grant_time)) {
            // The saved day is shown with 日 appended so submit can strip the last character as it
            // does for a wheel pick; a saved "15" shows as "15日".
            tv.setText(company.grant_time + "日");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll:
                Util.alertBottomWheelCustomOption(this, "选择每月工资发放日", counts, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        tv.setText(counts.get(postion));
                    }
                }, 0);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvSubmit:
                String s = tv.getText().toString();
                // A label still reading 请选择 means no day was picked or loaded.
                if (s.equals("请选择")) {
                    ToastUtil.show(mContext, "请选择");
                    return;
                }
                // Dropping the last character turns "15日" into "15", which is sent as the final
                // argument while every other argument is null.
                setCompanySalaryBiz.request(5, null, null, null, null, null, null, null, null, null, null,
                        null, s.substring(0, s.length() - 1));

                break;
        }
    }
}
