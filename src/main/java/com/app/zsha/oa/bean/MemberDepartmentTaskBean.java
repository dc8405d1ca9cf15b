/*
 * Holds one member's task summary for a department view, filled by Gson from snake_case keys, plus
 * a grouping of the member's tasks by level that is built on demand. getLevelTaskList walks
 * taskList once, adds each task to a per-level list and counter, and keeps the non-empty lists in
 * mBeanData. The public canLevel counters and mCanLevel lists are filled only as a side effect of
 * that call, so they read zero and empty until it has run.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDepartmentTaskBean {

    @SerializedName("member_id")
    public String member_id;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String name;
    /**
     * Bound to the key "deparment_name" as sent; the key "department_name" is mapped to a separate
     * field below, and the payload decides which one is filled.
     */
    @SerializedName("deparment_name")
    public String deparmentName;
    @SerializedName("a_score")
    public int aScore;
    @SerializedName("b_score")
    public int bScore;
    @SerializedName("c_score")
    public int cScore;
    @SerializedName("d_score")
    public int dScore;
    @SerializedName("s_score")
    public int sScore;
    @SerializedName("ac_score")
    public int acScore;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("is_charger")
    public String isCharger;
    @SerializedName("department_level")
    public int departmentLevel;
    @SerializedName("department_id")
    public String department_id;
    @SerializedName("sub_ids")
    public String subIds;
    @SerializedName("mine_num")
    public int mineNum;
    @SerializedName("a_num")
    public int aNum;
    @SerializedName("b_num")
    public int bNum;
    @SerializedName("c_num")
    public int cNum;
    @SerializedName("d_num")
    public int dNum;
    @SerializedName("s_num")
    public int sNum;
    @SerializedName("going_num")
    public int goingNum;
    @SerializedName("is_new")
    public int isNew;

    /**
     * Input for getLevelTaskList. It starts empty, so a payload without task_list yields no groups
     * instead of a null list.
     */
    @SerializedName("task_list")
    public List<TaskListBean> taskList = new ArrayList<>();
    public int orgingOrOther = 0;// 原,自定义



    /**
     * Set on the first call of getLevelTaskList. Together with a non-empty mBeanData, it makes
     * later calls return the groups already built.
     */
    private boolean isFirstGetList;
    private List<List<TaskListBean>> mBeanData = new ArrayList<>();

    public List<TaskListBean> mCanLevelSelf = new ArrayList<>();
    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    public List<TaskListBean> mCanLevelD = new ArrayList<>();

    public int canLevelSelf;
    public int canLevelS;
    public int canLevelA;
    public int canLevelB;
    public int canLevelC;
    public int canLevelD;

    /**
     * Sorts taskList by taskLevel: 1 to 5 go to S, A, B, C and D, and 100 goes to the custom
     * group. A task with any other level is put in no group. Non-empty groups are returned in the
     * order custom, S, A, B, C, D. Example: levels 2, 1, 2 give canLevelS 1 and canLevelA 2, and a
     * result of two lists, [S task] then [A task, A task].
     */
    public List<List<TaskListBean>> getLevelTaskList(){
        // Earlier groups are reused only when a previous call found at least one. When no group
        // was found, the loop runs again.
        if (isFirstGetList && mBeanData.size() > 0){
            return mBeanData;
        }
        isFirstGetList = true;

        int size = taskList.size();
        for (int i = 0; i < size; i++) {
            switch (taskList.get(i).taskLevel) {
                case 1://S
                    canLevelS ++;
                    mCanLevelS.add(taskList.get(i));
                    break;
                case 2://A
                    canLevelA ++;
                    mCanLevelA.add(taskList.get(i));
                    break;
                case 3://B
                    canLevelB ++;
                    mCanLevelB.add(taskList.get(i));
                    break;
                case 4://C
                    canLevelC ++;
                    mCanLevelC.add(taskList.get(i));
                    break;
                case 5://D
                    canLevelD ++;
                    mCanLevelD.add(taskList.get(i));
                    break;
                case 100://自定义分类
                    canLevelSelf ++;
                    mCanLevelSelf.add(taskList.get(i));
                    break;
            }
        }

        if (canLevelSelf > 0) {
            mBeanData.add(mCanLevelSelf);
        }
        if (canLevelS > 0) {
            mBeanData.add(mCanLevelS);
        }
        if (canLevelA > 0) {
            mBeanData.add(mCanLevelA);
        }
        if (canLevelB > 0) {
            mBeanData.add(mCanLevelB);
        }
        if (canLevelC > 0) {
            mBeanData.add(mCanLevelC);
        }
        if (canLevelD > 0) {
            mBeanData.add(mCanLevelD);
        }
        return mBeanData;
    }

    /**
     * Returns the server's mine_num value, not a count taken from taskList.
     */
    public int getSelfCount(){
        return mineNum;
    }

}
