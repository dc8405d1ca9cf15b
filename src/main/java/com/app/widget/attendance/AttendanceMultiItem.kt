/*
 * Models rows of a multi-type attendance list and turns a raw, string-coded check-in record into
 * display labels, status words, a color resource and description lines. AttendanceMultiItem holds
 * a row type, which getItemType returns to the list adapter, plus an optional record and notice.
 * The derived properties of AttendanceItemBean are recomputed on every read and share no state.
 * They mostly switch on normal first, then fall back to type and explain. The description getters
 * parse dkTime with the pattern "yyyy-MM-dd HH:mm:ss" through TimeUtil and reformat it as
 * "HH:mm:ss".
 */
package com.app.widget.attendance

import android.util.Log
import com.app.widget.R
import com.app.widget.calendar.util.TimeUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

/**
 * Both payloads default to null, so a row can be built from its type alone, and any reader of item
 * or notice must handle null.
 */
data class AttendanceMultiItem(
    /**
     * 类型 也就是这个item是什么类型的
     */
    var type: Int,
    /**
     * 打卡记录
     */
    val item: AttendanceItemBean? = null, // 签到记录

    /**
    * 上班提示备注
    */
    val notice: String? = null ,//上班提示备注
) : MultiItemEntity {
    /**
     * type is a var, so changing it after construction changes the item type reported for this
     * row.
     */
    override fun getItemType(): Int {
        return type
    }
    /**
     * Every code is a String compared as exact text, so values such as "01" or " 1" fall through
     * to the else branches.
     */
    data class AttendanceItemBean (
        val recordId: String?,// 记录id
        val type: String,// 记录类型
        val explain: String?,// 记录说明
        val normal: String,// 是否正常
        val startTime: String,// 上班时间
        val endTime: String,// 下班时间
        val out_explain: String?,// 记录说明详细数据
        val dkTime: String?,// 打卡时间
        val remark: String?,// 备注
        var isFace: Boolean = false,// 是否人脸考勤
        var extra: String? = null,// 扩展字段
        var faceUrl: String? = null// 人脸图片
    )  {
        /**
         *  签到类型 状态
         *  type 1上班 2下班
         *  normal  1 正常 2 迟到 3 早退  4 缺卡  5  请假 6 旷工 7 异常 8 补卡 9 外出 10 出差 11 调休 12 调班13 加班
         */

        val signType: String get() {
            val type = type
            val explain = explain
            // normal codes "13", "10" and "9" take precedence over type, so type "1" with normal
            // "9" yields "外", not "上".
            return when(normal){
                "13"->"加"
                "10"->"出"
                "9"->"外"
                else -> {
                    when(type){
                        "1" ->"上"
                        "2"->"下"
                        else -> {
                            // This branch is reached only when type is neither "1" nor "2". The
                            // keywords are tested in this order, so an explain containing both 出差
                            // and 加班 yields "出".
                            if (explain.isNullOrBlank()) {
                                "-"
                            } else if (explain.contains("出差")) {
                                "出"
                            } else if (explain.contains("调休")) {
                                "休"
                            } else if (explain.contains("调班")) {
                                "班"
                            } else if (explain.contains("加班")) {
                                "加"
                            } else {
                                // Unmatched text is returned whole, so this label can be longer
                                // than one character.
                                explain
                            }
                        }
                    }
                }
            }
        }

        /**
         * 签到状态 正常 异常 旷工 缺卡 补卡  迟到 早退  请假 调休  调班 出差 加班 外出
         */
        val signStatus: String get() {
            val explain = explain
            // Only normal "1" consults explain, and the codes "8" and "7" in explain are checked
            // before the keyword search. For example, normal "1" with explain "7" gives "异常", the
            // same as normal "7". An unknown or empty normal gives "-".
            when(normal){
                "1" -> {// 正常数据
                    if("8" == explain){
                        return "补卡"
                    }else if("7" == explain){
                        return "异常"
                    }else if(explain.isNullOrBlank()){
                        return "正常"
                    }else if(explain!!.contains("出差")){
                        return "出差"
                    }else if(explain.contains("调休")){
                        return "调休"
                    }else if(explain.contains("调班")){
                        return "调班"
                    }else if(explain.contains("加班")){
                        return "加班"
                    }else{
                        return explain
                    }
                }
                "2"->return "迟到"
                "3" ->return "早退"
                "4" ->return "缺卡"
                "5" ->return "请假"
                "6" ->return "旷工"
                "7" ->return "异常"
                "8" ->return "补卡"
                "9" ->return "外出"
                "10" ->return "出差"
                "11" ->return "调休"
                "12" ->return "调班"
                "13" ->return "加班"
                else -> return "-"
            }
        }

        /**
         * normal "11" has no entry, so it gets the same grey as unknown codes. "13" stays grey
         * until a punch time exists.
         */
        val signStatusColor: Int get() {
            val normal = normal
            return when(normal){
                "1" -> R.color.widget_blue_43a2ff
                "2" -> R.color.widget_orange_ff8838
                "3" -> R.color.widget_orange_ff8838
                "4" -> R.color.widget_orange_ff8838
                "5" -> R.color.widget_red_ef5b5c
                "6" -> R.color.widget_red_ef5b5c
                "7" -> R.color.widget_green_15c294
                "8" -> R.color.widget_blue_43a2ff
                "9" -> R.color.widget_blue_5cb5f2
                "10" -> R.color.widget_blue_5cb5f2
                "12" -> R.color.widget_blue_43a2ff
                "13" -> if (dkTime.isNullOrBlank()) R.color.widget_black_99 else R.color.widget_blue_9199ff
                else -> R.color.widget_black_99
            }
        }


        /**
         * Builds "<label> <time>", or for away and business-trip records "<kind> <first entry
         * time> (<start>-<end>)". For example, normal "9" with no parsable out_explain, startTime
         * "09:00" and endTime "18:00" gives "外出 (09:00-18:00)".
         */
        val signDesc: String get() {
            val type = type
            val explain = explain
            val normal = normal
            val out_explain = out_explain
            val explainList = arrayListOf<ExplainBean>()
            if (!out_explain.isNullOrBlank()){
                try {
                    // out_explain is read as a JSON array of ExplainBean. On a JsonSyntaxException or
                    // IllegalStateException it is logged and the entries already parsed are kept, possibly none, so the
                    // time text is then empty.
                    val jsonArray = JsonParser().parse(out_explain).asJsonArray
                    jsonArray.forEach {
                        val data= Gson().fromJson(it,ExplainBean::class.java)
                        explainList.add(data)
                    }
                }catch (e: JsonSyntaxException) {
                    Log.i("com.app.widget.extend","alex Gson解析失败： + "+e.message)
                }catch (e: IllegalStateException) {
                    Log.i("com.app.widget.extend","alex Gson解析失败： + "+e.message)
                }
            }
            // Only the first parsed entry is used. Its time gets a trailing space so the
            // parenthesised window is separated from it, and the value is "" when the list is
            // empty or that time is null.
            val time = "${if (explainList.isEmpty()) "" else "${explainList[0]?.time ?: ""} "}"
            if (normal == "9" ){
                return "外出 ${time}(${startTime}-${endTime})"
            }
            // Here explain must equal 出差 exactly, unlike the contains checks in the other getters.
            if (normal == "10" || (explain == "出差" && normal=="1")){
                return "出差 ${time}(${startTime}-${endTime})"
            }

            // normal "5" wins first, then type "1"/"2", and only then the exact explain value.
            val typeStr = if (normal == "5") {
                "请假"
            } else if (normal == "9") {
                "外出签到"
            } else if (normal == "10") {
                "出差签到"
            } else if (type == "1") {
                "签到时间"
            } else if (type == "2") {
                "签退时间"
            } else {
                if (explain == "出差") {
                    "出差签到"
                } else if (explain == "调休") {
                    "调休签到"
                } else if (explain == "调班") {
                    "调班签到"
                } else if (explain == "加班") {
                    // Within the overtime case, type "5" selects the sign-out wording and every
                    // other type the sign-in wording.
                    if (type == "5") "加班签退" else "加班签到"
                } else {
                    "打卡时间"
                }
            }
            // normal "4", "5" and "6" use fixed text or the remark. Otherwise the punch time is
            // shown, and without a punch the scheduled boundary gets ":00" appended, e.g. type "1"
            // with startTime "09:00" gives "09:00:00".
            val time2 = if (normal == "4") {
                "暂无记录"
            } else if (normal == "5") {
                remark ?: ""
            } else if (normal == "6") {
                "无记录"
            } else {
                if (!dkTime.isNullOrBlank()) {
                    TimeUtil.getTime(
                        TimeUtil.getTimeInMillisByStr(dkTime, "yyyy-MM-dd HH:mm:ss"),
                        "HH:mm:ss"
                    )
                } else {
                    // An overtime record without a punch shows 暂无记录 instead of a scheduled time.
                    if (explain?.contains("加班") == true) {
                        "暂无记录"
                    } else {
                        if (type == "1") {
                            "${startTime}:00"
                        } else if (type == "4") {
                            "${startTime}:00"
                        } else {
                            "${endTime}:00"
                        }
                    }
                }
            }
            // For example, normal "4" with type "1" gives "签到时间 暂无记录".
            return "$typeStr $time2"

        }

        /**
         * signlist 的签到状态
         * 11 调休 12 调班 13加班
         */
        val signListStatus: String get() {
            val explain = explain
            // This mirrors signStatus with past-tense wording, but normal "1" with a non-keyword
            // explain returns that text unmapped. Unknown codes, including "9" and "10", give "".
            when(normal){
                "1" -> {// 正常数据
                    if("8" == explain){
                        return "已补卡"
                    }else if("7" == explain){
                        return "设备异常"
                    }else if(explain.isNullOrBlank()){
                        // A blank explain on a normal record is worded by type, with "已打卡" for any
                        // type other than "1" or "2".
                        return if (type == "1") "已签到" else if (type == "2") "已签退" else "已打卡"
                    }else {
                       return explain
                    }
                }
                "2"->return "已迟到"
                "3" ->return "已早退"
                "4" ->return "已缺卡"
                "5" ->return "请假"
                "6" ->return "已旷工"
                "7" ->return "异常"
                "8" ->return "已补卡"
                "11" ->return "已调休"
                "12" ->return "已调班"
                "13" ->return "加班"
                else -> return ""
            }
        }
        /**
         * signlist 的签到描述
         */
        val signListDesc: String get() {
            val type = type
            val normal = normal
            val dkTime1 = dkTime
            // Types "1"/"4" show the start time and "2"/"5" the end time. Any other type shows the
            // remark.
            val timeStamp = if (type == "1") "可签到时间 ${startTime}" else if (type == "2") "可签退时间 ${endTime}" else if (type == "4") "可签到时间 ${startTime}" else if (type == "5") "可签退时间 ${endTime}" else remark

            // Unlike signDesc, this fallback has no overtime case: a missing punch always shows
            // the scheduled time with ":00".
            val time = if (!dkTime1.isNullOrBlank()) {
                TimeUtil.getTime(
                    TimeUtil.getTimeInMillisByStr(dkTime1, "yyyy-MM-dd HH:mm:ss"),
                    "HH:mm:ss"
                )
            } else if (type == "1" || type == "4"){
                "${startTime}:00"
            }else{
                "${endTime}:00"
            }

            // The first test checks for a blank normal rather than a missing punch. The tests then
            // use punch presence for types "2", "4" and "5". For example, type "5" punched at
            // 18:05 with endTime "18:00" gives "已签退 18:05:00 (可签退时间 18:00)".
            val signStatus = if(normal.isBlank() && type == "1"){
                "尚未签到"
            }else if(dkTime1.isNullOrBlank() && type == "2"){
                "尚未签退"
            } else if(dkTime1.isNullOrBlank() && type == "4"){
                "尚未签到"
            } else if(dkTime1.isNullOrBlank() && type == "5"){
                "尚未签退"
            }else if(!dkTime1.isNullOrBlank() && type == "4"){
                "已签到 $time"
            }else if(!dkTime1.isNullOrBlank() && type == "5"){
                "已签退 $time"
            }else {
                // Reached for type "1" with a non-blank normal, for type "2" with a punch, and for
                // any other type.
                when(normal){
                    "11" ->"已调休"
                    "4" ->"暂无记录"
                    "5" ->"已请假"
                    "6" ->"无记录"
                    "12" ->"已调班"
                    else -> {
                        if (type == "1"){
                            "已签到 $time"
                        }else if (type == "2"){
                            "已签退 $time"
                        }else{
                            "无记录"
                        }
                    }
                }
            }
            return "$signStatus ($timeStamp)"
        }

        /**
         * 我的打卡状态
         */
        val mySignDesc: String get() {
            val explain = explain
            val type = type
            val normal = normal
            val dkTime = dkTime
            // Without a punch, the start or end time is used as stored, without the ":00" that
            // signDesc appends.
            val timeStamp = if (!dkTime.isNullOrBlank()) {
                TimeUtil.getTime(
                    TimeUtil.getTimeInMillisByStr(dkTime, "yyyy-MM-dd HH:mm:ss"),
                    "HH:mm:ss"
                )
            } else if (type == "1" || type == "4"){
                startTime
            }else{
                endTime
            }

            // Late, early, missing, abnormal, overtime and unknown codes are prefixed with
            // timeStamp. For example, normal "2" with no punch, type "1" and startTime "09:00"
            // gives "09:00 已迟到".
            return when(normal){
                "1" -> {// 正常数据
                    // For an overtime explain, a missing punch reads 缺卡, and a present punch reads
                    // signed out for type "5" or signed in otherwise, followed by the time and the
                    // shift window.
                    if("8" == explain){
                        "已补卡"
                    }else if("7" == explain){
                        "设备异常"
                    }else if(explain?.contains("出差") == true){
                        "出差"
                    }else if(explain?.contains("调休") == true){
                        "调休"
                    }else if(explain?.contains("调班") == true){
                        "调班"
                    }else if(explain?.contains("加班") == true){
                        "${if (dkTime.isNullOrBlank()) "缺卡" else if (type == "5")  "已签退" else "已签到"} $timeStamp (${startTime}-${endTime})"
                    }else if(!explain.isNullOrBlank()){
                        explain
                    }else{
                        // Every type except "2" is worded as a normal sign-in.
                        if (type == "1") "正常签到" else if (type == "2") "正常签退" else "正常签到"
                    }
                }
                "2"->"$timeStamp 已迟到"
                "3" ->"$timeStamp 已早退"
                "4" ->"$timeStamp 已缺卡"
                "5" ->"请假"
                "6" ->"旷工"
                "7" ->"$timeStamp 异常"
                "8" ->"补卡"
                "9" ->"外出"
                "10" ->"出差"
                "11" ->"调休"
                "12" ->"调班"
                "13" ->"$timeStamp 加班"
                else ->"$timeStamp 无记录"
            }
        }
    }
}
