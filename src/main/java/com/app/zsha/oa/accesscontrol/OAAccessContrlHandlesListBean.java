/*
 * Gson maps the JSON keys count_num and list; list starts empty rather than null before any
 * deserialization.
 */
package com.app.zsha.oa.accesscontrol;

import com.app.zsha.bean.zuanshi.OAAccessContrlHandlesBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OAAccessContrlHandlesListBean {

    @SerializedName("count_num")
    public int count_num;

    @SerializedName("list")
    public List<OAAccessContrlHandlesBean> list = new ArrayList<>();
}
