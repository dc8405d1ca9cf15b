/*
 * Hosts two salary screens in one frame, a management fragment and a personal salary fragment, and
 * swaps them when either tab view is clicked. initialize reads from SPUtils whether the user is a
 * salary manager and shows or hides the bottom layout to match. It then creates both fragments
 * through replaceView, so later switches only hide one and show the other. replaceView keeps the
 * shown fragment in mFragment and reuses fragments found by tag. showBottomLayout lets other code
 * reveal the bottom layout later.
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
import com.app.zsha.oa.fragment.OASalaryManageFragment;
import com.app.zsha.oa.fragment.OASalaryMineFragment;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LogHupa;

/********************************************薪酬管理************************************************/
public class OASalaryIndexActivity extends BaseFragmentActivity implements View.OnClickListener{

    //Tab：薪酬管理
    private static final int TAB_TOTAL=1;
    //Tab：我的薪资
    private static final int TAB_CUSTOMER=2;
    /**
     * customerTab is the hallTab view and selects TAB_CUSTOMER; totalTab is the mimeTab view and
     * selects TAB_TOTAL.
     */
    private View customerTab, totalTab;
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; replaceView hides it before showing the next one.
     */
    private Fragment mFragment=null;
    /**
     * Going by the types, oaTaskHallFragment holds the personal salary fragment and
     * oaTaskMineFragment holds the management one.
     */
    private OASalaryMineFragment oaTaskHallFragment;
    private OASalaryManageFragment oaTaskMineFragment;
    /**
     * Read from the IS_TO_MANAGER_PAGE intent extra, default false; true makes initialize end on
     * the management tab.
     */
    private boolean isToManager;
    private LinearLayout llBottom;
    /**
     * Public, and set in initialize from the salary_manager preference, which falls back to false
     * when absent.
     */
    public boolean isSalaryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_salary_index);
    }

    @Override
    protected void findView() {
        customerTab = findViewById(R.id.hallTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.mimeTab);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        totalTab.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        isToManager = getIntent().getBooleanExtra(IntentConfig.IS_TO_MANAGER_PAGE,false);
        // The stored value is cast to boolean, so the preference must hold a Boolean.
        isSalaryManager = (boolean)SPUtils.get(OASalaryIndexActivity.this,"salary_manager",false);
        if (!isSalaryManager) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        // add both fragments, the "mine" tab ends up shown unless the manager page is requested
        replaceView(TAB_TOTAL);
        replaceView(TAB_CUSTOMER);
        // The second TAB_TOTAL call finds the fragment already in its field, so nothing is added
        // twice; it is only shown again.
        if (isToManager)
            replaceView(TAB_TOTAL);
    }

    public void showBottomLayout() {
        // The visibility change goes through runOnUiThread, so this method can be called from a
        // thread other than the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });

        if (llBottom.getVisibility()==View.VISIBLE){
            LogHupa.eLogHupa("llBottom.getVisibility()==View.VISIBLE");
        } else if (llBottom.getVisibility()==View.GONE){
            LogHupa.eLogHupa("llBottom.getVisibility()==View.GONE"+llBottom.getVisibility());
         }
    }

    /**
     * Synchronized because every call overwrites the shared transaction field.
     */
    public synchronized void replaceView(int index) {
        transaction = getSupportFragmentManager().beginTransaction();
        // Null only on the first call, when no fragment is shown yet.
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (index) {
            case TAB_TOTAL:// 薪酬管理
                if (oaTaskMineFragment == null) {
                    // Looking up the tag first picks up a fragment the FragmentManager already
                    // holds, such as after the activity is recreated, so a second copy is not
                    // added to frameLayout.
                    oaTaskMineFragment = (OASalaryManageFragment) getSupportFragmentManager().findFragmentByTag("salary_manage");
                }
                if (oaTaskMineFragment == null) {
                    oaTaskMineFragment = new OASalaryManageFragment();
                    transaction.add(R.id.frameLayout, oaTaskMineFragment, "salary_manage");
                }
                mFragment = oaTaskMineFragment;
                // The selected state marks the active tab: TAB_TOTAL selects totalTab and clears
                // customerTab, and TAB_CUSTOMER does the reverse.
                customerTab.setSelected(false);
                totalTab.setSelected(true);
                break;
            case TAB_CUSTOMER:// 我的薪资
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = (OASalaryMineFragment) getSupportFragmentManager().findFragmentByTag("salary_mine");
                }
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = new OASalaryMineFragment();
                    transaction.add(R.id.frameLayout, oaTaskHallFragment, "salary_mine");
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;

        }
        // An index other than the two tabs reaches this line with mFragment unchanged.
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though such a change may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hallTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.mimeTab:
                replaceView(TAB_TOTAL);
                break;
        }
    }
}
