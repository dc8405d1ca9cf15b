/*
 * One completed work order: taskLevel is an int, the score a string.
 */
package com.app.zsha.oa.bean;

/**
 * 当月完成的一个工单：等级、标题与得分
 */
public class UserAchievementsDetailSonListBean {
    public String id;
    public String title;
    public int taskLevel;
    public String taskAchievements;
}
