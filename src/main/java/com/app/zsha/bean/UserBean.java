/*
 * Gson fills this member-page bean, mapping snake_case keys onto camelCase fields with
 * @SerializedName. Fields without the annotation, such as friend, companylist and the nested name,
 * nickname, avatar, qrcode and auth, take the field name as the key. Counts are strings, while
 * relation states are ints.
 */
package com.app.zsha.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会员主页：资料、关注/粉丝/热门及各类动态数、与我的关系（好友、黑名单、是否粉丝、可否看实名）和相关公司
 */
public class UserBean {
    /**
     * Inside UserBean, Member means the nested UserBean.Member below, not com.app.zsha.bean.Member
     * from the same package.
     */
    public Member member;
    @SerializedName("follow_num")
    public String followNum;
    @SerializedName("fans_num")
    public String fansNum;
    @SerializedName("hot_num")
    public String hotNum;
    @SerializedName("interact_num")
    public String interactNum;
    @SerializedName("amusement_num")
    public String amusementNum;
    @SerializedName("video_num")
    public String videoNum;
    @SerializedName("policy_num")
    public String policyNum;
    @SerializedName("invest_num")
    public String investNum;
    @SerializedName("is_fans")
    public int isFans;
    public int friend;
    @SerializedName("black_status")
    public int blackStatus;
    @SerializedName("is_auth_look")
    public int isAuthLook;
    @SerializedName("has_auth_look")
    public int hasAuthLook;
    @SerializedName("look_all_moments")
    public int lookAllMoments;
    /**
     * Reuses NearbyActivityBean.CompanyBean, whose private fields are set by name.
     */
    public List<NearbyActivityBean.CompanyBean> companylist;

    public static class Member {
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("member_name")
        public String memberName;
        public String name;
        public String nickname;
        public String avatar;
        public String qrcode;
        @SerializedName("rc_description")
        public String rcDescription;
        public int auth;
        @SerializedName("stranger_to_circle")
        public int strangerToCircle;
    }
}
