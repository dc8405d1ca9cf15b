/*
 * Shows two approval lists in a two-page ViewPager, with a sliding indicator and highlighted tab
 * text that follow the selected page. The user can switch pages by swiping or by tapping the left
 * and right header buttons. initialize builds both fragments and the adapter, and the adapter's
 * instantiateItem overwrites the fragment fields with the instances actually attached, so later
 * calls reach the live pages. When a fragment reports a change through onRefresh, both lists
 * reload from page 1. mChange records that a change happened, which decides whether closing
 * through the left_tv click returns RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ScreenUtil;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAPendingApproveFragment;
import com.app.zsha.oa.fragment.OAUnApproveFragment;
import com.app.zsha.utils.TitleBuilder;

public class OAPendingApproveListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OAUnApproveFragment.OnRefreshCallback {
    private OAUnApproveFragment mUnApproveFragment;
    private OAPendingApproveFragment mPendingApproveFragment;
    private RelativeLayout mBtnLeft, mBtnRight;
    private TextView mTvNum;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIndicator;
    private ViewPager mViewPager;
    private int width; //左右切换, 指示标准的左右间距
    private boolean mChange = false;//是否触发过刷新

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_pending_approve_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.my_approval).build();
    }

    @Override
    protected void findView() {
        mBtnLeft = (RelativeLayout) findViewById(R.id.btn_left);
        mBtnRight = (RelativeLayout) findViewById(R.id.btn_right);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIndicator = (ImageView) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Half the screen width is how far the indicator travels: translationX is 0 under the left
        // tab and width under the right one, for example 540 on a 1080-pixel-wide screen.
        width = ScreenUtil.getInstance().getScreenWidth() / 2;
        // Both fragments are created here, and the adapter keeps the instances it actually shows
        // in these fields, so onRefresh can call them directly.
        mUnApproveFragment = OAUnApproveFragment.newInstance();
        mPendingApproveFragment = OAPendingApproveFragment.newInstance();
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Swipes reach onPageSelected through this listener, which keeps the indicator and title
        // colours in step with pages changed by gesture rather than by button.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int currItem = mViewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.btn_left:
                // Acts only when the other page is showing, so tapping the tab that is already
                // selected neither moves the pager nor replays the indicator animation.
                if (currItem == 1) {
                    mViewPager.setCurrentItem(0, true);
                    setAnimator(width, 0);
                    setTextColor(0);
                }
                break;
            case R.id.btn_right:
                if (currItem == 0) {
                    mViewPager.setCurrentItem(1, true);
                    setAnimator(0, width);
                    setTextColor(1);
                }
                break;
            case R.id.left_tv:
                // RESULT_OK is set only if onRefresh ran at least once during this activity's
                // life; otherwise the caller receives the default result.
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mChange == false) {
            mChange = true;
        }
        // Both pages request page 1, whichever fragment fired the callback, so each list is
        // rebuilt from its first page.
        mUnApproveFragment.request(1);
        mPendingApproveFragment.request(1);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Even positions map to the unapproved list and odd ones to the pending list; with
            // getCount returning 2, that means position 0 and position 1.
            if (position % 2 == 0) {
                return mUnApproveFragment;
            } else {
                return mPendingApproveFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds under
            // its tag, such as one restored after recreation, instead of calling getItem; storing
            // it here keeps the fields pointing at that instance.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (position % 2 == 0) {
                mUnApproveFragment = (OAUnApproveFragment) f;
            } else {
                mPendingApproveFragment = (OAPendingApproveFragment) f;
            }
            return f;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        mViewPager.setCurrentItem(arg0, true);
        setTextColor(arg0);
        //指示标移动
        if ((arg0 % 2) == 1) {
            setAnimator(0, width);
        } else {
            setAnimator(width, 0);
        }
    }

    private void setTextColor(int arg0) {
        // The selected side's title turns blue and the other turns grey: an odd index highlights
        // the right title, an even index the left.
        if ((arg0 % 2) == 1) {
            mTvLeft.setTextColor(getResources().getColor(R.color.oa_gray_txt));
            mTvRight.setTextColor(getResources().getColor(R.color.oa_blue_normal));
        } else {
            mTvLeft.setTextColor(getResources().getColor(R.color.oa_blue_normal));
            mTvRight.setTextColor(getResources().getColor(R.color.oa_gray_txt));
        }
    }

    /**
     * 设置动画
     */
    private void setAnimator(float start, float end) {
        // Each call builds a new 500 ms animator from the given start value, not from the
        // indicator's current position, so the indicator jumps to start before sliding.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mIndicator, "translationX", start, end);
        anim.setDuration(500);
        anim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the refresh flag as the activity is torn down.
        mChange = false;
    }
}
