/*
 * Loads the company's health report totals for today once, when initialised, and writes them as
 * three lines: expected, reported and abnormal. Errors show the server message as a toast and
 * leave the text unchanged.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.HealthMouthHistoryTotalBean;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import kotlin.Unit;

/**
 * 公司今日健康申报汇总
 */
public class HealthManageTodayFragment extends BaseFragment {

    private TextView mTotalTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_statistical, container, false);
    }

    @Override
    protected void findView() {
        mTotalTv = (TextView) findViewById(R.id.statistical_total_tv);
    }

    @Override
    protected void initialize() {
        new CommonHttpBiz<>(HealthMouthHistoryTotalBean.class).onSuccess(bean -> {
            // For example, total 20, reported 18 and abnormal 1 show as 应报：20, 已报：18 and 异常：1 on
            // separate lines.
            mTotalTv.setText("应报：" + bean.total + "\n已报：" + bean.reported + "\n异常：" + bean.abnormal);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(getActivity(), msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_HEALTH_TO_DAY_TOTAL, DataManager.INSTANCE.getKeyAndCompanyId(null), null);
    }
}
