/*
 * Salary home screen that switches between two fragments in one container. The bottom tab bar is
 * shown only when the stored "salary_manager" flag is true. A banner counts pending pay-check
 * reminders fetched from the server. Tapping the banner opens a selection dialog, and the picked
 * entry launches OaSalaryPayCheckActivity with its approve id. An EventBusRefreshPayCheckNum event
 * with success set fetches the reminders again. An UPDATE_APPROVE message closes the screen.
 */
package com.app.zsha.oa.salary.ui.old;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.db.SPUtils;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.oa.fragment.OASalaryManageFragment;
import com.app.zsha.oa.fragment.OASalaryMineFragment;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.salary.bean.EventBusRefreshPayCheckNum;
import com.app.zsha.oa.salary.bean.OaSalaryMonthRemindBean;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryPayCheckActivity;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OASalaryIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tab ids accepted by replaceView. Any other value reaches transaction.show with whatever
     * fragment was shown before.
     */
    private final static int TAB_TOTAL = 1;

    private final static int TAB_CUSTOMER = 2;

    /**
     * The fragment currently shown. replaceView hides it before showing the next one.
     */
    private Fragment mFragment = null;

    private LinearLayout llBottom;

    private View totalTab;
    private View customerTab;

    private boolean isToManager;
    public boolean isSalaryManager;
    private OASalaryManageFragment oaTaskMineFragment;
    private OASalaryMineFragment oaTaskHallFragment;
    private FragmentTransaction transaction;
    private TextView tv_pay_check_num;
    private CommonHttpBiz<OaSalaryMonthRemindBean> getSysSalaryMonthRemindListRequest;
    private String year = "";
    private String month = "";
    /**
     * Shared by the request callback, the banner count and the dialog. It holds only the latest
     * successful response.
     */
    private List<OaSalaryMonthRemindBean.OaSalaryMonthRemindListBean> mRemindDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_salary_index);
    }

    @Override
    protected void findView() {
        customerTab = findViewById(R.id.hallTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.mimeTab);
        llBottom = ((LinearLayout) findViewById(R.id.llBottom));
        initPayCheckUI();
        totalTab.setOnClickListener(this);
        initTitleBar();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * BACKGROUND mode means EventBus runs this off the main thread when the event is posted from
     * the main thread. Only events with success set trigger a refetch.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusRefreshPayCheckNum event) {
        if (event.getSuccess()) {
            getSysSalaryMonthRemindListRequest();
        }
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusMessage event) {
        // Any EventBusMessage whose type is UPDATE_APPROVE closes this screen.
        if (event.type == EventBusConfig.UPDATE_APPROVE) {
            finish();
        }
    }

    private void initPayCheckUI() {
        tv_pay_check_num = findViewById(R.id.tv_pay_check_num);
        // The lambda returns null to satisfy the Kotlin function type the listener expects.
        UIExtendKt.setOnRxClickListener(tv_pay_check_num, () -> {
            showPayCheckNumDialog();
            return null;
        });
    }

    /**
     * Builds the request object once and then fires the first request at once by calling back into
     * getSysSalaryMonthRemindListRequest, which now finds it non-null.
     */
    private void initSalaryMonthRemindRequest() {
        getSysSalaryMonthRemindListRequest = new CommonHttpBiz<>(OaSalaryMonthRemindBean.class)
                .onSuccess(bean -> {
                    // Clearing before adding makes the count reflect only this response. A null
                    // bean or an empty approve list leaves the list empty, which hides the banner.
                    mRemindDataList.clear();
                    if (bean != null && bean.getApprove() != null && bean.getApprove().size() > 0) {
                        mRemindDataList.addAll(bean.getApprove());
                    }
                    setPayCheckNum();
                    return null;
                })
                .onError((m, c) -> {
                    return null;
                });
        getSysSalaryMonthRemindListRequest();
    }

    private void getSysSalaryMonthRemindListRequest() {
        // The first call goes through initSalaryMonthRemindRequest, which builds the request and
        // calls back here to send it. Later calls send directly with the same request object.
        if (getSysSalaryMonthRemindListRequest == null) {
            initSalaryMonthRemindRequest();
        } else {
            getSysSalaryMonthRemindListRequest.request("Api/salary/getSysSalaryMonthRemindList", DataManager.INSTANCE.getKeyAndCompanyId(null), null);
        }
    }

    private void showPayCheckNumDialog() {
        // Each entry is labelled by getSalaryMonthText. The dialog shows whatever mRemindDataList
        // holds when it opens.
        DialogExtendKt.showTitleRecyclerSelectDialog(this, mRemindDataList,
                OaSalaryMonthRemindBean.OaSalaryMonthRemindListBean::getSalaryMonthText,
                "请选择", R.layout.dialog_title_recycler_select_type2, item -> {
                    OaSalaryPayCheckActivity.Companion.launch(this, item.getApproveId());
                    return null;
                });
    }

    private void setPayCheckNum() {
        int num = mRemindDataList.size();
        // For example, three reminders put 3 into the text and make the banner visible. Zero
        // reminders set the text but hide the banner with GONE.
        String text = String.format("您收到%d条支付验证，请前往验证", num);
        tv_pay_check_num.setText(text);
        if (num > 0) {
            tv_pay_check_num.setVisibility(View.VISIBLE);
        } else {
            tv_pay_check_num.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        new TitleBuilder(this).setTitleText("薪资")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void initialize() {
        // A missing year or month extra leaves the empty string, which is still passed to both
        // fragments as an argument.
        isToManager = getIntent().getBooleanExtra(IntentConfig.IS_TO_MANAGER_PAGE, false);
        isSalaryManager = (Boolean) SPUtils.get(this, "salary_manager", false);
        if (getIntent().hasExtra("extra:year")) {
            year = getIntent().getStringExtra("extra:year");
        }
        if (getIntent().hasExtra("extra:month")) {
            month = getIntent().getStringExtra("extra:month");
        }
        // Non-managers lose the tab bar, so they can only see the fragment shown at the end of
        // initialize.
        if (!isSalaryManager) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        // The first call adds and shows the manage fragment. The second hides it, then adds and
        // shows the mine fragment. The third, made only when isToManager is set, hides mine and
        // shows manage again. Both fragments end up added either way.
        replaceView(TAB_TOTAL);
        replaceView(TAB_CUSTOMER);
        if (isToManager) {
            replaceView(TAB_TOTAL);
        }

        getSysSalaryMonthRemindListRequest();
    }

    public void showBottomLayout() {
        // runOnUiThread runs at once on the main thread and otherwise posts the change. Called
        // from another thread, the log check below can still see the old visibility.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });

        if (llBottom.getVisibility()==View.VISIBLE) {
            LogHupa.eLogHupa("llBottom.getVisibility()==View.VISIBLE");
        } else if (llBottom.getVisibility()==View.GONE) {
            LogHupa.eLogHupa("llBottom.getVisibility()==View.GONE"+llBottom.getVisibility());
        }
    }

    /**
     * Hides the current tab, then takes the target fragment the fragment manager restored, or
     * creates and adds it once with the year and month arguments, then shows it. commitAllowingStateLoss does not throw after state is saved,
     * but the change can be lost on restore.
     */
    public synchronized void replaceView(int tabId) {
        transaction = getSupportFragmentManager().beginTransaction();
        // On the first call nothing is shown yet, so there is nothing to hide.
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tabId) {
            case TAB_TOTAL:
                if (oaTaskMineFragment == null) {
                    oaTaskMineFragment = (OASalaryManageFragment) getSupportFragmentManager().findFragmentByTag("salary_manage");
                }
                if (oaTaskMineFragment == null) {
                    oaTaskMineFragment = new OASalaryManageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:year", year);
                    bundle.putString("extra:month", month);
                    oaTaskMineFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, oaTaskMineFragment, "salary_manage");
                }
                // The tab selection states are set here, when the fragment is chosen, and are
                // committed together with the fragment change below.
                mFragment = oaTaskMineFragment;
                customerTab.setSelected(false);
                totalTab.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = (OASalaryMineFragment) getSupportFragmentManager().findFragmentByTag("salary_mine");
                }
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = new OASalaryMineFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:year", year);
                    bundle.putString("extra:month", month);
                    oaTaskHallFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, oaTaskHallFragment, "salary_mine");
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Both tab views are handled here. Re-selecting the tab already shown hides and then shows
        // the same fragment.
        switch (v.getId()) {
            case R.id.hallTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.mimeTab:
                replaceView(TAB_TOTAL);
                break;
            // left_iv is the title bar back button, wired through setLeftOnClickListener(this).
            case R.id.left_iv:
                finish();
                break;
        }
    }

}
