/*
 * Immutable id/name pair for a picker. toString returns the name, so anything that displays the
 * object through toString shows the label.
 */
package com.app.zsha.oa.bean;

/**
 * 滚轮选项：id 为提交的值，name 为显示的文字
 */
public class TypeBean {
    private int id;
    private String name;

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
