/*
 * Lists the members of a department and opens a per-member detail screen on tap. The member list
 * is not passed in the intent; initialize reads it from the App singleton's shared object slot.
 * The type, year and tag extras decide where a tap goes and are passed on to that screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.CalendarDepartmentUserListAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.CalendarDepartmentDetailTotalBean;
import com.app.zsha.oa.activity.OAArchivesHRTypeActivity;
import com.app.zsha.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class CalendarDepartmentUserListActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton leftImgb;
    private TextView titleTv;
    private RecyclerView mRecyclerView;
    /**
     * Filled in initialize from App.getInstance().getObject() with an unchecked cast. The previous
     * screen must have stored this list type there first.
     */
    private List<CalendarDepartmentDetailTotalBean.DepartmentMembersBean> departmentMembers = new ArrayList<>();
    private CalendarDepartmentUserListAdapter mAdapter;

    /**
     * Type from the intent, default 0. Type 2 routes taps to the attendance archive, and any other
     * value routes to the monthly calendar list.
     */
    private int mType;
    private String mYear;
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_calendar_department_user_list);
    }

    @Override
    protected void findView() {
        leftImgb = (ImageButton) findViewById(R.id.leftImgBtn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new CalendarDepartmentUserListAdapter(this);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CalendarDepartmentDetailTotalBean.DepartmentMembersBean>() {
            @Override
            public void onItemClick(View view, int viewType, CalendarDepartmentDetailTotalBean.DepartmentMembersBean data) {
                // For type 2, the target gets the member id, "<name>的考勤" as title, and year and
                // tag concatenated as the year-month extra. Year Y and tag T give "YT".
                if (mType == 2) {
                    Intent intent = new Intent(CalendarDepartmentUserListActivity.this, OAArchivesHRTypeActivity.class);
                    intent.putExtra("extra:member_id", data.memberId);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("TITLE", data.name + "的考勤");
                    intent.putExtra(IntentConfig.YEAR_MOUTH , mYear + mTag);
                    startActivity(intent);
                } else {
                    // Otherwise the month list gets the member id, type, year, tag and name as
                    // separate extras.
                    Intent intent = new Intent(CalendarDepartmentUserListActivity.this, CalendarMouthListActivity.class);
                    intent.putExtra(IntentConfig.ID, data.memberId);
                    intent.putExtra(IntentConfig.TYPE, mType);
                    intent.putExtra(IntentConfig.YEAR, mYear);
                    intent.putExtra(IntentConfig.TAG, mTag);
                    intent.putExtra(IntentConfig.NAME, data.name);
                    startActivity(intent);
                }
            }

        });
        setViewsOnClick(this, leftImgb);
    }

    @Override
    protected void initialize() {
        mType = getIntent().getIntExtra(IntentConfig.TYPE, 0);
        // Year and tag are read here but used only later in the click handler, so taps before
        // initialize runs would see null values.
        mYear = getIntent().getStringExtra(IntentConfig.YEAR);
        mTag = getIntent().getStringExtra(IntentConfig.TAG);

        departmentMembers = (List<CalendarDepartmentDetailTotalBean.DepartmentMembersBean>) App.getInstance().getObject();
        // The adapter is filled before the layout manager and adapter are attached to the
        // RecyclerView.
        mAdapter.addAll(departmentMembers);
        titleTv.setText("部门成员");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImgBtn:
                finish();
                break;
        }
    }
}
