/*
 * Shows three fragments in a swipeable pager, with a radio group of tabs and a sliding cursor
 * image above it, and passes refresh requests from the fragments on to their siblings. The
 * fragments are created in findView and handed to the pager in initialize, so they must exist
 * before initialize runs. The activity implements the Callback interface of every fragment, so any
 * of them can call onRefresh with a type code that picks which fragments reload.
 */
package com.app.zsha.mine.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.mine.fragment.MyConcemAllFragment;
import com.app.zsha.mine.fragment.MyConcemCityFragment;
import com.app.zsha.mine.fragment.MyConcemGoodsFragment;

public class MyConcemActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, MyConcemAllFragment.Callback,MyConcemGoodsFragment.Callback,MyConcemCityFragment.Callback{

    /**
     * Builds and drives the pager together with its tab radios and cursor, and forwards
     * page-change events to this activity.
     */
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private MyConcemAllFragment mAllFragment;
    private MyConcemGoodsFragment mGoodsFragment;
    private MyConcemCityFragment mCityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extrasKey) {
        setContentView(R.layout.my_concem_activity);


    }

    @Override
    protected void findView() {

        // The same three instances are put in the pager and also refreshed from onRefresh, so they
        // must not be replaced after initialize.
        mAllFragment= new MyConcemAllFragment();
        mGoodsFragment= new MyConcemGoodsFragment();
        mCityFragment=new MyConcemCityFragment();

    }

    @Override
    protected void initialize() {
        mSlidePagerCommon = new SlidePagerCommon(this);
        // The radio ids and, below, the cursor anchor views are given in the same order as the
        // fragments passed to buildViewPager.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb, R.id.record_rb, R.id.city_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl), findViewById(R.id.record_rl), findViewById(R.id.city_rl));
        mViewPage = (ViewPager) findViewById(R.id.vpPager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mAllFragment, mGoodsFragment, mCityFragment);
        // The page listener methods below are empty, so paging has no effect beyond what
        // SlidePagerCommon does itself.
        mSlidePagerCommon.setOnPageChangeListener(this);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh(String type) {
        // A null or empty type becomes 0 and falls to the default case. Text that is not a number
        // makes Integer.valueOf throw NumberFormatException.
        int inputType = TextUtils.isEmpty(type) ? 0 : Integer.valueOf(type);
        // The all-items fragment reloads in every case. For example, "1" also reloads goods, "3"
        // also reloads city, and "4" or "" reloads all three.
        switch (inputType){
            case 1:
                mAllFragment.onRefresh();
                mGoodsFragment.onRefresh();

                break;
            case 2:
            case 3:
            case 5:
            case 6:
                mAllFragment.onRefresh();
                mCityFragment.onRefresh();
                break;
            default:
                mAllFragment.onRefresh();
                mGoodsFragment.onRefresh();
                mCityFragment.onRefresh();
                break;

        }
    }




}
