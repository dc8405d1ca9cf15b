/*
 * Purchase home screen that swaps two fragments, a statistics view and a customer/supplier list,
 * inside one frame, driven by the two tabs and by a push event. It copies permission flags and a
 * type id from the launching intent into static fields, and other code can read these without an
 * instance. A supplier-list request fetches an unread count, which is shown in a tip that opens
 * the message list. onResume refreshes the fragments already added and repeats that request.
 * replaceView uses mTitleBuilder and the tab views created in findView.
 */
package com.app.zsha.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.oa.purchase.bean.OAPurchaseSupplierListBean;
import com.app.zsha.oa.purchase.biz.GetPurchaseSupplierListBiz;
import com.app.zsha.oa.purchase.fragment.OAPurchaseCustomerFragment;
import com.app.zsha.oa.purchase.fragment.OAPurchaseStatisticalFragment;
import com.app.zsha.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAPurchaseStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These are static, so each launch overwrites the values any earlier instance or other class
     * sees.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;

    /**
     * Falls back to 3 when the intent has no "extra:type_id".
     */
    public static int institutiontype = 3;
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private TitleBuilder mTitleBuilder;

    private FragmentTransaction transaction;
    /**
     * The currently shown fragment; replaceView hides it before showing the next one.
     */
    private Fragment mFragment = null;
    private OAPurchaseStatisticalFragment mTotalFragment;
    private OAPurchaseCustomerFragment mCustomerFragment;
    private View customerTab;
    private View customerTabLay;

    private View totalTab;
    private View totalTabLay;

    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    private TextView msgtipstv;
    private GetPurchaseSupplierListBiz mPurchaseSupplierListBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_purchase_index);
        // A true push event switches to the customer tab. It is observed on the main thread
        // because replaceView touches views and fragment transactions.
        addSubscription(Event.PUSH_TO_SUPPLIER_LIST.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    replaceView(TAB_CUSTOMER);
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
     * Each fragment is created and added at most once; later switches only hide and show it, so
     * its state survives tab changes.
     */
    public synchronized void replaceView(int tabId) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (null != mFragment) {
            transaction.hide(mFragment);
        }
        switch (tabId) {
            case TAB_TOTAL:
                if (null == mTotalFragment) {
                    mTotalFragment = new OAPurchaseStatisticalFragment();
                    transaction.add(R.id.frameLayout, mTotalFragment);
                }
                mFragment = mTotalFragment;
                // The totals tab hides the right title text, while the customer tab restores "新增",
                // which opens the add-customer screen.
                mTitleBuilder.setRightTVVisible(false);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;

            case TAB_CUSTOMER:
                if (null == mCustomerFragment) {
                    mCustomerFragment = new OAPurchaseCustomerFragment();
                    transaction.add(R.id.frameLayout, mCustomerFragment);
                }

                mFragment = mCustomerFragment;
                mTitleBuilder.setRightText("新增").setRightOnClickListener(this).build();

                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }

        transaction.show(mFragment);
        // Allowing state loss lets a switch go through even after the activity state is saved, for
        // example when the push event arrives in the background. The switch may then not survive a
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("采购")
                .build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The statistics tab is shown first on every launch.
        replaceView(TAB_TOTAL);
        mPurchaseSupplierListBiz = new GetPurchaseSupplierListBiz(new GetPurchaseSupplierListBiz.OnListener() {
            @Override
            public void onSuccess(OAPurchaseSupplierListBean bean) {
                // A positive unread count is formatted into the tip string; zero or less hides the
                // tip.
                if (bean.getUnread_count() > 0) {
                    String tips = String.format(getResources().getString(R.string.oa_message_tips_tv),bean.getUnread_count());
                    setMsgTips(tips);
                } else {
                    setMsgTips("");
                }
            }

            // A failed request leaves the tip as it was.
            @Override
            public void onFail(String error, int errorCode) {

            }
        });

        // Passes "1" when either the full or the read permission was granted, otherwise "0".
        String is_customer = (mPermission || mReadPermission) ? "1" : "0";
        // Requests page 1 with 50 rows and empty filters; only the unread count from the response
        // is used here.
        mPurchaseSupplierListBiz.request(is_customer, "", "", "", 50, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, OAPurchaseAddCutomerActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(intent);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.crm_index_new_tips_tv:
                Intent intent1 = new Intent(this, OAPurchaseNewMessageListActivity.class);
                intent1.putExtra("extra:permission", mPermission);
                intent1.putExtra("extra:read_permission", mReadPermission);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }

    public void setMsgTips(String tips) {
        // Empty or null text hides the tip instead of showing a blank view.
        if (!TextUtils.isEmpty(tips)) {
            msgtipstv.setText(tips);
            msgtipstv.setVisibility(View.VISIBLE);
        } else {
            msgtipstv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only fragments already added are refreshed, so a tab never visited is not created here.
        if (null != mTotalFragment && mTotalFragment.isAdded())
            mTotalFragment.setrefresh();
        if (null != mCustomerFragment && mCustomerFragment.isAdded())
            mCustomerFragment.setRefresh();
        // The null check skips the request until initialize has built the biz object.
        if(null!=mPurchaseSupplierListBiz){
            String is_customer = (mPermission || mReadPermission) ? "1" : "0";
            mPurchaseSupplierListBiz.request(is_customer, "", "", "", 50, 1);
        }

    }
}
