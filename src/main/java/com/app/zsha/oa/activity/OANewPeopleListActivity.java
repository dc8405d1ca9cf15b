/*
 * Shows a two-tab "new partner" screen. Its ViewPager holds two OANewPeopleApplyFragment instances
 * that differ only in "extra:type_id" 1 and 2. The pager is linked to a radio group and a sliding
 * cursor through SlidePagerCommon. initialize parses the optional "extra:type" string; the value
 * 415 opens the second tab and moves the cursor. onPageSelected recolours the two header labels to
 * match the selected tab.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OANewPeopleApplyFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 新伙伴
 */

public class OANewPeopleListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private OANewPeopleApplyFragment mDailyFragment;
    private OANewPeopleApplyFragment mWeeklyFragment;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private boolean mPermission;
    private TextView tv_one, tv_two;
    private int selCl, unselCl;
    /**
     * Keeps 4151 when the extra is missing or empty, and only 415 changes behaviour. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private int type = 4151;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_new_people_list);
    }

    @Override
    protected void findView() {
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
    }

    @Override

    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        if (getIntent().hasExtra("extra:type")) {
            String typeId = getIntent().getStringExtra("extra:type");
            if (!TextUtils.isEmpty(typeId)) {
                type = Integer.parseInt(typeId);
            }
        }
        // Both colours are resolved once here so that onPageSelected only has to swap them.
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新伙伴")
                .build();
        // Both fragments are the same class; only the "extra:type_id" argument, 1 here and 2 for
        // the second, tells them apart.
        mDailyFragment = new OANewPeopleApplyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("extra:permission", mPermission);
        bundle1.putInt("extra:type_id", 1);
        mDailyFragment.setArguments(bundle1);

        mWeeklyFragment = new OANewPeopleApplyFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("extra:permission", mPermission);
        bundle2.putInt("extra:type_id", 2);
        mWeeklyFragment.setArguments(bundle2);
        mSlidePagerCommon = new SlidePagerCommon(mContext);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // 415 selects page index 1, the second tab.
        if (type == 415) {
            mViewPage.setCurrentItem(1, true);
            // Moves the cursor 540 pixels right over 250 ms. setFillAfter keeps it at the end
            // position once the animation finishes.
            TranslateAnimation mc = new TranslateAnimation(0, 540, 0, 0);
            mc.setFillAfter(true);
            mc.setDuration(250);
            ImageView imageView = (ImageView) findViewById(R.id.cursor_iv);
            imageView.startAnimation(mc);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights tv_one; any other position highlights tv_two.
        if (position == 0) {
            tv_one.setTextColor(selCl);
            tv_two.setTextColor(unselCl);
        } else {
            tv_one.setTextColor(unselCl);
            tv_two.setTextColor(selCl);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }
}
