package com.app.zsha.oa.bean;

import java.util.ArrayList;

/**
 * 一名成员一天的签到：date 为日期，data 为当天各次签到
 */
public class OASignQueryBean {
    public String date;
    public String name;
    public ArrayList<Dates> data;

    /**
     * 一次签到：time 为时间，type 1 签到 2 签退，address 为地点
     */
    public static class Dates {
        public String time;
        public String type;
        public String address;
    }
}
