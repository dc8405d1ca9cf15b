/*
 * Shows one department's calendar split into month, quarter, half-year and year pages under a tab
 * strip. The department id and name come from the intent; the name becomes the title. Each page is
 * a CalendarDepartmentDetailFragment built with a period type and both department values.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.fragment.CalendarDepartmentDetailFragment;
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter;
import com.app.zsha.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

public class CalendarDepartmentDetailActivity extends BaseFragmentActivity {
    private ImageButton leftImgb;
    private TextView titleTv;
    /**
     * These "" defaults are replaced in findView by getStringExtra, which returns null when the
     * extra is missing.
     */
    private String departmentId = "";
    private String departmentName = "";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private UpTabLayoutPageAdapter mPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_calendar_department_detail);
    }

    @Override
    protected void findView() {
        leftImgb = (ImageButton) findViewById(R.id.leftImgBtn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        departmentId = getIntent().getStringExtra(IntentConfig.ID);
        departmentName = getIntent().getStringExtra(IntentConfig.TITLE);
        titleTv.setText(departmentName);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpage);

        initViewPage();

        setViewsOnClick(this, leftImgb);
    }

    @Override
    protected void initialize() {

    }

    private void initViewPage() {
        // Creates four fragments with types i + 2, so 2 to 5. The switch adds titles in the same
        // order: type 2 month, 3 quarter, 4 half-year, 5 year.
        for (int i = 0; i < 4; i++) {
            CalendarDepartmentDetailFragment fragment = new CalendarDepartmentDetailFragment(i + 2, departmentId, departmentName);
            mFragments.add(fragment);
            switch (i) {
                case 0:
                    mTitles.add("月");
                    break;
                case 1:
                    mTitles.add("季");
                    break;
                case 2:
                    mTitles.add("半年");
                    break;
                case 3:
                    mTitles.add("年");
                    break;
            }
        }
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPageAdapter);
        // The tab layout is tied to the pager before the adapter applies its own titles with
        // setTabLayoutAndTitles.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeping all four pages offscreen means switching periods doesn't recreate fragments.
        mViewPager.setOffscreenPageLimit(mPageAdapter.getCount());
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, mTitles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImgBtn:
                finish();
                break;
        }
    }
}
