/*
 * Hosts OAJobMineZWFragment, OAJobMineQXFragment, OAJobMineJYFragment and OAJobMineXZFragment as
 * pages of one ViewPager. SlidePagerCommon ties the pager to a four-button RadioGroup and a
 * sliding cursor image. initialize builds all of this once and also subscribes to
 * OAFRAGMENT_REFRESH, passing each event's values to the fourth page. The page-change callbacks
 * are empty.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.zsha.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAJobMineListFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    /**
     * The field names speak of tasks, but the fields hold the four pages in pager order: ZW, QX,
     * JY, then XZ.
     */
    private OAJobMineZWFragment mCreateTaskFragment;
    private OAJobMineQXFragment mReciveTaskFragment;
    private OAJobMineJYFragment mDrawTaskFragment;
    private OAJobMineXZFragment mJob5Fragment;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String sequence) {
        return inflater.inflate(R.layout.fragment_job_mine_list, container, false);
    }

    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initialize() {
        mCreateTaskFragment = new OAJobMineZWFragment();
        mReciveTaskFragment = new OAJobMineQXFragment();
        mDrawTaskFragment = new OAJobMineJYFragment();
        mJob5Fragment = new OAJobMineXZFragment();
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        // The radio button ids here, the cursor anchors on the next line and the fragments passed
        // to buildViewPager are all listed in the same order. Keep the three lists in step when
        // adding or moving a page.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_draw_rb, R.id.task_type5_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl), findViewById(R.id.task_draw_rl), findViewById(R.id.task_type5_rl));
        mViewPage = (ViewPager) findViewById(R.id.task_cycle_viewpage);
        // The child fragment manager is passed because the pages are nested inside this fragment
        // rather than the activity.
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage, mCreateTaskFragment, mReciveTaskFragment, mDrawTaskFragment, mJob5Fragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Each event string carries two comma-separated values, delivered on the main thread. For
        // example, "2,15" calls mJob5Fragment.getData("2", "15").
        addSubscription(Event.OAFRAGMENT_REFRESH.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                String repreend = s.split(",")[0];
                String departId = s.split(",")[1];
                mJob5Fragment.getData(repreend,departId);
            }
        }));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
