/*
 * Lists one member's in-progress work orders in a vertical RecyclerView. The member and their
 * tasks come from the object held by App.getInstance(), not from intent extras. findView binds the
 * views and adapter, and initialize then sets the title and either fills the list or shows the
 * empty view.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OATaskStatuOrderTaskNewAdapter;
import com.app.zsha.oa.bean.MemberDepartmentTaskBean;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OATaskMineOrgoingActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private View emptyView;
    private RecyclerView mRecyclerView;

    String myMemberId;
    private MemberDepartmentTaskBean mDepartmentTaskBean;
    private OATaskStatuOrderTaskNewAdapter taskAdapter;
    private int status;


    @Override
    protected void onCreate(Bundle savedInstanceState, String param1) {
        setContentView(R.layout.activity_oa_task_wait_check);
    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        taskAdapter = new OATaskStatuOrderTaskNewAdapter(this);
        mRecyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {
            @Override
            public void onItemClick(View view, int position, List<TaskListBean> item) {

            }
        });
        emptyView = findViewById(R.id.empty_view);

        setViewsOnClick(this,
                        findViewById(R.id.iv_left_act));

    }

    @Override
    protected void initialize() {
        myMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        Intent intent = getIntent();
        status = intent.getIntExtra(IntentConfig.STATUS, 0);

        // The shared object is cast to MemberDepartmentTaskBean; when it is null, the title keeps
        // its layout text and the empty view is shown.
        mDepartmentTaskBean = (MemberDepartmentTaskBean) App.getInstance().getObject();
        if (mDepartmentTaskBean != null) {
            // The title reads 我 when the bean belongs to the signed-in member, and otherwise the
            // member's name, followed in both cases by the in-progress suffix.
            if (myMemberId.equals(mDepartmentTaskBean.member_id)) {
                titleTv.setText("我（进行中工单）");
            } else {
                titleTv.setText(mDepartmentTaskBean.name + "（进行中工单）");
            }
        }

        // Whether the list is empty is decided from taskList, but the adapter is filled from
        // getLevelTaskList().
        if (mDepartmentTaskBean != null && mDepartmentTaskBean.taskList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            taskAdapter.addAll(mDepartmentTaskBean.getLevelTaskList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_left_act:
                finish();
                break;

        }
    }
}
