/*
 * Collects relative request paths for the OA features as string constants grouped by module:
 * voting, attendance, salary, bank binding, access-control devices, contacts, approval flow,
 * property, resume, membership and attendance imports. No value includes a host or a leading
 * slash. The letter case of the first segment differs between groups ("Api/", "api/", "member/",
 * "Member/", "Home/", "home/", "company/", "Company/"), so each value has to be used exactly as
 * written. Several paths under "Company/MyStore" and "member/approve" sit in groups whose other
 * entries use different prefixes.
 */
package com.app.zsha.oa

/**
 * Each entry is a const val, so Kotlin copies the string into every call site at compile time;
 * changing a value takes effect only in code compiled against the new value.
 */
object HttpUrlConstants {

    /*******投票*****/
    /**
     * 检测当前语音是否可以创建周期投票
     */
    const val OA_VOTE_AUDIO_NEW = "api/vote/check"


    /*******考勤记录*****/
    /**
     * 签到类型设置
     */
    const val OA_SET_SIGN_TYPE = "Api/AttendanceNew/setSignType"

    /**
     * 个人签到记录
     */
    const val OA_GET_SIGN_LOG = "Api/AttendanceNew/getSignLog"

    /**
     * 签到类型删除
     */
    const val OA_DELSIGNTYPE = "Api/AttendanceNew/delSignType"

    /**
     * 考勤班次设置
     */
    const val OA_SET_SIGN_TIME = "Api/AttendanceNew/setSignTime"

    /**
     * 考勤班次取消
     */
    const val OA_CLASS_DEL_SIGNTIME = "Api/AttendanceNew/delSignTime"
    /**
     * 获取表格模板下载地址
     */
    const val GET_TABLE_DOWN_URL = "Api/AttendanceNew/getDemoDownd"

    /**
     * 删除导入的表格
     */
    const val DEL_MY_TABLE_EXCEL_FILE = "Company/MyStore/Execldel"
    /**
     * 全厂签班次
     */
    const val OA_SET_ALL_SIGN_TIME = "Api/AttendanceNew/setAllSignTime"
    /**
     * 停车场导入表格列表
     */
    const val PARKING_EXCEL_LIST = "Company/MyStore/carExecllist"

    /**
     * 停车场表格导入
     */
    const val PARKING_EXCEL_UPLOAD = "Company/MyStore/toCarExecllist"


    /**
     * 获取每个部门签班次列表
     */
    const val GET_DEPARTMENT_CLASS_DAY = "Api/AttendanceNew/getDayDepartmentSignList"

    /**
     * 搜索入口设备列表
     */
    const val OA_SEARCH_ENTRANCE_DEVICES_LIST = "Api/Instruct/getEntranceDevice"

    /**
     * 取消某部门的此班次的签班
     */
    const val OA_CANCEL_DEPARTMENT_CLASS = "Api/AttendanceNew/cancelDepartmentSign"

    /**
     * 获取某部门的此班次签班成员信息
     */
    const val OA_GET_DEPARTMENT_CLASS_MEMBER = "Api/AttendanceNew/getDepartmentMemberSign"

    /**
     * 获取此班次取消的成员列表
     */
    const val OA_GETDEPARTMENTCANCEL = "Api/AttendanceNew/getDepartmentCancel"

    /**
     *取消此班次的某些部门的签班
     */
    const val OA_SET_DEPARTMENT_CANCEL = "Api/AttendanceNew/setDepartmentCancel"

    /**
     *部门列表
     */
    const val OA_COMPANY_DEPARTMENT_LIST = "Api/AttendanceNew/CompanyDepartmentList"

    /**
     * 这班次休息时间
     */
    const val GET_COMPANY_REST_TIME = "Api/AttendanceNew/getCompanyRestTime"

    /**
     * 设置这班次的例外时间
     */
    const val OA_SET_ADJUSTMENT = "Api/AttendanceNew/setAdjustment"

    /**
     * 获取签到时间
     */
    const val OA_SIGN_TIME = "Api/AttendanceNew/getSignTime"

