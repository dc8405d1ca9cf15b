/*
 * Collects, on one final class, the endpoint strings the app uses to reach its servers, grouped by
 * feature: warehouse stock, finance, staff records, attendance, approvals, customers and
 * suppliers, shops and orders, moments and chat, cameras, property visitors and parking. BASE_URL,
 * O_IN_BASE_URL and OA_BASE_URL take their values from AppConfig; every other value is relative,
 * with no scheme or host. Three shapes recur: slash-separated controller paths like
 * "Api/Material/addDepot", query-style "index.php?act=...&op=..." strings, and bare numeric
 * strings like "1013". There are no methods and no mutable state, so nothing depends on call
 * order; callers only read the fields.
 */
package com.app.zsha.biz;

import com.app.zsha.constants.AppConfig;

/**
 * Declared final, so it cannot be subclassed. A field initialised straight from a string literal
 * is a compile-time constant, and Java copies its text into each class that reads it; after
 * editing such a value, every class that uses it must be recompiled or it keeps the old text.
 * Fields holding the same literal also share one interned String, so equals and == both report
 * them equal.
 */
public final class HttpConstants {
    /**
     * 仓库相关接口；
     */
    public static final String OA_WAREHOUSE_LIST = "Api/Material/getDepotList";//仓库列表；
    /**
     * Three slash-separated segments, "Api", "Material" and "addDepot", with no leading slash.
     * Most warehouse neighbours share the first two segments and differ only in the action, so the
     * last segment alone decides which endpoint a constant names.
     */
    public static final String OA_ADD_WAREHOUSE = "Api/Material/addDepot";//添加仓库；
    public static final String OA_DELETE_WAREHOUSE = "Api/Material/deleteDepot";//删除仓库；
    /**
     * Starts with "/", unlike addDepot and deleteDepot above. Joined by plain concatenation onto a
     * base ending in "/", this gives "//Api/Material/getMaterialList", while
     * "Api/Material/addDepot" gives a single slash at the seam; check how the caller joins paths
     * before adding or removing a leading slash anywhere in this class.
     */
    public static final String OA_WAREHOUSE_STOCK_LIST = "/Api/Material/getMaterialList";//仓库物品列表
    public static final String OA_WAREHOUSE_TYPE_LIST = "Api/Material/getCategoryList";//仓库物品分类列表；
    public static final String OA_ADD_WAREHOUSE_GOODS = "Api/Material/addMaterial";//新增物品；
    public static final String OA_ADD_WAREHOUSE_GOODS_TYPE = "Api/Material/addCategory";//新增物品分类
    public static final String OA_EDIT_WAREHOUSE_GOODS_TYPE = "Api/Material/editCategory";//编辑物品分类；
    public static final String OA_DELETE_WAREHOUSE_GOODS_TYPE = "Api/Material/deleteCategory";//删除物品分类。
    /**
     * Both permission paths start with "/", as do the stock-log, change-log and depot-info paths
     * below, while the category and material paths around them do not; the leading character has
     * to be read per constant, not guessed from the group.
     */
    public static final String OA_WAREHOUSE_EDIT_PERMISSION = "/Api/Material/editPermission";//编辑仓库权限；
    public static final String OA_WAREHOUSE_EDIT_READ_PERMISSION = "/Api/Material/editViewPermission";//编辑仓库可见权限；
    /**
     * One path is declared for both stock directions; whatever tells an inbound change from an
     * outbound one is not part of this string and has to travel in the request itself.
     */
    public static final String OA_ADD_OR_Delete_WAREHOUSE_GOODS = "Api/Material/changeStock";//入库或否出库操作；

    /**
     * Java identifiers are case-sensitive: OA_Delete_WAREHOUSE_GOODS (action deleteMaterial) and
     * OA_DELETE_WAREHOUSE (action deleteDepot) are distinct fields with distinct values, so
     * picking the wrong one by autocomplete quietly targets the other endpoint. The mixed-case
     * names have to be referenced exactly as spelled.
     */
    public static final String OA_Delete_WAREHOUSE_GOODS = "Api/Material/deleteMaterial";//删除物品；
    public static final String OA_EDIT_WAREHOUSE_GOODS = "Api/Material/editMaterial";//编辑物品；
    public static final String OA_WAREHOUSE_STOCK_LOG_LIST = "/Api/Material/stockLogList";//出入库记录。
    public static final String OA_WAREHOUSE_STOCK_LOG_DETAIL = "/Api/Material/getStockLog";//出入库详细记录
    public static final String OA_WAREHOUSE_CHANGE_LOG_LIST = "/Api/Material/changeLogList";//变更记录；
    public static final String OA_WAREHOUSE_DETAIL_INFO = "/Api/Material/getDepotInfo";//获取仓库信息；
    /**
     * The read counterpart of editMaterial. It has no leading slash, while getDepotInfo just above
     * has one, so the two info paths differ in form as well as in action.
     */
    public static final String OA_GET_WAREHOUSE_GOODS_DETAIL = "Api/Material/getMaterialInfo";
    /**
     * Grouped with the warehouse constants but addresses the "Store/MyStoreGoods" controller, the
     * same one used by UPDATE_GOODS_IMGS, MY_SHOP_DEL_GOODS, MY_SHOP_UPDATE_GOODS and
     * MY_SHOP_GOODES_DETAIL further down, not "Api/Material".
     */
    public static final String RELEASE_GOODS = "Store/MyStoreGoods/createGoods";

    /******
     * 员工考核接口
     */
    public static final String GET_DEPARTMENT_TOTAL = "Api/Calendar/getDepartmentTotal";//获取部门列表
    /**
     * Only this constant and GET_DEPARTMENT_TOTAL use the "Api/Calendar" controller; the constants
     * after the next header move to "Api/Financial".
     */
    public static final String CALENDAR_INDEX = "Api/Calendar/indexCalendar";
    /*绩效分类*/
    public static final String GET_TOTAL_BY_MOUTH = "/Api/Financial/getTotalByMouth";
    /**
     * The monthly and quarterly totals, and the four record paths after them, start with "/",
     * whereas the category paths from ADD_FINANCE_TYPE on do not. Action segments such as
     * getTotalByMouth must be kept letter for letter, since any change of spelling or case gives a
     * different path.
     */
    public static final String GET_TOTAL_BY_QUARTER = "/Api/Financial/getTotalByQuarter";
    public static final String ADD_FINANCIAL_RECORD = "/Api/Financial/addFinancialRecord";//新增财务记录
    public static final String DELETE_FINANCIAL_RECORD = "/Api/Financial/deleteFinancialRecord";//删除财务记录
    public static final String EDIT_FINANCIAL_RECORD = "/Api/Financial/editFinancialRecord";//编辑一条记录
    public static final String GET_FINANCIAL_RECORD_LIST = "/Api/Financial/getFinancialRecordList";//获取数据记录列表
    /**
     * The Financial category actions reuse the Material action names:
     * "Api/Financial/getCategoryList" and "Api/Material/getCategoryList" differ only in the middle
     * segment, so copying a value between blocks without changing that segment points at the other
     * controller.
     */
    public static final String ADD_FINANCE_TYPE = "Api/Financial/addCategory";//新增财务类型
    public static final String EDIT_FINANCE_TYPE = "Api/Financial/editCategory";//编辑财务类型
    public static final String DELETE_FINANCE_TYPE = "Api/Financial/delCategory";//删除财务类型
    public static final String GET_FINANCE_TYPE_LIST = "Api/Financial/getCategoryList";//财务类型列表
    public static final String GET_FINANCIALCHART = "Api/Financial/getFinancialChart";
    /**
     * Placed among the Financial constants, yet its controller is "Api/Analysis", shared with the
     * GET_ANALYSIS_* and SET_ANALYSIS_* paths; its field name and its action
     * getFinancialTotalCategoryList are also spelled differently.
     */
    public static final String GET_FINANCECIALTOTALCATEGORY = "Api/Analysis/getFinancialTotalCategoryList";
    public static final String GET_PRERECORD_LIST = "Api/Financial/getPreRecordList";
    /**
     * The action segment here is getBorrowCategoryList, a list read, although the field name says
     * ADD; choose this constant by its value, and use FINANCIAL_ADDBORROWRECORD for the
     * addBorrowRecord action.
     */
    public static final String FINANCIAL_ADDBORROWCATEGORYRECORD = "Api/Financial/getBorrowCategoryList";
    public static final String FINANCIAL_ADDBORROWRECORD = "Api/Financial/addBorrowRecord";
    public static final String FINANCIAL_ADDPRERECORD = "Api/Financial/addPreRecord";
    public static final String FINANCIAL_CONFIRMRECORD = "Api/Financial/confirmRecord";
    public static final String FINANCIAL_DELETEBORROWRECORD = "Api/Financial/deleteBorrowRecord";
    public static final String FINANCIAL_EDITBORROWRECORD = "Api/Financial/editBorrowRecord";
    public static final String FINANCIAL_EDITPRERECORD = "Api/Financial/editPreRecord";
    /**
     * getAnalysis under "Api/Financial" is a different endpoint from the getFinancialAnalysis
     * action that GET_ANALYSIS_FINANCE_INFO places under "Api/Analysis".
     */
    public static final String FINANCIAL_GETANALYSIS = "Api/Financial/getAnalysis";
    public static final String FINANCIAL_GETBORROWLIST = "Api/Financial/getBorrowList";
    public static final String FINANCIAL_GETTOTALCATEGORY = "Api/Financial/getTotalCategory";
    /*财务报表*/
    public static final String OA_FINANCE_ALL_RECORD_LIST = "Api/Financial/getStatementLogList";
    /**
     * The statement constants all sit under "Api/Financial" with statement-specific actions
     * (editStatement, getStatementInfo, getStatementList, addStatementComment,
     * deleteStatementComment, addStatementLog, getStatementLogList), so none of them equals a
     * record or category path above.
     */
    public static final String OA_FINANCE_EDIT_DETIAL = "Api/Financial/editStatement";
    public static final String OA_FINANCE_REPORT_DELETE_REPLY = "Api/Financial/deleteStatementComment";
    public static final String OA_FINANCE_REPORT_DETAIL = "Api/Financial/getStatementInfo";
    public static final String OA_FINANCE_REPORT_LIST = "Api/Financial/getStatementList";
    public static final String OA_FINANCE_REPORT_REPLY = "Api/Financial/addStatementComment";
    public static final String OA_FINANCE_UPLOG = "Api/Financial/addStatementLog";
    /**
     * 办公系统
     * 部门及成员
     */
    public static final String IS_FRIEND = "Communication/Friends/friendRelation";
    /**
     * First of the bare numeric values: digits only, no slash or module segment, so nothing in the
     * string itself says what it targets. Each such plain digit string parses with
     * Integer.parseInt, whereas the versioned forms later on, such as "/oa/v1.0/1016", would throw
     * NumberFormatException if parsed the same way.
     */
    public static final String MY_FILE_LIST = "1008";
    public static final String OA_DATE_WEEK = "1009";//获取当前日期，周，以及时区；
    public static final String OA_ADD_DEPAETMENT = "1010";//新增部门；
    public static final String OA_EDIT_DEPAETMENT = "1011";//编辑部门，包括部门名称，部门管理员修改；
    public static final String OA_DELETE_DEPAETMENT = "1012";//删除部门
    public static final String OA_DEPARTMENT_LIST = "1013";//公司部门列表；
    /**
     * "1014" is also the value of DEPARTMENT_AND_MEMBER further down. Because both fields hold the
     * same interned string they cannot be told apart at runtime, and they cannot both appear as
     * case labels in one switch, where the compiler rejects duplicate constants.
     */
    public static final String OA_COMMPAN_DEPARTMENT_MEMBER_LIST = "1014";//公司部门人员列表属，包括未分配部门人员
    public static final String NOTICE_LIST = "1015";
    public static final String OA_ADD_MEMBER = "1020";//新增成员
    public static final String OA_EDIT_MEMBER = "1021";//编辑成员，用于修改成员加入到其他部门或成为部门管理员；
    public static final String OA_DELETE_MEMBER = "1022";//删除成员
    public static final String OA_COMPANY_MEMBER_LIST = "1023";//公司员工人员列表页
    public static final String OA_DEPARTMENT_MEMBER_LIST = "1024";//部门成员列表
    public static final String OA_MEMBER_LIST_SEARCH = "1025";//公司员工搜索；
    public static final String GET_ROSTER_NEW_PEOPLE_RED_TAG = "1027";
    /**
     * Path form again inside the numeric block; "Api/Level" is shared only with OA_GET_LEVEL_INFO
     * and OA_GET_DEP_FRO_LEVEL in the archive section.
     */
    public static final String OA_EDIT_LEVEL_MEMBER = "Api/Level/editLevelMembers";// 编辑办公级别下的人；
    public static final String OA_GET_MEMBER_LEVEL = "Api/Level/getMemberLevels";// 个人的办公级别；
    // ***********经营统计****************************************************************
    public static final String GET_SALARY_TOTAL = "Api/Salary/getSalaryDayTotal";//获取工资统计数据；
    /**
     * "Api/Salary" is also used by SET_COMPANY_SALARY further down. The action MemberDaySalary
     * starts with a capital letter, unlike setSalary and setJobAc, and must be kept in that case.
     */
    public static final String SET_SALARY = "Api/Salary/setSalary";
    public static final String SET_MEMBER_SALARY = "Api/Salary/MemberDaySalary";
    public static final String SET_JOB_AC = "Api/Salary/setJobAc";
    public static final String GET_REUSME_LEADERBOARD = "Api/Resume/getHireRankList";//招聘排行榜
    /**
     * Five-digit codes that begin with "1069", which is itself the value of
     * OA_TASK_ATTTENTION_LIST. As strings "1069" is a prefix of "10692", "10693" and "10697", so
     * only whole-string equality separates them; a startsWith test with the four-digit code would
     * match all of them.
     */
    public static final String GET_TASK_STATISTICAL_INDEX = "10692";//任务统计；
    public static final String GET_TASK_LEADERBOARD = "10693";//任务统计排行榜
    public static final String GET_TASK_DONE_OR_NOT = "10697";//完成或者未完成任务、
    /**
     * Codes "1050" to "1058" belong to the announcement constants further down; this "1059" sits
     * next to them numerically but is declared here, so searching the announcement block alone
     * will not find it.
     */
    public static final String GET_ANNOUCEMENT_STATISTICAL_INDEX = "1059";//公告统计
    /**
     * The "Api/Achievements" controller reappears in the task-delay constants and the achievements
     * group further down, where getMemberac, getMemberacinfo and taskDelay live.
     */
    public static final String USER_ACHIEVEMENTS_COUNT = "Api/Achievements/getMemberac_task";
    //文化墙
    public static final String GET_ARCHIVE_APPROVE_LIST = "11500";//档案审批记录
    /**
     * "11500" and "11501" both begin with "1150", the value of OA_PERMISSION_ADD; compared whole
     * they are distinct, but a prefix comparison would not separate them.
     */
    public static final String GET_ARCHIVE_APPROVE_LIST_OTHER = "11501";//档案审批记录（导出）
    /*******************预约面试*********************/
    public static final String MASTER_OPERATION_RECORD = "Member/Member/memberLog";//操作记录；
    /**
     * Query-style form: one index.php script with act and op parameters. The "?" is already
     * present, so extra query parameters must be added with "&", not a second "?". This value is
     * identical to SEND_MESSAGE below.
     */
    public static final String BOOK_APPOINTMENT = "index.php?act=message&op=to_store_message";
    /**
     * Same string as BOOK_APPOINTMENT, so the two names address one endpoint and compare equal
     * with both equals and ==.
     */
    public static final String SEND_MESSAGE = "index.php?act=message&op=to_store_message";
    public static final String LEAVE_MESSAGE_PERSON = "index.php?act=message&op=store_message";
    /**
     * LEAVE_MESSAGE_NEW, LEAVE_MESSAGE_HISTORY and MY_MESSAGE hold the identical op=messageList
     * string; any difference between their results has to come from request parameters, since the
     * addresses are the same.
     */
    public static final String LEAVE_MESSAGE_NEW = "index.php?act=message&op=messageList";
    public static final String LEAVE_MESSAGE_HISTORY = "index.php?act=message&op=messageList";
    public static final String MY_MESSAGE = "index.php?act=message&op=messageList";
    public static final String ORDER_MESSAGE = "index.php?act=message&op=sys_message_list";
    /*获取商家首页*/
    public static final String COMPANY_INDEX_BANNER = "Home/Member/companyIndex_banner";
    /**
     * The "newmobile/..." paths end in ".html", as do GET_INDEX_FUNS, PERSONAL_DATA and
     * EDIT_PERSONAL_DATA; the suffix is part of the path and cannot be dropped without changing
     * the address.
     */
    public static final String GET_ACCOUNT = "newmobile/user/getAcct.html";
    /**
     * The Analysis getters here pair with setters a few constants down: GET_ANALYSIS_SETTING_INFO
     * reads getSwitchInfo and SET_ANALYSIS_SETTING_INFO writes setAnalysisSwitch, so field names
     * and action segments do not correspond word for word.
     */
    public static final String GET_ANALYSIS_NORMAL_INFO = "Api/Analysis/getDailyAnalysis";//获取工资考勤分析数据
    public static final String GET_ANALYSIS_CUSTOME_INFO = "Api/Analysis/getCustomerAnalysis";
    public static final String GET_ANALYSIS_EDUCATION_INFO = "Api/Analysis/getEduAnalysis";
    public static final String GET_ANALYSIS_PURCHASE_INFO = "Api/Analysis/getSupplierAnalysis";
    public static final String GET_ANALYSIS_SETTING_INFO = "Api/Analysis/getSwitchInfo";
    public static final String SET_ANALYSIS_FINACE_CHECK_TYPE = "Api/Analysis/setFinancialCategory";
    public static final String SET_ANALYSIS_PURCHASE_CHECK_TYPE = "Api/Analysis/setSupplierCategory";
    public static final String SET_ANALYSIS_SETTING_INFO = "Api/Analysis/setAnalysisSwitch";
    /**
     * Two families coexist for password work: "Member/Account" paths (vcOldlogin, updatePwd,
     * vcOldpay, updatePayPwd) and query-style member_account ops (modipwd, modipaypwd, and
     * update_pwd, update_pay_pwd in the mine block). They are separate addresses, so a look-alike
     * from the other family is not a drop-in replacement.
     */
    public static final String VERIFY_OLD_LOGIN_PWD = "Member/Account/vcOldlogin";
    public static final String MODIFY_LOGIN_PWD = "Member/Account/updatePwd";
    /**
     * FINDPWD and MODIFY_PASSWORD hold the same op=modipwd string.
     */
    public static final String FINDPWD = "index.php?act=member_account&op=modipwd";
    public static final String MODIFY_PASSWORD = "index.php?act=member_account&op=modipwd";
    public static final String VERIFY_OLD_PAY_PWD = "Member/Account/vcOldpay";
    public static final String MODIFY_PAY_PWD = "Member/Account/updatePayPwd";
    public static final String MODIFY_PAY_PASSWORD = "index.php?act=member_account&op=modipaypwd";
    public static final String GET_SHARE_INFO = "Home/Public/AppShare";
    public static final String MODIFY_AVATAR = "Member/Account/updateAvatar";
    public static final String MODIFY_REAL_AVATAR = "Member/Account/updateRealAvatar";
    public static final String MODIFY_NICKNAME = "Member/Account/updateNickname";
    public static final String MODIFY_SEX = "Member/Account/updateGender";
    public static final String REAL_NAME_AUTH = "Member/Account/memberAuth_new";
    public static final String GET_PRIVACY = "Member/Account/detailPrivate";
    public static final String SET_PRIVACY = "Member/Account/memPrivate";
    public static final String CHECK_TEL_CODE = "Member/Account/vcCheck";
    /**
     * Login also comes in two families: query-style act=login strings (index, vcApply, vcCheck,
     * quicklogin, vcRegCheck) and "Home/Member" paths (login, vcApply, vcCheck, vcRegApply,
     * vcRegCheck). Equal action names under different prefixes are still different endpoints.
     */
    public static final String USER_LOGIN = "index.php?act=login&op=index";
    public static final String QUICK_LOGIN_VCODE = "index.php?act=login&op=vcApply";
    /**
     * Identical to FIND_PWD_VCODE further down; both are act=login&op=vcCheck.
     */
    public static final String QUICK_LOGIN_CHECK = "index.php?act=login&op=vcCheck";
    public static final String QUICK_LOGIN = "index.php?act=login&op=quicklogin";
    public static final String REGISTER = "index.php?act=login&op=vcRegCheck";
    public static final String LOGIN = "Home/Member/login";
    /**
     * Each UMen path has a plain twin: loginUMen beside login, and vcRegCheckUMen beside
     * vcRegCheck. They differ only by that suffix, so a one-word edit moves a call from one to the
     * other.
     */
    public static final String LOGIN_UMEN = "Home/Member/loginUMen";
    public static final String LOGOUT = "Member/Member/logout";
    /**
     * The vcApply action appears under four prefixes in this class: "Home/Member/vcApply" here,
     * "index.php?act=login&op=vcApply", "index.php?act=member_account&op=vcApply" and
     * "Member/Account/vcApply"; each is a distinct address.
     */
    public static final String VC_APPLY = "Home/Member/vcApply";
    public static final String VC_CHECK = "Home/Member/vcCheck";
    public static final String VC_REG_APPLY = "Home/Member/vcRegApply";
    public static final String VC_REG_CHECK = "Home/Member/vcRegCheck";
    public static final String VC_REG_CHECK_UMEN = "Home/Member/vcRegCheckUMen";
    public static final String VERSION = "Home/Public/currentVersion";
    /**
     * The prefix is lowercase "home/public", while VERSION and GET_SHARE_INFO use "Home/Public".
     * Whether the server treats these alike is decided there, so keep each value's case exactly as
     * written.
     */
    public static final String CANCELACCOUT = "home/public/member_token_cancellation";//注销账号
    public static final String AUTH_PERSON = "index.php?act=member_auth&op=memberAuth";
    public static final String AUTH_SHOP_ONE = "index.php?act=store_auth&op=storeAuthStepOne";
    public static final String AUTH_SHOP_SECOND = "index.php?act=store_auth&op=storeAuthStepTwo";
    /*扫码登录*/
    public static final String DO_LOGIN = "Home/Qr/doLogin";
    /**
     * Only this constant and DO_LOGIN use the "Home/Qr" controller.
     */
    public static final String DO_WEB_LOGIN = "Home/Qr/doClickLogin";

