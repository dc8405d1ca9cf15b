/*
 * Hosts the Rong IM conversation list and serves the IM kit as its user-info provider, group-info
 * provider and incoming-message listener. initialize builds a conversation-list URI, attaches the
 * list fragment to rong_content, then registers this activity with RongIM. After that the kit
 * calls getUserInfo and getGroupInfo for ids it cannot resolve. Each call starts a network lookup,
 * and its result reaches the kit later through RongIM's refresh methods. mUserInfo holds the last
 * user fetched by either getUserInfo or onReceived, and the contact button opens the contacts
 * screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.GroupInfo;
import com.app.zsha.bean.RongCloundUser;
import com.app.zsha.biz.GetRondCloundGroupInfoBiz;
import com.app.zsha.biz.GetRondCloundUserInfoBiz;
import com.app.zsha.utils.NameShowUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

public class ConversationListDynamicActivtiy extends BaseFragmentActivity implements RongIM.UserInfoProvider, View.OnClickListener, RongIMClient.OnReceiveMessageListener, RongIM.GroupInfoProvider {

    private String mNickName = "";
    private String mHeadImg = "";
    /**
     * Last user built from a lookup response; getUserInfo and onReceived both write it, so
     * whichever response arrived most recently is kept.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.conversation_list_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.contact_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        ConversationListFragment fragment = new ConversationListFragment();
        // Each query parameter is keyed by a conversation type name: "false" lists private, group
        // and discussion conversations one by one, while "true" folds system conversations into a
        // single aggregated entry.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .build();
        fragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();

        // The second argument asks the kit to cache what the provider returns, so an id is not
        // looked up again on every redraw.
        RongIM.setUserInfoProvider(ConversationListDynamicActivtiy.this, true);
        RongIM.setGroupInfoProvider(ConversationListDynamicActivtiy.this, true);

        // With this listener installed, every incoming message passes through onReceived.
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setGroupInfoProvider(ConversationListDynamicActivtiy.this, true);
    }

    @Override
    public UserInfo getUserInfo(final String s) {
        new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser user) {
                if (user != null) {
                    // The display name is chosen by NameShowUtil from name and nickname, and the
                    // portrait string is parsed into a Uri for the kit.
                    mUserInfo = new UserInfo(user.userId, NameShowUtil.showOthersName(user.name, user.nickname), Uri.parse(user.portraitUri));
                    mNickName = NameShowUtil.showOthersName(user.name, user.nickname);
                    mHeadImg = user.portraitUri;
                    RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                }
            }

            @Override
            public void onGetFail(String message, int code) {
                ToastUtil.show(ConversationListDynamicActivtiy.this, message);
            }
        }).request(s);
        Log.e("ConversationList", "大的getUserInfo  s=" + s);
        return mUserInfo != null && s != null && s.equals(mUserInfo.getUserId()) ? mUserInfo : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_tv:
                Intent intent = new Intent(getBaseContext(), CommunicationContactsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only contact notifications trigger work: the sender id is looked up and the result is pushed
     * into the kit's user cache. All other content passes through untouched.
     */
    @Override
    public boolean onReceived(Message message, int i) {//好友相关通知
        final MessageContent content = message.getContent();
        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;
            new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
                @Override
                public void onGetOk(RongCloundUser user) {
                    if (user != null) {
                        mUserInfo = new UserInfo(user.userId, NameShowUtil.showOthersName(user.name, user.nickname), Uri.parse(user.portraitUri));
                        mNickName = NameShowUtil.showOthersName(user.name, user.nickname);
                        mHeadImg = user.portraitUri;
                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                        // Comparing with the logged-in id means only a notification about the
                        // current user replaces the kit's current-user record.
                        if (user.userId != null && user.userId.equals(RongIMClient.getInstance().getCurrentUserId()))
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.userId, NameShowUtil.showOthersName(user.name, user.nickname), Uri.parse(user.portraitUri)));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                    }
                }

                @Override
                public void onGetFail(String message, int code) {
                    ToastUtil.show(ConversationListDynamicActivtiy.this, message);
                }
            }).request(contactNotificationMessage.getSourceUserId());
        }
        return true;
    }

    @Override
    public Group getGroupInfo(String s) {
        new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo info) {
                if (info != null) {
                    Group group = new Group(info.getGroup_id(), info.getGroup_name(), Uri.parse(info.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String message, int code) {
                ToastUtil.show(ConversationListDynamicActivtiy.this, message);
            }
        }).request(s);
        return null;
    }
}