    /**
     * 设置签到休息折算
     */
    const val OA_SIGN_REST_SALARY = "Api/AttendanceNew/setSignRestSalaryType"

    /**
     * 获取签到休息折算数据
     */
    const val OA_SIGN_REST_SALARY_DATA_LIST = "Api/AttendanceNew/setSignRestSalaryList"
    /**
     *删除休息时间
     */
    const val OA_SIGN_REST_SALARY_DEL = "Api/AttendanceNew/delRestType"

    /**
     * 考勤审批:查询指定信息审批状态
     */
    const val OA_GET_CHECK_APPROVE = "Api/AttendanceNew/checkApprove"





    /**************薪资模块*******************/
    /**
     * 薪资设置 薪资计算器
     */
    const val API_SALARY_SET_ACFUND = "Api/Salary/setAcfund"
    /**
     * 薪资设置 薪资月报列表
     */
    const val API_SALARY_MEMBER_SALARY_LIST = "Api/Salary/getMemberSalarylist"
    /**
     * 薪资设置 设置其他收入扣除
     */
    const val API_SALARY_MEMBER_OTHER_SALARY = "Api/Salary/setMemberOtherSalary"
    /**
     * 薪资设置 职级列表
     */
    const val API_SALARY_JOB_LEVELS_LIST = "Api/Salary/Joblevels_list"
    /**
     * 薪资设置 设置职级
     */
    const val API_SALARY_SET_JOB_LEVELS = "Api/Salary/setJoblevels"
    /**
     * 薪资设置 解绑提醒
     */
    const val API_SALARY_UNBIND_REMIND = "Api/salary/unbindRemind"
    /**
     * 薪资设置 获取核算列表
     */
    const val API_SALARY_GET_OA_SALARY_CHANGE_LIST = "Api/salary/change_list"

    /**
     * 薪资发放:获取公司专项附加列表
     */
    const val API_SALARY_GET_SPECIAL_EXTRA = "Api/salary/getSpecialSalaryExtraList"

    /**
     * 薪资发放:设置公司专项附加规则
     */
    const val API_SALARY_SET_SPECIAL_SALARY_EXTRA_RULE = "Api/salary/setSpecialSalaryExtraRule"

    /**
     * 薪资发放:默认前三个月的待发放列表
     */
    const val API_SALARY_GET_COMPANY_SALARY_APPROVE = "Api/salary/getCompanySalaryApprove"

    /**
     * 薪资发放:已发放列表
     */
    const val API_SALARY_GET_COMPANY_SALARY_APPROVE_DONE = "Api/salary/getSalaryApproveDoneList"

    /**
     * 薪资发放:获取公司已绑定银行卡列表/astatus=1正常 3失效
     */
    const val API_SALARY_GET_BACNK_CARD = "Api/salary/getCompanySalaryCardList"
    /**
     * 薪资发放:社保减支配置提醒
     */
    const val API_SALARY_GET_SALARY_MONTH_REMIND_LIST = "Api/salary/getSysSalaryMonthRemindList"
    /**
     * 薪资发放:全工资发放列表
     */
    const val API_SALARY_SET_SALARY_ALL_SEND = "Api/salary/setSalaryAllSend"
    /**
     * 薪资发放: 获取安全设置信息
     */
    const val API_SALARY_GET_SALARY_SECURE_CHECK_INFO = "member/approve/salarySecureCheckInfo"
    /**
     * 薪资发放: 关闭薪资预算审批流程
     */
    const val API_SALARY_CLOSE_SALARY_APPROVE = "member/approve/closeSalaryApprove"
    /**
     * 薪资发放:提醒流程-发送短信验证码
     */
    const val API_SALARY_REMIND_SALARY_SECURE_CHECK = "member/approve/remindSalarySecureCheck"
    /**
     * 薪资发放: 验证短信验证码
     */
    const val API_SALARY_CHECK_SECURE_PAY = "member/approve/checkSecurePay"

    /**************薪资结束*******************/

    const val BANK_LIST = "api/financial/banklist"

    /**
     * BIND_BANK, GET_BANK_INIT and UNBIND_BANK share the "api/financial" prefix with BANK_LIST.
     */
    const val BIND_BANK = "api/financial/bindBank"

