/*
 * A moment whose reply list holds Replay objects; both classes are Serializable.
 */
package com.app.zsha.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友圈动态：内容、发布时间与评论
 */
public class Moments implements Serializable {
    public String mid;
    public String member_id;
    public String content;
    public String add_time;
    public List<Replay> reply;
}
