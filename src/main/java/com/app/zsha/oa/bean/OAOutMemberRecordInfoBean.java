/*
 * Maps an out-of-office record: the company position is typed, while out_explain stays raw text.
 * OutExplain and Location are not fields here; they give the shape for parsing that text.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * 外勤记录：公司位置（company_info）与外勤签到点（out_explain，JSON 数组字符串，每项含 location 与签到时间 newTime）
 */
public class OAOutMemberRecordInfoBean implements Serializable {
    public RecordData record_data;

    public static class RecordData implements Serializable {
        /**
         * A JSON array held as a string, not a list, so it needs a second parse before use.
         */
        public String out_explain;
        public CompanyInfo company_info;
    }

    public static class CompanyInfo implements Serializable {
        public double latitude;
        public double longitude;
        public String logo;
    }

    public static class OutExplain implements Serializable {
        public Location location;
        public String newTime;
    }

    public static class Location implements Serializable {
        public double lat;
        public double lng;
    }
}
