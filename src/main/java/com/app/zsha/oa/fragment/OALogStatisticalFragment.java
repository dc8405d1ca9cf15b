/*
 * Requests the same member list as the log hall and sums each member's new daily, weekly and
 * monthly log counts. It shows the member count and the three totals in one text block. initialize
 * and setrefresh both issue the request, so the host can rerun it at any time.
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
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.biz.OAIndexPeopleListBiz;

import java.util.List;

/**
 * 日志统计：可查看的成员数与其今日、本周、本月的新日志数
 */
public class OALogStatisticalFragment extends BaseFragment implements OAIndexPeopleListBiz.OnCallbackListener {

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
        setrefresh();
    }

    public void setrefresh() {
        new OAIndexPeopleListBiz(this).request("1000", "1");
    }

    @Override
    public void onSuccess(String newLoginTime, List<OALogIndexBean> list, boolean hasMore) {
        // Example: two members with day_new 1 and 2 give a daily total of 3; a null list shows
        // zeros for everything, including the member count.
        int day = 0, week = 0, month = 0;
        if (list != null) {
            for (OALogIndexBean bean : list) {
                day += bean.day_new;
                week += bean.week_new;
                month += bean.month_new;
            }
        }
        // mTotalTv is bound in findView, so a response must not arrive before the view exists.
        mTotalTv.setText("成员：" + (list == null ? 0 : list.size()) + "\n日报：" + day + "\n周报：" + week + "\n月报：" + month);
    }

    @Override
    public void onFailure(String info, int code) {
        ToastUtil.show(getActivity(), info);
    }
}
