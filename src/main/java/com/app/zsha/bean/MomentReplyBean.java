/*
 * Builds a comment either plainly or as a reply to another member; the longer constructor
 * delegates to the shorter one and then adds the reply target.
 */
package com.app.zsha.bean;

/**
 * 动态的一条评论：评论人、被回复人、内容、时间和点赞
 */
public class MomentReplyBean {
    public String id;
    public String mid;
    public String msg;
    public String memberId;
    public String nickname;
    public String avatar;
    public String time;
    public String toMemberId;
    public String toNickname;
    public int replayLikeCount;
    public int replayLiked;

    /**
     * Takes time before nickname and avatar; all arguments are strings, so a misordered call still
     * compiles.
     */
    public MomentReplyBean(String id, String mid, String msg, String memberId, String time, String nickname, String avatar) {
        this.id = id;
        this.mid = mid;
        this.msg = msg;
        this.memberId = memberId;
        this.time = time;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public MomentReplyBean(String id, String mid, String msg, String memberId, String nickname, String avatar, String time,
                           String toMemberId, String toNickname) {
        // Passes time ahead of nickname and avatar to match the seven-argument order.
        this(id, mid, msg, memberId, time, nickname, avatar);
        this.toMemberId = toMemberId;
        this.toNickname = toNickname;
    }
}
