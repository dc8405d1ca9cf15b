package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Another department's ongoing orders in my work-order list.
 */
public class OtherListBean {
    @SerializedName("deparment_name")
    public String deparmentName;
    @SerializedName("data")
    public List<MemberDepartmentTaskBean> data = new ArrayList<>();
}
