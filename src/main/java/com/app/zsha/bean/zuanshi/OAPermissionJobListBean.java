/*
 * One permission item, mapped by Gson. count is a string, while id, type and group_type are ints.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

public class OAPermissionJobListBean {


    /**
     * id : 1
     * logo_img : logo.png
     * count : 1
     * name : 文件审批通过提醒
     * type : 1
     * groupType : 1
     */
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("logo_img")
    public String logoImg;
    @SerializedName("count")
    public String count;
    @SerializedName("is_kernel")
    public int isKernel;//0不是核心成员 1是核心成员
    @SerializedName("group_type")
    public int groupType;
    @SerializedName("name")
    public String name;
    /**
     * Not annotated, so Gson would read it from a key named isSelect if present. It defaults to 0.
     */
    public int isSelect;

}
