/*
 * Holds one company home response: a banner list, several article and company lists and the
 * is_open_* switch strings; getFilterHotFindWorkMember derives a filtered list of job seekers from
 * hotFindworkMember.
 */
package com.app.zsha.bean;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndexBean {
    public List<BananerBean> banner;
    public int delContorl;
    public List<KnowHotBoWenBean> zhengceList;
    public List<KnowHotBoWenBean> rongziList;
    public List<KnowHotBoWenBean> zhengce_recommend;
    public List<HotMerchantsRentBean> zsdata;
    public List<NearbyCompanyBean> hotCompanyList;
    public List<HotCompanyBean> hotCompanyJob;
    public List<HotJobSeekerBean> hotFindworkMember;
    public String is_open_tzrz;
    public String is_open_zscc;
    public String is_open_postshow;
    public String is_open_resumejob;

    /**
     * Builds a new list on each call, dropping null entries and every entry whose is_show_home is
     * not 1: values 1, 0, 1 keep two. A null hotFindworkMember gives an empty list, never null,
     * and the field itself is left unchanged.
     */
    public List<HotJobSeekerBean> getFilterHotFindWorkMember() {
        List<HotJobSeekerBean> list = new ArrayList<>();
        if (hotFindworkMember != null) {
            for (HotJobSeekerBean bean : hotFindworkMember) {
                if (bean != null && bean.is_show_home == 1) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
