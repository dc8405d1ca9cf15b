/*
 * Gson-mapped holder for a single file and a file list, both nullable.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName
import java.io.File

data class MyFiles(
        @SerializedName("file") var file: File? = null,
        @SerializedName("files") var files: List<File>? =null)
