/*
 * One store-station entry as Gson maps it. It holds owner and company ids, main and alternate
 * contacts, a location split into region, unit, sub-unit and floor, and the area, names, logo,
 * status and time. region_json keeps a separate raw JSON string beside those split location
 * fields.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyStoryStationBean {
    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("link_name")
    public String linkName;
    @SerializedName("link_mobile")
    public String linkMobile;
    @SerializedName("alternate_contact")
    public String alternateContact;
    @SerializedName("alternate_mobile")
    public String alternateMobile;
    @SerializedName("region")
    public String region;
    @SerializedName("unit")
    public String unit;
    @SerializedName("unit_child")
    public String unitChild;
    @SerializedName("floor")
    public String floor;
    @SerializedName("region_json")
    public String regionJson;
    @SerializedName("area")
    public String area;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("logo")
    public String logo;
    @SerializedName("status")
    public int status;
    @SerializedName("time")
    public String time;
    /**
     * Starts empty, so image lists can be bound without a null check when the key is missing.
     */
    @SerializedName("image")
    public ArrayList<String> image = new ArrayList<>();

}
