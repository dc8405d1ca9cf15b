/*
 * Runs the task hall screen: two OATaskAvailableFragment pages, tab 1 and tab 2, sit in a
 * ViewPager that SlidePagerCommon ties to a radio group and a cursor. A header of totals is filled
 * through updateTop. Role flags and the confidential level are read from SPUtils in initialize;
 * they decide whether the ongoing and finished buttons open OATaskTypeActivity, and with which
 * flag. The permission argument and a MemberLevelBiz leader check decide whether the create button
 * shows. onPageSelected records the visible page so that onResume refreshes only that list.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OATaskReleaseIndexActivity;
import com.app.zsha.oa.activity.OATaskStatisticalActivity;
import com.app.zsha.oa.activity.OATaskTypeActivity;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.biz.MemberLevelBiz;

public class OATaskHallFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private TextView tv_count;
    private TextView tvOnGoing;
    private TextView tvFinish;
    private TextView tvLook;

    private OATaskAvailableFragment mWeeklyFragment;  //周
    private OATaskAvailableFragment mDailyFragment;  //日
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    /**
     * Index of the visible page, 0 for the daily list; set by onPageSelected and read by onResume.
     */
    private int currentTab;
    private boolean originator;
    private boolean superManager;
    private boolean permission;
    private TextView tv_online;
    private TextView tv_offline;
    /**
     * Loaded from SPUtils; a value of 0 blocks the ongoing and finished screens for users who are
     * neither originator nor super manager.
     */
    private int confidential_level;
    private int selCl;
    private int unselCl;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvLook:
                startActivity(new Intent(getContext(),OATaskStatisticalActivity.class));
                break;
            case R.id.tvOnGoing:
                // Originators and super managers always pass and send true. Others need a nonzero
                // level and send true unless their level is 5, so level 3 sends true and level 5
                // sends false.
                if (!originator && !superManager && confidential_level == 0) {
                    ToastUtil.show(getActivity(), "您无机要等级，无法进入此页面");
                    return;
                }
                OATaskTypeActivity.startAct(getContext(), 1, originator || superManager?true:confidential_level!=5);
                break;
            case R.id.tvFinish:
                // Same gate and flag as the ongoing button, but it opens view type 2 instead of 1.
                if (!originator && !superManager && confidential_level == 0) {
                    ToastUtil.show(getActivity(), "您无机要等级，无法进入此页面");
                    return;
                }
                OATaskTypeActivity.startAct(getContext(), 2, originator || superManager?true:confidential_level!=5);
                break;
            case R.id.left_img_btn:
                getActivity().finish();
                break;
            case R.id.tv_create:
                // The create screen receives the same permission flag this fragment got in its
                // arguments.
                startActivity(new Intent(getContext(), OATaskReleaseIndexActivity.class).putExtra("extra:permission",permission));
                break;
                default:
                   break;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_task_hall, container, false);
    }

    @Override
    protected void findView() {

        tv_count = (TextView) findViewById(R.id.tv_count);
        tvLook = (TextView) findViewById(R.id.tvLook);
        tvOnGoing = (TextView) findViewById(R.id.tvOnGoing);
        tvFinish = (TextView) findViewById(R.id.tvFinish);

        // Tab numbers 1 and 2 are what the child fragments send with each request; pager order is
        // daily then weekly, matching daily_rb and week_rb.
        mDailyFragment = OATaskAvailableFragment.newInstance(1);
        mWeeklyFragment = OATaskAvailableFragment.newInstance(2);

        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb);

        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        mSlidePagerCommon.buildViewPager(getFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);


        tvLook.setOnClickListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        tvOnGoing.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        // permission is assigned inside the condition, so it is only read when arguments exist; a
        // false value hides the create button.
        if (getArguments() != null && (permission = getArguments().getBoolean("extra:permission",false)) == false){
            findViewById(R.id.tv_create).setVisibility(View.GONE);
        }
        selCl = ContextCompat.getColor(getActivity(),R.color.blue_txt);
        unselCl = ContextCompat.getColor(getActivity(),R.color.commo_text_color);
        // setFlags replaces the whole flag set, which drops antialiasing, so it is turned back on
        // right after.
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.getPaint().setAntiAlias(true);//抗锯齿
        confidential_level = (int) SPUtils.get(getActivity(), "confidential_level",0);
        // A department leader gets the create button back even without permission; a failed
        // request leaves visibility as it was.
        new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean data) {
                boolean isLeader = data.getDepartment_leader() == 1;
                if (!permission && isLeader){
                    findViewById(R.id.tv_create).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error, int errno) {

            }
        }).request();
    }

    /**
     * Appends the unit suffix to the total and resizes only its last three characters, the suffix,
     * to font_size_normal, so "12" becomes "12（个）" with "（个）" resized. The ongoing and done counts
     * go on the first line of their buttons, above the labels.
     */
    public void updateTop(String taskNum,String goingNum, String doneNum) {
        String text = taskNum + "（个）";
        SpannableString sp = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        sp.setSpan(absoluteSizeSpan, text.length()-3, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_count.setText(sp);
        tvOnGoing.setText(goingNum + "\n未完成?");
        tvFinish.setText(doneNum + "\n已完结?");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights tv_online and greys tv_offline; any other page does the reverse.
        currentTab = position;
        if (currentTab == 0) {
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

    @Override
    public void onResume() {
        super.onResume();

        // On each resume only the visible page reloads, restarting at page 0. The first resume
        // targets the daily list, whose refresh does nothing until that child has built its view.
        if (currentTab == 0){
            if (mDailyFragment != null) {
                mDailyFragment.onRefresh();
            }
        }else {
            if (mWeeklyFragment != null) {
                mWeeklyFragment.onRefresh();
            }
        }
    }
}
