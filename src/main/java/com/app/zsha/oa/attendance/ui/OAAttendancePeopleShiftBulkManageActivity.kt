/*
 * Shows a sign-list bean's departments, grouped by level 1 to 5, as a flat list of department
 * headers and their members, and lets the user act on the checked members. The intent extras are
 * read first, and the title and bottom bar are then chosen by mode. initialize builds the adapter
 * from mListData and fills it. In mode 0 the bottom buttons collect checked members from the
 * adapter's data, then either cancel their shift through DbResponse4OaAttendance after a
 * confirmation dialog or hand them to OAAttendanceShiftActivity. In mode 1 a member reported
 * through the adapter's selectCheckMemberItem is returned to the caller as the activity result.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendancePeopleShiftBulkManageAdapter
import com.app.zsha.oa.attendance.bean.ClassDepartmentInfo
import com.app.zsha.oa.attendance.bean.EventIndexMessage
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberOrDepartment
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.app.zsha.oa.attendance.bean.SignListBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_attendance_people_shfit_bulk_manage.*

/**
 *
 * 批量管理 / 选择交换人员
 *
 */
class OAAttendancePeopleShiftBulkManageActivity : BaseFragmentActivity() {
    // Holds one OaAttendanceShiftBean per department level present, in level order 1 to 5.
    // departmentMembers fills it, and it is handed to the adapter when the adapter is built.
    private val mListData = mutableListOf<OaAttendanceShiftBean>()
    private var mBulkManageAdapter: OaAttendancePeopleShiftBulkManageAdapter? = null
    // Read from the "bean" extra. While it is null, initDataToView adds nothing and changes no
    // visibility.
    private var bean: SignListBean? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    var typePage: Int = 0 //0 ：正常批量管理  1：交换人员
    private var classId = ""
    // Both strings stay empty when the launcher omits them. dateStr must hold three dash-separated
    // numbers before a cancel is confirmed, because setShowDialog parses it.
    private var dateStr = ""
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_people_shfit_bulk_manage)
    }

    // The extras must be read first, because initTitleBar picks the title and the bottom bar from
    // typePage.
    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initOnClick()
    }

    // Each value keeps its default when its extra is missing. "bean" is read back with
    // getSerializableExtra and cast, so a value of another type throws ClassCastException.
    private fun initGetIntentData() {
        if (intent.hasExtra("typePage")) {
            typePage = intent.getIntExtra("typePage", 0)
        }
        if (intent.hasExtra("classId")) {
            classId = intent.getStringExtra("classId")
        }
        if (intent.hasExtra("dateStr")) {
            dateStr = intent.getStringExtra("dateStr")
        }
        if (intent.hasExtra("bean")) {
            bean = intent.getSerializableExtra("bean") as SignListBean?
        }
    }

    override fun initialize() {
        mLoadingDialog = RequestLoadingDialog(this)
        // The adapter receives typePage, so typePage must already have been read from the intent
        // before this runs.
        mBulkManageAdapter = OaAttendancePeopleShiftBulkManageAdapter(mListData, typePage)
        rv.adapter = mBulkManageAdapter
        mBulkManageAdapter?.apply {
            // The chosen item is put into this activity's own launching intent, so the result also
            // carries the typePage, classId, bean and dateStr extras. The cast throws if the item
            // is not Parcelable.
            selectCheckMemberItem = { bean ->
                intent.putExtra(
                    "data", bean as Parcelable
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        initDataToView()
    }

    private fun initDataToView() {
        bean?.let {
            val departmentList = bean?.departmentList
            // A null or empty department list shows the error view instead of the list.
            if (departmentList.isNullOrEmpty()) {
                rv.gone()
                error_view.visible()
            } else {
                // 按照部门层级,将部门进行分组
                val departmentMap = departmentList.groupBy {
                    it.department_level
                }
                //层级为1的排前面
                val departmentLevel1 = departmentMap.filter {
                    it.key == "1"
                }
                //层级为2的其次
                val departmentLevel2 = departmentMap.filter {
                    it.key == "2"
                }
                val departmentLevel3 = departmentMap.filter {
                    it.key == "3"
                }
                val departmentLevel4 = departmentMap.filter {
                    it.key == "4"
                }
                val departmentLevel5 = departmentMap.filter {
                    it.key == "5"
                }

                if (departmentLevel1.isNotEmpty()) {
                    departmentMembers(departmentLevel1.toList()[0].second, 1)
                }
                if (departmentLevel2.isNotEmpty()) {
                    departmentMembers(departmentLevel2.toList()[0].second, 2)
                }
                if (departmentLevel3.isNotEmpty()) {
                    departmentMembers(departmentLevel3.toList()[0].second, 3)
                }
                if (departmentLevel4.isNotEmpty()) {
                    departmentMembers(departmentLevel4.toList()[0].second, 4)
                }
                if (departmentLevel5.isNotEmpty()) {
                    departmentMembers(departmentLevel5.toList()[0].second, 5)
                }
                // The list is shown only when at least one level entry has items; otherwise the
                // error view is shown.
                if (mListData.isNotEmpty()) {
                    val noDepartmentEmpty = mListData.any {
                        it.members.size > 0
                    }
                    if (noDepartmentEmpty) {
                        rv.visible()
                        error_view.gone()
                    } else {
                        rv.gone()
                        error_view.visible()
                    }
                } else {
                    rv.gone()
                    error_view.visible()
                }
                // This runs after every level has been appended, so the adapter redraws once with
                // the full data.
                mBulkManageAdapter?.notifyDataSetChanged()

            }
        }
    }

    // Appends one entry for the given level. Its members list is flat: each department's header
    // bean is followed by that department's member beans, in input order. A null title, id,
    // department_level, name or member_id throws NullPointerException through !!. A non-numeric
    // id, level or member_id throws NumberFormatException from toInt.
    private fun departmentMembers(classInfoList: List<ClassDepartmentInfo>, level: Int) {
        val departmentLevelData = OaAttendanceShiftBean()
        departmentLevelData.department_level = level
        val memberList = mutableListOf<OAAttendanceMemberOrDepartment>()
        classInfoList.forEach { classDepartmentInfo ->
            // 部门数据
            val departmentBean = OaAttendanceDepartmentBean()
            departmentBean.isChecked = false
            departmentBean.departmentName = classDepartmentInfo.title!!
            departmentBean.department_id = classDepartmentInfo.id!!.toInt()
            departmentBean.department_level = classDepartmentInfo.department_level!!.toInt()
            memberList.add(departmentBean)
            val members = classDepartmentInfo.member_list
            if (!members.isNullOrEmpty()) {
                // 人员数据
                members.forEachIndexed { index, memberInfoOrOut ->
                    val memberBean = OaAttendanceShiftItemBean()
                    memberBean.memberAvatar = memberInfoOrOut.avatar ?: ""
                    memberBean.memberName = memberInfoOrOut.name!!
                    memberBean.isChecked = false
                    memberBean.member_id = memberInfoOrOut.member_id!!.toInt()
                    memberBean.department_member_count = members.size
                    memberBean.department_id = classDepartmentInfo.id!!.toInt()
                    // This is computed before the add, and it always equals the header's index in
                    // memberList. Once the header at index p is added, the size is p+1, and at
                    // member index i the size is p+1+i, which gives p. Example: if the first
                    // department has 2 members and fills indexes 0 to 2, the second header sits at
                    // 3 and each of its members gets 3.
                    memberBean.department_position = (memberList.size - 1 - index)
                    memberList.add(memberBean)
                }
            }
            // A null or empty member_list gives a count of 0.
            departmentBean.isMemberCount = members?.size ?: 0
        }
        departmentLevelData.members = memberList
        mListData.add(departmentLevelData)
    }

    private fun initTitleBar() {
        // Only typePage 0 gets the bulk-manage title and the visible bottom bar; any other value
        // is treated as swap mode.
        val titleText = if (typePage == 0) {
            setHideBottom(1)
            "批量管理"
        } else {
            setHideBottom(0)
            "选择交换人员"
        }
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
            .setTitleText(titleText).build()
    }


    private fun initOnClick() {
        btn_cancel_today_class.setOnRxClickListener {
            // An empty name string is taken to mean that no member is checked.
            if (getCheckMemberName() == "") {
                toast("请选择人员")
                return@setOnRxClickListener
            }
            var message = "确定要取消【${getCheckMemberName()}】的班次？"
            setShowDialog(0, message)
        }
        btn_shift_today_class.setOnRxClickListener {
            //调班
            if (getCheckMemberName() == "") {
                toast("请选择人员")
                return@setOnRxClickListener
            }
            // Ids and names come from the same traversal, so they line up position by position.
            // This screen finishes right after the launch.
            OAAttendanceShiftActivity.launch(mContext, classId, dateStr, getCheckMemberIds(), getCheckMemberName())
            finish()
        }
    }

    private fun setShowDialog(type: Int, message: String) {
        showAskTitleSureCancelDialog(
            message,
            "#202020",
            true,
            17F,
            null,
            null,
            "确认",
            "#007AFF",
            true,
            "取消",
            true,
            "#ef5b5c",
            {
                // dateStr needs at least three numeric dash-separated parts. Otherwise indexing
                // throws IndexOutOfBoundsException or toInt throws NumberFormatException. The
                // parts are passed in the order they appear.
                val dataList = dateStr.split("-")
                // 取消班次
                DbResponse4OaAttendance.doSwapClassInfo(
                    classId,
                    getCheckMemberIds(),
                    "",
                    "1",
                    dataList[0].toInt(),
                    dataList[1].toInt(),
                    dataList[2].toInt(),
                    mLoadingDialog,
                    {
                        toast("取消班次失败，请重试")
                    }) {
                    toast("取消班次成功")
                    // Only on success does the screen post the refresh event tagged "调班" with 200
                    // and then close. On failure it shows a toast and stays open.
                    EventBusUtils.post(
                        EventBusMessage(
                            "刷新",
                            EventIndexMessage("调班", 200)
                        )
                    )
                    finish()
                }
            })
    }

    /**
     * 设置底部状态布局
     */
    private fun setHideBottom(isShow: Int) {
        // Only the value 1 shows the bar and both buttons; any other value hides them.
        if (isShow == 1) {
            layout_bottom_bg.visible()
            //底部按钮
            btn_cancel_today_class.visible() //取消班次
            btn_shift_today_class.visible() //调班
        } else {
            layout_bottom_bg.gone() //底部背景
            //底部按钮
            btn_cancel_today_class.gone() //取消班次
            btn_shift_today_class.gone() //调班
        }
    }

    // Walks the adapter's data level by level and keeps only checked OaAttendanceShiftItemBean
    // items, so department headers are skipped. It joins their member_id values with commas.
    // Example: checked ids 12 then 40 give "12,40", and nothing checked gives "". A member checked
    // under two departments appears twice.
    private fun getCheckMemberIds(): String {
        val selectBuffer = StringBuffer()
        // Appending "" leaves the buffer empty, and the emptiness check below decides whether a
        // comma is needed.
        selectBuffer.append("")

        mBulkManageAdapter?.data?.apply {
            if (isNotEmpty()) {
                forEach { departments ->
                    departments.members?.apply {
                        forEach { members ->
                            if (members is OaAttendanceShiftItemBean) {
                                if (members.isChecked) {
                                    if (selectBuffer.toString() == "") {
                                        selectBuffer.append(members.member_id.toString())
                                    } else {
                                        selectBuffer.append("," + members.member_id)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectBuffer.toString()
    }

    // Uses the same traversal and joining as getCheckMemberIds, so the comma-separated names match
    // the ids by position.
    private fun getCheckMemberName(): String {
        val selectBuffer = StringBuffer()
        selectBuffer.append("")
        mBulkManageAdapter?.data?.apply {
            if (isNotEmpty()) {
                forEach { departments ->
                    departments.members?.apply {
                        forEach { members ->
                            if (members is OaAttendanceShiftItemBean) {
                                if (members.isChecked) {
                                    if (selectBuffer.toString() == "") {
                                        selectBuffer.append(members.memberName)
                                    } else {
                                        selectBuffer.append("," + members.memberName)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectBuffer.toString()
    }


    companion object {
        /**
         * @param typePage    type ：0：正常班次管理  1：交换人员
         * @param dateStr     日期
         * @param classId     班次id
         */
        fun launch(
            ctx: Activity,
            dateStr: String = "",
            classId: String = "",
            bean: SignListBean? = null,
            typePage: Int = 0,
            requestCode: Int = 0
        ) {
            val intent = Intent(ctx, OAAttendancePeopleShiftBulkManageActivity::class.java)
            intent.putExtra("typePage", typePage)
            intent.putExtra("classId", classId)
            intent.putExtra("bean", bean)
            intent.putExtra("dateStr", dateStr)
            // Only mode 1 expects a result, which selectCheckMemberItem sets. Mode 0 starts the
            // screen plainly, and requestCode is then ignored.
            if (typePage == 1) {
                ctx.startActivityForResult(intent, requestCode)
            } else {
                ctx.startActivity(intent)
            }
        }
    }
}
