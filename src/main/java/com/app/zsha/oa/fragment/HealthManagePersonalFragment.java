/*
 * Hosts an employee's own health declarations as two tabs over a ViewPager, one for today and one
 * for history. findView finds the TabLayout and ViewPager and then calls setTabAdapter. That
 * method builds both lists, hands them to a pager adapter on the child fragment manager, and links
 * the tabs to the pager. Here the titles are given to the adapter in its constructor.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.pageradapter.MyFragmentPagerAdapter;
import com.app.zsha.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:健康管理-员工申报
 */
public class HealthManagePersonalFragment extends BaseFragment {
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private List<Fragment> mFragments = new ArrayList<>();
    private MyFragmentPagerAdapter mPageAdapter;

    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String type) {
        return layoutInflater.inflate(R.layout.fragment_health_manage_personal, viewGroup, false);
    }

    @Override
    protected void findView() {
        // Both views must be found before setTabAdapter runs, because it uses them.
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabLayoutUtil.reflex(mTabLayout);
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        setTabAdapter();

    }

    /**
     * Titles and fragments go to the adapter together and are matched by index, so keep them in
     * the same order. The field lists are cleared first, so each call starts from empty lists.
     */
    private void setTabAdapter() {
        titleList.clear();
        mFragments.clear();
        titleList.add("今日申报");
        titleList.add("历史申报");

        mFragments.add(new HealthManagePersonalTodayFragment());
        mFragments.add(new HealthManagePersonalHistoryFragment());
        // The child fragment manager is used because the two pages are nested in this fragment.
        mPageAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPage.setAdapter(mPageAdapter);
        // The limit of 3 is above the page count of two, so both pages stay created.
        mViewPage.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPage);
        mViewPage.setAdapter(mPageAdapter);
    }

    @Override
    protected void initialize() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
