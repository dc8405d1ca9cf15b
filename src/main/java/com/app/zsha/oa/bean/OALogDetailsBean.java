/*
 * Public fields for one log's detail. type is a string, so checks against 1, 2 or 3 must compare
 * text.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;

/**
 * 日志详情：type 1 日报，2 周报，3 月报
 */
public class OALogDetailsBean {
    public String member;
    public String avatar;
    public String time;
    public String title;
    public String description;
    public String summary;
    public String plan;
    public String note;
    public ArrayList<String> pics;
    public String type;
}
