/*
 * Holds two fragments in a ViewPager with a TabLayout bound to it, under a title bar whose back
 * arrow closes the screen. The fragment list and the tab titles run in parallel: the first title
 * labels HealthManageFragment and the second labels HealthManagePersonalFragment.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.HealthManageFragment;
import com.app.zsha.oa.fragment.HealthManagePersonalFragment;
import com.app.zsha.pageradapter.MyFragmentPagerAdapter;
import com.app.zsha.utils.TitleBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * 晨检（工作台第 11 格）：健康管理（公司今日/历史汇总）与员工申报（本人今日/历史）两页
 */
public class HealthReportActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_health_report);
    }

    @Override
    protected void findView() {
        // The fragment and title lists are passed side by side, so adding a page means adding to
        // both at the same position.
        List<Fragment> fragments = Arrays.<Fragment>asList(new HealthManageFragment(), new HealthManagePersonalFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.health_view_pager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("健康管理", "员工申报")));
        ((TabLayout) findViewById(R.id.health_tab_layout)).setupWithViewPager(pager);
    }

    @Override
    protected void initialize() {
        // The title bar registers this activity as its back listener, and onClick handles that
        // click by finishing.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("晨检").build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
