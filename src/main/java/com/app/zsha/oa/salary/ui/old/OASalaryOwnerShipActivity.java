/*
 * Lets the user move employees between two lists, thisCity and notCity, and hands both lists back
 * to the calling screen when the user leaves. The lists arrive as serializable extras list1 and
 * list2. Two OASalaryOwnerShipFragment pages, built with 1 and 2, sit in a swipeable pager with
 * radio buttons and a sliding cursor. changeData moves one item across, and onPageSelected
 * recolours the two labels and refreshes the page being shown. Both exits return the lists as
 * newList1 and newList2 with RESULT_OK.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.fragment.OASalaryOwnerShipFragment;
import com.app.zsha.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工所属
 */
public class OASalaryOwnerShipActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;

    private OASalaryOwnerShipFragment mDailyFragment;
    private OASalaryOwnerShipFragment mWeeklyFragment;

    public List<SalaryCompany.CityMembersInfoBean> thisCity = new ArrayList<>();
    public List<SalaryCompany.CityMembersInfoBean> notCity = new ArrayList<>();
    private TextView tv_online;
    private TextView tv_offline;
    private int selCl;
    private int unselCl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.oa_activity_salary_ownership);
    }

    @Override
    protected void findView() {
        // Both extras must be present, because getSerializableExtra returns null for a missing key
        // and addAll throws on null.
        thisCity.addAll((List<SalaryCompany.CityMembersInfoBean>) this.getIntent().getSerializableExtra("list1"));
        notCity.addAll((List<SalaryCompany.CityMembersInfoBean>) this.getIntent().getSerializableExtra("list2"));

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);

        // Page 0 gets the fragment built with 1 and page 1 the one built with 2, in the order they
        // are passed to buildViewPager below.
        mDailyFragment = OASalaryOwnerShipFragment.newInstance(1);
        mWeeklyFragment = OASalaryOwnerShipFragment.newInstance(2);

        mSlidePagerCommon = new SlidePagerCommon(mContext);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    protected void initialize() {
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("员工所属").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        builder.build();
    }

    /**
     * A src of 1 moves data from thisCity to notCity, and any other value moves it back. remove
     * matches by equals, and the item is appended to the target list even when it was not found in
     * the source, so the target can end up holding it twice.
     */
    public void changeData(int src, int i, SalaryCompany.CityMembersInfoBean data) {
        if (src == 1) {
            thisCity.remove(data);
            notCity.add(data);
        } else {
            notCity.remove(data);
            thisCity.add(data);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights tv_online and refreshes the first fragment. Every other position
        // highlights tv_offline and refreshes the second, so only the page being shown reloads its
        // data.
        if (position == 0) {
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
            mDailyFragment.notifyData();
        } else {
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
            mWeeklyFragment.notifyData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would get RESULT_CANCELED without the lists. The left_iv branch of onClick returns the
        // same two extras.
        Intent intent = new Intent();
        intent.putExtra("newList1", (Serializable) thisCity);
        intent.putExtra("newList2", (Serializable) notCity);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                Intent intent = new Intent();
                intent.putExtra("newList1", (Serializable) thisCity);
                intent.putExtra("newList2", (Serializable) notCity);
                setResult(RESULT_OK, intent);
                finish();

                break;
        }

    }
}
