/*
 * Holds the relative endpoint paths that the access-control screens send to the server. They cover
 * entrance members, devices and device classes, member update reminders, pass logs and the company
 * list for the no-permission call notice. Each is a compile-time constant, so callers get the
 * string inlined.
 */
package com.app.zsha.oa.accesscontrol

object HttpUrlConstants {
    const val OA_EDIT_ENTRANCE_MEMBER_DEVICE="Api/Instruct/setEntranceMemberDevice"//编辑成员
    const val OA_SEARCH_ENTRANCE_DEVICES_LIST="Api/Instruct/getEntranceDevice"//设备列表（全部）
    const val OA_GET_ENTRANCE_DEVICES_LIST="Api/Instruct/getDeviceClassList"//设备列表（未分）
    const val OA_ADD_ENTRANCE_DEVICE="Api/Instruct/setEntranceDevice"//编辑设备
    const val OA_CHANGE_ENTRANCE_DEVICE="Api/Instruct/changeEntranceDevice"//编辑设备（分类）
    const val OA_EDIT_ENTRANCE_DEVICE="Api/Instruct/editEntranceDevice"//同步到门禁设备(不分类接口)
    const val OA_EDIT_ENTRANCE_DEVICE_CLASS="Api/Instruct/setDeviceClass"
    const val OA_ENTRANCE_MEMBER_REMIND_MESSAGE="Api/Instruct/remindMessage"//门禁提醒成员更新
    const val OA_GET_ENTRANCE_LOG_LIST="Api/Instruct/getEntranceLog"//门禁通行记录
    const val OA_GET_ENTRANCE_MEMBER_LOG_LIST="Api/Instruct/getEntranceMemberLog"//门禁人员通行记录
    const val OA_GET_ENTRANCE_GET_REFUSECOMPANY="Api/Instruct/getRefuseCompany"//无权人员呼叫通知所选企业列表
}
