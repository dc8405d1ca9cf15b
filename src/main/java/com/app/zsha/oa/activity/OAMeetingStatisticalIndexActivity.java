/*
 * Hosts two meeting tabs, a statistics fragment and a meeting list fragment, and swaps between
 * them inside R.id.frameLayout. It also shows a banner with a count of new messages. initialize
 * reads the permission, owner and type flags from the launching intent into static fields and
 * opens the statistics tab. It then asks OAMeetingListBiz for the count, which fills the banner,
 * and onResume asks again and refreshes the statistics fragment. Title-bar and tab clicks route
 * through onClick, which switches tabs, starts a new meeting when permitted, or opens the message
 * list.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.fragment.OAMeetingListFragment;
import com.app.zsha.oa.fragment.OAMeetingStatisticalFragment;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

public class OAMeetingStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These are static, so the values initialize reads from the intent belong to the class, not to
     * one screen, and stay until the next launch overwrites them.
     */
    public static boolean mPermission=false;
    public static boolean isowner=false;
    /**
     * This fallback institution type goes to the meeting release screen when the intent has no
     * extra:type_id, and initialize uses the same default of 3.
     */
    public static int institutiontype=3;
    /**
     * These tab codes are for replaceView: 1 selects the statistics fragment and 2 the meeting
     * list fragment.
     */
    private final static int TAB_TOTAL=1;
    private final static int TAB_CUSTOMER=2;
    private View customerTab;
    private View totalTab;
    private View customerTabLay;
    private View totalTabLay;
    private OAMeetingListBiz mMeetingListBiz;
    private TextView msgtipstv;
    private FragmentTransaction transaction;
    private Fragment mFragment = null;
    private OAMeetingListFragment mOAMeetingListFragment;
    private OAMeetingStatisticalFragment mStatisticalFragment;
    private TitleBuilder mTitleBuilder;
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_new_meeting_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    public synchronized void replaceView(int type) {
        // Each call opens a fresh transaction that hides the current fragment, adds the target
        // only the first time it is needed, then shows it, so each fragment keeps its state across
        // tab switches instead of being rebuilt.
        transaction = getSupportFragmentManager().beginTransaction();
        if (null != mFragment) {
            transaction.hide(mFragment);
        }
        switch (type) {
            case TAB_TOTAL:
                if (null == mStatisticalFragment) {
                    mStatisticalFragment = new OAMeetingStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // The statistics tab hides the title's right image, and each tab is selected
                // together with its layout so both highlight as a pair.
                mTitleBuilder.setRightIVVisible(false);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (null == mOAMeetingListFragment) {
                    mOAMeetingListFragment = new OAMeetingListFragment();
                    transaction.add(R.id.frameLayout, mOAMeetingListFragment);
                }
                mFragment = mOAMeetingListFragment;
                // The right title button on the list tab leads to the R.id.tv_right branch of
                // onClick, which starts a new meeting.
                mTitleBuilder.setRightText("发起会议")
                        .setRightOnClickListener(this)
                        .build();
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        // A type other than TAB_TOTAL or TAB_CUSTOMER leaves mFragment unchanged, so the fragment
        // that was just hidden is shown again.
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch commit even after the activity has saved its
        // state, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        // 初始化头部和tab
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("会议")
                .build();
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
        // The defaults are false, false and 3 when the intent lacks these extras.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The screen opens on the statistics tab, which needs findView to have built mTitleBuilder
        // and the tab views first.
        replaceView(TAB_TOTAL);
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String allcount, List<OAMeetingListBean> list) {
                // An empty count leaves the banner as it was. A count of "5" is formatted into
                // oa_message_tips_tv and shown, while 0 or less hides the banner.
                if (!TextUtils.isEmpty(allcount)) {
                    int countInt = Integer.valueOf(allcount);
                    if (countInt > 0) {
                        String allcountMsg = String.format(OAMeetingStatisticalIndexActivity.this.getResources().getString(R.string.oa_message_tips_tv), countInt);
                        msgtipstv.setText(allcountMsg);
                        msgtipstv.setVisibility(View.VISIBLE);
                    } else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                }
            }

            // A failed request is ignored, so the banner keeps its last state.
            @Override
            public void onFailure(String errorMsg, int errorId) {

            }
        });
        mMeetingListBiz.request(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.tv_right:
                // Only a launch with extra:permission true may start a meeting, and everyone else
                // gets a toast.
                if (ismPermission()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:type_id", institutiontype);
                    startActivityForResult(OAMeetingReleaseActivity.class, bundle, 256);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case R.id.announcement_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list tab reloads its first page on a RESULT_OK under 256, the code both screens
        // started here use.
        if (mOAMeetingListFragment != null) {
            mOAMeetingListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded keeps setrefresh from running before the add transaction has attached the
        // statistics fragment.
        if(mStatisticalFragment!=null&&mStatisticalFragment.isAdded())
            mStatisticalFragment.setrefresh();
        // The biz is null until initialize builds it, and after that every resume requests the
        // count again so the banner follows changes made in the screens opened here.
        if (mMeetingListBiz != null) {
            mMeetingListBiz.request(1);
        }
    }
}
