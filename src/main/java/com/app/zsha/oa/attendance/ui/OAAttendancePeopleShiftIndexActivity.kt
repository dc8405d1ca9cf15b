/*
 * Shows one attendance shift passed in through the launch intent: a header with its name, times,
 * sign modes and class type, and below it the shift's departments grouped by level with their
 * members. The code needs findView to run before initialize, because findView reads bean and
 * dateStr from the intent and initialize uses both to build the list and the tap handlers. Tapping
 * a member opens a dialog that either cancels that member's shift for dateStr through
 * DbResponse4OaAttendance and posts a refresh event, or opens OAAttendanceShiftActivity to change
 * it. The title bar's right action opens bulk management for the same shift and date.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showOaAttendancePeopleShift
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendancePeopleShiftIndexAdapter
import com.app.zsha.oa.attendance.bean.ClassDepartmentInfo
import com.app.zsha.oa.attendance.bean.EventIndexMessage
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberOrDepartment
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.app.zsha.oa.attendance.bean.SignListBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.app.zsha.utils.TitleBuilder

class OAAttendancePeopleShiftIndexActivity : BaseFragmentActivity() {
    /**
     * Created in initialize and null until then, so earlier calls through it do nothing.
     */
    private var mAdapter: OaAttendancePeopleShiftIndexAdapter? = null
    /**
     * Stays null when launch was given no bean; the click handlers then show a toast instead of
     * acting, and initDataToView leaves the screen unchanged.
     */
    var bean: SignListBean? = null
    /**
     * One group per department level that has departments. The adapter holds this same list, so
     * appending to it and then calling notifyDataSetChanged updates the rows.
     */
    private val mListData: MutableList<OaAttendanceShiftBean> = mutableListOf()
    /**
     * Empty means no date was passed, and every action checks for that first. Otherwise it is
     * split on "-" and its first three parts are read as ints.
     */
    var dateStr: String = ""
    var mLoadingDialog: RequestLoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_people_shfit)
    }

    override fun findView() {
        initTitleBar()
        initGetIntentData()
    }

    private fun initGetIntentData() {
        // Each extra is read only if present, so a missing one keeps the field's default.
        if (intent.hasExtra(EXTRA_BEAN)) {
            bean = intent.getSerializableExtra(EXTRA_BEAN) as SignListBean?
        }
        if (intent.hasExtra(EXTRA_DATE)) {
            dateStr = intent.getStringExtra(EXTRA_DATE)
        }
    }

    override fun initialize() {
        mAdapter = OaAttendancePeopleShiftIndexAdapter(mListData)
        val recyclerViewOfPeopleShift = findViewById<RecyclerView>(R.id.rv)
        recyclerViewOfPeopleShift.adapter = mAdapter
        mAdapter?.apply {
            // Receives the tapped member row. The dialog result is either TYPE_TODAY_CANCEL or
            // TYPE_TODAY_SHIFT, and any other value does nothing.
            selectOfficeItem = { beanItem ->
                this@OAAttendancePeopleShiftIndexActivity.showOaAttendancePeopleShift(beanItem.memberName) {
                    when (it) {
                        TYPE_TODAY_CANCEL -> {
                            if (dateStr.isEmpty()) {
                                toast("调整班次的日期有误，请查看日期")
                                return@showOaAttendancePeopleShift
                            }
                            // Needs at least three numeric parts separated by "-". With fewer
                            // parts the list indexing throws, and with a non-numeric part toInt
                            // throws.
                            val list = dateStr.split("-")
                            // The call is given the shift id, the member id, an empty string and
                            // "1". It throws when bean or its id is null. The first callback
                            // handles failure and the second handles success.
                            DbResponse4OaAttendance.doSwapClassInfo(
                                bean?.id!!,
                                beanItem.member_id.toString(), "", "1",
                                list[0].toInt(),
                                list[1].toInt(),
                                list[2].toInt(),
                                mLoadingDialog, {
                                    toast("取消班次失败，请重试")
                                }, {
                                    toast("取消班次成功")
                                    // Other screens listening for "刷新" can reload after a member's
                                    // shift is cancelled.
                                    EventBusUtils.post(
                                        EventBusMessage(
                                            "刷新",
                                            EventIndexMessage("调班", 200)
                                        )
                                    )
                                }
                            )
                        }
                        TYPE_TODAY_SHIFT -> {
                            // Opens the shift editor only when both bean and its id exist. A null
                            // bean gets the toast below, while a bean with a null id silently does
                            // nothing.
                            bean?.id?.let {
                                if (dateStr.isEmpty()) {
                                    toast("调整班次的日期有误，请查看日期")
                                    return@showOaAttendancePeopleShift
                                }
                                OAAttendanceShiftActivity.launch(
                                    mContext, it, dateStr,
                                    beanItem.member_id.toString(), beanItem.memberName
                                )
                            }
                            if (bean == null) {
                                toast("当前班次信息为有误")
                            }

                        }
                    }
                }

            }

        }

        initDataToView()
    }

    private fun initDataToView() {
        bean?.let {
            setHeadData()
            val departLists = it.departmentList
            // With no departments the body is hidden and the error view is shown instead.
            if (departLists.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.bodyCenterLayout).gone()
                findViewById<RelativeLayout>(R.id.error_view).visible()
                return@let
            }
            // Levels are compared as the strings "1" to "5", so departments with any other level
            // are dropped. Groups are appended in ascending level order.
            val lists1 = departLists.filter { it.department_level == "1" }//层级1的
            val lists2 = departLists.filter { it.department_level == "2" }//层级2的
            val lists3 = departLists.filter { it.department_level == "3" }//层级3的
            val lists4 = departLists.filter { it.department_level == "4" }//层级4的
            val lists5 = departLists.filter { it.department_level == "5" }//层级5的
            if (lists1.isNotEmpty()) {
                departmentMembers(lists1, 1)
            }
            if (lists2.isNotEmpty()) {
                departmentMembers(lists2, 2)
            }
            if (lists3.isNotEmpty()) {
                departmentMembers(lists3, 3)
            }
            if (lists4.isNotEmpty()) {
                departmentMembers(lists4, 4)
            }
            if (lists5.isNotEmpty()) {
                departmentMembers(lists5, 5)
            }
            // Each group's members list also holds its department rows, and a group is added only
            // when it has departments. So any added group makes flag true.
            if (mListData.isNotEmpty()) {
                var flag = false
                mListData.forEach {
                    if (it.members.size > 0) {
                        flag = true
                        // This only skips to the next element, so the loop still visits every
                        // group, and the result is the same.
                        return@forEach
                    }
                }
                if (flag) {
                    findViewById<LinearLayout>(R.id.bodyCenterLayout).visible()
                    findViewById<RelativeLayout>(R.id.error_view).gone()
                } else {
                    findViewById<LinearLayout>(R.id.bodyCenterLayout).gone()
                    findViewById<RelativeLayout>(R.id.error_view).visible()
                }
            } else {
                findViewById<LinearLayout>(R.id.bodyCenterLayout).gone()
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }

            // Called once, after all groups have been appended.
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds one flat list in which each department row is followed by its member rows, wraps it
     * as a group tagged with levelValue, and appends that group to mListData.
     */
    private fun departmentMembers(langBeans: List<ClassDepartmentInfo>, levelValue: Int) {
        val bean = OaAttendanceShiftBean()
        bean.department_level = levelValue
        val list = mutableListOf<OAAttendanceMemberOrDepartment>()
        langBeans.forEach {
            //部门的
            val department = OaAttendanceDepartmentBean()
            department.isChecked = false
            // title, id and department_level must be non-null, and id and department_level must be
            // numeric, or this throws.
            department.departmentName = it.title!!
            department.department_id = it.id?.toInt()!!
            department.department_level = it.department_level!!.toInt()
            list.add(department)
            val ppList = it.member_list
            if (ppList?.isNotEmpty() == true) {
                ppList.forEachIndexed { index, classDepartmentMemberInfo ->
                    val oaattendanceShiftItemBean = OaAttendanceShiftItemBean()
                    oaattendanceShiftItemBean.memberAvatar = classDepartmentMemberInfo.avatar ?: ""
                    oaattendanceShiftItemBean.memberName = classDepartmentMemberInfo.name!!
                    oaattendanceShiftItemBean.isChecked = false
                    // name and member_id must be present for every member, and member_id must be
                    // numeric; a member with no avatar gets an empty avatar.
                    oaattendanceShiftItemBean.member_id = classDepartmentMemberInfo.member_id!!.toInt()
                    // Every member row carries the total member count of its department.
                    oaattendanceShiftItemBean.department_member_count=ppList.size
                    oaattendanceShiftItemBean.department_id= it.id!!.toInt()
                    // This is the index of the member's department row within the group. Take a
                    // second department whose row sits at index 4 after three earlier members:
                    // size is 5 before its first member, so 5-1-0=4. Size is then 6, so the next
                    // member gets 6-1-1=4 as well.
                    oaattendanceShiftItemBean.department_position=list.size-1-index
                    list.add(oaattendanceShiftItemBean)
                }
            }
            // A missing member_list counts as no members.
            department.isMemberCount = ppList?.size ?: 0
        }
        bean.members = list
        mListData.add(bean)
    }

    /**
     * The three sign-mode values compare signMode against "2", "1" and "3" for address, Wi-Fi and
     * door. A missing stime or etime shows up as "null" in the time text.
     */
    private fun setHeadData() {
        findViewById<TextView>(R.id.head_shift_name).text = bean?.name
        findViewById<TextView>(R.id.head_shift_time).text = "${bean?.stime}~${bean?.etime}"
        findViewById<TextView>(R.id.head_shift_address_value).text =
            DataSwapUtils.getTextValue(bean?.signMode, "2")
        findViewById<TextView>(R.id.head_shift_wifi_value).text =
            DataSwapUtils.getTextValue(bean?.signMode, "1")
        findViewById<TextView>(R.id.head_shift_door_value).text =
            DataSwapUtils.getTextValue(bean?.signMode, "3")
        // The class-type text is set to null when banType is null.
        findViewById<TextView>(R.id.tv_class_type_value).text = bean?.banType?.let {
            DataSwapUtils.getClassTypeStr(it)
        }
    }

    /**
     * The left button is routed to this activity's own click handler.
     */
    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
            .setRightText("批量管理")
            .setRightOnClickListener(View.OnClickListener {
                if (bean == null) {
                    toast("当前班次信息有误")
                    return@OnClickListener
                }
                if (dateStr.isEmpty()) {
                    toast("调整班次的日期有误，请查看日期")
                    return@OnClickListener
                }
                // If bean exists but its id is null, nothing happens and no toast is shown.
                bean?.id?.let { it1 ->
                    OAAttendancePeopleShiftBulkManageActivity.launch(
                        mContext, dateStr, it1,
                        bean
                    )
                }
            })
            .setLeftOnClickListener(this)
            .setTitleText("人员调班").build()

    }

    companion object {
        /**
         * The dialog result codes that selectOfficeItem compares against.
         */
        const val TYPE_TODAY_CANCEL = 0
        const val TYPE_TODAY_SHIFT = 1
        private const val EXTRA_DATE = "extra:date"
        private const val EXTRA_BEAN = "extra:bean"
        /**
         * The default empty date and null bean are left out of the intent, so initGetIntentData
         * keeps its field defaults.
         */
        fun launch(ctx: Context, dateStr: String = "", bean: SignListBean? = null) {
            val intent =
                Intent(ctx, OAAttendancePeopleShiftIndexActivity::class.java)
            if (bean != null) {
                intent.putExtra(EXTRA_BEAN, bean)
            }
            if (dateStr != "") {
                intent.putExtra(EXTRA_DATE, dateStr)
            }
            ctx.startActivity(intent)
        }

    }
}
