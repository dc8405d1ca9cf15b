/*
 * Custom RongCloud message content that shares an H5 visitor-pass page: share type, title,
 * content, page url and sender.
 */
package com.app.zsha.widget;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：分享给好友的访客通行证 H5 页面
 */
@MessageTag("HP:InvitePassH5Msg")
public class RongShareInvitePassH5 extends MessageContent {
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String h5url;
    private String sendUserId;

    /**
     * Builds the message; only the title, content and url have getters.
     */
    public static RongShareInvitePassH5 obtain(String shareType, String shareTitle, String shareContent, String h5url,
                                               String sendUserId) {
        RongShareInvitePassH5 message = new RongShareInvitePassH5();
        message.shareType = shareType;
        message.shareTitle = shareTitle;
        message.shareContent = shareContent;
        message.h5url = h5url;
        message.sendUserId = sendUserId;
        return message;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * The page url the receiver opens.
     */
    public String getH5url() {
        return h5url;
    }
}
