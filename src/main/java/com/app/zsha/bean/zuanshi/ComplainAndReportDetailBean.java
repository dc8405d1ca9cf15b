/*
 * Holds the full detail of one feedback item as Gson maps it from JSON. It covers the content,
 * type, status and rating, the assigned follower's profile, attached pictures and files, and the
 * comment thread in moments. Unlike RepairsBean, type is an int here and the class is not
 * Parcelable.
 */
package com.app.zsha.bean.zuanshi;

import com.app.zsha.oa.bean.OAAnnexBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ComplainAndReportDetailBean {
    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("follow_member")
    public String followMember;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public int type;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("status")
    public int status;
    @SerializedName("evaluation")
    public int evaluation;
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("repairs_complete")
    public int repairsComplete;
    /**
     * Held as one raw string rather than a list, so any splitting into members is left to the
     * caller.
     */
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("follow_membernickname")
    public String followMembernickname;
    @SerializedName("follow_membername")
    public String followMembername;
    @SerializedName("follow_memberavatar")
    public String followMemberavatar;
    @SerializedName("follow_member_phone")
    public String followMemberPhone;
    @SerializedName("task_company")
    public String taskCompany;
    /**
     * The three collections start empty, so screens can bind them directly when the JSON omits a
     * key.
     */
    @SerializedName("pics")
    public ArrayList<String> pics = new ArrayList<>();
    @SerializedName("files")
    public List<OAAnnexBean> files = new ArrayList<>();
    @SerializedName("moments")
    public List<ComplainAndReportMomentBean> moments = new ArrayList<>();

}
