/*
 * The fields have getters but no setters, so only reflection, as a JSON parser uses, can set them.
 * Each int count that is never set reads 0.
 */
package com.app.zsha.oa.bean;

/**
 * 一名成员的历史任务统计：进行中、发布、通过与接收的任务数
 */
public class OATaskHistoryBean {
    private String member_id;
    private String member_name;
    private int doing_num;
    private int create_num;
    private int pass_num;
    private int receive_num;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public int getDoing_num() {
        return doing_num;
    }

    public int getCreate_num() {
        return create_num;
    }

    public int getPass_num() {
        return pass_num;
    }

    public int getReceive_num() {
        return receive_num;
    }
}
