/*
 * Lets the user mark members in the list passed under extra:list and returns the members that were
 * not marked. Each bean's state flag serves as the selection mark. initialize clears it on every
 * member, a row tap toggles it and redraws the list, and the right title button collects the
 * members still unmarked. The adapter is created in findView and filled in initialize, so findView
 * must run first.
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
import com.app.zsha.oa.adapter.OASelectMemberAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 【OA】职务的保密成员：删除。收到 extra:list（当前成员），点选要删除的成员，点“删除”后把剩下的成员以
 * extra:list 返回（RESULT_OK）；调用方（OAJobAddActivity / OAJobEditActivity）用它替换原列表。
 */
public class OAConfidentialMemberListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private OASelectMemberAdapter mAdapter;
    private ArrayList<OAMemberListBean> mMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_confidential_member_list);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new OASelectMemberAdapter(this);
        mAdapter.setSelected(true);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("删除成员").setRightText("删除").setRightOnClickListener(this).build();
        mMembers = getIntent().getParcelableArrayListExtra("extra:list");
        // A missing extra gives an empty list, so the screen opens blank instead of failing.
        if (mMembers == null) {
            mMembers = new ArrayList<>();
        }
        // Clearing state first stops flags already set on the incoming beans from counting as
        // deletions.
        for (OAMemberListBean member : mMembers) {
            member.state = false;
        }
        mAdapter.setDataSource(mMembers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is used as an index into mMembers, so the rows must keep the order of
        // that list.
        OAMemberListBean member = mMembers.get(position);
        member.state = !member.state;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_right:
                ArrayList<OAMemberListBean> kept = new ArrayList<>();
                for (OAMemberListBean member : mMembers) {
                    if (!member.state) {
                        kept.add(member);
                    }
                }
                // Equal sizes mean nothing was marked. For example, 3 members with none toggled
                // leaves 3 kept, so the user gets a prompt and the screen stays open.
                if (kept.size() == mMembers.size()) {
                    ToastUtil.show(this, "请选择要删除的成员");
                    return;
                }
                Intent data = new Intent();
                // Only the kept members are returned. For example, 5 members with 2 marked returns
                // 3, and marking all of them returns an empty list.
                data.putParcelableArrayListExtra("extra:list", kept);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
