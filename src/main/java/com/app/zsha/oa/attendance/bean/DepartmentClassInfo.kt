/*
 * Holds one attendance shift for a department as Gson deserializes it from JSON, and each JSON key
 * maps onto one property through its SerializedName annotation. Nearly every scalar value is kept
 * as a String, including flags, ids and times, so callers parse or compare text themselves. The
 * nested rest pay, member and sign-mode data are held as bean objects and lists. The class
 * implements Serializable so an instance can be written with Java serialization, which succeeds
 * only if the nested bean types are Serializable as well.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM, and keys missing from the JSON keep these defaults. The flags isAcross, banType,
 * selectedClassName and selectedClassId are non-null and default to an empty string. The three
 * nested values default to null. The rest_stime and rest_etime values count seconds after
 * midnight, so 12:30:00 becomes 12*3600+30*60 = 45000. The dt value stays a raw JSON string, so
 * reading the 1 or 0 for a weekday key means parsing that text first.
 */
data class DepartmentClassInfo(
    /**
     * 考勤方案id
     */
    @SerializedName(value = "id")
    var id: String? = "",
    @SerializedName(value = "pid")
    var pid: String? = "",
    /**
     * 0:普通班次 1:自由工时班次
     */
    @SerializedName(value = "type")
    var type: String? = "",
    /**
     * 班次名
     */
    @SerializedName(value = "name")
    var name: String? = "",
    @SerializedName(value = "sort")
    var sort: String? = "",
    /**
     * 公司id
     */
    @SerializedName(value = "company_id")
    var company_id: String? = "",
    /**
     * 排班组长id（分配的人）
     */
    @SerializedName(value = "recemember")
    var recemember: String? = "",
    /**
     * 时间段开始
     */
    @SerializedName(value = "stime")
    var stime: String? = "",
    /**
     * 时间段结束
     */
    @SerializedName(value = "etime")
    var etime: String? = "",
    /**
     * 加班方案
     */
    @SerializedName(value = "qtype")
    var qtype: String? = "",
    /**
     * {"0":1,"1":1,"2":1,"3":1,"4":1,"5":0,"6":0}
     */
    @SerializedName(value = "dt")
    var dt: String? = "",
    /**
     * 是否在休息日默认为休假(0:否 1:是)
     */
    @SerializedName(value = "ispassday")
    var ispassday: String? = "",
    /**
     * 是否是休假(0:否 1:是)
     */
    @SerializedName(value = "workday")
    var workday: String? = "",
    @SerializedName(value = "remind_s")
    var remind_s: String? = "",
    @SerializedName(value = "remind_e")
    var remind_e: String? = "",
    /**
     * 排序字段(越小越靠前)
     */
    @SerializedName(value = "c_num")
    var c_num: String? = "",
    /**
     * 最早打卡时间
     */
    @SerializedName(value = "earliest")
    var earliest: String? = "",
    /**
     * 最晚打卡时间
     */
    @SerializedName(value = "latest")
    var latest: String? = "",
    /**
     * 此班次是否跨天 0（非跨天班次） 1（跨天班次）
     */
    @SerializedName(value = "is_across")
    var isAcross: String = "",
    /**
     * 是否启用人脸识别打卡设置 0（不启用） 1（启用）
     */
    @SerializedName(value = "face_check")
    var face_check: String? = "",
    /**
     * 是否启用外勤 0（否） 1（是）
     */
    @SerializedName(value = "maneuver_open")
    var maneuver_open: String? = "",
    /**
     * 是否启用极速打开 0（否） 1（是）
     */
    @SerializedName(value = "speed_click")
    var speed_click: String? = "",
    /**
     * 部门id集合(以逗号隔开)
     */
    @SerializedName(value = "department_ids")
    var department_ids: String? = "",
    /**
     * 工时计算方式 0-首次上下班时间计算 1-上下班时间计算
     */
    @SerializedName(value = "calculation_method")
    var calculation_method: String? = "",
    /**
     * 是否识别是否启用休息时间 0（启用) 1（不启用)
     */
    @SerializedName(value = "is_resttime")
    var is_resttime: String? = "",
    /**
     * 休息时间开始  0点到24点的秒级数(例如：00:01:00，其秒数就是1*60=60)
     */
    @SerializedName(value = "rest_stime")
    var rest_stime: String? = "",
    /**
     * 休息时间结束  0点到24点的秒级数(例如：00:01:00，其秒数就是1*60=60)
     */
    @SerializedName(value = "rest_etime")
    var rest_etime: String? = "",
    /**
     * 禁止补卡的时间
     */
    @SerializedName(value = "ban_type")
    var banType: String = "",
    /**
     * 选中的班次名
     */
    @SerializedName(value = "selectedClassName")
    var selectedClassName: String = "",
    /**
     * 选中的班次id
     */
    @SerializedName(value = "selectedClassId")
    var selectedClassId: String = "",
    /**
     * 休息时间薪资
     */
    @SerializedName(value = "rest_info")
    var rest_info: RestSignSalaryBean? = null,
    /**
     * 用户列表
     */
    @SerializedName(value = "member_list")
    var member_list: ArrayList<MemberListBean>? = null,
    /**
     * 打卡方式
     */
    @SerializedName(value = "sign_mode")
    var sign_mode: ArrayList<SignModelInfo>? = null
) : Serializable
