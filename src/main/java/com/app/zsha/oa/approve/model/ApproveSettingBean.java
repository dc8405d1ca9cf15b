/*
 * Gson fills it from the flow-config response. The top level carries the member name, update time
 * and flow type as strings, and flow_confs holds one FlowConfsBean per configured entry, each with
 * its own position list.
 */
package com.app.zsha.oa.approve.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一种审批类型的流程配置：流程类别（1 个人 2 系统 3 公司）与公司流程的审批人
 */
public class ApproveSettingBean {
    @SerializedName("member_name")
    private String memberName;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("flow_set_type")
    private String flowSetType;
    /**
     * Null when the key is absent, so callers cannot count on getting an empty list.
     */
    @SerializedName("flow_confs")
    private List<FlowConfsBean> flowConfs;

    public String getMemberName() {
        return memberName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFlowSetType() {
        return flowSetType;
    }

    public List<FlowConfsBean> getFlowConfs() {
        return flowConfs;
    }

    public static class FlowConfsBean {
        private String name;
        private String level;
        /**
         * member_id is an int here, but deptId and level are strings, so values arrive in
         * different forms within one entry.
         */
        @SerializedName("member_id")
        private int memberId;
        private String avatar;
        @SerializedName("check_type")
        private int checkType;
        @SerializedName("dept_id")
        private String deptId;
        private List<PositionBean> position;

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCheckType() {
            return checkType;
        }

        public String getDeptId() {
            return deptId;
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        /**
         * Only the name of each position is kept.
         */
        public static class PositionBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
