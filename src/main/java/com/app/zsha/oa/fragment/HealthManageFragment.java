/*
 * Hosts the health-management screen as two tabs over a ViewPager, one for today's declarations
 * and one for the declaration history. findView looks up the TabLayout and ViewPager in the
 * inflated layout and then calls setTabAdapter. That method builds the fragment and title lists,
 * gives the fragments to a pager adapter on the child fragment manager, and links the tabs to the
 * pager.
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
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter;
import com.app.zsha.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:健康管理
 */
public class HealthManageFragment extends BaseFragment {
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private List<Fragment> mFragments = new ArrayList<>();
    private UpTabLayoutPageAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String type) {
        return layoutInflater.inflate(R.layout.fragment_health_manage, viewGroup, false);
    }

    @Override
    protected void findView() {
        // Both views must be found before setTabAdapter runs, because it uses both fields.
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabLayoutUtil.reflex(mTabLayout);
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        setTabAdapter();

    }

    /**
     * Titles and fragments are matched by index, so add them in the same order. The lists are
     * cleared first, so each call starts from empty lists.
     */
    private void setTabAdapter() {
        titleList.clear();
        mFragments.clear();
        titleList.add("今日申报");
        titleList.add("历史申报");

        mFragments.add(new HealthManageTodayFragment());
        mFragments.add(new HealthManageHistoryFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mPageAdapter = new UpTabLayoutPageAdapter(getChildFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        // With a limit of 2 and only two pages, both pages stay created while the user switches
        // tabs.
        mViewPage.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPage);
        // Titles reach the adapter only after setupWithViewPager has linked the tabs to the pager.
        mPageAdapter.setTabLayoutAndTitles(mTabLayout,titleList);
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
