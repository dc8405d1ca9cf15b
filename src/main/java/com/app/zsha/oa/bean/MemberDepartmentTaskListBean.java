/*
 * Top-level Gson response for member department tasks: a total count, other_list, and one
 * MemberDepartmentTaskBean per member in data. When a list key is absent, that list stays empty.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDepartmentTaskListBean {

    @SerializedName("total_num")
    public int totalNum;
    @SerializedName("other_list")
    public List<OtherListBean> otherList = new ArrayList<>();
    @SerializedName("data")
    public List<MemberDepartmentTaskBean> data = new ArrayList<>();


}
