/*
 * Holds one status's work orders as the server groups them, plus per-level lists and counts that
 * getLevelTaskList fills on its first call. That method walks every group's tasks and sorts each
 * into the S, A, B, C or D list by taskLevel. It then stores each list's size in the matching
 * canLevel field and caches the non-empty lists in order. The counts and mCanLevel lists stay
 * empty until that call, so read them after it.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * My work orders of one status, as groups from the server; getLevelTaskList regroups them by level S-D.
 */
public class OAMyTaskStatusBean {
    @SerializedName("task_num")
    public int taskNum;
    @SerializedName("red_lable")
    public int redLable;
    @SerializedName("data")
    public List<Group> data = new ArrayList<>();

    /**
     * Set only by getLevelTaskList, from the sizes of the matching mCanLevel lists.
     */
    public int canLevelS;
    public int canLevelA;
    public int canLevelB;
    public int canLevelC;
    public int canLevelD;
    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    public List<TaskListBean> mCanLevelD = new ArrayList<>();

    /**
     * Caches the non-empty level lists. The field is final, so the cache is filled in place and
     * returned by reference.
     */
    private final List<List<TaskListBean>> levelTaskList = new ArrayList<>();

    public static class Group {
        @SerializedName("level_task_list")
        public List<TaskListBean> levelTaskList = new ArrayList<>();
    }

    public List<List<TaskListBean>> getLevelTaskList() {
        // Sorting runs only while the cache is empty; once any level list is stored, later calls
        // return the cache as it is.
        if (levelTaskList.isEmpty()) {
            for (Group group : data) {
                // A group whose task list is null is skipped instead of throwing.
                if (group.levelTaskList == null) continue;
                for (TaskListBean bean : group.levelTaskList) {
                    // taskLevel values 1 to 5 map to S, A, B, C and D. Any other value, for
                    // example 0 or 6, puts the task in no list.
                    switch (bean.taskLevel) {
                        case 1:
                            mCanLevelS.add(bean);
                            break;
                        case 2:
                            mCanLevelA.add(bean);
                            break;
                        case 3:
                            mCanLevelB.add(bean);
                            break;
                        case 4:
                            mCanLevelC.add(bean);
                            break;
                        case 5:
                            mCanLevelD.add(bean);
                            break;
                        default:
                            break;
                    }
                }
            }
            canLevelS = mCanLevelS.size();
            canLevelA = mCanLevelA.size();
            canLevelB = mCanLevelB.size();
            canLevelC = mCanLevelC.size();
            canLevelD = mCanLevelD.size();
            // Keeps only the non-empty lists, in S-to-D order. For example, tasks at levels 1 and
            // 4 give two entries, S then C, so a list's index is not its level.
            for (List<TaskListBean> list : new List[]{mCanLevelS, mCanLevelA, mCanLevelB, mCanLevelC, mCanLevelD}) {
                if (!list.isEmpty()) levelTaskList.add(list);
            }
        }
        return levelTaskList;
    }
}
