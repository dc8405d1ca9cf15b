/*
 * Fetches company members through OAMemberListBiz and shows their names in a multiple-choice list,
 * leaving out the current user and members with no id. mChosen holds the incoming viewers' ids as
 * strings, so they can be matched against member ids to pre-check rows once the members arrive. On
 * confirm, one OALogIndexBean is built for each checked row, looked up in mMembers by position.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 【OA】日志查看人：添加。列出公司成员（自己除外），extra:log_add_people_list 里已有的人先勾上；
 * 点“确定”后把勾选的全部人以 extra_oa_attention_change_people 返回（RESULT_OK），调用方用它替换原列表。
 */
public class OALogAttentionAddPeopleActivity extends BaseActivity implements OAMemberListBiz.OnCallbackListener {

    private ListView mListView;
    /**
     * mMembers and mNames are filled in the same loop, so row i in the list is always
     * mMembers.get(i).
     */
    private final List<OAMemberListBean> mMembers = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Ids are stored as strings because OAMemberListBean.id is compared as a String; the int
     * member_id 42 becomes "42".
     */
    private final Set<String> mChosen = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_confidential_member_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        // In CHOICE_MODE_MULTIPLE the ListView tracks checked positions itself, and onClick reads
        // them back.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mNames);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("添加查看人").setRightText("确定").setRightOnClickListener(this).build();
        ArrayList<OALogIndexBean> current = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        if (current != null) {
            for (OALogIndexBean bean : current) {
                mChosen.add(String.valueOf(bean.member_id));
            }
        }
        new OAMemberListBiz(this).requestCompanyMember("500", 1);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        // The current user's member_id comes from the stored user info and is compared with
        // equals.
        String me = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        mMembers.clear();
        mNames.clear();
        if (list != null) {
            for (OAMemberListBean member : list) {
                // The current user is skipped here, so they are never returned, even if the
                // incoming list contained them.
                if (member.id != null && !member.id.equals(me)) {
                    mMembers.add(member);
                    mNames.add(member.name);
                }
            }
        }
        // The adapter is notified before the rows are checked, so the checked positions refer to
        // the new data.
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < mMembers.size(); i++) {
            // Every row is set to true or false explicitly, which also clears checks left over
            // from an earlier load.
            mListView.setItemChecked(i, mChosen.contains(mMembers.get(i).id));
        }
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            ArrayList<OALogIndexBean> chosen = new ArrayList<>();
            for (int i = 0; i < mMembers.size(); i++) {
                // Checked states are keyed by row position, and an unset position reads as false.
                if (checked != null && checked.get(i)) {
                    OAMemberListBean member = mMembers.get(i);
                    OALogIndexBean bean = new OALogIndexBean();
                    try {
                        // member_id is an int, so a member whose id is not a number is skipped
                        // silently.
                        bean.member_id = Integer.parseInt(member.id);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    bean.id = bean.member_id;
                    bean.member_name = member.name;
                    bean.avatar = member.avatar;
                    chosen.add(bean);
                }
            }
            Intent data = new Intent();
            // The full current selection is returned, possibly empty. Incoming viewers who were
            // unchecked are therefore dropped by the caller's replacement.
            data.putParcelableArrayListExtra("extra_oa_attention_change_people", chosen);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
