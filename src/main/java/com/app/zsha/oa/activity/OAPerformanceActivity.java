/*
 * Hosts two performance fragments in one container. It switches between them by hiding the current
 * fragment and showing the chosen one, and creates each fragment only on first use. initialize
 * reads a permission flag from the intent into the static mPermission and a confidential level
 * from SPUtils. Levels 1 and 2 open the management tab with both tabs available; any other level
 * hides the tab bar and shows only the personal fragment. The selected state of the two tab views
 * mirrors whichever fragment is showing.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.fragment.OAPerformanceManageFragment;
import com.app.zsha.oa.fragment.OAPerformanceMineFragment;

public class OAPerformanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Only these two values are handled in replaceView's switch.
     */
    private static final int TAB_MANAGE = 0x02;
    private static final int TAB_MINE = 0x03;

    private Fragment mFragment = null;
    private FragmentTransaction transaction;

    private OAPerformanceManageFragment oaPerformanceManageFragment;
    private OAPerformanceMineFragment oaPerformanceMineFragment;

    private View manageTab, mineTab;

    private LinearLayout buttomLayout;

    /**
     * Because it is static, the value from the latest launch intent is visible class-wide; it is
     * also copied into the management fragment's arguments under "extra:permission".
     */
    public static boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance);
    }

    @Override
    protected void findView() {
        manageTab = findViewById(R.id.manageTab);
        manageTab.setOnClickListener(this);
        mineTab = findViewById(R.id.mineTab);
        mineTab.setOnClickListener(this);
        buttomLayout = (LinearLayout) findViewById(R.id.buttomLayout);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // A missing stored level defaults to 0, which falls into the personal-only branch.
        int permissionLevel = (Integer) SPUtils.get(this, "confidential_level", 0);
        if (permissionLevel > 0 && permissionLevel <= 2) {
            replaceView(TAB_MANAGE);
        } else {
            //如果只有个人绩效显示
            setOnlyShowMineView();
        }
    }

    public synchronized void replaceView(int tab) {
        // Each call starts a fresh transaction. Fragments are added only once and afterwards are
        // just hidden or shown, so their views and state persist across tab switches.
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_MANAGE:
                // The arguments bundle copies mPermission when the fragment is first created, so
                // later changes to mPermission do not reach an existing fragment.
                if (oaPerformanceManageFragment == null) {
                    oaPerformanceManageFragment = new OAPerformanceManageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra:permission", mPermission);
                    oaPerformanceManageFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, oaPerformanceManageFragment);
                }
                mFragment = oaPerformanceManageFragment;
                manageTab.setSelected(true);
                mineTab.setSelected(false);
                break;
            case TAB_MINE:
                if (oaPerformanceMineFragment == null) {
                    oaPerformanceMineFragment = new OAPerformanceMineFragment();
                    transaction.add(R.id.frameLayout, oaPerformanceMineFragment);
                }
                mFragment = oaPerformanceMineFragment;
                manageTab.setSelected(false);
                mineTab.setSelected(true);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved, at the cost that this change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manageTab:
                replaceView(TAB_MANAGE);
                break;
            case R.id.mineTab:
                replaceView(TAB_MINE);
                break;
        }
    }

    private void setOnlyShowMineView() {
        // Hiding the tab bar leaves no way for the user to reach the management tab.
        buttomLayout.setVisibility(View.GONE);
        replaceView(TAB_MINE);
    }
}
