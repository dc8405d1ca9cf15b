/*
 * Hosts two calendar pages, department and personal, in a ViewPager with a tab strip. The tab set
 * is limited by the stored confidentiality level. findView builds the pages and then simulates a
 * tap on calendarTv so the header starts with it selected.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.fragment.CalendarFragment;
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends BaseFragmentActivity {
    private TextView calendarTv;
    private TextView myCalendarTv;
    /**
     * Pages and titles are kept in matching order: index 0 is the department calendar and index 1
     * is the personal calendar.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private UpTabLayoutPageAdapter mPageAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    protected void findView() {
        mViewPage = (ViewPager) findViewById(R.id.viewpage);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        calendarTv = (TextView) findViewById(R.id.calendarTv);
        myCalendarTv = (TextView) findViewById(R.id.myCalendarTv);
        initTabFragment();
        setViewsOnClick(this, calendarTv, myCalendarTv, findViewById(R.id.leftImgBtn));
        // Calling onClick directly gives calendarTv its initial selected state before any real
        // tap.
        onClick(calendarTv);
    }

    @Override
    protected void initialize() {

    }

    private void initTabFragment() {
        titleList.add("部门行事历");
        titleList.add("个人行事历");
        // CalendarFragment type 1 backs the department tab and type 2 the personal tab.
        mFragments.add(new CalendarFragment(1));
        mFragments.add(new CalendarFragment(2));
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPage);
        // The offscreen limit equals the page count, so both fragments stay alive while switching.
        mViewPage.setOffscreenPageLimit(mPageAdapter.getCount());
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, titleList);

        //保密等级不高于2时显示所有tab，否则只显示个人行事历
        if ((int)SPUtils.get(this,"confidential_level", 0) <=2) {
            mViewPage.setCurrentItem(0);
        } else {
            mViewPage.setCurrentItem(1);
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImgBtn:
                finish();
                break;
            // These two text views only toggle their own selected states; the ViewPager page is
            // not changed here.
            case R.id.calendarTv:
                calendarTv.setSelected(true);
                myCalendarTv.setSelected(false);
                break;
            case R.id.myCalendarTv:
                calendarTv.setSelected(false);
                myCalendarTv.setSelected(true);
                break;
        }
    }
}
