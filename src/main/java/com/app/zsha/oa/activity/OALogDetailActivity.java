/*
 * Shows one member's work logs in three swipeable tabs: daily, weekly and monthly. findView reads
 * the member bean from the intent and builds the title bar. initialize then uses that bean, so
 * findView has to run first. initialize creates one fragment per tab for the member id, joins them
 * to the radio buttons, cursor and pager, and shows each tab's new-message badge from the bean's
 * flags. Opening a tab hides its badge and reloads that fragment. onResume reloads only the open
 * tab when another screen has set the static isRefresh flag.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.fragment.OALogDetailDailyFragment;
import com.app.zsha.oa.fragment.OALogDetailMonthFragment;
import com.app.zsha.oa.fragment.OALogDetailWeeklyFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 日-周-月三个详情界面
 */

public class OALogDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    //control
    private ViewPager mViewPage;
    private OALogDetailDailyFragment mDailyFragment;
    private OALogDetailWeeklyFragment mWeeklyFragment;
    private OALogDetailMonthFragment mMonthFragment;

    private ImageView mDailyTag;
    private ImageView mWeekTag;
    private ImageView mMonthTag;


    private SlidePagerCommon mSlidePagerCommon;


    //data
    private boolean isFirst = true;
    /**
     * Holds the page last selected. onResume reads it to choose the fragment to reload: 0 daily,
     * 1 weekly, 2 monthly.
     */
    private int selectPs = 0;
    /**
     * Parcelled member data from "extra:log_people_info"; findView dereferences it at once, so the
     * extra must be present.
     */
    private OALogIndexBean mIndexBean;
    /**
     * Static, so other screens can set it without holding this activity; OALogDetailItemActivity
     * sets it when leaving normally. onResume reads it and resets it.
     */
    public static boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String phoneNumber) {

        setContentView(R.layout.oa_detail_activity);
    }

    @Override
    protected void findView() {

        mIndexBean = getIntent().getParcelableExtra("extra:log_people_info");


        // The user's String member_id is compared with the bean's id turned into text, so a bean
        // id of 42 matches "42". A match gives "我的日志"; otherwise the title is the member name plus
        // "的日志".
        String title = App.getInstance().getUserInfo().member_id.equals(mIndexBean.member_id + "") ? "我的日志" : mIndexBean.member_name + "的日志";
        // When "extra:name" is true, the title always shows the member name and there is no search
        // button, so the iv_right click cannot happen.
        if (getIntent().getBooleanExtra("extra:name", false)) {
            String memberTitle = mIndexBean.member_name + "的日志";
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(memberTitle).build();
        } else {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                    .setTitleText(title).setRightImage(R.drawable.log_search_icon)
                    .setRightOnClickListener(this).build();
        }



        mDailyTag = (ImageView) findViewById(R.id.daily_new_message_tag);
        mWeekTag = (ImageView) findViewById(R.id.week_new_message_tag);
        mMonthTag = (ImageView) findViewById(R.id.month_new_message_tag);

    }

    @Override
    protected void initialize() {

        String id = String.valueOf( mIndexBean.member_id);
        mDailyFragment = OALogDetailDailyFragment.newInstance(id);
        mWeeklyFragment = OALogDetailWeeklyFragment.newInstance(id);
        mMonthFragment = OALogDetailMonthFragment.newInstance(id);

        // Each of the three fragments is marked as the viewer's own only when the ids match in the
        // same way as the title check.
        if (App.getInstance().getUserInfo().member_id.equals(mIndexBean.member_id + "")) {
            mDailyFragment.setMine(true);
            mWeeklyFragment.setMine(true);
            mMonthFragment.setMine(true);
        }

        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId(
                (RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb,
                R.id.week_rb,
                R.id.month_rb);
        mSlidePagerCommon.addCursor(
                (ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl),
                findViewById(R.id.week_rl),
                findViewById(R.id.month_rl));
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        // The fragments are passed in the same order as the radio ids and cursor anchors, so page
        // 0 is daily, 1 weekly and 2 monthly; onPageSelected and onResume depend on that order.
        mSlidePagerCommon.buildViewPager(
                getSupportFragmentManager(),
                mViewPage,
                mDailyFragment,
                mWeeklyFragment,
                mMonthFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // A flag of exactly 1 shows a badge; any other value hides it.
        mDailyTag.setVisibility(mIndexBean.day_new == 1 ? View.VISIBLE : View.GONE);
        mWeekTag.setVisibility(mIndexBean.week_new == 1 ? View.VISIBLE : View.GONE);
        mMonthTag.setVisibility(mIndexBean.month_new == 1 ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Recorded so that onResume can reload the same tab later.
        selectPs = i;

        if (i == 0) {
            mDailyTag.setVisibility(View.GONE);
            mDailyFragment.setRefresh();
        } else if (i == 1) {
            mWeekTag.setVisibility(View.GONE);
            mWeeklyFragment.setRefresh();
        } else if (i == 2) {
            mMonthTag.setVisibility(View.GONE);
            mMonthFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

        // The first call with 0 only clears isFirst and leaves the daily badge as it is; later
        // calls hide a badge only when the current page equals the value and that fragment is
        // visible.
        if (i == 0) {
            if (isFirst) {
                isFirst = false;
            } else if (mViewPage.getCurrentItem() == i && mDailyFragment.isVisible()) {
                mDailyTag.setVisibility(View.GONE);
            }
        } else if (i == 1) {
            if (mViewPage.getCurrentItem() == i && mWeeklyFragment.isVisible()) {
                mWeekTag.setVisibility(View.GONE);
            }
        } else if (i == 2) {
            if (  mViewPage.getCurrentItem() == i && mMonthFragment.isVisible()) {
                mMonthTag.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_tv:
                finish();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(this, OALogSearchListActivity.class);
                // The member id is sent as a String under "member_ids".
                intent.putExtra("member_ids", mIndexBean.member_id + "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the reload so that it triggers one reload per setting.
        if (isRefresh) {
            isRefresh = false;
            if (selectPs == 0) {
                mDailyFragment.setRefresh();
            } else if (selectPs == 1) {
                mWeeklyFragment.setRefresh();
            } else if (selectPs == 2) {
                mMonthFragment.setRefresh();
            }
        }
    }
}
