/*
 * Hosts two job tabs, the hall and "mine", in a single frame. Switching hides the current fragment
 * and shows the chosen one. Each fragment is created and added the first time its tab is selected
 * and is reused after that, so its state survives tab switches. initialize opens the hall tab
 * first. updateTop passes an id through to the hall fragment.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAJobHallFragment;
import com.app.zsha.oa.fragment.OAJobMineFragment;

public class OAJobIndexActivity extends BaseFragmentActivity implements View.OnClickListener{

    private static final int TAB_CUSTOMER = 2;  //职位大厅
    private static final int TAB_TOTAL = 1; //我的职位

    private FragmentTransaction transaction;
    private Fragment mFragment = null;

    private OAJobHallFragment oaTaskHallFragment; //职位大厅
    private OAJobMineFragment oaTaskMineFragment; //我的职位

    private View customerTab;
    private View totalTab;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_job_index);
    }

    @Override
    protected void findView() {
        customerTab = findViewById(R.id.hallTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.mimeTab);
        totalTab.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        replaceView(TAB_CUSTOMER);
    }

    /**
     * Hides the current fragment, adds the target the first time it is needed, updates both tab
     * highlights, then shows the target. commitAllowingStateLoss lets the switch go through even
     * after the activity's state has been saved, at the risk of that change being lost on restore.
     */
    public synchronized void replaceView(int tabId) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (null != mFragment) transaction.hide(mFragment);
        switch (tabId) {
            case TAB_TOTAL:
                if (null == oaTaskMineFragment) {
                    oaTaskMineFragment = new OAJobMineFragment();
                    transaction.add(R.id.frameLayout, oaTaskMineFragment);
                }
                mFragment = oaTaskMineFragment;
                customerTab.setSelected(false);
                totalTab.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (null == oaTaskHallFragment) {
                    oaTaskHallFragment = new OAJobHallFragment();
                    transaction.add(R.id.frameLayout, oaTaskHallFragment);
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing until replaceView has created the hall fragment. Because initialize opens the
     * hall tab, it exists once startup is done.
     */
    public void updateTop(String id){
        if(oaTaskHallFragment != null){
            oaTaskHallFragment.updateTop(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mimeTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.hallTab:
                replaceView(TAB_CUSTOMER);
                break;
        }
    }
}
