/*
 * Counts of waiting and finished entries, kept as strings, plus the MyStoryStationBean entries,
 * which start as an empty list.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SettledInStatusBean {
    @SerializedName("wait_num")
    public String waitNum;
    @SerializedName("over_num")
    public String overNum;
    @SerializedName("data_list")
    public List<MyStoryStationBean> dataList = new ArrayList<>();
}
