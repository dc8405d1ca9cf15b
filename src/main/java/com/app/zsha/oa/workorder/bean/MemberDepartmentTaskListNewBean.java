/*
 * Gson maps the member department task-list response onto this class, covering totals, the exempt
 * flag, task data, department items, other entries and the user's plans. Every list field starts
 * empty, so a response that leaves out a key still gives an empty list rather than null when Gson
 * builds the object through the default constructor.
 */
package com.app.zsha.oa.workorder.bean;

import com.app.zsha.oa.bean.MemberDepartmentTaskBean;
import com.app.zsha.oa.bean.OtherListBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDepartmentTaskListNewBean {

    @SerializedName("total_num")
    public int totalNum;

    @SerializedName("department_num")
    public int departmentNum;

    /**
     * Kept as a String exactly as Gson reads it, unlike the int counters around it.
     */
    @SerializedName("is_exempt_achievements")
    public String is_exempt_achievements;

    @SerializedName("data")
    public List<MemberDepartmentTaskBean> data = new ArrayList<>();

    @SerializedName("department_data")
    public List<OAWorkOrderMyDepartmentItemBean> departmentData = new ArrayList<>();

    @SerializedName("other_list")
    public List<OtherListBean> otherList = new ArrayList<>();

    /**
     * 我的计划数
     */
    @SerializedName("plan_num")
    public int planNum = 0;
    /**
     * 我的计划列表
     */
    @SerializedName("plan_list")
    public List<SchedulePlanDailyBean.TaskPlan> planList = new ArrayList<>();
}
