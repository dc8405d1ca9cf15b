/*
 * Lists the user's groups from GetGroupListBiz in a ListView, showing a placeholder instead when
 * the result is empty. Tapping a row opens that group's chat through RongIM, and the right title
 * button opens CommuAddGroupChatActivity to create a group. Certain broadcast codes re-run the
 * same request, so the list reloads without leaving the screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.GroupListAdapter;
import com.app.zsha.bean.Group;
import com.app.zsha.biz.GetGroupListBiz;
import com.app.zsha.utils.TitleBuilder;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 描述:我的群组activity
 */
public class CommunicationMyGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;

    private GroupListAdapter mAdapter;

    private GetGroupListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleName) {
        setContentView(R.layout.communication_my_group_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.listview_my_group);
        // The adapter starts empty and is filled only from the biz's onSuccess.
        mAdapter = new GroupListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("我的群组")
                .setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setRightText("新建群组").setRightOnClickListener(this)
                .build();

        mBiz = new GetGroupListBiz(new GetGroupListBiz.OnListener() {
            @Override
            public void onSuccess(List<Group> list) {
                // An empty result hides the list and shows txt_nochat without clearing the
                // adapter. A later non-empty result reverses both views and replaces the data.
                if (CollectionUtil.isEmpty(list)) {
                    findViewById(R.id.txt_nochat).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.txt_nochat).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.setDataSource(list);
                }

            }

            @Override
            public void onFail(String result, int errorCode) {
                // A failure only shows a toast; the visibility and adapter contents stay as they
                // were.
                ToastUtil.show(CommunicationMyGroupActivity.this, result);
            }
        });
        mBiz.request();
    }

    @Override
    protected void onReceiveBroadcast(int what) {
        super.onReceiveBroadcast(what);
        // Codes 55, 56, 67 and 69 all trigger the same full reload; any other code is handled only
        // by the superclass call above.
        switch (what) {
            case 55:
                mBiz.request();
                break;
            case 56:
                mBiz.request();
                break;
            case 67:
                mBiz.request();
                break;
            case 69:
                mBiz.request();
                break;
        }
    }


    //************************************************************** 事件监听

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group group = (Group) parent.getItemAtPosition(position);
        // The chat is opened with the tapped row's group_id and group_name.
        RongIM.getInstance().startGroupChat(this,group.group_id,group.group_name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            Intent intent = new Intent(this, CommuAddGroupChatActivity.class);
            // Sets "extra:is_new_group" to true when starting CommuAddGroupChatActivity.
            intent.putExtra("extra:is_new_group", true);
            startActivity(intent);
        }
    }
}
