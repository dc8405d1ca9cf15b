/*
 * Hosts two tabs, statistics and workbench, as fragments in one container. It switches between
 * them by hiding the current fragment and showing the chosen one, so each keeps its state.
 * Statistics opens first. The workbench is created and shown only when the intent's permission
 * flag is true; otherwise a toast appears and the current tab stays. On the first switch,
 * fragments are looked up by tag, so ones restored by the fragment manager are reused instead of
 * duplicated.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAFinanceStatisticsFragment;
import com.app.zsha.oa.fragment.OAFinanceWorkBenchFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 财务统计/工作台
 */
public class OAFinanceIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvStatisticsTab;
    private TextView tvWorkbenchTab;


    /**
     * Tab ids passed to replaceView from initialize and the tab clicks.
     */
    private static final int TAB_STATISTICS = 1;
    private static final int TAB_WORKBENCH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceState2) {
        setContentView(R.layout.activity_oa_finance_index);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText("账目")
                .build();
    }

    @Override
    protected void findView() {
        tvStatisticsTab = (TextView) findViewById(R.id.tvStatisticsTab);
        tvWorkbenchTab = (TextView) findViewById(R.id.tvWorkbenchTab);

        tvStatisticsTab.setOnClickListener(this);
        tvWorkbenchTab.setOnClickListener(this);
        // getExtras() returns null when the intent has no extras, so the caller must supply them.
        permission = getIntent().getExtras().getBoolean("extra:permission");
        readPermission = getIntent().getExtras().getBoolean("extra:read_permission");
    }

    @Override
    protected void initialize() {
        replaceView(TAB_STATISTICS);
    }

    private FragmentTransaction transaction;
    /**
     * Fragment currently shown. It is null only until the first replaceView call.
     */
    private Fragment mFragment = null;
    private boolean permission;
    private boolean readPermission;
    private OAFinanceStatisticsFragment mOAFinanceStatisticsFragment;
    private OAFinanceWorkBenchFragment mOAFinanceWorkBenchFragment;

    /**
     * Builds one transaction per switch: hide the current fragment, create and add the target if
     * needed, then show it and update the tab selection.
     */
    public synchronized void replaceView(int tabId) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        } else {
            // First call only: fragments restored under these tags are picked up, and a restored
            // workbench is hidden so statistics shows alone.
            mOAFinanceStatisticsFragment = (OAFinanceStatisticsFragment) getSupportFragmentManager().findFragmentByTag("tab_statistics");
            mOAFinanceWorkBenchFragment = (OAFinanceWorkBenchFragment) getSupportFragmentManager().findFragmentByTag("tab_workbench");
            if (mOAFinanceWorkBenchFragment != null) {
                transaction.hide(mOAFinanceWorkBenchFragment);
            }
        }
        switch (tabId) {
            case TAB_STATISTICS:
                if (mOAFinanceStatisticsFragment == null) {
                    mOAFinanceStatisticsFragment = new OAFinanceStatisticsFragment();
                    transaction.add(R.id.frameLayout, mOAFinanceStatisticsFragment, "tab_statistics");
                }
                mFragment = mOAFinanceStatisticsFragment;
                tvStatisticsTab.setSelected(true);
                tvWorkbenchTab.setSelected(false);
                break;
            case TAB_WORKBENCH:
                // Without permission, mFragment stays the current fragment. It is hidden and shown
                // again in the same transaction, so the visible tab and the selected label do not
                // change.
                if (permission) {
                    if (mOAFinanceWorkBenchFragment == null) {
                        mOAFinanceWorkBenchFragment = new OAFinanceWorkBenchFragment();
                        transaction.add(R.id.frameLayout, mOAFinanceWorkBenchFragment, "tab_workbench");
                    }
                    mFragment = mOAFinanceWorkBenchFragment;
                    tvStatisticsTab.setSelected(false);
                    tvWorkbenchTab.setSelected(true);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
        transaction.show(mFragment);
        // Commits even after state has been saved, so the switch may not survive if the activity
        // is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStatisticsTab:
                replaceView(TAB_STATISTICS);
                break;

            case R.id.tvWorkbenchTab:
                replaceView(TAB_WORKBENCH);
                break;
        }
    }
}
