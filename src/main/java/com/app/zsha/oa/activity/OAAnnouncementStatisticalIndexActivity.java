package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.fragment.OAAnnoucementStatisticalFragment;
import com.app.zsha.oa.fragment.OAAnnouncementListFragment;
import com.app.zsha.utils.TitleBuilder;

public class OAAnnouncementStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private View customerTab;
    private View totalTab;
    private View customerTabLay;
    private View totalTabLay;
    private Fragment mFragment = null;
    private static final int TAB_CUSTOMER = 0x02;
    private static final int TAB_TOTAL = 0x01;
    private FragmentTransaction transaction;
    private boolean auth;
    public static boolean mPermission;
    private OAAnnoucementStatisticalFragment mStatisticalFragment;
    private OAAnnouncementListFragment mOaAnnouncementListFragment;
    public static int institutiontype = 3;
    private OAAnnouncementListBiz mListBiz;
    private TextView msgtipstv;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String logTag) {
        setContentView(R.layout.activity_new_annoucement_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public synchronized void replaceView(int type) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);

        }
        switch (type) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAAnnoucementStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                mTitleBuilder.setRightIVVisible(false);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOaAnnouncementListFragment == null) {
                    mOaAnnouncementListFragment = new OAAnnouncementListFragment();
                    transaction.add(R.id.frameLayout, mOaAnnouncementListFragment);
                }
                mFragment = mOaAnnouncementListFragment;
                mTitleBuilder.setRightText("发布公告").setRightOnClickListener(this).build();
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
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
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("公告").build();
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
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        replaceView(TAB_TOTAL);
        mListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean bean) {
                if (bean != null) {
                    if (bean.notice_unread_count > 0) {
                        String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), bean.notice_unread_count);
                        msgtipstv.setText(tips);
                        msgtipstv.setVisibility(View.VISIBLE);
                    } else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(String error, int errorNo) {

            }
        });
        mListBiz.request("20", String.valueOf(1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                if (mPermission) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra:type_id", institutiontype);
                    startActivityForResult(AnnouncementReleaseActivity.class, bundle, 256);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }

                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.announcement_new_tips_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                bundle2.putBoolean("extra:is_member", mPermission);
                startActivityForResult(OANewMessageListActivity.class, bundle2, 256);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaAnnouncementListFragment != null && mOaAnnouncementListFragment.isAdded()) {
            mOaAnnouncementListFragment.setrefresh();
        }
        if (mListBiz != null)
            mListBiz.request("20", String.valueOf(1));
    }
}
