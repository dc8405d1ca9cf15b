package com.app.zsha.bean;

/**
 * 提醒消息
 */
public class RemindMsg {
}