    /**
     * The one kind of field here whose value is not a literal. Whether it is inlined into callers
     * like the others depends on AppConfig.SERVER itself being a compile-time constant; if it is
     * not, reading BASE_URL triggers initialisation of this class and copies whatever
     * AppConfig.SERVER holds at that moment.
     */
    public static final String BASE_URL = AppConfig.SERVER;
    /**
     * The class exposes three base addresses but attaches no base to any relative constant, so the
     * base for a given path is chosen where the request is built; adding a path here also means
     * knowing which of the three it belongs under.
     */
    public static final String O_IN_BASE_URL = AppConfig.O_IN_IP_PORT;
    public static final String OA_BASE_URL = AppConfig.OA_IP_PORT;
    /**
     * Shares its value with QUICK_LOGIN_CHECK; TEL_VCODE and the act=login REGISTER value are
     * other ops of the same script.
     */
    public static final String FIND_PWD_VCODE = "index.php?act=login&op=vcCheck";
    public static final String TEL_VCODE = "index.php?act=login&op=vcRegApply";
    public static final String GET_SERCH_HOT_KEY = "index.php?act=search&op=keywords";

    /**
     * The member_account ops vcApply and vcCheck are distinct from the act=login ops of the same
     * name; only the act value separates them.
     */
    public static final String CHANGE_TEL_VCODE = "index.php?act=member_account&op=vcApply";
    public static final String CHANGE_PHONE_CHECK = "index.php?act=member_account&op=vcCheck";
    public static final String GET_MY_PERSON_INFO = "index.php?act=member_account&op=index";
    public static final String GET_PROFILE = "index.php?act=member&op=profile";
    public static final String SET_PROFILE = "index.php?act=member&op=set_profile";
    /**
     * "Member/My" is also the controller for the constellation, weather, calendar and luck-info
     * paths in the live section.
     */
    public static final String MY_INDEX = "Member/My/index";
    /*获取首页数据*/
    public static final String GET_INDEX_FUNS = "newmobile/park/getIndexFuns.html";
    /**
     * The fans add/delete pair and GETFANSLIST share "Member/Member" with the collect and
     * cancel-collect paths, though a header sits between them.
     */
    public static final String ADDFANS = "Member/Member/addFans";
    public static final String DELETEFANS = "Member/Member/deleteFans";
    //加入收藏
    public static final String COLLECT = "Member/Member/addcollect";
    public static final String GETFANSLIST = "Member/Member/getFansList";
    public static final String CANCEL_COLLECT = "Member/Member/delcollect";
    public static final String VERIFY_TEL_CODE = "Member/Account/vccode";
    public static final String GET_MY_PRIVATE_EXCLUSIVE = "index.php?act=my&op=myPrivateService";
    public static final String GET_MY_SERVICE_LIST = "index.php?act=my_service&op=index";
    public static final String GET_MY_ALL_SERVICE = "index.php?act=my&op=storeList";
    //我的车位
    public static final String CAR_PARKING_MINE = "Company/MyStore/mycarList";
    //车位信息
    public static final String CARINFO = "Company/MyStore/carinfo";
    //车位提交
    public static final String CAR_PARKING_TOTAL = "Company/MyStore/addCompanyCarplaces";
    // 车位搜索
    public static final String CAR_PARKING_SEARCH = "Company/MyStore/companycarSearch";
    //车位添加
    public static final String ADD_CAR_PLACES = "Company/MyStore/addMemberCarplaces";
    //车位列表
    public static final String CAR_PLACE_LIST = "Company/MyStore/companycarList";
    //会员级别
    public static final String MEMBER_LEVEL_NEW = "Member/Member/memberLevelNew";
    /*会员级别*/
    public static final String MEMBER_VIP_LIST = "Member/Member/vipList";
    /**
     * CREATE_VIP_ORDER and MEMBER_VIP_LIST use "Member/Member"; the query-style BUY_VIP,
     * BUY_VIP_LIST and VIP_RECHARGE further on are separate endpoints with similar names.
     */
    public static final String CREATE_VIP_ORDER = "Member/Member/orderVIP";
    /**
     * The default address is read through "Member/MemberAddress/getDefaultAddress" here and set
     * through "Member/MemberAddress/setDefaultAddress" further down, besides the query-style
     * set_default op below.
     */
    public static final String GET_DEFAULT_ADDR = "Member/MemberAddress/getDefaultAddress";
    public static final String GET_ADDR_LIST = "index.php?act=member_address&op=address_list";
    public static final String SET_DEFAULT_ADDR = "index.php?act=member_address&op=set_default";
    /**
     * The favorites ops share act=member_favorites: favorites_add and favorites_del target goods,
     * favorites_store_add and favorites_store_del target shops, so only the op value tells goods
     * from shops.
     */
    public static final String ADD_FAVORITE_GOODS = "index.php?act=member_favorites&op=favorites_add";
    public static final String CANCLE_FAVORITE_GOODS = "index.php?act=member_favorites&op=favorites_del";
    public static final String ADD_FAVORITE_SHOP = "index.php?act=member_favorites&op=favorites_store_add";
    public static final String CANCLE_FAVORITE_SHOP = "index.php?act=member_favorites&op=favorites_store_del";
    /**
     * A query template with eight brace tokens, from {lat} to {area_id}. Braces are not permitted
     * unencoded in a URI, so the string is usable only after each token is replaced; substituting
     * 2 for {pagenum}, for example, yields "...&pagenum=2&...". The key long is filled by the
     * token {lon}, so substitution has to go by token name, not key name.
     */
    public static final String GET_NEARBY_SHOP_LIST = "index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}&area_id={area_id}";
    /**
     * Two brace tokens, {store_id} and {gc_id}, each to be replaced before use; unlike the nearby
     * template this one has no paging token.
     */
    public static final String GET_GOODS_LIST = "index.php?act=store&op=goods_list&store_id={store_id}&gc_id={gc_id}";
    public static final String GET_GOODS_DETAIL = "index.php?act=store&op=goods_detail";
    public static final String GET_SHOP_DETAIL = "index.php?act=store&op=index";
    /**
     * The goodsList action exists under "Company/Store" here and "Store/Store" in the next
     * constant; only the first segment separates them.
     */
    public static final String GET_COMPANY_GOODS_LIST = "Company/Store/goodsList";//商品
    public static final String GET_CITY_GOODS_LIST = "Store/Store/goodsList";
    public static final String GET_COMPANY_CLASS = "Company/MyStore/companyClass";//获取商品分类
    public static final String COMPANY_MEMBER_TYPE = "Store/Store/company_member_type";

    public static final String GET_MY_QR = "Member/Spread/index";
    public static final String GET_MY_BUSSINESS_LIST = "Api/Customer/getMyBusinessList";
    /**
     * HEADFILEUPLOAD and MODIFY_NICK_NAME hold the same op=update_account string.
     */
    public static final String HEADFILEUPLOAD = "index.php?act=member_account&op=update_account";
    public static final String MODIFY_NICK_NAME = "index.php?act=member_account&op=update_account";
    public static final String GET_MY_COLLECTION_LIST = "Member/Member/mycollect";
    //我的钱包
    public static final String GET_MY_WALLET_CASH = "index.php?act=member_wallet&op=index";
    /**
     * Wallet paths come as "Member/MemberWallet" (index, cashLog, transfer, withdraw) and as
     * query-style member_wallet ops (index, cash_full_log, withdraw); WALLET_WITHDRAW and
     * WALLET_WITHDRAWAL in the mine block are one of each.
     */
    public static final String GET_WALLET = "Member/MemberWallet/index";
    public static final String GET_WALLET_ACCOUNT_DETAIL = "Member/MemberWallet/cashLog";
    /**
     * The "Store/MemberBuy" controller covers cart, orderConfirm and recharge here, and cashPay
     * and buy in the city-order group.
     */
    public static final String CART_STARTING_PRICE = "Store/MemberBuy/cart";
    public static final String ADD_CART = "index.php?act=member_cart&op=cart_add";
    public static final String GET_CART_LIST = "index.php?act=member_cart&op=index";
    public static final String PAY_ORDER = "index.php?act=member_pay&op=index";
    public static final String ORDER_CONFIRM = "Store/MemberBuy/orderConfirm";
    public static final String RECHARGE = "Store/MemberBuy/recharge";
    /**
     * Article management under "News/MyNewsArticle" and news-page management under "News/MyNews"
     * use parallel action names, such as updateArticleImgs and updateNewsImgs; the controller
     * segment decides which is addressed.
     */
    public static final String ADD_CLASS = "News/MyNewsArticle/addClass";//添加资讯分类
    public static final String DEL_CLASS = "News/MyNewsArticle/delClass";//删除资讯分类
    public static final String EDIT_CLASS = "News/MyNewsArticle/editClass";//编辑资讯分类
    public static final String ARTICLE_LIST = "News/MyNewsArticle/articleList";//资讯列表
    public static final String CLASS_LIST = "News/MyNewsArticle/classList";//资讯分类列表
    public static final String ARTICLE_DETAIL = "News/MyNewsArticle/articleDetail";//资讯详情
    public static final String CREATE_ARTICLE = "News/MyNewsArticle/createArticle";//发布资讯
    public static final String UPDATE_ARTICLE = "News/MyNewsArticle/updateArticle";//资讯编辑
    public static final String UPDATE_ARTICLE_IMGS = "News/MyNewsArticle/updateArticleImgs";//编辑资讯封面图
    public static final String REMOVE_ARTICLE_IMG = "News/MyNewsArticle/removeArticleImg";//删除资讯封面
    public static final String MY_NEWS_UPLOAD = "News/MyNewsArticle/uploadPhotos";//资讯图片上传;
    public static final String CHECK_NEWS_NAME = "News/MyNews/checkNewsName";//新闻资讯名称验证
    public static final String NEWS_HOME_PAGE = "News/MyNews/index";//新闻资讯主页
    public static final String NEWS_DETAIL = "News/MyNews/newsDetail";//新闻主页详情
    public static final String NEWS_LIST = "News/MyNews/newsList";//新闻主页列表;
    public static final String CREATE_NEWS = "News/MyNews/createNews";//新闻主页新建
    public static final String UPDATE_NEWS = "News/MyNews/updateNews";//新闻主页编辑
    public static final String UPDATE_NEWS_IMGS = "News/MyNews/updateNewsImgs";//编辑新闻封面图
    public static final String REMOVE_NEWS_IMG = "News/MyNews/removeNewsImg";//删除封面图
    public static final String UPDATA_NEWS_STATUS = "News/MyNews/updateNewsStatus";//修改公司新闻状态
    /*客户端资讯*/
    public static final String CLIENT_NEWS_ALL_COMMENTS_LIST = "News/NewsArticle/moreComment";
    /**
     * The client-side reads and likes use "News/NewsArticle", a third News controller; cancelzan
     * and clickzan form a pair under it.
     */
    public static final String CLIENT_NEWS_ARTICLE_CANCELZAN = "News/NewsArticle/cancelzan";
    public static final String CLIENT_NEWS_ARTICLE_CLICKZAN = "News/NewsArticle/clickzan";
    public static final String CLIENT_NEWS_ARTICLE_DETAIL = "News/NewsArticle/articleDetail";
    public static final String CLIENT_NEWS_DESK_DETAIL = "News/NewsArticle/news";
    public static final String CLIENT_NEWS_DESK_LIST = "News/NewsArticle/newsList";
    public static final String CLIENT_NEWS_DESK_NEWS_DETAIL = "News/NewsArticle/newsDetail";
    public static final String CLIENT_NEWS_LIST = "News/NewsArticle/articleList";
    public static final String CLIENT_NEWS_RELESE_COMMENT = "News/NewsArticle/articleComment";
    /**
     * Creation paths differ by module: createCompany under "Company/MyStore", and createStore
     * under both "Orgnize/MyStore" and "Store/MyStore", where CREATE_COMMUNITY and CREATE_SHOP
     * differ only in the first segment.
     */
    public static final String CREATE_COMPANY = "Company/MyStore/createCompany";//添加入职
    public static final String UPDATE_COMPANY = "Company/MyStore/updateStore";//企业编辑
    public static final String UPDATE_COMPANY_STATUS = "Company/MyStore/updateStoreStatus";
    public static final String COMPANY_INDES = "Company/MyStore/index";
    public static final String OA_COMPANY_EMPLOYEE_LOCATION = "Company/MyStore/getEmployeesLocation";
    public static final String OA_COMPANY_EMPLOYEE_MEMBER_LIST = "Company/MyStore/getLocationMemberList";
    public static final String OA_COMPANY_VIEW_RECORD = "Company/MyStore/getInterviewMemberList";
    public static final String GET_OUTMEMBER_LIST = "Company/MyStore/getOutMemberList";
    public static final String GET_OUTMEMBER_RECORD = "Company/MyStore/getOutMemberRecordInfo";
    public static final String CREATE_COMMUNITY = "Orgnize/MyStore/createStore";//社区创建
    public static final String CREATE_SHOP = "Store/MyStore/createStore";//创建店铺
    public static final String ADD_CARD = "Store/MyStoreCards/addCard";//添加member_caerd

