/*
 * Only inflates the home calendar layout: it binds no views, loads no data, and newInstance
 * returns a fragment with no arguments.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;

/**
 * 家主页：日历
 */
public class HomeCalendarFragment extends BaseFragment {

    public static HomeCalendarFragment newInstance() {
        return new HomeCalendarFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_calendar, container, false);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
