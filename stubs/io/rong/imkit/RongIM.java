/*
 * Stand-in for RongCloud IMKit's RongIM (no IM server can be had here). It hands messages and conversations on to the
 * in-process RongIMClient, keeps the user and group info that providers supply and callers refresh, and opens the
 * app's own conversation screen as IMKit does: an ACTION_VIEW intent on rong://<package>/conversation/<type> with the
 * targetId and title as query parameters.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheUserInfo;
    private static boolean cacheGroupInfo;

    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private UserInfo currentUserInfo;
    /**
     * In this stub the flag is only stored. In IMKit, setting it makes each message the kit sends
     * carry the current user's info.
     */
    private boolean messageAttachedUserInfo;
    /**
     * Nothing in this stub reads this provider. IMKit asks it for a group's members when the user
     * picks whom to @-mention in a group chat.
     */
    private IGroupMembersProvider groupMembersProvider;
    private RequestPermissionsListener requestPermissionListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        INSTANCE.asked.clear();
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
        INSTANCE.asked.clear();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        synchronized (userCache) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) return;
        synchronized (groupCache) {
            groupCache.put(group.getId(), group);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    /** The cached user, else what the provider answers the first time it is asked (cached when the provider was set so). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info;
        synchronized (userCache) {
            info = userCache.get(userId);
        }
        if (info == null && userInfoProvider != null && asked.add("u:" + userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) refreshUserInfoCache(info);
        }
        return info;
    }

    /** The cached group, else what the provider answers the first time it is asked (cached when the provider was set so). */
    public Group getGroupInfo(String groupId) {
        Group group;
        synchronized (groupCache) {
            group = groupCache.get(groupId);
        }
        if (group == null && groupInfoProvider != null && asked.add("g:" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) refreshGroupInfoCache(group);
        }
        return group;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        requestPermissionListener = listener;
    }

    public void clearMessages(ConversationType type, String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        final boolean cleared = RongIMClient.getInstance().clearMessages(type, targetId);
        if (callback != null) RongIMClient.post(() -> callback.onSuccess(cleared));
    }

    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = RongIMClient.getInstance().getConversationList();
        RongIMClient.post(() -> callback.onSuccess(list));
    }

    /** Stores a message in the conversation as sent by senderId, without sending it. */
    public Message insertMessage(ConversationType type, String targetId, String senderId, MessageContent content) {
        return RongIMClient.getInstance().store(Message.obtain(targetId, type, content), senderId);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.SendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.SendImageMessageCallback callback) {
        RongIMClient.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, RongIMClient.SendImageMessageCallback callback) {
        RongIMClient.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, ConversationType.GROUP, targetGroupId, title);
    }

    /**
     * This stub ignores the CSCustomServiceInfo argument, while IMKit passes it on to the
     * customer-service conversation it opens.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }
}
