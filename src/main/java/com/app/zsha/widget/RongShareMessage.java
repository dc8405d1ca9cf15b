/*
 * Custom RongCloud message content for a shared item: share type, item id, title, content,
 * thumbnail url and sender.
 */
package com.app.zsha.widget;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义分享消息：分享类型、被分享对象 id、标题、内容、缩略图和发送人
 */
@MessageTag("HP:ShareMsg")
public class RongShareMessage extends MessageContent {
    private String shareType;
    private String shareId;
    private String shareTitle;
    private String shareContent;
    private String imgUrl;
    private String sendUserId;

    /**
     * Builds the message; the type, item id and sender have no getters here.
     */
    public static RongShareMessage obtain(String shareType, String shareId, String shareTitle, String shareContent,
                                          String imgUrl, String sendUserId) {
        RongShareMessage message = new RongShareMessage();
        message.shareType = shareType;
        message.shareId = shareId;
        message.shareTitle = shareTitle;
        message.shareContent = shareContent;
        message.imgUrl = imgUrl;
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
     * The thumbnail url shown with the share.
     */
    public String getImgUrl() {
        return imgUrl;
    }
}
