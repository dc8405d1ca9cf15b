package com.app.zsha.oa.bean;

import com.app.zsha.oa.workorder.bean.OAVoiceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike OATaskDetailsBean, the ids and status here are ints. A non-numeric value in the response
 * fails parsing instead of being kept as text.
 */
public class OATaskLibraryBean implements Serializable {
    public String id;//实际任务id
    public String title;//任务标题
    public String content; //描述
    public int is_infinite;  //是否为无限大进展
    public String start_time;  //任务开始时间 时间戳
    public String end_time;  //任务结束时间 时间戳
    public String department_title;
    public int department_id;
    public int charger_id;//负责人id
    public String charger;//负责人信息
    public String charger_avatar;
    public int checker_id;//下级查看人
    public String checker;
    public String checker_avatar;
    public String creator;//创建人信息
    public int task_level;  //任务等级（0普通任务，1协作任务，2阶段任务）
    public int status;  //状态 （0审核中，1审核被驳回，2执行中，3已完成，4待下级审领取），
    public int task_type;  //类型（1上级发布任务，2上级发布模板）
    public int task_member_num;//参与人数
    public int task_time;  //循环时间范围
    public int is_loop;  //是否是循环任务(0.否 1. 月循环)
    public int is_mouth_effect;  //是否按月生效
    public int loop_status;  //循环任务状态 (0. 停用,1. 启用)
    public int task_child_type;//1-管家
    public String task_get_members;//已领取人信息
    public String task_close_time;//关闭时间
    /**
     * Participants use the nested PartinBean, not OAAvatarBean as in the detail bean.
     */
    public List<PartinBean> partin = new ArrayList<>();
    public List<OAAnnexBean> attach = new ArrayList<>();
    public List<OAVoiceBean> voice = new ArrayList<>();
    public List<String> pic = new ArrayList<>();
    public List<OATaskRelationBean> relevance_data = new ArrayList<>();
    public String comment_count;//评论数
    public int from_type;//1:利用任务(显示 利用其他任务的余量)  2利用自己任务

    /**
     * Must stay Serializable because the outer bean holds a list of it.
     */
    public static class PartinBean implements Serializable {
        public int member_id;
        public String name;
        public String avatar;
        public int friend;//1:为好友 0：不是好友
    }

}
