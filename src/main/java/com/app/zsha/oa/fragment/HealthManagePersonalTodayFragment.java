package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.oa.activity.HealthReportActivity;

/**
 * 本人今日健康申报：点按打开申报页
 */
public class HealthManagePersonalTodayFragment extends BaseFragment {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_statistical, container, false);
    }

    @Override
    protected void findView() {
        TextView textView = (TextView) findViewById(R.id.statistical_total_tv);
        textView.setText("今日健康申报");
        textView.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), HealthReportActivity.class));
    }
}