    //我的店铺
    public static final String GET_MYSTORE_LIST = "Member/Member/openList";
    /**
     * openList exists under both "Member/Member" and "Communication/Moments"; the two constants
     * are distinct addresses.
     */
    public static final String GET_MOMENTS_MYSTORE_LIST = "Communication/Moments/openList";
    public static final String GET_MY_WALLET_CASH_DEAL = "index.php?act=member_wallet&op=cash_full_log";
    public static final String GET_NEARBY_ORGNIZATION_LIST = "City/Nearby/orgnization";//企业商会
    public static final String ADD_ALBUM = "Communication/Album/addAlbum";//添加相册
    /***************/
    public static final String EDITE_ALBUM = "Communication/Album/editAlbum";//编辑相册
    public static final String GET_MY_ORDER = "index.php?act=member_order&op=order_list";
    public static final String GET_GOOD_FRIEND_LIST = "Communication/Friends/friendList";
    public static final String GET_STRANGER_LIST = "Communication/Friends/strangerList";
    public static final String GET_MY_GOODS_FAVORITE = "index.php?act=member_favorites&op=favorites_list";
    public static final String GET_MY_SHOP_FAVORITE = "index.php?act=member_favorites&op=favorites_store_list";
    public static final String GET_MY_INDEX = "index.php?act=my&op=index";
    public static final String GET_MY_PRIVATE_SERVICE_DETAIL = "index.php?act=my&op=storeDetail";
    public static final String LOCK_MY_SERVICE = "index.php?act=my&op=lockService";
    public static final String UNLOCK_MY_SERVICE = "index.php?act=my&op=unlockService";
    public static final String MY_SERVICE_EXPRESS = "index.php?act=express&op=index";
    public static final String MY_SERVICE_POLICE = "index.php?act=police&op=index";
    public static final String GET_KEYWORD_LIST = "City/Search/index";
    public static final String MAIN_SEARCH_KEYWORD = "City/Search/searchRcmoments";//首页搜索接口；
    /**
     * First of many "YSY/MemberLapp" paths; the camera and home constants in the live section
     * share this prefix and vary in the action segment.
     */
    public static final String GET_LIVE_VIDEO_INFO = "YSY/MemberLapp/Direct_seeding_open";
    public static final String GET_CITY_SELECT = "Member/MemberAddress/areaList";
    /**
     * Path-style address management lives under "Member/MemberAddress" (addressAdd, addressList,
     * addressDel, addressEdit, setDefaultAddress), separate from the query-style member_address
     * ops.
     */
    public static final String ADD_NEW_ADDRESS = "Member/MemberAddress/addressAdd";
    public static final String GET_CITY_MY_ADDRESS = "Member/MemberAddress/addressList";
    public static final String DELE_ADDRESS = "Member/MemberAddress/addressDel";
    public static final String SET_DEFAULT_MOMENT_STORE = "Communication/Meminfo/workInMomentsSet";
    /***************/
    public static final String EDIT_ADDRESS = "Member/MemberAddress/addressEdit";
    public static final String SET_DEFAULT_ADDRESS = "Member/MemberAddress/setDefaultAddress";
    public static final String GET_CITY_INDEX = "City/Index/index";
    public static final String GET_CITY_LIST = "City/Index/city";
    //城市管家
    public static final String GET_OA_COMPANY_DETAIL = "Store/Store/index";
    public static final String CREATE_ORDER = "index.php?act=member_buy&op=buy";
    public static final String GET_OTHER_MOMENT = "Communication/Moments/otherMoments";
    /**
     * The momentDetail_new action also appears under "Home/Member" as HDHOT_BOWEN_DETAIL_UNLOGIN,
     * while GET_MOMENTS_DETAIL uses "Communication/Moments/momentDetail/" without the suffix;
     * these are three different strings.
     */
    public static final String MOMENTDETAIL_NEW = "Communication/Moments/momentDetail_new";
    public static final String RELEASE_MOMENTS = "Communication/Moments/AddMoments";
    public static final String FILEUPLOAD = "Communication/Moments/uploadPhotos";
    public static final String GET_RC_GROUP_INFO = "Communication/Group/groupDetail";
    /**
     * Same value as ADD_LIKES in the chat section, and MOMENT_REMOVE_LIKE below equals
     * REMOVE_LIKES there.
     */
    public static final String MOMENT_LIKE = "Communication/Moments/addLikes";
    public static final String MOMENT_SON_LIKE = "Communication/Moments/addReplayLikes";
    public static final String MOMENT_REMOVE_LIKE = "Communication/Moments/removeLikes";
    public static final String MOMENT_SON_REMOVE_LIKE = "Communication/Moments/removeReplayLikes";
    public static final String MY_COLLETE_M_LIST = "Communication/Moments/memberCollectionList";
    public static final String MOMENT_COLLECTION = "Communication/Moments/addCollection";
    public static final String MOMENT_REMOVE_COLLECTION = "Communication/Moments/removeCollection";
    /**
     * ATTENTION_BOWEN and MY_FOLLOW_MOMENTS hold the same myFollowMoments path.
     */
    public static final String ATTENTION_BOWEN = "Communication/Moments/myFollowMoments";
    public static final String MY_FOLLOW_MOMENTS = "Communication/Moments/myFollowMoments";
    public static final String ADD_MOMENT_REPLY = "Communication/Moments/addMomentsReply";
    public static final String DELE_MOMENT_REPLY = "Communication/Moments/removeMomentsReply";
    public static final String DELE_MOMENT = "Communication/Moments/removeMoments";
    public static final String MEMBER_MOMENTS_LIST = "Communication/Moments/member_momentsList";
    public static final String MEMBER_MOMENT_SET = "Communication/Index/member_momentSet";
    public static final String SET_MOMENT_BG = "Communication/Moments/momentCover";
    public static final String REMOVE_MOMENTS_LIST_NEWS = "Communication/Moments/removeMomentsReplyLogList";
    /**
     * Ends with "/", as does GET_MOMENTS_DETAIL, so text appended directly becomes a new path
     * segment; appending "?x=1" instead gives "momentsReplayLogList/?x=1".
     */
    public static final String GET_MOMENTS_LIST_NEWS = "Communication/Moments/momentsReplayLogList/";
    public static final String GET_ONLINE_BOOK_TIME = "index.php?act=store&op=order_time";
    public static final String BUY_VIP = "index.php?act=member_buy&op=vip_buy";
    public static final String BUY_VIP_LIST = "index.php?act=store&op=vip_goods";
    public static final String VIP_RECHARGE = "index.php?act=member_buy&op=recharge";
    /**
     * A numeric value among paths; it belongs with the five-digit codes beginning "1149" in the
     * approval block, all of which prefix-match APPROVE_SEND_TRACK ("1149").
     */
    public static final String GET_APPROVE_NEW_MSG = "11495";
    //获取未保存公司的cars
    public static final String COMPANYINDEX_ATX_UNLOGIN = "Home/Member/companyIndex_atx";
    //获取已保存公司cars
    public static final String COMPANYINDEX_ATX = "Company/MyStore/companyIndex_atx";
    /**
     * get_rm_list exists under "Home/Member" here and "City/Nearby" as DZ_BOWEN; other Home/Member
     * versus City/Nearby pairs follow the same pattern further down.
     */
    public static final String GET_RM_LIST = "Home/Member/get_rm_list";
    /**
     * "Communication/TreasurePacket" is a separate controller from "Communication/RedPacket",
     * which the red-packet constants near the end use.
     */
    public static final String GET_DISCOVER_MY_SEND_TREASURE = "Communication/TreasurePacket/treasureOutList";//发出去的红包；
    public static final String GET_DISCOVER_MY_GET_TREASURE = "Communication/TreasurePacket/treasureInList";//收到的红包
    public static final String GET_DISCOVER_REPLY_LIST = "Communication/Index/getBoardList";
    public static final String GET_DISCOVER_CHANGETIME = "Company/MyStore/changetime";
    public static final String SEND_DISCOVER_REPLY = "Communication/Index/addNearbyBoard";
    public static final String GET_DISCOVER_TREASURE = "Communication/TreasurePacket/treasureAccept";//抢红包
    public static final String SEND_DISCOVER_TREASURE = "Communication/TreasurePacket/treasureAdd";//发红包
    /**
     * The message-box getters split by kind (get_taskmessage, get_rcmomentmessage,
     * get_workmessage, get_ordermessage), and of these four kinds only the moment and work kinds
     * have a set_..._read path here.
     */
    public static final String MESSAGE_BOX = "Communication/Message/get_taskmessage";//消息盒子展示
    public static final String MESSAGE_BOX_BUSINESS_REPLAY = "Communication/Message/ReplyMessageList";//业绩回复：
    public static final String MESSAGE_BOX_CLEAR_MESSAGE_BOX = "Communication/Message/clearMsgBox";
    public static final String MESSAGE_BOX_COMMENT_MESSAGE = "Communication/Message/commentMessageList";
    public static final String MESSAGE_BOX_DELIVERY_NOTICE = "Communication/Message/deliveryMessageList";//发货通知
    public static final String MESSAGE_BOX_REFUNDED_NOTICE = "Communication/Message/drawbackMessageList";//已退款通知
    public static final String MESSAGE_BOX_CONFIRM_MESSAGE = "Communication/Message/receiptConfirmMessageList";//买家确认收货通知
    public static final String MESSAGE_BOX_REFUND_REASON = "Communication/Message/drawbackApplyMessageList";//退款原因；
    /**
     * "1163" and "1164" continue the "1160" to "1162" codes of the permission block, though
     * declared here among path constants.
     */
    public static final String MESSAGE_BOX_SYSTEM_ANNO = "1163";
    public static final String BOX_OA_LOG_LIST = "1164";
    public static final String HD_MESSAGE_BOX = "Communication/Message/get_rcmomentmessage";
    public static final String WORK_MESSAGE_BOX = "Communication/Message/get_workmessage";
    public static final String ORDER_MESSAGE_BOX = "Communication/Message/get_ordermessage";
    public static final String SET_RCOMMENT_MESSAGE_READ = "Communication/Message/set_rcmomentmessage_read";
    public static final String SET_WORK_MESSAGE_READ = "Communication/Message/set_workmessage_read";
    public static final String MESSAGE_INVITE_AUTH = "Communication/Message/inviteAuth";
    public static final String COMMUNICATION_MOMENT_NEWS_MESSAGE = "Communication/Meminfo/momentsList";
    /**
     * Already carries "?new=1", so further parameters must be joined with "&"; the plain workList
     * path without the parameter is GET_MY_WORK_LIST below.
     */
    public static final String COMMUNICATION_WORK_NEWS_MESSAGE = "Communication/Meminfo/workList?new=1";
    public static final String MASTER_INDEX_INFO = "Communication/Meminfo/showInControl";//主页展示
    public static final String MASTER_SET_INDEX_INFO = "Communication/Meminfo/setInControl";//设置主页展示
    public static final String GET_COMPANY_DETAIL = "Company/MyStore/storeDetail";
    public static final String GET_MY_WORK_LIST = "Communication/Meminfo/workList";
    public static final String GET_DISCOVER_TREASURE_DETAIL = "Communication/TreasurePacket/treasureInfo";
    /**
     * MEMBER_LEVEL uses memberLevel, and MEMBER_LEVEL_NEW above uses memberLevelNew; both live
     * under "Member/Member".
     */
    public static final String MEMBER_LEVEL = "Member/Member/memberLevel";
    public static final String MEMBER_PRIVILEGE_DETAIL = "Member/Member/memberVIP";
    /**
     * Bond paths under "Store/MyStoreBond": bond and addbond here, outbond as OUT_BOND in the mine
     * block.
     */
    public static final String GET_BOND = "Store/MyStoreBond/bond";
    public static final String ADD_BOND = "Store/MyStoreBond/addbond";
    public static final String GET_COUNT_MESSAGE = "Communication/Message/get_count_newmessage";
    /**
     * An "Api/Financial" path declared outside the finance block, between the message and combo
     * constants.
     */
    public static final String  GET_YEARLIST = "Api/Financial/getYearList";
    /*检测用户是否免费用户*/
    public static final String  CHECKFEEUSE = "Api/Combo/checkFreeUse";
    /*是否注册云视照*/
    public static final String  PHONE_STATUS = "Home/Member/phoneStatus";
    /**
     * The "Api/Combo" paths cover free-use checks, free-company creation, package amounts, orders,
     * renewals and extensions; amount and order paths come in matching pairs for new
     * (getComboAmount, buyCombo), renewed and extended packages.
     */
    public static final String  CREATE_FEE_COMPANY = "Api/Combo/createFreeCompany";
    /*套餐*/
    public static final String  MINE_PACKAGE_GET_LIST = "Api/Combo/getComboList";
    public static final String  MINE_PACKAGE_GET_AMOUNT = "Api/Combo/getComboAmount";
    public static final String  MINE_PACKAGE_GET_PAYORDER = "Api/Combo/buyCombo";
    /**
     * RenewComboOrder begins with a capital letter, unlike the other Combo actions; keep that
     * case.
     */
    public static final String  MINE_PACKAGE_GET_RENEW_PAYORDER = "Api/Combo/RenewComboOrder";
    public static final String  MINE_RENEW_PACKAGE_CHECK_COMBO = "Api/Combo/checkCombo";
    public static final String  MINE_RENEW_PACKAGE_GET_AMOUNT = "Api/Combo/getRenewComboAmount";
    public static final String  MINE_EXPANSION_PACKAGE_GET_AMOUNT = "Api/Combo/getExtendAmount";
    public static final String  MINE_EXPANSION_PACKAGE_GET_PAYORDER = "Api/Combo/getExtendComboOrder";
    public static final String  MINE_PAYID_ALL_PACKAGE = "Api/Combo/getBuyComboList";
    public static final String  MINE_PAYID_ALL_PACKAGE_COUNT = "Api/Combo/getMyComboCount";
    public static final String  OA_GET_NEW_BUY_COMBO_LIST = "Api/Combo/getNewBuyComboList";
    /*注册融云*/
    public static final String  GET_RONG_TOKEN = "Communication/Index/getToken";
    /**
     * Health paths use "Api/Healthy": today, history, monthly and detail reads, plus
     * setHealthRecord for writes.
     */
    public static final String GET_HEALTH_TO_DAY_TOTAL = "Api/Healthy/getHealthTodayTotal";//获取当天健康档案、
    public static final String GET_HEALTH_HISTORY_TOTAL = "Api/Healthy/getHealthHistoryTotal";//获取健康历史档案
    public static final String SET_HEALTHRE_CORD = "Api/Healthy/setHealthRecord";// 添加健康档案记录
    public static final String GET_HEALTH_RECORD_INFO = "Api/Healthy/getHealthRecordInfo";// 健康管理记录详情
    public static final String GET_HEALTH_MOUTHRE_CORD = "Api/Healthy/getHealthMouthRecord"; //获取每月的健康档案
    /*关键词搜索*/
    public static final String  SEARCH_KEYWORD = "City/Search/search";
    public static final String  SEARCH_GOODS = "City/Search/searchGoods";
    public static final String  SEARCH_NEWS = "City/Search/searchNews";
    /**
     * Same value as MAIN_SEARCH_KEYWORD; the other search actions here, search, searchGoods and
     * searchNews, are distinct.
     */
    public static final String  SEARCH_RCMOMENTS = "City/Search/searchRcmoments";
    /*个人中心*/
    public static final String  PERSONAL_DATA = "newmobile/user/index.html";
    /*编辑个人信息*/
    public static final String  EDIT_PERSONAL_DATA = "newmobile/user/edit.html";
    /*直播*/
    public static final String  GET_RONG_PERSON_SETTING = "Index/memberSetInfo";
    /**
     * Only two segments, "Index" and "memberSet", unlike the three-segment paths around it;
     * GET_RONG_PERSON_SETTING just above has the same shape.
     */
    public static final String  SET_RONG_PERSON_SAFE = "Index/memberSet";
    /**
     * Token and SMS-code requests for cameras share "YSY/MemberLapp" with the device and home
     * actions below.
     */
    public static final String  GET_CAMERA_TOKEN = "YSY/MemberLapp/phone_access";
    public static final String  GET_CAMERA_SMSCODE = "YSY/MemberLapp/phone_smsCode";
    public static final String  GET_CAMERA_DEVICES_LIST = "YSY/MemberLapp/DeviceList";
    public static final String  SET_USER_CONSTELLATION = "Member/My/setConstellation";
    public static final String  GET_HOME_WEATHER = "Member/My/getWeather";
    public static final String  GET_HOME_CALENDAR = "Member/My/getCalendar";
    public static final String  GET_HOME_CONSTELLATION = "Member/My/getConstellationList";
    public static final String  GET_HOME_STARS = "Member/My/getLuckInfo";
    public static final String  GET_EDIT_HOME_INDEX = "YSY/MemberLapp/Home_edit";
    public static final String  DEVICE_SET = "YSY/MemberLapp/Device_set";
    public static final String  DELETE_DEVICES_REPLY = "YSY/MemberLapp/DeviceReplyDel";
    public static final String  GET_HOME_COMMENT_LIST = "YSY/MemberLapp/Home_comment_list";
    public static final String  SEND_HOME_COMMENT_MESSAGE = "YSY/MemberLapp/Home_comment";
    public static final String  VERIFY_CAMERA_PASSWORD = "YSY/MemberLapp/Device_check_password";
    public static final String  GET_HOME_PEOPLE_LIST = "YSY/MemberLapp/Home_member_list";
    public static final String  CREATE_MINE_HOME = "YSY/MemberLapp/Home_create";
    public static final String  GET_CAMERA_BIND_SERVICE = "YSY/MemberLapp/phone_openYSService";
    public static final String  GET_RC_INFO = "Communication/Index/userInfo";
    /**
     * Home comments use Home_comment_list, Home_comment and Home_comment_del, while device replies
     * use DeviceReply, Decice_infolist and DeviceReplyDel; the two sets are not interchangeable.
     */
    public static final String  DELETE_HOME_REPLY = "YSY/MemberLapp/Home_comment_del";
    /*云视音启动接口*/
    public static final String  GET_CAMERA_OPEN_OR_CLOSE = "YSY/MemberLapp/Device_set_channelno_switch";
    /**
     * The device actions mostly start Device_set_ or Device_, and several differ by one word
     * (Device_set_share against Device_set_channelnoshare, Device_set_name against
     * Device_set_channelnoname), so read the whole action segment when choosing.
     */
    public static final String  GET_CAMERA_OPEN_SHARE = "YSY/MemberLapp/Device_company_show";
    public static final String  GET_CAMERA_PRIVATE_LIST = "YSY/MemberLapp/Mine_list";
    public static final String  GET_CAMERA_PRIVATE_TO_SHARE = "YSY/MemberLapp/Device_set_share";
    public static final String  GET_CAMERA_CHANNEL_PRIVATE_TO_SHARE = "YSY/MemberLapp/Device_set_channelnoshare";
    public static final String  GET_CAMERA_USER_ADD_FRIENDS = "YSY/MemberLapp/Device_share_member_update";
    public static final String  GET_CAMERA_WORK_LIST = "YSY/MemberLapp/Work_list";
    public static final String  GET_CAMERA_ATTENTION_LIST = "YSY/MemberLapp/Follow_list";
    public static final String  GET_CAMERA_REPLY_INFO = "YSY/MemberLapp/Decice_infolist";
    public static final String  GET_CAMERA_LABLE_LIST = "YSY/MemberLapp/Device_label";
    public static final String  GET_CAMERA_ADD_OR_CANCEL_FOLLOW = "YSY/MemberLapp/Device_follow";
    public static final String  SEND_CAMERA_CODE_INFO = "YSY/MemberLapp/Device_set_sort";
    public static final String  CHANGE_CAMERA_NAME = "YSY/MemberLapp/Device_set_name";
    public static final String  SEND_CAMERA_ATTENTION_INFO = "YSY/MemberLapp/Device_set_like";
    public static final String  SEND_CAMERA_POLICE = "YSY/MemberLapp/Device_alarm";
    public static final String  ADD_CAMERA_DEVICES = "YSY/MemberLapp/DeviceAdd";
    public static final String  DELETE_CAMERA_DEVICES = "YSY/MemberLapp/DeviceDel";
    public static final String  UPLOAD_CAMERA_PREVIEW_PIC = "YSY/MemberLapp/Device_set_picture";
    public static final String  CHANGE_CAMERA_CHANNEL_NAME = "YSY/MemberLapp/Device_set_channelnoname";
    public static final String  CHANGE_CAMERA_ONE_KEY_PICK_PIC = "YSY/MemberLapp/Device_capture";
    public static final String  SEND_CAMERA_ENTRY_PASSWORD = "YSY/MemberLapp/Device_set_password";
    public static final String  SEND_CAMERA_ENTRY_TYPE = "YSY/MemberLapp/Device_set_lock";
    public static final String  SEND_CAMERA_OPEN_SHARE = "YSY/MemberLapp/Device_company";
    public static final String  SEND_CAMERA_REPLY_INFO = "YSY/MemberLapp/DeviceReply";
    /*测评*/
    public static final String  GET_ANALYSIS_MANAGE_INFO = "Api/Analysis/getManageAnalysis";
    /**
     * Lowercase path under "oss"; no other constant uses that prefix.
     */
    public static final String  VEDIO_UPLOAD = "oss/movie/upload_more";

