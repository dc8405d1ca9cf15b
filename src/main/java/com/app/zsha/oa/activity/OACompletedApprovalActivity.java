/*
 * Lists approvals from the approval statistics, either finished or in progress depending on the
 * integer extra:from_where, and opens one on tap. The title comes from extra:title. findView binds
 * the adapter before initialize asks ApproveListBiz for the list, and the results come back
 * through this activity's Callback methods. Tapping a row passes the adapter's bean at that
 * position to ApproveDetailsActivity under extra:bean.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.ApproveListAdapter;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.biz.ApproveListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 审批统计里的已完成（"extra:from_where" 为 1）或进行中（0）的审批，点开看详情
 */
public class OACompletedApprovalActivity extends BaseActivity implements ApproveListBiz.Callback, AdapterView.OnItemClickListener {

    private ApproveListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_completed_approval);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(getIntent().getStringExtra("extra:title")).build();
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.approve_lv);
        mAdapter = new ApproveListAdapter(this, true);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The int extra is sent as a string, so a missing extra becomes "0". The first two
        // arguments are fixed at 1 and null.
        new ApproveListBiz(this).request(1, null, String.valueOf(getIntent().getIntExtra("extra:from_where", 0)));
    }

    @Override
    public void onSuccess(int unreadCount, ArrayList<ApproveListBean> list, int count) {
        // The unread count and total count are ignored, and the returned list replaces the
        // adapter's data.
        mAdapter.setDataSource(list);
    }

    @Override
    public void onFailure(String message, int errorCode) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:bean", mAdapter.getItem(position));
        startIntent(ApproveDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image registers this listener, so any click here just closes the
        // screen.
        finish();
    }
}
