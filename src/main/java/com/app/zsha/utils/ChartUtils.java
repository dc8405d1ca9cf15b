/*
 * Sends a contact notification with the operation ApplyAuthLook from the stored current user to
 * memberId, in their private RongIM conversation.
 */
package com.app.zsha.utils;

import com.app.zsha.db.DaoSharedPreferences;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

/**
 * 聊天提示消息：申请查看实名后，在与对方的私聊中发一条联系人通知；needPush 时离线的对方收到推送
 */
public class ChartUtils {

    public static void sendNotifyMessage(String memberId, boolean needPush) {
        String content = "申请查看您的实名";
        ContactNotificationMessage message = ContactNotificationMessage.obtain("ApplyAuthLook",
                DaoSharedPreferences.getInstance().getUserId(), memberId, content);
        // needPush only decides whether the content text is also passed as push content; with
        // false, null is passed. No send callback is given.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, memberId, message,
                needPush ? content : null, null, (RongIMClient.SendMessageCallback) null);
    }
}
