/*
 * Shows the signed-in member's salary for one year and month, split into an earnings tab and a
 * deductions tab. The month comes from the fragment arguments or the current date. The year-month
 * selector, the picker dialog, a RefreshMemberSalaryEvent for the same member, or a
 * REFRESH_ARCHIVE "SALARY_MINE" signal each call OASetMemberSalaryBiz.getData. Its success
 * callback stores the bean and change info in fields, rebuilds the withhold and custom-deduction
 * lists behind two RecyclerView adapters, and sums earnings and deductions into the tab totals.
 * findView must run before initialize, which uses rv, rvDiy and tvSure found there. Confirming
 * goes through a dialog to the biz's request, whose success disables the confirm button.
 */
package com.app.zsha.oa.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.extend.KotlinUtilKt;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOverWorkRecordActivity;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.bean.SalaryMemberBean;
import com.app.zsha.oa.biz.OASetMemberSalaryBiz;
import com.app.zsha.oa.salary.event.RefreshMemberSalaryEvent;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.CusSalaryYearMonthSelectView;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.NumberUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.json.PJsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One onClick handles the tab switch, the two collapse toggles and the confirm button, so each
 * clickable view is registered with this fragment itself in findView.
 */
public class OASalaryMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Net pay label, set to total_salary minus income_tax and not to the tab totals.
     */
    private TextView tvNetPay;
    /**
     * Status line: either the not-yet-counted notice or the month and tax summary, chosen by the
     * pay-day check in the success callback.
     */
    private TextView tvPayDate;
    /**
     * Actual working days, shown as "0" when actual_day is empty.
     */
    private TextView tvDays;
    /**
     * Actual working hours, from actual_time converted from seconds.
     */
    private TextView tvTimeAc;
    /**
     * Required working hours, from work_time converted from seconds.
     */
    private TextView tvTime;
    /**
     * Confirm button; it is disabled once the salary is confirmed or the server reports is_sure
     * "2".
     */
    private TextView tvSure;
    /**
     * Pay-day line, built from grant_time or the default day "15".
     */
    private TextView tvPayDate2;

    //mine
    //less
    private LinearLayout lessParentLayout;
    /**
     * Container for pushLayout (earnings); shown or hidden with lessParentLayout by the tab
     * clicks.
     */
    private LinearLayout pushParentLayout;
    /**
     * Tab header for deductions; its children's selected state marks the active tab.
     */
    private LinearLayout lessItemLayout;
    /**
     * Tab header for earnings; its children's selected state is the reverse of lessItemLayout's.
     */
    private LinearLayout pushItemLayout;
    //count
    private TextView lessCountTv, pushCountTv;

    /**
     * lessLayout and pushLayout are inflated in code and added to the parent containers, so their
     * inner views are looked up through them.
     */
    private LinearLayout less_full_layout_salary, less_income_tax_layout, ggj_layotu, lessLayout, pushLayout;
    /**
     * Deduction rows: full-attendance loss, income tax, social insurance, housing fund and the
     * city insurance note.
     */
    private TextView less_income_tax_value, less_full_member_fund_salary, tvYSB, tvGGJ, isThisCityTv;
    /**
     * Header toggle and total for the custom deductions listed in rvDiy.
     */
    private TextView tvDiy, tvDiyNum;
    /**
     * Lists listDiy, the job and personal deduction marks, through adapterDiy.
     */
    private RecyclerView rvDiy;
    /**
     * Header toggle for the withhold list rv; its selected state works as a collapsed flag.
     */
    private TextView tvWithhold;
    /**
     * Sum of all withhold rows, always shown with a leading minus.
     */
    private TextView tvOther;
    /**
     * Lists the withhold rows in list through adapter.
     */
    private RecyclerView rv;
    /**
     * Gross total_salary and the income tax shown inside the deductions tab.
     */
    private TextView total_salary, tvTax;
    //push
    private ConstraintLayout cl_award;
    /**
     * Bonus amount from withhold_info.bonus_salary; its card cl_award is hidden when the bonus is
     * zero or missing.
     */
    private TextView tv_award_salary;
    /**
     * Content of the last bonus_salary change entry, or empty when there is none.
     */
    private TextView tv_award_desc;
    /**
     * Containers for job and personal extra-pay rows; the *_parent_* views are hidden when the
     * matching mark list is empty.
     */
    private LinearLayout personal_add_layout, full_layout_salary, job_add_layout, job_parent_add_layout, personal_parent_add_layout;
    /**
     * Earnings labels; tvYF holds the summed earnings, which is also shown in pushCountTv.
     */
    private TextView job_level_achieve_salary, base_salary, job_level_salary, job_salary, achieve_salary, secrecy_salary, full_salary,
            tvYF, other_salary, tv_job_overtime_salary, tv_overtime_time, tv_overtime_detail;


    /**
     * Adapter over list; notified after list is rebuilt in the success callback.
     */
    private CommonRecyclerViewAdapter adapter;
    /**
     * Selected year as text, sent to getData and read again by the overtime-detail click.
     */
    private String year;
    /**
     * Signed-in member id from DaoSharedPreferences; it is also matched against
     * RefreshMemberSalaryEvent.
     */
    private String member_id;
    /**
     * Selected month as text. The picker yields no leading zero ("3") while the default uses
     * "yyyy-MM" ("03"), so month comparisons elsewhere go through integer parsing.
     */
    private String month;
    /**
     * Loads salary data and sends the confirm request; it is created in initialize, and every
     * refresh path calls it.
     */
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Current month number 1–12 as text, from Calendar.MONTH plus one.
     */
    private String currentmonth;
    /**
     * 今天是几号
     */
    private int currentday;
    /**
     * Change history for the loaded month; the withhold adapter reads it while binding rows, so it
     * is replaced before list is rebuilt.
     */
    private SalaryMemberBean.ChangeInfo mChangeInfo;
    /**
     * Last loaded bean; the performance-deduction text reads its jobInfo.
     */
    private SalaryMemberBean mMemberBean;
    /**
     * Year-month selector whose change listener reloads the data.
     */
    private CusSalaryYearMonthSelectView cusSymsView;
    /**
     * achieve_score from the last parsed withhold_info.
     */
    private String demoAhieveScore;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_salary_mine, container, false);
    }

    @Override
    protected void findView() {
        // Arguments "extra:year" and "extra:month" preset the month; when absent, initialize fills
        // in the current one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            year = bundle.getString("extra:year");
            month = bundle.getString("extra:month");
        }
        tvNetPay = (TextView) findViewById(R.id.tvNetPay);
        tvPayDate = (TextView) findViewById(R.id.tvPayDate);
        tvDays = (TextView) findViewById(R.id.tvDays);
        tvTimeAc = (TextView) findViewById(R.id.tvTimeAc);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvSure = (TextView) findViewById(R.id.tvSure);
        tvPayDate2 = (TextView) findViewById(R.id.tvPayDate2);

        //mine
        //less
        lessParentLayout = (LinearLayout) findViewById(R.id.lessParentLayout);
        lessItemLayout = (LinearLayout) findViewById(R.id.lessItemLayout);
        pushItemLayout = (LinearLayout) findViewById(R.id.pushItemLayout);
        pushParentLayout = (LinearLayout) findViewById(R.id.pushParentLayout);
        //count
        lessCountTv = (TextView) findViewById(R.id.lessCountTv);
        pushCountTv = (TextView) findViewById(R.id.pushCountTv);

        // Inflated with no parent and attached later by addView, so the child lookups below search
        // this detached tree and not the fragment's root.
        lessLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_less_count_item, null);
        less_full_layout_salary = lessLayout.findViewById(R.id.less_full_layout_salary);
        less_income_tax_layout = lessLayout.findViewById(R.id.less_income_tax_layout);
        less_income_tax_value = lessLayout.findViewById(R.id.less_income_tax_value);
        less_full_member_fund_salary = lessLayout.findViewById(R.id.less_full_member_fund_salary);
        tvYSB = lessLayout.findViewById(R.id.tvYSB);
        ggj_layotu = lessLayout.findViewById(R.id.ggj_layotu);
        tvGGJ = lessLayout.findViewById(R.id.member_fund_salary);
        isThisCityTv = lessLayout.findViewById(R.id.isThisCityTv);
        //diy
        tvDiy = lessLayout.findViewById(R.id.tvDiy);
        tvDiyNum = lessLayout.findViewById(R.id.tvDiyNum);
        rvDiy = lessLayout.findViewById(R.id.rvDiy);
        //withhold
        tvWithhold = lessLayout.findViewById(R.id.tvWithhold);
        tvOther = lessLayout.findViewById(R.id.tvOther);
        rv = lessLayout.findViewById(R.id.rv);
        total_salary = lessLayout.findViewById(R.id.total_salary);
        tvTax = lessLayout.findViewById(R.id.tvTax);


        // Same pattern as lessLayout: the earnings views are found through pushLayout before it is
        // added to pushParentLayout.
        pushLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_push_count_item, null);
        cl_award = pushLayout.findViewById(R.id.cl_award);
        tv_award_salary = pushLayout.findViewById(R.id.tv_award_salary);
        tv_award_desc = pushLayout.findViewById(R.id.tv_award_desc);
        personal_add_layout = pushLayout.findViewById(R.id.personal_add_layout);
        full_layout_salary = pushLayout.findViewById(R.id.full_layout_salary);
        job_add_layout = pushLayout.findViewById(R.id.job_add_layout);
        job_parent_add_layout = pushLayout.findViewById(R.id.job_parent_add_layout);
        personal_parent_add_layout = pushLayout.findViewById(R.id.personal_parent_add_layout);
        job_level_achieve_salary = pushLayout.findViewById(R.id.job_level_achieve_salary);
        base_salary = pushLayout.findViewById(R.id.base_salary);
        job_level_salary = pushLayout.findViewById(R.id.job_level_salary);
        job_salary = pushLayout.findViewById(R.id.job_salary);
        achieve_salary = pushLayout.findViewById(R.id.achieve_salary);
        secrecy_salary = pushLayout.findViewById(R.id.secrecy_salary);
        full_salary = pushLayout.findViewById(R.id.full_salary);
        tvYF = pushLayout.findViewById(R.id.tvYF);
        other_salary = pushLayout.findViewById(R.id.other_salary);
        tv_job_overtime_salary = pushLayout.findViewById(R.id.tv_job_overtime_salary);
        tv_overtime_time = pushLayout.findViewById(R.id.tv_overtime_time);
        tv_overtime_detail = pushLayout.findViewById(R.id.tv_overtime_detail);
        // Opens the overtime record screen for the member. year and month are read at click time,
        // so it follows the latest selection; try2Int converts the text month. Returning null
        // satisfies the Kotlin function type.
        UIExtendKt.setOnRxClickListener(tv_overtime_detail, () -> {
            OAApproveBaseRecordActivity.Companion.launch(getActivity(), OAApproveOverWorkRecordActivity.class, KotlinUtilKt.try2Int(year), KotlinUtilKt.try2Int(month), -1, member_id, "");
            return null;
        });

        // Both tab bodies are attached here. Their visibility is only toggled later, so the views
        // found above stay valid.
        lessParentLayout.addView(lessLayout);
        pushParentLayout.addView(pushLayout);


        // These clicks all route into onClick below, keyed by view id.
        lessItemLayout.setOnClickListener(this);
        pushItemLayout.setOnClickListener(this);
        tvWithhold.setOnClickListener(this);
        tvDiy.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Marks the deductions tab as the initially selected one.
        for (int i = 0; i < lessItemLayout.getChildCount(); i++) {
            lessItemLayout.getChildAt(i).setSelected(true);
        }

        // Runs after the arguments are read, so the selector can start on the preset month.
        initCusSalaryYearMonthSelectView();
    }

    private void initCusSalaryYearMonthSelectView() {
        cusSymsView = (CusSalaryYearMonthSelectView) findViewById(R.id.cus_syms_view);
        // Presets the selector only when both values exist; Integer.parseInt throws on non-numeric
        // text.
        if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {
            cusSymsView.setCurrentYearMonth(Integer.parseInt(year), Integer.parseInt(month));
        }
        // Updates the fields before fetching, so later reloads and the overtime link use the new
        // month. It relies on oaSetMemberSalaryBiz, which is created in initialize.
        cusSymsView.setOnSelectYearMonthChangeListener((year1, month1) -> {
            year = year1 + "";
            month = month1 + "";
            oaSetMemberSalaryBiz.getData(member_id, year, month);
            return null;
        });
    }

    /**
     * Runs on an EventBus background thread, and only reloads when the event's member id equals
     * member_id; TextUtils.equals also treats two nulls as equal.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RefreshMemberSalaryEvent event) {
        String memberId = event.getMemberId();
        if (TextUtils.equals(memberId, member_id)) {
            oaSetMemberSalaryBiz.getData(member_id, year, month);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initialize() {
        // currentday decides the bottom bar on first show. The success callback re-decides it per
        // loaded month.
        Calendar calendar = Calendar.getInstance();

        currentmonth = String.valueOf((calendar.get(Calendar.MONTH) + 1));
        currentday = calendar.get(Calendar.DAY_OF_MONTH);
        // The bottom bar is shown only when today's day of month equals
        // TimeUtil.getMonthFirstDay().
        if (TimeUtil.getMonthFirstDay() == currentday) {
            findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llBottom).setVisibility(View.GONE);
        }

        // The picker returns milliseconds, formatted as "yyyy-M" and split on "-". A March
        // selection therefore gives month "3", which then drives a reload.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millSeconds) {
                        String time = OATimeUtils.getTime(millSeconds, "yyyy-M");
                        year = time.split("-")[0];
                        month = time.split("-")[1];
                        oaSetMemberSalaryBiz.getData(member_id, year, month);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();

        // Reads the member id before the first getData call at the end of this method.
        member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;


        // Fills only the missing values, so a month passed in the arguments wins over the current
        // one.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        if (TextUtils.isEmpty(year)) {
            year = time.split("-")[0];
        }
        if (TextUtils.isEmpty(month)) {
            month = time.split("-")[1];
        }

        // Nested scrolling is turned off so the list scrolls with its enclosing layout instead of
        // on its own.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setNestedScrollingEnabled(false);
        // Bound to the list field, which is created at field declaration, so it is non-null here.
        adapter = new CommonRecyclerViewAdapter<SalaryMemberBean.WithholdList>(this.getActivity(), R.layout.item_salary_other_withhold, list) {
            @Override
            protected void convert(ViewHolder holder, SalaryMemberBean.WithholdList o, int position) {
                // The description line appears only for rows that carry content.
                holder.setVisible(R.id.tvDes, !TextUtils.isEmpty(o.content));
                holder.setVisible(com.dinuscxj.progressbar.R.id.line, false);
                holder.setText(R.id.tv, o.text);
                LogHupa.eLogHupa("o.withhold :" + o.withhold);
                holder.setText(R.id.tvDes, "" + o.content);
                // Adds a minus sign unless the formatted value already starts with "-". A withhold
                // of 50 shows with a leading minus, and a negative one is not given a second
                // minus.
                holder.setText(R.id.tvWithhold,
                        Utils.getCommaFormat(o.withhold).startsWith("-") ? Utils.getCommaFormat(o.withhold) : "-" + Utils.getCommaFormat(o.withhold));
                LogHupa.eLogHupa("" + position + o.content);
                LinearLayout reasonLLayout = (LinearLayout) holder.getView(R.id.reasonLLayout);
                // Each row type rebuilds its reason list from the matching mChangeInfo list. Types
                // without a list, or a null mChangeInfo, show none (not a month before's reasons).
                reasonLLayout.removeAllViews();
                if (mChangeInfo != null) {
                    // Type numbers match those set when list is built: 1 performance, 2 late, 3
                    // early leave, 4 leave, 5 absence.
                    if (o.type == 1 && mChangeInfo.achieve_withhold != null) {
                        for (SalaryMemberBean.ChangeBean change : mChangeInfo.achieve_withhold) {
                            addView2LinearLayout(reasonLLayout, change);
                        }
                    } else if (o.type == 2 && mChangeInfo.late_salary != null) {
                        for (SalaryMemberBean.ChangeBean change : mChangeInfo.late_salary) {
                            addView2LinearLayout(reasonLLayout, change);
                        }
                    } else if (o.type == 3 && mChangeInfo.leave_salary != null) {
                        for (SalaryMemberBean.ChangeBean change : mChangeInfo.leave_salary) {
                            addView2LinearLayout(reasonLLayout, change);
                        }
                    } else if (o.type == 4 && mChangeInfo.askforleave_salary != null) {
                        for (SalaryMemberBean.ChangeBean change : mChangeInfo.askforleave_salary) {
                            addView2LinearLayout(reasonLLayout, change);
                        }
                    } else if (o.type == 5 && mChangeInfo.absenteeism_salary != null) {
                        for (SalaryMemberBean.ChangeBean change : mChangeInfo.absenteeism_salary) {
                            addView2LinearLayout(reasonLLayout, change);
                        }
                    } else if (o.type == 6 && mChangeInfo.fine_salary != null) {
                        for (SalaryMemberBean.ChangeBean change : mChangeInfo.fine_salary) {
                            addView2LinearLayout(reasonLLayout, change);
                        }
                    }
                }
            }
        };

        rv.setAdapter(adapter);


        // Same setup as rv, but bound to listDiy for the custom deduction marks.
        rvDiy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDiy.setNestedScrollingEnabled(false);
        adapterDiy = new CommonRecyclerViewAdapter<Salary>(this.getActivity(), R.layout.item_salary_other_withhold, listDiy) {
            @Override
            protected void convert(ViewHolder holder, Salary o, int position) {
                holder.setVisible(R.id.tvDes, false);
                holder.setText(R.id.tv, o.title);
                // Every custom deduction is shown with "-" prepended, with no check for an
                // existing sign.
                holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(o.value));
            }
        };
        rvDiy.setAdapter(adapterDiy);


        // The biz reports the confirm result through onSuccess(String) and the salary data through
        // onSuccess(bean, changeInfo).
        oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                // After a successful confirm the button is disabled and shows the confirmed
                // background.
                tvSure.setEnabled(false);
                tvSure.setBackground(getActivity().getResources().getDrawable(R.drawable.xinziyiqueren));
            }

            @Override
            public void onSuccess(SalaryMemberBean salaryMemberBean, SalaryMemberBean.ChangeInfo changeInfo) {
                // Any exception in the body, for example a non-numeric amount, is caught at the
                // end. Rendering stops there, and only the views already set show new values.
                try {
                    mMemberBean = salaryMemberBean;
                    mChangeInfo = changeInfo;
                    // Clears both mark lists so a month without withholdMark does not reuse the
                    // previous month's deductions.
                    jobWithHoldMarks = memberWithHoldMarks = null;
                    // Without total_salary the no-data view is shown and the method returns, so
                    // the other views keep their previous values.
                    if (salaryMemberBean != null && !TextUtils.isEmpty(salaryMemberBean.total_salary)) {
                        findViewById(R.id.noDataView).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.noDataView).setVisibility(View.VISIBLE);
                        return;
                    }

                    // For the current month the bar appears only on the getMonthFirstDay day; for
                    // any other month it is always shown. Months are compared as integers, so "03"
                    // and "3" match.
                    String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
                    if (time.split("-")[0].equals(year) && (Integer.valueOf(time.split("-")[1]) == Integer.valueOf(month))) {
                        if (TimeUtil.getMonthFirstDay() == currentday) {
                            findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.llBottom).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
                    }
                    // An is_sure of "2" disables confirming, with the same background used after a
                    // successful request.
                    if (!TextUtils.isEmpty(salaryMemberBean.is_sure) && salaryMemberBean.is_sure.equals("2")) {
                        tvSure.setEnabled(false);
                        tvSure.setBackground(getActivity().getResources().getDrawable(R.drawable.xinziyiqueren));

                    }

                    // withhold_info is parsed here for the bonus card and parsed again with Gson
                    // below for the withhold rows.
                    SalaryMemberBean.Withhold withhold_info = PJsonUtils.INSTANCE.getJsonData(salaryMemberBean.withhold_info, SalaryMemberBean.Withhold.class);
                    // try2Double turns the bonus text into a number, and 0.0 hides the card.
                    if (withhold_info == null || KotlinUtilKt.try2Double(withhold_info.bonus_salary) == 0.0) {
                        cl_award.setVisibility(View.GONE);
                    } else {
                        cl_award.setVisibility(View.VISIBLE);
                        tv_award_salary.setText(Utils.getCommaFormat(withhold_info.bonus_salary));
                        if (changeInfo != null && changeInfo.bonus_salary != null && changeInfo.bonus_salary.size() > 0) {
                            tv_award_desc.setText(changeInfo.bonus_salary.get(changeInfo.bonus_salary.size() - 1).content);
                        } else {
                            tv_award_desc.setText("");
                        }
                    }
                    // plus sums the earnings: personal marks, job_level_salary,
                    // jobInfo.totalSalary, fullWorkSalary and the job marks. With a personal mark
                    // 300, job level 1000, total 5000 and full attendance 200, it is 6500.
                    double plus = 0;
                    if (salaryMemberBean.memberSalarySetInfo != null) {
                        // Each mark value goes through parseDouble, so a non-numeric value throws
                        // and the outer catch ends rendering.
                        memberOtherMarks = PJsonUtils.INSTANCE.getJsonDataList(salaryMemberBean.memberSalarySetInfo.ohterMark, Salary.class);
                        for (int i = 0; i < memberOtherMarks.size(); i++) {
                            if (!TextUtils.isEmpty(memberOtherMarks.get(i).value)) {
                                plus = plus + Double.parseDouble(memberOtherMarks.get(i).value);

                            }
                        }
                        setMemberAddSalaryOrWithhold(memberOtherMarks);
                        // Personal withhold marks are parsed only when present; otherwise the
                        // field stays null from the reset above.
                        if (!TextUtils.isEmpty(salaryMemberBean.memberSalarySetInfo.withholdMark)) {
                            memberWithHoldMarks = PJsonUtils.INSTANCE.getJsonDataList(salaryMemberBean.memberSalarySetInfo.withholdMark, Salary.class);
                        }
                    } else {
                        // No personal salary settings, so the personal extra-pay section is
                        // hidden.
                        personal_parent_add_layout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(salaryMemberBean.job_level_salary)) {
                        plus += Double.parseDouble(salaryMemberBean.job_level_salary);
                    }
                    // Stored in personalAchieveSalary; it is not added to plus here.
                    if (!TextUtils.isEmpty(salaryMemberBean.achieve_salary)) {
                        personalAchieveSalary = Double.parseDouble(salaryMemberBean.achieve_salary);
                    }
                    // minus sums the deductions: jobInfo.withholdSalary, lost full-attendance pay,
                    // the withhold rows, insurance, income tax, member_fund_salary and
                    // member_withhold_salary.
                    double minus = 0;
                    double job_level_achieve = 0;
                    // The job-dependent values below, including the overtime section, are updated
                    // only when jobInfo is present.
                    if (salaryMemberBean.jobInfo != null) {
                        SalaryMemberBean.JobInfo jobInfo = salaryMemberBean.jobInfo;
                        if (!TextUtils.isEmpty(jobInfo.achieveSalary)) {
                            performanceValue =
                                    Double.parseDouble(jobInfo.achieveSalary);
                        }
                        if (!TextUtils.isEmpty(jobInfo.withholdSalary)) {
                            minus += Double.parseDouble(jobInfo.withholdSalary);
                        }
                        if (!TextUtils.isEmpty(jobInfo.totalSalary)) {
                            plus += Double.parseDouble(jobInfo.totalSalary);
                        }
                        if (!TextUtils.isEmpty(jobInfo.fullWorkSalary)) {
                            plus += Double.parseDouble(jobInfo.fullWorkSalary);
                        }
                        // job_level_achieve is achievePercentum × job_level_salary / 100; 20 and
                        // 3000 give 600. The performance deduction reuses it.
                        if (!TextUtils.isEmpty(salaryMemberBean.jobInfo.achievePercentum) && !TextUtils.isEmpty(salaryMemberBean.job_level_salary)) {
                            job_level_achieve = Double.parseDouble(salaryMemberBean.jobInfo.achievePercentum) * Double.parseDouble(salaryMemberBean.job_level_salary) / 100;
                            job_level_achieve_salary.setText(NumberUtils.format(job_level_achieve));
                        }

                        setOverWorkSalaryLayout(salaryMemberBean.over_work_time, salaryMemberBean.over_work_salary);
                        // The job marks add to plus the same way as the personal marks; an empty
                        // ohterMark hides the job extra-pay section.
                        if (!TextUtils.isEmpty(jobInfo.ohterMark)) {
                            jobOtherMarks = PJsonUtils.INSTANCE.getJsonDataList(jobInfo.ohterMark, Salary.class);
                            for (int i = 0; i < jobOtherMarks.size(); i++) {
                                if (!TextUtils.isEmpty(jobOtherMarks.get(i).value)) {
                                    plus += Double.parseDouble(jobOtherMarks.get(i).value);
                                }
                            }
                            setJobAddSalaryOrWithhold(jobOtherMarks);
                        } else {
                            job_parent_add_layout.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(jobInfo.withholdMark)) {
                            jobWithHoldMarks = PJsonUtils.INSTANCE.getJsonDataList(jobInfo.withholdMark, Salary.class);
                        }

                        full_salary.setText(Utils.getCommaFormat(salaryMemberBean.jobInfo.fullWorkSalary));
                        // is_full_work "0" shows a deduction row and adds fullWorkSalary to minus.
                        // It was already added to plus above, so with 200 both totals include 200.
                        if (salaryMemberBean.is_full_work.equals("0")) {
                            less_full_member_fund_salary.setText("-" + salaryMemberBean.jobInfo.fullWorkSalary);
                            less_full_layout_salary.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(jobInfo.fullWorkSalary)) {
                                minus += Double.parseDouble(jobInfo.fullWorkSalary);
                            }
                        } else {
                            less_full_layout_salary.setVisibility(View.GONE);
                        }
                    }


                    // Holds the raw achieve_withhold, which is later added to the shown
                    // achieve_salary value.
                    Double achieve_withhold_index = 0.0;
                    double insurance = 0;
                    SalaryMemberBean.Withhold withhold = null;
                    // A JsonSyntaxException or a missing withhold_info leaves withhold null: no
                    // withhold rows are then listed (not the month before's), insurance is skipped.
                    try {
                        withhold = new Gson().fromJson(salaryMemberBean.withhold_info,
                                SalaryMemberBean.Withhold.class);
                    } catch (JsonSyntaxException e) {
                        // unparsable withhold_info is treated as no withhold data
                    }
                    if (withhold != null) {
                        demoAhieveScore = withhold.achieve_score;
                        // Rebuilt from scratch on each load, in the order late, early leave,
                        // absence, leave, performance. Each check compares text, so only the exact
                        // string "0" skips a row.
                        list.clear();
                        if (withhold.late_salary != null && !withhold.late_salary.equals("0")) {
                            SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                            withholdList.type = 2;
                            withholdList.text = "迟到扣款";
                            withholdList.withhold = withhold.late_salary;
                            withholdList.content = withhold.late_description;
                            list.add(withholdList);
                        }

                        if (withhold.leave_salary != null && !withhold.leave_salary.equals("0")) {
                            SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                            withholdList.type = 3;
                            withholdList.text = "早退扣款";
                            withholdList.withhold = withhold.leave_salary;
                            withholdList.content = withhold.leave_description;
                            list.add(withholdList);
                        }

                        if (withhold.absenteeism_salary != null && !withhold.absenteeism_salary.equals("0")) {
                            SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                            withholdList.type = 5;
                            withholdList.text = "旷工扣款";
                            withholdList.withhold = withhold.absenteeism_salary;
                            withholdList.content = withhold.absenteeism_description;
                            list.add(withholdList);
                        }
                        if (withhold.askforleave_salary != null && !withhold.askforleave_salary.equals("0")) {
                            SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                            withholdList.type = 4;
                            withholdList.text = "请假扣款";
                            withholdList.withhold = withhold.askforleave_salary;
                            withholdList.content = withhold.askforleave_description;
                            list.add(withholdList);
                        }
                        // The row is built from a recomputed amount, not the raw achieve_withhold.
                        // achieve = achieveSalary × (1 − score/100) and unachieve =
                        // job_level_achieve × (1 − score/100). With 1000, score 80 and 600 this
                        // gives 200 + 120 = 320.
                        if (withhold.achieve_withhold != null && !withhold.achieve_withhold.equals("0")) {
                            achieve_withhold_index = Double.valueOf(withhold.achieve_withhold);
                            SalaryMemberBean.WithholdList withholdList = new SalaryMemberBean.WithholdList();
                            withholdList.type = 1;
                            withholdList.text = "绩效扣款";
                            //算数
                            String achieve_score2 = TextUtils.isEmpty(withhold.achieve_score) ? "0" : withhold.achieve_score;
                            double achieveSalary;
                            double achieve;
                            // Without jobInfo, the shown performance pay is job_level_achieve and
                            // only the job-level part is deducted.
                            if (mMemberBean.jobInfo != null) {
                                achieveSalary = KotlinUtilKt.try2Double(mMemberBean.jobInfo.achieveSalary);
                                achieve = KotlinUtilKt.try2Double(mMemberBean.jobInfo.achieveSalary) * (1 - KotlinUtilKt.try2Int(achieve_score2) * 0.01);
                            } else {
                                achieveSalary = job_level_achieve;
                                achieve = 0;
                            }
                            double unachieve = job_level_achieve * (1 - KotlinUtilKt.try2Int(achieve_score2) * 0.01);
                            double minus1 = KotlinUtilKt.addDouble(achieve, unachieve);
                            String content = "当前绩效得分" + achieve_score2 + "分，绩效薪资为" +
                                    Utils.getCommaFormat("" + achieveSalary)
                                    + "元，故当前扣款为" + Utils.getCommaFormat("" + achieve)
                                    + "+" + Utils.getCommaFormat("" + unachieve)
                                    + "=" + Utils.getCommaFormat("" + minus1) + "元";
                            withholdList.withhold = "" + minus1;
                            withholdList.content = content;
                            list.add(withholdList);
                        }
                        // Notified before the totals so the rows and the fresh mChangeInfo are
                        // rebound together.
                        adapter.notifyDataSetChanged();
                        // Sums the row amounts as doubles and adds them to minus; an empty list
                        // hides the section instead.
                        double deducted = 0;
                        if (list.size() > 0) {
                            findViewById(R.id.llOther).setVisibility(View.VISIBLE);
                            for (SalaryMemberBean.WithholdList withholdList : list) {
                                deducted = deducted + Double.valueOf(withholdList.withhold);
                            }
                            tvOther.setText(Utils.getCommaFormat("" + deducted).startsWith("-") ? Utils.getCommaFormat("" + deducted) : "-" + Utils.getCommaFormat("" + deducted));
                            minus += deducted;
                        } else {
                            findViewById(R.id.llOther).setVisibility(View.GONE);
                        }
                        //本市 + 外市
                        if (!TextUtils.isEmpty(withhold.this_city_insurance)) {//就是本市
                            insurance = Double.valueOf(withhold.this_city_insurance);
                            isThisCityTv.setText("本市员工医社保扣款为" + Utils.getCommaFormat("" + insurance) + "元");
                        } else if (!TextUtils.isEmpty(withhold.not_city_insurance)) {
                            insurance = Double.valueOf(withhold.not_city_insurance);
                            isThisCityTv.setText("非本市员工医社保扣款为" + Utils.getCommaFormat("" + insurance) + "元");
                        } else {
                            isThisCityTv.setText("非本市员工医社保扣款为" + Utils.getCommaFormat("0.0") + "元");

                        }
                        minus += insurance;
                    } else {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.llOther).setVisibility(View.GONE);
                    }
                    //---other_salary
                    other_salary.setText(Utils.getCommaFormat(salaryMemberBean.other_salary));
                    //个税 totalSalary
                    double incomeTax = 0;
                    double thisSalary = 0;
                    // Net pay below is total_salary minus income_tax; 8000 and 120 give 7880,
                    // independent of plus and minus.
                    if (!TextUtils.isEmpty(salaryMemberBean.total_salary)) {
                        thisSalary = Double.valueOf(salaryMemberBean.total_salary);
                    }
                    //个税
                    if (!TextUtils.isEmpty(salaryMemberBean.income_tax)) {
                        less_income_tax_value.setText("-" + salaryMemberBean.income_tax);
                        incomeTax = Double.valueOf(salaryMemberBean.income_tax);
                        minus += Double.valueOf(salaryMemberBean.income_tax);
                    } else {
                        less_income_tax_value.setText("-" + "0");
                    }
                    if (!TextUtils.isEmpty(salaryMemberBean.withhold_salary)) {
                        //代收款
                        Double.valueOf(salaryMemberBean.withhold_salary);
                    }
                    if (!TextUtils.isEmpty(salaryMemberBean.member_fund_salary)) {
                        minus += Double.valueOf(salaryMemberBean.member_fund_salary);
                    }
                    if (!TextUtils.isEmpty(salaryMemberBean.member_withhold_salary)) {
                        minus += Double.valueOf(salaryMemberBean.member_withhold_salary);
                    }
                    // Pay day defaults to "15" unless set_info.grant_time is present.
                    String pdate = "15";
                    if (salaryMemberBean.set_info != null && !TextUtils.isEmpty(salaryMemberBean.set_info.grant_time)) {
                        pdate = salaryMemberBean.set_info.grant_time;
                    }
                    double sub = thisSalary - incomeTax;
                    tvNetPay.setText(Utils.getCommaFormat("" + sub));
                    // For the current year and month, matched as exact strings, a pay day later
                    // than TimeUtil.getDate() shows the not-yet-counted notice. Every other case
                    // shows the month and tax summary.
                    if (salaryMemberBean.year.equals(TimeUtil.getYearStr()) && salaryMemberBean.mouth.equals(TimeUtil.getMonthStr())) {
                        LogHupa.eLogHupa("pdate:" + pdate + " TimeUtil.getDate():" + TimeUtil.getDate());

                        if (Integer.parseInt(pdate) > TimeUtil.getDate()) {
                            tvPayDate.setText("当前展示的薪资尚未完成统计");
                        } else {
                            tvPayDate.setText("当前金额代表您" + KotlinUtilKt.try2Int(month) + "月的税后薪资, 个税扣" + salaryMemberBean.income_tax + "元");
                        }
                    } else {
                        tvPayDate.setText("当前金额代表您" + KotlinUtilKt.try2Int(month) + "月的税后薪资, 个税扣" + salaryMemberBean.income_tax + "元");
                    }


                    tvPayDate2.setText("薪资发放日为（" + pdate + "号）");
                    tvDays.setText(TextUtils.isEmpty(salaryMemberBean.actual_day) ? "0" : salaryMemberBean.actual_day);

                    // Times are in seconds and shown as hours, so 28800 becomes 8. If only
                    // work_time fails to parse, actual_time keeps its value.
                    double actual_time = 0;//实际工作时间
                    double work_time = 0;//应工作时间
                    try {
                        actual_time = Double.valueOf(salaryMemberBean.actual_time);
                        work_time = Double.valueOf(salaryMemberBean.work_time);
                    } catch (Exception e) {
                        work_time = 0;
                    }
                    tvTimeAc.setText(Utils.getCommaFormat("" + actual_time / 60d / 60d, "00"));
                    tvTime.setText(Utils.getCommaFormat("" + work_time / 60d / 60d, "00"));
                    base_salary.setText(Utils.getCommaFormat(salaryMemberBean.base_salary));
                    job_level_salary.setText(salaryMemberBean.job_level_salary);
                    job_salary.setText(Utils.getCommaFormat(salaryMemberBean.job_salary));
                    // Shown performance pay is achieve_withhold plus achieve_salary; 100 and 900
                    // show 1000.
                    double achieve_salary_double = achieve_withhold_index;
                    if (!TextUtils.isEmpty(salaryMemberBean.achieve_salary)) {
                        achieve_salary_double += Double.valueOf(salaryMemberBean.achieve_salary);
                    }
                    achieve_salary.setText(Utils.getCommaFormat("" + achieve_salary_double));
                    secrecy_salary.setText(Utils.getCommaFormat(salaryMemberBean.secrecy_salary));

                    // The earnings total is shown twice; the deductions total gets a minus sign
                    // unless it already has one.
                    tvYF.setText(Utils.getCommaFormat("" + plus));
                    pushCountTv.setText(Utils.getCommaFormat("" + plus));
                    lessCountTv.setText(Utils.getCommaFormat("" + minus).startsWith("-") ? Utils.getCommaFormat("" + minus) : "-" + Utils.getCommaFormat("" + minus));

                    // The housing fund row is visible only when member_fund_salary is present.
                    if (!TextUtils.isEmpty(salaryMemberBean.member_fund_salary)) {
                        tvGGJ.setText("-" + salaryMemberBean.member_fund_salary);
                        ggj_layotu.setVisibility(View.VISIBLE);
                    } else {
                        ggj_layotu.setVisibility(View.GONE);
                    }
                    tvYSB.setText(Utils.getCommaFormat("" + insurance).startsWith("-") ? Utils.getCommaFormat("" + insurance) : "-" + Utils.getCommaFormat("" + insurance));
                    total_salary.setText(Utils.getCommaFormat(salaryMemberBean.total_salary));
                    tvTax.setText(Utils.getCommaFormat("" + incomeTax).startsWith("-") ? Utils.getCommaFormat("" + incomeTax) : "-" + Utils.getCommaFormat("" + incomeTax));

                    // Job marks come first with a job-source suffix, then personal marks numbered
                    // from 1 with a personal-source suffix. The marks were parsed fresh this load,
                    // so suffixes do not pile up.
                    listDiy.clear();
                    if (jobWithHoldMarks != null && jobWithHoldMarks.size() > 0) {
                        for (int i = 0; i < jobWithHoldMarks.size(); i++) {
                            jobWithHoldMarks.get(i).title = jobWithHoldMarks.get(i).title + "\n来自职级扣款";
                        }
                        listDiy.addAll(jobWithHoldMarks);
                    }

                    if (memberWithHoldMarks != null && memberWithHoldMarks.size() > 0) {
                        for (int i = 0; i < memberWithHoldMarks.size(); i++) {
                            memberWithHoldMarks.get(i).title = "" + (i + 1) + "、" + memberWithHoldMarks.get(i).title + "\n来自个人扣款";
                        }
                        listDiy.addAll(memberWithHoldMarks);
                    }
                    adapterDiy.notifyDataSetChanged();

                    // Padding is reset first; bottom padding is added only when the withhold list
                    // is shown too.
                    rvDiy.setPadding(0, 0, 0, 0);
                    if (listDiy.size() > 0) {
                        findViewById(R.id.llDiy).setVisibility(View.VISIBLE);
                        //自定义扣款
                        double listDiyNum = 0;
                        // Empty values are skipped. This sum is only displayed and is not added to
                        // minus.
                        for (Salary salary : listDiy) {
                            if (!TextUtils.isEmpty(salary.value))
                                listDiyNum += Double.valueOf(salary.value);
                        }
                        tvDiyNum.setText("-" + Utils.getCommaFormat("" + listDiyNum));
                        if (list.size() > 0) {
                            rvDiy.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_10));
                        }

                    } else {
                        findViewById(R.id.llDiy).setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failures only show the message; the views keep the last loaded month.
                ToastUtil.show(getActivity(), msg);
            }
        });
        // The first load uses the member id and the year and month settled above.
        oaSetMemberSalaryBiz.getData(member_id, year, month);
        // Only the "SALARY_MINE" payload reloads, on the main thread; the subscription goes to
        // addSubscription.
        Subscription subscription = Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("SALARY_MINE")) {
                    oaSetMemberSalaryBiz.getData(member_id, year, month);
                }
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks flip the selected state of each header child, show one underline and one
        // body. INVISIBLE keeps the other underline's space.
        switch (v.getId()) {
            case R.id.lessItemLayout:
                for (int i = 0; i < lessItemLayout.getChildCount(); i++) {
                    lessItemLayout.getChildAt(i).setSelected(true);
                }
                for (int i = 0; i < pushItemLayout.getChildCount(); i++) {
                    pushItemLayout.getChildAt(i).setSelected(false);
                }
                findViewById(R.id.lessLineTv).setVisibility(View.VISIBLE);
                findViewById(R.id.pushLineTv).setVisibility(View.INVISIBLE);
                lessParentLayout.setVisibility(View.VISIBLE);
                pushParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pushItemLayout:
                for (int i = 0; i < pushItemLayout.getChildCount(); i++) {
                    pushItemLayout.getChildAt(i).setSelected(true);
                }
                for (int i = 0; i < lessItemLayout.getChildCount(); i++) {
                    lessItemLayout.getChildAt(i).setSelected(false);
                }
                findViewById(R.id.pushLineTv).setVisibility(View.VISIBLE);
                findViewById(R.id.lessLineTv).setVisibility(View.INVISIBLE);
                lessParentLayout.setVisibility(View.GONE);
                pushParentLayout.setVisibility(View.VISIBLE);
                break;
            // The selected state acts as a collapsed flag. When it is set, the list is shown and
            // the flag cleared; otherwise the list is hidden and the flag set.
            case R.id.tvWithhold:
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
            case R.id.tvSure:
                showSureDialog();
                break;
        }
    }

    /**
     * After the user accepts, the request sends the selected year, TimeUtil.getMonthStr(-1) and
     * yesterday's day number as text; success then disables tvSure.
     */
    private void showSureDialog() {
        new CustomDialog.Builder(getActivity()).setMessage("确认表示您已确认无误，是否确认").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                int yesterdayDate = TimeUtil.getYesterdayDate();
                String monthStr = TimeUtil.getMonthStr(-1);
                oaSetMemberSalaryBiz.request(member_id, year, monthStr, yesterdayDate + "");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();

    }


    /**
     * Inflates one row per change entry, showing its title and its content after a reason label,
     * and appends it to parent.
     */
    private void addView2LinearLayout(LinearLayout parent, SalaryMemberBean.ChangeBean change) {
        LinearLayout change_item = (LinearLayout) View.inflate(getContext(), R.layout.litem_change_reason, null);
        TextView change_type = change_item.findViewById(R.id.change_type);
        TextView reason = change_item.findViewById(R.id.change_reason);
        change_type.setText(change.title);
        reason.setText("修改原因：" + change.content);
        parent.addView(change_item);
    }


    /**
     * Rebuilds the personal extra-pay rows: the container is cleared first so reloads don't
     * duplicate rows, and an empty list hides the section.
     */
    public void setMemberAddSalaryOrWithhold(List<Salary> memberOtherMarks) {

        if (!memberOtherMarks.isEmpty()) {
            personal_parent_add_layout.setVisibility(View.VISIBLE);
            personal_add_layout.removeAllViews();
            setLayoutView(memberOtherMarks, 1, true);
        } else {
            personal_parent_add_layout.setVisibility(View.GONE);
        }
    }

    /**
     * time is in seconds, truncated to int for formatting. A missing or zero time shows 0.00 and a
     * zero-minute label, and the detail link stays visible in both cases.
     */
    private void setOverWorkSalaryLayout(String time, String salary) {
        if (time != null && KotlinUtilKt.try2Double(time) != 0) {
            tv_overtime_detail.setVisibility(View.VISIBLE);
            tv_job_overtime_salary.setText(Utils.getCommaFormat(salary));
            String total = TimeUtil.formatSec2HourMin((int) KotlinUtilKt.try2Double(time));
            tv_overtime_time.setText("共加班" + total);
        } else {
            tv_job_overtime_salary.setText("0.00");
            tv_overtime_time.setText("共加班0分钟");
            tv_overtime_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the personal version but fills job_add_layout, using type 0.
     */
    public void setJobAddSalaryOrWithhold(List<Salary> memberOtherMarks) {
        if (!memberOtherMarks.isEmpty()) {
            job_parent_add_layout.setVisibility(View.VISIBLE);
            job_add_layout.removeAllViews();
            setLayoutView(memberOtherMarks, 0, true);
        } else {
            job_parent_add_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one tab-indented row per mark, numbered from 1, with the raw value text. Type 0 goes to
     * the job container and any other type to the personal one, and only when JobSalary is true.
     */
    public void setLayoutView(List<Salary> memberOtherMarks, int type, boolean JobSalary) {
        if (!memberOtherMarks.isEmpty()) {
            for (int i = 0; i < memberOtherMarks.size(); i++) {
                Salary member = memberOtherMarks.get(i);
                ConstraintLayout item = (ConstraintLayout) View.inflate(getContext(), R.layout.layout_push_count_item_item, null);
                TextView salary_tv_name = item.findViewById(R.id.salary_tv_name);
                TextView salary_tv_value = item.findViewById(R.id.salary_tv_value);
                salary_tv_name.setText("\t\t" + (i + 1) + "、" + member.title);
                salary_tv_value.setText(member.value);
                if (type == 0) {
                    if (JobSalary) {
                        job_add_layout.addView(item);
                    }
                } else {
                    if (JobSalary) {
                        personal_add_layout.addView(item);
                    }
                }
            }
        }
    }

    private CommonRecyclerViewAdapter adapterDiy;
    /**
     * Withhold rows shared with adapter; the success callback clears and refills it, then
     * notifies.
     */
    private List<SalaryMemberBean.WithholdList> list = new ArrayList<>();

    /**
     * Parsed job extra-pay marks from the last load.
     */
    private List<Salary> jobOtherMarks;
    private List<Salary> memberOtherMarks;

    /**
     * Parsed deduction marks; both are nulled at the start of each load and merged into listDiy.
     */
    private List<Salary> jobWithHoldMarks;
    private List<Salary> memberWithHoldMarks;

    /**
     * Backing list of adapterDiy, cleared and refilled on each successful load.
     */
    private List<Salary> listDiy = new ArrayList<>();

    /**
     * Set from jobInfo.achieveSalary when present.
     */
    double performanceValue = 0;
    double personalAchieveSalary = 0;//个人账户绩效薪资


}