    /************* 库存 */
    public static final String UPDATE_GOODS_IMGS = "Store/MyStoreGoods/updateGoodsImgs";//商品相册


   /************** 商家中心 */
   public static final String MESSAGE_BOX_GET_ORDER_MESSAGE_LIST = "Communication/Message/newOrderMessageList";//新订单消息
    /**
     * "Oa/OaMsg/send" is the only "Oa/OaMsg" path; the attachment and photo paths use
     * "Oa/OaAttach" and "Oa/OaPhoto".
     */
    public static final String MESSAGE_BOX_GET_OA_MESSAGE_LIST = "Oa/OaMsg/send";//更多消息
    public static final String MESSAGE_BOX_SETTING_DETAIL = "Communication/Message/getMessageSet";// 获取消息设置详情
    public static final String  UPDATE_MESSAGE_BOX_SETTING_DETAIL = "Communication/Message/messageSet";//修改消息设置
    /**
     * Seller order handling exists both as query-style mystore_order ops and as
     * "Store/MyStoreOrder" paths (orderList, orderDetail, updateOrder); GET_ORDER_UNREADNUM uses
     * "Store/MemberOrder" while GET_SELLER_ORDER_UNREADNUM uses "Store/MyStoreOrder".
     */
    public static final String  GET_MY_SHOP_ORDER_MANAGE = "index.php?act=mystore_order&op=order_list";
    public static final String  MY_SHOP_ORDER_CANCEL = "index.php?act=mystore_order&op=update_order";
    public static final String  GET_ORDER_UNREADNUM = "Store/MemberOrder/getMyOrderMessageTotal";
    public static final String  GET_SELLER_ORDER_UNREADNUM = "Store/MyStoreOrder/getSellerOrderMessageTotal";
    public static final String  GET_MY_SHOP_ALL_ORDER = "Store/MyStoreOrder/orderList";
    public static final String  GET_ORDER_DETAIL = "Store/MyStoreOrder/orderDetail";
    public static final String  MY_SHOP_UPDATE_ORDER_STATUS = "Store/MyStoreOrder/updateOrder";
    public static final String  GET_MY_SHOP_LIST = "index.php?act=my_store&op=store_list";
    public static final String  EDIT_SHOP = "index.php?act=my_store&op=update_store";
    public static final String  GET_MY_SHOP_GOODS_LIST = "index.php?act=mystore_goods&op=index";
    /**
     * Goods classes: the top-level list is a query-style op, while the per-shop class list and its
     * add, update and remove are "Store/MyStoreGoods" paths.
     */
    public static final String  GET_MY_SHOP_TOP_GOODS_TYPE = "index.php?act=mystore_goods&op=class_list";
    public static final String  GET_MY_SHOP_GOODS_TYPE = "Store/MyStoreGoods/goodsClassList";
    public static final String  ADD_GOODS_TYPE = "Store/MyStoreGoods/addGoodsClass";
    public static final String  MODIFY_GOODS_TYPE = "Store/MyStoreGoods/updateGoodsClass";
    public static final String  DEL_GOODS_TYPE = "Store/MyStoreGoods/removeGoodsClass";
    public static final String  MY_SHOP_DEL_GOODS = "Store/MyStoreGoods/removeGoods";
    public static final String  MY_SHOP_UPDATE_GOODS = "Store/MyStoreGoods/updateGoods";
    /**
     * Price items (addItem, editItem, delItem) and the activity actions share "Store/MyStore" with
     * the shop detail, upload and area paths.
     */
    public static final String  MY_SHOP_ADD_PRICE = "Store/MyStore/addItem";
    public static final String  MY_SHOP_EDIT_PRICE = "Store/MyStore/editItem";
    public static final String  MY_SHOP_DELE_PRICE = "Store/MyStore/delItem";
    public static final String  MY_SHOP_CURSOR_IS_ACTIVITY = "Store/MyStore/isActivity";
    public static final String  MY_SHOP_EDIT_ACTIVITY = "Store/MyStore/editActivity";
    public static final String  MY_SHOP_MONEY_MANAGEMENT = "Store/MyStoreBill/billList";
    public static final String  GET_SHOP_COMMENT_LIST = "Store/MyStoreComment/commentList";
    public static final String  MY_SHOP_REPLY_COMMENT = "Store/MyStoreComment/commentReply";
    public static final String  MY_SHOP_BUYYER_REPLY_COMMENT = "Store/Comment/commentReply";
    public static final String  MY_SHOP_UPLOAD = "Store/MyStore/uploadPhotos";
    public static final String  MY_STORE_DETAIL = "Store/MyStore/storeDetail";
    public static final String  UPDATE_STORE_IMGS = "Store/MyStore/updateStoreImgs";
    public static final String  GET_SHOP_AREA = "Store/MyStore/getArea";
    public static final String  GET_SHOP_MEMBER_LIST = "Store/MyStore/getStoreMemberList";
    /**
     * Starts with "/", unlike the other "Store/MyStore" paths here.
     */
    public static final String  OA_SHOP_MANAGER_COUNT = "/Store/MyStore/storeRedTotal";
    /**
     * The QR status check and confirm are two ops of the same mystore_qr act.
     */
    public static final String  CHECK_QR = "index.php?act=mystore_qr&op=qr_status";
    public static final String  SURE_QR = "index.php?act=mystore_qr&op=qr_check";
    /*城市中心老店链上*/
    public static final String  GET_ORDER_LIST = "Store/MemberOrder/orderList";
    /**
     * Buyer-side orders use "Store/MemberOrder" (orderList, orderDetail, updateOrder, commentAdd,
     * drawbackApply), repeating the seller-side "Store/MyStoreOrder" action names for list, detail
     * and update.
     */
    public static final String  GET_CITY_ORDER_DETAIL = "Store/MemberOrder/orderDetail";
    public static final String  CITY_CASH_PAY = "Store/MemberBuy/cashPay";
    public static final String  CITY_UPDATE_ORDER = "Store/MemberOrder/updateOrder";
    public static final String  MEMBER_BUY = "Store/MemberBuy/buy";
    public static final String  CITY_GET_MY_MEMBER_CARDS = "Member/Member/membercard";
    public static final String  CITY_NEWS_COMMENT_RELEASE = "Company/Store/setComment";//话题评论
    public static final String  CITY_BOX_CITY_LIST = "Communication/Meminfo/workCompanyList";//城市管家列表
    public static final String  CITY_BOX_USER_MSG_LIST = "Communication/Message/memberMessageList";//用户消息
    public static final String  CITY_BOX_MALL_MSG_LIST = "Communication/Message/mallMessageList";//商城广场消息
    /**
     * Same value as CITY_BOX_NEWS_DESK_APPRAISE_LIST further down.
     */
    public static final String  CITY_BOX_NEWS_DESK_LIST = "Communication/Message/newsMessageList";//话题消息列表
    public static final String  CITY_BOX_NEWS_DESK_MSG_DETAIL = "Communication/Message/newsList";//资讯消息列表
    public static final String  CITY_BOX_NEWS_DESK_MSG_COMMENT = "Communication/Message/newsReplyList";// 消息留言
    public static final String  CITY_SHOP_COMPLAIN = "Store/Store/complain";// 投诉
    public static final String  CITY_SHOP_ALL_COMMENT = "Store/Store/commentList";// 全部评论
    public static final String  CITY_DETAIL_EVENTS_LIST = "Company/Store/newsList";//企业活动，话题
    public static final String  CITY_DETAIL_EVENTS_DETAIL = "Company/Store/newsDetail";//企业活动，话题详情
    public static final String  CITY_BOX_NEWS_DESK_APPRAISE_LIST = "Communication/Message/newsMessageList";
    public static final String  CITY_ADD_APPRAISE = "Store/MemberOrder/commentAdd";
    public static final String  CITY_APPLY_REFUND = "Store/MemberOrder/drawbackApply";
    public static final String  CITY_BOX_INDEX = "Communication/Message/index";

    /* 招聘 */
    public static final String  EDITE_ADDRESS = "index.php?act=member_address&op=address_edit";//更新收货地址
    /**
     * These three use act=member_address, the same script as GET_ADDR_LIST and SET_DEFAULT_ADDR;
     * the path-style equivalents live under "Member/MemberAddress".
     */
    public static final String  ADD_ADDRESS = "index.php?act=member_address&op=address_add";//新增收货地址
    public static final String  DEL_ADDRESS = "index.php?act=member_address&op=address_del";//删除收货地址

