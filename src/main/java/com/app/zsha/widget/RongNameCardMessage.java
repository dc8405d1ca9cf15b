/*
 * Custom RongCloud message content for a name card: card type, card id, name, nickname, avatar and
 * sender.
 */
package com.app.zsha.widget;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义名片消息：名片类型（0 个人、1 分享的店铺等）、名片 id、名称、头像和发送人
 */
@MessageTag("HP:NameCardMsg")
public class RongNameCardMessage extends MessageContent {
    /**
     * A card-type code kept as a string.
     */
    private String type;
    private String id;
    private String name;
    private String nickname;
    private String avatar;
    private String sendUserId;

    /**
     * Copies every argument into a new message; null arguments are stored as they are.
     */
    public static RongNameCardMessage obtain(String type, String id, String name, String nickname, String avatar,
                                             String sendUserId) {
        RongNameCardMessage message = new RongNameCardMessage();
        message.type = type;
        message.id = id;
        message.name = name;
        message.nickname = nickname;
        message.avatar = avatar;
        message.sendUserId = sendUserId;
        return message;
    }
}
