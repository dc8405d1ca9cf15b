/*
 * Gson binds count_num and list from JSON; list is initialized to an empty ArrayList when the
 * object is constructed.
 */
package com.app.zsha.oa.accesscontrol;

import com.app.zsha.bean.zuanshi.OAAccessContrlTrendsBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OAAccessContrlTrendsListBean {

    @SerializedName("count_num")
    public int count_num;

    @SerializedName("list")
    public List<OAAccessContrlTrendsBean> list = new ArrayList<>();

}
