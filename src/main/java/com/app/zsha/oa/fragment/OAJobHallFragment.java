/*
 * Hosts a two-page ViewPager holding the job list and the operation record list, driven by
 * SlidePagerCommon through a radio group and a sliding cursor. initialize loads role flags and a
 * confidential level from SPUtils. The add button opens OAJobAddActivity only if one of four role
 * flags is true, and updateTop lets callers set the job count shown in the header.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.app.zsha.oa.activity.OAJobAddActivity;

public class OAJobHallFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private OAJobListFragment mDailyFragment;
    private OAJobDynamicFragment mWeeklyFragment;
    private TextView tv_count;
    /**
     * Role flags filled in initialize; until then they are false, so the add button is refused.
     */
    private boolean originator, superManager, manager;
    private int confidential_level;
    private boolean manage33;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle mSavedInstances, String tag) {
        return inflater.inflate(R.layout.fragment_job_hall, container, false);
    }

    @Override
    protected void findView() {
        tv_count = (TextView) findViewById(R.id.tv_count);
        mDailyFragment = new OAJobListFragment();
        mWeeklyFragment = new OAJobDynamicFragment();
        mSlidePagerCommon = new SlidePagerCommon(getActivity());

        // Radio ids and cursor anchors are listed in the same order as the pages passed to
        // buildViewPager, job list first and record list second.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb,R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl),findViewById(R.id.week_rl));

        mViewPage = (ViewPager) findViewById(R.id.viewPager);
        mSlidePagerCommon.buildViewPager(getFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.add_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Each read falls back to false, or 0 for the level, when the key was never stored; the
        // casts throw if a stored value has another type.
        originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        manager = (boolean) SPUtils.get(getActivity(), "manager", false);
        manage33 = (boolean) SPUtils.get(getActivity(), "job_manager_33", false);
        confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
    }

    /**
     * Appends the unit suffix and sets only that suffix to font_size_normal.
     */
    public void updateTop(String count) {
        String text = count + "（个）";
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        // The suffix is three characters, so the span covers the last three; for count "12" the
        // text has length 5 and the span runs from 2 to 5.
        spannableString.setSpan(absoluteSizeSpan,text.length()-3,text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_count.setText(spannableString);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                // Closes the host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.add_img_btn:
                // Any one of originator, superManager, manager or job_manager_33 is enough;
                // otherwise a toast reports insufficient permission and nothing opens.
                if (!(originator||superManager||manager||manage33)) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                startActivity(new Intent(getContext(), OAJobAddActivity.class));
                break;
        }
    }
}