    /**
     * Lookups and job postings use "Api/Personnel"; the resume, invitation and delivery paths
     * below use "Api/Resume".
     */
    public static final String  GET_HR_JOB_POSITION_TYPE = "Api/Personnel/positionType";//工作类型
    public static final String  GET_HR_JOB_INDUSTARY = "Api/Personnel/industryType";//招聘行业
    public static final String  GET_HR_JOB_POSITION_CITY = "Api/Personnel/workCity";//招聘城市
    public static final String  GET_HR_JOB_RECRUITMENT_TYPE = "Api/Personnel/recruitmentType";//招聘类型
    public static final String  SEND_HR_JOB_RELEASE_TYPE = "Api/Personnel/setCompanyJob";//招聘发布
    public static final String  GET_HR_JOB_LIST = "Api/Personnel/getCompanyJob";//招聘列表；
    public static final String  GET_HR_JOB_DETAIL = "Api/Personnel/getCompanyJobInfo";//招聘详情
    public static final String  GET_MINE_RESUME_INVITE_LIST = "Api/Resume/getInvitedList";//获取招聘列表；
    public static final String  GET_MINE_INVITE_DETAIL = "Api/Resume/getInvitedInfo";//招聘详情；
    public static final String  GET_RESUME_DETAIL_TO_COMPANY_LIST = "Api/Resume/getSendResumeInfo";//投递简历页面
    public static final String  GET_MINE_RESUME_DETAIL = "Api/Resume/getResumeInfo";//我的简历相关信息
    public static final String  GET_RESUME_COMMENT_TRACK_LIST= "Api/Resume/getSendCommentList";//简历跟踪
    public static final String  SEND_RESUME_COMMENT_TRACK_LIST= "Api/Resume/addSendComment";//新增简历跟踪
    public static final String  DELETE_RESUME_COMMENT_TRACK_LIST= "Api/Resume/deleteSendComment";//删除简历跟踪
    public static final String  MODIFY_MINE_RESUME_USER_INFO= "Api/Resume/editPersonalInformation";//完善资料
    /**
     * Each resume section has add, edit and delete paths named add/edit/deleteResume plus the
     * section: Intention, Experience, Program and Education.
     */
    public static final String  ADD_MINE_RESUME_INTENTION_JOB= "Api/Resume/addResumeIntention";//新增简历意向
    public static final String  EDIT_MINE_RESUME_INTENTION_JOB= "Api/Resume/editResumeIntention";//编辑简历意向
    public static final String  DELETE_MINE_RESUME_INTENTION_JOB= "Api/Resume/deleteResumeIntention";//删除简历意向
    public static final String  ADD_MINE_RESUME_WORK_EXPERICENCE= "Api/Resume/addResumeExperience";//新增工作经历
    public static final String  EDIT_MINE_RESUME_WORK_EXPERICENCE= "Api/Resume/editResumeExperience";//编辑工作经历
    public static final String  DELETE_MINE_RESUME_WORK_EXPERICENCE= "Api/Resume/deleteResumeExperience";//删除工作经历
    public static final String  ADD_MINE_RESUME_PROJECT_EXPERICENCE  = "Api/Resume/addResumeProgram";//新增项目经历
    public static final String  EDIT_MINE_RESUME_PROJECT_EXPERICENCE  = "Api/Resume/editResumeProgram";//编辑项目经历
    public static final String  DELETE_MINE_RESUME_PROJECT_EXPERICENCE  = "Api/Resume/deleteResumeProgram";//删除项目经历
    public static final String  ADD_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/addResumeEducation";//新增教育经理
    public static final String  EDIT_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/editResumeEducation";//编辑教育经理
    public static final String  DELETE_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/deleteResumeEducation";//删除教育经理
    public static final String  GET_RESUME_TO_COMPANY_LIST = "Api/Resume/getSendResumeList";//投递简历列表
    public static final String  MODIFY_RESUME_STATUS_FOR_COMPANY = "Api/Resume/updateSendStatus";//处理简历
    public static final String  SEND_MINE_RESUME_TO_COMPANY = "Api/Resume/addSendResume";//投递简历
    public static final String  GET_MINE_RESUME_INTENTION = "Api/Resume/getIntentionList";;
    /**
     * TransferUseMember starts with a capital letter, unlike the other Resume actions; keep it
     * that way.
     */
    public static final String  TRANSFER_RESUME_FOR_COMPANY = "Api/Resume/TransferUseMember";;//转让使用权；
    public static final String  GET_RESUME_LEADER_CLICK_OPEN_LIST = "Api/Resume/getMemberInviteList";;//查看领导板人员
    public static final String  GET_REUSME_STATISTICAL_INFO= "Api/Resume/getResumeStatisticInfo";;//招聘统计
    public static final String  ARRIVEPOSITION = "Api/Resume/arrivePosition";
    public static final String  OA_ARCHIVE_MEMBER_RESUME = "Api/Resume/getMemberResume";
    public static final String  HR_UNREAD_MESSAGE_LIST = "Api/Resume/getRedMessageList";
    public static final String  GET_EDU = "Member/Member/getEDU";
    /**
     * The hot lists sit under "City/Nearby": hot_findwork_member, hot_joinwork and
     * nearbyHotCompany.
     */
    public static final String  HPH_HOT_JOB_SEEKER = "City/Nearby/hot_findwork_member";//热门求职豆列表
    public static final String  HPH_HOT_JOIN_WORK = "City/Nearby/hot_joinwork";//热门招聘列表
    /**
     * alllogset_Read ends with a capital R; copy it exactly.
     */
    public static final String  READ_ALL_LOGES = "Communication/Message/alllogset_Read";//全部已读，工作消息，动态消息，hr消息
    public static final String  HPH_HOT_COMPANY = "City/Nearby/nearbyHotCompany";//附近热门列表；
    /* end 招聘 */

    /*附近新增*/
    public static final String GET_NEARBY_NEWS_LIST = "City/Nearby/news";//附近新闻
    /**
     * Nearby content splits between "City/Nearby" (news, institution, like, company,
     * near_activity, store, serviceCompany, index) and "Communication/Index/nearbyMember" for
     * people.
     */
    public static final String GET_NEARBY_OFFICE_LIST = "City/Nearby/institution";
    public static final String GET_NEARBY_PERSON_LIST = "Communication/Index/nearbyMember";
    /**
     * The same template as GET_NEARBY_SHOP_LIST minus the trailing &area_id={area_id}; it has
     * seven brace tokens, each to be replaced before use.
     */
    public static final String GET_NEARBY_ALL_SHOP_LIST = "index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}";
    /**
     * Another brace template; its single token must be replaced like the others, matching the text
     * inside the braces exactly as written.
     */
    public static final String GET_NEARBY_DROP_LIST = "index.php?act=nearby&op=getDropList&area id={area id}";
    public static final String SEARCH_NEARBY_SHOP_LIST = "index.php?act=search&op=search";
    public static final String DELETE_SEARCH_HISTORY_KEY_WORD = "City/Search/del_my_keywordlist";
    public static final String GET_NEAR_LIKE_LIST = "City/Nearby/like";
    public static final String GET_NEARBY_COMPANY_LIST = "City/Nearby/company";
    public static final String GET_NEARBY_NEAR_ACTIVITY = "City/Nearby/near_activity";
    /**
     * GET_NEARBY_STORE_LIST and GET_NEAR_STORE_LIST both hold "City/Nearby/store".
     */
    public static final String GET_NEARBY_STORE_LIST = "City/Nearby/store";//商家
    public static final String GET_NEARBY_SERVICE_COMPANY_LIST = "City/Nearby/serviceCompany";//云服务商
    public static final String GET_NEARBY_CAMERA_LIST = "YSY/MemberLapp/Nearby_device";//附近视屏列表；
    public static final String GET_NEAR_STORE_LIST = "City/Nearby/store";
    public static final String GET_NEAR_LIST = "City/Nearby/index";
    public static final String NEARBY_PUBLIC = "City/Nearby/nearbyPublicAll";
    public static final String GET_NEARBY_TREASURE_LIST = "Communication/TreasurePacket/Nearby_treasure";//获取附近对应的red packet
    public static final String GET_NEAR_SHARE_DEVICE = "YSY/MemberLapp/Nearby_share_update";//分享视频到朋友
    /**
     * Same "1014" as OA_COMMPAN_DEPARTMENT_MEMBER_LIST in the office block.
     */
    public static final String DEPARTMENT_AND_MEMBER = "1014";//部门及成员列表
    /**
     * The three lowercase "api/wuye" news paths equal OA_WUYE_MERCHANT_LIST,
     * OA_WUYE_MERCHANT_DETAIL and OA_WUYE_MERCHANT_DELETE in the property section.
     */
    public static final String GET_NEWS_LIST = "api/wuye/getNewsList";//便民号列表。
    public static final String GET_NEWS_DETAIL = "api/wuye/getNewsInfo";//获取新闻详情
    public static final String DELETE_NEWS = "api/wuye/delNews";//删除便民号
    /**
     * Same value as GET_BUSINESS_CARD_DETAIL.
     */
    public static final String OA_HOME_CARD_INFO = "Member/Member/memcardInfo";  //我得名片
    public static final String OA_HOME_REPLAY_JOIN = "Store/Store/company_replay_join";
    public static final String SEARCH_HISTORY_KEY_WORD = "City/Search/my_keywordlist";//获取与当前用户有关的历史
    public static final String HOT_SEARCH_KEY_WORD = "City/Search/hot_keywordlist"; //热搜
    /**
     * The hot lists come in pairs across prefixes: all_hot_member_rm and all_hot_member exist
     * under "City/Nearby" (HDHOT_BOWEN, HDHOT_BOZHU) and under "Home/Member" (the _UNLOGIN
     * variants); only the first segment separates each pair.
     */
    public static final String DZ_BOWEN ="City/Nearby/get_rm_list";
    public static final String DZ_BOWEN_MERCHNAT = "City/Nearby/getNewsList";
    public static final String NEARBYHOT_BOWEN = "City/Nearby/hot_member_rm";
    public static final String NearbyHOT_BOZHU = "City/Nearby/hot_member";
    public static final String HDHOT_BOWEN = "City/Nearby/all_hot_member_rm";
    public static final String HDHOT_BOZHU = "City/Nearby/all_hot_member";
    public static final String HDHOT_BOWEN_DETAIL_UNLOGIN = "Home/Member/momentDetail_new";
    public static final String HDHOT_BOWEN_UNLOGIN = "Home/Member/all_hot_member_rm";
    public static final String HDHOT_BOZHU_UNLOGIN = "Home/Member/all_hot_member";
    /**
     * Notice settings: noticeInfo reads and setNoticeDetail writes, both under "Member/Account".
     */
    public static final String GET_NEW_MESSAGE_NOTICY_DETIAL = "Member/Account/noticeInfo";//获取消息通知设置
    public static final String SET_NEW_MESSAGE_NOTICY_DETIAL = "Member/Account/setNoticeDetail";//修改消息通知设置
    public static final String SHOW_GROUP_REALNAME = "Communication/Group/showGroupRealName";// 群组中是否显示真实姓名；
    /**
     * acceptInvited belongs to the "Api/Resume" family and getUseComboInfo to "Api/Combo", though
     * both are declared here.
     */
    public static final String SET_ACCEPT_INVITE = "Api/Resume/acceptInvited";
    public static final String GET_BIND_CURRENT_PACKAGE = "Api/Combo/getUseComboInfo";
    /*意见反馈*/
    public static final String  SETTING_SUGGEST_QUEST = "Member/Member/feedBack";
    /*行为指南*/
    public static final String  WORK_PAY_PACKAGE_PROVISION = "Home/Paper/workServiceProvision";
    public static final String  PAY_PACKAGE_SERVER_PROVISION = "Api/Combo/getComboHtml";
    /**
     * Same value as WORK_PAY_PACKAGE_PROVISION just above; PAY_PACKAGE_SERVER_PROVISION between
     * them is a different path.
     */
    public static final String  WORK_SERVICE_PROVISION = "Home/Paper/workServiceProvision";
    /*公积金分配*/
    public static final String  SET_COMPANY_SALARY = "Api/Salary/setCompanySalary";
    public static final String  GET_ANALYSIS_FINANCE_INFO = "Api/Analysis/getFinancialAnalysis";
    /*客服*/
    public static final String  GET_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/userinfo";
    /**
     * Customer-service staff paths under "Store/MyStore": userinfo, adduser, enableuser, deluser.
     * "Store/MyStoreCards/enableuser" (QUERY_CAN_BE_ADDED) is a different address with the same
     * action.
     */
    public static final String  SAVE_SHOPKEER_CUSTOMSERVIECE= "Store/MyStore/adduser";
    public static final String  ADD_SHOPKEER_CUSTOMSERVIECE= "Store/MyStore/enableuser";
    public static final String  DELE_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/deluser";

