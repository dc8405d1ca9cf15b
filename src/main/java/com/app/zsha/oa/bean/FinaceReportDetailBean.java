/*
 * One month's report, identified by year_id and mouth_id. Fields are public and also have getters,
 * so callers may read them either way, and files and pics stay null unless assigned.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;

/**
 * 月度财务报表：内容、附件与图片
 */
public class FinaceReportDetailBean {
    public String id;
    public String year_id;
    public String mouth_id;
    public String content;
    public ArrayList<OAAnnexBean> files;
    public ArrayList<String> pics;

    public String getId() {
        return id;
    }

    public String getYear_id() {
        return year_id;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<OAAnnexBean> getFiles() {
        return files;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
