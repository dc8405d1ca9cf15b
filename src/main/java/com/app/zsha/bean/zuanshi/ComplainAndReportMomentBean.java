/*
 * One comment in a feedback item's thread, mapped by Gson. Its ids, reply ids and read ids are all
 * kept as raw strings, alongside the content, time and the poster's nickname, name and avatar.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

public class ComplainAndReportMomentBean {
    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("repairs_id")
    public String repairsId;
    @SerializedName("reply_member_id")
    public String replyMemberId;
    @SerializedName("reply_comment_id")
    public String replyCommentId;
    @SerializedName("read_ids")
    public String readIds;
    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public String time;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
}
