/*
 * Shows and edits a group chat's settings, keyed by the group id and name from the intent.
 * initialize fetches the group info to set mIsAdmin and loads the member list. The list's size
 * fills the count label, and its contents go to the add-member screen. Adding members and renaming
 * are started for a result; onActivityResult then reloads the members, or stores and publishes the
 * new name. Clearing history calls RongIM directly with no server request. Quitting first calls
 * QUIT_GROUP and removes the conversation only after the server replies with success.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.GroupInfo;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.GetGroupMembersListBiz;
import com.app.zsha.biz.GetRondCloundGroupInfoBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 群聊设置：群成员、加人、改群名、群公告、清空聊天记录、删除并退出（退出后以 501 关闭会话页面）
 */
public class GroupSettingActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell the add-member result from the rename result.
     */
    private static final int REQUEST_ADD_MEMBER = 1;
    private static final int REQUEST_RENAME = 2;
    private String mGroupId;
    private String mGroupName;
    /**
     * False until the group info reply arrives and stays false on failure, so opening
     * announcements before that reply passes false.
     */
    private boolean mIsAdmin;
    /**
     * Starts empty and is replaced by a new copy on each successful load, so tapping add member
     * before the first load passes an empty list.
     */
    private ArrayList<CommunicationUser> mMembers = new ArrayList<>();
    private TextView mCountTv;
    private TextView mNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.group_setting_activity);
    }

    @Override
    protected void findView() {
        mCountTv = (TextView) findViewById(R.id.member_count_tv);
        mNameTv = (TextView) findViewById(R.id.group_name_tv);
        setViewsOnClick(this, findViewById(R.id.add_member_tv), mNameTv, findViewById(R.id.announcement_tv),
                findViewById(R.id.clear_tv), findViewById(R.id.quit_btn));
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("群聊设置").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:group_name");
        mNameTv.setText("群名称：" + mGroupName);
        new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo info) {
                // A null info leaves the flag false; otherwise it is true only when the current
                // user id equals the group info's member id.
                mIsAdmin = info != null && DaoSharedPreferences.getInstance().getUserId().equals(info.getMember_id());
            }

            @Override
            public void onGetFail(String error, int errorCode) {
            }
        }).request(mGroupId);
        loadMembers();
    }

    private void loadMembers() {
        new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
            @Override
            public void onSuccess(List<CommunicationUser> list) {
                // Copied into an ArrayList because putParcelableArrayListExtra needs that type;
                // e.g. 12 members show as 群成员（12人）.
                mMembers = new ArrayList<>(list);
                mCountTv.setText("群成员（" + list.size() + "人）");
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(GroupSettingActivity.this, error);
            }
        }).request(mGroupId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.add_member_tv) {
            Intent intent = new Intent(this, CommuAddGroupChatActivity.class);
            intent.putExtra("extra:group_id", mGroupId);
            intent.putExtra("extra:group_name", mGroupName);
            intent.putParcelableArrayListExtra("extra:list_data", mMembers);
            startActivityForResult(intent, REQUEST_ADD_MEMBER);
        } else if (id == R.id.group_name_tv) {
            Intent intent = new Intent(this, CommunicationModifyGroupNameActivity.class);
            intent.putExtra("extra:group_id", mGroupId);
            intent.putExtra("extra:group_name", mGroupName);
            startActivityForResult(intent, REQUEST_RENAME);
        } else if (id == R.id.announcement_tv) {
            Intent intent = new Intent(this, CommunicationGroupAnnouncementListActivity.class);
            intent.putExtra("extra:group_id", mGroupId);
            intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserId());
            // The announcement screen receives the admin flag under the is_member key.
            intent.putExtra("extra:is_member", mIsAdmin);
            startActivity(intent);
        } else if (id == R.id.clear_tv) {
            // Runs at once with no confirmation and a null callback, so the toast shows without
            // waiting for the clear to finish.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, mGroupId, null);
            ToastUtil.show(this, "聊天记录已清空");
        } else if (id == R.id.quit_btn) {
            quitGroup();
        }
    }

    private void quitGroup() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", mGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Local cleanup happens only in the success branch, so a failed quit keeps the
        // conversation and leaves the screen open with a toast.
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, mGroupId);
            sendBroadcast(67);
            setResult(501);
            finish();
            return null;
        }).onError((msg, code) -> {
            ToastUtil.show(GroupSettingActivity.this, msg);
            return null;
        }).request(HttpConstants.QUIT_GROUP, params, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ADD_MEMBER) {
            loadMembers();
        } else if (requestCode == REQUEST_RENAME && data != null) {
            mGroupName = data.getStringExtra("extra:group_name");
            mNameTv.setText("群名称：" + mGroupName);
            // Publishes the new name on the shared REFRESH_GROUP_NAME event for any subscribers.
            Event.REFRESH_GROUP_NAME.onNext(mGroupName);
        }
    }
}