    /**
     * GET_BANK_INIT has no doc comment, so its use can only be learned from its callers.
     */
    const val GET_BANK_INIT = "api/financial/getBankInit"

    /**
     * This is the only bank entry under "api/bank" instead of "api/financial", so it cannot be
     * built from the shared prefix of its neighbours.
     */
    const val SELECTED_BANK_HANINFO = "api/bank/getBankHanInfo"

    /**
     * UNBIND_BANK pairs with BIND_BANK; both share the "api/financial" prefix.
     */
    const val UNBIND_BANK = "api/financial/unbindBank"

    /**************智能门禁设备***************/

    /**
     *智能门禁设备列表
     */
    const val MEMBER_DEVICE_LIST = "Home/Member/member_binddevice_list"

    /**
     * 用户登录设备
     */
    const val USER_LOGIN_DEVICE = "Member/Account/setBindevicePC"

    /**
     * 设置绑定设备
     */
    const val MEMBER_DEVICE_MANAGER = "Member/Account/setBindevice"

    /**
     * 设置绑定设备类型
     */
    const val MEMBER_DEVICE_SETTING = "member/account/setBindeviceType"


    /**************************************Contact***************************************/
    /**
     * 通讯录:手机用户登录后，定时将手机通讯录上传至服务器,进行匹配
     */
    const val COMMUNICATION_FRIENDS_INDEX = "communication/friends/index"


    /**
     * 检测手机号错误次数发送验证码
     */
    const val SEND_SMS = "home/member/sendSms"

    /**
     * 检测手机验证码是否正确
     */
    const val DEVICE_CHECK_SMS_CODE = "home/member/deviceCheckPhone"
    /**
     * 通讯录:公司投票管理,待设置详情，统计文章是已发布
     */
    const val CONTACT_MANAGER_VOTE_COUNT = "api/vote/getOverViewIndex"

    /**
     * 通讯录:投票列表 我发布的，我收到的
     */
    const val CONTACT_VOTE_LIST = "api/vote/getAllLists"
    /**
     * 通讯录:新建投票
     */
    const val CONTACT_ADD_VOTE = "api/vote/create"
    /**
     * 通讯录:投票删除
     */
    const val CONTACT_VOTE_DEL = "api/vote/del"

    /**
     * 通讯录:综合信息
     */
    const val CONTACT_VOTE_CIRCLEINFO = "api/vote/getCircleInfo"

    /**
     * 通讯录:提交综合信息
     */
    const val CONTACT_VOTE_EDITCIRCLEINFO = "api/vote/editCircleInfo"

    /**
     * 通讯录:设置投票开关
     */
    const val CONTACT_VOTE_DOCIRCLESWITCH = "api/vote/doCircleSwitch"

    /**
     * 通讯录:提交消息提醒开关
     */
    const val CONTACT_VOTE_DOCIRCLENOTICESWITCH = "api/vote/doCircleNoticeSwitch"

    /**
     * This is the only voting entry here without a doc comment, and it shares the "api/vote"
     * prefix with the other circle entries such as CONTACT_VOTE_CIRCLEINFO and
     * CONTACT_VOTE_EDITCIRCLEINFO.
     */
    const val CONTACT_VOTE_CIRCLELISTS = "api/vote/getCircleLists"

    /******************流程审批模块管理*******************/
    /**
     * 审批模块，获取常用审核人
     */
    const val GET_OFTEN_CHECKER = "member/approve/getOftenChecker"

    /**
     * 审批模块，指定审核人
     */
    const val GET_DEPTLEADER_LIST = "member/approve/getDeptLeaderList"

    /**
     * 审批模块，选其他负责人
     */
    const val GET_CURRENT_LEADER = "member/approve/getCurrentLeader"

    /**
     * 审批模块，固定审批流 成员
     */
    const val GET_FIX_POSITION = "member/approve/getFixPosition"

    /**
     * 审批模块，提交审批
     */
    const val MEMBER_APPROVE_SUBMIT = "member/approve/submit"

