/*
 * Models an access-control device record read from JSON with Gson, together with the companies or
 * members it allows or refuses. buildListBean chooses the member lists (when type is "1") or the
 * company lists and copies them into the shared ControlListBean shape, storing the results in
 * passListBean and refuseListBean. getControlIdList and getControlNameList then join one of those
 * stored lists into a single string. buildListBean therefore has to run after deserialization and
 * before either join method, or the joins see empty lists. The object is Serializable, so it can
 * be passed whole between components.
 */
package com.app.zsha.bean.zuanshi

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each constructor parameter is nullable with a default, so Kotlin also generates a no-argument
 * constructor, which Gson can use; the body initializers below then run even for JSON-built
 * instances. The nested lists hold the raw server data, and the count fields are separate values
 * that nothing in this class checks against the list sizes.
 */
class OAAccessContrlListBean(
        @SerializedName("company_id")
        var companyId: String? = null,
        @SerializedName("device_description")
        var deviceDescription: String? = null,
        @SerializedName("device_name")
        var deviceName: String? = null,
        @SerializedName("device_num")
        var deviceNum: String? = null,
        @SerializedName("device_pic")
        var devicePic: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("level")
        var level: String? = null,
        @SerializedName("member_id")
        var memberId: String? = null,
        @SerializedName("search_content")
        var searchContent: String? = null,
        @SerializedName("serialno")
        var serialno: String? = null,
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("go_type")
        var goType: String? = null,
        @SerializedName("class_id")
        var classId: String? = null,
        @SerializedName("class_name")
        var className: String? = null,

        @SerializedName("allow_company_list")
        var allowCompanyList: List<CompanyListBean>? = null,
        @SerializedName("refuse_company_list")
        var refuseCompanyList: List<CompanyListBean>? = null,
        @SerializedName("allow_company_count")
        var allowCompanyCount: Int? = 0,
        @SerializedName("refuse_company_count")
        var refuseCompanyCount: Int? = 0,
        @SerializedName("members_list")
        var membersList: List<MemberListBean>? = null,
        @SerializedName("refuse_members_list")
        var refuseMembersList: List<MemberListBean>? = null,
        @SerializedName("members_count")
        var membersCount: Int? = 0,
        @SerializedName("refuseMembersCount")
        var refuseMembersCount: Int? = 0
) : Serializable {

    // Written only by buildListBean, so it stays false until that method runs; when true, the
    // member lists were the source of passListBean and refuseListBean.
    var isCompany: Boolean = false

    // Both lists start empty and are replaced, not appended to, by buildListBean, so calling it
    // twice gives the same contents.
    var passListBean: MutableList<ControlListBean> = ArrayList()
    var refuseListBean: MutableList<ControlListBean> = ArrayList()

    // Exactly one branch fills both output lists. For example, type "1" with two entries in
    // membersList and a null refuseMembersList gives passListBean two entries and refuseListBean
    // none; the company lists are ignored in that case.
    fun buildListBean() {
        // The string compare means a null type or any value other than "1", such as "2", selects
        // the company branch.
        isCompany = (type == "1")
        if (isCompany) {
            // A null list gives a size of 0, so the loop body never runs and the !! below is never
            // reached on null; the size also presets the ArrayList capacity.
            passListBean = (membersList?.size
                    ?: 0).let {
                ArrayList<ControlListBean>(it).also { list ->
                    for (i in 0 until it) { //                控制人id：公司id/成员id
                        // Only memberId, name and avatar are carried over. The name field is used
                        // here, not nickname or memberName, so a member whose name is null yields
                        // a null display name.
                        list += membersList!!.get(i).let { ControlListBean(it.memberId, it.name, it.avatar) }
                    }
                }
            }
            // Same mapping as above for refused members; both lists are rebuilt independently, so
            // one may be empty while the other is not.
            refuseListBean = (refuseMembersList?.size
                    ?: 0).let {
                ArrayList<ControlListBean>(it).also { list ->
                    for (i in 0 until it) { //                控制人id：公司id/成员id
                        list += refuseMembersList!!.get(i).let { ControlListBean(it.memberId, it.name, it.avatar) }
                    }
                }
            }
        } else {
            // Company entries already have the id, name and pic layout, so their fields are copied
            // one-to-one into ControlListBean.
            passListBean = (allowCompanyList?.size
                    ?: 0).let {
                ArrayList<ControlListBean>(it).also { list ->
                    for (i in 0 until it) { //                控制人id：公司id/成员id
                        list += allowCompanyList!!.get(i).let { ControlListBean(it.id, it.name, it.pic) }
                    }
                }
            }
            refuseListBean = (refuseCompanyList?.size
                    ?: 0).let {
                ArrayList<ControlListBean>(it).also { list ->
                    for (i in 0 until it) { //                控制人id：公司id/成员id
                        list += refuseCompanyList!!.get(i).let { ControlListBean(it.id, it.name, it.pic) }
                    }
                }
            }
        }
    }

    // Common shape for both companies and members once buildListBean has run. The alternate keys
    // let Gson fill it from either company-style JSON (company_id, company_name, logo) or
    // member-style JSON (member_id, nickname or member_name, avatar).
    data class ControlListBean(
            @SerializedName(value = "company_id", alternate = ["member_id"])
            var id: String? = null,

            @SerializedName(value = "company_name", alternate = ["nickname", "member_name"])
            var name: String? = null,

            @SerializedName(value = "logo", alternate = ["avatar"])
            var pic: String? = null
    ) : Serializable

    // Same fields as ControlListBean, but name accepts only company_name or nickname, not
    // member_name. buildListBean reads it from allowCompanyList and refuseCompanyList.
    data class CompanyListBean(
            @SerializedName(value = "company_id", alternate = ["member_id"])
            var id: String? = null,

            @SerializedName(value = "company_name", alternate = ["nickname"])
            var name: String? = null,

            @SerializedName(value = "logo", alternate = ["avatar"])
            var pic: String? = null
    ) : Serializable

    // Joins the ids of the chosen list with commas and drops the trailing separator. For example,
    // ids "3" and "7" build "3,7," and return "3,7"; an empty list returns an empty string.
    fun getControlIdList(pass: Boolean): String {
        var list = if (pass) passListBean else refuseListBean
        var buffer = StringBuffer()
        list.forEach {
            // it.id is nullable, and Kotlin's nullable String plus turns a null id into the text
            // "null", so such an entry appears as "null" in the result.
            buffer.append(it.id + ",")
        }
        // removeSuffix strips at most one trailing comma, which is the one added after the last
        // id; a string without that suffix is returned unchanged.
        return with(buffer.toString()) {
            this.removeSuffix(",")
        }
    }

    // Same traversal as getControlIdList but over display names, joined with the ideographic comma
    // 、. For example, names A and B give "A、B", and a null name appears as "null".
    fun getControlNameList(pass: Boolean): String {
        var list = if (pass) passListBean else refuseListBean
        var buffer = StringBuffer()
        list.forEach {
            buffer.append(it.name + "、")
        }
        return with(buffer.toString()) {
            this.removeSuffix("、")
        }
    }

    // Lists only the scalar fields; the nested lists, counts, isCompany and both built lists are
    // left out.
    override fun toString(): String {
        return "OAAccessContrlListBean(companyId=$companyId, deviceDescription=$deviceDescription, deviceName=$deviceName, " +
                "deviceNum=$deviceNum, devicePic=$devicePic, id=$id, level=$level, memberId=$memberId, " +
                "searchContent=$searchContent, serialno=$serialno, status=$status, time=$time, type=$type, " +
                "goType=$goType, classId=$classId, className=$className)"
    }

    // Full member record as sent by the server. Within this class only memberId, name and avatar
    // are read, by buildListBean; fields typed Any? take whatever JSON value Gson finds for them.
    data class MemberListBean(
            @SerializedName("address")
            var address: String? = null,
            @SerializedName("age")
            var age: String? = null,
            @SerializedName("app_name")
            var appName: String? = null,
            @SerializedName("auth")
            var auth: String? = null,
            @SerializedName("avatar")
            var avatar: String? = null,
            @SerializedName("avatar_thumb")
            var avatarThumb: String? = null,
            @SerializedName("avatar_thumb_x")
            var avatarThumbX: String? = null,
            @SerializedName("avatar_thumb_y")
            var avatarThumbY: String? = null,
            @SerializedName("avatar_x")
            var avatarX: String? = null,
            @SerializedName("avatar_y")
            var avatarY: String? = null,
            @SerializedName("badge")
            var badge: Any? = null,
            @SerializedName("chat_with_true_name")
            var chatWithTrueName: Any? = null,
            @SerializedName("city")
            var city: String? = null,
            @SerializedName("comment_num")
            var commentNum: String? = null,
            @SerializedName("constellation_id")
            var constellationId: String? = null,
            @SerializedName("control_id")
            var controlId: String? = null,
            @SerializedName("control_type")
            var controlType: String? = null,
            @SerializedName("del_contorl")
            var delContorl: String? = null,
            @SerializedName("district")
            var district: String? = null,
            @SerializedName("email")
            var email: String? = null,
            @SerializedName("email_code")
            var emailCode: String? = null,
            @SerializedName("face_img")
            var faceImg: String? = null,
            @SerializedName("friend_to_realname")
            var friendToRealname: String? = null,
            @SerializedName("gender")
            var gender: String? = null,
            @SerializedName("huid")
            var huid: String? = null,
            @SerializedName("idcard_num")
            var idcardNum: String? = null,
            @SerializedName("introduce")
            var introduce: Any? = null,
            @SerializedName("is_friend_phone")
            var isFriendPhone: String? = null,
            @SerializedName("key")
            var key: String? = null,
            @SerializedName("latitude")
            var latitude: String? = null,
            @SerializedName("login_ip")
            var loginIp: String? = null,
            @SerializedName("login_num")
            var loginNum: String? = null,
            @SerializedName("login_time")
            var loginTime: String? = null,
            @SerializedName("longitude")
            var longitude: String? = null,
            @SerializedName("member_contribution")
            var memberContribution: String? = null,
            @SerializedName("member_degree")
            var memberDegree: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("member_name")
            var memberName: String? = null,
            @SerializedName("member_point")
            var memberPoint: String? = null,
            @SerializedName("meminfo_to_stranger")
            var meminfoToStranger: String? = null,
            @SerializedName("mobile")
            var mobile: String? = null,
            @SerializedName("moment_cover")
            var momentCover: String? = null,
            @SerializedName("msg")
            var msg: String? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("nearby")
            var nearby: String? = null,
            @SerializedName("new_friend")
            var newFriend: String? = null,
            @SerializedName("nickname")
            var nickname: String? = null,
            @SerializedName("notice_detail")
            var noticeDetail: String? = null,
            @SerializedName("old_login_ip")
            var oldLoginIp: String? = null,
            @SerializedName("old_login_time")
            var oldLoginTime: String? = null,
            @SerializedName("ostype")
            var ostype: String? = null,
            @SerializedName("p_mem_ids")
            var pMemIds: Any? = null,
            @SerializedName("password")
            var password: String? = null,
            @SerializedName("pay_password")
            var payPassword: String? = null,
            @SerializedName("payqr")
            var payqr: String? = null,
            @SerializedName("point")
            var point: String? = null,
            @SerializedName("predeposit")
            var predeposit: String? = null,
            @SerializedName("province")
            var province: Any? = null,
            @SerializedName("receive_msg_from_stranger")
            var receiveMsgFromStranger: String? = null,
            @SerializedName("register_time")
            var registerTime: String? = null,
            @SerializedName("shipped_to_name")
            var shippedToName: String? = null,
            @SerializedName("spqr")
            var spqr: Any? = null,
            @SerializedName("store_ids")
            var storeIds: Any? = null,
            @SerializedName("stranger_to_card")
            var strangerToCard: String? = null,
            @SerializedName("stranger_to_circle")
            var strangerToCircle: String? = null,
            @SerializedName("stranger_to_photo")
            var strangerToPhoto: String? = null,
            @SerializedName("stranger_to_work")
            var strangerToWork: String? = null,
            @SerializedName("tag")
            var tag: Any? = null,
            @SerializedName("telephone")
            var telephone: String? = null,
            @SerializedName("token")
            var token: String? = null,
            @SerializedName("umen_openid")
            var umenOpenid: String? = null,
            @SerializedName("umen_unionid")
            var umenUnionid: String? = null,
            @SerializedName("usercity")
            var usercity: String? = null,
            @SerializedName("vip")
            var vip: String? = null,
            @SerializedName("vip_expire_time")
            var vipExpireTime: String? = null,
            @SerializedName("voice_balance_time")
            var voiceBalanceTime: String? = null,
            @SerializedName("voice_reg")
            var voiceReg: String? = null,
            @SerializedName("voice_status")
            var voiceStatus: String? = null,
            @SerializedName("work_id")
            var workId: String? = null,
            @SerializedName("work_in_moments")
            var workInMoments: String? = null,
            @SerializedName("work_type")
            var workType: String? = null,
            @SerializedName("zipcode")
            var zipcode: String? = null
    ) : Serializable

}
