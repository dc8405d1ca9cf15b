/*
 * Mutable pair of one OAAttendenceGropBean rule and a list of SignDetainBean entries; unlike
 * OAAttendanceSettingBean, sign_rule here holds a single object, not a list.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 一个签到组的规则与签到方式（Wi-Fi / 地点 / 门禁）
 */
public class OAAttendanceSettingOnlyBean {
    private OAAttendenceGropBean sign_rule;
    private List<SignDetainBean> sign_detail;

    public OAAttendenceGropBean getSign_rule() {
        return sign_rule;
    }

    public void setSign_rule(OAAttendenceGropBean sign_rule) {
        this.sign_rule = sign_rule;
    }

    public List<SignDetainBean> getSign_detail() {
        return sign_detail;
    }

    public void setSign_detail(List<SignDetainBean> sign_detail) {
        this.sign_detail = sign_detail;
    }
}
