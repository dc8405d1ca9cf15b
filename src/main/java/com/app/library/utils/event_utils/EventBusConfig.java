/*
 * Holds the string tags used as the type field of the event classes in this package. Receivers
 * compare tags by string value, so each tag must stay distinct from every other; all the values
 * here differ. The values are lowercase except one, and a few differ from their field names, so
 * always refer to the field rather than copying the literal string.
 */
package com.app.library.utils.event_utils;

public class EventBusConfig {
    //更新通知未读消息
    public static String UP_NEWS = "up_news";
    //刷新认证页面
    public static String UP_REFRESH_DATA = "up_refresh_data";
    //更新我的作品
    public static String UP_PHOTO = "up_photo";
    //更新我的视频
    public static String UP_VIDEO = "up_video";
    //更新收藏
    public static String UP_COLLECTION = "up_collection";
    //更新我的关注
    public static String UP_INVESTMENT = "up_investment";
    //更新粉丝
    public static String UP_FANS = "up_fans";
    //更新新闻头像
    public static String UP_USER_HEAD = "up_user_head";
    //我订阅的政策
    public static String UP_POLICY = "up_policy";
    //统一更新消息列表
    public static String UP_MESSAGE = "up_message";
    //我的话题
    public static String UP_TOPIC = "up_topic";
    //更新有趣
    public static String UP_INTERESTING = "up_interesting";
    //更新互动消息
    public static String UP_HD_MESSAGE = "up_hd_message";
    //发布任务成功
    public static String UP_TASK_LIST = "up_task_list";
    //任务审核成功or失败更新界面
    public static String UP_TASK_DO_ING = "up_task_doing_ing";
    //任务详情
    public static String UP_TASK_DETAIL = "up_task_detail";
    //更新消息状态
    public static String UP_NETWORK_STATE = "up_network_state";

    public static String CHANGE_MESSAGE = "change_message";

    public static String LOGIN_SUCCESS = "login_success";

    //审批界面数据更新

    public static String UPDATE_APPROVE = "update_approve";

    /**
     * The value ends in uppercase INDEX, so a case-sensitive equals against an all-lowercase
     * spelling would not match.
     */
    public static String UPDATE_APPROVE_INDEX = "update_approve_INDEX";
    public static String CHANGE_COMPANY = "change_company";

    public static String UP_ORDER_MESSAGE = "up_order_message";
    public static String UP_WORK_MESSAGE="up_work_message";

    //投诉举报管理列表刷新
    public static String UP_COMPLAIN_REPORT_MANAGER_LIST="up_complain_report_manager_list";

    //盒子审核
    public static String UP_BOX_UNCHECK_LIB = "up_box_uncheck_lib";
    //更新入驻列表
    public static String UP_SETTLED_IN_LIST="up_settled_in_list";
}
