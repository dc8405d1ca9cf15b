package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * 外勤记录
 */
public class OAOutMemberRecordInfoBean implements Serializable {
    public RecordData record_data;

    public static class RecordData implements Serializable {
        public String out_explain;
    }

    public static class OutExplain implements Serializable {
        public String doAgreeType;
        public String salaryMemberIds;
        public String approveCheckId;
        public String sendRatio;
        public String location;
    }
}
