/*
 * Groups tasks by the five levels S, A, B, C and D into a "can" set and a "not" set, each with a
 * TaskListBean list and a separate int count per level. The two constructors differ only in
 * whether the "not" set is filled. With the shorter one, the "not" lists stay the empty ArrayLists
 * from their initializers and the "not" counts stay 0.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The counts are stored as given and are never derived from the lists, so canLevelS can differ
 * from mCanLevelS.size(); callers that need them in step must pass matching values.
 */
public class TaskLevelCountBean {

    /**
     * Field initializers run before either constructor body, so these empty lists remain only
     * where a constructor does not assign the field.
     */
    public List<TaskListBean> mCanLevelS = new ArrayList<>();
    public List<TaskListBean> mCanLevelA = new ArrayList<>();
    public List<TaskListBean> mCanLevelB = new ArrayList<>();
    public List<TaskListBean> mCanLevelC = new ArrayList<>();
    public List<TaskListBean> mCanLevelD = new ArrayList<>();

    public List<TaskListBean> mNotLevelS = new ArrayList<>();
    public List<TaskListBean> mNotLevelA = new ArrayList<>();
    public List<TaskListBean> mNotLevelB = new ArrayList<>();
    public List<TaskListBean> mNotLevelC = new ArrayList<>();
    public List<TaskListBean> mNotLevelD = new ArrayList<>();

    public int canLevelS;
    public int canLevelA;
    public int canLevelB;
    public int canLevelC;
    public int canLevelD;

    public int notLevelS;
    public int notLevelA;
    public int notLevelB;
    public int notLevelC;
    public int notLevelD;

    /**
     * Lists are stored by reference, not copied: later changes the caller makes to a passed list
     * show up here, and passing null replaces the empty default with null. Example: passing 1 for
     * canLevelS with an mCanLevelS list of three tasks gives canLevelS 1 and mCanLevelS.size() 3.
     */
    public TaskLevelCountBean(int canLevelS, int canLevelA, int canLevelB, int canLevelC,
                              int canLevelD, List<TaskListBean> mCanLevelS, List<TaskListBean> mCanLevelA,
                              List<TaskListBean> mCanLevelB, List<TaskListBean> mCanLevelC,
                              List<TaskListBean> mCanLevelD) {
        this.canLevelS = canLevelS;
        this.canLevelA = canLevelA;
        this.canLevelB = canLevelB;
        this.canLevelC = canLevelC;
        this.canLevelD = canLevelD;
        this.mCanLevelS = mCanLevelS;
        this.mCanLevelA = mCanLevelA;
        this.mCanLevelB = mCanLevelB;
        this.mCanLevelC = mCanLevelC;
        this.mCanLevelD = mCanLevelD;
    }

    /**
     * Assigns the "can" set the same way as the shorter constructor, then the "not" set, with the
     * same by-reference storage.
     */
    public TaskLevelCountBean(int canLevelS, int canLevelA, int canLevelB, int canLevelC,
                              int canLevelD, List<TaskListBean> mCanLevelS, List<TaskListBean> mCanLevelA,
                              List<TaskListBean> mCanLevelB, List<TaskListBean> mCanLevelC,
                              List<TaskListBean> mCanLevelD,
                              int notLevelS, int notLevelA, int notLevelB, int notLevelC,
                              int notLevelD, List<TaskListBean> mNotLevelS, List<TaskListBean> mNotLevelA,
                              List<TaskListBean> mNotLevelB, List<TaskListBean> mNotLevelC,
                              List<TaskListBean> mNotLevelD) {
        this.canLevelS = canLevelS;
        this.canLevelA = canLevelA;
        this.canLevelB = canLevelB;
        this.canLevelC = canLevelC;
        this.canLevelD = canLevelD;
        this.mCanLevelS = mCanLevelS;
        this.mCanLevelA = mCanLevelA;
        this.mCanLevelB = mCanLevelB;
        this.mCanLevelC = mCanLevelC;
        this.mCanLevelD = mCanLevelD;
        this.notLevelS = notLevelS;
        this.notLevelA = notLevelA;
        this.notLevelB = notLevelB;
        this.notLevelC = notLevelC;
        this.notLevelD = notLevelD;
        this.mNotLevelS = mNotLevelS;
        this.mNotLevelA = mNotLevelA;
        this.mNotLevelB = mNotLevelB;
        this.mNotLevelC = mNotLevelC;
        this.mNotLevelD = mNotLevelD;
    }

}
