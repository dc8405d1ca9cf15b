/*
 * Shows the company salary list and totals for one selected year and month. findView settles the
 * period from the arguments or the current date and wires the views. initialize builds the time
 * picker, title bar, adapter and SalaryManageBiz, then makes the first request and registers for
 * events. Every reload goes through initData, which requests with whatever the shared year and
 * month fields hold. The year-month selector, time picker, RefreshMemberSalaryEvent, broadcast 89
 * and UP_TASK_LIST messages all change the period or trigger a reload through it. The host
 * activity must be an OASalaryIndexActivity, since it is cast to that type.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.oa.adapter.OASalaryManageAdapter;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.biz.SalaryManageBiz;
import com.app.zsha.oa.salary.event.RefreshMemberSalaryEvent;
import com.app.zsha.oa.salary.ui.newsalary.OASalaryCompanyDetailsActivity;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryOneKeySelectMonthActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryCheckFlowActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryRuleActivity;
import com.app.zsha.oa.salary.ui.old.OASalarySearchActivity;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.oa.widget.CusSalaryYearMonthSelectView;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OASalaryManageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Year and month are kept as strings. The month may be unpadded ("3") when it comes from the
     * selector or padded ("03") when it comes from the picker, so code that compares it pads it
     * first.
     */
    private String year;
    private String month;
    private OASalaryManageAdapter mAdapter;
    private SalaryManageBiz salaryManageBiz;
    private LinearLayout settingRoleLayout;
    private LinearLayout sentSalaryLayout;
    private TextView tv_total;
    private TextView tv_total_salary_money;
    private TextView tv_total_salary_title;
    private View llData;
    private View empty_view;
    private RecyclerView rv;
    private OATimePickerDialog mTimePickerDialog;
    private CusSalaryYearMonthSelectView cusSymsView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_salary_manage, container, false);
    }

    @Override
    protected void findView() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            year = arguments.getString("extra:year");
            month = arguments.getString("extra:month");
        }
        // A missing or empty argument falls back to the current year, and likewise for the month
        // below.
        if (StringUtils.isEmpty(year)) {
            year = TimeUtil.getYearStr();
        }
        if (StringUtils.isEmpty(month)) {
            month = TimeUtil.getMonthStr();
        }


        llData = findViewById(R.id.llData);
        empty_view = findViewById(R.id.empty_view);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total_salary_money = (TextView) findViewById(R.id.tv_total_salary_money);
        tv_total_salary_title = (TextView) findViewById(R.id.tv_total_salary_title);
        // The underline flag is ORed into the existing paint flags so any flags already set are
        // kept.
        tv_total.getPaint().setFlags(tv_total.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        sentSalaryLayout = (LinearLayout) findViewById(R.id.sentSalaryLayout);

        // Of the three top bars only topLayout2 is shown; clicks on it open the search screen.
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        findViewById(R.id.topLayout2).setVisibility(View.VISIBLE);
        findViewById(R.id.topLayout3).setVisibility(View.GONE);
        ((EditText) findViewById(R.id.search_input)).setHint("搜索");

        settingRoleLayout = (LinearLayout) findViewById(R.id.settingRoleLayout);
        setViewOnClickListener(this, settingRoleLayout,
                sentSalaryLayout, findViewById(R.id.rlTotal));

        // The cast fails if the fragment sits in any other activity. Only salary managers see the
        // rule-settings entry.
        if (((OASalaryIndexActivity) getActivity()).isSalaryManager) {
            settingRoleLayout.setVisibility(View.VISIBLE);
        } else {
            settingRoleLayout.setVisibility(View.GONE);
        }


        setViewOnClickListener(this, findViewById(R.id.topLayout2));

        initRxClick();

        initCusSalaryYearMonthSelectView();
    }

    private void initCusSalaryYearMonthSelectView() {
        cusSymsView = (CusSalaryYearMonthSelectView) findViewById(R.id.cus_syms_view);
        // The selector delivers numbers, and appending "" turns them into strings, so month 3
        // becomes "3" with no padding. The null return satisfies the Kotlin function type.
        cusSymsView.setOnSelectYearMonthChangeListener((year, month) -> {
            OASalaryManageFragment.this.year = year + "";
            OASalaryManageFragment.this.month = month + "";
            initData();
            return null;
        });
    }


    private void oneKeySalaryDialog() {

        // The notice appears only until it has been confirmed once. Confirming stores the flag, so
        // later taps go straight to month selection. Cancel does nothing.
        if (DaoSharedPreferences.getInstance().getBoolean("oa_salary_one_key_notice")) {
            oneKeySalary();
            return;
        }
        DialogExtendKt.showAskTitleSureCancelDialog(getActivity(), "管理者需将本月所要发放的薪资提前一个月存入公司账户中（保证金库账户资金充足），职员需绑定工资卡，审批通过后将通过平台代发薪资至职员卡上", "一键代发须知", () -> null, "确认", "取消", () -> {
            DaoSharedPreferences.getInstance().putBoolean("oa_salary_one_key_notice", true);
            oneKeySalary();
            return null;
        });

    }

    private void oneKeySalary() {
        OaSalaryOneKeySelectMonthActivity.Companion.launch(getActivity());
    }

    private void initRxClick() {
        UIExtendKt.setOnRxClickListener(findViewById(R.id.crtv_look_detail), () -> {
            // Pads a one-digit month to match the "MM" format, so "3" becomes "03" before the
            // comparison.
            String tempMonth = month.length() == 1 ? "0" + month : month;
            String currentTime = OATimeUtils.getCurrentTime("MM");
            // Only this month of this year has no salary yet; the same month of an earlier year has.
            if (tempMonth.equals(currentTime) && year.equals(OATimeUtils.getCurrentTime("yyyy"))) {
                toast("当前选中时间薪资未生成");
                return null;
            }
            // llData is visible only when the last response had rows, so details open only for a
            // period with data.
            if (llData.getVisibility() == View.VISIBLE) {
                OASalaryCompanyDetailsActivity.Companion.launch(getActivity(), year, month, 2, 0, "", 2, "");
            } else {
                toast("暂无详情");
            }
            return null;
        });
        UIExtendKt.setOnRxClickListener(findViewById(R.id.crtv_onekey_salary), () -> {
            oneKeySalaryDialog();
            return null;
        });
        UIExtendKt.setOnRxClickListener(findViewById(R.id.tv_set_salary_rule), () -> {
            setSalaryRule();
            return null;
        });
        UIExtendKt.setOnRxClickListener(findViewById(R.id.tv_include_out_salary), () -> {
            // This button and the next one only show a toast.
            toast("功能暂未开放");
            return null;
        });
        UIExtendKt.setOnRxClickListener(findViewById(R.id.tv_include_in_salary), () -> {
            toast("功能暂未开放");
            return null;
        });
    }

    /**
     * A field initializer, so the callback exists before initialize passes it to SalaryManageBiz.
     */
    SalaryManageBiz.OnCallbackListener manageCallback = new SalaryManageBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String totalSalary, String member_id, List<SalaryManageBean> salaryManageBeans) {
            // A response can arrive after the activity has gone. The UI is then left untouched.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }

            findViewById(R.id.title_search_icon).setVisibility(View.GONE);
            mAdapter.clear();
            // The year and month are set before rows are added so every row binds with the current period.
            mAdapter.setYearMonth(year, month);
            mAdapter.addAll(salaryManageBeans);

            // The send-salary entry and the host's bottom layout are shown only when the returned
            // member_id is the logged-in user's.
            if (member_id.equals(App.getInstance().getUserInfo().member_id)) {
                sentSalaryLayout.setVisibility(View.VISIBLE);
                ((OASalaryIndexActivity) getActivity()).showBottomLayout();
            } else {
                sentSalaryLayout.setVisibility(View.GONE);
            }
            tv_total_salary_title.setText(year + "年" + month + "月份总薪资");
            tv_total_salary_money.setText(Utils.getCommaFormat(totalSalary));
            // With no rows the empty view replaces the data block. tv_total is written only in the
            // non-empty branch.
            if (salaryManageBeans.size() > 0) {
                tv_total.setText(year + "年" + month + "月份总薪资：" + Utils.getCommaFormat(totalSalary) + "元");
                llData.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            } else {
                llData.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(List<SalaryManageBean.MembersBean> members) {

        }

        @Override
        public void onFail(String msg, int statusCode) {
            ToastUtil.show(getActivity(), "" + msg);
        }
    };

    /**
     * @Description 跳转设置薪资规则页面
     */
    private void setSalaryRule() {
        getActivity().startActivity(new Intent(getActivity(), OASalaryRuleActivity.class));


    }

    @Override
    protected void initialize() {
        // Labels show the period before the first response arrives.
        tv_total.setText(year + "年" + month + "月份总薪资");
        tv_total_salary_title.setText(year + "年" + month + "月份总薪资");
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {

                // The picked time is formatted as "yyyy-MM" and split on "-". The month field
                // keeps the padded form, while the label strips a leading zero, so "03" is shown
                // as "3".
                String time = OATimeUtils.getTime(millseconds, "yyyy-MM");

                year = time.split("-")[0];
                month = time.split("-")[1];
                String monthTem = month;
                if (month.startsWith("0")) {
                    monthTem = month.substring(1, month.length());
                }
                tv_total.setText(year + "年" + monthTem + "月份薪资");
                initData();

            }
        }).setType(Type.YEAR_MONTH).build();
        // title
        new TitleBuilder(getActivity())
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("薪资").setSearchVisible(false).setSearchIconBg(R.drawable.log_search_icon)
                .setSearchIconOnClickListener(this)
                .build();

        // Vertical scrolling and nested scrolling are turned off, so the list does not scroll by
        // itself.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setNestedScrollingEnabled(false);

        // The adapter receives the starting month here; each response later updates it through
        // setYearMonth.
        mAdapter = new OASalaryManageAdapter(getActivity(), month);
        rv.setAdapter(mAdapter);
        salaryManageBiz = new SalaryManageBiz(manageCallback);
        // If the period is still empty, it is filled from the current time in the same "yyyy-MM"
        // form the picker uses.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        if (TextUtils.isEmpty(year)) {
            year = time.split("-")[0];
        }
        if (TextUtils.isEmpty(month)) {
            month = time.split("-")[1];
        }
        initData();
        // Registration happens after the first request. onDestroy unregisters.
        EventBusUtils.register(this);
    }


    /**
     * This handler runs on a background thread, so this reload starts off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RefreshMemberSalaryEvent eventBusType) {
        initData();
    }

    /**
     * @Description 获取薪资管理列表
     */
    private void initData() {
        salaryManageBiz.request(year, month, "");
    }

    @Override
    protected void onReceiveBroadcast(int actionType) {
        // 89: salary settings changed
        if (actionType == 89) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // intent stays null for the cases that do not launch a screen.
        switch (v.getId()) {
            case R.id.left_tv:
                getActivity().finish();
                break;
            case R.id.settingRoleLayout:
                setSalaryRule();
                break;
            case R.id.sentSalaryLayout:
                intent = new Intent(getActivity(), OASalaryCheckFlowActivity.class);
                getActivity().startActivity(intent);
                break;
            // The search icon and topLayout2 both open the search screen with the current year and
            // month.
            case R.id.title_search_icon:
            case R.id.topLayout2:
                intent = new Intent(getActivity(), OASalarySearchActivity.class);
                intent.putExtra("extra:year", year);
                intent.putExtra("extra:month", month);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Only UP_TASK_LIST messages trigger a reload, and this handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage msg) {
        if (msg.type == EventBusConfig.UP_TASK_LIST) {
            initData();
        }

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
