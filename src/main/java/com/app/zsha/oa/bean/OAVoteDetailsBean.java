/*
 * Read-only parsed vote with private fields and getters only. The getters return the lists
 * themselves, so a caller that changes a returned list changes this object.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 投票详情：参与人姓名（member_in）与各选项（含票数、我是否选了）
 */
public class OAVoteDetailsBean {
    private String id;
    private String subject;
    private List<String> member_in;
    private List<OAVoteOptionsBean> options;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public List<String> getMember_in() {
        return member_in;
    }

    public List<OAVoteOptionsBean> getOptions() {
        return options;
    }
}