    /**
     * transferCustomer here and transferBusiness (TRANSFERBUSINESS) at the end of the customer
     * block are separate actions.
     */
    public static final String  CHOOSETRANSFERBUSINESS = "Api/Customer/transferCustomer";
    public static final String  OA_CRM_GETTURNOVERLIST = "Api/Customer/getTurnoverList";
    /**
     * The only "external/server" path; its action CreateCustomer starts with a capital letter.
     */
    public static final String  CREATE_CUSTOMER = "external/server/CreateCustomer";
    /************* 客户管理 ******************************/
    public static final String OA_CRM_ADD_FOLLOWUP = "Api/Customer/addBusinessFollow";
    /**
     * Customer management under "Api/Customer": customers, businesses, follow-ups, comments,
     * categories, intentions and sources each have their own add, edit, delete or get actions.
     */
    public static final String OA_CRM_BUSINESSLISTBYMEMBER = "Api/Customer/getBusinessListByMember";
    public static final String OA_CRM_BUSINESS_ADD = "Api/Customer/addBusiness";
    public static final String OA_CRM_BUSINESS_COMMENT = "Api/Customer/addBusinessComment";
    public static final String OA_CRM_BUSINESS_COMMENT_DELETE = "Api/Customer/deleteBusinessComment";
    public static final String OA_CRM_BUSINESS_DELETE = "Api/Customer/deleteBusiness";
    public static final String OA_CRM_BUSINESS_EDIT = "Api/Customer/editBusiness";
    public static final String OA_CRM_CREATEYEAER = "Api/Customer/getCreateYearList";
    public static final String OA_CRM_CUSTOMERRANK = "Api/Customer/getCustomerRank";
    public static final String OA_CRM_CUSTOMER_ADD = "Api/Customer/addCustomer";
    public static final String OA_CRM_CUSTOMER_ADD_CATEGORY = "Api/Customer/addCustomerCategory";
    public static final String OA_CRM_CUSTOMER_ADD_INTENTION = "Api/Customer/addCustomerIntention";
    public static final String OA_CRM_CUSTOMER_ADD_SOURCE = "Api/Customer/addCustomerSource";
    public static final String OA_CRM_CUSTOMER_CATEGORY = "Api/Customer/getCustomerCategory";
    public static final String OA_CRM_CUSTOMER_DELETE_CATEGORY = "Api/Customer/deleteCustomerCategory";
    public static final String OA_CRM_CUSTOMER_DELETE_INTENTION = "Api/Customer/deleteCustomerIntention";
    public static final String OA_CRM_CUSTOMER_DELETE_SOURCE = "Api/Customer/deleteCustomerSource";
    public static final String OA_CRM_CUSTOMER_EDIT = "Api/Customer/editCustomer";
    public static final String OA_CRM_CUSTOMER_EDIT_CATEGORY = "Api/Customer/editCustomerCategory";
    public static final String OA_CRM_CUSTOMER_EDIT_INTENTION = "Api/Customer/editCustomerIntention";
    public static final String OA_CRM_CUSTOMER_EDIT_SOURCE = "Api/Customer/editCustomerSource";
    public static final String OA_CRM_CUSTOMER_MEMBERBUSINESS = "Api/Customer/getMemberBusiness";
    /**
     * getMemberBusiness and getMemberBusiness_new are separate endpoints differing only by the
     * suffix.
     */
    public static final String OA_CRM_CUSTOMER_MEMBERBUSINESS_NEW = "Api/Customer/getMemberBusiness_new";
    public static final String OA_CRM_CUSTOMER_NEWSTATISTICINFO = "Api/Customer/getNewStatisticInfo";
    public static final String OA_CRM_CUSTOMER_REMIND = "Api/Customer/remindTracker";
    public static final String OA_CRM_CUSTOMER_SOURCE = "Api/Customer/getCustomerSource";
    public static final String OA_CRM_CUSTOMER_TRACKER = "Api/Customer/getTrackerList";
    public static final String OA_CRM_CUSTOMER_TRENDCHART = "Api/Customer/getTrendChart";
    public static final String OA_CRM_CUSTOMER_TURNOVERBANK = "Api/Customer/getTurnoverBankList";
    public static final String OA_CRM_DELETE_CUSTOMER = "Api/Customer/deleteCustomer";
    public static final String OA_CRM_GET_BUSINESS_DETAIL = "Api/Customer/getBusinessInfo";
    public static final String OA_CRM_GET_BUSINESS_HISTORY_LOG = "Api/Customer/getBusinessLogList";
    public static final String OA_CRM_GET_CUSTOMER = "Api/Customer/getCustomerList";
    public static final String OA_CRM_GET_CUSTOMER_DETAIL = "Api/Customer/getCustomerInfo";
    public static final String OA_CRM_GET_CUSTOMER_DYNAMIC = "Api/Customer/getCustomerLogList";
    public static final String OA_CRM_GET_CUSTOMER_MESSAGELIST = "Api/Customer/getMessageList";
    public static final String OA_CRM_GET_FOLLOWUP_LIST = "Api/Customer/getBusinessFollowList";
    public static final String OA_CRM_GET_TOTAL_INFO_LIST = "Api/Customer/getStatisticInfo";
    public static final String OA_CRM_GET_TOTAL_LEADERBOARD_LIST = "Api/Customer/getBusinessBank";
    public static final String OA_CRM_INTENTION = "Api/Customer/getCustomerIntention";
    public static final String OA_CRM_MEMBERCUSTOMERLIST = "Api/Customer/getMemberCustomerList";
    public static final String OA_CRM_MONTHTURNOVER = "Api/Customer/getMonthTurnover";
    public static final String OA_CRM_MYCUSTOMERLIST = "Api/Customer/getMyCustomerList";
    public static final String OA_CRM_MYCUSTOMERRED = "Api/Customer/getBusCusRed";
    public static final String OA_CRM_REMOVE_CUSTOMER_LIST = "Api/Customer/deleteUnableCustomer";
    public static final String OA_CRM_SETTURNOVER = "Api/Customer/setTurnover";
    /**
     * Declared in the customer block but addresses "Api/Supplier/remindTracker", the supplier
     * counterpart of OA_CRM_CUSTOMER_REMIND.
     */
    public static final String OA_CRM_SUPPLIER_REMIND = "Api/Supplier/remindTracker";
    public static final String OA_CRM_TURNOVER = "Api/Customer/getYearTurnover";
    public static final String TRANSFERBUSINESS = "Api/Customer/transferBusiness";
    /************* 采购管理 ******************************/
    public static final String ADD_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/addSupplierCategory";
    /**
     * The supplier controller reuses customer action names, such as "Api/Supplier/addCustomer"
     * against "Api/Customer/addCustomer", or getBusinessBank under both, so the controller segment
     * is what separates purchasing from customer calls. Order-type add uses addSupplierCategory,
     * while edit, delete and list use ...BusinessCategory.
     */
    public static final String EDIT_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/editBusinessCategory";
    public static final String DELETE_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/deleteBusinessCategory";
    public static final String GET_OA_PURCHASE_ORDER_TYPE_LIST = "Api/Supplier/getBusinessCategoryList";
    public static final String OA_PURCHASE_ADD_CHECK_TYPE = "Api/Supplier/addCustomerCategory";
    public static final String OA_PURCHASE_ADD_FOLLOWUP = "Api/Supplier/addBusinessFollow";
    public static final String OA_PURCHASE_ADD_ORDER = "Api/Supplier/addBusiness";
    public static final String OA_PURCHASE_ADD_SUPPLIER_CUSTOMER = "Api/Supplier/addCustomer";
    public static final String OA_PURCHASE_BUSINESS_COMMENT_DELETE = "Api/Supplier/deleteBusinessComment";
    public static final String OA_PURCHASE_DELETE_CHECK_TYPE = "Api/Supplier/deleteCustomerCategory";
    public static final String OA_PURCHASE_DELETE_ORDER = "Api/Supplier/deleteBusiness";
    public static final String OA_PURCHASE_DELETON_SUPPLIER_CUSTOMER = "Api/Supplier/deleteCustomer";
    public static final String OA_PURCHASE_DETAIL_FOLLOWUP_LIST = "Api/Supplier/getBusinessFollowList";
    public static final String OA_PURCHASE_EDIT_CHECK_TYPE = "Api/Supplier/editCustomerCategory";
    public static final String OA_PURCHASE_EDIT_ORDER = "Api/Supplier/editBusiness";
    public static final String OA_PURCHASE_EDIT_SUPPLIER_CUSTOMER = "Api/Supplier/editCustomer";
    public static final String OA_PURCHASE_LEADER_LIST = "Api/Supplier/getBusinessBank";
    public static final String OA_PURCHASE_MERBER_ORDER_LIST = "Api/Supplier/getMemberBusinessList";
    public static final String OA_PURCHASE_NEW_MESSAGE_LIST = "Api/Supplier/getMessageList";
    public static final String OA_PURCHASE_ORDER_DETAIL = "Api/Supplier/getBusinessInfo";
    public static final String OA_PURCHASE_REMOVE_SUPPLIER_CUSTOMER = "Api/Supplier/deleteUnableCustomer";
    public static final String OA_PURCHASE_REPLY_SEND_COMMENT = "Api/Supplier/addBusinessComment";
    public static final String OA_PURCHASE_STATISTICAL_INFO = "Api/Supplier/getStatisticInfo";
    public static final String OA_PURCHASE_SUPPLIER_DETAIL = "Api/Supplier/getCustomerInfo";
    public static final String OA_PURCHASE_SUPPLIER_DYNAMIC_LIST = "Api/Supplier/getCustomerLogList";
    public static final String OA_PURCHASE_SUPPLIER_LIST = "Api/Supplier/getCustomerList";
    public static final String OA_PURCHASE_SUPPLIER_TYPE_LIST = "Api/Supplier/getCustomerCategory";
    public static final String OA_PURCHASE_TRACKER_LIST = "Api/Supplier/getTrackerList";
    /************* 城市公司版******************************/
    public static final String CREATE_NEWS_PUBLISH = "api/wuye/publish";//添加便民号
    /**
     * GET_MEMBER_DETAIL and GET_MEMBER_DETAIL_NEW hold the same memberDetails path.
     */
    public static final String GET_MEMBER_DETAIL = "Communication/Index/memberDetails";//会员详情
    public static final String GET_MEMBER_DETAIL_NEW = "Communication/Index/memberDetails";//会员详情
    public static final String GET_AC_INDEX = "Api/Achievements/acIndex";//业绩主页
    /**
     * GET_AC_MEMBER equals USER_ACHIEVEMENTS_HISTORY_LIST, and GET_AC_MEMBER_INFO equals
     * USER_ACHIEVEMENTS_HISTORY_DETAIL.
     */
    public static final String GET_AC_MEMBER = "Api/Achievements/getMemberac";//用户历史业绩
    public static final String USER_ACHIEVEMENTS_HISTORY_LIST = "Api/Achievements/getMemberac"; // 用户历史业绩
    public static final String GET_AC_MEMBER_INFO = "Api/Achievements/getMemberacinfo";
    public static final String USER_ACHIEVEMENTS_HISTORY_DETAIL = "Api/Achievements/getMemberacinfo";
    public static final String GET_AC_HISTORY = "Api/Achievements/getHistorytop";//业绩历史
    public static final String GET_AC_AVERAGE = "Api/Achievements/getHistoryaverage";//业绩均值
    public static final String GET_AC_MANAGE = "Api/Achievements/getAcmanage";//业绩管理
    public static final String SET_ACROOT = "Api/Achievements/setAcroot";//设置任务员工等级
    public static final String TASKMEMBER_CHECK = "Api/Achievements/taskmember_check";//员工绩效确认
    public static final String AC_SEARCH_MEMBER = "Api/Achievements/searchMember"; // 业绩搜员工
    /**
     * "10699" completes the run of "1069x" codes begun in the statistics block; as a string it
     * also begins with "1069".
     */
    public static final String GET_TASK_UPLOADER = "10699"; // 获取任务可指派成员
    /**
     * "Api/Task" is used only by these two work-order paths.
     */
    public static final String GET_WORK_ORDER_INDEX = "Api/Task/TaskIndex"; // 工单数据
    public static final String GET_WORK_ORDER_LISK = "Api/Task/TaskList";
    public static final String GROUP_INDEX = "Orgnize/MyStore/index";
    /**
     * Uses "Api/Wuye" with a capital W, as do the repairs paths below, while the news and visitor
     * paths use lowercase "api/wuye"; keep each casing as written.
     */
    public static final String REPAIRS_MANAGER_LIST = "Api/Wuye/managerList";//获取物业列表；
    public static final String GET_MY_SHOP_INDEX = "Store/MyStore/index";
    public static final String MY_SHOP_GOODES_DETAIL = "Store/MyStoreGoods/goodsDetail";
    /**
     * Same value as GET_OA_COMPANY_DETAIL ("Store/Store/index").
     */
    public static final String GET_SHOP_DETAIL_LIST = "Store/Store/index";
    public static final String GET_GOODS_DETAIL_ZJZ = "Store/Store/goodsDetail";
    public static final String CHECK_MY_SHOP_NAME = "Store/MyStore/checkStoreName";
    public static final String GET_SHOP_INIT_BUSSINIESS_TYPE = "Store/MyStore/storeClassList";
    public static final String UPDATE_MY_STORE = "Store/MyStore/updateStore";
    public static final String UPDATE_MY_STORE_STATUS = "Store/MyStore/updateStoreStatus";
    /**
     * Member cards: createMemcard, memcardInfo, editMemcard and delMemcard under "Member/Member";
     * memcardInfo is also OA_HOME_CARD_INFO.
     */
    public static final String CREATE_CARD = "Member/Member/createMemcard";
    public static final String GET_BUSINESS_CARD_DETAIL = "Member/Member/memcardInfo";
    public static final String EDIT_CARD = "Member/Member/editMemcard";
    public static final String DELE_CARD = "Member/Member/delMemcard";
    /**
     * Repair paths under "Api/Wuye": list, add, info, assignment, follow-up, moment, task and
     * evaluation, plus manager add and delete and the managerList path above.
     */
    public static final String REPAIRS_LIST = "Api/Wuye/repairsList";//报修列表；
    public static final String REPAIRS_ADD = "Api/Wuye/addRepairs";//新增保修
    public static final String REPAIRS_ADD_MANAGER = "Api/Wuye/addManager";//新增管理员
    public static final String REPAIRS_DEL_MANAGER = "Api/Wuye/delManager";//删除管理员
    public static final String REPAIRS_INFO = "Api/Wuye/getRepairs_Info";//获取报修详情
    public static final String REPAIRS_PUSH_TASK = "Api/Wuye/pushRepairs_info";//指派维修员工
    public static final String REPAIRS_FOLLOW_UP = "Api/Wuye/addRepairs_follow";//添加跟踪
    public static final String REPAIRS_ADD_MOMENT = "Api/Wuye/addRepairs_moment";//添加朋友圈内容
    public static final String REPAIRS_ADD_TASK = "Api/Wuye/addRepairs_task";//添加任务；
    public static final String REPAIRS_ADD_EVALUATION  = "Api/Wuye/addRepairs_evaluation";//添加评价.
    /**
     * 物业
     */
    public static final String OA_WUYE_MERCHANT_DELETE = "api/wuye/delNews";
    /**
     * Equals GET_NEWS_DETAIL; the delete, list and release constants of this group equal
     * DELETE_NEWS, GET_NEWS_LIST and CREATE_NEWS_PUBLISH respectively.
     */
    public static final String OA_WUYE_MERCHANT_DETAIL = "api/wuye/getNewsInfo";
    public static final String OA_WUYE_MERCHANT_HAND_DUE = "api/wuye/handDue";
    public static final String OA_WUYE_MERCHANT_LIST = "api/wuye/getNewsList";
    /**
     * Equals DZ_BOWEN_MERCHNAT; this and the next use "City/Nearby" rather than "api/wuye".
     */
    public static final String OA_WUYE_MERCHANT_NEARBY_LIST = "City/Nearby/getNewsList";
    public static final String OA_WUYE_MERCHANT_QYT_DETAIL = "City/Nearby/getNewsInfo";
    public static final String OA_WUYE_MERCHANT_RELEASE = "api/wuye/publish";
    public static final String OA_WUYE_VISITOR_ACCESS_INDEX = "api/wuye/getVistorIndex";
    public static final String OA_WUYE_VISITOR_ADD = "api/wuye/addVistor";
    public static final String OA_WUYE_VISITOR_CHANGE_QRCODE = "api/wuye/changeVisitorGenerateQr";
    public static final String OA_WUYE_VISITOR_CHECKT = "api/wuye/getMyVistorQr";
    public static final String OA_WUYE_VISITOR_CHECKT_HISTORY = "api/wuye/getMyDueVistorQr";
    public static final String OA_WUYE_VISITOR_COMPANY_HISTORY_LIST = "api/wuye/getCoVisitHistoryList";
    public static final String OA_WUYE_VISITOR_FORWARD = "api/wuye/addVistorTransfer";
    /**
     * Lowercase "home/wuye", like GETTEMPVISITORAPPSAO below, differing from the "api/wuye"
     * visitor paths in the first segment.
     */
    public static final String OA_WUYE_VISITOR_FORWARD_INIT = "home/wuye/getTransferShowIndex";
    public static final String OA_WUYE_VISITOR_GENERATE_QRCODE = "api/wuye/doVisitorGenerateQr";
    public static final String OA_WUYE_VISITOR_GET_REMIND_INFO = "api/wuye/getVisitorRemindInfo";
    public static final String OA_WUYE_VISITOR_HISTORY_USER_INFO = "api/wuye/getVisitHistoryInfo";
    public static final String OA_WUYE_VISITOR_INDEX_HISTORY_COMPANY_LIST = "api/wuye/getCoVistorHistoryAllList";
    public static final String OA_WUYE_VISITOR_INDEX_HISTORY_LIST = "api/wuye/getVistorHistoryAllList";
    public static final String OA_WUYE_VISITOR_MY_HISTORY_LIST = "api/wuye/getVisitHistoryList";
    public static final String OA_WUYE_VISITOR_MY_LIST = "api/wuye/getVistorList";
    public static final String OA_WUYE_VISITOR_MY_USER_INFO = "api/wuye/getVisitInfo";
    public static final String OA_WUYE_VISITOR_SET_VISITOR_REMIND = "api/wuye/setVisitorRemind";
    public static final String OA_WUYE_VISITOR_TODAY_NOARRIVED_LIST = "api/wuye/getVistorAllList";
    public static final String GETTEMPVISITORAPPSAO = "home/wuye/getTempVisitorAppSao";
    public static final String OA_GET_CARSEAT_LIST = "api/wuye/getCarSeatList";
    /**
     * OA 考勤
     */
    public static final String OA_SIGN_IN_SETTING = "1030";//考勤设置
    /**
     * Attendance codes run "1030" to "1037"; "1038" and "1039" are declared in the log block
     * instead.
     */
    public static final String OA_SIGN_IN_CHECK = "1031";//签到
    public static final String OA_MEMBER_SIGN = "1032";//会员签到
    public static final String OA_MEMBER_SIGN_IN_SETTING = "1033";//设置成员签到时间
    public static final String OA_SIGN_IN_LIST = "1034";//考勤列表
    public static final String OA_SIGN_IN_SELF = "1035";//个人考勤信息
    public static final String OA_SIGN_IN_SET_DETAILS = "1036";//设置签到详情
    public static final String OA_SIGN_IN_SELF_DETAILS = "1037";//个人考勤详情

