/*
 * Collects public static String keys and int codes in one place, so the code that stores a value
 * and the code that reads it back use the same literal instead of retyping it.
 */
package com.app.zsha.utils;

public class IntentConfig {

    /**
     * 200 + 2 evaluates to 202. The 200-based codes in this class run from 201 to 209 without
     * repeating, while CREATE_TASK_CODE (111) and InstallPermissionSettingCode (110) sit outside
     * that block.
     */
    public static int HOT_TYPE = 200 + 2; //热帖
    public static String TYPE = "type"; //类型  热帖，facebook 等
    public static String ID = "id"; //帖子id
    public static String MEMBER_ID = "member_id";
    public static String MEMBER_NAME = "member_name";
    public static String TAG = "tag"; //标签
    public static String CONTENT = "content"; //内容
    public static String INFO = "info"; //信息
    public static String NAME = "name";
    public static String URL = "url";
    public static String TITLE = "title";
    public static String IS_SHOW_SALARY_SETTING = "is_show_salary_setting";
    /**
     * The key string is "year_mouth" exactly as written. Readers and writers must use this
     * constant, because a key spelled any other way will not match.
     */
    public static String YEAR_MOUTH = "year_mouth"; //年月
    public static String DATE = "date"; //年月
    public static String YEAR = "year";
    public static String MOUTH = "mouth";

    public static String SUCCESS = "success";
    /**
     * EXTRA_STATUS further down has the same value "status", so both names refer to one and the
     * same key.
     */
    public static String STATUS = "status";
    /**
     * Evaluates to 201. This field and the other 200-based codes are not final, so any code can
     * reassign them at runtime.
     */
    public static int requestCode = 200 + 1;
    public static int SETTLEDIN_CODE = 200 + 3;//企业分权验证
    public static int SETTLEDIN_MANAGE_CODE = 200 + 4;//企业权限管理
    /**
     * The key is "select_customer_contnet" as spelled. COMPLAIN_REPORT_CONTNET follows the same
     * pattern.
     */
    public static String SELECT_CUSTOMER_CONTNET = "select_customer_contnet";//选择客户
    public static int SELECT_CUSTOMER_CODE = 206;//选择客户
    public static String COMPLAIN_REPORT_CONTNET = "complain_report_contnet";
    /**
     * Unlike the neighbouring codes this one is final, which makes it a compile-time constant.
     * Java accepts only such constants as switch case labels.
     */
    public static final int COMPLAIN_REPORT_CODE = 205;



    /**
     * 是否从注册跳转到登录
     */
    public static String IS_EXIT = "is_exit";

    public static String IS_NEED_TITLE = "is_need_title";

    public static String SHARE_TITLE = "share_title";
    /**
     * 已选择的客户
     */
    public static String CHECK_BEAN = "check_bean";
    /**
     * 工作报告私密设置 已选择的成员
     */
    public static String MEMBER_BEAN = "member_bean";
    /**
     * 工作报告私密设置 是否单人设置
     */
    public static String IS_SINGLE = "is_single";

    public static String IS_KEFU = "is_kefu";

    public static String IS_NOTGET = "is_notget";//未领取跳转用到
    public static String BOOLEAN = "boolean";

    public static String IS_SELECT_CUSTOMER = "is_select_customer";//客户管理跳转标志

    public static String IS_CREATE_OR_SUPERMANAGER = "is_create_or_supermanager";//客户管理跳转标志

    /**
     * Keys are case-sensitive, and this value is upper case ("PROGRESS_VALUE"), unlike most keys
     * here.
     */
    public static String PROGRESS_VALUE = "PROGRESS_VALUE";//进度值

    ////////工作报告的未读刷新机制标识///////////////
    public static String REPORT_UNREAD_REFRESH = "report_unread_refresh";//工作报告未读刷新机制

    public static String LIB_TYPE = "lib_type";//库存用到

    public static String COMPANY_ID = "company_id";//足迹页面跳转用到

    public static String COMPANY_NAME = "company_name";//足迹页面跳转用到

