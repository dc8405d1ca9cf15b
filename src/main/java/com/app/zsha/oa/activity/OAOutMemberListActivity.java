/*
 * Loads today's out members through GetOutMemberListBiz, turns each into a PeopleRecordListBean
 * row, and keeps the raw list in mMembers, indexed by the same positions. mCanSeeAll is set from
 * three boolean extras. A tap opens OAOutMemberDetailActivity only if the viewer may see everyone
 * or the tapped member is the current user.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.PeopleRecordListAdapter;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日外出成员；创建者、超级管理员、考勤管理者（signManager）可看任何人的外出详情，其他人只看自己的
 */
public class OAOutMemberListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GetOutMemberListBiz.OnCallbackListener {

    private PeopleRecordListAdapter mAdapter;
    /**
     * Replaced on each success; the rows are built from it in order, so list positions index it.
     */
    private List<OutMemberBean> mMembers = new ArrayList<>();
    private boolean mCanSeeAll;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_out_member_list);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new PeopleRecordListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("外勤").build();
        Intent intent = getIntent();
        // Any one of the three extras being true grants access to everyone's details.
        mCanSeeAll = intent.getBooleanExtra("superManager", false) || intent.getBooleanExtra("originator", false)
                || intent.getBooleanExtra("signManager", false);
        new GetOutMemberListBiz(this).request(0, 100);
    }

    @Override
    public void onSuccess(List<OutMemberBean> list) {
        // A null result becomes an empty list, so clicks and the loop below always have a list to
        // read.
        mMembers = list == null ? new ArrayList<OutMemberBean>() : list;
        List<PeopleRecordListBean> rows = new ArrayList<>();
        for (OutMemberBean member : mMembers) {
            PeopleRecordListBean row = new PeopleRecordListBean();
            row.setName(member.name);
            row.setAvatar(member.avatar);
            // The remark joins stime and etime with a hyphen after 外出.
            row.setRemark("外出 " + member.stime + "-" + member.etime);
            rows.add(row);
        }
        mAdapter.setDataSource(rows);
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OutMemberBean member = mMembers.get(position);
        // Without full access, only the row whose member_id equals the stored user's member_id
        // opens; any other shows a toast.
        if (!mCanSeeAll && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member.member_id)) {
            ToastUtil.show(this, "您的权限不足");
            return;
        }
        Intent intent = new Intent(this, OAOutMemberDetailActivity.class);
        // The member's id is passed as "ADDRESS", which the detail screen sends as the record id.
        intent.putExtra("ADDRESS", member.id);
        intent.putExtra("originator", getIntent().getBooleanExtra("originator", false));
        intent.putExtra("extra:member_name", member.name);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left image closes the screen.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
