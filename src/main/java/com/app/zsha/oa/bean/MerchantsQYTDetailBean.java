package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A merchant listing as the city side shows it (City/Nearby/getNewsInfo): the listing and the company behind it. */
public class MerchantsQYTDetailBean {
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("company_logo")
    public String companyLogo;
    public String content;
    @SerializedName("zs_name")
    public String zsName;
    @SerializedName("zs_phone")
    public String zsPhone;
    @SerializedName("end_time_format")
    public String endTimeFormat;
    @SerializedName("app_name")
    public String appName;
    public List<String> pics;
    public List<OAAnnexBean> files;
}
