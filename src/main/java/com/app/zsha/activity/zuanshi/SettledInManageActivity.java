/*
 * Hosts two tabs of SettledInStasusFragment in a ViewPager, one for status 2 titled as applied and
 * one for status 1 titled as certified, each with a count in its tab title. The is_power extra
 * from the starting intent is read in findView and given to both fragments before initialize sets
 * up the pager adapter. The fragments call upTitleList with each first-page reply to update the
 * counts, and any RESULT_OK result reloads both tabs.
 */
package com.app.zsha.activity.zuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.bean.zuanshi.SettledInStatusBean;
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻管理
 */
public class SettledInManageActivity extends BaseFragmentActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPage;

    private UpTabLayoutPageAdapter adapter;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private SettledInStasusFragment applyFragment; // 申请
    private SettledInStasusFragment attestationFragment; // 认证
    private boolean isPowerChange;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleString) {
        setContentView(R.layout.activity_settled_in_manage);
    }

    @Override
    protected void findView() {
        // Read here because both fragments are built in this same method and need the value in
        // their arguments.
        isPowerChange = getIntent().getBooleanExtra("is_power", false);
        setTitle("入驻管理");
        // Titles start with a count of 0 until a fragment's first-page reply arrives.
        titleList.add("已申请\n0");
        titleList.add("已认证\n0");
        applyFragment = new SettledInStasusFragment(2, isPowerChange);
        attestationFragment = new SettledInStasusFragment(1, isPowerChange);
        mFragments.add(applyFragment);
        mFragments.add(attestationFragment);
        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void initialize() {
        setTabAdapter();
    }

    @Override
    public void onClick(View v) {

    }

    private void setTabAdapter() {
        adapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPage);
        adapter.setTabLayoutAndTitles(mTabLayout, titleList);

    }

    public void upTitleList(SettledInStatusBean data) {
        // Both counts come from a single reply, so whichever tab loaded last sets both titles; for
        // example, waitNum 3 and overNum 5 give 已申请\n3 and 已认证\n5.
        titleList.set(0, "已申请\n" + data.waitNum);
        titleList.set(1, "已认证\n" + data.overNum);
        adapter.setAllTabLayoutTitle(titleList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads both tabs from page 0, whatever the request code.
        if (resultCode == RESULT_OK) {
            // 刷新列表
            applyFragment.refreshData();
            attestationFragment.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
