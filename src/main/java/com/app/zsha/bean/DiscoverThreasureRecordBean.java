/*
 * Read-only bean pairing one RpInfoBean summary with a list of RpListBean entries; every field is
 * private with a getter only, so nothing here assigns them.
 */
package com.app.zsha.bean;

import java.util.List;

public class DiscoverThreasureRecordBean {
    private RpInfoBean rp_info;
    /**
     * Null, not empty, until filled, so callers iterating getRp_list must check.
     */
    private List<RpListBean> rp_list;

    public RpInfoBean getRp_info() {
        return rp_info;
    }

    public List<RpListBean> getRp_list() {
        return rp_list;
    }

    /**
     * All summary fields are strings; number and amount need parsing before any arithmetic.
     */
    public static class RpInfoBean {
        private String id;
        private String msg;
        private String number;
        private String amount;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * One entry per member, with amount and add_time also kept as strings.
     */
    public static class RpListBean {
        private String member_id;
        private String nickname;
        private String avatar;
        private String amount;
        private String add_time;

        public String getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAmount() {
            return amount;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
