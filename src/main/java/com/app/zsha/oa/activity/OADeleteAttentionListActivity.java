/*
 * Removes viewers from a log's viewer list. Selection is kept in the ListView's own
 * multiple-choice state, not in a flag on each bean. Names are listed in mPeople order, so a
 * checked position is also the index of the person to drop. The right title button builds the list
 * of unchecked people and returns it.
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
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 【OA】日志查看人：删除。extra:log_add_people_list 为当前查看人；勾选要删除的人后点“删除”，
 * 剩下的人以 extra_oa_attention_change_people 返回（RESULT_OK）。
 */
public class OADeleteAttentionListActivity extends BaseActivity {

    private ListView mListView;
    private ArrayList<OALogIndexBean> mPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_confidential_member_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        // Multiple-choice mode makes the list track checked rows itself, and the delete handler
        // reads them back.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("删除查看人").setRightText("删除").setRightOnClickListener(this).build();
        mPeople = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        if (mPeople == null) {
            mPeople = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (OALogIndexBean bean : mPeople) {
            names.add(bean.member_name);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            ArrayList<OALogIndexBean> kept = new ArrayList<>();
            for (int i = 0; i < mPeople.size(); i++) {
                // A null result from getCheckedItemPositions is treated as nothing checked, so
                // everyone is kept.
                if (checked == null || !checked.get(i)) {
                    kept.add(mPeople.get(i));
                }
            }
            // If no one was checked the sizes match (for example, 4 of 4 kept), and the screen
            // stays open with a prompt.
            if (kept.size() == mPeople.size()) {
                ToastUtil.show(this, "请选择要删除的人");
                return;
            }
            Intent data = new Intent();
            // The result key is not the same as the input key extra:log_add_people_list, so
            // callers must read this one.
            data.putParcelableArrayListExtra("extra_oa_attention_change_people", kept);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
