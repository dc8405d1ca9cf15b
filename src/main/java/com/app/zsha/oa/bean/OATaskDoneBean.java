/*
 * Response holder for a completion check: two string flags, plus task_list, which starts empty so
 * a missing key yields no entries.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

public class OATaskDoneBean {

    /**
     * is_done : 1
     * task_list : [{"id":"","content":"","voice":"","begin_time":"","end_time":"","remark":"","attach":[{"name":"","url":""}],"pic":[""]}]
     */

    public String is_done;//是否完成（有任务未完成则为0）
    public String going_task;//是否有正在执行的任务（1为有，0为没有）
    public List<TaskListBean> task_list = new ArrayList<>();



}
