/*
 * Shows this month's finance totals per category and opens one category's records on tap.
 * initialize computes a window from the first of the month to now in Unix seconds, requests the
 * totals and fills the adapter on success. A row tap passes that category's id and name and the
 * same window to OAFinanceFeeActivity, so the detail screen covers the same range. The report text
 * opens the finance report.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAFinanceFeeActivity;
import com.app.zsha.oa.activity.OAFinanceReportActivity;
import com.app.zsha.oa.adapter.FinanceFeeAdapter;
import com.app.zsha.oa.bean.FinanceFeeBean;
import com.app.zsha.oa.biz.FinanceGetTotalCategoryBiz;

import java.util.Calendar;
import java.util.List;

/**
 * 账目统计：本月各财务类别的合计，点开一类看其记录；财务报表入口
 */
public class OAFinanceStatisticsFragment extends BaseFragment {
    private FinanceFeeAdapter mAdapter;
    /**
     * Both times are in seconds (milliseconds divided by 1000) and are set only in initialize.
     */
    private long mStartTime;
    private long mEndTime;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_finance_statistics, container, false);
    }

    @Override
    protected void findView() {
        mAdapter = new FinanceFeeAdapter(getActivity());
        ListView list = (ListView) findViewById(R.id.lvCategory);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's own data, which onSuccess replaced as a whole.
                FinanceFeeBean bean = mAdapter.getItem(position);
                startActivity(new Intent(getActivity(), OAFinanceFeeActivity.class).putExtra("extra:id", bean.id)
                        .putExtra("extra:name", bean.name).putExtra("extra:start_time", mStartTime)
                        .putExtra("extra:end_time", mEndTime));
            }
        });
        findViewById(R.id.tvFinanceReport).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Calendar c = Calendar.getInstance();
        // End of the window is the current moment.
        mEndTime = c.getTimeInMillis() / 1000;
        // Moves the calendar to day 1 at 00:00:00 of the current month in the local time zone;
        // milliseconds are left as they were but drop out in the division below. Example: any
        // moment on the 17th gives a start at midnight on the 1st of that month.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        mStartTime = c.getTimeInMillis() / 1000;
        new FinanceGetTotalCategoryBiz(new FinanceGetTotalCategoryBiz.OnListener() {
            @Override
            public void onSuccess(List<FinanceFeeBean> list) {
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(getActivity(), error);
            }
        }).request(100, 0, mEndTime + "", mStartTime + "", "");
    }

    @Override
    public void onClick(View v) {
        // Only the report text is registered with this listener, so no id check is needed.
        startActivity(new Intent(getActivity(), OAFinanceReportActivity.class));
    }
}
