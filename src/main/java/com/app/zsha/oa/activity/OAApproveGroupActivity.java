/*
 * Hosts two tab fragments, a statistics view and an approval list, in one frame. A tab switch
 * hides the current fragment and shows the chosen one. initialize copies the permission, owner and
 * type id extras into static fields and opens the list tab. Each fragment is created and added
 * only the first time its tab is chosen and is kept afterwards, and onResume asks each attached
 * fragment to refresh.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAApproverGroupStatisticalFragment;
import com.app.zsha.oa.fragment.OAGroupApproveListFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 审批首页
 */

public class OAApproveGroupActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab ids passed to replaceView by initialize and the tab click handlers.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private TitleBuilder mTitleBuilder;
    /**
     * Static: each initialize overwrites it from the launching intent, and the value lives on the
     * class rather than on one screen instance.
     */
    public static boolean mPermission;
    public static boolean isowner;
    /**
     * Falls back to 3 when the launching intent carries no type id extra.
     */
    public static int institutiontype = 3;//机构类型id

    private View addTab;
    private View totalTab;

    private View addTabLay;
    private View totalTabLay;


    private OAApproverGroupStatisticalFragment mStatisticalFragment;
    private OAGroupApproveListFragment mOaApproveListFragment;

    /**
     * Fragment currently shown; the next replaceView hides it before showing the new one.
     */
    private Fragment mFragment = null;
    private FragmentTransaction transaction;

    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.acitivity_new_approve_group_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    /**
     * Each call opens a new transaction, hides the shown fragment, adds the chosen one if needed,
     * then shows it; commitAllowingStateLoss lets the switch commit even after state has been
     * saved.
     */
    public synchronized void replaceView(int tab) {
        transaction = getSupportFragmentManager().beginTransaction();

        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_TOTAL:
                // Created and added once; later selections of this tab only show the kept
                // instance.
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAApproverGroupStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                //TODO 需要显示搜索按钮时修改
                mTitleBuilder.setSearchVisible(false);
                addTab.setSelected(false);
                addTabLay.setSelected(false);

                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOaApproveListFragment == null) {
                    mOaApproveListFragment = new OAGroupApproveListFragment();
                    transaction.add(R.id.frameLayout, mOaApproveListFragment);
                }
                mFragment = mOaApproveListFragment;
                // Only the list tab shows the search icon, and its click opens the search screen
                // through onClick.
                mTitleBuilder.setSearchVisible(true);
                mTitleBuilder.setSearchIconOnClickListener(this);
                // Both the tab and its layout are marked selected so the active tab is
                // highlighted.
                addTab.setSelected(true);
                addTabLay.setSelected(true);

                totalTab.setSelected(false);
                totalTabLay.setSelected(false);

                break;
        }
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(R.string.approval)
                .build();

        addTab = findViewById(R.id.customerTab);
        addTab.setOnClickListener(this);

        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);

        addTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);


    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The list tab opens first; mFragment is still null here, so nothing is hidden.
        replaceView(TAB_CUSTOMER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.title_search_icon:
                startActivity(new Intent(this, OAApproveSearchListActivity.class));
                break;
            case R.id.approve_new_tips_tv:
                Bundle bundle = new Bundle();
                // Opens the new-message list in approval mode with request code 0x100.
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                startActivityForResult(OANewMessageListActivity.class, bundle, 0x100);
                break;
            case R.id.totalTab://总计
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab://客户
                replaceView(TAB_CUSTOMER);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded skips a fragment that was never created or is not attached, so only tabs opened
        // at least once are refreshed.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaApproveListFragment != null && mOaApproveListFragment.isAdded()) {
            mOaApproveListFragment.setrefresh();
        }
    }
}
