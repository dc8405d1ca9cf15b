/*
 * Selectable filter entry. The four-argument constructor fills every field, while the text-only
 * one leaves id null, check false and type 0. id is public with no accessor and type has no
 * setter, so type is fixed at construction.
 */
package com.app.zsha.oa.bean;

/**
 * 一个筛选条件：id、显示文字、是否选中与条件种类（发布人、等级、状态、类型；日期条件只有文字）
 */
public class ArchivesLevelSelectBean {
    public String id;
    private String text;
    private boolean check;
    private int type;

    public ArchivesLevelSelectBean(String id, String text, boolean check, int type) {
        this.id = id;
        this.text = text;
        this.check = check;
        this.type = type;
    }

    public ArchivesLevelSelectBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Changes the flag in place on this shared object.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }
}
