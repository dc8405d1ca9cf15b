/*
 * Lets the user move members between two lists, thisCity and notCity, which are shown on two
 * swipeable pages. Both lists arrive as serializable intent extras and are copied into this
 * activity's public lists. changeData then edits those lists in place. Switching pages recolors
 * the two tab labels and calls notifyData on the fragment for that page. Leaving by the back key
 * or by the title's back image returns both current lists with RESULT_OK under newList1 and
 * newList2.
 */
package com.app.zsha.oa.activity;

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

//员工所属
public class OASalaryOwnerShipActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private OASalaryOwnerShipFragment mDailyFragment;
    private OASalaryOwnerShipFragment mWeeklyFragment;
    /**
     * Filled from the launching intent in findView and, within this class, changed only through
     * changeData; these exact lists are handed back on exit.
     */
    public List<SalaryCompany.CityMembersInfoBean> thisCity = new ArrayList<>();
    public List<SalaryCompany.CityMembersInfoBean> notCity = new ArrayList<>();
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private TextView tv_online;
    private TextView tv_offline;
    /**
     * Text colors for the selected and the unselected tab label, read in initialize and applied in
     * onPageSelected.
     */
    private int selCl;
    private int unselCl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extras) {
        setContentView(R.layout.oa_activity_salary_ownership);
    }

    @Override
    protected void findView() {
        // Both extras must be present, since addAll throws on a null collection; the unchecked
        // cast relies on the caller supplying lists of CityMembersInfoBean.
        thisCity.addAll((List<SalaryCompany.CityMembersInfoBean>) getIntent().getSerializableExtra("list1"));
        notCity.addAll((List<SalaryCompany.CityMembersInfoBean>) getIntent().getSerializableExtra("list2"));
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        // Page 0 holds the type 1 fragment and page 1 the type 2 fragment, matching the order they
        // are passed to buildViewPager.
        mDailyFragment = OASalaryOwnerShipFragment.newInstance(1);
        mWeeklyFragment = OASalaryOwnerShipFragment.newInstance(2);
        mSlidePagerCommon = new SlidePagerCommon(mContext);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl), findViewById(R.id.week_rl));

        mViewPage = (ViewPager) findViewById(R.id.vPager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    protected void initialize() {
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        new TitleBuilder(this)
                .setTitleText("员工所属")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves one member between the lists: type 1 removes the entry at position from thisCity and
     * appends bean to notCity, and any other type does the reverse. The caller must pass a valid
     * index into the source list, and bean is added at the end, not at a matching index. Example:
     * with thisCity [A, B, C], changeData(1, 1, B) leaves thisCity as [A, C] and adds B as the
     * last entry of notCity.
     */
    public void changeData(int type, int position, SalaryCompany.CityMembersInfoBean bean) {
        if (type == 1) {
            thisCity.remove(position);
            notCity.add(bean);
        } else {
            notCity.remove(position);
            thisCity.add(bean);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 exist, so the else branch is page 1; the fragment of the newly shown
        // page gets notifyData, and the other one does not.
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
    public void onBackPressed() {
        Intent intent = new Intent();
        // The fields are ArrayLists, so the Serializable cast holds; onClick sends the same two
        // extras, so both ways out return the edited lists.
        intent.putExtra("newList1", (Serializable) thisCity);
        intent.putExtra("newList2", (Serializable) notCity);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
