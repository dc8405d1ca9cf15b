/*
 * Hosts a log hall screen with two tabs, a log list and a statistics view, that share one frame:
 * replaceView hides the visible fragment, adds the target fragment the first time it is chosen,
 * then shows it. initialize reads the permission flags, owner flag, shop and type from the
 * launching intent and decides whether the title gets a right-hand button. It uses the views and
 * title builder that findView sets up. Each onResume refreshes the statistics fragment if it is
 * attached and asks OAIndexPeopleListBiz for a new-message count, which the callback shows as a
 * tappable tip that opens the message list.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.biz.OAIndexPeopleListBiz;
import com.app.zsha.oa.fragment.OALogListFragment;
import com.app.zsha.oa.fragment.OALogStatisticalFragment;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.List;

public class OALogStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * replaceView only handles these two positions; any other value adds nothing and shows the
     * fragment already in mFragment again.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private TitleBuilder mTitleBuilder;
    private View customerTab, totalTab;
    private View customerTabLay, totalTabLay;
    /**
     * The fragment currently shown in R.id.frameLayout, or null before the first replaceView, so
     * the first call hides nothing.
     */
    private Fragment mFragment = null;
    private OALogStatisticalFragment mStatisticalFragment;
    private OALogListFragment mOaLogListFragment;


    public boolean mPermission = false;
    private boolean mReadPermission = false;
    private Shop mshop; //某个商家的shop信息
    private BelowView mBelowView;
    private ListView mPopupList;
    /**
     * Static, so it is shared by every instance and holds the type of the most recently
     * initialized screen; the default 3 matches the extra's default.
     */
    public static int institutiontype = 3;
    private TextView msgtipstv;
    private OAIndexPeopleListBiz mOaIndexPeopleListBiz;
    private boolean auth;
    private FragmentTransaction transaction;
    /**
     * Static like institutiontype and read through isIsowner; it is overwritten on each
     * initialize.
     */
    public static boolean isowner = false;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String what) {
        setContentView(R.layout.acitivity_new_oa_log_index);

    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("日志大厅");
        mTitleBuilder.build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The customer (log list) tab is shown first, so mOaLogListFragment exists before any
        // title-button tap can reach it.
        replaceView(TAB_CUSTOMER);

        // Either permission flag is enough to give the title its right-hand text button.
        if (mPermission || mReadPermission) {
            setTitlemsg(true);
        } else {
            setTitlemsg(false);

        }
        // The callback only reads the count string; the list and hasMore are ignored. For "3" the
        // tip is formatted with 3 and shown, for "0" it is hidden, and for an empty string its
        // visibility is left as it was.
        mOaIndexPeopleListBiz = new OAIndexPeopleListBiz(new OAIndexPeopleListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String newLoginTime, List<OALogIndexBean> list, boolean hasMore) {
                if (!TextUtils.isEmpty(newLoginTime)) {
                    int num = Integer.valueOf(newLoginTime);
                    if (num > 0) {
                        String tips = String.format(getResources().getString(R.string.oa_message_tips_tv),
                                num);
                        msgtipstv.setText(tips);
                        msgtipstv.setVisibility(View.VISIBLE);
                    } else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(String info, int code) {

            }
        });
    }

    /**
     * With true, the right text is set and this activity listens to it, so taps arrive in onClick
     * as R.id.tv_right; with false, the right image is hidden instead.
     */
    public void setTitlemsg(boolean isShow) {
        if (isShow) {
            mTitleBuilder.setRightText("添加查看人").setRightOnClickListener(this);

        } else {
            mTitleBuilder.setRightIVVisible(false);
        }
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics fragment exists only after the total tab has been opened once, so both
        // null and isAdded are checked.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaIndexPeopleListBiz != null) {
            // Read permission sends "1" with the confidential_level stored in SPUtils (default 0);
            // otherwise the request uses "1000" and "1".
            if (mReadPermission) {
                int confidential_level = (int) SPUtils.get(mContext, "confidential_level", 0);
                mOaIndexPeopleListBiz.request("1", confidential_level);
            } else {
                mOaIndexPeopleListBiz.request("1000", "1");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_right:
                // Both permission flags go to the list fragment, which is guaranteed to exist
                // because initialize shows it first.
                if (mOaLogListFragment != null && mOaLogListFragment.isAdded()) {
                    mOaLogListFragment.setaddpeople(mPermission, mReadPermission);

                }

                break;
            case R.id.announcement_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_LOG);
                // Opens the message list marked as coming from the log screen, with request code
                // 0x100.
                startActivityForResult(OANewMessageListActivity.class, bundle, 0x100);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one transaction per call. For example, customer then total then customer: the first
     * call adds the list fragment, the second hides it and adds the statistics fragment, and the
     * third hides statistics and shows the existing list, which keeps its state without being
     * added again.
     */
    public synchronized void replaceView(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (position) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OALogStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOaLogListFragment == null) {
                    mOaLogListFragment = new OALogListFragment();
                    Bundle articleFragmentArgs = new Bundle();
                    // The read-permission argument is set only when the fragment is created, so
                    // later changes to mReadPermission do not reach it.
                    articleFragmentArgs.putBoolean("extra:read_permission", mReadPermission);
                    mOaLogListFragment.setArguments(articleFragmentArgs);
                    transaction.add(R.id.frameLayout, mOaLogListFragment);
                }
                mFragment = mOaLogListFragment;
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
