/*
 * Wraps a parsed report list: data holds one entry per report, and each entry has plain text
 * fields.
 */
package com.app.zsha.oa.bean;

import java.util.List;

public class OAReportListBean {
    public List<Data> data;

    public static class Data {
        public String id;
        public String title;
        public String member_name;
        public String time;
        public String content;
    }
}
