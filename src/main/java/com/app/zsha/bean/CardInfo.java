/*
 * Public-field holder; flag and the counts are strings, so checking flag means comparing with the
 * text "1", not the number.
 */
package com.app.zsha.bean;

/**
 * 我的名片：flag 为 "1" 时有效；邮箱、签名、消息数、粉丝数、钱包是否开通、二维码与所在公司
 */
public class CardInfo {
    public String flag;
    public String name;
    public String email;
    public String description;
    public String message_count;
    public String fans_num;
    public String is_open_wallet;
    public String qrcode;
    public CompanyInfo company_info;

    /**
     * Nested company block; company_info is null when no company data was set.
     */
    public static class CompanyInfo {
        public String name;
        public String address;
        public String job_name;
        public String logo;
    }
}
