/*
 * Holds one salary and performance record as public string fields, plus nested monthly score
 * settings and member salary details. getJobLevel parses the job_level JSON text into JobLevelBean
 * entries. It returns the entry whose comma-separated member list contains the current user id
 * from DaoSharedPreferences. When no entry matches, it falls back to an empty name and the
 * record's own job_level_salary.
 */
package com.app.zsha.oa.bean;

import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.utils.json.PJsonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobAcBean {

    public String id;
    public String job_id;
    public String company_id;
    public String job_status;
    public String total_salary;
    public String time;
    public String withhold_salary;
    public String achieve_salary;
    public String base_salary;
    public String job_salary;
    public String achieve_percentum;
    public String withhold_mark;
    public String other_salary;
    public String ohter_mark;
    public String secrecy_salary;
    public String complete_s;
    public String complete_a;
    public String complete_b;
    public String complete_c;
    public String complete_d;
    public String not_city_insurance;
    public String full_work_salary;
    public String salary_total;
    public String insurance;
    public String income_tax;
    public String this_city_insurance;
    public String is_in_city;
    /**
     * Holds JSON text of JobLevelBean entries, which getJobLevel parses.
     */
    public String job_level;
    public String job_level_salary;//岗位等级工资
    public MouthSetBean mouth_set;
    public MemberSalarySetInfo member_salaryset_info;
    public String member_withhold_fund_salary;

    /**
     * Built both directly and from the job_level JSON; job_level_members is compared as a
     * comma-separated list of user ids.
     */
    public static class JobLevelBean {
        public String job_level_members;
        public String job_level_name;
        public String job_level_salary;

        public JobLevelBean(String job_level_members, String job_level_name, String job_level_salary) {
            this.job_level_members = job_level_members;
            this.job_level_name = job_level_name;
            this.job_level_salary = job_level_salary;
        }
    }

    /**
     * 解析这个人的岗位等级以及工资
     */
    public JobLevelBean getJobLevel() {
        // Default result: empty members and name with the record-level salary. It is returned
        // unchanged when no entry lists the user.
        JobLevelBean job_level_bean = new JobLevelBean("", "", job_level_salary);
        List<JobLevelBean> jobLevelBeans = PJsonUtils.INSTANCE.getJsonDataList(job_level, JobLevelBean.class);
        // Every entry is checked, because return null only ends the current lambda, so a later
        // match overwrites an earlier one. Example: entries listing "3,7" and "7" with user "7"
        // yield the second entry's name and salary.
        for (int i = 0; i < jobLevelBeans.size(); i++) {
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable.
            int index = i;
            // Each entry gets its own doTry call. The lambda returns null on every path, so a
            // match is recorded only by mutating job_level_bean.
            UIExtendKt.doTry(() -> {
                JobLevelBean jobLevelBean = jobLevelBeans.get(index);
                String[] split = jobLevelBean.job_level_members.split(",");
                for (int j = 0; j < split.length; j++) {
                    if (split[j].equals(DaoSharedPreferences.getInstance().getUserId())) {
                        job_level_bean.job_level_members = jobLevelBean.job_level_members;
                        job_level_bean.job_level_name = jobLevelBean.job_level_name;
                        job_level_bean.job_level_salary = jobLevelBean.job_level_salary;
                        return null;
                    }
                }
                return null;
            });
        }
        return job_level_bean;
    }

    /**
     * Monthly score settings: separate S, A, B, C and D scores plus full and base marks, all
     * strings.
     */
    public static class MouthSetBean {

        public String id;
        public String company_id;
        public String time;
        public String count_member;
        public String a_score;
        public String b_score;
        public String c_score;
        public String d_score;
        public String s_score;
        public String full_marks;
        public String base_score;
        public String exempt_member;
        public String dateid;
    }

    public static class MemberSalarySetInfo implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("member_id")
        public String memberId;

        @SerializedName("company_id")
        public String companyId;

        @SerializedName("time")
        public String time;

        @SerializedName("withhold_salary")
        public String withholdSalary;

        @SerializedName("withhold_mark")
        public String withholdMark;

        @SerializedName("other_salary")
        public String otherSalary;

        @SerializedName("ohter_mark")
        public String ohterMark;

    }
}
