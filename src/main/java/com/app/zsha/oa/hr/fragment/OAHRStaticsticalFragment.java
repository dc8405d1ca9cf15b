/*
 * Shows a company's recruitment figures for the current year: total resumes, passed count,
 * induction rate and a bar chart. initialize creates the statistics request with a listener that
 * fills the views, then calls setRefresh. setRefresh requests data for the stored company id,
 * period type TYPE_MONTH and the current year, and it can be called again from outside to reload.
 */
package com.app.zsha.oa.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.OAResumeStatisticalBean;
import com.app.zsha.oa.hr.biz.GetResumeStatisticalInfoBiz;
import com.app.zsha.oa.newcrm.xclchartview.OAHrStatisticalStackBarChartView;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 招聘数据统计：收到简历数、通过数、入职率，按月的柱状图
 */
public class OAHRStaticsticalFragment extends BaseFragment {

    /**
     * The same value is sent as the query type and handed to the chart's setData, so the request
     * and the chart use one period type.
     */
    private static final int TYPE_MONTH = 3;

    private TextView mTotaltv, mPasstv, mRatetv;
    private OAHrStatisticalStackBarChartView mStackview;
    private GetResumeStatisticalInfoBiz mStatisticalBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_statistical, container, false);
    }

    @Override
    protected void findView() {
        mTotaltv = (TextView) findViewById(R.id.hr_total_count_tv);
        mPasstv = (TextView) findViewById(R.id.hr_pass_count_tv);
        mRatetv = (TextView) findViewById(R.id.hr_induction_rate_tv);
        mStackview = (OAHrStatisticalStackBarChartView) findViewById(R.id.stack_barchart);
    }

    @Override
    protected void initialize() {
        mStatisticalBiz = new GetResumeStatisticalInfoBiz(new GetResumeStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAResumeStatisticalBean bean) {
                // Drops null results and results that arrive after the fragment is detached, since
                // the views may no longer be shown.
                if (bean == null || !isAdded()) {
                    return;
                }
                mTotaltv.setText(String.valueOf(bean.getTotal_count()));
                mPasstv.setText(String.valueOf(bean.getPass_count()));
                mRatetv.setText(bean.getInduction_rate());
                // With no list the chart keeps whatever it last showed, while the three numbers
                // are still updated.
                if (bean.getTotal_list() != null) {
                    mStackview.setData(bean.getTotal_list(), TYPE_MONTH);
                }
            }

            @Override
            public void onFail(String tag, int errorCode) {
                // The failure tag itself is used as the toast text.
                ToastUtil.show(getContext(), tag);
            }
        });
        setRefresh();
    }

    /**
     * Does nothing until initialize has built the request. The year is the four-digit year of the
     * device clock, formatted with "yyyy".
     */
    public void setRefresh() {
        if (mStatisticalBiz != null) {
            mStatisticalBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), TYPE_MONTH,
                    OATimeUtils.getTime(System.currentTimeMillis(), "yyyy"));
        }
    }
}