    public static String TASK_TYPE = "task_type";//足迹页面跳转用到

    public static String SELECT_TASK_LEVEL = "select_task_level";//选择等级

    public static String BUSSINESS_HALL = "bussiness_hall";

    //选择等级(属性任务等级)
    public static String TASK_LEVEL = "task_level";
    public static String TASK_COUNT_BEAN = "task_count_bean";//帐号中任务计数
    public static int CREATE_TASK_CODE = 111;//任务创建直接回调activity关闭
    /**
     * Evaluates to 207. CUSTOMER_CREATE_TASK_CODE on the next line gives 208.
     */
    public static int CUSTOMER_REQUEST_CODE = 200 + 7;//客户批量分配选择
    public static int CUSTOMER_CREATE_TASK_CODE = 200 + 8;//客户创建任务选择

    public static int COMPLAIN_REPORT_DETAIL_CODE = 209;//投诉举报

    public static String COMPLAIN_REPORT_ID = "complain_report_id";//投诉举报

    //oa审批 用到
    public static String IS_SELECT_ADDRESS = "is_select_address";//是有从客户信息页跳转

    public static String IS_TO_MANAGER_PAGE = "is_to_manager_page";//是否从工作管理跳转


    public static String JUST_SHOW_OAAPPROVE_LIST = "just_show_oaapprove_list";//传入值 标识是否能点击进入详情


    public static String SINGLE_TASK = "single_task";//个人任务


    /**
     * The final String constants from here on are compile-time constants, so Java copies their
     * values into any class that uses them.
     */
    public final static String EXTRA = "extra";  // 传递的参数类（这里仅限于存bean）
    public final static String EXTRA_FROM_TYPE = "from_type";
    public final static String EXTRA_FROM_EDIT = "from_edit";
    public final static String EXTRA_QUESTTYPE = "questtype";
    public final static String EXTRA_NOENTRY_ENTERPRISE = "noentry_enterprise";
    public final static String EXTRA_NOENTRY_ENTERPRISE_HIDE = "noentry_enterprise_hide";
    public final static String EXTRA_CLASS_ID = "class_id";
    public final static String EXTRA_CLASS_NAME = "class_name";
    public final static String EXTRA_LEVEL = "level";
    public final static String EXTRA_FROM_SIGNIN = "from_signin";
    public final static String EXTRA_POSITION = "position";
    public final static String EXTRA_SELECT = "select";
    public final static String EXTRA_TRENDS_TYPE = "trends_type"; // 动态类别
    public final static String EXTRA_ENTRANCE_TYPE = "entrance_type"; // 动态入口
    /**
     * The key is "trends_category", not "entrance_category".
     */
    public final static String EXTRA_ENTRANCE_CATEGORY = "trends_category"; // 动态分类
    public final static String EXTRA_CONFIDENTIAL_LEVEL = "confidential_level"; // 动态保密级别
    public final static String EXTRA_CONTROL_TYPE = "control_type"; // 动态可阅读类别
    /**
     * The key is "device_id", which is a different key from ID ("id").
     */
    public final static String EXTRA_ID = "device_id"; // 设备ID
    public final static String EXTRA_DEVICE_NUM = "device_num"; // 设备管理其他类别
    public final static String EXTRA_DEVICE_PIC = "device_pic"; // 设备图片
    public final static String EXTRA_DEVICE_NAME = "device_name"; // 设备名称
    public final static String EXTRA_DEVICE_DESCRIPTION = "device_description";  // 设备描述
    public final static String EXTRA_STATUS = "status"; // 设备管理的工作状态
    public final static String EXTRA_SERIALNO = "serialno"; // 设备管理的唯一or二维码 ID的唯一标识
    public final static String IS_POWER = "is_power"; // 权限说明页是否有点击事件
    public final static String IS_EDIT = "is_edit"; // 权限说明页是否是编辑界面
    public final static int InstallPermissionSettingCode = 110;//未安装app需要的跳转
}
