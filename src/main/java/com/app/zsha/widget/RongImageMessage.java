/*
 * Custom RongCloud message content that carries the sender id, the target id and the image uri.
 */
package com.app.zsha.widget;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义图片消息：发送人、接收人和图片地址
 */
@MessageTag("HP:ImgMsg")
public class RongImageMessage extends MessageContent {
    private String sendUserId;
    private String targetId;
    private String imageUri;

    /**
     * The only place these fields are set.
     */
    public static RongImageMessage obtain(String sendUserId, String targetId, String imageUri) {
        RongImageMessage message = new RongImageMessage();
        message.sendUserId = sendUserId;
        message.targetId = targetId;
        message.imageUri = imageUri;
        return message;
    }
}
