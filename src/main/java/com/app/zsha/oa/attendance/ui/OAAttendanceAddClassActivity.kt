/*
 * Builds the form for creating or editing an attendance shift and saves it in two server calls.
 * launch passes an optional ClassInfo and a mode (1 fixed shift, 2 scheduling); findView reads
 * them, and initialize builds the adapters, the five department-level slots and the time picker
 * before initViewResume copies an existing shift into the views. Sub-screens opened for a result
 * return Wi-Fi points, addresses, access devices, departments and rule beans, which
 * onActivityResult merges into the lists the adapters show. Saving first posts the shift fields to
 * setSignTime, then on success posts the Wi-Fi, address and device entries to setSignType before
 * finishing with RESULT_OK.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.services.core.PoiItem
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.LocationMapActivity
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showSelectedDepartmentMember
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.adapter.OAAttendanceAddressAdapter
import com.app.zsha.oa.adapter.OAAttendanceWiFiAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddClassDepartmentItemAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddClassEntranceGuardItemItemAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceOverTimeRulesContentAdapter
import com.app.zsha.oa.attendance.bean.AddDepartmentListBean
import com.app.zsha.oa.attendance.bean.ClassDepartmentInfo
import com.app.zsha.oa.attendance.bean.ClassDepartmentMemberInfo
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberBean
import com.app.zsha.oa.attendance.bean.OAOvertimeItemBean
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.app.zsha.oa.attendance.bean.PostDataInClass
import com.app.zsha.oa.attendance.bean.PostDataToServerOvertime
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.attendance.bean.SignModelInfo
import com.app.zsha.oa.attendance.event.OAAccessContrlListBean
import com.app.zsha.oa.attendance.old.OAAttendanceWifiActivity
import com.app.zsha.oa.bean.OAAttendanceShiftItemBean
import com.app.zsha.oa.bean.SignDetainBean
import com.app.zsha.oa.bean.TypeBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.oa.util.Util
import com.app.zsha.oa.widget.time.OATimePickerDialog
import com.app.zsha.oa.widget.time.data.Type
import com.app.zsha.oa.widget.time.listener.OnDateSetListener
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.json.PJsonUtils
import com.app.zsha.widget.UnScrollListView
import com.google.gson.Gson

class OAAttendanceAddClassActivity : BaseFragmentActivity(), OnDateSetListener {

    private val type = 1

    /**
     * Created lazily by whichever of initRequestBiz, initDelRequestBiz or initPostDataInClass runs
     * first, then shared by all three requests as their loading dialog.
     */
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Tells onDateSet which field the shared time picker fills: 1 sign-in, 2 sign-out, 3 rest
     * start, 4 back to work after rest. The click handler sets it right before showing the picker.
     */
    private var selectType = 0
    private var wiFiAdapter: OAAttendanceWiFiAdapter? = null
    private var addressAdapter: OAAttendanceAddressAdapter? = null
    var addDepartAdapter: OaAttendanceAddClassDepartmentItemAdapter? = null
    private var mDeviceAdapter: OaAttendanceAddClassEntranceGuardItemItemAdapter? = null
    private var mOverTimeAdapter: OaAttendanceOverTimeRulesContentAdapter? = null
    private var mTimePickerDialog: OATimePickerDialog? = null
    /**
     * Rows shown by mOverTimeAdapter, which initialize builds around this list; setBeanOvertime
     * clears and refills it in place rather than replacing it.
     */
    private var mListData: MutableList<OAOvertimeItemBean> = ArrayList<OAOvertimeItemBean>().toMutableList()
    /**
     * Ten distance choices built by initRangeData and offered by selectRange for an address's
     * accuracy.
     */
    private val mRangeList = ArrayList<TypeBean>()
    private val nowList = ArrayList<OAAttendanceShiftItemBean>().toMutableList()
    /**
     * Five slots, one per department level, with index = level - 1. initDepartLevelsList must fill
     * them before setDepartmentData or the department result handler index 0 to 4.
     */
    val departmentList = ArrayList<AddDepartmentListBean>().toMutableList()
    /**
     * Receives the same per-level list objects that setDepartmentData puts into departmentList, so
     * in-place changes to those lists show in both.
     */
    private val departmentListOld = ArrayList<AddDepartmentListBean>().toMutableList() //旧数据
    /**
     * Working lists of sign-in Wi-Fi points, sign-out addresses and access devices. Entries
     * carrying server ids are deleted through delSignType; the others are removed locally.
     */
    private var wifiList = ArrayList<SignDetainBean>()
    private var addressList = ArrayList<SignDetainBean>()
    private var addDeviceList = ArrayList<OAAccessContrlListBean>()
    /**
     * The shift being edited; null means a new shift, which changes the title, the success toast
     * and whether pid and id are sent on save.
     */
    private var bean: ClassInfo? = null
    private var addType = 1//1:固定班次2:排班
    /**
     * Members restored by setMembers; cleared when a new department selection comes back.
     */
    private var memberList = ArrayList<OAAttendanceMemberBean>()
    /**
     * Rest, hourly-salary and overtime rule beans, chosen in sub-screens or restored from bean;
     * their ids go into the save request.
     */
    private var beanRest: RestSignSalaryBean? = null
    private var beanHourSalary: RestSignSalaryBean? = null
    private var beanOvertime: RestSignSalaryBean? = null

    /**
     * Item awaiting a server delete. The delSignType success handler removes it from the list
     * chosen by removeSignModeType, and both outcomes reset these two fields to null.
     */
    private var removeBean: SignDetainBean? = null
    private var removeDeviceBean: OAAccessContrlListBean? = null
    /**
     * -1 means no delete has been started yet. The handlers do not reset it, since each delete
     * path sets it again.
     */
    private var removeSignModeType = -1 //1:wifi 2:签退地址 3:设备，

    companion object {
        /**
         * Starts the screen for a result. A bean is attached under the key that initGetIntentData
         * reads back with getSerializableExtra, and addType defaults to the fixed mode.
         */
        fun launch(ctx: Activity, requestCode: Int, addType: Int = 1, bean: ClassInfo? = null) { //addType:1:固定班次 2：排班
            val intent = Intent(ctx, OAAttendanceAddClassActivity::class.java)
            if (bean != null) {
                intent.putExtra("extra:bean", bean)
            }
            intent.putExtra("addType", addType)
            ctx.startActivityForResult(intent, requestCode)
        }

        /**
         * Request codes for the sub-screens; onActivityResult dispatches on them, so they must
         * stay distinct.
         */
        const val WIFI_REQUEST_CODE = 1001
        const val ADDRESS_REQUEST_CODE = 1002
        const val SHIFT_REQUEST_CODE = 1003
        const val DATE_REQUEST_CODE = 1004
        const val ADD_DEPARTMENTS_CODE = 1005
        const val UPDATE_DEPARTMENTS_CODE = 10005

        const val ADD_BREAK_RULES_CODE = 1006
        const val OVERTIME_CODE = 1007
        const val ADD_ENTRANCE_GUARD_CODE = 1008
        const val ADD_HOUR_SALARY_RULES_CODE = 1009

        const val ADD_TYPE_FIXED = 1//1:固定班次
        const val ADD_TYPE_SCHEDULING = 2//2:排班
    }


    /**
     * Only inflates the layout; views are looked up with findViewById wherever they are used
     * rather than kept in fields.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_add_class)
    }

    override fun findView() {
        // initGetIntentData must run first, because the view setup, the title and the cross-day
        // row below all read addType or bean.
        initGetIntentData();
        initRestAndDepartmentView()
        initTitleBar()
        initViewOnClick()
        // Passes addType != 2 to gone, tying the cross-day row's visibility to whether the mode is
        // scheduling.
        findViewById<RelativeLayout>(R.id.nightLayout).gone(addType != 2)
    }

    /**
     * In scheduling mode the rest-rule row and the department section are hidden.
     * postAddClassDataToServer likewise checks the rest rule and sends departments only in fixed
     * mode.
     */
    private fun initRestAndDepartmentView() {
        when (addType) {
            ADD_TYPE_FIXED -> {
                findViewById<RelativeLayout>(R.id.selectedRestModelBtn).visible()
                findViewById<LinearLayout>(R.id.addDepartmentLayout).visible()
            }
            ADD_TYPE_SCHEDULING -> {
                findViewById<RelativeLayout>(R.id.selectedRestModelBtn).gone()
                findViewById<LinearLayout>(R.id.addDepartmentLayout).gone()
            }
        }
    }

    /**
     * Reads the shift being edited and the mode. Without extras, bean stays null and addType stays
     * 1. The ClassInfo cast throws if the extra holds another type.
     */
    private fun initGetIntentData() {
        if (intent.hasExtra("extra:bean")) {
            bean = intent.getSerializableExtra("extra:bean") as ClassInfo
        }
        if (intent.hasExtra("addType")) {
            addType = intent.getIntExtra("addType", ADD_TYPE_FIXED)
        }
    }

    /**
     * Copies an existing shift into the form and does nothing for a new one. It needs the
     * adapters, the five department slots and the picker from initialize, and bean from
     * initGetIntentData.
     */
    private fun initViewResume() {
        if (bean != null) {
            // The cross-day box is set before the time texts because its change listener resets
            // all four time fields to the placeholder. Setting it after the texts would wipe the
            // restored times.
            findViewById<CheckBox>(R.id.nightCheckBox).isChecked = bean?.isAcross == "1"
            findViewById<EditText>(R.id.addClassName).setText(bean?.name ?: "")
            findViewById<TextView>(R.id.signInTime).text = bean?.stime ?: "请选择"
            if (bean?.isAcross == "1") {
                // Cross-day shifts show the sign-out time with the next-day prefix, the same way
                // onDateSet writes it. postAddClassDataToServer strips that prefix again.
                findViewById<TextView>(R.id.signOutTime).text = "次日 ${bean?.etime}"
            } else {
                findViewById<TextView>(R.id.signOutTime).text = bean?.etime ?: "请选择"
            }

            //中途休息
            findViewById<CheckBox>(R.id.restCheckBox).isChecked = bean?.is_resttime == "2"
            // is_resttime uses 2 for yes. The explicit call keeps the rest rows in step even when
            // the box value did not change and no listener fired.
            if (bean?.is_resttime == "2") {
                setIsRestTime(true)
            } else {
                setIsRestTime(false)
            }
            findViewById<TextView>(R.id.restStartTimeValue).text = bean?.rest_stime ?: "请选择"
            findViewById<TextView>(R.id.restStartWorkTimeValue).text = bean?.rest_etime ?: "请选择"
            //浮动考勤
            findViewById<CheckBox>(R.id.jdCheck).isChecked = bean?.maneuver_open == "2"
            //wifi
            val wifiList = setDataToSignDetainBean(bean?.sign_mode!!, "1")
            // The lists are replaced only when the shift has entries of that type, so an empty
            // result leaves the current lists as they are.
            if (wifiList.size > 0) {
                this.wifiList.clear()
                this.wifiList.addAll(wifiList)
                // The adapter is handed the local list here, while the add and delete paths later
                // pass the field this.wifiList.
                wiFiAdapter?.setDataSource(wifiList)
            }
            //地址
            val addressModeList = setDataToSignDetainBean(bean?.sign_mode!!, "2")
            if (addressModeList.size > 0) {
                this.addressList.clear()
                this.addressList.addAll(addressModeList)
                addressAdapter?.setDataSource(addressModeList)
            }
            //门禁
            val addDevicesList = setDataToDevices(bean?.sign_mode!!)
            if (addDevicesList.size > 0) {
                addDeviceList.clear()
                addDeviceList.addAll(addDevicesList)
                mDeviceAdapter?.notifyDataSetChanged()
            }
            //人员
            val departments = bean?.department_list
            if (departments != null && departments.isNotEmpty()) {
                setDepartmentData(departments)
            }
            //总薪资
            findViewById<CheckBox>(R.id.system_total_salary).isChecked = bean?.calculation_method == "1"
            findViewById<CheckBox>(R.id.hour_total_salary).isChecked = bean?.calculation_method == "2"
            if (findViewById<CheckBox>(R.id.hour_total_salary).isChecked) {
                findViewById<RelativeLayout>(R.id.selectHourSalary).visible()
                if (bean?.calculationInfo != null) {
                    beanHourSalary = bean?.calculationInfo
                    findViewById<TextView>(R.id.hourSalaryValue).text = beanHourSalary?.title ?: "请选择"
                }
            } else {
                findViewById<RelativeLayout>(R.id.selectHourSalary).gone()
            }
            // Rule beans restored from the shift. Their titles fill the rows, and the overtime
            // bean also rebuilds the overtime list through setBeanOvertime.
            if (bean?.restInfo != null) {
                beanRest = bean?.restInfo
                findViewById<TextView>(R.id.selectedRestModelValue).text = beanRest?.title ?: "请选择"
            }
            if (bean?.overtimeInfo != null) {
                beanOvertime = bean?.overtimeInfo
                beanOvertime?.let { setBeanOvertime(it) }
            }
        }
    }

    private fun setDataToSignDetainBean(sign_mode: ArrayList<SignModelInfo>?, type: String): ArrayList<SignDetainBean> {
        val data = ArrayList<SignDetainBean>()
        if (sign_mode != null && sign_mode.isNotEmpty()) {
            val wifiList = sign_mode.filter { it.type == type }
            for (item in wifiList) {
                val signDetainBean = SignDetainBean()
                signDetainBean.accuracy = item.accuracy
                signDetainBean.address = item.address
                signDetainBean.company_id = item.company_id
                signDetainBean.id = item.id
                signDetainBean.ip = item.ip
                if (!TextUtils.isEmpty(item.lat)) signDetainBean.lat = item.lat!!.toDouble()
                if (!TextUtils.isEmpty(item.lng)) signDetainBean.lng = item.lng!!.toDouble()
                signDetainBean.mac = item.mac
                signDetainBean.mac_name = item.mac_name
                signDetainBean.set_id = item.set_id
                signDetainBean.status = item.status
                signDetainBean.type = item.type
                data.add(signDetainBean)
            }
        }
        return data
    }

    /**
     * Same conversion for type 3 rows into access-device beans. set_id becomes classId, which the
     * device delete callback needs, together with a non-empty id, to delete on the server.
     */
    private fun setDataToDevices(sign_mode: java.util.ArrayList<SignModelInfo>?): java.util.ArrayList<OAAccessContrlListBean> {
        val data = ArrayList<OAAccessContrlListBean>()
        if (sign_mode != null && sign_mode.size > 0) {
            val wifiList = sign_mode.filter { it.type == "3" }
            for (item in wifiList) {
                val signDetainBean = OAAccessContrlListBean()
                signDetainBean.classId = item.set_id
                signDetainBean.id = item.id
                signDetainBean.deviceName = item.device_name
                signDetainBean.deviceNum = item.device_num
                signDetainBean.serialno = item.serialno
                data.add(signDetainBean)
            }
        }
        return data
    }

    private fun initViewOnClick() {
        // Each of these rows opens a sub-screen for a result. The request code picks the branch in
        // onActivityResult that stores what comes back.
        findViewById<RelativeLayout>(R.id.selectedRestModelBtn).setOnRxClickListener {
            OAAttendanceAddClassBreakTheRulesActivity.launch(this, ADD_BREAK_RULES_CODE)
        }
        findViewById<RelativeLayout>(R.id.selectHourSalary).setOnRxClickListener {
            OAAttendanceAddClassHourSalayActivity.launch(this, ADD_HOUR_SALARY_RULES_CODE)
        }

        findViewById<TextView>(R.id.addWiFiBtn).setOnRxClickListener {
            startActivityForResult(OAAttendanceWifiActivity::class.java, WIFI_REQUEST_CODE)
        }

        findViewById<TextView>(R.id.addAddressBtn).setOnRxClickListener {
            val intent2 = Intent(this, LocationMapActivity::class.java)
            // isEditRule goes to the map screen, whose poiItem result the ADDRESS_REQUEST_CODE
            // branch reads.
            intent2.putExtra("isEditRule", true)
            startActivityForResult(intent2, ADDRESS_REQUEST_CODE)
        }

        // Collects the chosen department ids and member ids as comma-joined strings in level
        // order. For example, departments 3 and 7 with members 21 and 22 give "3,7" and "21,22".
        // These strings go to the department screen together with both times.
        findViewById<TextView>(R.id.addAboutDepBtn).setOnRxClickListener {
            val buffer = StringBuffer("")
            val buffer0 = StringBuffer("")
            addDepartAdapter?.data?.let { depDatas ->
                depDatas.forEach { data ->
                    data.departments?.forEach { department ->
                        if (buffer.toString() == "") {
                            buffer.append("${department.id}")
                        } else {
                            buffer.append(",${department.id}")
                        }
                        department.members?.forEach { member ->
                            if (buffer0.toString() == "") {
                                buffer0.append("${member.id}")
                            } else {
                                buffer0.append(",${member.id}")
                            }
                        }
                    }

                }
            }
            // Both times must be picked before departments can be chosen. The check compares
            // against the placeholder text that unset time fields show.
            var signInTime = findViewById<TextView>(R.id.signInTime).text.toString()
            var signOutTime = findViewById<TextView>(R.id.signOutTime).text.toString()
            if (signInTime == "请选择") {
                toast("请先选择签到时间")
                return@setOnRxClickListener
            }
            if (signOutTime == "请选择") {
                toast("请先选择签退时间")
                return@setOnRxClickListener
            }
            OAAttendanceAddDepartmentActivity.launch(mContext, ADD_DEPARTMENTS_CODE, signInTime, signOutTime, "", "", "", buffer.toString(), buffer0.toString(), bean?.recemember)
        }
        // Switching cross-day mode resets every time field, because the sign-in, sign-out and rest
        // checks in onDateSet differ between the two modes.
        findViewById<CheckBox>(R.id.nightCheckBox).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.signInTime).text = "请选择"
            findViewById<TextView>(R.id.signOutTime).text = "请选择"
            findViewById<TextView>(R.id.restStartTimeValue).text = "请选择"
            findViewById<TextView>(R.id.restStartWorkTimeValue).text = "请选择"
        }

        // One picker serves all four time rows, and selectType records which row asked so
        // onDateSet knows where the time goes. mTimePickerDialog is created in initialize, and the
        // !! throws if it has not been built yet.
        findViewById<RelativeLayout>(R.id.signinLay).setOnRxClickListener {
            selectType = 1
            mTimePickerDialog!!.show(supportFragmentManager, "all")
        }
        findViewById<RelativeLayout>(R.id.signOutLay).setOnRxClickListener {
            selectType = 2
            mTimePickerDialog!!.show(supportFragmentManager, "all")
        }

        // Rest times are validated against the sign-in and sign-out range, so both must be set
        // first.
        findViewById<RelativeLayout>(R.id.restTimeLayout).setOnRxClickListener {
            if (findViewById<TextView>(R.id.signInTime).text.toString() == "请选择" || findViewById<TextView>(R.id.signOutTime).text.toString() == "请选择") {
                toast("请先选择签到和签退时间")
            } else {
                selectType = 3
                mTimePickerDialog!!.show(supportFragmentManager, "all")
            }

        }

        findViewById<RelativeLayout>(R.id.restWorkLayout).setOnRxClickListener {
            if (findViewById<TextView>(R.id.signInTime).text.toString() == "请选择" || findViewById<TextView>(R.id.signOutTime).text.toString() == "请选择") {
                toast("请先选择签到和签退时间")
            } else {
                selectType = 4
                mTimePickerDialog!!.show(supportFragmentManager, "all")
            }
        }

        findViewById<CheckBox>(R.id.restCheckBox).setOnCheckedChangeListener { _, isChecked ->
            setIsRestTime(isChecked)
        }
        // The two salary boxes work as a pair: checking one unchecks the other, and unchecking one
        // checks the other. Setting the other box fires its listener, which stops there because
        // the first box already holds the matching state.
        findViewById<CheckBox>(R.id.system_total_salary).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.hour_total_salary).isChecked = false
                findViewById<RelativeLayout>(R.id.selectHourSalary).gone()
            } else {
                findViewById<CheckBox>(R.id.hour_total_salary).isChecked = true
                findViewById<RelativeLayout>(R.id.selectHourSalary).visible()
            }
        }
        findViewById<CheckBox>(R.id.hour_total_salary).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.system_total_salary).isChecked = false
                findViewById<RelativeLayout>(R.id.selectHourSalary).visible()
            } else {
                findViewById<CheckBox>(R.id.system_total_salary).isChecked = true
                findViewById<RelativeLayout>(R.id.selectHourSalary).gone()
            }
        }

        findViewById<RelativeLayout>(R.id.addWorkOvertimeRuleLayout).setOnRxClickListener {
            OAAttendanceOvertimeRulesIndexActivity.launch(mContext, OVERTIME_CODE)
        }

        findViewById<TextView>(R.id.addEntranceGuardBtn).setOnRxClickListener {
            OAAttendanceAddClassEntranceGuardActivity.launch(this, ADD_ENTRANCE_GUARD_CODE)
        }

        // Starts the two-step save: validation and setSignTime here, then the sign-in points once
        // that request succeeds.
        findViewById<Button>(R.id.addClassSaveDataBtn).setOnRxClickListener {
            postAddClassDataToServer()
        }
    }

    /**
     * Level index and department index of the department whose members were last opened for
     * editing from the member dialog. The UPDATE_DEPARTMENTS_CODE branch uses them to reopen the
     * dialog and then sets both to -1.
     */
    private var fPos = -1
    private var cPos = 1
    /**
     * Splits the shift's departments by department_level "1" to "5" into the slots at index 0 to
     * 4. A level with no departments keeps its previous list, and a level outside that range is
     * ignored. For example, two level-2 departments end up in departmentList[1].
     */
    private fun setDepartmentData(department_list: ArrayList<ClassDepartmentInfo>) {
        var departments = department_list.filter { it.department_level == "1" }
        if (departments != null && departments.isNotEmpty()) {
            val dps = setDepartChildData(departments)
            // The same list object goes into both collections, so later in-place edits to one slot
            // also show in the other.
            departmentList[0].departments = dps
            departmentListOld[0].departments = dps
        }
        departments = department_list.filter { it.department_level == "2" }
        if (departments != null && departments.isNotEmpty()) {
            val dps = setDepartChildData(departments)
            departmentList[1].departments = dps
            departmentListOld[1].departments = dps
        }
        departments = department_list.filter { it.department_level == "3" }
        if (departments != null && departments.isNotEmpty()) {
            val dps = setDepartChildData(departments)
            departmentList[2].departments = dps
            departmentListOld[2].departments = dps
        }
        departments = department_list.filter { it.department_level == "4" }
        if (departments != null && departments.isNotEmpty()) {
            val dps = setDepartChildData(departments)
            departmentList[3].departments = dps
            departmentListOld[3].departments = dps
        }
        departments = department_list.filter { it.department_level == "5" }
        if (departments != null && departments.isNotEmpty()) {
            val dps = setDepartChildData(departments)
            departmentList[4].departments = dps
            departmentListOld[4].departments = dps
        }
        addDepartAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the adapter's department entries, each marked checked. id, parent_id, title,
     * department_level and member_list must be non-null and the level must be numeric; otherwise
     * the !! or toInt throws and the restore fails.
     */
    private fun setDepartChildData(department_list: List<ClassDepartmentInfo>): ArrayList<OaAttendanceAddDepartment> {
        val dataList = ArrayList<OaAttendanceAddDepartment>()
        department_list.forEach { item ->
            val data = OaAttendanceAddDepartment()
            data.id = item.id!!
            data.departmentParentId = item.parent_id!!
            data.departmentName = item.title!!
            data.departmentLevel = item.department_level?.toInt()!!
            data.idChecked = true
            data.members = setMembers(item.member_list!!, item.department_level)
            dataList.add(data)
        }
        return dataList
    }

    /**
     * Keeps only the department members listed in the shift's recemember string. With an empty
     * recemember nothing is kept. With a comma, the string is split into ids; otherwise it is
     * compared whole. For example, recemember "12,15" keeps member 15 and drops member 1, because
     * ids are compared exactly, not as substrings. Each kept member also goes into memberList.
     */
    private fun setMembers(member_list: ArrayList<ClassDepartmentMemberInfo>, level: String?): ArrayList<OAAttendanceMemberBean> {
        val dataList = ArrayList<OAAttendanceMemberBean>()
        if (member_list.isNotEmpty()) {
            member_list.forEach { item ->
                if (TextUtils.isEmpty(bean?.recemember)) {

                } else {
                    if (bean?.recemember!!.contains(",")) {
                        val members = bean?.recemember!!.split(",")
                        if (isHaveMember(members, item.member_id)) {//内包含一致才添加
                            val data = OAAttendanceMemberBean()
                            data.id = item.member_id.toString()
                            data.avatar = item.avatar.toString()
                            // name, department_id and nickname must be non-null and the level
                            // numeric, or the !! throws.
                            data.name = item.name!!
                            data.department_id = item.department_id!!
                            data.department_level = level?.toInt()!!
                            data.nickname = item.nickname!!
                            dataList.add(data)
                            memberList.add(data)
                        }
                    } else {
                        // A single id without a comma must equal member_id exactly.
                        if (bean?.recemember == item.member_id) {//不包含逗号的一个人
                            val data = OAAttendanceMemberBean()
                            data.id = item.member_id.toString()
                            data.avatar = item.avatar.toString()
                            data.name = item.name!!
                            data.department_id = item.department_id!!
                            data.department_level = level?.toInt()!!
                            data.nickname = item.nickname!!
                            dataList.add(data)
                            memberList.add(data)
                        }
                    }
                }
            }
        }
        return dataList
    }

    /**
     * True when member_id equals an entry of member_ids; a null for either argument gives false.
     * The loop does not stop at the first match, so the result is the same as a contains check.
     */
    private fun isHaveMember(member_ids: List<String>?, member_id: String?): Boolean {
        var isHaveMember = false
        if (member_ids != null && member_id != null) {
            member_ids.forEach { id ->
                if (id == member_id) {
                    isHaveMember = true
                }
            }
        }
        return isHaveMember
    }

    override fun initialize() {
        // Order matters here. The adapters and the five department slots must exist before
        // initViewResume fills them, and setWiFiAdrress binds the still-empty lists first.
        wiFiAdapter = OAAttendanceWiFiAdapter(this)
        addressAdapter = OAAttendanceAddressAdapter(this)
        addDepartAdapter = OaAttendanceAddClassDepartmentItemAdapter(departmentList)
        findViewById<UnScrollListView>(R.id.wifiLv).adapter = wiFiAdapter
        findViewById<UnScrollListView>(R.id.addressLv).adapter = addressAdapter
        findViewById<RecyclerView>(R.id.rvAboutDep).adapter = addDepartAdapter
        setWiFiAdrress()
        initDepartLevelsList()
        //人员点击事件
        addDepartAdapter?.selectOfficeItem = { fPos, cPos, depBean ->
            showDepartmentMembers(PJsonUtils.toJsonData(depBean), fPos, cPos)
        }
        mOverTimeAdapter = OaAttendanceOverTimeRulesContentAdapter(mListData)
        findViewById<RecyclerView>(R.id.rvOvertimeRuleContent).adapter = mOverTimeAdapter
        // Hours-and-minutes picker whose result reaches onDateSet, because this activity is the
        // callback.
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.HOURS_MINS)
                .build()
        initRangeData()

        mDeviceAdapter = OaAttendanceAddClassEntranceGuardItemItemAdapter(addDeviceList)
        findViewById<RecyclerView>(R.id.rvEntranceGuard).adapter = mDeviceAdapter
        // A device with a classId and a non-empty id is deleted on the server and removed from the
        // list when that request succeeds. Any other device, including one added on this screen
        // (its id is set to an empty string), is removed from the list at once.
        mDeviceAdapter?.onDeleteDeviceItem = { bean: OAAccessContrlListBean, position: Int ->
            if (bean.classId != null && !TextUtils.isEmpty(bean.id)) {
                removeDeviceBean = bean
                doDelSignType(bean.classId!!, bean.id!!)
                // Set after the request starts. The success handler reads it when the response
                // arrives to decide which list to update.
                removeSignModeType = 3
            } else {
                addDeviceList.removeAt(position)
                mDeviceAdapter?.notifyDataSetChanged()
            }
        }
        initRequestBiz()
        initDelRequestBiz()
        initPostDataInClass()
        initViewResume()
    }

    private var mRequestAddClass: CommonHttpBiz<String>? = null
    /**
     * First save step. On success, an edit passes bean.id as both set_id and id to
     * postAddressWifiDeviceToClass, while a new shift uses the response string as set_id; the !!
     * throws if that string is null. An error only shows a toast and the screen stays open.
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestAddClass == null) {
            mRequestAddClass = CommonHttpBiz(String::class.java)
        }
        mRequestAddClass?.onSuccess { data ->
            if (bean != null) {//编辑
                // An edited shift without an id gets no second request, and the screen stays open.
                if (bean!!.id != null) {
                    postAddressWifiDeviceToClass(bean!!.id!!, bean!!.id!!)
                }
            } else {
                postAddressWifiDeviceToClass(data!!)
            }
        }?.onError { description, _ ->
            toast(description)
        }
    }

    private var mDelClassSignType: CommonHttpBiz<String>? = null
    private fun initDelRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mDelClassSignType == null) {
            mDelClassSignType = CommonHttpBiz(String::class.java)
        }
        // Removes the pending item from the list chosen by removeSignModeType and rebinds the
        // adapter: 1 is Wi-Fi, 2 is address, 3 is device.
        mDelClassSignType?.onSuccess { msg ->
            mLoadingDialog?.dismiss()
            toast(msg)
            when (removeSignModeType) {
                1 -> {
                    wifiList.remove(removeBean)
                    wiFiAdapter?.setDataSource(wifiList)
                }
                2 -> {
                    addressList.remove(removeBean)
                    addressAdapter?.setDataSource(addressList)
                }
                3 -> {
                    addDeviceList.remove(removeDeviceBean)
                    mDeviceAdapter?.notifyDataSetChanged()
                }
            }
            removeBean = null
            removeDeviceBean = null
        }?.onError { description, _ ->
            toast(description)
            // On failure the list is left unchanged and the pending item is forgotten.
            removeBean = null
            removeDeviceBean = null
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * Deletes one saved sign-in point: set_id is the shift id and s is the point's own id.
     */
    private fun doDelSignType(set_id: String, s: String) {
        mLoadingDialog?.loading_msg = "删除中"
        val jsonObject = DataManager.getAddOrEditSignRestSalaryParam()
        jsonObject.put("set_id", set_id)
        jsonObject.put("id", s)
        mDelClassSignType?.request("Api/AttendanceNew/delSignType", jsonObject, mLoadingDialog)
    }

    private var mRequestPostDataInClass: CommonHttpBiz<String>? = null
    /**
     * Second save step. Its success toast depends on whether bean was set, and its error only
     * shows a toast and keeps the screen open.
     */
    private fun initPostDataInClass() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestPostDataInClass == null) {
            mRequestPostDataInClass = CommonHttpBiz(String::class.java)
        }
        mRequestPostDataInClass?.onSuccess { sMsg ->
            if (bean == null) {
                toast("新增班次成功")
            } else {
                toast("编辑班次成功")
            }
            // The caller sees a success only after both requests have
            // finished, or after the first one when there is nothing to attach.
            setResult(Activity.RESULT_OK)
            finish()
        }?.onError { description, _ ->
            toast(description)
        }
    }

    /**
     * Builds ten options with id i * 100 and a metre label, so i = 1 gives 100 and i = 10 gives
     * 1000. The id is what selectRange stores as accuracy.
     */
    private fun initRangeData() {
        for (i in 1..10) {
            val meter = i * 100
            val data = TypeBean(meter, "${meter}米")
            mRangeList.add(data)
        }
    }

    /**
     * One entry per level 1 to 5 with no departments yet, in level order, so list index = level -
     * 1. Each list gets its own entry objects.
     */
    private fun initDepartLevelsList() {
        departmentList.add(AddDepartmentListBean(1, null))
        departmentList.add(AddDepartmentListBean(2, null))
        departmentList.add(AddDepartmentListBean(3, null))
        departmentList.add(AddDepartmentListBean(4, null))
        departmentList.add(AddDepartmentListBean(5, null))

        departmentListOld.add(AddDepartmentListBean(1, null))
        departmentListOld.add(AddDepartmentListBean(2, null))
        departmentListOld.add(AddDepartmentListBean(3, null))
        departmentListOld.add(AddDepartmentListBean(4, null))
        departmentListOld.add(AddDepartmentListBean(5, null))
    }

    /**
     * The title depends on bean, so initGetIntentData must have run first.
     */
    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(if (bean == null) "新增班次" else "编辑班次")
                .build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without data are ignored; each branch below merges what
        // one sub-screen returned.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (data == null) {
            return
        }

        when (requestCode) {

            // A new department selection replaces the whole previous one. Every level list is
            // emptied in place and memberList is cleared, then the returned departments are
            // grouped by departmentLevel 1 to 5. Levels that get nothing stay empty, and levels
            // outside 1 to 5 are dropped. The cast throws if the departments extra is missing.
            ADD_DEPARTMENTS_CODE -> {
                clearDepartment()
                memberList.clear()
                val mDepartmentLists = data.getSerializableExtra("departments") as MutableList<OaAttendanceAddDepartment>
                if (!mDepartmentLists.isNullOrEmpty()) {
                    val leveList = mDepartmentLists.filter { it.departmentLevel == 1 }.toMutableList()
                    val level2List = mDepartmentLists.filter { it.departmentLevel == 2 }.toMutableList()
                    val level3List = mDepartmentLists.filter { it.departmentLevel == 3 }.toMutableList()
                    val level4List = mDepartmentLists.filter { it.departmentLevel == 4 }.toMutableList()
                    val level5List = mDepartmentLists.filter { it.departmentLevel == 5 }.toMutableList()
                    val listSize = departmentList.size
                    if (listSize > 0) {
                        // An existing level list is cleared and refilled in place, so any other
                        // holder of that same list sees the new contents. A null slot takes the
                        // filtered list directly.
                        if (leveList != null && leveList.size > 0) {
                            val listL0 = departmentList[0].departments
                            if (listL0 == null) {
                                departmentList[0].departments = leveList
                            } else {
                                listL0.clear()
                                listL0.addAll(leveList)
                                departmentList[0].departments = listL0
                            }
                        }
                        if (level2List != null && level2List.isNotEmpty()) {
                            val listL1 = departmentList[1].departments
                            if (listL1 == null) {
                                departmentList[1].departments = level2List
                            } else {
                                listL1.clear()
                                listL1.addAll(level2List)
                                departmentList[1].departments = listL1
                            }
                        }
                        if (level3List != null && level3List.isNotEmpty()) {
                            val listL2 = departmentList[2].departments
                            if (listL2 == null) {
                                departmentList[2].departments = level3List
                            } else {
                                listL2.clear()
                                listL2.addAll(level3List)
                                departmentList[2].departments = listL2
                            }
                        }
                        if (level4List != null && level4List.isNotEmpty()) {
                            val listL3 = departmentList[3].departments
                            if (listL3 == null) {
                                departmentList[3].departments = level4List
                            } else {
                                listL3.clear()
                                listL3.addAll(level4List)
                                departmentList[3].departments = listL3
                            }
                        }
                        if (level5List != null && level5List.isNotEmpty()) {
                            val listL4 = departmentList[4].departments
                            if (listL4 == null) {
                                departmentList[4].departments = level5List
                            } else {
                                listL4.clear()
                                listL4.addAll(level5List)
                                departmentList[4].departments = listL4
                            }
                        }
                        addDepartAdapter?.notifyDataSetChanged()

                    }

                }
            }

            // A Wi-Fi point is accepted only together with a location. Latitude and Longitude must
            // both be greater than 0.0, and a missing extra defaults to 0.0 and fails.
            WIFI_REQUEST_CODE -> {
                val info = data.getParcelableExtra<WifiInfo>("wifiInfo")
                val lat = data.getDoubleExtra("Latitude", 0.00)
                val lng = data.getDoubleExtra("Longitude", 0.00)
                if (lat > 0.00 && lng > 0.00) {
                    val signDetainBean = SignDetainBean()
                    signDetainBean.mac = info.bssid
                    var name = info.ssid
                    // Double quotes are removed from the SSID, so a name reported inside quotes is
                    // stored bare and compares correctly in the duplicate check below.
                    name = name.replace("\"", "")
                    signDetainBean.mac_name = name
                    signDetainBean.lat = lat
                    signDetainBean.lng = lng
                    signDetainBean.type = "1"
                    // A point with the same BSSID and name as an existing one is rejected as a
                    // duplicate.
                    val index = wifiList.firstOrNull { it.mac == signDetainBean.mac && it.mac_name == signDetainBean.mac_name }
                    if (index == null) {
                        wifiList.add(signDetainBean)
                    } else {
                        toast("您选择的wifi已经存在列表中")
                    }
                    wiFiAdapter!!.setDataSource(wifiList)
                } else {
                    ToastUtil.show(this, "定位未成功，添加失败")
                }
            }

            // A picked place becomes a type 2 entry with accuracy 300, which matches the third
            // option of mRangeList.
            ADDRESS_REQUEST_CODE -> {
                //搜索选择位置
                val item = data.getParcelableExtra<Parcelable>("poiItem") as PoiItem
                val signDetainBean = SignDetainBean()
                signDetainBean.lat = item.latLonPoint.latitude
                signDetainBean.lng = item.latLonPoint.longitude
                signDetainBean.type = "2"
                signDetainBean.accuracy = "${300}"
                signDetainBean.address = item.snippet
                // A place whose snippet matches an existing address is rejected as a duplicate.
                val index = addressList.firstOrNull { it.address == signDetainBean.address }
                if (index == null) {
                    addressList.add(signDetainBean)
                } else {
                    toast("您选择的位置已经存在列表中")
                }
                addressAdapter!!.setDataSource(addressList)
            }
            // The rule pickers return a RestSignSalaryBean under data. Its title fills the row and
            // its id is sent on save.
            ADD_BREAK_RULES_CODE -> {
                beanRest = data.getSerializableExtra("data") as RestSignSalaryBean
                findViewById<TextView>(R.id.selectedRestModelValue).text = beanRest?.title ?: "请选择"
            }
            OVERTIME_CODE -> {
                beanOvertime = data.getSerializableExtra("data") as RestSignSalaryBean
                beanOvertime?.let { setBeanOvertime(it) }
            }
            // Devices are deduplicated by name. A new device gets an empty id, so deleting it
            // later only touches the local list.
            ADD_ENTRANCE_GUARD_CODE -> {
                val bean = data.getSerializableExtra("data") as OAAccessContrlListBean
                if (bean != null) {
                    val index = if (addDeviceList.isEmpty()) null else addDeviceList.firstOrNull { item: OAAccessContrlListBean -> item.deviceName == bean.deviceName }
                    if (index == null) {
                        bean.id = ""
                        addDeviceList.add(bean)
                    } else {
                        toast("已在门禁列表中")
                    }
                    mDeviceAdapter?.notifyDataSetChanged()
                }
            }
            ADD_HOUR_SALARY_RULES_CODE -> {
                beanHourSalary = data.getSerializableExtra("data") as RestSignSalaryBean
                findViewById<TextView>(R.id.hourSalaryValue).text = beanHourSalary?.title ?: "请选择"
            }
            // Reopens the member dialog for the returned department at the positions saved when
            // the edit began, then sets both positions to -1.
            UPDATE_DEPARTMENTS_CODE -> {
                val addDepartment = data.getSerializableExtra("bean") as OaAttendanceAddDepartment
                showDepartmentMembers(PJsonUtils.toJsonData(addDepartment), fPos, cPos)
                fPos = -1
                cPos = -1
            }
        }
    }

    /**
     * The argument is not read; the field beanOvertime is used. overtimeMultiple must be non-null
     * or the !! throws; a null holidayRule or customRule omits its rows. The two rules are JSON,
     * and a parse failure just omits their rows.
     */
    private fun setBeanOvertime(beanHourSalary: RestSignSalaryBean) {
        findViewById<TextView>(R.id.addWorkOvertimeRuleValue).text = beanOvertime?.title ?: "请选择"
        mListData.clear()
        if (beanOvertime?.overtimeMultiple?.isNotEmpty()!!) {
            mListData.add(OAOvertimeItemBean("日常加班（如周末或超过工作日时间）", "${beanOvertime?.overtimeMultiple}"))
        }
        if (beanOvertime?.holidayRule?.isNotEmpty() == true) {
            var overTimeHoliday: PostDataToServerOvertime? = null
            try {
                if (!TextUtils.isEmpty(beanOvertime?.holidayRule)) overTimeHoliday = Gson().fromJson(beanOvertime?.holidayRule, PostDataToServerOvertime::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Holiday rows follow the daily row and custom-rule rows follow those, with one row
            // per date in each rule.
            if (overTimeHoliday != null) setListData(overTimeHoliday, mListData)
        }
        if (beanOvertime?.customRule?.isNotEmpty() == true) {
            var overTimeOther: PostDataToServerOvertime? = null
            try {
                if (!TextUtils.isEmpty(beanOvertime?.customRule)) overTimeOther = Gson().fromJson(beanOvertime?.customRule, PostDataToServerOvertime::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (overTimeOther != null) setListData(overTimeOther, mListData)
        }
        mOverTimeAdapter?.notifyDataSetChanged()
    }


    /**
     * Binds both adapters at start-up. The lists are still empty at this point, since
     * initViewResume fills them later.
     */
    private fun setWiFiAdrress() {
        setCurrentWifi()
        wiFiAdapter!!.setDataSource(wifiList)
        addressAdapter?.setDataSource(addressList)
    }

    /**
     * 获取当前wifi信息
     */
    private fun setCurrentWifi() {
        // Reads the current connection from the system Wi-Fi service and hands it to the Wi-Fi
        // adapter.
        val wifiManager = getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        wiFiAdapter!!.setCurrentwifiInfo(wifiInfo)
    }


    /**
     * Writes the picked time, formatted HH:mm, into the row chosen by selectType after checking it
     * against the other times. A rejected time shows a toast and leaves the field unchanged. A
     * change to sign-in or sign-out clears both rest times, because they were checked against the
     * old bounds.
     */
    override fun onDateSet(timePickerView: OATimePickerDialog, millseconds: Long) {
        val time = OATimeUtils.getTime(millseconds, "HH:mm")
        when (selectType) {
            1 -> {
                val oPersonSignOutTime = findViewById<TextView>(R.id.signOutTime).text.toString()
                if (findViewById<CheckBox>(R.id.nightCheckBox).isChecked) {  // 选择了跨天班次
                    // In cross-day mode, midnight is refused without a message.
                    if (time == "00:00") return
                    if (oPersonSignOutTime != "请选择") {
                        // When a sign-out time is already set, the pair must pass
                        // getTimeDifference4; otherwise the time is refused with the 24-hour
                        // message.
                        if (!OATimeUtils.getTimeDifference4(time, oPersonSignOutTime)) {
                            ToastUtil.show(this, "跨天班次不能超过24小时")
                            return
                        }
                    }
                    findViewById<TextView>(R.id.signInTime).text = time
                } else {
                    if (oPersonSignOutTime != "请选择") {
                        // Same-day shifts must pass isEndTimeCompareStartTimeHalfHour against an
                        // existing sign-out time; the toast asks for at least half an hour between
                        // them.
                        if (!OATimeUtils.isEndTimeCompareStartTimeHalfHour(time, oPersonSignOutTime)) {
                            ToastUtil.show(this, "签到签退时间间隔至少半小时")
                            return
                        } else findViewById<TextView>(R.id.signInTime).text = time
                    } else findViewById<TextView>(R.id.signInTime).text = time
                }
                clearMidwayRest()
            }

            2 -> {
                val oPersonSignInTime = findViewById<TextView>(R.id.signInTime).text.toString()
                if (findViewById<CheckBox>(R.id.nightCheckBox).isChecked) { // 选择了跨天班次
                    if (time == "00:00") return
                    if (oPersonSignInTime != "请选择") {
                        if (!OATimeUtils.getTimeDifference4(oPersonSignInTime, time)) {
                            ToastUtil.show(this, "跨天班次不能超过24小时")
                            return
                        }
                    }
                    // In cross-day mode the sign-out text carries the next-day prefix;
                    // postAddClassDataToServer splits it off before sending.
                    findViewById<TextView>(R.id.signOutTime).text = "次日 $time"
                } else {
                    if (oPersonSignInTime != "请选择") {
                        if (!OATimeUtils.isEndTimeCompareStartTimeHalfHour(oPersonSignInTime, time)) {
                            ToastUtil.show(this, "签到签退时间间隔至少半小时")
                            return
                        } else findViewById<TextView>(R.id.signOutTime).text = time
                    } else findViewById<TextView>(R.id.signOutTime).text = time
                }
                clearMidwayRest()
            }
            3 -> {
                // signIn holds the sign-out text and signOut holds the sign-in text, so the range
                // checks below receive the time, then sign-in, then sign-out.
                val signIn = findViewById<TextView>(R.id.signOutTime).text.toString()
                val signOut = findViewById<TextView>(R.id.signInTime).text.toString()
                val restStartWorkTimeStr = findViewById<TextView>(R.id.restStartWorkTimeValue).text.toString()
                if (findViewById<CheckBox>(R.id.nightCheckBox).isChecked) { //跨天班次
                    // Cross-day mode checks the range with isRegion2. Once a back-to-work time
                    // exists, it replaces the sign-out time as the upper bound for the rest start.
                    if (restStartWorkTimeStr == "请选择") {
                        if (OATimeUtils.isRegion2(time, signOut, signIn)) { //验证是否在签到签退时间区间内
                            findViewById<TextView>(R.id.restStartTimeValue).text = time
                        } else {
                            toast("请选择时间在签到和签退时间范围内")
                        }
                    } else {
                        if (OATimeUtils.isRegion2(time, signOut, restStartWorkTimeStr)) {  //验证签退上班之前
                            findViewById<TextView>(R.id.restStartTimeValue).text = time
                        } else {
                            toast("请选择正确的时间范围")
                        }
                    }
                } else {
                    // Same-day shifts use isRegion, and a rest start is accepted only when
                    // hourCompareSize against an existing back-to-work time returns 1.
                    if (OATimeUtils.isRegion(time, signOut, signIn)) { //验证是否在签到签退时间区间内
                        val restStartWorkTimeStr = findViewById<TextView>(R.id.restStartWorkTimeValue).text.toString()
                        if (restStartWorkTimeStr != "请选择") {
                            if (TimeUtil.hourCompareSize(time, restStartWorkTimeStr) == 1) {
                                findViewById<TextView>(R.id.restStartTimeValue).text = time
                            } else {
                                toast("中途休息开始时间必须小于中途休息上班时间")
                            }
                        } else findViewById<TextView>(R.id.restStartTimeValue).text = time
                    } else {
                        toast("请选择时间在签到和签退时间范围内")
                    }
                }
            }
            4 -> {
                val signIn = findViewById<TextView>(R.id.signOutTime).text.toString()
                val signOut = findViewById<TextView>(R.id.signInTime).text.toString()

                // Mirrors case 3 for the back-to-work time. In cross-day mode an existing rest
                // start becomes the lower bound; in same-day mode hourCompareSize must return 2.
                if (findViewById<CheckBox>(R.id.nightCheckBox).isChecked) { //跨天班次
                    val restStartTimeStr = findViewById<TextView>(R.id.restStartTimeValue).text.toString()
                    if (restStartTimeStr == "请选择") {
                        if (OATimeUtils.isRegion2(time, signOut, signIn)) { //验证是否在签到签退时间区间内
                            findViewById<TextView>(R.id.restStartWorkTimeValue).text = time
                        } else {
                            toast("请选择时间在签到和签退时间范围内")
                        }
                    } else {
                        if (OATimeUtils.isRegion2(time, restStartTimeStr, signIn)) {  //验证签退上班之前
                            findViewById<TextView>(R.id.restStartWorkTimeValue).text = time
                        } else {
                            toast("请选择时间在签到和签退时间范围内")
                        }
                    }
                } else {
                    if (OATimeUtils.isRegion(time, signOut, signIn)) { //验证是否在签到签退时间区间内
                        val restStartTimeStr = findViewById<TextView>(R.id.restStartTimeValue).text.toString()
                        if (restStartTimeStr != "请选择") {
                            if (TimeUtil.hourCompareSize(time, restStartTimeStr) == 2) {
                                findViewById<TextView>(R.id.restStartWorkTimeValue).text = time
                            } else {
                                toast("中途休息上班时间要大于中途休息开始时间")
                            }
                        } else findViewById<TextView>(R.id.restStartWorkTimeValue).text = time
                    } else {
                        toast("请选择时间在签到和签退时间范围内")
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the two rest rows and their separator lines together.
     */
    private fun setIsRestTime(isChecked: Boolean) {
        if (isChecked) {
            findViewById<View>(R.id.rest_line_01).visible()
            findViewById<RelativeLayout>(R.id.restTimeLayout).visible()
            findViewById<View>(R.id.rest_line_02).visible()
            findViewById<RelativeLayout>(R.id.restWorkLayout).visible()
        } else {
            findViewById<View>(R.id.rest_line_01).gone()
            findViewById<RelativeLayout>(R.id.restTimeLayout).gone()
            findViewById<View>(R.id.rest_line_02).gone()
            findViewById<RelativeLayout>(R.id.restWorkLayout).gone()
        }
    }

    /**
     * Empties each level's list in place. Null slots stay null, and the five slots themselves
     * remain.
     */
    private fun clearDepartment() {
        for (departmet in departmentList) {
            departmet.departments?.clear()
        }
    }

    /**
     * Puts both rest fields back to the placeholder, which postAddClassDataToServer treats as not
     * chosen.
     */
    private fun clearMidwayRest() {
        findViewById<TextView>(R.id.restStartTimeValue).text = "请选择"
        findViewById<TextView>(R.id.restStartWorkTimeValue).text = "请选择"
    }


    /**
     * Asks for confirmation first. An address with both id and set_id is deleted on the server and
     * leaves the list only after that request succeeds; any other address is removed at once.
     */
    fun delAddress(bean: SignDetainBean) {
        CustomDialog.Builder(this)
                .setTitle("确定删除？")
                .setPositiveButton(R.string.comfirm) { dialog, _ ->
                    dialog.dismiss()
                    if (bean.id != null && bean.set_id != null) {
                        doDelSignType(bean.set_id!!, bean.id!!)
                        removeSignModeType = 2
                        removeBean = bean
                    } else {
                        addressList.remove(bean)
                        addressAdapter?.setDataSource(addressList)
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    /**
     * Wi-Fi counterpart of delAddress, using removeSignModeType 1.
     */
    fun delWifi(bean: SignDetainBean) {
        CustomDialog.Builder(this)
                .setTitle("确定删除？")
                .setPositiveButton(R.string.comfirm) { dialog, _ ->
                    dialog.dismiss()
                    if (bean.id != null && bean.set_id != null) {
                        doDelSignType(bean.set_id!!, bean.id!!)
                        removeSignModeType = 1
                        removeBean = bean
                    } else {
                        wifiList.remove(bean)
                        wiFiAdapter?.setDataSource(wifiList)
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    /**
     * Lets the user pick a distance from mRangeList and stores its id as the accuracy of the
     * address at index poi; for example, the fifth option stores "500". The bean parameter is not
     * read, because the item is looked up in the adapter's data by position.
     */
    fun selectRange(bean: SignDetainBean, poi: Int) {
        Util.alertBottomWheelOption(mContext, "", mRangeList, Util.OnWheelViewClick { _, i ->
            val bean = addressAdapter?.getDataSource()!![poi]
            val typeBean = mRangeList[i]
            bean.accuracy = "" + typeBean.id
            addressAdapter?.notifyDataSetChanged()
        })
    }

    /**
     * Appends one overtime row per date in the rule, labelled with its year, month and day and
     * showing the rule's multiple. A rule without dates adds nothing.
     */
    private fun setListData(data: PostDataToServerOvertime, mListData: MutableList<OAOvertimeItemBean>) {
        val date = data.date
        if (date != null && date.isNotEmpty()) {
            date.forEach { itemB ->
                mListData.add(OAOvertimeItemBean("${itemB.year}年${itemB.month}月${itemB.day}日", "${data.multiple}"))
            }
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first missing item with a toast: name,
     * sign-in, sign-out, rest times when the rest box is checked, the hourly rule when hourly pay
     * is chosen, and the rest rule in fixed mode. It then posts the shift fields to setSignTime,
     * whose success handler continues with the sign-in points.
     */
    private fun postAddClassDataToServer() {
        //班次名称
        val name = findViewById<EditText>(R.id.addClassName).text.toString()
        if (name.isNullOrEmpty()) {
            toast("请输入班次名称")
            return
        }
        //签到时间
        var stime = findViewById<TextView>(R.id.signInTime).text.toString()
        if (stime == "请选择") {
            toast("请选择签到时间")
            return
        }
        if (stime.startsWith("0")) {
            stime = stime.substring(0)
        }
        //签退时间
        var etime = findViewById<TextView>(R.id.signOutTime).text.toString()
        if (etime == "请选择") {
            toast("请选择签退时间")
            return
        }
        // Strips the next-day prefix, so "次日 08:30" is sent as 08:30; cross-day mode is sent
        // separately as is_across.
        if (etime.contains("次日 ")) etime = etime.split("次日 ")[1]
        if (etime.startsWith("0")) {
            etime = etime.substring(0)
        }
        //是否为中途休息
        var restStartTimeStr = ""
        var restStartWorkTimeStr = ""
        val isRestTime = findViewById<CheckBox>(R.id.restCheckBox).isChecked
        if (isRestTime) {
            restStartTimeStr = findViewById<TextView>(R.id.restStartTimeValue).text.toString()
            if (restStartTimeStr == "请选择") {
                toast("请选择中途休息开始时间")
                return
            }
            if (restStartTimeStr.startsWith("0")) {
                restStartTimeStr = restStartTimeStr.substring(0)
            }
            restStartWorkTimeStr = findViewById<TextView>(R.id.restStartWorkTimeValue).text.toString()
            if (restStartWorkTimeStr == "请选择") {
                toast("请选择中途休息上班时间")
                return
            }

            if (restStartWorkTimeStr.startsWith("0")) {
                restStartWorkTimeStr = restStartWorkTimeStr.substring(0)
            }

        }
        //是否浮动考勤
        val isFloating = findViewById<CheckBox>(R.id.jdCheck).isChecked
        // 内部人员
        val departmentIDs = getDepartmentIDs(addDepartAdapter?.data)
        val memberIDs = getDepartmentMemberIDs(addDepartAdapter?.data)
        //按时 薪资计算
        val isCommonCalculationMethod = findViewById<CheckBox>(R.id.hour_total_salary).isChecked
        val issystemCalculationMethod = findViewById<CheckBox>(R.id.system_total_salary).isChecked
        if (isCommonCalculationMethod && beanHourSalary == null) {
            toast("请选择时薪规则")
            return
        }
        if (addType == ADD_TYPE_FIXED) {
            if (findViewById<TextView>(R.id.selectedRestModelValue).text.toString() == "请选择" || beanRest == null) {
                toast("请选择休息规则")
                return
            }
        }
        // Every save sends type 0 on top of the base parameters from DataManager.
        val jsonObject = DataManager.getAddOrEditSignRestSalaryParam().put("type", "0")
        beanOvertime?.let { jsonObject.put("overtime_id", it.id) } //			否	string	加班ID
        jsonObject.put("name", name) // 是	string	名称
        jsonObject.put("stime", stime)//是	string	签到时间
        jsonObject.put("etime", etime)//是	string	签退时间
        // The flags use different encodings: is_resttime and maneuver_open send 2 for on,
        // is_across sends 1 for on, and calculation_method sends 1 for the system box and 2
        // otherwise.
        jsonObject.put("is_resttime", if (isRestTime) "2" else "1")//是否中途休息 1：否 2：是
        if (isRestTime) {
            jsonObject.put("rest_stime", restStartTimeStr)
            jsonObject.put("rest_etime", restStartWorkTimeStr)
        }
        jsonObject.put("maneuver_open", if (isFloating) "2" else "1") //是否开启浮动考勤 1：不开启 2：开启
        jsonObject.put("calculation_method", if (issystemCalculationMethod) "1" else "2") //薪资计算方式 1:按月薪 2:时薪
        // calculation_id is sent whichever box is checked. It is null unless an hourly rule was
        // chosen or restored.
        jsonObject.put("calculation_id", beanHourSalary?.id)
        // Departments, members and the rest rule are sent only in fixed mode, which matches the
        // views hidden in scheduling mode.
        if (addType == ADD_TYPE_FIXED) {
            if (departmentIDs.length > 0) jsonObject.put("department_ids", departmentIDs) else jsonObject.put("department_ids", "")
            jsonObject.put("recemember", memberIDs) //内部人员
            jsonObject.put("rest_id", beanRest?.id)//否 string 休息Id
        }
        jsonObject.put("ban_type", "$addType") //	是 string	班次类型固定班次: 1 ，
        jsonObject.put("is_across", if (findViewById<CheckBox>(R.id.nightCheckBox).isChecked) "1" else "2") // string 是否为跨天班次，默认不是跨天班次
        // An edit adds the shift's pid and id; a new shift sends neither.
        if (bean != null) {
            jsonObject.put("pid", bean!!.pid)
            jsonObject.put("id", bean!!.id)
        }
        mRequestAddClass?.request("Api/AttendanceNew/setSignTime", jsonObject, mLoadingDialog)
    }

    /**
     * Second save step. It gathers the Wi-Fi, address and device entries from the adapters' data
     * into one typed list and posts it as set_info along with set_id. s is sent as id and is
     * non-empty only for an edit. When nothing is listed, no request is made and the screen closes
     * at once.
     */
    private fun postAddressWifiDeviceToClass(setId: String = "", s: String = "") {//s:如果编辑班次id和当前setId一致
        val listData = ArrayList<PostDataInClass>()
        wiFiAdapter?.dataSource?.let {
            if (it.isNotEmpty()) {
                it.forEach { bean ->
                    val pdic = PostDataInClass()
                    pdic.mac = bean.mac
                    pdic.mac_name = bean.mac_name
                    pdic.type = "1"
                    pdic.id = bean.id
                    // Coordinates are sent as strings built from the Double values, so 31.5
                    // becomes "31.5".
                    pdic.lng = "${bean.lng}"
                    pdic.lat = "${bean.lat}"
                    listData.add(pdic)
                }
            }
        }
        addressAdapter?.dataSource?.let {
            if (it.isNotEmpty()) {
                it.forEach { bean ->
                    val pdic = PostDataInClass()
                    pdic.address = bean.address
                    pdic.lat = "${bean.lat}"
                    pdic.lng = "${bean.lng}"
                    pdic.accuracy = bean.accuracy
                    pdic.id = bean.id
                    pdic.type = "2"
                    listData.add(pdic)
                }
            }
        }
        mDeviceAdapter?.data?.let {
            if (it.isNotEmpty()) {
                it.forEach { bean ->
                    val pdic = PostDataInClass()
                    pdic.serialno = bean.serialno
                    pdic.type = "3"
                    pdic.id = bean.id
                    // Devices carry no location, so lat and lng are sent as 0.
                    pdic.lat = "0"
                    pdic.lng = "0"
                    listData.add(pdic)
                }
            }
        }
        val jsonObject = DataManager.getAddOrEditSignRestSalaryParam().put("set_id", setId)
        if (s.isNotEmpty()) jsonObject.put("id", s) //	否 string	签到Id 修改必传
        if (!listData.isNullOrEmpty()) {
            jsonObject.put("set_info", PJsonUtils.toJsonData(listData))
            mRequestPostDataInClass?.request("Api/AttendanceNew/setSignType", jsonObject, mLoadingDialog)
        } else {
            if (s.isNotEmpty()) {
                toast("编辑成功班次成功")
            } else {
                toast("新增班次成功")
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Joins the ids of every department in every level with commas. For example, level 1 [3] and
     * level 2 [7, 9] give "3,7,9". Null or empty input gives an empty string.
     */
    private fun getDepartmentIDs(departmentData: List<AddDepartmentListBean>?): String {
        var strIds = ""
        val buffer = StringBuffer("")
        if (departmentData == null) return strIds
        if (departmentData != null && departmentData.isNotEmpty()) {
            for (departs in departmentData) {
                val departs1 = departs.departments
                if (departs1 != null && departs1.isNotEmpty()) {
                    for (depart in departs1) {
                        if (buffer.isEmpty()) {
                            buffer.append(depart.id)
                        } else {
                            buffer.append(",${depart.id}")
                        }
                    }
                }
            }
        }
        return buffer.toString()
    }

    /**
     * Same join over every department's members, so members 21 and 22 give "21,22". Departments
     * with null or empty members add nothing.
     */
    private fun getDepartmentMemberIDs(departmentData: List<AddDepartmentListBean>?): String {
        val buffer = StringBuffer("")
        if (departmentData != null && departmentData.isNotEmpty()) {
            for (departs in departmentData) {
                val departs1 = departs.departments
                if (departs1 != null && departs1.isNotEmpty()) {
                    for (depart in departs1) {
                        if (depart.members != null && depart.members!!.isNotEmpty()) {
                            for (members in depart.members!!) {
                                if (buffer.toString().isNotEmpty()) {
                                    buffer.append(",${members.id}")
                                } else {
                                    buffer.append("${members.id}")
                                }
                            }
                        }
                    }
                }
            }
        }
        return buffer.toString()
    }

    /**
     * Opens the member dialog on a copy of the department parsed from JSON. A failed parse or a
     * null member list makes the !! throw. The edit action saves the positions and opens the
     * department screen under UPDATE_DEPARTMENTS_CODE. The last callback writes the returned
     * members back into departmentList at fPos and cPos.
     */
    private fun showDepartmentMembers(stringJson: String, fPos: Int, cPos: Int) {
        val department = if (TextUtils.isEmpty(stringJson)) {
            null
        } else {
            try {
                Gson().fromJson(stringJson, OaAttendanceAddDepartment::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // A placeholder member is appended unless the last member already is one. For example, [A,
        // B] becomes [A, B, placeholder], while [A, placeholder] is left as is.
        val addBean = OAAttendanceMemberBean()
        addBean.name = "添加"
        var endName: String? = null
        if (department!!.members!!.size > 0) {
            endName = department.members!!.last().name
            if (endName != "添加") {
                department.members!!.add(addBean)
            }
        } else {
            department.members!!.add(addBean)
        }
        showSelectedDepartmentMember(department, { dialogBean ->
            this.fPos = fPos
            this.cPos = cPos
            val buffer = StringBuffer("")
            dialogBean.members?.let {
                for (member in it) {
                    if (buffer.toString() == "") {
                        buffer.append("${member.id}")
                    } else {
                        buffer.append(",${member.id}")
                    }
                }
            }
            // Sends the current member ids and bean's recemember, along with the department, under
            // UPDATE_DEPARTMENTS_CODE.
            OAAttendanceAddDepartmentActivity.launch(mContext, UPDATE_DEPARTMENTS_CODE, "", "", "", "", "", "", buffer.toString(), bean?.recemember, false, dialogBean)
        }, DepartmentMemberDeleteAction(this, fPos, cPos, department), {
            // Drops the last member before storing the list; when the dialog opened, that slot
            // held the placeholder appended above. fPos and cPos must be valid indexes here.
            it.members?.removeLast()
            departmentList[fPos].departments?.get(cPos)?.members = it.members
            addDepartAdapter?.notifyDataSetChanged()
        })
    }
}
