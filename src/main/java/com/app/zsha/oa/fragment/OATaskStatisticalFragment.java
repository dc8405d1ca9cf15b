/*
 * Fetches this year's task statistics when the fragment is set up and on every setrefresh call.
 * The success callback sums count_num over task_total_list into the total line and hands rank_list
 * to the leaderboard adapter. Failures only show a toast.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskStatisticalBean;
import com.app.zsha.oa.biz.GetTaskStatisticalInfoBiz;
import com.app.zsha.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 任务统计页：本年按月的完成总数与排行榜
 */
public class OATaskStatisticalFragment extends BaseFragment {
    private GetTaskStatisticalInfoBiz mBiz;
    private OANewCRMTotalLeaderboardAdapter mAdapter;
    private TextView mTotalTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_task_statistical, container, false);
    }

    @Override
    protected void findView() {
        mTotalTv = (TextView) findViewById(R.id.total_tv);
        // The adapter is created in findView so it is attached before initialize sends the first
        // request.
        mAdapter = new OANewCRMTotalLeaderboardAdapter(getContext());
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mBiz = new GetTaskStatisticalInfoBiz(new GetTaskStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OATaskStatisticalBean bean) {
                // The total is the sum of every entry's count_num, e.g. 3, 5 and 2 give 10; a null
                // list shows 0.
                int total = 0;
                if (bean.getTask_total_list() != null) {
                    for (OATaskStatisticalBean.TaskTotalListBean item : bean.getTask_total_list()) total += item.getCount_num();
                }
                mTotalTv.setText("本年完成任务：" + total);
                mAdapter.setDataSource(bean.getRank_list());
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(getContext(), msg);
            }
        });
        setrefresh();
    }

    public void setrefresh() {
        // Sends type 3 with the current year formatted as yyyy; it does nothing until initialize
        // has created mBiz.
        if (mBiz != null) mBiz.request(3, OATimeUtils.getTime(System.currentTimeMillis(), "yyyy"));
    }

    @Override
    public void onClick(View v) {
    }
}
