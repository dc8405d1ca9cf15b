/*
 * Hosts two fragments, approval statistics and the approval list, in a single frame and switches
 * between them with tabs. replaceView hides the current fragment, adds the target only the first
 * time it is needed, shows it, and updates the title bar and the tab highlights. initialize copies
 * intent extras into public static fields and then opens one tab. That tab depends on the title
 * builder and tab views created in findView. onResume asks each fragment that is already added to
 * refresh.
 */
package com.app.zsha.oa.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAApproveListFragment;
import com.app.zsha.oa.fragment.OAApproverStatisticalFragment;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/****
 * 审批相关首页
 ****/
public class OAApproverStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Overwritten with a new transaction on every replaceView call.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; it stays null until the first replaceView call.
     */
    private Fragment mFragment = null;
    private TitleBuilder mTitleBuilder;

    private LinearLayout bottomeLayout;
    /**
     * These static values outlive this instance and are overwritten by each initialize;
     * institutiontype falls back to 3 when the extra is absent.
     */
    public static int institutiontype = 3;
    public static boolean mPermission = false, isowner = false;
    public static boolean isOriginator = false;
    public static boolean isShowSalarySetting = false;

    /**
     * Set in findView, then read in initialize to choose the starting tab.
     */
    private boolean isJustShowOAApproveList = false;//是否只显示审批列表

    /**
     * Tab ids passed to replaceView from the tab clicks and the only2 methods.
     */
    private final static int TAB_TOTAL = 1;//统计
    private final static int TAB_CUSTOMER = 2;//审批

    private View customerTab;//审批
    private View totalTab;//统计

    private View customerTabLay;//审批
    private View totalTabLay;//统计

    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_new_approver_index);
        // Gives the status bar a tinted, translucent look on KitKat and later.
        applyKitKatTranslucency();
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    public static boolean isOriginator() {
        return isOriginator;
    }

    private OAApproverStatisticalFragment mStatisticalFragment;
    private OAApproveListFragment mOaApproveListFragment;

    /**
     * Each fragment is created and added at most once; later calls only hide and show, so a
     * fragment keeps its state between switches.
     */
    public synchronized void replaceView(int tab) {
        transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden, not removed, so both can stay attached to the frame.
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {

            case TAB_TOTAL: {
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAApproverStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                mTitleBuilder.setSearchVisible(false);
                // The statistics tab hides the whole title bar; the approval tab shows it again
                // with the search icon.
                findViewById(R.id.title_bar).setVisibility(View.GONE);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);

            }
            break;

            case TAB_CUSTOMER: {

                if (mOaApproveListFragment == null) {
                    mOaApproveListFragment = new OAApproveListFragment();
                    transaction.add(R.id.frameLayout, mOaApproveListFragment);
                }

                mFragment = mOaApproveListFragment;
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
                // A tap on the search icon reaches onClick as title_search_icon and opens the
                // search list.
                mTitleBuilder.setSearchVisible(true).setSearchIconOnClickListener(this);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
            }
            break;
        }
        transaction.show(mFragment);
        // Committing while allowing state loss avoids an exception if this runs after the
        // activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void findView() {
        // Read here rather than in initialize so the flag is already set when initialize picks the
        // tab.
        isJustShowOAApproveList = getIntent().getBooleanExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, false);
        bottomeLayout = (LinearLayout) findViewById(R.id.bottome_ll);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("审批").build();


        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);

        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);

        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        // The copies go into static fields so code outside this instance can read them through the
        // static getters.
        isShowSalarySetting = getIntent().getBooleanExtra(IntentConfig.IS_SHOW_SALARY_SETTING,false);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        isOriginator = getIntent().getBooleanExtra("extra:permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // Without the flag the statistics tab opens; with it the approval list opens.
        if (!isJustShowOAApproveList) {
            only2ApproverStatis();
        } else {
            only2Approval();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.title_search_icon:
                startActivity(new Intent(OAApproverStatisticalIndexActivity.this, OAApproveSearchListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded skips fragments that were never created or are not attached yet.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaApproveListFragment != null && mOaApproveListFragment.isAdded()) {
            mOaApproveListFragment.setrefresh();
        }
    }

    private void applyKitKatTranslucency() {

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which matches the TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.approve_top);

        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // on ORs this bit into the window flags and off masks it out; all other flags are left
        // unchanged.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Both only2 methods hide the bottom tab bar, so the user stays on the one page that opens.
     */
    public void only2Approval() {
        replaceView(TAB_CUSTOMER);
        bottomeLayout.setVisibility(View.GONE);

    }

    public void only2ApproverStatis() {
        replaceView(TAB_TOTAL);
        bottomeLayout.setVisibility(View.GONE);

    }
}
