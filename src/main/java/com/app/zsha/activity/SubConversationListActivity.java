/*
 * Hosts the Rong IM sub-conversation list fragment with a custom adapter. The "type" query
 * parameter of the launching Intent's data URI picks the title. For some types it also hooks this
 * activity into the SDK as the group info provider, the user info provider or the receive-message
 * listener. The provider methods start asynchronous requests and return null at once; their
 * results reach the SDK later through the cache-refresh calls in the request callbacks. For the
 * "system" type, incoming contact notifications with certain extra codes remove a private or group
 * conversation and clear its messages.
 */
package com.app.zsha.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.SubConversationListAdapterEx;
import com.app.zsha.bean.GroupInfo;
import com.app.zsha.bean.RongCloundUser;
import com.app.zsha.biz.GetRondCloundGroupInfoBiz;
import com.app.zsha.biz.GetRondCloundUserInfoBiz;
import com.app.zsha.utils.NameShowUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史子会话列表页
 */
public class SubConversationListActivity extends BaseFragmentActivity implements RongIM.GroupInfoProvider, RongIM.UserInfoProvider, RongIMClient.OnReceiveMessageListener {
    /**
     * Title view, filled in initialize according to the conversation type.
     */
    private TextView mTitleTv;
    /**
     * Hold the name and image from the most recent provider callback; they start empty and are
     * overwritten on each successful fetch.
     */
    private String mNickName = "", mGroupName = "", mHeadImg = "", mGroupImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String sourceString) {
        setContentView(R.layout.sub_comversation_list_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initialize() {
        // The fragment is built in code and gets its adapter before it is added to the
        // rong_content container.
        SubConversationListFragment fragment = new SubConversationListFragment();
        SubConversationListAdapterEx adapter = new SubConversationListAdapterEx(RongContext.getInstance());
        fragment.setAdapter(adapter);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();

        // The type is read only after the fragment has been committed. When the parameter is
        // absent, the title keeps its layout text and no provider or listener is registered.
        String type = getIntent().getData().getQueryParameter("type");
        if (type == null) {
            return;
        }
        // Each known type sets its own title and registers at most one hook. For example,
        // "type=group" registers this activity as group info provider. "discussion" only changes
        // the title, and any other value gets the default title.
        if (type.equals("group")) {
            mTitleTv.setText(R.string.de_actionbar_sub_group);
            RongIM.setGroupInfoProvider(this, true);

        } else if (type.equals("private")) {
            mTitleTv.setText(R.string.de_actionbar_sub_private);
            RongIM.setUserInfoProvider(this, true);
        } else if (type.equals("discussion")) {
            mTitleTv.setText(R.string.de_actionbar_sub_discussion);
        } else if (type.equals("system")) {
            mTitleTv.setText(R.string.de_actionbar_sub_system);
            // Only the system list listens for incoming messages, which is what drives onReceived.
            RongIM.setOnReceiveMessageListener(this);
        } else {
            mTitleTv.setText(R.string.de_actionbar_sub_defult);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts a group lookup for id s and returns null straight away. The SDK gets the group later,
     * when onGetOk pushes it into the group info cache. A failed lookup shows the server message
     * as a toast.
     */
    @Override
    public Group getGroupInfo(String s) {
        GetRondCloundGroupInfoBiz biz = new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo bean) {
                if (bean != null) {
                    mGroupName = bean.getGroup_name();
                    mGroupImg = bean.getImage_path();
                    // The Group is built from the id, name and parsed image path, so the list can
                    // redraw with the real name and picture.
                    Group group = new Group(bean.getGroup_id(), bean.getGroup_name(), Uri.parse(bean.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String message, int errorCode) {
                ToastUtil.show(SubConversationListActivity.this, message);
            }
        });
        biz.request(s);
        return null;
    }

    /**
     * Follows the same asynchronous pattern as getGroupInfo. It returns null, and the fetched user
     * reaches the SDK through refreshUserInfoCache in onGetOk.
     */
    @Override
    public UserInfo getUserInfo(String s) {// 根据user id去你的用户系统里查询对应的用户信息返回给融云 SDK。
        GetRondCloundUserInfoBiz biz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser bean) {
                if (bean != null) {
                    // The display name comes from NameShowUtil from both the real name and the
                    // nickname. The same string is used for the cache entry and for the
                    // current-user entry.
                    String shortName = NameShowUtil.showOthersName(bean.name, bean.nickname);
                    mNickName = shortName;
                    mHeadImg = bean.portraitUri;
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.userId, shortName, Uri.parse(bean.portraitUri)));
                    // Besides caching, the fetched user is also set as the SDK's current user
                    // info when it is the logged-in user.
                    if (bean.userId != null && bean.userId.equals(RongIM.getInstance().getRongIMClient().getCurrentUserId())) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(bean.userId, shortName, Uri.parse(bean.portraitUri)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String message, int errorCode) {
                ToastUtil.show(SubConversationListActivity.this, message);
            }
        });

        // The request completes later; the SDK receives the info through refreshUserInfoCache.
        biz.request(s);
        // Logs each requested user id at error level.
        Log.e("LLJ", "大的getUserInfo  s=" + s);
        return null;
    }

    /**
     * Only ContactNotificationMessage content is handled; every other message is left untouched.
     * The method returns false on every path.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent content = message.getContent();
        // Starts empty, so the first print always shows an empty extra; it is replaced with the
        // message's own extra further down.
        String extra = "";
        System.out.println("onReceived=0=extra:" + extra);

        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactContent = (ContactNotificationMessage) content;

            // Asks for the sender's profile so the cache gets refreshed; the null return value is
            // ignored.
            getUserInfo(contactContent.getSourceUserId());
            extra = contactContent.getExtra();
            System.out.println("onReceived=0=extra:" + extra);
            System.out.println("onReceived=0=Operation:" + contactContent.getOperation());
            System.out.println("onReceived=0=SourceUserId:" + contactContent.getSourceUserId());
            System.out.println("onReceived=0=TargetUserId:" + contactContent.getTargetUserId());

            if (extra != null) {
                // Code "12" removes the private conversation with the source user and clears its
                // messages.
                if (extra.equals("12")) {
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, contactContent.getSourceUserId());
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, contactContent.getSourceUserId());
                } else if (extra.equals("13")) {
                    String k_operation = contactContent.getOperation();
                    String groupId = "";
                    try {
                        JSONObject object = new JSONObject(k_operation);
                        groupId = (String) object.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId);
                } else if (extra.equals("14")) {
                    String k_operation = contactContent.getOperation();
                    String groupId = "";
                    try {
                        JSONObject object = new JSONObject(k_operation);
                        groupId = (String) object.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId);
                } else if (extra.equals("16")) {
                    String k_operation = contactContent.getOperation();
                    String groupId = "";
                    try {
                        JSONObject object = new JSONObject(k_operation);
                        groupId = (String) object.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId);
                }
            }


        }
        return false;
    }
}
