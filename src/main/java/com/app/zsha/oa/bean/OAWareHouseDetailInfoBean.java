/*
 * Holds two member lists for a warehouse that share one row type, PerMemberArrayBean, and both
 * lists are reached only through getters.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 仓库信息：有出入库（写）权限与可见（读）权限的成员
 */
public class OAWareHouseDetailInfoBean {
    private List<PerMemberArrayBean> per_member_array;
    private List<PerMemberArrayBean> view_member_array;

    public List<PerMemberArrayBean> getPer_member_array() {
        return per_member_array;
    }

    public List<PerMemberArrayBean> getView_member_array() {
        return view_member_array;
    }

    public static class PerMemberArrayBean {
        private String member_id;
        private String name;
        private String avatar;

        /**
         * Lets code build a row directly from id, name and avatar. There are no setters, so the
         * three fields can't be changed after construction.
         */
        public PerMemberArrayBean(String member_id, String name, String avatar) {
            this.member_id = member_id;
            this.name = name;
            this.avatar = avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
