/*
 * Holds the business card data parsed from the card detail response, with the owner's company
 * details nested in CompanyInfo.
 */
package com.app.zsha.setting.bean;

/**
 * 个人名片：flag 1 表示已创建（id 为名片 id），0 未创建；qrcode 为个人二维码，qr_building_access 为大楼通行码
 */
public class BusinessCardBean {
    public int id;
    public int flag;
    public String name;
    public String nickname;
    public String avatar;
    public String email;
    public String description;
    public String rc_description;
    public String qrcode;
    public String qr_building_access;
    public CompanyInfo company_info;

    /**
     * Company shown on the card: name, job title, address and logo.
     */
    public static class CompanyInfo {
        public String name;
        public String job_name;
        public String address;
        public String logo;
    }
}
