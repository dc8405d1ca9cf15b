/*
 * Shows the full task ranking for the current year in a list. findView sets up the title bar and
 * attaches the adapter. initialize then requests task statistics through GetTaskStatisticalInfoBiz
 * and puts the returned rank list into that adapter. The back image is the only click that closes
 * the screen.
 */
package com.app.zsha.oa.newcrm.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskStatisticalBean;
import com.app.zsha.oa.biz.GetTaskStatisticalInfoBiz;
import com.app.zsha.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

/**
 * 完成工单的完整排行榜（本年）
 */
public class OANewCRMLeaderboardListActivity extends BaseActivity {
    private OANewCRMTotalLeaderboardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_leaderboard_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("排行榜").build();
        // The adapter is created here, before initialize, so the request callback always has an
        // adapter to fill.
        mAdapter = new OANewCRMTotalLeaderboardAdapter(this);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new GetTaskStatisticalInfoBiz(new GetTaskStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OATaskStatisticalBean bean) {
                // Replaces all rows with the rank list from this response.
                mAdapter.setDataSource(bean.getRank_list());
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(mContext, msg);
            }
        }).request(1, OATimeUtils.getTime(System.currentTimeMillis(), "yyyy"));
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the title's left image closes the screen; other clicks are ignored.
        if (v.getId() == R.id.left_iv) finish();
    }
}
