/*
 * Plain data holder filled field by field. completeList starts as an empty ArrayList, so iterating
 * it needs no null check unless the field is later assigned null.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员某月的绩效明细：合计、各等级完成数与完成的工单
 */
public class UserAchievementsDetailBean {
    public String mouthTotal;
    public String taskIntegral;
    public int sNum;
    public int aNum;
    public int bNum;
    public int cNum;
    public int dNum;
    public List<UserAchievementsDetailSonListBean> completeList = new ArrayList<>();
}
