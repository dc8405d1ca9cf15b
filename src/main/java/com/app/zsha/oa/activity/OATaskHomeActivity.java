/*
 * Hosts two fragments in one frame, a task hall and the user's own tasks, and switches between
 * them with hide and show rather than replace, so each keeps its views and state. findView wires
 * the two tab views to onClick, initialize reads the permission flag and opens the hall tab, and
 * replaceView creates each fragment lazily under a fixed tag. Those tags let replaceView pick up
 * fragments the fragment manager restored, and mFragment records which one is shown. updateTop
 * forwards header figures to the hall fragment when it exists.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OATaskHallFragment;
import com.app.zsha.oa.fragment.OATaskMineFragment;

public class OATaskHomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * TAB_TOTAL selects the "mine" fragment and the mimeTab view; TAB_CUSTOMER selects the hall
     * fragment and the hallTab view.
     */
    private static final int TAB_TOTAL = 1;//我的任务
    private static final int TAB_CUSTOMER = 2;//任务大厅
    private static final String TAG_MINE = "oa_task_mine";
    private static final String TAG_HALL = "oa_task_hall";
    /**
     * Read once in initialize and handed only to the hall fragment, as its creation argument.
     */
    private boolean mPermission;
    private FragmentTransaction transaction;
    private View customerTab, totalTab;
    private OATaskHallFragment oaTaskHallFragment;// 任务大厅
    private OATaskMineFragment oaTaskMineFragment;// 我的任务
    /**
     * The fragment currently shown; it stays null until the first replaceView, and that null is
     * how replaceView knows it is on its first call.
     */
    private Fragment mFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraStr) {
        setContentView(R.layout.activity_new_task_home);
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
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        replaceView(TAB_CUSTOMER);//默认选择
    }

    /**
     * 切换界面
     *
     * @param tabId tab钮Id
     */
    public synchronized void replaceView(int tabId) {
        transaction = getSupportFragmentManager().beginTransaction();
        // After the first call only one fragment is ever visible, so hiding mFragment is enough
        // before showing the next one.
        if (null != mFragment)
            transaction.hide(mFragment);
        else {
            // On the first call, reuse fragments restored by the fragment manager and hide them.
            oaTaskMineFragment = (OATaskMineFragment) getSupportFragmentManager().findFragmentByTag(TAG_MINE);
            oaTaskHallFragment = (OATaskHallFragment) getSupportFragmentManager().findFragmentByTag(TAG_HALL);
            if (null != oaTaskMineFragment)
                transaction.hide(oaTaskMineFragment);
            if (null != oaTaskHallFragment)
                transaction.hide(oaTaskHallFragment);
        }
        switch (tabId) {
            case TAB_TOTAL:
                if (null == oaTaskMineFragment) {
                    oaTaskMineFragment = new OATaskMineFragment();
                    transaction.add(R.id.frameLayout, oaTaskMineFragment, TAG_MINE);
                }
                mFragment = oaTaskMineFragment;
                customerTab.setSelected(false);
                totalTab.setSelected(true);
                break;
            case TAB_CUSTOMER:
                // Permission is fixed when the hall fragment is created; a fragment restored by
                // tag keeps the arguments it was saved with.
                if (null == oaTaskHallFragment) {
                    oaTaskHallFragment = new OATaskHallFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra:permission", mPermission);
                    oaTaskHallFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, oaTaskHallFragment, TAG_HALL);
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the state has been
        // saved, at the cost that such a switch may be lost if the activity is recreated.
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Values reach only the hall fragment; if it has not been created yet they are dropped, not
     * stored.
     */
    public void updateTop(String points, String ranking, String money) {
        if (oaTaskHallFragment != null) {
            oaTaskHallFragment.updateTop(points,ranking,money);
        }
    }



    @Override
    public void onClick(View v) {
        // The two tab ids map to the two tab constants; any other view id does nothing.
        switch (v.getId()) {
            case R.id.hallTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.mimeTab:
                replaceView(TAB_TOTAL);
                break;

            default:
                break;
        }
    }

}
