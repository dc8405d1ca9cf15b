/*
 * Holds the relative request paths, with no host and no leading slash, used for member approval,
 * wallet and bank cards, a financial vault, contacts, parking and visitor QR codes, and salary
 * approval and settings. Every entry is a compile-time String constant, so callers get the literal
 * inlined. The object holds no state and no behaviour.
 */
package com.app.zsha

object HttpUrlMainConstants {

    const val MEMBER_APPROVE_SUBMIT = "member/approve/submit"

    const val WALLET_MEMBERWALLET_INDEX = "member/memberWallet/index"

    const val WALLET_MINE_CASHJOURNALLIST = "member/memberWallet/cashJournalList"

    const val WALLET_MINE_CASHDETAIL = "member/memberWallet/cashDetail"

    const val WALLET_MINE_PAY_ACCOUNT_LIST = "member/memberWallet/payAccountList"

    /**
     * These bank bind and unbind paths sit under api/bank, while the payout account bind and
     * unbind paths below sit under member/memberWallet; they are separate endpoints.
     */
    const val WALLET_MINE_BANK_BIND = "api/bank/bind"
    const val WALLET_MINE_BANK_UNBIND = "api/bank/unbind"

    const val WALLET_MINE_BINDPAYACCOUNT = "member/memberWallet/bindPayAccount"

    const val WALLET_MINE_UNBINDPAYACCOUNT = "member/memberWallet/unbindPayAccount"

    const val MEMBER_WALLET_CHARGE = "member/memberWallet/charge"

    /**
     * Same string as VAULT_BANK_LIST further down, so both names reach one path.
     */
    const val BANK_LIST = "api/financial/banklist"

    const val BANK_CHECK = "api/bank/check"

    const val WALLET_BANK_VERIFYPAY = "api/bank/verifyPay"

    const val WALLET_BANK_MY_LIST = "api/bank/mylist"

    const val VAULT_INDEX = "api/financial/index"

    //获取个人银行流水
    const val VAULT_BANKCASHJOURNAL = "api/financial/bankCashJournal"
    const val VAULT_WITHDRAW = "api/financial/withdraw"

    const val VAULT_MEMBER_OUT_BANK_JOURNAL_DETAIL_LIST = "api/financial/memberOutBankJournalDetailList"

    //获取个人银行账户
    const val VAULT_BANK_LIST = "api/financial/banklist"

    //   验证安全码
    const val VAULT_BANK_SECURECHECKINFO = "api/bank/secureCheckInfo"

    //  设置安全码
    const val VAULT_BANK_SECURECHECKSET = "api/bank/secureCheckSet"

    //修改安全码
    const val VAULT_BANK_SECURECHECKSETPWD = "api/bank/secureCheckSetPwd"

    /**
     * Completes the secure-code group above: check, set, change password and this member removal,
     * all under api/bank.
     */
    const val VAULT_BANK_SECURECHECKDELMEMBER = "api/bank/secureCheckDelMember"

    //获取审批列表
    const val VAULT_GET_COMPANY_SALARY_APPROVE_LIST = "api/salary/getCompanySalaryApproveList"

    //    验证审批手机号
    const val VAULT_SALARY_SALARYAPPROVECHECKPHONE = "api/salary/salaryApproveCheckPhone"

    //  /communication/friends/index  //通讯录
    const val COMMUNICATION_FRIENDS_INDEX = "communication/friends/index"

    const val COMMUNICATION_FRIENDS_GETFRIENDLIST = "communication/friends/getFriendList" //  通讯录列表
    const val COMMUNICATION_FRIENDS_SEARCHFRIENDLIST = "communication/friends/getSearchFriendList" //  搜索列表
    /**
     * 公车
     */
    const val API_WUYE_GETCARSEATLIST = "api/wuye/getCarSeatList"  // 获取车位列表
    const val API_WUYE_ADDVISTORTRANSFER = "api/wuye/addVistorTransfer"  // 转让车位

