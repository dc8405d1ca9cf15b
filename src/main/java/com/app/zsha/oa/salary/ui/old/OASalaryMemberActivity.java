/*
 * Loads and shows one member's salary breakdown for the year and month carried by the launching
 * intent. initialize relies on the views bound in findView, reads the member bean, builds two list
 * adapters over the fields mKouKunDataList and listDiy, and asks OASetMemberSalaryBiz for the
 * data. The success callback fills each section in turn: overtime, personal additions, job-level
 * pay, bonus, withholdings, totals and custom deductions. The same getData request is repeated on
 * broadcast 89 and on result 1255, so the callback clears and refills its lists and removes
 * previously inflated rows each time. Clicks fold the two deduction lists or open the salary
 * modification screen.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.extend.KotlinUtilKt;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOverWorkRecordActivity;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.bean.SalaryMemberBean;
import com.app.zsha.oa.biz.OASetMemberSalaryBiz;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryModifyNewActivity;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.utils.NumberUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.json.PJsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 成员的薪资
 */
public class OASalaryMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows of attendance, achievement and fine deductions; its visibility is flipped by the
     * tvWithhold toggle in onClick.
     */
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Taken from the intent bean; passed to every getData call, to the overtime record screen and
     * to the modification screen.
     */
    private String member_id;

    /**
     * Both come from the intent bean; month is padded to two digits in initialize, so "3" is
     * stored as "03" and that padded form is what getData receives.
     */
    private String month, year;
    private TextView base_salary;
    private TextView job_salary;
    private TextView achieve_salary;
    private TextView secrecy_salary;
    private TextView full_salary;
    private TextView total_salary;
    private TextView tvYF;
    private TextView tvYSB;
    private TextView tvSF;
    private TextView tvTax;
    private TextView tvOther;
    private TextView tvWithhold;
    private TextView tvDiy;
    private TextView tvDiyNum;
    private TextView other_salary;
    private RecyclerView rvDiy;

    private TextView tv_job_level_salary;
    private TextView tv_job_level_salary_desc;

    private TextView tv_over_work_salary;
    private TextView tv_over_work_salary_desc;
    private TextView tv_over_work_detail;

    private TextView tv_award_salary;
    private TextView tv_award_desc;
    private View cl_award;

    //个人添加的工资布局
    private TextView tvPersonalAddSalary;
    private LinearLayout llPersonalAddSalary;
    private LinearLayout layoutPersonalAddSalary;
    private CommonRecyclerViewAdapter adapterDiy;

    /**
     * Backing list handed to adapter; the callback clears and refills this same instance, because
     * the adapter keeps the reference and would not see a newly assigned list.
     */
    private List<SalaryMemberBean.WithholdList> mKouKunDataList = new ArrayList<>();
    private TextView tv_submit;
    /**
     * Backing list of adapterDiy, refilled in place from withhold_mark on each load for the same
     * reason.
     */
    private List<Salary> listDiy = new ArrayList<>();
    /**
     * Read from the intent; in this class it only decides whether the submit button is shown.
     */
    private boolean isSendMoney = false; // 是否是发送工资   部分没数据的控件隐藏
    /**
     * Created only when the intent bean is valid, so it stays null otherwise and the broadcast
     * handler checks for that.
     */
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;
    /**
     * Reassigned on every successful load from the parsed ohterMark JSON of memberSalarySetInfo.
     */
    private List<Salary> memberOtherMarks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String uiVersion) {
        // Only sets the layout; view lookup happens in findView and data loading in initialize.
        setContentView(R.layout.oa_activity_salary_member);
    }

    @Override
    protected void findView() {
        rv = findViewById(R.id.rv);
        rvDiy = findViewById(R.id.rvDiy);

        base_salary = findViewById(R.id.base_salary);
        job_salary = findViewById(R.id.job_salary);
        achieve_salary = findViewById(R.id.achieve_salary);
        secrecy_salary = findViewById(R.id.secrecy_salary);
        full_salary = findViewById(R.id.full_salary);
        tvYF = findViewById(R.id.tvYF);
        tvYSB = findViewById(R.id.tvYSB);
        total_salary = findViewById(R.id.total_salary);

        tvTax = findViewById(R.id.tvTax);
        tvSF = findViewById(R.id.tvSF);
        tv_submit = findViewById(R.id.tv_submit);

        tvOther = findViewById(R.id.tvOther);
        tvWithhold = findViewById(R.id.tvWithhold);
        tvDiy = findViewById(R.id.tvDiy);
        tvDiyNum = findViewById(R.id.tvDiyNum);
        other_salary = findViewById(R.id.other_salary);
        // Both headers fold or unfold their deduction lists; the handling is in onClick.
        tvWithhold.setOnClickListener(this);
        tvDiy.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Each helper binds the views of one section so the callback can fill them later.
        initJobLevelUI();
        initOverWorkUI();
        initAwardUI();
        initPersonalAddSalary();
    }

    private void initPersonalAddSalary() {
        layoutPersonalAddSalary = findViewById(R.id.layoutPersonalAddSalary);
        // The llPersonalAddSalary container receives one inflated row per personal addition on
        // each load.
        llPersonalAddSalary = (LinearLayout) findViewById(R.id.llPersonalAddSalary);
        tvPersonalAddSalary = findViewById(R.id.tvPersonalAddSalary);
    }

    private void initJobLevelUI() {
        // Filled from job_level_salary and the achievement percentage in the callback.
        tv_job_level_salary = findViewById(R.id.tv_job_level_salary);
        tv_job_level_salary_desc = findViewById(R.id.tv_job_level_salary_desc);
    }

    private void initOverWorkUI() {
        tv_over_work_salary = findViewById(R.id.tv_over_work_salary);
        tv_over_work_salary_desc = findViewById(R.id.tv_over_work_salary_desc);
        tv_over_work_detail = findViewById(R.id.tv_over_work_detail);
        // Opens the overtime record list for this member, converting the stored year and month
        // strings with try2Int; the -1 and empty-string arguments are passed as they stand.
        UIExtendKt.setOnRxClickListener(tv_over_work_detail, () -> {
            OAApproveBaseRecordActivity.Companion.launch(this, OAApproveOverWorkRecordActivity.class, KotlinUtilKt.try2Int(year),
                    KotlinUtilKt.try2Int(month), -1, member_id, "");
            // The listener is a Kotlin lambda returning Unit, which Java must satisfy with an
            // explicit null return.
            return null;
        });
    }

    private void initAwardUI() {
        // cl_award is the whole bonus block; it is hidden entirely when the bonus is zero or
        // cannot be parsed.
        cl_award = findViewById(R.id.cl_award);
        tv_award_salary = findViewById(R.id.tv_award_salary);
        tv_award_desc = findViewById(R.id.tv_award_desc);
    }

    /**
     * Adds one change-record line under a withholding row; the row is inflated without a parent
     * and then appended to the given container.
     */
    private void addItemView(LinearLayout linearLayout, String desc) {
        View view = getLayoutInflater().inflate(R.layout.oa_item_salary_modify_new_record, null);

        TextView textView = view.findViewById(R.id.tvReason);
        textView.setText(desc);
        linearLayout.addView(view);
    }

    @Override
    protected void initialize() {
        // The member bean may be absent or of another shape; a null result falls through to the
        // error branch below.
        SalaryManageBean.MembersBean bean = (SalaryManageBean.MembersBean) getIntent().getSerializableExtra("extra:bean");
        // The hasExtra check keeps isSendMoney false when the caller did not pass the flag.
        if (getIntent().hasExtra("isSendMoney")) {

            isSendMoney = getIntent().getBooleanExtra("isSendMoney", false);
        }

        // Year and month are both required to build the request; without them nothing is loaded
        // and only a log line and a toast are produced.
        if (bean != null && bean.year != null && bean.mouth != null) {

            member_id = bean.memberId;
            String member_name = bean.name;

            year = bean.year;
            // Pads a one-digit month with a leading zero, so "7" becomes "07" while "11" is kept
            // unchanged.
            month = bean.mouth.length() == 1 ? "0" + bean.mouth : bean.mouth;

            // In send-money mode the submit button is hidden so the modification screen cannot be
            // opened from here.
            if (isSendMoney) {
                tv_submit.setVisibility(View.GONE);
            } else {
                tv_submit.setVisibility(View.VISIBLE);
            }


            // The back image is given this activity as its click listener, which onClick handles
            // through the left_iv id.
            new TitleBuilder(this).setTitleText(member_name + "的薪资")
                    .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(OASalaryMemberActivity.this).build();
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is turned off so the list scrolls with its parent instead of by
            // itself.
            rv.setNestedScrollingEnabled(false);
            // Binds a withholding row: the description is hidden when content is empty, the amount
            // is shown with a leading minus, and each change record becomes its own line made of
            // title, a newline and the reason.
            adapter = new CommonRecyclerViewAdapter<SalaryMemberBean.WithholdList>(mContext, R.layout.item_salary_other_withhold, mKouKunDataList) {
                @Override
                protected void convert(ViewHolder holder, SalaryMemberBean.WithholdList withholdList, int i) {
                    holder.setVisible(R.id.tvDes, !TextUtils.isEmpty(withholdList.content));
                    holder.setText(R.id.tv, withholdList.text);
                    holder.setText(R.id.tvDes, withholdList.content + "");
                    holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(withholdList.withhold));
                    LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.reasonLLayout);
                    // Holders are recycled, so the old change lines are removed first; otherwise
                    // lines from earlier bindings would pile up in the same row.
                    linearLayout.removeAllViews();
                    if (withholdList.changeList != null) {
                        for (int j = 0; j < withholdList.changeList.size(); j++) {
                            SalaryMemberBean.ChangeBean item = withholdList.changeList.get(j);
                            addItemView(linearLayout, item.title + "\n修改原因：" + item.content);
                        }
                    }
                }
            };
            rv.setAdapter(adapter);

            rvDiy.setLayoutManager(new LinearLayoutManager(mContext));
            rvDiy.setNestedScrollingEnabled(false);
            // Custom deduction rows reuse the withholding layout but never show a description,
            // only the title and the negated amount.
            adapterDiy = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_salary_other_withhold, listDiy) {
                @Override
                protected void convert(ViewHolder holder, Salary item, int position) {
                    holder.setVisible(R.id.tvDes, false);
                    holder.setText(R.id.tv, item.title);
                    holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(item.value));
                }
            };
            rvDiy.setAdapter(adapterDiy);

            oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onSuccess(SalaryMemberBean salaryMemberBean, SalaryMemberBean.ChangeInfo changeInfo) {
                    // Nothing is updated unless the bean exists and total_salary is non-empty, so
                    // a response without a total leaves the previous figures on screen.
                    if (salaryMemberBean != null && !TextUtils.isEmpty(salaryMemberBean.total_salary)) {
                        // region 加班工资
                        double overWorkSalary = KotlinUtilKt.try2Double(salaryMemberBean.over_work_time);
                        if (overWorkSalary > 0) {
                            tv_over_work_salary.setText(Utils.getCommaFormat(salaryMemberBean.over_work_salary));
                            String timeStr = com.app.zsha.utils.TimeUtil.formatSec2HourMin((int) overWorkSalary);
                            tv_over_work_salary_desc.setText("共加班" + timeStr);
                            // The detail link is made visible in both branches, while the salary
                            // and description texts are only set when the overtime value is above
                            // zero.
                            tv_over_work_detail.setVisibility(View.VISIBLE);
                        } else {
                            tv_over_work_detail.setVisibility(View.VISIBLE);
                        }
                        // endregion;

                        if (salaryMemberBean.memberSalarySetInfo != null) {
                            // ohterMark is a JSON list of titled values; their sum is the personal
                            // addition total, for example values "100", "" and "50.5" give 150.5
                            // because empty values are skipped.
                            memberOtherMarks = PJsonUtils.INSTANCE.getJsonDataList(salaryMemberBean.memberSalarySetInfo.ohterMark, Salary.class);
                            double personalAddSalary = 0.0;
                            for (int i = 0; i < memberOtherMarks.size(); i++) {
                                if (TextUtils.isEmpty(memberOtherMarks.get(i).value))
                                    continue;
                                personalAddSalary += KotlinUtilKt.try2Double(memberOtherMarks.get(i).value);
                            }
                            tvPersonalAddSalary.setText(Utils.getCommaFormat(personalAddSalary + ""));
                            if (memberOtherMarks != null && memberOtherMarks.size() > 0) {
                                layoutPersonalAddSalary.setVisibility(View.VISIBLE);
                                // Previous rows are removed first because this callback runs again
                                // on every refresh.
                                llPersonalAddSalary.removeAllViews();
                                for (int i = 0; i < memberOtherMarks.size(); i++) {
                                    Salary salary = memberOtherMarks.get(i);
                                    ConstraintLayout constraintLayout = (ConstraintLayout) View.inflate(OASalaryMemberActivity.this, R.layout.layout_push_count_item_item, null);
                                    TextView tvName = constraintLayout.findViewById(R.id.salary_tv_name);
                                    TextView tvValue = constraintLayout.findViewById(R.id.salary_tv_value);
                                    // Each row label is indented with two tabs and numbered from
                                    // 1, for example "1、" followed by the title.
                                    tvName.setText("\t\t" + (i + 1) + "、" + salary.title);
                                    tvValue.setText(salary.value);
                                    llPersonalAddSalary.addView(constraintLayout);
                                }
                            } else {
                                layoutPersonalAddSalary.setVisibility(View.GONE);
                            }
                        }

                        //region 岗位工资
                        double jobLevelSalary = 0.0;
                        // Both job_level_salary and achievePercentum must parse to values above
                        // zero; otherwise the fixed zero texts in the else branch are shown.
                        if (salaryMemberBean.jobInfo != null && salaryMemberBean.jobInfo.achievePercentum != null && salaryMemberBean.job_level_salary != null &&
                                !(KotlinUtilKt.try2Double(salaryMemberBean.job_level_salary) <= 0) && !(KotlinUtilKt.try2Double(salaryMemberBean.jobInfo.achievePercentum) <= 0)) {
                            double achievePercentum = KotlinUtilKt.try2Double(salaryMemberBean.jobInfo.achievePercentum);
                            double job_level_salary = KotlinUtilKt.try2Double(salaryMemberBean.job_level_salary);
                            tv_job_level_salary.setText(Utils.getCommaFormat(salaryMemberBean.job_level_salary));
                            // The performance part is the job-level pay times the percentage, for
                            // example 5000 at 20 gives 5000 * 20 / 100 = 1000.
                            jobLevelSalary = job_level_salary * achievePercentum / 100f;
                            tv_job_level_salary_desc.setText(String.format("其中：包括绩效薪资%s元", NumberUtils.format(jobLevelSalary)));
                        } else {
                            tv_job_level_salary.setText("0.000");
                            tv_job_level_salary_desc.setText("其中：包括绩效薪资0.00元");
                        }
                        //endregion

                        //region 奖金
                        SalaryMemberBean.Withhold mBonusSalary = PJsonUtils.INSTANCE.getJsonData(salaryMemberBean.withhold_info, SalaryMemberBean.Withhold.class);
                        if (mBonusSalary != null && KotlinUtilKt.try2Double(mBonusSalary.bonus_salary) != 0) {
                            cl_award.setVisibility(View.VISIBLE);
                            tv_award_salary.setText(Utils.getCommaFormat(mBonusSalary.bonus_salary));
                            // When bonus change records exist, the content of the last one is
                            // shown as the bonus description.
                            if (changeInfo != null && changeInfo.bonus_salary != null && changeInfo.bonus_salary.size() > 0) {
                                int position = changeInfo.bonus_salary.size() - 1;
                                tv_award_desc.setText(changeInfo.bonus_salary.get(position).content);
                            } else {
                                tv_award_desc.setText("");
                            }
                        } else {
                            cl_award.setVisibility(View.GONE);
                        }
                        //endregion

                        //region 扣款
                        SalaryMemberBean.Withhold mWithhold = null;
                        double bigCityTaxSalary = 0.0;
                        try {
                            mWithhold = new Gson().fromJson(salaryMemberBean.withhold_info, SalaryMemberBean.Withhold.class);
                        } catch (JsonSyntaxException mE) {
                            // 数据解析错误 则认为没有扣款信息
                        }

                        if (mWithhold != null) {
                            // The list is cleared before the categories are appended so a refresh
                            // does not duplicate rows.
                            mKouKunDataList.clear();
                            // A category is added only when its amount is non-null and not the
                            // exact string "0"; "0.00" still passes because this is a string
                            // comparison.
                            if (mWithhold.late_salary != null && !mWithhold.late_salary.equals("0")) {
                                SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                                withholdList.type = 2;
                                withholdList.text = "迟到扣款";
                                withholdList.withhold = mWithhold.late_salary;
                                withholdList.changeList.clear();
                                // If change records exist, the newest one's content is shown as
                                // the description and all records are kept for the row's reason
                                // lines; otherwise the server-side description is used.
                                if (changeInfo != null && changeInfo.late_salary != null && !changeInfo.late_salary.isEmpty()) {
                                    withholdList.content = changeInfo.late_salary.get(changeInfo.late_salary.size() - 1).content;
                                    withholdList.changeList.addAll(changeInfo.late_salary);
                                } else {
                                    withholdList.content = mWithhold.late_description;
                                }
                                mKouKunDataList.add(withholdList);
                            }


                            // Same rule as the late deduction, applied to the leave-early amount,
                            // its change records and its description.
                            if (mWithhold.leave_salary != null && !mWithhold.leave_salary.equals("0")) {
                                SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                                withholdList.type = 3;
                                withholdList.text = "早退扣款";
                                withholdList.withhold = mWithhold.leave_salary;
                                withholdList.changeList.clear();
                                if (changeInfo != null && changeInfo.leave_salary != null && !changeInfo.leave_salary.isEmpty()) {
                                    withholdList.content = changeInfo.leave_salary.get(changeInfo.leave_salary.size() - 1).content;
                                    withholdList.changeList.addAll(changeInfo.leave_salary);
                                } else {
                                    withholdList.content = mWithhold.leave_description;
                                }
                                mKouKunDataList.add(withholdList);
                            }


                            // Same rule applied to absenteeism.
                            if (mWithhold.absenteeism_salary != null && !mWithhold.absenteeism_salary.equals("0")) {
                                SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                                withholdList.type = 5;
                                withholdList.text = "旷工扣款";
                                withholdList.withhold = mWithhold.absenteeism_salary;
                                withholdList.changeList.clear();
                                if (changeInfo != null && changeInfo.absenteeism_salary != null && !changeInfo.absenteeism_salary.isEmpty()) {
                                    withholdList.content = changeInfo.absenteeism_salary.get(changeInfo.absenteeism_salary.size() - 1).content;
                                    withholdList.changeList.addAll(changeInfo.absenteeism_salary);
                                } else {
                                    withholdList.content = mWithhold.absenteeism_description;
                                }
                                mKouKunDataList.add(withholdList);
                            }


                            // Same rule applied to leave of absence.
                            if (mWithhold.askforleave_salary != null && !mWithhold.askforleave_salary.equals("0")) {
                                SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                                withholdList.type = 4;
                                withholdList.text = "请假扣款";
                                withholdList.withhold = mWithhold.askforleave_salary;
                                withholdList.changeList.clear();
                                if (changeInfo != null && changeInfo.askforleave_salary != null && !changeInfo.askforleave_salary.isEmpty()) {
                                    withholdList.content = changeInfo.askforleave_salary.get(changeInfo.askforleave_salary.size() - 1).content;
                                    withholdList.changeList.addAll(changeInfo.askforleave_salary);
                                } else {
                                    withholdList.content = mWithhold.askforleave_description;
                                }
                                mKouKunDataList.add(withholdList);
                            }

                            if (mWithhold.achieve_withhold != null && !mWithhold.achieve_withhold.equals("0")) {
                                //绩效扣款
                                SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                                withholdList.type = 1;
                                withholdList.text = "绩效扣款";
                                withholdList.withhold = mWithhold.achieve_withhold;
                                // achieve_score
                                String achieve_score = TextUtils.isEmpty(mWithhold.achieve_score) ? "0" : mWithhold.achieve_score;
                                // The salary shown in the explanation text is replaced by
                                // jobInfo.achieveSalary whenever jobInfo is present.
                                double lastJobLevelSalary = jobLevelSalary;
                                double mAchieveWithhold = 0.0;
                                if (salaryMemberBean.jobInfo != null) {
                                    lastJobLevelSalary = KotlinUtilKt.try2Double(salaryMemberBean.jobInfo.achieveSalary);
                                    // Achievement pay is reduced by the score as a percentage, for
                                    // example achieveSalary 2000 with score 80 gives 2000 * (1 -
                                    // 0.8) = 400.
                                    mAchieveWithhold = KotlinUtilKt.try2Double(salaryMemberBean.jobInfo.achieveSalary) * (1 - KotlinUtilKt.try2Int(achieve_score) * 0.01);
                                }
                                // The same reduction on the job-level performance part, for
                                // example 1000 with score 80 gives 200, so the text reads
                                // 400+200=600.
                                double jobLevelLastWithhold = jobLevelSalary * (1 - KotlinUtilKt.try2Int(achieve_score) * 0.01);
                                double lastWithHold = KotlinUtilKt.addDouble(mAchieveWithhold, jobLevelLastWithhold);// 对应绩效扣款
                                // This sentence only explains the figures; the amount displayed
                                // and summed for the row is still the server's achieve_withhold.
                                withholdList.content = "当前绩效得分" + achieve_score + "分，绩效薪资为"
                                        + Utils.getCommaFormat(lastJobLevelSalary + "") + "元，故当前扣款为"
                                        + Utils.getCommaFormat(mAchieveWithhold + "") + "+" + Utils.getCommaFormat(jobLevelLastWithhold + "") + "="
                                        + Utils.getCommaFormat(lastWithHold + "") + "元";
                                withholdList.changeList.clear();
                                // Unlike the other categories, the description here is always the
                                // computed text and change records only add reason lines.
                                if (changeInfo != null && changeInfo.achieve_withhold != null && !changeInfo.achieve_withhold.isEmpty()) {
                                    withholdList.changeList.addAll(changeInfo.achieve_withhold);
                                }
                                mKouKunDataList.add(withholdList);
                            }

                            // A fine row appears only when fine change records exist, whatever
                            // fine_salary holds; an empty fine_salary is shown as 0.
                            if (changeInfo != null && changeInfo.fine_salary != null && !changeInfo.fine_salary.isEmpty()) {
                                SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                                withholdList.type = 6;
                                withholdList.text = "罚款";
                                withholdList.withhold = TextUtils.isEmpty(mWithhold.fine_salary) ? "0" : mWithhold.fine_salary;
                                withholdList.content = changeInfo.fine_salary.get(changeInfo.fine_salary.size() - 1).content;
                                withholdList.changeList.clear();
                                if (changeInfo != null && changeInfo.fine_salary != null && !changeInfo.fine_salary.isEmpty()) {
                                    withholdList.changeList.addAll(changeInfo.fine_salary);
                                }
                                mKouKunDataList.add(withholdList);
                            }

                            // The adapter is notified once after all categories have been rebuilt.
                            adapter.notifyDataSetChanged();

                            if (mKouKunDataList.size() > 0) {
                                findViewById(R.id.llOther).setVisibility(View.VISIBLE);
                                // Sums the row amounts with Double.valueOf, for example 50 and 20
                                // give "-70.0" before formatting; a non-numeric amount would throw
                                // NumberFormatException here.
                                double withhold_num = 0;
                                for (SalaryMemberBean.WithholdList item : mKouKunDataList) {
                                    withhold_num = withhold_num + Double.valueOf(item.withhold);
                                }
                                tvOther.setText("-" + Utils.getCommaFormat(withhold_num + ""));
                            } else {
                                findViewById(R.id.llOther).setVisibility(View.GONE);
                            }

                            // The local-city insurance takes precedence; the non-local value is
                            // used only when the local one is empty.
                            if (!TextUtils.isEmpty(mWithhold.this_city_insurance)) {
                                bigCityTaxSalary = Double.valueOf(mWithhold.this_city_insurance);
                            } else if (!TextUtils.isEmpty(mWithhold.not_city_insurance)) {
                                bigCityTaxSalary = Double.valueOf(mWithhold.not_city_insurance);
                            }
                            //endregion
                        }

                        OASalaryMemberActivity.this.other_salary.setText(Utils.getCommaFormat(salaryMemberBean.other_salary));

                        // Each figure defaults to 0 when its string is empty.
                        double withholdSalary = 0;
                        double last_salary = 0;
                        double tax_salary = 0;
                        if (!TextUtils.isEmpty(salaryMemberBean.total_salary)) {
                            last_salary = Double.valueOf(salaryMemberBean.total_salary);
                        }
                        if (!TextUtils.isEmpty(salaryMemberBean.income_tax)) {
                            tax_salary = Double.valueOf(salaryMemberBean.income_tax);
                        }
                        if (!TextUtils.isEmpty(salaryMemberBean.withhold_salary)) {
                            withholdSalary = Double.valueOf(salaryMemberBean.withhold_salary);
                        }
                        // Net pay is the total minus income tax, computed before the additions
                        // below, so for example total 8000 and tax 200 give 7800 whatever the fund
                        // and withholding values are.
                        double sf = last_salary - tax_salary;

                        // Gross pay adds back both fund amounts and withhold_salary, for example
                        // 8000 + 500 + 300 + 100 = 8900.
                        if (!TextUtils.isEmpty(salaryMemberBean.member_withhold_fund_salary)) {
                            last_salary = last_salary + Double.valueOf(salaryMemberBean.member_withhold_fund_salary);
                        }
                        if (!TextUtils.isEmpty(salaryMemberBean.member_fund_salary)) {
                            last_salary = last_salary + Double.valueOf(salaryMemberBean.member_fund_salary);
                        }
                        last_salary = last_salary + withholdSalary;

                        base_salary.setText(Utils.getCommaFormat(salaryMemberBean.base_salary));
                        job_salary.setText(Utils.getCommaFormat(salaryMemberBean.job_salary));
                        // Achievement pay comes from jobInfo and falls back to 0 when jobInfo is
                        // null.
                        double achieve = salaryMemberBean.jobInfo != null ? KotlinUtilKt.try2Double(salaryMemberBean.jobInfo.achieveSalary) : 0.0f;
                        achieve_salary.setText(Utils.getCommaFormat(achieve + ""));
                        secrecy_salary.setText(Utils.getCommaFormat(salaryMemberBean.secrecy_salary));
                        full_salary.setText(Utils.getCommaFormat(salaryMemberBean.full_work_salary));
                        tvYF.setText(Utils.getCommaFormat(last_salary + ""));//应发工资
                        // The insurance amount taken from the withholding data is shown negated.
                        tvYSB.setText("-" + Utils.getCommaFormat(bigCityTaxSalary + ""));
                        total_salary.setText(Utils.getCommaFormat(salaryMemberBean.total_salary));
                        tvTax.setText("-" + Utils.getCommaFormat(tax_salary + ""));
                        tvSF.setText(Utils.getCommaFormat(sf + ""));


                        // Custom deductions come from the withhold_mark JSON list; any exception
                        // while parsing leaves the list empty.
                        listDiy.clear();
                        try {
                            List<Salary> oks = new Gson().fromJson(salaryMemberBean.withhold_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                            if (oks != null) {
                                listDiy.addAll(oks);
                            }
                        } catch (Exception e) {// 解析失败时保持列表为空
                        }
                        adapterDiy.notifyDataSetChanged();
                        // The padding is reset first so a reload without both lists does not keep
                        // the old bottom gap.
                        rvDiy.setPadding(0, 0, 0, 0);
                        if (listDiy.size() > 0) {
                            findViewById(R.id.llDiy).setVisibility(View.VISIBLE);
                            double diyNum = 0;
                            for (Salary salary : listDiy) {
                                // An empty value is replaced by "0" inside the list itself, so the
                                // sum works and the row shows 0.
                                if (TextUtils.isEmpty(salary.value)) {
                                    salary.value = "0";
                                }
                                diyNum += Double.valueOf(salary.value);
                            }
                            tvDiyNum.setText("-" + Utils.getCommaFormat(diyNum + ""));
                            // A 10dp bottom gap is added only when the attendance deduction list
                            // is also non-empty.
                            if (mKouKunDataList.size() > 0) {
                                rvDiy.setPadding(0, 0, 0,
                                        (int) (getResources().getDimension(R.dimen.dp_10)));
                            }
                        } else {
                            findViewById(R.id.llDiy).setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(String e, int errorCode) {
                    // The error text from the request is shown as a toast, and nothing on screen
                    // is changed.
                    ToastUtil.show(OASalaryMemberActivity.this.mContext, e);
                }
            });
            oaSetMemberSalaryBiz.getData(member_id, year, month);

        } else {
            LogUtil.info(getClass(), "OASalaryMemberActivity bean=" + bean);
            ToastUtil.show(mContext, "数据出错了");
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Action 89 reloads the same member and month; the null check covers screens opened with
        // an invalid bean, where no request object was created.
        if (action == 89 && oaSetMemberSalaryBiz != null) {//刷新
            oaSetMemberSalaryBiz.getData(member_id, year, month);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvDiy://自定义扣款
                // Visibility is chosen from the state before it is flipped, so the first tap on an
                // unselected header hides the list and the next tap shows it again.
                if (tvDiy.isSelected()) {
                    rvDiy.setVisibility(View.VISIBLE);
                } else {
                    rvDiy.setVisibility(View.GONE);
                }
                tvDiy.setSelected(!tvDiy.isSelected());
                break;
            case R.id.tvWithhold://扣款和罚款
                // Same toggle for the attendance and fine deduction list.
                if (tvWithhold.isSelected()) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                }
                tvWithhold.setSelected(!tvWithhold.isSelected());
                break;
            case R.id.tv_submit://提交
                // Opens the modification screen for this member's year and month; its result
                // arrives in onActivityResult.
                OaSalaryModifyNewActivity.Companion.launch(this, member_id, year, month);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only request code 1255 triggers a reload of
        // the salary data.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1255) {
            //重新请求获取信息
            oaSetMemberSalaryBiz.getData(member_id, year, month);
        }
    }

}
