/*
 * Wraps one page so that a JSON object with a data array maps onto it.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;

/**
 * 我发起的 / 发给我的日志，一页
 */
public class OALogBean {
    public ArrayList<OALogListBean> data;
}
