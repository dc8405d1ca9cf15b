/*
 * Lets the user pick members of one department to schedule into a given shift class on one date,
 * then submits them. launch packs the department, date and class values into intent extras, and
 * findView reads them back into fields. initialize loads the department's members with the shifts
 * they already hold on that date. It fills mList with a department header row at index 0, followed
 * by one row per member. Row clicks toggle members or the whole department, and the submit button
 * sends the checked members' ids, then posts an event and finishes.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendancePeopleShiftBulkManageItemAdapter
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberOrDepartment
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.utils.TitleBuilder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @Description:  个人排班人员选择页面
*/
class OAAttendanceMemberInDepartmentActivity : BaseFragmentActivity() {

    // 传递过来的成员ID
    private var memberIds: String = ""
    // 传递过来的部门ID
    private var departmentId = ""
    // 传递过来的部门名称
    private var departmentName = ""
    // 传递过来的年
    private var year = ""
    // 传递过来的月
    private var month = ""
    // 传递过来的日
    private var day = ""
    // 传递过来的班次ID
    private var classId = ""
    // 传递过来的跨天标识
    private var isAcross = ""

    // 成员的集合
    private var mList: MutableList<OAAttendanceMemberOrDepartment> = ArrayList()
    // 成员+部门 适配器
    private var adapter: OaAttendancePeopleShiftBulkManageItemAdapter? = null
    // 弹框
    private var mLoading: RequestLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // Only the layout is set here; the views inside it are looked up later in findView and
        // initialize.
        setContentView(R.layout.activity_oa_attendance_member_in_department)
    }

    override fun findView() {
        initTitleBar()
        // The extras must be read before initialize runs, because the loading request and the
        // submit both parse year, month, day and departmentId from these fields.
        initGetIntent()
        initOnClickListener()

        // 当暂无可选择人员的时候，修改UI
        val errorTextView = findViewById<TextView>(R.id.error_message)
        // This text shows inside error_view, which is made visible when loading fails or returns
        // no members.
        errorTextView.text = "无人员可以选择哦"
    }

    // 用于接收跳转传递过来的信息
    private fun initGetIntent() {
        // launch always puts every extra, so these checks pass when started through it; a missing
        // extra leaves the empty default.
        if(intent.hasExtra("memberIds")) {
            memberIds = intent.getStringExtra("memberIds")!!
        }
        if(intent.hasExtra("departmentId")) {
            departmentId = intent.getStringExtra("departmentId")!!
        }
        if(intent.hasExtra("year")) {
            year = intent.getStringExtra("year")!!
        }
        if(intent.hasExtra("month")) {
            month = intent.getStringExtra("month")!!
        }
        if(intent.hasExtra("day")) {
            day = intent.getStringExtra("day")!!
        }
        if(intent.hasExtra("class_id")) {
            classId = intent.getStringExtra("class_id")!!
        }
        if(intent.hasExtra("isAcross")) {
            isAcross = intent.getStringExtra("isAcross")!!
        }
        if(intent.hasExtra("departmentName")) {
            departmentName = intent.getStringExtra("departmentName")!!
        }
    }

    // 为控件添加点击事件
    private fun initOnClickListener() {
        // 提交 允许提交还未被选择过的成员
        val sureButton = findViewById<Button>(R.id.sureBtnSubmit)
        sureButton.setOnRxClickListener {
            // The adapter is created in initialize, so this handler expects initialize to have run
            // before the button is tapped.
            val data = adapter?.data!!
            // With an empty list the tap does nothing at all, not even the reminder toast.
            if (data.isNotEmpty()) {
                // The filter drops the department header row and keeps only member rows whose
                // isChecked flag is set.
                val list = data.filter {
                    if (it is OaAttendanceDepartmentBean) {
                        false
                    } else {
                        (it as OaAttendanceShiftItemBean).isChecked
                    }
                }
                if (list.isEmpty()) {
                    this@OAAttendanceMemberInDepartmentActivity.toast("请选择人员")
                } else {
                    doSubmit(list)
                }
            }
        }
    }

    // 提交 允许提交还未被选择过的成员
    private fun doSubmit(list: List<OAAttendanceMemberOrDepartment>) {
        // Joins member ids with commas, so checked members 12 and 15 produce "12,15"; the
        // emptiness check keeps a leading comma off.
        var idsBuffer = StringBuffer("")
        for (item in list) {
            if (item is OaAttendanceShiftItemBean) {
                if (TextUtils.isEmpty(idsBuffer.toString())) {
                    idsBuffer.append("" + item.member_id)
                } else {
                    idsBuffer.append("," + item.member_id)
                }
            }
        }

        // The date parts are sent as integers; the first callback handles failure and the trailing
        // lambda handles success.
        DbResponse4OaAttendance.doPBMemberInClass(classId, idsBuffer.toString(), "3", year.toInt(), month.toInt(), day.toInt(), mLoading, {
            this@OAAttendanceMemberInDepartmentActivity.toast("排班失败")
        }) {
            this@OAAttendanceMemberInDepartmentActivity.toast("人员已添加")
            // An EventBusMessage tagged 排班管理 is posted before the page closes.
            EventBusUtils.post(EventBusMessage("排班管理", ""))
            finish()
        }
    }

    override fun initialize() {
        // The loading dialog is built once and reused by both the load and the submit requests.
        if(mLoading == null) {
            mLoading = RequestLoadingDialog(this)
        }

        adapter = OaAttendancePeopleShiftBulkManageItemAdapter(mList)
        val mRecyclerView = findViewById<RecyclerView>(R.id.rvAddMemberList)
        mRecyclerView.adapter = adapter
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = this@OAAttendanceMemberInDepartmentActivity.adapter?.data?.get(position)
            if (item is OaAttendanceShiftItemBean) {
                // 该成员已有班次且不可选时，提示并无法选择
                if (item.classInfoStr != "" && !item.isSelected) {
                    this@OAAttendanceMemberInDepartmentActivity.toast("该成员已有班次，无法选择")
                    return@OnItemClickListener
                }

                item.isChecked = !item.isChecked
                // The same flag is also written to mList's entry at this position, because the
                // count below reads mList.
                val valueItem = mList.get(position)
                (valueItem as OaAttendanceShiftItemBean).isChecked = item.isChecked
                // Counts members that are checked or already have a shift. For example, with 5
                // members, 2 already scheduled and the other 3 checked, nums is 5.
                var nums = 0
                for (orgItem in mList) {
                    if (orgItem is OaAttendanceShiftItemBean) {
                        if(orgItem.isChecked || orgItem.classInfoStr != "") {
                            nums ++
                        }
                    }
                }
                var departmentItem= mList.get(0) as OaAttendanceDepartmentBean
                // The header is checked only when that count equals department_member_count, the
                // total number of members loaded.
                departmentItem.isChecked = (nums == item.department_member_count)
                this@OAAttendanceMemberInDepartmentActivity.adapter?.notifyDataSetChanged()

            } else if (item is OaAttendanceDepartmentBean){
                // Toggling the header flips only members without existing shift text; members that
                // already have shifts keep their state.
                item.isChecked = !item.isChecked
                for (orgItem in mList) {
                    if (orgItem is OaAttendanceShiftItemBean) {
                        if(orgItem.classInfoStr == "") {
                            orgItem.isChecked = item.isChecked
                        }
                    }
                }
                this@OAAttendanceMemberInDepartmentActivity.adapter?.notifyDataSetChanged()
            }
        }

        mLoading?.show()
        // Month and day are zero-padded to two digits, so month "3" and day "7" give "03" and
        // "07", appended after the year in timeStr.
        var monthString = ""
        if(month.length == 2) {
            monthString = month
        } else {
            monthString = "0" + month
        }
        var dayString = ""
        if(day.length == 2) {
            dayString = day
        } else {
            dayString = "0" + day
        }
        var timeStr = "" + year + monthString + dayString
        // The first lambda runs on failure and shows the error view; the trailing lambda receives
        // the member list.
        DbResponse4OaAttendance.getDepartmentInClassMember(departmentId, timeStr, mLoading, {
            val errorView = findViewById<RelativeLayout>(R.id.error_view)
            errorView.visible()

        }) {
            val errorView = findViewById<RelativeLayout>(R.id.error_view)
            // The error view is hidden first and shown again below if the result is null or empty.
            errorView.gone()

            if(it.isNullOrEmpty()) {
                errorView.visible()
            } else {
                // The header row is added first, so it sits at index 0, where the click handler
                // casts mList[0].
                var departmentItem:OaAttendanceDepartmentBean  = OaAttendanceDepartmentBean()
                departmentItem.departmentName = departmentName
                departmentItem.department_id = departmentId.toInt()
                departmentItem.isChecked = false
                // isMemberCount holds the number of members returned for this department.
                departmentItem.isMemberCount = it.size
                mList.add(departmentItem)
                for (item in it) {
                    var bean = OaAttendanceShiftItemBean()
                    // 标识是否是一个部门下的所有员工
                    bean.department_id = departmentId.toInt()
                    // Every member row stores the same total, which the click handler compares
                    // against its checked-or-scheduled count.
                    bean.department_member_count = it.size
                    bean.department_position = 0
                    bean.isChecked = false
                    // A member with no avatar gets an empty avatar.
                    bean.memberAvatar = item.avatar ?: ""
                    if(TextUtils.isEmpty(item.name)) {
                        // When name is empty, the display name falls back to nickName.
                        bean.memberName = item.nickName
                    } else {
                        bean.memberName = item.name
                    }
                    bean.member_id = item.memberId.toInt()
                    // 当前人员在本日期内已排班的班次
                    val infoList = item.setList
                    // isAcross 为 1 时只认 ban_type 为 1 的班次，否则任一班次都算
                    val nowClass = infoList?.find {
                        if(it.ban_type != "1" && isAcross == "1") {
                            false
                        } else {
                            true
                        }
                    }
                    // Traced outcomes: no shifts gives true; a matching shift gives true; with
                    // isAcross "1" and no ban_type "1" shift, one shift gives true and two or more
                    // give false.
                    if(nowClass != null) {
                        bean.isSelected = true
                    } else if(infoList != null && !infoList.isEmpty()){
                        bean.isSelected = infoList.size <= 1
                    } else {
                        bean.isSelected = true
                    }
                    // 该成员已排班班次的描述
                    if(infoList != null && !infoList.isEmpty()) {
                        // Each shift becomes "name(stime~etime)", joined with newlines, so two
                        // shifts display on two lines.
                        var infoBuffer = StringBuffer("")
                        for (infoItem in infoList) {
                            if(infoBuffer.toString() == "") {
                                infoBuffer.append(infoItem.name + "(" + infoItem.stime + "~" + infoItem.etime + ")")
                            } else {
                                infoBuffer.append("\n" + infoItem.name + "(" + infoItem.stime + "~" + infoItem.etime + ")")
                            }
                        }
                        bean.classInfoStr = infoBuffer.toString()
                    }
                    mList.add(bean)
                }
            }
            // The refresh runs in both branches, so an empty result still redraws, showing no rows
            // under the error view.
            adapter?.notifyDataSetChanged()
        }

    }

    private fun initTitleBar() {
        // The back label uses this activity as its click listener, and the title reads 选择人员.
        TitleBuilder(this@OAAttendanceMemberInDepartmentActivity)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("选择人员")
                .build()
    }

    companion object {
        /**
         * Every parameter defaults to empty, and all extras are always put. Callers need numeric
         * departmentId, year, month and day, because those are later parsed with toInt.
         */
        fun launch(ctx: Context, memberIds: String = "", departmentId: String = "", departmentName: String = "", year: String ="", month: String = "", day: String = "", class_id: String = "", isAcross: String = "") {
            val intent = Intent(ctx, OAAttendanceMemberInDepartmentActivity::class.java)
            intent.putExtra("memberIds", memberIds)
            intent.putExtra("departmentId", departmentId)
            intent.putExtra("departmentName", departmentName)
            intent.putExtra("year", year)
            intent.putExtra("month", month)
            intent.putExtra("day", day)
            intent.putExtra("class_id", class_id)
            intent.putExtra("isAcross", isAcross)
            ctx.startActivity(intent)
        }
    }
}
