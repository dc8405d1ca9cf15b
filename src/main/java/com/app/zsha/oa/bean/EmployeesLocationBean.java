/*
 * Read-only map marker data: type decides whether member_count or approve_data applies, and there
 * are no setters or value constructors, so fields are set only by reflection, Java deserialization
 * or code inside the class.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * 地图上的成员位置：type 1 为大本营（公司，member_count 人），否则为个人外出签到，approve_data 为其外出审批
 */
public class EmployeesLocationBean implements Serializable {
    private String type;
    private String name;
    private String image;
    private String latitude;
    private String longitude;
    private String member_count;
    /**
     * Holds the nested ApproveData, which must itself be Serializable or serializing an outer
     * object with a non-null approve_data would throw NotSerializableException.
     */
    private ApproveData approve_data;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMember_count() {
        return member_count;
    }

    public ApproveData getApprove_data() {
        return approve_data;
    }

    /**
     * Public fields with no getters; every id is a plain String and nothing here parses or checks
     * it.
     */
    public static class ApproveData implements Serializable {
        public String id;
        public String member_id;
        public String checker_ids;
        public String notice_ids;
    }
}
