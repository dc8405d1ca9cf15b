/*
 * Holds a work-order plan's details, read from JSON by Gson through the @SerializedName keys.
 * Almost every field is a nullable String, a few are typed Any, and the list fields hold pictures,
 * attachments, voice items and related tasks. Implementing Serializable lets the object travel
 * through Java serialization, which works only if the nested OAAnnexBean, OAVoiceBean and
 * OATaskRelationBean objects can be serialized too. buildOATaskLibraryBean converts the plan into
 * an OATaskLibraryBean.
 */
package com.app.zsha.oa.workorder.bean

import com.app.zsha.extend.try2Int
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.bean.OATaskLibraryBean
import com.app.zsha.oa.bean.OATaskRelationBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 工单计划详情数据类
 */
data class PlanDetailBean(

        @SerializedName("build_byoneself")
        var buildByoneself: String? = null,

        @SerializedName("charger_id")
        var chargerId: String? = null,

        @SerializedName("checker_id")
        var checkerId: String? = null,

        @SerializedName("company_id")
        var companyId: String? = null,

        @SerializedName("conclusion")
        var conclusion: Any? = null,

        @SerializedName("content")
        var content: String? = null,

        @SerializedName("creat_tasl_id")
        var creatTaslId: String? = null,

        @SerializedName("department_id")
        var departmentId: String? = null,

        @SerializedName("dept_id")
        var deptId: String? = null,

        @SerializedName("end_time")
        var endTime: String? = null,

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("is_infinite")
        var isInfinite: String? = null,

        @SerializedName("is_secret")
        var isSecret: String? = null,

        @SerializedName("member_id")
        var memberId: String? = null,

        @SerializedName("month_id")
        var monthId: String? = null,

        @SerializedName("noticer_ids")
        var noticerIds: String? = null,

        @SerializedName("parent_id")
        var parentId: Any? = null,

        @SerializedName("partin_ids")
        var partinIds: String? = null,

        @SerializedName("plan_status")
        var planStatus: String? = null,

        @SerializedName("quarter_id")
        var quarterId: String? = null,

        @SerializedName("start_time")
        var startTime: String? = null,

        @SerializedName("status")
        var status: String? = null,

        @SerializedName("task_child_type")
        var taskChildType: String? = null,

        @SerializedName("task_close_time")
        var taskCloseTime: String? = null,

        @SerializedName("task_complete")
        var taskComplete: String? = null,

        @SerializedName("task_completion")
        var taskCompletion: Any? = null,

        @SerializedName("task_level")
        var taskLevel: String? = null,

        @SerializedName("task_member_num")
        var taskMemberNum: String? = null,

        @SerializedName("task_score")
        var taskScore: Any? = null,

        @SerializedName("task_time")
        var taskTime: String? = null,

        @SerializedName("task_type")
        var taskType: String? = null,

        @SerializedName("time")
        var time: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("update_time")
        var updateTime: String? = null,

        @SerializedName("pic")
        var pic: List<String>? = null,

        @SerializedName("attach")
        var attach: List<OAAnnexBean>? = null,

        @SerializedName("voice")
        var voice: List<OAVoiceBean>? = null,

        @SerializedName("relevance")
        var relevance: List<OATaskRelationBean>? = null,
        @SerializedName("year_id")
        var yearId: String? = null
) : Serializable {
    // Copies a subset of the plan into a new OATaskLibraryBean each time it is called. Identity,
    // text, times and the list fields move across as they are; the type, level and duration
    // strings are passed through try2Int. People, company, department, status, score and period
    // fields are not copied, so they keep whatever defaults OATaskLibraryBean gives them.
    fun buildOATaskLibraryBean(): OATaskLibraryBean {
        val oaTaskLibraryBean = OATaskLibraryBean()
        oaTaskLibraryBean.id = this.id
        oaTaskLibraryBean.title = this.title
        oaTaskLibraryBean.content = this.content
        // taskType and taskLevel come in as strings in the JSON, so they go through try2Int before
        // being stored on the task library bean.
        oaTaskLibraryBean.task_type = try2Int(this.taskType)
        oaTaskLibraryBean.task_level = try2Int(this.taskLevel)
        oaTaskLibraryBean.start_time = this.startTime
        oaTaskLibraryBean.end_time = this.endTime
        oaTaskLibraryBean.task_close_time = this.taskCloseTime
        // taskTime is converted through try2Int, while the start, end and close times just above
        // stay as strings.
        oaTaskLibraryBean.task_time = try2Int(this.taskTime)
        oaTaskLibraryBean.attach = this.attach
        oaTaskLibraryBean.voice = this.voice
        oaTaskLibraryBean.pic = this.pic
        // The property names differ here: this object's relevance list is stored in the target's
        // relevance_data field.
        oaTaskLibraryBean.relevance_data = this.relevance
        return oaTaskLibraryBean
    }
}
