package com.app.zsha.businesshall

/**
 * Holds relative endpoint paths as compile-time constants, grouped loosely by server module such
 * as Company/MyStore, Api/Wuye and api/financial. Because const val values are inlined wherever
 * they are used, changing one means rebuilding every caller. Letter case in the prefixes differs
 * between entries and is kept exactly as given.
 */
object HttpUrlConstants {
    //  发短信
    const val SEND_SMS = "home/member/sendSms"
    //  获取店铺入住信息
    const val GET_OWNER_INFO = "company/MyStore/getOwnerInfo"
    //  录入客户信息
    const val DO_OWNER = "company/MyStore/doOwner"

    //  获取楼栋数据
    const val GET_BUILD_TOTAL = "Company/MyStore/getBuildTotal"

    const val IMPORT_BUILD_EXECL = "Company/MyStore/importBuildExecl"

    /**
     * Unlike IMPORT_BUILD_EXECL above, this import sits under the Api/Wuye module.
     */
    const val IMPORT_RENT_EXECL = "Api/Wuye/importRentExecl"


    const val GET_OWNER_INDEX = "company/MyStore/getOwnerIndex"

    const val ADD_RENT_RULE = "Api/Wuye/addRentRule"




    /**
     *  APP列表城市消息
     */
    const val COMPANY_UNREAD = "Communication/Meminfo/company_unread"

    /**
     * 获取物业收款
     */
    const val GET_ALLCHARGE_OVERVIEW = "api/wuye/getAllChargeOverView"

    /**
     * 获取物业账单历史管理
     */
    const val GET_ALLCHARGE_HISTORY_INDEX = "api/wuye/getAllChargeHistoryIndex"

    /**
     * 获取所有账单历史列表
     */
    const val GET_ALLCHARGE_HISTORY_LIST = "api/wuye/getAllChargeHistoryList"

    /**
     * 物业 账单明细
     */
    const val GET_WYCHARGE_ORDER_LIST = "api/wuye/getWyChargeOrderList"

    /**
     * 催缴 选中提交
     */
    const val DO_NOTCHARGE_NOTIFY = "api/wuye/doNotChargeNotify"

    /**
     * 物业课费未缴费
     */
    const val GET_WYNOT_CHARGE_LIST = "api/wuye/getWyNotChargeList"

   /**
    * Opens the api/financial group; the bank constants below share this prefix, while PAY and
    * CHARGE_ORDER go back to api/wuye.
    */
   const val GET_BANK_INIT = "api/financial/getBankInit"
    /**
     * 获取银行列表
     */
   const val BANK_LIST = "api/financial/banklist"
    /**
     * 绑定银行 */
   const val BIND_BANK = "api/financial/bindBank"
    /**
     * 解绑银行 */
   const val UNBIND_BANK = "api/financial/unbindBank"
    /**
     * 支付 */
   const val PAY = "api/wuye/pay"
    /**
     * 确认缴费通知 */
    const val CHARGE_ORDER = "api/wuye/chargeOrder"
}
