/*
 * Shows one member's salary breakdown for the year and month carried by a serialized bean in the
 * launching intent. initialize checks that bean, pads the month to two digits and hides the modify
 * button unless the period is the current one. It then sets up two recycler lists and asks
 * OASetMemberSalaryBiz for the data. The success callback rebuilds the attendance and performance
 * deductions from withhold_info JSON and the custom deductions from withhold_mark JSON, then fills
 * every amount field. A broadcast with action 89 re-requests the same period, and clicks toggle
 * the two lists or open the modify screen.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryModifyNewActivity;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.bean.SalaryMemberBean;
import com.app.zsha.oa.biz.OASetMemberSalaryBiz;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * oa-薪资-查看薪资
 */
public class OASalaryMemberActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private RecyclerView rvDiy;
    private TextView base_salary;
    private TextView job_salary;
    private TextView achieve_salary;
    private TextView secrecy_salary;
    private TextView full_salary;
    private TextView tvYF;
    private TextView tvYSB;
    private TextView total_salary;
    private TextView tvTax;
    private TextView tvSF;
    private TextView tv_submit;
    private TextView tvOther;
    private TextView tvWithhold;
    private TextView tvDiy;
    private TextView tvDiyNum;
    private TextView other_salary;
    /**
     * Backing list owned by adapter; the callback only clears and refills it in place so the
     * adapter's reference stays valid, then calls notifyDataSetChanged.
     */
    private List<SalaryMemberBean.WithholdList> list = new ArrayList<>();
    /**
     * Backing list for adapterDiy, kept in place the same way as list and filled from the
     * withhold_mark JSON array.
     */
    private List<Salary> listDiy = new ArrayList<>();
    /**
     * member_id, year and month are set once in initialize and reused for every reload and for the
     * modify screen; they stay null if initialize returns early.
     */
    private String member_id;
    private String year;
    private String month;
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;
    private CommonRecyclerViewAdapter adapter;
    private CommonRecyclerViewAdapter adapterDiy;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only the layout is set here; views are bound in findView and data is loaded in
        // initialize.
        setContentView(R.layout.oa_activity_salary_member);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        rvDiy = (RecyclerView) findViewById(R.id.rvDiy);
        base_salary = (TextView) findViewById(R.id.base_salary);
        job_salary = (TextView) findViewById(R.id.job_salary);
        achieve_salary = (TextView) findViewById(R.id.achieve_salary);
        secrecy_salary = (TextView) findViewById(R.id.secrecy_salary);
        full_salary = (TextView) findViewById(R.id.full_salary);
        tvYF = (TextView) findViewById(R.id.tvYF);
        tvYSB = (TextView) findViewById(R.id.tvYSB);
        total_salary = (TextView) findViewById(R.id.total_salary);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvSF = (TextView) findViewById(R.id.tvSF);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvWithhold = (TextView) findViewById(R.id.tvWithhold);
        tvDiy = (TextView) findViewById(R.id.tvDiy);
        tvDiyNum = (TextView) findViewById(R.id.tvDiyNum);
        other_salary = (TextView) findViewById(R.id.other_salary);

        // The two section headers act as collapse toggles, and tv_submit opens the modify screen;
        // all three are routed through onClick.
        tvWithhold.setOnClickListener(this);
        tvDiy.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The bean must arrive under the key "extra:bean"; year and mouth are required because
        // they select the salary period to load.
        SalaryManageBean.MembersBean members = (SalaryManageBean.MembersBean) getIntent().getSerializableExtra("extra:bean");
        // The early return leaves the adapters and oaSetMemberSalaryBiz unset, so no request is
        // ever sent and onReceiveBroadcast skips reloading because of its null check.
        if (members == null || members.year == null || members.mouth == null) {
            ToastUtil.show(mContext, "数据出错了");
            return;
        }
        member_id = members.memberId;
        String name = members.name;
        year = members.year;
        // The server request needs a two-digit month, e.g. "3" becomes "03" while "12" is kept as
        // is.
        month = members.mouth.length() == 1 ? "0" + members.mouth : members.mouth;

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so March reads as 2 and is shifted to 3 to compare with
        // the bean's month.
        nowMonth = nowMonth + 1;

        // Uses the unpadded members.mouth against the unpadded current month, so the modify button
        // stays visible only for the current year and month, e.g. mouth "3" in March of the same
        // year.
        if (!members.year.equals(String.valueOf(nowYear)) || !members.mouth.equals(String.valueOf(nowMonth))) {
            tv_submit.setVisibility(View.GONE);
        }

        // The title's left image is bound to this activity as listener, which is why onClick
        // handles left_iv as back.
        new TitleBuilder(this).setTitleText(name + "的薪资").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the list scrolls with its enclosing page rather than
        // on its own.
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<SalaryMemberBean.WithholdList>(mContext, R.layout.item_salary_other_withhold, list) {

            @Override
            protected void convert(ViewHolder viewHolder, SalaryMemberBean.WithholdList item, int position) {
                // The description row is hidden when content is empty, so the "null" text produced
                // below for a missing content is never seen.
                viewHolder.setVisible(R.id.tvDes, !TextUtils.isEmpty(item.content));
                viewHolder.setText(R.id.tv, item.text);
                viewHolder.setText(R.id.tvDes, "" + item.content);
                // Deductions are shown as negative amounts by prefixing a minus sign to the
                // comma-formatted value.
                viewHolder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(item.withhold));
            }
        };
        rv.setAdapter(adapter);

        rvDiy.setLayoutManager(new LinearLayoutManager(mContext));
        rvDiy.setNestedScrollingEnabled(false);
        // Custom deductions reuse the same row layout but never show a description line.
        adapterDiy = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_salary_other_withhold, listDiy) {

            @Override
            protected void convert(ViewHolder viewHolder, Salary item, int position) {
                viewHolder.setVisible(R.id.tvDes, false);
                viewHolder.setText(R.id.tv, item.title);
                viewHolder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(item.value));
            }
        };
        rvDiy.setAdapter(adapterDiy);


        // All screen updates happen in this callback; the String overload of onSuccess is left
        // empty.
        oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(SalaryMemberBean data, SalaryMemberBean.ChangeInfo changeInfo) {
                // Nothing on screen changes unless total_salary is present, so an empty response
                // keeps the previous figures.
                if (data != null && !TextUtils.isEmpty(data.total_salary)) {
                    // An is_sure value of "2" hides the modify button even when the period is the
                    // current month.
                    if (!TextUtils.isEmpty(data.is_sure) && data.is_sure.equals("2"))
                        tv_submit.setVisibility(View.GONE);
                    SalaryMemberBean.Withhold withhold = null;
                    // sum collects the performance deduction so it can be added back onto the
                    // performance salary shown; insurance holds the social insurance amount.
                    double sum = 0;
                    double insurance = 0;
                    // A malformed withhold_info is swallowed, leaving withhold null so the whole
                    // deduction section, including insurance, is skipped.
                    try {
                        withhold = new Gson().fromJson(data.withhold_info, SalaryMemberBean.Withhold.class);
                    } catch (JsonSyntaxException e) {

                    }
                    if (withhold != null) {
                        list.clear();
                        // Each deduction is added only when it is non-null and not the literal
                        // string "0"; the order is late, early leave, absenteeism, leave request,
                        // then performance.
                        if (withhold.late_salary != null && !withhold.late_salary.equals("0")) {
                            SalaryMemberBean.WithholdList deduction = new SalaryMemberBean.WithholdList();
                            deduction.type = 2;
                            deduction.text = "迟到扣款";
                            deduction.withhold = withhold.late_salary;
                            deduction.content = withhold.late_description;
                            list.add(deduction);
                        }
                        if (withhold.leave_salary != null && !withhold.leave_salary.equals("0")) {
                            SalaryMemberBean.WithholdList deduction = new SalaryMemberBean.WithholdList();
                            deduction.type = 3;
                            deduction.text = "早退扣款";
                            deduction.withhold = withhold.leave_salary;
                            deduction.content = withhold.leave_description;
                            list.add(deduction);
                        }
                        if (withhold.absenteeism_salary != null && !withhold.absenteeism_salary.equals("0")) {
                            SalaryMemberBean.WithholdList deduction = new SalaryMemberBean.WithholdList();
                            deduction.type = 5;
                            deduction.text = "旷工扣款";
                            deduction.withhold = withhold.absenteeism_salary;
                            deduction.content = withhold.absenteeism_description;
                            list.add(deduction);
                        }
                        if (withhold.askforleave_salary != null && !withhold.askforleave_salary.equals("0")) {
                            SalaryMemberBean.WithholdList deduction = new SalaryMemberBean.WithholdList();
                            deduction.type = 4;
                            deduction.text = "请假扣款";
                            deduction.withhold = withhold.askforleave_salary;
                            deduction.content = withhold.askforleave_description;
                            list.add(deduction);
                        }

                        if (withhold.achieve_withhold != null && !withhold.achieve_withhold.equals("0")) {
                            // Assigned, not added, since it is the only contribution to sum, e.g.
                            // "200" gives 200.0.
                            sum = Double.valueOf(withhold.achieve_withhold);
                            SalaryMemberBean.WithholdList deduction = new SalaryMemberBean.WithholdList();
                            deduction.type = 1;
                            deduction.text = "绩效扣款";
                            deduction.withhold = withhold.achieve_withhold;
                            // A missing score is shown as 0 points inside the description.
                            deduction.content = "绩效得分（" + (TextUtils.isEmpty(withhold.achieve_score) ? "0" : withhold.achieve_score) + "分）";
                            list.add(deduction);
                        }
                        adapter.notifyDataSetChanged();

                        // The section total sums every row parsed as double, e.g. 50 + 200 shows
                        // "-" with the formatted 250.0; with no rows the llOther block is hidden.
                        if (list.size() > 0) {
                            findViewById(R.id.llOther).setVisibility(View.VISIBLE);
                            double aDouble = 0;
                            for (SalaryMemberBean.WithholdList item : list) {
                                aDouble += Double.valueOf(item.withhold);
                            }
                            tvOther.setText("-" + Utils.getCommaFormat(aDouble + ""));

                        } else {
                            findViewById(R.id.llOther).setVisibility(View.GONE);
                        }
                        // The local-city insurance value takes priority; the non-local one is used
                        // only when the local one is empty.
                        if (!TextUtils.isEmpty(withhold.this_city_insurance)) {
                            insurance = Double.valueOf(withhold.this_city_insurance);
                        } else if (!TextUtils.isEmpty(withhold.not_city_insurance)) {
                            insurance = Double.valueOf(withhold.not_city_insurance);
                        }
                    }


                    other_salary.setText(Utils.getCommaFormat(data.other_salary));
                    // Empty total, tax or withhold strings count as 0 so the arithmetic below
                    // still runs.
                    double total_salary1 = !TextUtils.isEmpty(data.total_salary) ? Double.valueOf(data.total_salary) : 0;
                    double income_tax = !TextUtils.isEmpty(data.income_tax) ? Double.valueOf(data.income_tax) : 0;
                    double withhold_salary = !TextUtils.isEmpty(data.withhold_salary) ? Double.valueOf(data.withhold_salary) : 0;
                    // Net pay is total minus tax, e.g. total 5000 and tax 100 give 4900.
                    double temp = total_salary1 - income_tax;
                    base_salary.setText(Utils.getCommaFormat(data.base_salary));
                    job_salary.setText(Utils.getCommaFormat(data.job_salary));
                    // The performance figure shown adds the performance deduction back to
                    // achieve_salary, e.g. 800 + 200 = 1000, so it reads as the amount before that
                    // deduction.
                    sum = !TextUtils.isEmpty(data.achieve_salary) ? sum + Double.valueOf(data.achieve_salary) : sum;
                    achieve_salary.setText(Utils.getCommaFormat(sum + ""));
                    secrecy_salary.setText(Utils.getCommaFormat(data.secrecy_salary));
                    full_salary.setText(Utils.getCommaFormat(data.full_work_salary));
                    // Gross pay is total plus withhold_salary, e.g. 5000 + 300 shows 5300.
                    tvYF.setText(Utils.getCommaFormat(total_salary1 + withhold_salary + ""));
                    tvYSB.setText("-" + Utils.getCommaFormat(insurance + ""));
                    total_salary.setText(Utils.getCommaFormat(data.total_salary));
                    tvTax.setText("-" + Utils.getCommaFormat(income_tax + ""));
                    tvSF.setText(Utils.getCommaFormat(temp + ""));

                    // Cleared before parsing so a failed or null parse leaves the list empty and
                    // the llDiy block hidden.
                    listDiy.clear();
                    try {
                        List<Salary> temp2 = new Gson().fromJson(data.withhold_mark, new TypeToken<List<Salary>>() {
                        }.getType());
                        if (temp2 != null)
                            listDiy.addAll(temp2);
                    } catch (Exception e) {
                    }
                    adapterDiy.notifyDataSetChanged();
                    //最后一个条目间距处理
                    rvDiy.setPadding(0, 0, 0, 0);
                    // The bottom padding is reset on every refresh and added back only when both
                    // lists have rows, separating the last custom row from what follows.
                    if (listDiy.size() > 0) {
                        findViewById(R.id.llDiy).setVisibility(View.VISIBLE);
                        double aDouble = 0;
                        for (Salary item : listDiy) {
                            // Each custom value is parsed as double and summed for the section
                            // header total.
                            aDouble += Double.valueOf(item.value);
                        }
                        tvDiyNum.setText("-" + Utils.getCommaFormat(aDouble + ""));
                        if (list.size() > 0) {
                            rvDiy.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_10));
                        }
                    } else {
                        findViewById(R.id.llDiy).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(mContext, error);
            }
        });
        // First load for the period taken from the bean; later reloads repeat the same call.
        oaSetMemberSalaryBiz.getData(member_id, year, month);
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Only action 89 reloads; the null check skips it when initialize returned before creating
        // the biz.
        if (action == 89 && oaSetMemberSalaryBiz != null) {
            oaSetMemberSalaryBiz.getData(member_id, year, month);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvWithhold:
                // A selected header means the list is collapsed: the first click hides the list
                // and marks the header selected, the next click shows it again.
                if (tvWithhold.isSelected()) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                }
                tvWithhold.setSelected(!tvWithhold.isSelected());
                break;
            case R.id.tvDiy:
                if (tvDiy.isSelected()) {
                    rvDiy.setVisibility(View.VISIBLE);
                } else {
                    rvDiy.setVisibility(View.GONE);
                }
                tvDiy.setSelected(!tvDiy.isSelected());
                break;

            case R.id.tv_submit:
                // Opens the modify screen with the padded month, the same values used to load this
                // screen.
                OaSalaryModifyNewActivity.Companion.launch(this, member_id, year, month);
                break;
        }
    }

}
