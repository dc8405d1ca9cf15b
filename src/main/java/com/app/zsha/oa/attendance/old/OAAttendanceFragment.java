/*
 * Hosts the schedule sign-in screen: the view is a FrameLayout built in code, and initialize swaps
 * in OAAttendanceScheduleFragment for the current date.
 */
package com.app.zsha.oa.attendance.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.library.activity.BaseFragment;
import com.app.widget.calendar.util.CalendarUtil;
import com.app.zsha.R;
import com.app.zsha.oa.attendance.ui.OAAttendanceScheduleFragment;

/**
 * 签到页：内嵌排班打卡（OAAttendanceScheduleFragment）的今日详情，它每次回到前台都会重新读取签到状态。
 * isRefresh、isRefreshFillCardNum 由报备、外出、补卡界面提交成功后置位。
 */
public class OAAttendanceFragment extends BaseFragment {
    /**
     * Both flags are static, so every instance shares them and they outlive this fragment; nothing
     * here reads or clears them.
     */
    public static boolean isRefresh;
    public static boolean isRefreshFillCardNum;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        FrameLayout layout = new FrameLayout(getActivity());
        // replace in initialize finds the container by this id, so the id must be set on the view
        // returned here.
        layout.setId(R.id.container);
        return layout;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // The date is read once here, so the child keeps the day on which this page was built.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, OAAttendanceScheduleFragment.Companion.newInstance(CalendarUtil.getDateBean()))
                .commit();
    }
}