    /**
     * Newer attendance paths use "Api/AttendanceNew"; the numeric attendance codes above are
     * separate endpoints.
     */
    public static final String GET_CURRENT_ATTENDANCE_INFO = "Api/AttendanceNew/nowSignInfo";//当前签到信息
    public static final String OA_ATTENDANCE_SETREST = "Api/AttendanceNew/setRestTime";//设置休息时间
    public static final String OA_ATTENDANCE_GETRESTTIME = "Api/AttendanceNew/getRestTime";//获取休息时间
    public static final String OA_ATTENDANCE_SETMOUTHTIME = "Api/AttendanceNew/setMouthTime";//设置每月工作时间
    public static final String OA_ATTENDANCE_SETTIMERULE = "Api/AttendanceNew/setTimeRule";//设置时间安排
    public static final String OA_ATTENDANCE_SETSIGN = "Api/AttendanceNew/setSignTime";//设置签到时间
    public static final String OA_ATTENDANCE_DELSIGN = "Api/AttendanceNew/delSignTime";//删除签到时间
    public static final String OA_ATTENDANCE_GETSIGN = "Api/AttendanceNew/getSignTime";//获取签到时间
    /**
     * Same setSignRecord path as OA_ATTENDANCE_SETSIGNRECORD further down; setRestSignRecord and
     * setOutSignSave are different actions.
     */
    public static final String OA_ATTENDANCE_SETRECORD = "Api/AttendanceNew/setSignRecord";//成员签到
    public static final String OA_ATTENDANCE_GETRECEMEMBER = "Api/AttendanceNew/getReceMember";//获取接收成员
    public static final String OA_ATTENDANCE_GETSIGNRECORD = "Api/AttendanceNew/getSignRecord";//签到记录
    public static final String OA_ATTENDANCE_CHANGESIGNRECORD = "Api/AttendanceNew/changeSignRecord";//审批签到记录
    public static final String OA_ATTENDANCE_GETSIGNLIST = "Api/AttendanceNew/getSignList";//考勤列表
    public static final String OA_ATTENDANCE_GETTOTALRECORD = "Api/AttendanceNew/getTotalRecord";//考勤汇总
    public static final String OA_ATTENDANCE_GETFILLCARDNUM = "Api/AttendanceNew/getFillCardNum";//补卡次数
    public static final String OA_ATTENDANCE_DELSIGNTYPE = "Api/AttendanceNew/delSignType";//删除考勤设置类型
    public static final String OA_ATTENDANCE_SETSIGNTYPE = "Api/AttendanceNew/setSignType";//设置久考勤类型
    public static final String OA_ATTENDANCE_GETLATELAIST = "Api/AttendanceNew/getLateList";//获取迟到早退接口
    public static final String OA_ATTENDANCE_SETSIGNRECORD = "Api/AttendanceNew/setSignRecord";//成员签到
    public static final String OA_ATTENDANCE_SETOUTSIGNSAVE = "Api/AttendanceNew/setOutSignSave";//组织外签到保存
    //修改轮班
    public static final String OA_ATTENDANCE_GET_CHANGE_WORK_LIST = "Api/AttendanceNew/getChangeworkList";
    //获取补修休息时间
    public static final String OA_ATTENDANCE_GET_EXCHANGE_REST_TIME = "Api/AttendanceNew/getChangeRestTime";
    //补休设置
    public static final String OA_ATTENDANCE_MANEUVER_SETSIGNRECORD = "Api/AttendanceNew/setRestSignRecord";
    //补休签到记录
    public static final String OA_ATTENDANCE_GET_MANEUVER_SIGNRECORD = "Api/AttendanceNew/getRestSignRecord";
    //获取全部的成员数据
    public static final String OA_ATTENDANCE_GET_DAY_SIGN_RECORD = "Api/AttendanceNew/getDaySignRecord";
    //加班时间接口
    public static final String OA_ATTENDANCE_SET_OVER_TIME_SIGN_SAVE = "Api/AttendanceNew/setOvertimeSignSave";
    /**
     * OA 公告相关
     */
    public static final String OA_ANNOUNCEMENT_RELEASE = "1050";//公告发布
    /**
     * Announcement codes "1050" to "1058"; "1059" is declared in the statistics block.
     */
    public static final String OA_ANNOUNCEMENT_LIST = "1051";//公告列表；
    public static final String OA_ANNOUNCEMENT_DELETE = "1052";//公告删除；
    public static final String OA_ANNOUNCEMENT_DETAILS = "1053";//公告详情
    public static final String OA_ANNOUNCEMENT_COMMENT_LIST = "1054";//公告评论列表
    public static final String OA_ANNOUNCEMENT_COMMENT_RELEASE = "1055";// 公告回复评论
    public static final String OA_DEL_LOG_COMMENT = "1056";//删除日志回复
    public static final String OA_ANNOUNCEMENT_NEW_MESSAGE_LIST = "1057";//公告未读消息列表
    public static final String OA_ANNOUNCEMENT_COMMENT_DELETE = "1058";//删除评论及回复；
    /**
     * Versioned form with a leading "/", while OA_TASK_SUBMIT_REPORT and OA_TASK_REPORT_LIST use
     * "oa/v1.0/..." without one. Integer.parseInt rejects both forms.
     */
    public static final String OA_ANNOUNCEMENT_GET_DEPART = "/oa/v1.0/1016";

    /**
     * OA 制度相关
     */
    public static final String OA_POLICY_RELEASE = "1100";
    /**
     * Policy codes run "1100" to "1109" in order, one per constant.
     */
    public static final String OA_POLICY_LIST = "1101";
    public static final String OA_POLICY_DETAILS = "1102";
    public static final String OA_POLICY_MODIFY = "1103";
    public static final String OA_POLICY_CONFIRM = "1104";
    public static final String OA_POLICY_MODIFY_ORDER = "1105";
    public static final String OA_POLICY_PROTOCOL_MODIFY = "1106";
    public static final String OA_POLICY_DELETE = "1107";
    public static final String OA_POLICY_PROTOCOL_DETAILS = "1108";
    public static final String OA_POLICY_NEW_MESSAGE_LIST = "1109";

    /**
     * OA 活动相关
     */
    public static final String OA_EVENTS_RELEASE = "1110";
    /**
     * Event codes run "1110" to "1118" in order.
     */
    public static final String OA_EVENTS_LIST = "1111";
    public static final String OA_EVENTS_DETAILS = "1112";
    public static final String OA_EVENTS_DELETE = "1113";
    public static final String OA_EVENTS_COMMENT_LIST = "1114";
    public static final String OA_EVENTS_COMMENT_RELEASE = "1115";
    public static final String OA_EVENTS_CHANGE_SHOW = "1116";
    public static final String OA_EVENTS_NEW_MESSAGE_LIST = "1117";
    public static final String OA_EVENTS_DELETE_REPLY = "1118";

    /**
     * OA 审批相关
     */
    public static final String CONTROL_LIST = "1130";//审批管理列表
    /**
     * Approval codes are not declared in numeric order: "1140" comes second and "11497" to "11499"
     * precede "1138", so scan the whole block before relying on any code's position.
     */
    public static final String ADD_APPROVE_CONTROL = "1140";//新增审批管理；
    public static final String ADD_APPROVE_MENU = "1131";//审批列表；
    public static final String OA_APPROVE_FORM_LIST =  "1132";//审批表单；
    public static final String APPROVE_OPERATE =  "1137";//审批处理；
    public static final String OA_APPROVAL_BACK =  "11497";//撤销审批；
    public static final String OA_APPROVAL_URGENT =  "11499";//催审批；
    public static final String OA_APPROVAL_SEARCH =  "11498";//审批搜索；
    //审批表单列表；
    public static final String APPROVE_MENU_DETAIL = "1138";//审批表单列表；
    public static final String APPROVE_SUBMIT = "1133";//审批表单提交；
    public static final String LAUNCH_APPROVE_LIST = "1134";//我发起的审批；
    public static final String PENDING_APPROVE_LIST = "1135";//待我审批；
    public static final String INFORMED_APPROVE_LIST = "1136";//知会我的审批；
    public static final String APPROVE_DATA_DETAIL = "1139";//审批表单数据详情；
    public static final String MODIFY_APPROVE_CONTROL = "1141";//编辑审批管理
    public static final String DELETE_APPROVE_CONTROL = "1142";//删除审批管理
    public static final String APPROVE_CONTROL_DETAIL = "1143";
    public static final String APPROVE_FORM_DELETE = "1144";//审批表模块删除；
    public static final String APPROVE_FORM_MODIFY = "1145";//审批表模块修改；
    public static final String APPROVE_LIST = "1146";//审批列表
    /**
     * "1146" is a prefix of "11461"; as with the other five-digit codes, only full-string equality
     * keeps them apart.
     */
    public static final String APPROVE_LIST_NEW = "11461";//新版审批列表
    public static final String APPROVE_SEND_TRACK = "1149";//发送跟踪
    public static final String APPROVE_TRACK_LIST = "1148";//跟踪列表
    public static final String GET_APPROVE_STATISTICAL = "11493";//获取审批统计
    public static final String GET_APPROVE_LEADER_CHECK = "11496";//审批领导板权限
    public static final String GET_APPROVE_LEADERBOARD = "11494";//审批领导板
    public static final String APPROVE_DELETE_REPLY = "11492";//审批回复删除
    /**
     * Nine five-digit codes begin with "1149": "11491" to "11499", one of them ("11495") declared
     * far up as GET_APPROVE_NEW_MSG. "1149" itself is APPROVE_SEND_TRACK.
     */
    public static final String APPROVE_NEW_MESSAGE_LIST = "11491";//审批消息列表
    /**
     * OA 权限相关
     */
    public static final String OA_PERMISSION_ADD = "1150";
    /**
     * Permission codes "1150" to "1158"; "1159" is GET_OA_JOB_PERMISSIO in the log block, and
     * "11500" and "11501" sit in the statistics block.
     */
    public static final String OA_PERMISSION_DELETE = "1151";
    public static final String OA_PERMISSION_LIST = "1152";
    public static final String OA_PERMISSION_DYNAMIC = "1153";
    public static final String OA_PERMISSION_SELF = "1154";
    public static final String OA_PERMISSION_USER_LIST = "1155";
    public static final String OA_PERMISSION_CHANGE_CREATER = "1156";
    public static final String ADD_OR_EDIT_OFFICE_PERMISSION = "1157";
    public static final String GET_OA_PERMISSION_JOB_LIST = "1158";
    public static final String OA_MESSAGE_LIST = "1160";
    /**
     * "11600" and "11601" begin with "1160" (OA_MESSAGE_LIST).
     */
    public static final String DELETE_OFFICE_PERMISSION = "11600";
    public static final String CHAGE_ROSTER_MEMBER_OFFICE = "11601";
    public static final String OA_AUTH_INFORM = "1161";
    public static final String OA_NOTICATION_MESSAGE = "1162";
    /**
     * OA 附件相关
     */
    public static final String OA_ADD_ANNEX = "Oa/OaAttach/uploadAttachs";
    /**
     * Attachment upload, delete, remove and rename under "Oa/OaAttach", and photo upload under
     * "Oa/OaPhoto"; delAttach and removeAttach are distinct actions.
     */
    public static final String OA_DELETE_ANNEX = "Oa/OaAttach/delAttach";
    public static final String OA_REMOVE_ANNEX = "Oa/OaAttach/removeAttach";
    public static final String OA_RENAME_ANNEX = "Oa/OaAttach/changeAttach";
    public static final String OA_ADD_PICTURE = "Oa/OaPhoto/uploadPhotos";
    /**OA 日志相关*/
    public static final String OA_LOG_RELEASE = "1040";//提交日志；
    public static final String  GET_OA_JOB_PERMISSIO = "1159"; //获得日志权重；
    public static final String OA_LOG_DETAILS = "1041";//日志详情
    public static final String OA_LOG_LIST = "1042";//日志列表
    public static final String OA_LOG_RECEIVE = "1043";//发送给我的日志
    public static final String OA_LOG_LAUNCH = "1044";//我发起的日志
    /**
     * "10491" begins with "1049" (OA_LOG_REPLY_COMMENT).
     */
    public static final String OA_LOG_NEW_MESSAGE_LIST = "10491";//日志最新消息
    public static final String OA_LOG_INDEX = "1045";//日志统计数据；
    public static final String OA_LOG_ADD_PEOPLE = "1046";
    public static final String OA_LOG_DELETE_PEOPLE = "1047";
    public static final String OA_LOG_COMMENT = "1048";
    public static final String OA_LOG_REPLY_COMMENT = "1049";
    public static final String OA_LOG_EDIT = "1039";//编辑日志；
    public static final String OA_LOG_SET_REPLY_COMMENT = "1038";//设置回复谁看
    /**
     * Task-library codes "10669" to "10672" begin with "1066" or "1067", the values of
     * OA_TASK_ATTENTION_DELETE_PEOPLE and OA_TASK_HISTORY_LIST.
     */
    public static final String OA_TASK_LOOP_STATUS = "10672";//设置循环状态；
    public static final String OA_TASK_LIBRARY = "10669";//任务库添加、修改；
    public static final String OA_TASK_LIBRARY_LIST = "10670";//任务库列表；
    public static final String OA_TASK_LIBRARY_DELETE = "10671";//删除任务库；
    public static final String OA_TASK_RECEIVE = "10695";//接收任务；
    /**
     * Versioned "oa/v1.0/" form without a leading slash; the numeric tail "10700" contains "1070",
     * the vote permission code, so a substring search finds both.
     */
    public static final String OA_TASK_SUBMIT_REPORT = "oa/v1.0/10700";//提交任务报表；
    public static final String OA_TASK_REPORT_LIST = "oa/v1.0/10701";//任务报表列表
    public static final String OA_TASK_NEW_MESSAGE_LIST = "10691";//任务最新消息列表
    public static final String OA_TASK_RELEASE = "1060";//发布，修改任务
    public static final String OA_TASK_DETAILS = "1061";//任务详情
    public static final String OA_TASK_STATUS = "1062";//获取任务状态num
    public static final String OA_TASK_LIST = "1063";//任务列表
    public static final String OA_TASK_NOTIFY = "1064";//任务通知；
    public static final String OA_TASK_DELETE = "10698";//删除任务
    /**
     * "1173" sits beside the comment codes "1170" to "1172" numerically, though declared among
     * task codes.
     */
    public static final String OA_TASK_DELETE_REPLY = "1173";//删除任务回复
    public static final String OA_TASK_GIVEUP = "10696";//放弃任务；
    public static final String OA_TASK_ATTENTION_ADD_PEOPLE = "1065";//关注人列表添加；
    public static final String OA_TASK_ATTENTION_DELETE_PEOPLE = "1066";//关注人列表删除；
    public static final String OA_TASK_HISTORY_LIST = "1067";//历史任务统计列表
    public static final String OA_TASK_MEMBER_LIST = "1068";//任务成员列表
    public static final String OA_TASK_ATTTENTION_LIST = "1069";//关注人列表
    /**
     * Task delay and its approval go through "Api/Achievements", not through numeric task codes.
     */
    public static final String OA_TASK_EXTENSION = "Api/Achievements/taskDelay";//延期任务；
    public static final String OA_TASK_EXTENSION_APPROVE = "Api/Achievements/taskDelay_status";//审批延期任务，
    public static final String OA_GET_MEMBER_DEPARTMENTTASKLIST = "Api/Achievements/getMember_DepartmentTaskList";
    /***************************投票相关***************************/
    public static final String OA_VOTE_PERMISSION_ADD = "1070";//权限添加
    /**
     * Vote codes in the "107x" range, not in declaration order: "1076" is declared before "1075".
     */
    public static final String OA_VOTE_PERMISSION_LIST = "1071";//权限用户列表；
    public static final String OA_VOTE_RELEASE = "1072";//发起投票；
    public static final String OA_VOTE_DETAILS = "1073";//查看详情；
    public static final String OA_VOTE_SUBMIT = "1074";//提交；
    public static final String OA_VOTE_MANAGE_LIST = "1076";//管理列表；
    public static final String OA_VOTE_LIST = "1075";//投票列表
    public static final String OA_VOTE_AUDIO = "1077";
    public static final String OA_VOTE_NEW_MESSAGE_LIST = "1079";//投票最新消息列表；
    /**
     * "10694" belongs to the "1069x" run with the statistics codes.
     */
    public static final String GET_TASK_INDEX = "10694";//获取任务统计；
    /***************************报表相关***************************/
    public static final String OA_REPORT_RELEASE = "1080";//报表发布；
    /**
     * Report codes "1080" to "1089" plus "10891", which begins with "1089" (OA_REPORT_EDIT).
     */
    public static final String OA_REPORT_LIST = "1081";//报表列表；
    public static final String OA_REPORT_DETAILS = "1082";//报表详情；
    public static final String OA_REPORT_COMMENT_LIST = "1083";//报表评论列表
    public static final String OA_REPORT_COMMENT_RELEASE = "1084";//报表评论发布
    public static final String OA_REPORT_NEW_MESSAGE_LIST = "1087";//报表最新消息列表；
    public static final String OA_REPORT_DELETE = "10891";//删除报表；
    public static final String OA_REPORT_COMMENT_REPLY_RELEASE = "1086";//报表回复评论
    public static final String OA_REPORT_DELETE_REPLY = "1088";//删除报表回复；
    public static final String OA_REPORT_EDIT = "1089";//修改报表；
    /***************************花名册相关***************************/
    public static final String OA_ROSTER_DETAILS = "1090";//花名册详细信息（个人信息）；
    /**
     * Roster codes "1090" and "1091".
     */
    public static final String OA_ROSTER_MODIFY = "1091";//修改成员信息；
    /***************************评论相关***************************/
    public static final String COMMENT_ADD = "index.php?act=comment&op=comment_add";
    /**
     * COMMENT_ADD is query-style, while the three comment codes after it are numeric; they are
     * separate endpoints.
     */
    public static final String COMMENT_RELEASE = "1170";
    public static final String COMMENT_LIST = "1171";
    public static final String COMMENT_REPLY_RELEASE = "1172";
    /**************************日志统计**************/
    public static final String GET_LOG_STATISTICAL_INDEX = "1190";//日志统计主页；
    /**
     * Log statistics codes "1190" and "1191".
     */
    public static final String GET_LOG_LEADERBOARD = "1191";//日志排行；
    /********************会议管理*******************************************************************/
    public static final String OA_MEETING_RELEASE = "1120";//会议发布；
    /**
     * Meeting codes "1120" to "1129" plus "1181" and "1182"; the meeting statistics codes "1183"
     * and "1184" follow in the next block.
     */
    public static final String OA_MEETING_LAUNCH_LIST = "1121";//我发起的会议；
    public static final String OA_MEETING_PART_LIST = "1122";//我参与的会议；
    public static final String OA_MEETING_DETAILS = "1123";//会议详情；
    public static final String OA_MEETING_NEW_MESSAGE_LIST = "1181";//会议最新消息列表；
    public static final String OA_MEETING_SIGN_IN = "1124";//签到；
    public static final String OA_MEETING_RECORD = "1125";//会议纪要；
    public static final String OA_MEETING_COMMENT_LIST = "1126";//会议评论列表；
    public static final String OA_MEETING_COMMENT_RELEASE = "1127";//会议评论发布；
    public static final String OA_MEETING_DELETE = "1128";//删除会议；
    public static final String OA_MEETING_LIST = "1129";//会议列表；
    public static final String OA_MEETING_DELETE_REPLY= "1182";//删除会议评论；

