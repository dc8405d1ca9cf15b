/*
 * Holds the full detail of one task as Gson reads it: plain fields for title, people, status and
 * scoring, and lists of participants, notified people, pictures, attachments, voice notes,
 * relations and delays. Two nested holders carry delay records. Collection fields start as empty
 * lists, so a response that omits a key leaves an empty list rather than null. Because the class
 * is Serializable, the whole object graph can travel in an Intent or Bundle, and every nested type
 * it holds must be Serializable too. getCloseTime is the only behaviour, turning the string close
 * time into a number.
 */
package com.app.zsha.oa.bean;

import android.text.TextUtils;

import com.app.zsha.oa.workorder.bean.OATaskDelayBean;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OATaskDetailsBean implements Serializable {

    public String title;
    public String department_id;
    public String department_title;
    public String creator;
    public String member_id;
    public String charger_friend;
    public String checker_friend;
    /**
     * Kept as a list of code strings, so more than one role can be present at once.
     */
    public ArrayList<String> role = new ArrayList<>();   //我是（0参与者，1负责人，2，检查人，3，创建人）
    public String comment_count;  //评论数量
    public String charger;
    public String checker;
    public String charger_id;
    public String checker_id;
    public String charger_avatar;
    public String checker_avatar;
    public String status;  //状态（0待审核，1已驳回，2进行中，3已完成）
    public String task_get_members;    //网友名字集合
    public String task_get_members_id;    //接单人id 用于日历
    public int task_member_num;    //存在接单人才返回值 领取任务人数（接单人数+1）

    public String start_time;
    public String end_time;
    public String current_time;
    public String build_byoneself;  //是否自建 0不是 1是
    public List<OAAvatarBean> partin = new ArrayList<>();
    public ArrayList<OAAvatarBean> noticer = new ArrayList<>();
    public ArrayList<String> pic = new ArrayList<>();
    public ArrayList<OAAnnexBean> attach = new ArrayList<>();
    public ArrayList<OAVoiceBean> voice = new ArrayList<>();
    public int task_type;  //任务类型（0自建任务1派发任务）
    public int task_level;//1：普通任务，2：协作任务，3：阶段任务
    public int unread_count = 0;
    public int progress_is_new = 0;
    public List<OATaskRelationBean> relevance_data = new ArrayList<>();

    public int task_complete;    //任务完成类型（0手动1自动）
    public int task_integral;    //必须完成的分值
    public int task_achievements;    //加分分值
    public int task_child_type;// 任务子类型（0普通任务1系统任务）
    public String task_close_time;  //任务关闭时间
    public String task_completion;  //结果图片验证

    public int task_time;// 是否启用时间，0否1是
    public String conclusion;    //总结图
    public String task_score;    //总结分数
    public String task_progress;    //任务进度
    public int task_progress_num;    //进度图数量
    public int task_progress_pic;    //进度验证图片
    public int is_get;    //是否接单（0否1是）
    public String content;
    public String parent_id;  //负责人完善任务时字段 父级任务id

    public List<OATaskDelayBean> task_delay_list = new ArrayList<>();


    /**
     * Starts as an empty holder, so have_delay is non-null unless the response sends an explicit
     * null for it.
     */
    public HaveDelayBean have_delay = new HaveDelayBean();
    public List<TaskDelayBean> task_delay = new ArrayList<>();


    public int is_infinite;//是否无限大（0不是，1是）

    public static class TaskDelayBean implements Serializable {

        private String id;
        @SerializedName("title")
        private String titleX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }
    }

    /**
     * A single delay record whose title, id, content and delay time are all kept as strings
     * exactly as received.
     */
    public static class HaveDelayBean implements Serializable {

        private String title;
        private String id;
        private String content;
        private String delay_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }
    }

    /**
     * Returns the close time as a long. A null or empty string gives 0; anything else is parsed,
     * so "1587830400" becomes 1587830400L. A non-numeric value, including one with spaces, makes
     * Long.parseLong throw NumberFormatException, so the 0 fallback covers only missing values.
     */
    public long getCloseTime() {
        if (TextUtils.isEmpty(task_close_time)) {
            return 0;
        } else {
            return Long.parseLong(task_close_time);
        }
    }

}
