/*
 * Both counters are plain ints, so they read 0 when never assigned.
 */
package com.app.zsha.oa.bean;

/**
 * 本月补卡次数：可补总数与已补次数
 */
public class FillCardNumBean {
    public int all_count;
    public int c_count;
}
