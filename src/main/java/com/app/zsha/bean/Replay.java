/*
 * Serializable, so Moments' reply list of these can serialize along with Moments.
 */
package com.app.zsha.bean;

import java.io.Serializable;

/**
 * 朋友圈的一条评论：评论人、被回复人和内容
 */
public class Replay implements Serializable {
    public String id;
    public String member_id;
    public String nickname;
    public String reply_nickname;
    public String content;
}
