/*
 * Lets the user pick one friend from their friend list and hands that friend back as the result.
 * findView installs an empty adapter. initialize requests the list, fills the adapter on success
 * and shows a toast on failure. A tap copies the chosen entry into a UserInfo and returns it.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.ContactAdapter;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetGoodFriendsListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.List;

/**
 * 选择一位好友：以 extra:user_info 返回所选好友（图片转发给好友时使用）
 */
public class MyShopMonitorFriendsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ContactAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_monitor_friends_activity);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.friend_lv);
        // The adapter starts with no data; the list stays empty until the friend request answers.
        mAdapter = new ContactAdapter(this, null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("选择好友").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> users) {
                // Each successful answer replaces the adapter's data with the whole list.
                mAdapter.setDataSource(users);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopMonitorFriendsActivity.this, msg);
            }
        }).request(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, since no header views are added to this list.
        CommunicationUser user = mAdapter.getItem(position);
        // Only member id, name, nickname and avatar are copied; any other UserInfo field keeps its
        // default value.
        UserInfo info = new UserInfo();
        info.member_id = user.getMember_id();
        info.name = user.getName();
        info.nickname = user.getNickname();
        info.avatar = user.getAvatar();
        Intent data = new Intent();
        data.putExtra("extra:user_info", info);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image closes the screen; other clicks are ignored.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
