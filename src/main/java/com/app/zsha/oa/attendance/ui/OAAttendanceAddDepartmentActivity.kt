/*
 * Lets the user pick departments and their members from the company's department tree, and hands
 * the picks back to the caller as the activity result. launch packs the preselected ids and the
 * mode flags into extras, and getIntentData copies them into fields. initialize fetches the
 * department list and flattens the tree into mListData, the list the adapter shows. Row clicks
 * flip idChecked, and a department and its members affect each other. The confirm button gathers
 * the checked departments together with their checked members. When isSendTheClassClick is true,
 * the screen shows the list without the confirm button, and member clicks change nothing. When a
 * bean is passed, only that one department is shown and returned.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddDepartmentAdapter
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBean
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBeanParent
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberBean
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.TheSamePeopleUtils
import com.app.zsha.utils.TitleBuilder
import java.io.Serializable

class OAAttendanceAddDepartmentActivity : BaseFragmentActivity() {
    private var mAdapter: OaAttendanceAddDepartmentAdapter? = null
    /**
     * Comma-separated department ids that start out checked; null or empty means none.
     */
    private var checkDepId: String? = ""
    /**
     * Flat mixed list of department rows and member rows, in tree order. It is handed to the
     * adapter as its data, so it is changed in place and then the adapter is notified.
     */
    private val mListData: MutableList<OAAttendanceDepartmentAndMemberBeanParent> = mutableListOf()
    private var stime: String = ""
    private var etime: String = ""
    private var year: String = ""
    private var month: String = ""
    private var day: String = ""
    /**
     * Comma-separated member ids that start out checked.
     */
    private var checkDepMemberIds: String? = ""
    /**
     * Comma-separated member ids that stay listed even when their joinKQ is not 0; see
     * notFilterMemberToDepartmentMethod.
     */
    private var notFilterMember: String? = ""
    private var isSendTheClassClick: Boolean = false
    /**
     * When set, the list is cut down to this department, and on confirm this object is returned
     * under "bean" with its members replaced.
     */
    private var bean: OaAttendanceAddDepartment? = null
    var biz: CommonHttpBiz<OAAttendanceDepartmentAndMemberBean>? = null

    companion object {
        /**
         * Starts the screen for a result. The bean extra is added only when bean is non-null, and
         * getIntentData relies on hasExtra to tell the two cases apart.
         */
        fun launch(ctx: Activity, requestCode: Int, stime: String = "", etime: String = "", year: String = "", month: String = "", day: String = "", checkDepId: String = "", checkDepMemberIds: String? = "", notFilterMember: String? = "", isSendTheClassClick: Boolean = false, bean: OaAttendanceAddDepartment? = null) {
            val intent = Intent(ctx, OAAttendanceAddDepartmentActivity::class.java)
            intent.putExtra("checkDepId", checkDepId)
            intent.putExtra("checkDepMemberIds", checkDepMemberIds)
            intent.putExtra("notFilterMember", notFilterMember)
            intent.putExtra("stime", stime)
            intent.putExtra("etime", etime)
            intent.putExtra("year", year)
            intent.putExtra("month", month)
            intent.putExtra("day", day)
            bean?.let {
                intent.putExtra("extra:bean", it as Serializable)
            }
            intent.putExtra("isSendTheClassClick", isSendTheClassClick)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_add_department)
    }

    override fun findView() {
        getIntentData()
        initTitleBar()
        initViewOnClick()
        // In send-class mode the confirm button and its bottom bar are hidden, so the screen gives
        // back no result from that button.
        if (isSendTheClassClick) {
            findViewById<Button>(R.id.btn_shift_today_class).gone()
            findViewById<View>(R.id.layout_bottom_bg).gone()
        } else {
            findViewById<Button>(R.id.btn_shift_today_class).visible()
            findViewById<View>(R.id.layout_bottom_bg).visible()
        }
    }

    /**
     * Copies only the extras that are present, so fields keep their "" or false defaults for
     * missing keys. It must run before initTitleBar and initialize, which read isSendTheClassClick
     * and bean.
     */
    fun getIntentData() {
        if (intent.hasExtra("checkDepId")) {
            checkDepId = intent.getStringExtra("checkDepId")
        }
        if (intent.hasExtra("checkDepMemberIds")) {
            checkDepMemberIds = intent.getStringExtra("checkDepMemberIds")
        }
        if (intent.hasExtra("notFilterMember")) {
            notFilterMember = intent.getStringExtra("notFilterMember")
        }
        if (intent.hasExtra("etime")) {
            etime = intent.getStringExtra("etime")
        }
        if (intent.hasExtra("stime")) {
            stime = intent.getStringExtra("stime")
        }
        if (intent.hasExtra("year")) {
            year = intent.getStringExtra("year")
        }
        if (intent.hasExtra("month")) {
            month = intent.getStringExtra("month")
        }
        if (intent.hasExtra("day")) {
            day = intent.getStringExtra("day")
        }
        if (intent.hasExtra("extra:bean")) {
            bean = intent.getSerializableExtra("extra:bean") as OaAttendanceAddDepartment?
        }
        if (intent.hasExtra("isSendTheClassClick")) {
            isSendTheClassClick = intent.getBooleanExtra("isSendTheClassClick", false)
        }
    }

    private fun initViewOnClick() {
        findViewById<Button>(R.id.btn_shift_today_class).setOnRxClickListener {
            // With empty data the click returns early, so the screen stays open and sets no
            // result.
            mAdapter!!.let { mAdapter ->
                //对数据处理
                //得到用户勾选的部门list
                if (mAdapter.data.isEmpty()) return@setOnRxClickListener
                val list = mAdapter.data.filterIsInstance<OaAttendanceAddDepartment>().filter { it.idChecked }
                // Rebuilds each checked department's members from the checked member rows with the
                // same department_id. If a department's members list is null, it gets nothing.
                // Example: department "3" is checked and member rows A(3, checked) and B(3,
                // unchecked) exist, so members becomes [A].
                list.forEach { department ->
                    department.members?.clear()
                    val members = mAdapter.data.filterIsInstance<OAAttendanceMemberBean>()
                            .filter { it.idChecked && department.id == it.department_id }
                    department.members?.addAll(members)
                }
                if (list.isNotEmpty()) {
                    // The extra is put on the screen's own incoming intent, so the caller also
                    // gets back the extras it sent. In single-department mode only list[0] is
                    // used, and it is that department's row.
                    if (bean != null) {
                        bean?.members = list[0].members
                        setResult(Activity.RESULT_OK, this.intent.putExtra("bean", bean as Serializable?))
                    } else {
                        setResult(Activity.RESULT_OK, this.intent.putExtra("departments", list as Serializable))
                    }
                }
                // Finishes even when nothing was checked. In that case no result was set, so the
                // caller sees the default cancel result.
                finish()
            }
        }
    }

    override fun initialize() {
        // The adapter gets isNeedOffset only when no single department was passed, and it receives
        // mListData by reference.
        mAdapter = OaAttendanceAddDepartmentAdapter(isNeedOffset = bean == null, isSendTheClassClick = isSendTheClassClick, data = mListData).apply {
            findViewById<RecyclerView>(R.id.rv).adapter = this
        }
        biz = CommonHttpBiz<OAAttendanceDepartmentAndMemberBean>(OAAttendanceDepartmentAndMemberBean::class.java)
        biz?.request(
                "Api/AttendanceNew/CompanyDepartmentList",
                DataManager.getParameterSetCompanyId(), RequestLoadingDialog(mContext as Activity))
        // The error view is hidden first, then shown again if the server list is empty. A failed
        // request shows the message and the error view.
        biz?.onSuccessArray { list ->
                    findViewById<RelativeLayout>(R.id.error_view).gone()
                    toDealWidthData(list)
                    if (list.isEmpty()) {
                        findViewById<RelativeLayout>(R.id.error_view).visible()
                    }
                }
                ?.onError { msg, _ ->
                    toast(this@OAAttendanceAddDepartmentActivity, msg)
                    findViewById<RelativeLayout>(R.id.error_view).visible()
                }

        mAdapter?.selectItemClickListener = { item, position ->
            when (item) {
                is OaAttendanceAddDepartment -> {
                    // Checking a department is always allowed. Unchecking it is refused, with a
                    // warning, while any member row of that department is checked.
                    if (!item.idChecked) {
                        item.idChecked = !item.idChecked
                        mAdapter?.notifyItemChanged(position, item.idChecked)
                    } else {
                        val i = mAdapter?.data?.firstOrNull { it is OAAttendanceMemberBean && it.idChecked && it.department_id == item.id }
                        if (i == null) {
                            item.idChecked = !item.idChecked
                            mAdapter?.notifyItemChanged(position, item.idChecked)
                        } else {
                            toast(this, "部门中有人员选中不能取消部门")
                        }
                    }
                }
                is OAAttendanceMemberBean -> {
                    // In send-class mode, member clicks do nothing.
                    if (!isSendTheClassClick) {
                        item.idChecked = !item.idChecked
                        // After the toggle, if any member of the department is checked, the
                        // department row is forced on. Unchecking the last member leaves the
                        // department checked. A full refresh follows because a row other than the
                        // clicked one may have changed.
                        val i = mAdapter?.data?.firstOrNull { it is OAAttendanceMemberBean && it.idChecked && it.department_id == item.department_id }
                        if (i != null) {
                            mAdapter?.data?.forEach {
                                if (it is OaAttendanceAddDepartment && it.id == item.department_id) {
                                    it.idChecked = true
                                }
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun initTitleBar() {
        // The title shows "派班" (assign shifts) in send-class mode and "添加部门" (add department)
        // otherwise.
        val titleText = if (isSendTheClassClick) "派班" else "添加部门"
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(titleText)
                .build()
    }

    /**
     * 封装所有的数据(所有员工和部门)在一个集合里
     */
    private fun toDealWidthData(department: List<OAAttendanceDepartmentAndMemberBean>) {
        // Builds the list depth-first: a department row, then its listed members, then its
        // sub-departments through setListData. Example: A(members a1) with sub B(b1) gives [A, a1,
        // B, b1].
        mListData.clear()
        if (department.isNotEmpty()) {
            for (bean in department) {
                val department1 = OaAttendanceAddDepartment().apply {
                    // A null department_level on a top-level department throws here.
                    departmentLevel = bean?.department_level!!
                    departmentName = bean.title
                    departmentParentId = bean.parent_id
                    departmentParentName = bean.parent_name
                    id = bean.id.toString()
                    kq_list = bean.kq_list
                    // The department's own members keep only the rows with is_department_member ==
                    // 1.
                    members = bean.members?.filter { it.is_department_member == 1 } as ArrayList<OAAttendanceMemberBean>?
                    idChecked = isCheckDepId(bean.id.toString())
                }
                mListData.add(department1)
                if (bean.members != null) {
                    for (bean1 in bean.members!!) {
                        // Only rows with is_department_member == 1 are listed. Each is stamped
                        // with its department's level.
                        if (bean1.is_department_member == 1) {
                            bean1.department_level = bean.department_level
                            // In send-class mode every such member is listed and its idChecked is
                            // not reset from checkDepMemberIds.
                            if (isSendTheClassClick) {
                                mListData.add(bean1)
                            } else {
                                bean1.idChecked = isCheckDepMemberId(bean1.id)
                                // A member with joinKQ 0 is always listed. Any other member is
                                // listed only if it is preselected or named in notFilterMember.
                                // For example, with notFilterMember "5,7", unchecked member 7 with
                                // joinKQ 1 is listed, while member 9 is dropped.
                                if (bean1.joinKQ == 0) {
                                    mListData.add(bean1)
                                } else if (bean1.idChecked || !notFilterMemberToDepartmentMethod(bean1.id)) {
                                    mListData.add(bean1)
                                }
                            }

                        }
                    }
                }
                if (bean.sub != null && bean.sub!!.size > 0) {
                    setListData(bean.sub!!)
                }
            }
        }
        //把非该部门成员过滤掉并选中
        bean?.let { bean ->
            val list = mListData.filter {
                // In single-department mode only that department's row and its own member rows
                // survive. Sub-department rows and their members are dropped.
                when (it) {
                    is OaAttendanceAddDepartment -> it.id == bean.id
                    is OAAttendanceMemberBean -> it.department_id == bean.id && it.is_department_member == 1
                    else -> false
                }
            }
            list.forEach {
                if (it is OaAttendanceAddDepartment) {
                    if (it.id == bean.id) {
                        it.idChecked = true
                    }
                }
                // Members are checked when their id appears in the passed bean's members, on top
                // of any preselection from checkDepMemberIds.
                if (it is OAAttendanceMemberBean) {
                    bean.members?.forEach { member ->
                        if (it.id == member.id) {
                            it.idChecked = true
                        }
                    }
                }
            }
            // Replaces the contents in place, not the list object, because the adapter holds this
            // same list.
            mListData.clear()
            mListData.addAll(list)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Same row building as the top level, for sub-departments. It calls itself for each deeper
     * level, so rows stay in depth-first order.
     */
    private fun setListData(departments: MutableList<OAAttendanceDepartmentAndMemberBean>) {
        for (bean in departments) {
            val department1 = OaAttendanceAddDepartment().apply {
                // Unlike the top level, a null department_level is not forced here.
                departmentLevel = bean.department_level
                departmentName = bean.title
                departmentParentId = bean.parent_id
                departmentParentName = bean.parent_name
                id = bean.id.toString()
                kq_list = bean.kq_list
                members = bean.members?.filter { it.is_department_member == 1 } as ArrayList<OAAttendanceMemberBean>?
                idChecked = isCheckDepId(bean.id.toString())
            }
            mListData.add(department1)
            if (bean.members != null) {
                for (bean1 in bean.members!!) {
                    if (bean1.is_department_member == 1) {
                        bean1.department_level = bean.department_level
                        if (isSendTheClassClick) {
                            mListData.add(bean1)
                        } else {
                            bean1.idChecked = isCheckDepMemberId(bean1.id)
                            if (bean1.joinKQ == 0) {
                                mListData.add(bean1)
                            } else if (bean1.idChecked || !notFilterMemberToDepartmentMethod(bean1.id)) {
                                mListData.add(bean1)
                            }
                        }
                    }
                }
            }
            if (bean.sub != null && bean.sub!!.size > 0) {
                setListData(bean.sub!!)
            }
        }
    }

    private fun isCheckDepId(depId: String): Boolean {
        // Null or empty checkDepId means no department is preselected. Otherwise the comma-split
        // ids are matched against depId with TheSamePeopleUtils.checkTheSame.
        if (!TextUtils.isEmpty(checkDepId)) {
            val depIds = checkDepId?.split(",".toRegex())?.toTypedArray()
            return TheSamePeopleUtils.checkTheSame(depIds, depId)
        }
        return false
    }

    private fun isCheckDepMemberId(memberId: String): Boolean {
        // Same rule as isCheckDepId, applied to checkDepMemberIds for member ids.
        if (!TextUtils.isEmpty(checkDepMemberIds)) {
            val depMemberId = checkDepMemberIds?.split(",".toRegex())?.toTypedArray()
            return TheSamePeopleUtils.checkTheSame(depMemberId, memberId)
        }
        return false
    }

    /**
     * 不过滤
     * 方式
     */
    private fun notFilterMemberToDepartmentMethod(memberId: String): Boolean {
        // Returns true when notFilterMember is null or empty, and otherwise the negation of the
        // checkTheSame match. So a false result means the member is named in notFilterMember, and
        // the caller then lists the member despite its joinKQ.
        if (!TextUtils.isEmpty(notFilterMember)) {
            var depMemberIds = notFilterMember?.split(",".toRegex())?.toTypedArray()
            return !TheSamePeopleUtils.checkTheSame(depMemberIds, memberId)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                // When a screen started with request code 20000 returns OK, this screen closes as
                // well.
                if (requestCode == 20000) {
                    finish()
                }
            }
        }
    }

}
