/*
 * Holds shared constants for paging, device actions and levels, work-order states, rostering and
 * photo upload. It also has helpers that convert between booleans and the integer 1 used as true.
 */
package com.app.zsha.oa.config

object PConstant {
    const val DEFAULT_PAGE = 0
    const val INT_TRUE = 1

    const val DEVICE_ACTION_OPEN = 1
    const val DEVICE_ACTION_CLOSE = 2
    const val DEVICE_ACTION_REMOVE = 3

    const val DEVICE_LEVEL_ZJ = 100
    const val DEVICE_LEVEL_OPEN = 0
    const val DEVICE_LEVEL_S = 1
    const val DEVICE_LEVEL_A = 2
    const val DEVICE_LEVEL_B = 3
    const val DEVICE_LEVEL_C = 4
    const val DEVICE_LEVEL_D = 5

    const val DEVICE_LEVEL_ZJ_NAME = "自建工单"
    const val DEVICE_LEVEL_OPEN_NAME = "公开级"
    const val DEVICE_LEVEL_S_NAME = "S级"
    const val DEVICE_LEVEL_A_NAME = "A级"
    const val DEVICE_LEVEL_B_NAME = "B级"
    const val DEVICE_LEVEL_C_NAME = "C级"
    const val DEVICE_LEVEL_D_NAME = "D级"

    /**
     * DEVICE_LEVEL_LIST and DEVICE_LEVEL_NAME_LIST are parallel by index, so index 2 pairs
     * DEVICE_LEVEL_A with DEVICE_LEVEL_A_NAME, and DEVICE_LEVEL_ZJ is in neither list. Both lists
     * are mutable and live in a singleton, so a change made by one caller is seen by every other
     * caller.
     */
    val DEVICE_LEVEL_LIST = mutableListOf<Int>(DEVICE_LEVEL_OPEN, DEVICE_LEVEL_S, DEVICE_LEVEL_A, DEVICE_LEVEL_B, DEVICE_LEVEL_C, DEVICE_LEVEL_D)
    val DEVICE_LEVEL_NAME_LIST = mutableListOf<String>(DEVICE_LEVEL_OPEN_NAME, DEVICE_LEVEL_S_NAME, DEVICE_LEVEL_A_NAME, DEVICE_LEVEL_B_NAME, DEVICE_LEVEL_C_NAME, DEVICE_LEVEL_D_NAME)


    /**
     * Returns true only for exactly 1; null, 0, 2 and any other value give false.
     */
    fun isTrue(intValue: Int?): Boolean {
        if (intValue != null && INT_TRUE == intValue) {
            return true
        }
        return false
    }

    /**
     * Callable from Java as a static method; the text must equal "1" exactly, so "01", " 1" or
     * null give false.
     */
    @JvmStatic
    fun isTrue(intValue: String?): Boolean = "$INT_TRUE" == intValue

    /**
     * Maps true to 1 and false to falseIntValue; for example, isBoolean2Int(false, 2) returns 2.
     */
    fun isBoolean2Int(isTrue: Boolean, falseIntValue: Int = 0) = if (isTrue) {
        INT_TRUE
    } else {
        falseIntValue
    }


    /**
     * Values overlap across these device types: IN_ENTRANCE and COMPANY are both 1, and
     * OUT_ENTRANCE and OPEN are both 2, so the number alone does not tell which constant was
     * meant.
     */
    const val DEVICE_TYPE_IN_ENTRANCE = 1
    const val DEVICE_TYPE_OUT_ENTRANCE = 2
    const val DEVICE_TYPE_OPEN = 2
    const val DEVICE_TYPE_ALL = 3
    const val DEVICE_TYPE_COMPANY = 1


    const val OA_WORK_ORDER_STATUS_ING = 1

    const val OA_WORK_ORDER_STATUS_ED = 2

    const val OA_WORK_ORDER_STATUS_ENABLE = 0

    ///人员排班

    const val OA_ROSTER_SEARCH_MAX_ITEM = 10


    const val TYPE_SPECIAL_SALARY_EXTRA_SET = 1
    const val TYPE_SPECIAL_SALARY_EXTRA_UNSET = 2


    const val REST_TWO_OR_ONE = 3
    const val REST_ONE_DAY = 1
    const val REST_TWO_DAY = 2


    const val TYPE_OA_ROSTER_ACTIVITY = 501

    const val DEVICE_CLZ_ACTION_ADD = 1
    const val DEVICE_CLZ_ACTION_EDIT = 2
    const val DEVICE_CLZ_ACTION_DELETE = 3

    /** 打卡照片上传前的缩放比例 */
    const val PHOTO_SCALE = 0.5f

}
