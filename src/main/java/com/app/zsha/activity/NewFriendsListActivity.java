/*
 * Holds two pages of new-friend entries in a ViewPager, the first fragment and the phone-contacts
 * fragment, with radio tabs and a cursor driven by SlidePagerCommon. Selecting a page, or
 * receiving broadcast 71 or 73, refreshes the matching fragment. Once the contacts permission is
 * granted, openReadContacts is called on the contacts fragment. Leaving by the back key or the
 * left title icon returns RESULT_OK to the caller.
 */
package com.app.zsha.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.fragment.NewFriendFromHuPaFragment;
import com.app.zsha.fragment.NewFriendFromPhoneFragment;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

/**
 * New Friend List
 */
public class NewFriendsListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The first load of pager flag
     */
    private boolean isFirst = true;
    /**
     * HuPa新朋友的Fragment
     */
    private NewFriendFromHuPaFragment mHuPaFragment;
    /**
     * 通讯录新朋友的Fragment
     */
    private NewFriendFromPhoneFragment mPhoneFragment;
    public static boolean isRefresh = false;
    /**
     * Pager control
     */
    private ViewPager mViewPage;
    private ImageView img_back;
    private SlidePagerCommon mSlidePagerCommon;
    private View layout_head;
    private int selectPs = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_listview);
    }

    @Override
    protected void findView() {
        // Both title icons route through onClick by view id: the left one finishes and the right
        // one opens the add-friend screen.
        new TitleBuilder(this).setTitleText("新朋友").setRightImage(R.drawable.oa_icon_newphoto)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this).setRightOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        mHuPaFragment = new NewFriendFromHuPaFragment();
        mPhoneFragment = new NewFriendFromPhoneFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Tab ids and cursor anchors are given in page order, so index 0 is the first fragment and
        // index 1 the contacts fragment, matching the fragment order passed to buildViewPager.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.from_hupa_rb, R.id.from_contacts_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.from_hupa_rl), findViewById(R.id.from_contacts_rl));

        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mHuPaFragment, mPhoneFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 328: request code for reading contacts
        if (requestCode == 328) {
            // Only the first result is checked; a denial or an empty result, which Android returns
            // when the request is cancelled, shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The fragment is created in initialize, so the null check covers a result that
                // arrives before it exists.
                if (mPhoneFragment != null)
                    mPhoneFragment.openReadContacts();
            } else {
                ToastUtil.showTosat(this, "您无获取通讯录权限！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_right:
                startIntent(CommunicationAddFriendActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen; repeats from a held key are ignored, and
        // the method returns false for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected void onReceiveBroadcast(int msg_what) {
        switch (msg_what) {
            // Broadcasts 71 and 73 are handled the same way. The first fragment refreshes only if
            // it is the current page and is visible. Otherwise the contacts fragment
            // refreshes if visible.
            case 71:
                if (mViewPage.getCurrentItem() == 0 && mHuPaFragment.isVisible())
                    mHuPaFragment.setRefresh();
                else if (mPhoneFragment.isVisible())
                    mPhoneFragment.setRefresh();
                break;
            case 73:
                if (mViewPage.getCurrentItem() == 0 && mHuPaFragment.isVisible())
                    mHuPaFragment.setRefresh();
                else if (mPhoneFragment.isVisible())
                    mPhoneFragment.setRefresh();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The fragment of the page just selected refreshes each time it is selected, including on
        // a return by swiping.
        if (position == 0)
            mHuPaFragment.setRefresh();
        else if (position == 1)
            mPhoneFragment.setRefresh();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Keeps the last ViewPager scroll state: idle, dragging or settling.
        selectPs = state;
    }
}
