/*
 * Shows which salary rules the company has set up, with one checkbox per rule, and opens the
 * screen for a rule when its row is tapped. initialize fetches the company settings through
 * OASetCompanySalaryBiz. Each successful response is parsed into salaryCompany, and every checkbox
 * is recomputed from it. Before a rule screen opens, the current salaryCompany is stored on App
 * for that screen to read. When one of those screens returns RESULT_OK, its box is checked at once
 * and the settings are fetched again.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.attendance.ui.OAAttendanceAddClassHourSalayActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceOvertimeRulesIndexActivity;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.salary.ui.old.OASalaryRuleLateActivity;
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

//设置相关规则
public class OASalaryRuleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The latest parsed settings: null until the first response parses, and left at the old value
     * when a later response fails to parse.
     */
    private SalaryCompany salaryCompany = null;
    private OASetCompanySalaryBiz setCompanySalaryBiz;

    //迟到,早退,旷工扣款,五险一金,发薪日,审批流程,加班规则,课时工资
    private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb9, cb10;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extras) {
        setContentView(R.layout.oa_activity_salary_rule);
    }

    @Override
    protected void findView() {
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);
        cb5 = (CheckBox) findViewById(R.id.cb5);
        cb6 = (CheckBox) findViewById(R.id.cb6);
        cb9 = (CheckBox) findViewById(R.id.cb9);
        cb10 = (CheckBox) findViewById(R.id.cb10);

        findViewById(R.id.rl1).setOnClickListener(this);
        findViewById(R.id.rl2).setOnClickListener(this);
        findViewById(R.id.rl3).setOnClickListener(this);
        findViewById(R.id.rl4).setOnClickListener(this);
        findViewById(R.id.rl5).setOnClickListener(this);
        // setViewsOnClick makes this activity the listener for every row, including rl6, rl9 and
        // rl10, which the single calls above leave out.
        setViewsOnClick(this,
                findViewById(R.id.rl1),
                findViewById(R.id.rl2),
                findViewById(R.id.rl3),
                findViewById(R.id.rl4),
                findViewById(R.id.rl5),
                findViewById(R.id.rl6),
                findViewById(R.id.rl9),
                findViewById(R.id.rl10)
        );
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText("设置相关规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String json) {
                // A JsonSyntaxException is swallowed, so salaryCompany keeps its previous value
                // and the boxes below are recomputed from it; the null check stops here only
                // before any parse has succeeded.
                try {
                    Gson gson = new Gson();
                    salaryCompany = gson.fromJson(json, SalaryCompany.class);
                } catch (JsonSyntaxException e) {
                }
                if (salaryCompany == null) {
                    return;
                }
                cb1.setChecked(salaryCompany.late != null);
                cb2.setChecked(salaryCompany.leave_early != null);
                // A missing value and "0" both count as unset, so "0" leaves the box clear and
                // "1.5" checks it; grant_time below follows the same rule.
                if (salaryCompany.absenteeism_num == null || salaryCompany.absenteeism_num.equals("0")) {
                    cb3.setChecked(false);
                } else {
                    cb3.setChecked(true);
                }
                // Insurance counts as set only when all three city fields are non-null, whatever
                // their contents.
                if (salaryCompany.city != null &&
                        salaryCompany.this_city_insurance != null &&
                        salaryCompany.not_city_insurance != null) {
                    cb4.setChecked(true);
                } else {
                    cb4.setChecked(false);
                }
                if (salaryCompany.grant_time == null || salaryCompany.grant_time.equals("0")) {
                    cb5.setChecked(false);
                } else {
                    cb5.setChecked(true);
                }
                // Approval needs both checker_ids and originator_member to be non-empty; if either
                // is null or empty, the box is cleared.
                if (TextUtils.isEmpty(salaryCompany.checker_ids) || TextUtils.isEmpty(salaryCompany.originator_member)) {
                    cb6.setChecked(false);
                } else {
                    cb6.setChecked(true);
                }
                // Overtime and class-hour salary count as set when their lists hold at least one
                // entry.
                if (salaryCompany.over_time_list != null && salaryCompany.over_time_list.size() > 0) {
                    cb9.setChecked(true);
                } else {
                    cb9.setChecked(false);
                }
                if (salaryCompany.salary_rule_list != null && salaryCompany.salary_rule_list.size() > 0) {
                    cb10.setChecked(true);
                } else {
                    cb10.setChecked(false);
                }
            }

            @Override
            public void onFailure(final String message, int status) {
                ToastUtil.show(mContext, message);
            }
        });
        // Results arrive only through the callback above, which is where the boxes are set from
        // the data.
        setCompanySalaryBiz.getData("");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK starts a fresh fetch. The box checked below shows at once and is then
        // recomputed from the fetched data when onSuccess runs. A rule screen that returns any
        // other result changes nothing.
        if (resultCode == RESULT_OK) {
            setCompanySalaryBiz.getData("");
            switch (requestCode) {
                case 1:
                    cb1.setChecked(true);
                    break;
                case 2:
                    cb2.setChecked(true);
                    break;
                case 3:
                    cb3.setChecked(true);
                    break;
                // Code 4 also passes the security screen's result data on as this activity's own
                // result, so the screen that started this one receives it when this one finishes.
                case 4:
                    cb4.setChecked(true);
                    setResult(RESULT_OK, data);
                    break;
                case 5:
                    cb5.setChecked(true);
                    break;
                case 6:
                    cb6.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl1:
                Intent intent = new Intent(mContext, OASalaryRuleLateActivity.class);
                // Hands the current settings to the rule screen through App; before the first
                // successful fetch this is null, which OASalaryRuleAbsenteeismActivity handles by
                // leaving its field blank.
                App.getInstance().setObject(salaryCompany);
                // Request codes 1 to 6 used by these rows match the cases in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl2:
                Intent intent2 = new Intent(mContext, OASalaryRuleLeaveActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent2, 2);
                break;
            case R.id.rl3:
                Intent intent3 = new Intent(mContext, OASalaryRuleAbsenteeismActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent3, 3);
                break;
            case R.id.rl4:
                Intent intent4 = new Intent(mContext, OASalaryRuleSecurityActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent4, 4);
                break;
            case R.id.rl5:
                Intent intent5 = new Intent(mContext, OASalaryRulePayOffActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent5, 5);
                break;
            case R.id.rl6:
                Intent intent6 = new Intent(mContext, OASalaryRuleCheckActivity.class);
                App.getInstance().setObject(salaryCompany);
                startActivityForResult(intent6, 6);
                break;
            case R.id.rl9:
                // These two screens are opened through their own launch helpers with -1, not with
                // startActivityForResult. No case in onActivityResult handles them, so cb9 and
                // cb10 change only when a fetch completes.
                OAAttendanceOvertimeRulesIndexActivity.Companion.launch(mContext, -1);
                break;
            case R.id.rl10:
                OAAttendanceAddClassHourSalayActivity.Companion.launch(mContext, -1);
                break;
        }
    }
}
