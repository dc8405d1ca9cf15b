/*
 * Groups a title, a sum amount kept as a string, a department id and a list of member business
 * entries, each mapped from the JSON key named in its @SerializedName.
 */
package com.app.zsha.oa.bean;

import com.app.zsha.oa.newcrm.bean.MemberBusinessInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OACrmParentManagerBean {
    @SerializedName("title")
    public String title;
    @SerializedName("sum_amount")
    public String sumAmount;
    @SerializedName("memberlist")
    public List<MemberBusinessInfo> memberlist = new ArrayList<MemberBusinessInfo>();
    @SerializedName("department_id")
    public String departmentId;
}