    /**
     * 远程开门访客二维码相关
     */
    const val API_WUYE_VISTORQRALLINFO = "api/wuye/getVistorQrAllInfo"  //二维码信息
    const val API_WUYE_VISTORQRALLLIST = "api/wuye/getVistorQrAllList"  //二维码列表
    const val API_WUYE_DOQRTIMEEXTEND = "api/wuye/doQrTimeExtend"  //访客二维码延时
    const val API_WUYE_DOVISITORARRIVED = "api/wuye/doVisitorArrived"  //访客：已到达邀约点


    //    /Api/Roster/checkRosterList
    const val SALARY_CHECKROSTERLIST = "Api/Roster/checkRosterList"
    // /api/salary/change_list
    const val SALARY_CHANGE_LIST = "api/salary/change_list"

    const val API_SALARY_GET_SALARY_MONTH_REMIND_LIST = "Api/salary/getSysSalaryMonthRemindList"  //  统计-预提项目  /Api/salary/getSysSalaryMonthRemindList
    const val API_SALARY_GET_SPECIAL_EXTRA = "Api/salary/getSpecialSalaryExtraList"//  列表 Api/salary/getSpecialSalaryExtraList   统计-特殊薪资

    // 员工安全校验
    const val API_SALARY_GET_SALARY_SECURE_CHECK_INFO = "member/approve/salarySecureCheckInfo"
    // 工资审批—工薪配置—安全校验—改为—发送单验证码
    const val API_SALARY_REMIND_SALARY_SECURE_CHECK = "member/approve/remindSalarySecureCheck"
    const val API_SALARY_CHECK_SECURE_PAY = "member/approve/checkSecurePay"

    // 单个关闭薪资审批
    const val API_SALARY_CLOSE_SALARY_APPROVE = "member/approve/closeSalaryApprove"
    // 全部工资统计审批数据
    const val SALARY_APPROVE_DOAGREESELECTLISTTYPE = "member/approve/doAgreeSelectListType"

    // 设置员工其他薪资 /Api/Salary/setMemberOtherSalary
    const val API_SALARY_MEMBER_OTHER_SALARY = "Api/Salary/setMemberOtherSalary"

    // 企业管理员——全部设置工资发放账户——u获取发放账户列表
    const val API_SALARY_GET_BACNK_CARD = "Api/salary/getCompanySalaryCardList"

    //    企业管理员——全部设置工资发放账户——设置全部发放账户
    const val API_SALARY_SET_SALARY_ALL_SEND = "Api/salary/setSalaryAllSend"

    // 全部工资统计审批提交
    const val API_SALARY_GET_COMPANY_SALARY_APPROVE = "Api/salary/getCompanySalaryApprove"

    /**
     * Duplicate of API_SALARY_REMIND_SALARY_SECURE_CHECK, so changing one string leaves the other
     * path as it was.
     */
    const val SALARY_APPROVE_REMIND_SALARY_SECURE_CHECK = "member/approve/remindSalarySecureCheck"
    //    特殊薪资保存规则
    const val API_SALARY_SET_SPECIAL_SALARY_EXTRA_RULE = "Api/salary/setSpecialSalaryExtraRule"
    const val API_SALARY_GET_OA_SALARY_CHANGE_LIST = "Api/salary/change_list" //交接流程
    //   计算方式
    const val SALARY_DO_MEMBER_SALARY_CALC_ORDER = "api/salary/doMemeberSalaryCalcOrder"


    /**
     * These api/financial bank card paths are distinct from the api/bank bind and unbind paths
     * above, although both bind cards.
     */
    const val BIND_BANK = "api/financial/bindBank" //绑定银行卡
    /**
     * The only path here under home/member.
     */
    const val SEND_SMS = "home/member/sendSms"   //发送验证码
    const val GET_BANK_INIT = "api/financial/getBankInit"//    银行(初始)


    /**
     * The salary card group lives under api/bank alongside the plain bank card paths.
     */
    const val WALLET_SALARY_CARD_INDEX = "api/bank/salaryCardIndex"
    const val WALLET_BIND_SALARY_CARD = "api/bank/bindSalaryCard"
    const val WALLET_UNBIND_SALARY_CARD = "api/bank/unbindSalaryCard"

    const val UNBIND_BANK = "api/financial/unbindBank" //解绑银行卡
}
