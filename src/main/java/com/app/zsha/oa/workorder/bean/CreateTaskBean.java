/*
 * Holds one choosable work-order level entry: a display title, the numeric level it stands for and
 * a description text, plus a selection flag that starts false.
 */
package com.app.zsha.oa.workorder.bean;

public class CreateTaskBean {

    /**
     * 称谓
     */
    public String taskName;

    /**
     * 可以创建等级
     */
    public int taskLevel;

    /**
     * 任务说明
     */
    public String taskInfo;

    public boolean isselect = false;


    public CreateTaskBean(String taskName, int taskLevel, String taskInfo) {
        this.taskName = taskName;
        this.taskLevel = taskLevel;
        this.taskInfo = taskInfo;
    }
}
