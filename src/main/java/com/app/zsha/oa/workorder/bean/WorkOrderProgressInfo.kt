/*
 * Gson fills these nullable fields from a work order progress entry, and each stays null when its
 * JSON key is absent; the nested class describes one element of the files list.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

/**
 * 说明: 进度信息
 */
data class WorkOrderProgressInfo(
    @SerializedName("files")
    var files: List<WorkOrderFileInfo>? = null,
    @SerializedName("complete_progress")
    var completeProgress: Int? = null,
    @SerializedName("time")
    var time: String? = null,
    @SerializedName("content")
    var content: String? = null
){

    /**
     * Every file attribute, including size and status, is kept as a nullable string.
     */
    data class WorkOrderFileInfo(
        @SerializedName("file_logo")
        var fileLogo: String? = null,
        @SerializedName("file_name")
        var fileName: String? = null,
        @SerializedName("file_size")
        var fileSize: String? = null,
        @SerializedName("file_status")
        var fileStatus: String? = null,
        @SerializedName("file_type")
        var fileType: String? = null
    )
}
