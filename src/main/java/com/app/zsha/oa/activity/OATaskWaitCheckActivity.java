/*
 * Shows the current user's tasks awaiting review in a list and opens a task's detail screen when a
 * row is tapped. initialize reads the member id and calls onResetDataRefresh, whose callback
 * stores the response in mBean and fills the adapter. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so an UP_BOX_UNCHECK_LIB message received in between
 * reloads the list.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OATaskStatuOrderTaskNewOpenAdapter;
import com.app.zsha.oa.bean.OAMyTaskStatusBean;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.oa.biz.OAMyTaskStatusListBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OATaskWaitCheckActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private OATaskStatuOrderTaskNewOpenAdapter taskAdapter;
    /**
     * Last successful response, set only in getTaskListCallback.onSuccess and handed to the detail
     * screen on each row tap.
     */
    private OAMyTaskStatusBean mBean;
    String myMemberId;
    private TextView titleTv;
    private View emptyView;
    private OAMyTaskStatusListBiz getListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String oa) {
        setContentView(R.layout.activity_oa_task_wait_check);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {
        // initialize sets this title view's text, so it must be assigned here first.
        titleTv = (TextView) findViewById(R.id.title_name_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        taskAdapter = new OATaskStatuOrderTaskNewOpenAdapter(this);
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {
            @Override
            public void onItemClick(View v, int position, List<TaskListBean> o) {
                Intent intent = new Intent(OATaskWaitCheckActivity.this, OATaskStatusNewItemActivity.class);
                intent.putExtra(IntentConfig.STATUS, 2);
                // The level is sent shifted down by one, so a taskLevel of 1 becomes 0 and 3
                // becomes 2.
                intent.putExtra(IntentConfig.SELECT_TASK_LEVEL, o.get(0).taskLevel - 1);
                // IS_NOTGET is put only for isCanGet values 2 or 3; for any other value the extra
                // is absent.
                if (o.get(0).isCanGet == 2 || o.get(0).isCanGet == 3) {
                    intent.putExtra(IntentConfig.IS_NOTGET, true);
                }
                // The whole response goes through the App singleton instead of the intent; rows
                // only exist after onSuccess has set mBean.
                App.getInstance().setObject(mBean);
                startActivity(intent);
            }
        });
        emptyView = findViewById(R.id.layout_order_task_empty);
        setViewsOnClick(this, findViewById(R.id.left_tv));
    }

    @Override
    protected void initialize() {
        myMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        titleTv.setText("待审核");
        onResetDataRefresh();
    }

    public void onResetDataRefresh() {
        // The biz object is built once and reused by later refreshes, always reporting to
        // getTaskListCallback.
        if (getListBiz == null) {
            getListBiz = new OAMyTaskStatusListBiz(getTaskListCallback);
        }
        getListBiz.requestSearch("2", "5", "", "0", "50", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAMyTaskStatusBean beans) {
            mBean = beans;
            // The empty view shows only when the response has no level task lists.
            if (mBean.getLevelTaskList().size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The adapter's rows are replaced rather than appended, so a refresh never duplicates
            // rows.
            taskAdapter.clearAndAddAll(mBean.getLevelTaskList());
            // After a reload the list returns to its top row.
            mRecyclerView.scrollToPosition(0);
        }

        @Override
        public void onFailure(String message, int requestCode, String content) {
            ToastUtil.show(OATaskWaitCheckActivity.this, message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so this activity stops receiving events once
        // destroyed.
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread, so onResetDataRefresh can touch the views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)) {
            onResetDataRefresh();
        }
    }
}
