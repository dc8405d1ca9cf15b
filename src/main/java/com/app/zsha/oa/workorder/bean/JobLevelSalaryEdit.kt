/*
 * Gson-mapped holder for a job level's name, members and salary, each a nullable string defaulting
 * to null.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

data class JobLevelSalaryEdit (
        @SerializedName("job_level_name")
        var job_level_name: String?=null,
        @SerializedName("job_level_members")
        var job_level_members: String?=null,
        @SerializedName("job_level_salary")
        var job_level_salary: String?=null
)
