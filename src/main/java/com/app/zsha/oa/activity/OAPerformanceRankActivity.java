/*
 * Shows a two-page swipeable ranking, with the BM fragment at index 0 and the ZY fragment at index
 * 1. A month picker behind the title-bar label pushes the chosen year and month to both pages. The
 * launching Intent's "extra:permission" flag reaches both fragments through the same argument
 * Bundle. Selecting a page recolours the two header labels. updateTop is public so other code can
 * set the full-marks banner, and the search icon opens OAPerformanceSearchActivity.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.oa.fragment.OAPerformanceRankBMFragment;
import com.app.zsha.oa.fragment.OAPerformanceRankZYFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;

/**
 * 绩效排名
 */
public class OAPerformanceRankActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    /**
     * Despite the daily and weekly names, these hold the BM and ZY ranking fragments, at pager
     * positions 0 and 1.
     */
    private OAPerformanceRankBMFragment mDailyFragment;
    private OAPerformanceRankZYFragment mWeeklyFragment;

    private TextView right_tv;
    private TextView tv_online, tv_offline;

    /**
     * Label colours for the selected and unselected page, resolved once in initialize.
     */
    private int selCl;
    private int unselCl;
    private TextView tv_top;
    private OATimePickerDialog oaTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String loginToken) {
        setContentView(R.layout.oa_activity_performance_rank);
    }


    @Override
    protected void findView() {
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        right_tv = (TextView) findViewById(R.id.right_tv);
        tv_top = (TextView) findViewById(R.id.tv_top);
        right_tv.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // Defaults to false when the launching Intent has no permission extra.
        boolean extra=getIntent().getBooleanExtra("extra:permission",false);

        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);

        // Only the label is set to the current month here; the fragments are given a year and
        // month only when a date is picked.
        String date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        right_tv.setText(date);

        mDailyFragment = new OAPerformanceRankBMFragment();
        mWeeklyFragment = new OAPerformanceRankZYFragment();

        // One Bundle instance serves as the arguments of both fragments.
        Bundle extras = new Bundle();
        extras.putBoolean("extra:permission",extra);

        mDailyFragment.setArguments(extras);
        mWeeklyFragment.setArguments(extras);

        //滑动切屏
        mSlidePagerCommon = new SlidePagerCommon(this);
        // The radio button ids are listed in the same order as the fragments passed to
        // buildViewPager, so each button maps to its page.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl),
                findViewById(R.id.week_rl)
        );
        mViewPage = (ViewPager) findViewById(R.id.slide_page);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // Built once and shown again on each label click. YEAR_MONTH limits the result to a month
        // choice.
        oaTimePickerDialog = new OATimePickerDialog.Builder()
                .setTitleStringId("")
                .setSureStringId("确认")
                .setCallBack(
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                                // The picked time is formatted as "yyyy-MM" for the label, then
                                // split into a year string and a two-digit month string.
                                String dateTime = OATimeUtils.getTime(millseconds, "yyyy-MM");
                                right_tv.setText(dateTime);
                                String year = dateTime.split("-")[0];
                                String mouth = dateTime.split("-")[1];
                                // Both fragments are refreshed, including the page that is not on
                                // screen.
                                mDailyFragment.refresh(year, mouth);
                                mWeeklyFragment.refresh(year, mouth);
                            }
                        }
                )
                .setType(Type.YEAR_MONTH)
                .build();
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights tv_online; any other position highlights tv_offline.
        if (position == 0) {
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
        } else {
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null or empty value hides the banner; otherwise it shows the month's full-mark score.
     */
    public void updateTop(String full_marks) {
        if(TextUtils.isEmpty(full_marks)){
            tv_top.setVisibility(View.GONE);
        }else{
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText("本月绩效满分为"+full_marks+"分");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.right_tv:
                // Shown without a fragment tag.
                oaTimePickerDialog.show(getSupportFragmentManager(), null);
                break;

            case R.id.iv_search:
                startActivity(new Intent(mContext, OAPerformanceSearchActivity.class));
                break;
        }
    }
}