    /**
     * 获取审批流配置
     */
    const val GET_FLOW_CONF = "member/approve/getFlowConf"

    /**
     * 重置审批流配置
     */
    const val RESET_FLOW_CONF = "member/approve/resetFlowConf"

    /**
     * 设置审批流配置
     */
    const val SET_FLOW_CONF = "member/approve/setFlowConf"

    /**
     * 审批流配置 批量审批配置规则
     */
    const val SEL_FLOW_CONF = "member/approve/selFlowConf"

    /**
     * 审批模块 获取申请团队列表
     */
    const val GET_FLOW_TYPE_LIST = "member/approve/getFlowTypeList"

    /**
     * 审批模块 获取审核配置信息
     */
    const val GET_FLOW_RECYCLE_LIST = "member/approve/getFlowRecycleList"

    /**
     * 审批模块 获取审核配置信息
     */
    const val GET_FLOW_RECYCLE_INFO = "member/approve/getFlowRecycleInfo"

    /**
     * 审批模块 获取被打回信息
     */
    const val GET_APPROVE_REBACK_LIST = "member/approve/getApproveRebackList"

    /**
     * 审批模块 审批自己打回的审批
     */
    const val APPROVE_SETAPPROVEREBACK = "member/approve/setApproveReback"

    /**
     * 审批模块 取消审批
     */
    const val APPROVE_CANCALFLOW = "member/approve/cancalFlow"

    /**
     * 审批模块 批量删除审批记录
     */
    const val DEL_FLOW_RECYCLE = "member/approve/delFlowRecycle"

    /*****************业主************************/
    /**
     * 获取物业管理的信息
     */
    const val GET_OWNER_INDEX = "company/MyStore/getOwnerIndex"

    //简历
    /**
     * 简历:申请查看简历
     */
    const val RESUME_APPLYVIEWRESUME = "api/resume/applyViewResume"

    /**
     * RESUME_VIEWRESUMECHECK and the constants after it through RESUME_GETVIEWRESUMELIST, together
     * with RESUME_APPLYVIEWRESUME above, hold the same strings as the equally named constants in
     * HttpResumeUrlConstants. Because both objects sit in package com.app.zsha.oa, a caller picks
     * one copy by the object name it qualifies with, and editing a path in one object leaves the
     * other unchanged.
     */
    const val RESUME_VIEWRESUMECHECK = "api/resume/viewResumeCheck"

    /**
     * RESUME_GETCONFIGINFO and RESUME_SETCONFIGINFO differ only in their verb, so they form a read
     * and write pair on the same resume settings path family.
     */
    const val RESUME_GETCONFIGINFO = "api/resume/getConfigInfo"

    /**
     * This is the write half of the pair with RESUME_GETCONFIGINFO; keep both names and values in
     * step when either is renamed.
     */
    const val RESUME_SETCONFIGINFO = "api/resume/setConfigInfo"

    /**
     * This is the last of the duplicated resume entries; the constants after it return to the
     * "Api/AttendanceNew" and "api/member" prefixes.
     */
    const val RESUME_GETVIEWRESUMELIST = "api/resume/getViewResumeList"

    /*****************开通会员***********************/

    const val GET_MEMBER_SET_PAY_INFO = "api/member/info"

    /*******************首页定时任务******************/
    /**
     * 首页定时任务:新建考勤的定时任务
     */
    const val HOME_CRONTAB_NEW_MONTH_REST_TIME = "Api/AttendanceNew/newmouthRestTime"

    /*******************外勤导入******************/
    /**
     * 外勤导入
     */
    const val IMPORT_EXCEL = "Api/AttendanceNew/importExecl"

    /**
     * 获取总报告
     */
    const val OA_ATTENDANCENEW_GETTOTALRECORD = "Api/AttendanceNew/getTotalRecord"

    /**
     * 获取每个签到的信息
     */
    const val OA_GET_DAY_SIGN_LIST = "Api/AttendanceNew/getDaySignList"

    /**
     * 获取每个迟到，早退的信息
     */
    const val OA_GET_ATTENDANCENEW_TOTALRECORD = "Api/AttendanceNew/getLateList"
}
