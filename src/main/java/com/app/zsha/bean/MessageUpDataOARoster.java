/*
 * Immutable event value: the constructor sets code once and only getCode reads it.
 */
package com.app.zsha.bean;

/**
 * 名册有变动的通知：code 为变动的部门 id，30000 表示全部刷新
 */
public class MessageUpDataOARoster {
    private int code;

    public MessageUpDataOARoster(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
