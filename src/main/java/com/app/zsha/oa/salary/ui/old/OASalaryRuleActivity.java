/*
 * Hub for the company's salary rules. It loads the current settings through
 * OASetCompanySalaryBiz.getData, parses the JSON into a SalaryCompany and ticks a checkbox for
 * each rule that is configured. Tapping a row opens that rule's editor. The late, early-leave,
 * absenteeism and insurance editors are started for a result with request codes 1 to 4, after t is
 * placed in the App singleton for them to read. When an editor returns RESULT_OK, the screen
 * reloads the settings and ticks the matching box at once.
 */
package com.app.zsha.oa.salary.ui.old;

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
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.oa.salary.ui.newsalary.OAJobSalaryManagerToMemberActivity;
import com.app.zsha.oa.salary.ui.newsalary.OAJobSalarySetAccumulationFundActivity;
import com.app.zsha.oa.salary.ui.newsalary.OASalaryBankCardActivity;
import com.app.zsha.oa.salary.ui.newsalary.OASalarySpecialExtraRuleActivity;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryApproveCheckActivity;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 设置相关规则
 */
public class OASalaryRuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the latest parsed settings. It is null until the first successful load, so rows tapped
     * before then hand null to their editors.
     */
    private SalaryCompany t=null;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;
    private CheckBox cb5;
    private CheckBox cb6;
    private CheckBox cb7;
    private CheckBox cb8;
    private CheckBox cbCard;

    private OASetCompanySalaryBiz setCompanySalaryBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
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
        cb7 = (CheckBox) findViewById(R.id.cb7);
        cb8 = (CheckBox) findViewById(R.id.cb8);
        cbCard = (CheckBox) findViewById(R.id.cb_card);//银行卡
        // cb7 is ticked here and is never derived from the loaded data, so it always shows as set.
        cb7.setChecked(true);

        findViewById(R.id.rl8).setOnClickListener(this);//五险一金

        setViewsOnClick(this, findViewById(R.id.rl1), findViewById(R.id.rl2), findViewById(R.id.rl3), findViewById(R.id.rl4), findViewById(R.id.rl5)
                , findViewById(R.id.rl6), findViewById(R.id.rl7), findViewById(R.id.rl9),findViewById(R.id.rl10), findViewById(R.id.rl8), findViewById(R.id.rl_card));
    }

    private void initTitleBar() {
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("设置相关规则").
                setLeftImage(R.drawable.back_btn).
                setLeftOnClickListener(this);
        builder.build();
    }

    @Override
    protected void initialize() {
        initTitleBar();
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // On malformed JSON the exception is swallowed and t keeps its previous value, so
                // the boxes below are redrawn from the last good load. If there was no good load,
                // the method returns without touching them.
                try{
                    Gson gson = new Gson();
                    t = gson.fromJson(result, SalaryCompany.class);
                }catch (JsonSyntaxException e){

                }
                if (t == null) {
                    return;
                }
                // late and leave_early count as set whenever they are present, with no check of
                // their content.
                cb1.setChecked(t.late !=null);//迟到
                cb2.setChecked(t.leave_early !=null);//早退
                // An absenteeism multiple of "0" means no rule. For example, "1.5" ticks cb3,
                // while "0" or null clears it.
                if(t.absenteeism_num !=null &&!t.absenteeism_num.equals("0")){//旷工
                    cb3.setChecked(true);
                }else{
                    cb3.setChecked(false);
                }
                // Insurance counts as set only when city and both city-specific insurance values
                // are present. If any one is missing, cb4 is cleared.
                if(t.city !=null && t.this_city_insurance !=null&& t.not_city_insurance !=null){//五险一金
                    cb4.setChecked(true);
                }else{
                    cb4.setChecked(false);
                }
                if(t.special_list !=null&&t.special_list.size()>0){//特殊加班补贴
                    cb5.setChecked(true);
                }else{
                    cb5.setChecked(false);
                }
                if(t.member_bank_list !=null&&t.member_bank_list.size()>0){//银行卡
                    cbCard.setChecked(true);
                }else{
                    cbCard.setChecked(false);
                }
                // Approval counts as set only with a non-empty checker list and both grant times
                // present and not "0".
                if(!TextUtils.isEmpty(t.checker_ids)&&t.grant_time !=null &&!t.grant_time.equals("0")
                        &&t.approve_grant_time !=null &&!t.approve_grant_time.equals("0")){//工资制审批
                    cb6.setChecked(true);
                }else{
                    cb6.setChecked(false);
                }
                // Both payment shares must be non-empty for cb8 to be ticked.
                if(!TextUtils.isEmpty(t.com_member_pay)&&!TextUtils.isEmpty(t.com_company_pay)){//公司为员工缴纳
                    cb8.setChecked(true);
                }else{
                    cb8.setChecked(false);
                }

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        // Initial load with an empty argument; the same call is repeated after each editor returns
        // RESULT_OK.
        setCompanySalaryBiz.getData("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload is started before the box is ticked. The tick gives feedback at once, and the
        // next onSuccess then resets every box from the fresh data.
        if(resultCode==RESULT_OK) {//重新获取规则数据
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
                // The insurance editor's result intent is forwarded as this activity's own result,
                // so whoever opened this screen receives that data when it closes. setResult does
                // not close this screen.
                case 4:
                    cb4.setChecked(true);
                    setResult(RESULT_OK,data);
                    break;
                case 5:
                    cb5.setChecked(true);
                    break;
                // 6 matches the number passed to OaSalaryApproveCheckActivity.launch in onClick.
                case 6:
                    cb6.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv://左上角返回
                finish();
                break;
            case R.id.rl1://迟到规则
                Intent intent = new Intent(mContext, OASalaryRuleLateActivity.class);
                // setObject is called before the editor starts, because editors read the shared
                // object during setup, as the absenteeism editor does with getObject.
                App.getInstance().setObject(t);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl2://早退规则
                intent = new Intent(mContext, OASalaryRuleLeaveActivity.class);
                App.getInstance().setObject(t);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl3://旷工扣款规则
                intent = new Intent(mContext, OASalaryRuleAbsenteeismActivity.class);
                App.getInstance().setObject(t);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl4://五险一金
                intent = new Intent(mContext, OASalaryRuleSecurityActivity.class);
                App.getInstance().setObject(t);
                startActivityForResult(intent, 4);
                break;
            case R.id.rl5://特殊加班补贴
                // Unlike the rows above, no t is stored before this launch.
                OASalarySpecialExtraRuleActivity.Companion.launch(this);
                break;
            case R.id.rl6://工资制审批
                App.getInstance().setObject(t);
                OaSalaryApproveCheckActivity.Companion.launch(this,6);
                break;
            case R.id.rl7:
                OAJobSalaryManagerToMemberActivity.Companion.launch(mContext);
                break;
            case R.id.rl8://五险一金
                // Here t is stored after the launch call rather than before it.
                OAJobSalarySetAccumulationFundActivity.Companion.launch(mContext);
                App.getInstance().setObject(t);
                break;
            case R.id.rl9://加班规则
                OAAttendanceOvertimeRulesIndexActivity.Companion.launch(mContext,-1);
                break;
            case R.id.rl10:
                OAAttendanceAddClassHourSalayActivity.Companion.launch(mContext,-1);
                break;
            case R.id.rl_card://银行卡

                // cbCard is not touched when this screen returns; it is derived only from
                // member_bank_list in onSuccess.
                OASalaryBankCardActivity.Companion.launch(this);
                break;
        }

    }
}
