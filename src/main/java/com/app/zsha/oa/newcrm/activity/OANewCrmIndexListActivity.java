/*
 * Hosts the CRM home screen: a title bar, three bottom tabs and a frame into which replaceView()
 * adds each tab's fragment once and afterwards only hides and shows it. initialize() reads the
 * type and permission extras. If the IS_CREATE_OR_SUPERMANAGER extra is true it opens the total
 * tab directly. Otherwise it asks MemberLevelBiz, whose callback opens the customer tab for a
 * department leader and hides the total tab, or opens the business tab for anyone else and hides
 * the whole tab bar. onResume() refreshes each fragment already added, then fetches the
 * new-message count and the red-dot flags. The title's right button depends on the tab recorded in
 * currentFragment.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.activity.OACRMNewMessageListActivity;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.newcrm.bean.GetBusCusRedInfo;
import com.app.zsha.oa.newcrm.biz.GetBusCusRedBiz;
import com.app.zsha.oa.newcrm.fragment.OACrmBusinessManagementFragment;
import com.app.zsha.oa.newcrm.fragment.OACrmMyIndexFragment;
import com.app.zsha.oa.newcrm.fragment.OACrmTotalIndexFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCrmIndexListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout bottomeLayout;
    private TitleBuilder mTitleBuilder;
    private View customerTab;
    private View totalTab;
    private View my_businessTab;

    private View customerTabLay;
    private View totalTabLay;
    private View my_businessTabLay;

    private OACrmTotalIndexFragment oaTotalFragment;
    private OACrmBusinessManagementFragment mOACrmBusinessManagementFragment;
    private OACrmMyIndexFragment oaCrmMyIndexFragment;

    private FragmentTransaction transaction;
    /**
     * Tab ids passed to replaceView() and stored in currentFragment.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private static final int TAB_BUSINESS = 3;
    /**
     * These three fields are static and are written in initialize(), so every instance reads the
     * values set by the most recent one.
     */
    public static int institutiontype = 3;
    public static boolean mPermission;
    public static boolean mReadPermission;
    private boolean auth;
    private ImageView iv_bussiness_message_tag;
    private ImageView iv_crm_my_tag;
    /**
     * Holds "1" when either permission flag is true, else "0". It is written only in
     * replaceView(), and onResume() sends whatever value it holds at that moment.
     */
    private String is_permission;
    private TextView msgtipstv;


    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }


    private MemberLevelBiz memberLevelBiz;
    private Fragment mFragment = null;
    public boolean isCreateOrSuperManager = false;//是否是创始人的标志位
    public String mDepartmentID = "";//部门id
    /**
     * Holds the TAB_ value of the shown tab. Callers set it after replaceView(), which never sets
     * it itself. It is 0 until a tab is first chosen.
     */
    private int currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_new_crm_index_list);
        // A push event switches to the customer tab only while the tab bar is visible, so users
        // sent to otherPeople(), who have no tab bar, stay on the business tab.
        addSubscription(Event.PUSH_TO_CUSTOMER_LIST.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean push) {
                if (push && bottomeLayout.getVisibility() == View.VISIBLE) {
                    replaceView(TAB_CUSTOMER);
                    currentFragment = TAB_CUSTOMER;
                }
            }
        }));
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    /**
     * Each call opens a new transaction, hides the previously shown fragment and adds the target
     * fragment the first time its tab is chosen. It then updates the title button and tab
     * highlights, merges the permission flags into the fragment's arguments and shows it.
     * Fragments are never removed, so a tab keeps its state when the user switches back.
     */
    public synchronized void replaceView(int type) {
        transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", mPermission);
        bundle.putBoolean("extra:read_permission", mReadPermission);
        if (mPermission) {
            is_permission = "1";
        } else if (mReadPermission) {
            is_permission = "1";
        } else {
            is_permission = "0";
        }

        // On the first call nothing is shown yet, so there is nothing to hide.
        if (mFragment != null) {
            transaction.hide(mFragment);
        }

        switch (type) {
            case TAB_TOTAL:
                if (oaTotalFragment == null) {
                    oaTotalFragment = new OACrmTotalIndexFragment();
                    transaction.add(R.id.frameLayout, oaTotalFragment);
                }
                mFragment = oaTotalFragment;
                mTitleBuilder.setRightTVVisible(false);

                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                my_businessTab.setSelected(false);
                my_businessTabLay.setSelected(false);

                break;
            case TAB_CUSTOMER:
                if (mOACrmBusinessManagementFragment == null) {
                    mOACrmBusinessManagementFragment = new OACrmBusinessManagementFragment();
                    transaction.add(R.id.frameLayout, mOACrmBusinessManagementFragment);
                }
                mFragment = mOACrmBusinessManagementFragment;
                // Only full permission gets the goal-setting button. Read-only permission hides
                // it.
                if (mPermission) {
                    mTitleBuilder.setRightText("设定营业目标").setRightOnClickListener(this).build();
                } else {
                    mTitleBuilder.setRightTVVisible(false);
                }

                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                my_businessTab.setSelected(false);
                my_businessTabLay.setSelected(false);

                break;
            case TAB_BUSINESS:
                if (oaCrmMyIndexFragment == null) {
                    oaCrmMyIndexFragment = new OACrmMyIndexFragment();
                    transaction.add(R.id.frameLayout, oaCrmMyIndexFragment);
                }

                mFragment = oaCrmMyIndexFragment;

                // On the business tab the right button always reads as add-customer, whatever the
                // permissions.
                mTitleBuilder.setRightText("添加客户").setRightOnClickListener(this).build();
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                my_businessTab.setSelected(true);
                my_businessTabLay.setSelected(true);

                break;
            default:
                break;
        }
        // A fragment's arguments cannot be replaced once its state is saved, so on later calls the
        // existing Bundle is updated in place with putAll.
        if (mFragment.getArguments() == null) {
            mFragment.setArguments(bundle);
        } else {
            mFragment.getArguments().putAll(bundle);
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss commits even after the activity state is saved, though that
        // change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("客户")
                .build();
        bottomeLayout = (LinearLayout) findViewById(R.id.bottome_ll);
        iv_bussiness_message_tag = (ImageView) findViewById(R.id.iv_bussiness_message_tag);
        iv_crm_my_tag = (ImageView) findViewById(R.id.iv_crm_my_tag);
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        my_businessTab = findViewById(R.id.my_businessTab);
        my_businessTab.setOnClickListener(this);

        my_businessTabLay = findViewById(R.id.my_businessTabLay);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        // Defaults to 3 when the extra is missing, which matches the field's initial value.
        institutiontype = getIntent().getIntExtra("extra:type_id",3);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        //判断是否是创始人或者超管
        isCreateOrSuperManager = getIntent().getBooleanExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, false);
        // Without the flag, no tab is shown until MemberLevelBiz answers, and the reply decides
        // which tab opens.
        if (!isCreateOrSuperManager) {
            memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            memberLevelBiz.request();
        } else if (isCreateOrSuperManager) {
            replaceView(TAB_TOTAL);//综合页面
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crm_index_new_tips_tv://新消息条目
                Intent intent = new Intent(this, OACRMNewMessageListActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(intent);
                break;
            case R.id.tv_right:
                // The contact-upload prompt appears only on the business tab while
                // App.isNeedCheckNewDevices is set. Confirming clears the flag so later taps go
                // straight through, and cancelling leaves it set.
                if(App.isNeedCheckNewDevices && currentFragment == TAB_BUSINESS){
                    new CustomDialog.Builder(mContext).setCancelable(false).setMessage("是否同意访问并上传通讯录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            App.isNeedCheckNewDevices = false;
                            setRightIntent();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }else{
                    setRightIntent();
                }
                break;
            case R.id.customerTab:
                // currentFragment is set after replaceView(), which does not read it.
                replaceView(TAB_CUSTOMER);
                currentFragment = TAB_CUSTOMER;
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                currentFragment = TAB_TOTAL;
                break;
            case R.id.my_businessTab:
                replaceView(TAB_BUSINESS);
                currentFragment = TAB_BUSINESS;
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    /**
     * On the business tab this opens add-customer with the permission flags. Any other
     * currentFragment value, including 0, opens the turnover-goal screen.
     */
    private void setRightIntent(){
        if(currentFragment == TAB_BUSINESS){
            Intent intentAdd = new Intent(this, OANewCRMAddCustomerActivity.class);
            intentAdd.putExtra("extra:permission", mPermission);
            intentAdd.putExtra("extra:read_permission", mReadPermission);
            startActivity(intentAdd);
        }else{
            startActivity(new Intent(this, OACRMTurnoverGoalActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded() skips fragments that were never created or are not attached.
        if (oaTotalFragment != null && oaTotalFragment.isAdded()) {
            oaTotalFragment.setrefresh();
        }
        if (mOACrmBusinessManagementFragment != null && mOACrmBusinessManagementFragment.isAdded()) {
            mOACrmBusinessManagementFragment.setRefresh();
        }
        if (oaCrmMyIndexFragment != null && oaCrmMyIndexFragment.isAdded()) {
            oaCrmMyIndexFragment.setrefresh();
        }
        // Page 1 is requested with no filters only for total_count, and the returned list is
        // ignored. A count above 0 is formatted into the tip string and shown; otherwise the tip
        // is hidden.
        GetCrmIndexListBiz getCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list, int total_count) {
                if (total_count > 0) {
                    String format = String.format(getResources().getString(R.string.oa_message_tips_tv), total_count);
                    msgtipstv.setText(format);
                    msgtipstv.setVisibility(View.VISIBLE);
                } else {
                    msgtipstv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
        getCrmIndexListBiz.requestnew(is_permission, "", "", "", "", "", 1, "","");
        // Each red dot is shown only when its flag equals 1 and is hidden for any other value.
        GetBusCusRedBiz getBusCusRedBiz = new GetBusCusRedBiz(new GetBusCusRedBiz.OnListener() {
            @Override
            public void onSuccess(GetBusCusRedInfo info) {
                //info.getBus_red()==1, info.getCus_red()==1 展示需要显示的小红点
                if (info.getBus_red() == 1) {
                    iv_bussiness_message_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_bussiness_message_tag.setVisibility(View.GONE);
                }
                if (info.getCus_red() == 1) {
                    iv_crm_my_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_crm_my_tag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
        getBusCusRedBiz.request(is_permission);

    }

    /**
     * A department_leader value of 1 opens the leader layout with that department id. Any other
     * value opens the layout for other members.
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean confidentialLevelBean) {
            if (confidentialLevelBean.getDepartment_leader() == 1) {   //部门主管
                departManagerPeople(confidentialLevelBean.getDepartment_id());
            } else {   //其他人
                otherPeople();
            }
        }

        @Override
        public void onFail(String message, int code) {

        }
    };

    /**
     * Hiding the whole tab bar leaves the business tab as the only view, and it also makes the
     * push subscription ignore events.
     */
    private void otherPeople() {
        replaceView(TAB_BUSINESS);
        currentFragment = TAB_BUSINESS;
        bottomeLayout.setVisibility(View.GONE);
    }

    /**
     * The department id is kept in the public mDepartmentID field. Only the total tab is hidden,
     * so the customer and business tabs stay available.
     */
    private void departManagerPeople(String department_id) {
        mDepartmentID = department_id;
        replaceView(TAB_CUSTOMER);
        currentFragment = TAB_CUSTOMER;
        totalTabLay.setVisibility(View.GONE);
    }
}
