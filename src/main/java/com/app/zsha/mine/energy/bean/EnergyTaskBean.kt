/*
 * Gson turns a JSON object into EnergyTaskBean: the "data" array becomes the task list of TaskData
 * rows, and "pass_number", "point_total" and "points_amount" fill the summary fields. Every
 * constructor parameter has a default, so a key missing from the JSON leaves that field null or 0.
 */
package com.app.zsha.mine.energy.bean

import com.google.gson.annotations.SerializedName

/**
 * 能量授予任务列表
 */

data class EnergyTaskBean(
        @SerializedName("data")
        var task: MutableList<TaskData>? = null,
        @SerializedName("pass_number")
        var passNumber: String? = null,
        @SerializedName("point_total")
        var pointTotal: Int? = null,
        @SerializedName("points_amount")
        var pointsAmount: Int? = null
) {
    /**
     * One task row: taskIsDone stays nullable, pLimit and gainPoint fall back to 0, and points is
     * kept as a String rather than a number.
     */
    data class TaskData(
            @SerializedName("btn_text")
            var btnText: String? = null,
            @SerializedName("code")
            var code: String? = null,
            @SerializedName("url_code")
            var urlCode: String? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("p_limit")
            var pLimit: Int = 0,
            @SerializedName("points")
            var points: String? = null,
            @SerializedName("gain_point")
            var gainPoint: Int = 0,
            @SerializedName("remark")
            var remark: String? = null,
            @SerializedName("task_is_done")
            var taskIsDone: Int? = null
    )
}
