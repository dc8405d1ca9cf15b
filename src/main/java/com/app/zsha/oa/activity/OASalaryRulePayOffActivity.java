/*
 * Lets the user choose the monthly salary pay day from a bottom wheel of "2日" to "28日" and saves
 * it. The current grant_time from the SalaryCompany held by App is shown with "日" appended, so
 * both a loaded day and a picked day end in that character. On confirm the character is stripped
 * and the bare number is sent as the last argument of request type 5. On success the screen
 * returns RESULT_OK and closes.
 */
package com.app.zsha.oa.activity;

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

public class OASalaryRulePayOffActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv;
    private ArrayList<String> counts = new ArrayList<String>();
    OASetCompanySalaryBiz setCompanySalaryBiz;
    private SalaryCompany salaryCompany=null;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_payoff);
    }

    @Override
    protected void findView() {
        tv=(TextView)findViewById(R.id.tv);
        findViewById(R.id.ll).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // Runs i from 2 to 28 inclusive, giving 27 entries, so index 0 is "2日" and index 26 is
        // "28日".
        for (int i=2;i<29;i++){
            counts.add((i)+"日");
        }

        new TitleBuilder(this)
                .setTitleText("设置薪资发放日")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        setCompanySalaryBiz=new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                OASalaryRulePayOffActivity.this.setResult(RESULT_OK);
                OASalaryRulePayOffActivity.this.finish();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(mContext,errorMsg);
            }
        });

        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        if (salaryCompany!=null&&!TextUtils.isEmpty(salaryCompany.grant_time)){
            tv.setText(salaryCompany.grant_time+"日");
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll:
                Util.alertBottomWheelCustomOption(this, "选择每月工资发放日", counts, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The wheel position indexes counts directly: position 3 shows "5日".
                        tv.setText(counts.get(postion));
                    }

                },0);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvSure:

                String day=tv.getText().toString();
                // The label still reads "请选择" only when no day was loaded and none was picked.
                if (day.equals("请选择")){
                    ToastUtil.show(mContext,"请选择");
                    return;
                }

                // Drops the trailing "日" before sending, so "15日" is sent as "15".
                setCompanySalaryBiz.request(5, null, null, null, null, null, null, null, null, null, null, null, day.substring(0,day.length()-1));

                break;
        }


    }
}
