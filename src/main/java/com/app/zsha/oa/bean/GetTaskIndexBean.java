/*
 * Gson maps the task index response onto these fields, and getSparseArray regroups its tasks by
 * level. On first use it sorts taskList (flag 1), then taskNotbeList (flag 2), into S, A, B, C and
 * D buckets, bumps the matching counters, and appends each non-empty bucket to sparseArray in that
 * order. The grouping runs only while sparseArray is empty. Both source lists must be filled
 * before the first call; later changes to them are not picked up.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTaskIndexBean {
    @SerializedName("all_task_num")
    public int allTaskNum;

    @SerializedName("already_get_num")
    public int  alreadyGetNum;

    @SerializedName("can_get_num")
    public int canGetNum;

    @SerializedName("is_done")
    public String isDone;

    @SerializedName("going_task")
    public String goingTask;

    @SerializedName("task_list")
    public List<TaskListBean> taskList = new ArrayList<>();

    @SerializedName("task_notbe_list")
    public List<TaskListBean> taskNotbeList = new ArrayList<>();

    /**
     * Filled only by getSparseArray. Each element is one of the mCan or mNot lists itself, not a
     * copy, so editing an inner list also changes the matching bucket field.
     */
    private List<List<TaskListBean>> sparseArray = new ArrayList<>();

    //可领取的A级任务
    public int canLevelA;
    //可领取的B级任务
    public int canLevelB;
    //可领取的C级任务
    public int canLevelC;
    //可领取的D级任务
    public int canLevelD;
    //可领取S级任务
    public int canLevelS;

    //不可领取的A级任务
    public int notLevelA;
    //不可领取的B级任务
    public int notLevelB;
    //不可领取的C级任务
    public int notLevelC;
    //不可领取的D级任务
    public int notLevelD;
    //不可领取S级任务
    public int notLevelS;

    //可领取的S级任务List
    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    //可领取的A级任务List
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    //可领取的B级任务List
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    //可领取的C级任务List
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    //可领取的D级任务List
    public List<TaskListBean> mCanLevelD = new ArrayList<>();

    //不可领取的S级任务List
    public List<TaskListBean> mNotLevelS = new ArrayList<>();
    //不可领取的A级任务List
    public List<TaskListBean> mNotLevelA = new ArrayList<>();
    //不可领取的B级任务List
    public List<TaskListBean> mNotLevelB = new ArrayList<>();
    //不可领取的C级任务List
    public List<TaskListBean> mNotLevelC = new ArrayList<>();
    //不可领取的D级任务List
    public List<TaskListBean> mNotLevelD = new ArrayList<>();

    /**
     * Emptiness doubles as the "already built" marker. If no task has level 1 to 5, nothing is
     * counted or stored and the next call groups again, which is harmless. Once built, repeat
     * calls return the same list without counting twice.
     */
    public List<List<TaskListBean>> getSparseArray(){
        if (sparseArray.size() == 0){
            getTaskListLever(taskList, 1);
            if(taskNotbeList.size()>0){
                getTaskListLever(taskNotbeList, 2);
            }
        }
        return sparseArray;
    }

    /**
     * canGet and notGet ensure only the first non-empty bucket of each pass gets the 1 or 2 mark;
     * they are never reset.
     */
    private boolean canGet = false;
    private boolean notGet = false;

    /**
     * flag 1 fills the mCan lists and counters, flag 2 the mNot ones, and any other value counts
     * nothing. taskLevel 1 to 5 map to S, A, B, C and D; other levels are dropped. Example: levels
     * [2, 2, 5] with flag 1 give canLevelA = 2 and canLevelD = 1, and add buckets A then D.
     */
    private void getTaskListLever(List<TaskListBean> list, int flag){
        for (TaskListBean bean : list) {
            switch (bean.taskLevel) {
                case 1:
                    if(flag == 1) {
                        canLevelS++;
                        mCanLevelS.add(bean);
                    }else if(flag == 2){
                        notLevelS++;
                        mNotLevelS.add(bean);
                    }
                    break;
                case 2:
                    if(flag == 1) {
                        canLevelA++;
                        mCanLevelA.add(bean);
                    }else if(flag == 2){
                        notLevelA++;
                        mNotLevelA.add(bean);
                    }
                    break;
                case 3:
                    if(flag == 1) {
                        canLevelB++;
                        mCanLevelB.add(bean);
                    }else if(flag == 2){
                        notLevelB++;
                        mNotLevelB.add(bean);
                    }
                    break;
                case 4:
                    if(flag == 1) {
                        canLevelC++;
                        mCanLevelC.add(bean);
                    }else if(flag == 2){
                        notLevelC++;
                        mNotLevelC.add(bean);
                    }
                    break;
                case 5:
                    if(flag == 1) {
                        canLevelD++;
                        mCanLevelD.add(bean);
                    }else if(flag == 2){
                        notLevelD++;
                        mNotLevelD.add(bean);
                    }
                    break;
                default:
                    break;
            }
        }
        if(flag == 1) {
            isAddList(mCanLevelS, flag);
            isAddList(mCanLevelA, flag);
            isAddList(mCanLevelB, flag);
            isAddList(mCanLevelC, flag);
            isAddList(mCanLevelD, flag);
        }else if(flag == 2){
            isAddList(mNotLevelS, flag);
            isAddList(mNotLevelA, flag);
            isAddList(mNotLevelB, flag);
            isAddList(mNotLevelC, flag);
            isAddList(mNotLevelD, flag);
        }
    }

    /**
     * Skips empty buckets. For flag 1 the first bucket head gets isCanGet = 1 and later heads are
     * untouched. For flag 2 the first head gets 2 and every later head gets 3. Example: can
     * buckets A and D, then not buckets S and B, mark A's head 1, S's head 2 and B's head 3, and
     * leave D's head untouched.
     */
    private void isAddList(List<TaskListBean> list, int flag){
        if (list.size() > 0) {

            if(flag == 1 && !canGet){
                list.get(0).isCanGet = 1;
                canGet = true;
            }else if(flag == 2 && !notGet){
                list.get(0).isCanGet = 2;
                notGet = true;
            }else if(flag == 2 && notGet){
                list.get(0).isCanGet = 3;
            }
            sparseArray.add(list);
        }
    }
}