    /***************************会议统计*******************************************/
    public static final String GET_MEETING_STATISTICAL_INDEX = "1183";//统计主页；
    public static final String GET_MEETING_LEADERBOARD = "1184";//获取会议领导板；
    /**
     * Archive comments use "Api/Archive", like the archive paths in the next block.
     */
    public static final String OA_ARCHIVE_COMMENT_LIST = "Api/Archive/getCommentList";//档案评论列表；
    public static final String OA_ARCHIVE_ADD_COMMENT = "Api/Archive/addComment";//档案评论；
    public static final String OA_ARCHIVE_DEL_COMMENT = "Api/Archive/deleteComment";//删除档案评论；
    public static final String OA_GET_ARCHIVE_LOG_LIST = "Api/Archive/getArchiveLogList";
    /****************档案 ************************/
    public static final String GET_TEL_CODE = "Member/Account/vcApply";
    /**
     * Archive permission reads use "Api/Level", shared with the level paths in the office block.
     */
    public static final String OA_GET_LEVEL_INFO = "Api/Level/getLevelInfo";//获取档案权限。
    public static final String OA_GET_DEP_FRO_LEVEL = "Api/Level/getDepartmentForLevel";//获取权限档案部门。
    public static final String OA_ADD_ARCHIVE = "Api/Archive/addArchive";
    public static final String OA_GET_ARCHIVE_LIST = "Api/Archive/getArchiveList";//获取档案列表；
    public static final String OA_GET_ARCHIVE_INFO = "Api/Archive/getArchiveInfo";//获取档案详情；
    public static final String OA_GET_ARCHIVE_INDEX = "Api/Archive/getArchiveIndex";//获取档案首页；
    public static final String OA_EDIT_ARCHIVE = "Api/Archive/editArchive";
    public static final String OA_CHECK_PWD = "Api/Archive/checkPwd";//校验密码
    public static final String OA_DELETE_ARCHIVE = "Api/Archive/deleteArchive";//删除档案；
    public static final String OA_DOWNLOAD_ARCHIVE = "Api/Archive/downloadArchive";//下载档案；
    public static final String OA_GET_MEMBER_ARCHIVE_INFO = "Api/Archive/getMemberArchiveInfo";//获取个人档案详情
    public static final String OA_GET_PERSON_ARCHIVE_LIST = "Api/Archive/getPersonalArchiveList";//获取个人档案列表
    public static final String OA_GET_JOBSTATUSLIST = "Api/Archive/getJobStatusList";//获取进度列表；
    public static final String OA_GET_UPLOADER_LIST = "Api/Archive/getUploaderList";//获取上传档案人员
    public static final String OA_ADD_PERSON_ARCHIVE = "Api/Archive/addPersonalArchive";
    /** mine **/
    public static final String UPDATE_PAY_PWD = "index.php?act=member_account&op=update_pay_pwd";
    /**
     * The mine-section password and payment-account updates are query-style member_account ops,
     * distinct from the "Member/Account" updatePwd and updatePayPwd paths.
     */
    public static final String UPDATE_PWD = "index.php?act=member_account&op=update_pwd";
    public static final String WALLET_BIND = "index.php?act=member_account&op=bind_payaccount";
    public static final String WALLET_TRANSFER = "Member/MemberWallet/transfer";
    public static final String WALLET_WITHDRAW = "index.php?act=member_wallet&op=withdraw";
    /**
     * WALLET_WITHDRAW (query-style) and WALLET_WITHDRAWAL ("Member/MemberWallet/withdraw") are two
     * separate addresses for withdrawal.
     */
    public static final String WALLET_WITHDRAWAL = "Member/MemberWallet/withdraw";
    public static final String MY_CONTROL_LIST = "Company/MyStore/my_control_list";
    public static final String ON_OFFER_GOODS = "Store/MyStoreGoods/index";
    public static final String GET_MY_STORE_CARDS = "Store/MyStoreCards/index";
    /**
     * Member-card ownership paths under "Store/MyStoreCards": cardinfo, addcardinfo, delcardinfo,
     * delcard, infomore, enableuser; ADD_CARD and GET_MY_STORE_CARDS share the controller.
     */
    public static final String MEMBER_CARD_INFO = "Store/MyStoreCards/cardinfo";
    public static final String ADD_CARD_OWNER = "Store/MyStoreCards/addcardinfo";
    public static final String DELETE_CARD_OWNER = "Store/MyStoreCards/delcardinfo";
    public static final String DELETE_MEMBER_CARD = "Store/MyStoreCards/delcard";
    public static final String QUERY_ALL_OWNERS = "Store/MyStoreCards/infomore";
    public static final String QUERY_CAN_BE_ADDED = "Store/MyStoreCards/enableuser";
    public static final String MY_PAYMENT_QR = "Member/Member/payeeQr";

    /**
     * Same value as GET_CART_LIST.
     */
    public static final String GET_SHOPCART_LIST = "index.php?act=member_cart&op=index";
    public static final String OUT_BOND = "Store/MyStoreBond/outbond";
    public static final String GET_FOOT_PRINT = "index.php?act=member_footprint&op=index";
    /**
     * myfooter_android is an action under "Member/Member", distinct from the query-style
     * member_footprint op just above.
     */
    public static final String MINE_FOOT = "Member/Member/myfooter_android";
    public static final String GET_MY_MOMENTS = "Communication/Moments/myMoments";//获取我的相关便捷

    public static final String GET_ALBUM_LIST = "Communication/Album/albumList";
    public static final String GET_ALBUM_PHOTO_LIST = "Communication/Album/photoList";
    /**
     * Trailing "/", like GET_MOMENTS_LIST_NEWS; text appended directly becomes the next path
     * segment.
     */
    public static final String GET_MOMENTS_DETAIL = "Communication/Moments/momentDetail/";
    public static final String GET_MY_OR_JOIN_HOME_LIST = "YSY/MemberLapp/Home_list";

    /** mine spread **/
    public static final String GET_MY_PROMOTION_RECORD = "Member/Spread/spRec";
    /**
     * Promotion records under "Member/Spread", shared with GET_MY_QR.
     */
    public static final String GET_MY_PROMOTION_INCOME_RECORD = "Member/Spread/spIncome";
    public static final String REMOVE_ALBUM = "Communication/Album/removeAlbum";
    public static final String ALBUM_UPLOAD = "Communication/Album/addPhoto";//上传图片；
    /**
     * Same value as ADD_TO_BLACKLIST in the friends group.
     */
    public static final String ADD_BLACK_LIST = "Communication/Friends/blacklistAdd";//添加黑名单；
    public static final String GET_BLACK_LIST = "Communication/Friends/blackList";//获取黑名单；

    /**以下是融云相关的接口**/
    public static final String ALBUM_UPLOAD_PHOTOS = "Communication/Album/uploadPhotos";
    /**
     * resetPassWord under "Home/Member", with a capital W inside the action.
     */
    public static final String RESET_PASSWORD = "Home/Member/resetPassWord";//重置密码；
    /**
     * Group lifecycle under "Communication/Group": create, quit, dismiss, list, admin, add and
     * delete member, settings and user list.
     */
    public static final String QUIT_GROUP = "Communication/Group/groupQuit";//退群；
    public static final String DISMISS_GROUP = "Communication/Group/groupDismiss";//解散群聊；
    public static final String CREATE_GROUP = "Communication/Group/groupCreate";//创建群聊；
    public static final String GET_GROUP_LIST = "Communication/Group/groupList";//群组列表；
    public static final String SET_GROUP_ADMIN = "Communication/Group/setGroupAdminRoot";//设置群管理员；
    public static final String ADD_GROUP_MEMBER = "Communication/Group/addGroupMember";//添加群成员；
    public static final String DEL_GROUP_MEMBER = "Communication/Group/delGroupMember";//删除群成员；
    public static final String MODIFY_GROUP_NAME = "Communication/Group/groupSetting";//修改群组名字；
    public static final String GET_GROUP_MEMBERS = "Communication/Group/groupUserList";//获取群组成员；
    /**
     * GET_GROUP_ANNOUNCEMENT_LIST and GET_ANNOUNMENT_LIST hold the same groupBroadcastList path.
     */
    public static final String GET_GROUP_ANNOUNCEMENT_LIST = "Communication/Group/groupBroadcastList";
    public static final String GET_ANNOUNMENT_LIST = "Communication/Group/groupBroadcastList";
    public static final String ANNOUN_DETAIL = "Communication/Group/broadcastDetail";
    public static final String RELEASE_ANNOUN = "Communication/Group/broadcastGroup";
    /**
     * Unlike the "Communication/Group" paths around it, this search uses the query form.
     */
    public static final String SEARCH_ANNOUN_LIST = "index.php?act=rong_cloud&op=group_broadcast_research";
    /**
     * ADD_LIKES and REMOVE_LIKES equal MOMENT_LIKE and MOMENT_REMOVE_LIKE.
     */
    public static final String ADD_LIKES = "Communication/Moments/addLikes";
    public static final String ALBUM_REMOVE_PHOTO = "Communication/Album/removePhoto";
    public static final String REMOVE_LIKES = "Communication/Moments/removeLikes";
    /*好友*/
    public static final String APPLY_FRIEND = "Communication/Friends/applyFriend";
    /**
     * Friend requests under "Communication/Friends": applyFriend, applyFriendsList, acceptFriend,
     * rejectFriend, delApplyFriend.
     */
    public static final String APPLY_FRIEND_LIST = "Communication/Friends/applyFriendsList";
    public static final String ACCEPT_FRIEND = "Communication/Friends/acceptFriend";
    public static final String REJECT_FRIEND = "Communication/Friends/rejectFriend";
    public static final String DELETE_APPLY_FRIEND = "Communication/Friends/delApplyFriend";
    public static final String DELETE_FRIEND = "Communication/Friends/friendRemove";
    /**
     * Same value as IS_FRIEND in the office block.
     */
    public static final String IS_FRIEND_RELATION = "Communication/Friends/friendRelation";
    public static final String APPLY_AUTH_LOOK = "Communication/Friends/applyAuthLook";
    public static final String ACCEPT_AUTH_LOOK = "Communication/Friends/acceptAuthLook";
    public static final String ADD_TO_BLACKLIST = "Communication/Friends/blacklistAdd";
    public static final String REMOVE_BLACKLIST = "Communication/Friends/blacklistRemove";
    public static final String SEARCH_MEMBER = "Communication/Friends/searchMember";
    public static final String NOT_FOLLOW_REMARK = "Communication/Friends/notFollowRemark";
    public static final String NOT_FRIEND_REMARK = "Communication/Friends/notFriendRemark";
    public static final String NO_AUTH_REMARK = "Communication/Friends/notAuthRemark";
    public static final String GET_UNREAD_COUNT = "Communication/Friends/newFriendCount";
    /**
     * Phone-book upload and calls use their own controllers, "Communication/PhoneBook" and
     * "Communication/Voip".
     */
    public static final String PHONE_TO_NET_CONTACT = "Communication/PhoneBook/addPhoneBook";
    public static final String CALL_PHONE = "Communication/Voip/index";
    /*红包*/
    public static final String SEND_RED_PACKET = "Communication/RedPacket/rpAdd";
    /**
     * Red-packet add, accept and status use "Communication/RedPacket", apart from the
     * TreasurePacket paths.
     */
    public static final String ACCEPT_RED_PACKET = "Communication/RedPacket/rpAccept";
    public static final String REQUEST_RED_PACKET = "Communication/RedPacket/rpStatus";




    /*************************** GROUP ENTRY **************************/
    public static final String GROUP_QUIT_STRUCTURE = "Orgnize/Store/orgnizeQuit";//退出组织
    /**
     * The organisation paths spell the module "Orgnize" and the Store/Store actions "orginze_";
     * copy both exactly. Group_QUIT_OR_JOIN, Group_NEW_PEOPLE_LIST and Group_agree_OR_refuse are
     * mixed-case field names and must be referenced that way.
     */
    public static final String Group_ENTRY_ADD_MSG_LIST = "Orgnize/Store/orgnizeApplyList";//组织消息
    public static final String Group_QUIT_OR_JOIN   = "Store/Store/orginze_replay";
    public static final String Group_NEW_PEOPLE_LIST   = "Store/Store/orginze_replay_list";
    public static final String Group_agree_OR_refuse  = "Store/Store/orginze_replay_status";
    public static final String GROUP_ENTRY_ADD_SEARCH_LIST  = "Orgnize/Store/orgnizeSearch";
    public static final String GET_GROUP_TYPE_LIST  = "Orgnize/MyStore/orgnize_class";
    public static final String GROUP_ENTRY_ADD_STATUS  = "Orgnize/Store/orgnizeStatus";
    public static final String CHECK_GROUP_NAME  = "Orgnize/MyStore/checkStoreName";
    public static final String GROUP_ENTRY_MANAGERMENT_INDEX  = "Orgnize/Store/orgnizeList";
    public static final String GROUP_ENTRY_ADD_MANAGERMENT  = "Orgnize/Store/orgnizeApply";
    /**
     * 停车场
     */
    //停车场公司选择
    public static final String PARKING_CPMPANY_CHOICE = "Company/MyStore/choice_company";
    /**
     * Parking import paths under "Company/MyStore": toCarExecllist, importExecl and carExecllist,
     * spelled as shown.
     */
    public static final String PARKING_EXCEL_UPLOAD = "Company/MyStore/toCarExecllist";
    public static final String PARKING_EXCEL_IMPORT = "Company/MyStore/importExecl";
    public static final String PARKING_EXCEL_LIST = "Company/MyStore/carExecllist";

    /**
     * The replay families share a suffix pattern: orginze_replay, carplace_replay and
     * station_replay each have a _status variant, and orginze_replay and carplace_replay also have
     * _list; the prefix before "_replay" chooses the family.
     */
    public static final String PARKING_REPLAY= "Company/MyStore/carplace_replay";
    public static final String PARKING_REPLAY_LIST= "Company/MyStore/carplace_replay_list";
    public static final String PARKING_REPLAY_STATUS= "Company/MyStore/carplace_replay_status";
    public static final String STATION_REPLAY= "Company/MyStore/station_replay";
    public static final String STATION_REPLAY_STATUS= "Company/MyStore/station_replay_status";
    public static final String STATION_LIST= "Company/MyStore/station_list";
    public static final String STATION_OUT= "Company/MyStore/station_out";
    public static final String STATION_INFO_EDIT= "Company/MyStore/station_info_edit";
    public static final String STATION_CHECK_STATUS= "Company/MyStore/station_check_status";
}
