/*
 * Lists a member's work-order history totals and opens a detail screen for the year and month of
 * the tapped entry. launch puts the member id into the intent, defaulting to the signed-in user,
 * and initialize falls back the same way when the extra is empty. It then requests the list, and
 * the callback appends the rows and toggles emptyView.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OATaskHistoryDataAdapter;
import com.app.zsha.oa.bean.UserAchievementsHistoryTotalListBean;
import com.app.zsha.oa.biz.UserAchievementsHistoryListBiz;
import com.app.zsha.utils.StringUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 历史工单数据
 */
public class OATaskHistoryDataActivity extends BaseActivity {
    private RecyclerView mXRecyclerView;
    private OATaskHistoryDataAdapter adapter;
    private UserAchievementsHistoryListBiz mCountBiz;
    private String memberId;
    private View emptyView;

    /**
     * Shortcut that opens the screen for the signed-in user.
     */
    public static void launch(Context context) {
        launch(context, DaoSharedPreferences.getInstance().getUserId());
    }

    public static void launch(Context context, String memberId) {
        Intent intent=new Intent(context, OATaskHistoryDataActivity.class);
        intent.putExtra("extra:member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_task_history_data);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyView);
        mXRecyclerView = (RecyclerView) findViewById(R.id.mXRecyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OATaskHistoryDataAdapter(this);
        mXRecyclerView.setAdapter(adapter);
        // The listener reads memberId at tap time, so it uses the value set in initialize rather
        // than the one present when it was attached.
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<UserAchievementsHistoryTotalListBean>() {
            @Override
            public void onItemClick(View v, int position, UserAchievementsHistoryTotalListBean item) {
                OATaskHistoryDataDetailActivity.launch(OATaskHistoryDataActivity.this, item.year, item.mouth, memberId);
            }
        });
    }

    @Override
    protected void initialize() {
        memberId = getIntent().getStringExtra("extra:member_id");
        LogUtil.info(getClass(), "用户id: " + memberId);
        // Covers a launch without the extra or with an empty id, so the request always has the
        // signed-in user as a fallback.
        if (StringUtils.isEmpty(memberId)) {
            memberId = DaoSharedPreferences.getInstance().getUserId();
        }
        mCountBiz = new UserAchievementsHistoryListBiz(mCountListener);
        mCountBiz.request(0, 30, memberId);
    }

    UserAchievementsHistoryListBiz.OnListener mCountListener = new UserAchievementsHistoryListBiz.OnListener() {
        @Override
        public void onSuccess(List<UserAchievementsHistoryTotalListBean> result) {
            // Only emptyView is toggled by result size; the RecyclerView itself stays visible
            // either way.
            if (result.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // addAll appends to whatever rows the adapter already holds rather than replacing
            // them.
            adapter.addAll(result);
        }

        @Override
        public void onFail(String errMsg, int code) {
        }
    };

}
