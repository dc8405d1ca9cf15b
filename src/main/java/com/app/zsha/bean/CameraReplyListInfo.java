/*
 * Read-only bean: private fields with getters and no setters or argument constructors, so the
 * shown code never assigns them and they stay null unless filled by reflection.
 */
package com.app.zsha.bean;

import java.util.List;

public class CameraReplyListInfo {
    /**
     * getReply returns this as is, so callers must handle a null list.
     */
    private List<ReplyBean> reply;

    public List<ReplyBean> getReply() {
        return reply;
    }

    /**
     * One reply: author fields, the reply_name and reply_nickname pair, the msg text and its time,
     * all strings with getters only.
     */
    public static class ReplyBean {
        private String id;
        private String member_id;
        private String name;
        private String nickname;
        private String avatar;
        private String reply_name;
        private String reply_nickname;
        private String msg;
        private String time;

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReply_name() {
            return reply_name;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }
    }
}
