/*
 * Lets the user create or edit an hourly-salary rule made of a rule name, an hourly wage and a
 * list of classes picked on another screen. If it is launched with a serialized
 * RestSignSalaryBean, it fills the name, the wage and the class list from that bean and titles
 * itself as an edit. Otherwise it starts empty. findView reads the intent, sets the title and
 * wires the clicks. initialize builds the adapter over mAboutListData, creates the request object
 * and restores the bean's data. onActivityResult appends each class the picker returns. Submitting
 * posts the fields with type "3" and the comma-joined class ids, and a successful reply broadcasts
 * refresh events, sets RESULT_OK and closes the screen.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassInfoDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAboutClassBreakTheRulesItemAdapter
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.EventRestSignSalary
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder

class OAAttendanceAddOrEditHourSalaryActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Copies every field below from a picked ClassInfo into a new DepartmentClassInfo so it
         * can join the adapter's list; note that restInfo lands in rest_info, and any field not
         * copied keeps DepartmentClassInfo's default.
         */
        fun classInfoToDepartmentClassInfo(classInfo: ClassInfo): DepartmentClassInfo {
            val departmentClassInfo = DepartmentClassInfo()
            departmentClassInfo.name = classInfo.name
            departmentClassInfo.etime = classInfo.etime
            departmentClassInfo.stime = classInfo.stime
            departmentClassInfo.c_num = classInfo.c_num
            departmentClassInfo.calculation_method = classInfo.calculation_method
            departmentClassInfo.company_id = classInfo.company_id
            departmentClassInfo.department_ids = classInfo.department_ids
            departmentClassInfo.dt = classInfo.dt
            departmentClassInfo.earliest = classInfo.earliest
            departmentClassInfo.face_check = classInfo.face_check
            departmentClassInfo.id = classInfo.id
            departmentClassInfo.is_resttime = classInfo.is_resttime
            departmentClassInfo.ispassday = classInfo.ispassday
            departmentClassInfo.latest = classInfo.latest
            departmentClassInfo.maneuver_open = classInfo.maneuver_open
            departmentClassInfo.pid = classInfo.pid
            departmentClassInfo.qtype = classInfo.qtype
            departmentClassInfo.recemember = classInfo.recemember
            departmentClassInfo.remind_e = classInfo.remind_e
            departmentClassInfo.remind_s = classInfo.remind_s
            departmentClassInfo.rest_etime = classInfo.rest_etime
            departmentClassInfo.rest_stime = classInfo.rest_stime
            departmentClassInfo.sort = classInfo.sort
            departmentClassInfo.speed_click = classInfo.speed_click
            departmentClassInfo.type = classInfo.type
            departmentClassInfo.workday = classInfo.workday
            departmentClassInfo.banType = classInfo.banType
            departmentClassInfo.rest_info = classInfo.restInfo
            departmentClassInfo.sign_mode = classInfo.sign_mode

            return departmentClassInfo
        }


        /**
         * The bean is put under "extra:bean" only when non-null; the default requestCode of -1
         * means a plain startActivity, while any other value starts for a result under that code.
         */
        fun launch(ctx: Activity, bean: RestSignSalaryBean? = null, requestCode: Int = -1) {
            ctx.apply {
                val intent = Intent(this, OAAttendanceAddOrEditHourSalaryActivity::class.java)
                bean?.let {
                    intent.putExtra("extra:bean", bean)
                }

                if (requestCode != -1) {
                    startActivityForResult(intent, requestCode)
                } else {
                    startActivity(intent)
                }
            }

        }

        /**
         * Request code for the class picker; onActivityResult handles no other code.
         */
        const val ADD_CLASS_REQUEST_CODE = 100
    }

    private var mRequestSet: CommonHttpBiz<String>? = null

    /**
     * Null means add mode; it decides the title text, the success toast and whether an id is sent
     * with the request.
     */
    private var bean: RestSignSalaryBean? = null


    private var mAboutAdapter: OaAttendanceAboutClassBreakTheRulesItemAdapter? = null
    /**
     * Same list instance the adapter displays, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val mAboutListData: MutableList<DepartmentClassInfo> = mutableListOf()
    private var mLoadingDialog: RequestLoadingDialog? = null

    /**
     * initViewResumeData depends on this having filled bean before it runs.
     */
    private fun initGetIntentData() {
        if (intent.hasExtra("extra:bean")) {
            bean = intent.getSerializableExtra("extra:bean") as RestSignSalaryBean
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_add_or_edit_hour_salary)
    }

    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {
        findViewById<TextView>(R.id.addBtn).setOnRxClickListener {
            // Opens the class picker for a result under ADD_CLASS_REQUEST_CODE; the chosen class
            // comes back through onActivityResult.
            OAAttendanceSelectedClassListActivity.launch(this, ADD_CLASS_REQUEST_CODE, 3)
        }

        findViewById<Button>(R.id.btn_shift_today_class).setOnRxClickListener {
            setPostDataToServer()
        }
    }

    /**
     * Only emptiness is checked, so a name or wage of spaces passes and the wage text is sent
     * unparsed.
     */
    private fun setPostDataToServer() {
        val ruleName = findViewById<EditText>(R.id.hour_rules_name_value).text.toString()
        if (ruleName.isEmpty()) {
            toast(this, "请输入规则名称")
            return
        }
        val hourSalary = findViewById<EditText>(R.id.hour_salary_value).text.toString()
        if (hourSalary.isEmpty()) {
            toast(this, "请输入时薪薪资")
            return
        }
        // Requires initialize to have created the adapter; the list read is the adapter's current
        // data, including any items it removed.
        val ids = mAboutAdapter?.getData()!!
        // Comma-separated ids of the selected classes
        val stringBuild = StringBuffer("")
        ids.let {
            if (it.isNotEmpty()) {
                // Joins ids without a trailing comma, e.g. classes with ids 5, 8 and 12 give
                // "5,8,12"; an empty list leaves the string empty.
                it.forEachIndexed { index, departmentClassInfo ->
                    if (index == 0) {
                        stringBuild.append(departmentClassInfo.id.toString())
                    } else {
                        stringBuild.append(",${departmentClassInfo.id}")
                    }
                }
            }
        }

        // In edit mode the existing rule's id goes to the parameter builder, and id must then be
        // non-null.
        val idD = bean?.let {
            it.id!!
        } ?: ""

        // Nothing is sent unless initRequestBiz has created mRequestSet; the reply arrives in the
        // callbacks registered there.
        mRequestSet?.let {
            val param = DataManager.getAddOrEditSignRestSalaryParam(idD)
                .put("title", ruleName)
                .put("type", "3")
                .put("set_ids", stringBuild.toString())
                .put("salary_hour", hourSalary)


            it.request("Api/AttendanceNew/setSignRestSalaryType", param, mLoadingDialog)
        }
    }

    override fun initialize() {
        mAboutAdapter = OaAttendanceAboutClassBreakTheRulesItemAdapter(mAboutListData)
        findViewById<RecyclerView>(R.id.rvHourSalary).apply {
            adapter = mAboutAdapter
        }

        mAboutAdapter?.apply {
            // When the adapter reports a removal, the whole list view is hidden.
            removeData = {
                findViewById<RecyclerView>(R.id.rvHourSalary).gone()
            }
            // Tapping a row shows that class's name, start and end times, type, rest info and sign
            // mode in a dialog.
            selectOfficeImgItem = { bean, position ->
                this@OAAttendanceAddOrEditHourSalaryActivity.showClassInfoDialog(bean.name, bean.stime, bean.etime, bean.banType, bean.rest_info, bean.sign_mode)
            }
        }
        initRequestBiz()
        initViewResumeData()
    }

    /**
     * Runs only in edit mode; a null or empty setList keeps the list hidden, otherwise the saved
     * classes replace mAboutListData.
     */
    private fun initViewResumeData() {
        bean?.let {
            findViewById<EditText>(R.id.hour_rules_name_value).setText(bean?.title ?: "")
            findViewById<EditText>(R.id.hour_salary_value).setText(bean?.salaryHour ?: "")

            bean?.setList.let {
                if (it != null && it.size > 0) {
                    isShowRvHourSalary(true)
                    mAboutListData.clear()
                    mAboutListData.addAll(it)
                    mAboutAdapter?.notifyDataSetChanged()
                } else {
                    isShowRvHourSalary(false)
                }
            }

        }
    }

    private fun isShowRvHourSalary(isShow: Boolean) {
        if (isShow) {
            findViewById<RecyclerView>(R.id.rvHourSalary).visible()
        } else {
            findViewById<RecyclerView>(R.id.rvHourSalary).gone()
        }

    }

    /**
     * Each object is created only if still null, so repeated calls reuse the same dialog and
     * request object while registering the callbacks again.
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(String::class.java)
        }
        mRequestSet?.onSuccess {
            if (bean == null) {
                toast(this, "新增薪资规则成功")
            } else {
                toast(this, "编辑薪资规则成功")
            }

            // Two events are posted before finishing so other screens can reload the rule data.
            EventBusUtils.post(EventBusMessage("刷新", EventRestSignSalary("刷新数据", 300)))
            EventBusUtils.post(EventBusMessage("updateRule", ""))
            // Gives a caller that used a request code a RESULT_OK, then closes the screen.
            setResult(Activity.RESULT_OK)
            finish()

        }?.onError { code, data ->
            toast(this, code)
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(if (bean == null) "添加时薪计算规则" else "编辑时薪计算规则")
                .build()
    }

    /**
     * Only OK results that carry data are read, and the picked ClassInfo is expected under "data".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                when (requestCode) {
                    ADD_CLASS_REQUEST_CODE -> {
                        // The list is made visible even when the pick turns out to be a duplicate.
                        isShowRvHourSalary(true)
                        val classInfo: ClassInfo = data.getSerializableExtra("data") as ClassInfo
                        val bean: DepartmentClassInfo? = classInfoToDepartmentClassInfo(classInfo)
                        // Duplicates are matched by id, e.g. if a class with id 7 is already
                        // listed, picking id 7 again only shows a toast and leaves the list
                        // unchanged.
                        if (mAboutListData.size > 0) {
                            val first = mAboutListData.firstOrNull {
                                it.id == classInfo.id
                            }
                            if (first == null) {
                                mAboutListData.add(bean!!)
                            } else {
                                toast(this, "该班组已在列表中")
                            }
                        } else {
                            mAboutListData.add(bean!!)
                        }
                        mAboutAdapter?.notifyDataSetChanged()

                    }
                }
            }
        }
    }


}
