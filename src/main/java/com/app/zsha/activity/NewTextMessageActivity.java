/*
 * Lets the user pick a group member to reply to or mention. Intent extras give the conversation
 * type and the target id, GetGroupMembersListBiz loads that group's members, and the current user
 * is dropped from the list. Tapping a member returns its id and nickname as REPLY_ID and
 * REPLY_NAME with RESULT_OK.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.NewTextReplyAdapter;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.GetGroupMembersListBiz;
import com.app.zsha.db.DaoSharedPreferences;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择回复或@ 人员列表
 */
public class NewTextMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ListView mReplyListView;
    private NewTextReplyAdapter mNewTextReplyAdapter;
    private GetGroupMembersListBiz mGetGroupMembersListBiz;
    private List<CommunicationUser> mUserInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.de_ac_reply);

    }

    @Override
    protected void findView() {
        mReplyListView = findViewById(R.id.de_reply);
        // Starts empty and is replaced by the loaded list; onItemClick reads from it by row
        // position.
        mUserInfoList = new ArrayList<>();

    }

    @Override
    protected void initialize() {


        mNewTextReplyAdapter = new NewTextReplyAdapter(NewTextMessageActivity.this);

        mReplyListView.setAdapter(mNewTextReplyAdapter);

        mGetGroupMembersListBiz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {

            @Override
            public void onSuccess(List<CommunicationUser> data) {
                // An empty or missing result leaves the previous list and the adapter as they
                // were.
                if (!CollectionUtil.isEmpty(data)) {
                    mUserInfoList = data;
                    String currentId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                    // Removes the first entry whose member id equals the logged-in user's; the
                    // loop breaks right after the removal, which prevents a
                    // ConcurrentModificationException from going on with the for-each over the
                    // changed list.
                    for (CommunicationUser user : mUserInfoList) {
                        if (currentId.equals(user.getMember_id())) {
                            mUserInfoList.remove(user);
                            break;
                        }
                    }
                    // The adapter is handed the same list object that onItemClick reads from.
                    mNewTextReplyAdapter.setDataSource(mUserInfoList);
                }
            }

            @Override
            public void onFail(String msg, int serviceCode) {
                ToastUtil.show(NewTextMessageActivity.this, msg);
            }
        });
        initDate();
    }


    private void initDate() {
        Intent intent = getIntent();
        // Members are requested only when both extras are present; otherwise the list stays empty.
        if (intent != null && intent.hasExtra("DEMO_REPLY_CONVERSATIONTYPE") && intent.hasExtra("DEMO_REPLY_TARGETID")) {
            String conversationType = intent.getStringExtra("DEMO_REPLY_CONVERSATIONTYPE");
            mTargetId = intent.getStringExtra("DEMO_REPLY_TARGETID");
            mGetGroupMembersListBiz.request(mTargetId);
            if (mTargetId == null) {
                return;
            } else {
                // valueOf needs the exact name of an enum constant and throws for any other
                // string.
                mConversationType = Conversation.ConversationType.valueOf(conversationType);
                if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                    RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Conversation>() {


                        @Override
                        public void onSuccess(Conversation conversation) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }

        // The item listener is attached whether or not the extras were present.
        mReplyListView.setOnItemClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including home, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("REPLY_ID", mUserInfoList.get(position).getMember_id());
        // The chosen member's id and nickname go back to the caller in the result intent.
        intent.putExtra("REPLY_NAME", mUserInfoList.get(position).getNickname().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
