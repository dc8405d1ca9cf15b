/*
 * Creates or edits an overtime pay rule: a name, a daily overtime multiplier, optional holiday and
 * custom date sets that each carry their own multiplier, and a list of shift groups. All of it is
 * sent to Api/AttendanceNew/setSignRestSalaryType. A RestSignSalaryBean passed through launch puts
 * the screen in edit mode, and initViewResumeData then fills the form from it, decoding
 * holidayRule and customRule JSON into PostDataToServerOvertime. Multipliers come from one shared
 * option dialog whose result is routed by the type field, while date sets and shift groups come
 * back from other activities through onActivityResult. The chosen values stay in mutable fields
 * until setPostDataToServer checks and serialises them; on success the screen posts an updateRule
 * event, returns RESULT_OK and finishes.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassInfoDialog
import com.app.zsha.dialog.widget.showOaAttendanceSelectedRestDay
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAboutClassBreakTheRulesItemAdapter
import com.app.zsha.oa.attendance.bean.AddOverTimeSelectedDateBean
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.oa.attendance.bean.PostDataToServerOvertime
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson

class OAAttendanceAddOvertimeRulesActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Request codes for the holiday and custom date pickers and for shift group selection;
         * onActivityResult dispatches on these values.
         */
        const val REQUEST_CODE_HOLIDAY = 1001
        const val REQUEST_CODE_CUS_DATE = 1002
        const val ADD_CLASS_REQUEST_CODE = 103

        /**
         * @param bean 传null表示新增、否则是编辑
         */
        fun launch(ctx: Activity, requestCode: Int, bean: RestSignSalaryBean? = null) {
            val intent = Intent(ctx, OAAttendanceAddOvertimeRulesActivity::class.java)
            // Only edit mode puts this extra, and initGetIntentData keys on its presence to tell
            // the two modes apart.
            bean?.let { intent.putExtra("extra:bean", bean) }
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created once in initRequestBiz and reused for every save request.
     */
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<String>? = null
    /**
     * Only inflates the layout; views are wired later in findView and initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_add_overtime_rules)
    }

    /**
     * Backing list for the shift group adapter; both edit mode and the add-group result mutate it
     * in place and then notify the adapter.
     */
    private val mListData = mutableListOf<DepartmentClassInfo>()
    private var mAdapter: OaAttendanceAboutClassBreakTheRulesItemAdapter? = null
    override fun findView() {
        // Intent data is read first because the title text depends on whether bean is set.
        initGetIntentData()
        initTitleBar()
        initViewOnClick()
    }

    /**
     * Null means add mode; non-null means edit mode, which changes the title, the success toast
     * and the id sent with the request.
     */
    private var bean: RestSignSalaryBean? = null

    private fun initGetIntentData() {
        if (intent.hasExtra("extra:bean"))
            bean = intent.getSerializableExtra("extra:bean") as RestSignSalaryBean
    }

    private fun initViewResumeData() {
        if (bean != null) {
            findViewById<EditText>(R.id.edit_overtime_name).setText(bean?.title ?: "")
            // The stored multiplier string is turned back into its label, e.g. "1.5" shows as
            // "1.5倍", while commonSalary keeps the raw string so it can be resent unchanged.
            findViewById<TextView>(R.id.selectedRestModelValue).setText(bean?.overtimeMultiple?.let { getRulesMultiple(it) }.toString())
            commonSalary = bean?.overtimeMultiple.toString()

            // The holiday rule is stored as JSON; if parsing fails the error is logged and the
            // rule is treated as absent, so that section keeps its defaults.
            if (bean?.holidayRule?.isNotEmpty() == true) {
                val holidayRule = bean?.holidayRule
                val json: PostDataToServerOvertime? = if (!TextUtils.isEmpty(holidayRule)) {
                    try {
                        Gson().fromJson(holidayRule, PostDataToServerOvertime::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                json?.let {
                    json.date?.let { date ->
                        if (date.isNotEmpty()) {
                            // Restoring happens only for a non-empty date list: the multiplier row
                            // is shown, the button shows the count, and the saved multiplier fills
                            // both the label and holidaySalary.
                            setDateBtn01(date.size)
                            mHolidayListData.addAll(date)
                            findViewById<TextView>(R.id.overtime_holiday_season_value).setText(getRulesMultiple(json.multiple).toString())
                            holidaySalary = json.multiple
                        }
                    }
                }
            }
            // Custom dates go through the same steps as holidays but fill the second button, the
            // custom list and cusSalary.
            val customRule = bean?.customRule
            if (customRule?.isNotEmpty() == true) {
                val json: PostDataToServerOvertime? = if (!TextUtils.isEmpty(customRule)) {
                    try {
                        Gson().fromJson(customRule, PostDataToServerOvertime::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                json?.let {
                    json.date?.let { date ->
                        if (date.isNotEmpty()) {
                            setDateBtn02(date.size)
                            mCusDayListData.addAll(date)
                            findViewById<TextView>(R.id.cus_overtime_value).setText(getRulesMultiple(json.multiple).toString())
                            cusSalary = json.multiple
                        }
                    }
                }
            }
            // Shift groups are copied into mListData; this relies on initialize having built
            // mAdapter over that same list before this method runs.
            if (bean?.setList?.isNotEmpty() == true) {
                findViewById<RecyclerView>(R.id.rv).visible()
                mListData.clear()
                mListData.addAll(bean?.setList!!)
                mAdapter?.notifyDataSetChanged()
            } else findViewById<RecyclerView>(R.id.rv).gone()
        }
    }

    private fun initViewOnClick() {
        //添加模式
        findViewById<TextView>(R.id.addBtn).setOnRxClickListener {
            // The chosen shift group comes back in onActivityResult under ADD_CLASS_REQUEST_CODE.
            OAAttendanceSelectedClassListActivity.launch(this@OAAttendanceAddOvertimeRulesActivity, ADD_CLASS_REQUEST_CODE, 1)
        }
        // All three multiplier entries share one dialog, so type records which field to fill; the
        // callback reads the field when it runs rather than capturing it when the dialog is shown.
        findViewById<RelativeLayout>(R.id.cus_overtime_layout).setOnRxClickListener { showOASelectedRestDay(); type = 3 }
        findViewById<RelativeLayout>(R.id.overtime_holiday_season_layout).setOnRxClickListener { showOASelectedRestDay(); type = 2 }
        findViewById<TextView>(R.id.selectedRestModelValue).setOnRxClickListener { showOASelectedRestDay(); type = 1 }
        // The current selection is handed to the date picker so it opens with those dates.
        findViewById<TextView>(R.id.selectedDateBtn01).setOnRxClickListener { OAAttendanceAddOvertimeRulesSelectedDateActivity.launch(mContext, REQUEST_CODE_HOLIDAY, mHolidayListData) }
        findViewById<TextView>(R.id.selectedDateBtn02).setOnRxClickListener { OAAttendanceAddOvertimeRulesSelectedDateActivity.launch(mContext, REQUEST_CODE_CUS_DATE, mCusDayListData) }
        findViewById<Button>(R.id.btn_shift_today_class).setOnRxClickListener { setPostDataToServer() }
    }

    override fun initialize() {
        // The adapter wraps mListData directly, which is why later changes to that list need only
        // notifyDataSetChanged.
        mAdapter = OaAttendanceAboutClassBreakTheRulesItemAdapter(mListData)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        mAdapter?.removeData = { findViewById<RecyclerView>(R.id.rv).gone() }
        mAdapter?.selectOfficeImgItem = { classInfo, position ->
            this@OAAttendanceAddOvertimeRulesActivity.showClassInfoDialog(classInfo.name, classInfo.stime, classInfo.etime, classInfo.banType, classInfo.rest_info, classInfo.sign_mode)
        }
        // Order matters here: the option data and request handlers must exist before
        // initViewResumeData fills the form.
        initDayData()
        initRequestBiz()
        initViewResumeData()
    }

    private fun initRequestBiz() {
        if (mLoadingDialog == null) mLoadingDialog = RequestLoadingDialog(this)
        if (mRequestSet == null) mRequestSet = CommonHttpBiz(String::class.java)
        // On success the toast names edit or add mode, the updateRule event is posted, RESULT_OK
        // is set for the launching screen, and the screen closes; on error only the server message
        // is shown.
        mRequestSet?.onSuccess {
            if (bean != null) toast("编辑加班规则成功")
            else toast("新增加班规则成功")
            EventBusUtils.post(EventBusMessage("updateRule", ""))
            setResult(RESULT_OK)
            finish()
        }?.onError { msg, code -> toast(msg) }
    }

    /**
     * Checks the form, packs the holiday and custom dates with their multipliers into JSON, joins
     * the shift group ids and sends one request; an empty rulesId is what add mode passes.
     */
    private fun setPostDataToServer() {
        var rulesId = ""
        var rulesName = findViewById<EditText>(R.id.edit_overtime_name).text.toString()
        if (rulesName.isEmpty()) {
            toast("请输入加班规则名称")
            return
        }
        // The daily multiplier is checked through its label text, so an empty label stops the
        // save.
        if (findViewById<TextView>(R.id.selectedRestModelValue).text.toString().isEmpty()) {
            toast("请选择日常加班规则")
            return
        }
        // When no holiday dates are chosen, an empty PostDataToServerOvertime is still serialised
        // and sent; the same holds for custom dates below.
        val sendData1 = PostDataToServerOvertime()
        if (mHolidayListData.isNotEmpty()) {
            sendData1.multiple = holidaySalary!!
            sendData1.date = mHolidayListData
            if (holidaySalary == "") {
                toast("请选择节假日加班倍数")
                return
            }
        }
        val sendData2 = PostDataToServerOvertime()
        if (mCusDayListData.isNotEmpty()) {
            sendData2.multiple = cusSalary!!
            sendData2.date = mCusDayListData
            if (cusSalary == "") {
                toast("请选择自定义加班倍数")
                return
            }

        }

        // Ids are joined with commas, e.g. groups 4, 7 and 9 give "4,7,9"; an empty list gives an
        // empty string.
        var stringBuffer = StringBuffer()
        var list = mAdapter?.data
        if (list!!.isNotEmpty()) {
            for ((index1, classInfo) in list.withIndex()) {
                if (index1 == 0) stringBuffer.append(classInfo.id.toString())
                else stringBuffer.append("," + classInfo.id)
            }
        }

        // Edit mode sends the existing rule id, while add mode keeps the empty string.
        bean?.let { rulesId = bean?.id!! }
        mRequestSet?.request("Api/AttendanceNew/setSignRestSalaryType",
                DataManager.getAddOrEditSignRestSalaryParam(rulesId)
                .put("title", rulesName)
                .put("type", "1")
                .put("holiday_rule", PJsonUtils.toJsonData(sendData1))
                .put("custom_rule", PJsonUtils.toJsonData(sendData2))
                .put("overtime_multiple", commonSalary)
                .put("set_ids", stringBuffer.toString())
                , mLoadingDialog
        )

    }

    /**
     * Multiplier options for the dialog; their labels and value strings mirror the cases in
     * getRulesMultiple.
     */
    private var data = mutableListOf<OADayRestBean>()
    private fun initDayData() {
        data.add(OADayRestBean("无偿加班", false, 0, "0"))
        data.add(OADayRestBean("1倍", false, 1, "1"))
        data.add(OADayRestBean("1.5倍", false, 2, "1.5"))
        data.add(OADayRestBean("2倍", false, 3, "2"))
        data.add(OADayRestBean("3倍", false, 4, "3"))
    }

    private var type = -1
    private fun showOASelectedRestDay() {
        // The named argument type = 1 goes to the dialog and is not the type field checked inside
        // the callback; the picked label is matched back to its option to get the multiplier
        // string stored for that row.
        showOaAttendanceSelectedRestDay(data, "薪资倍数", "选择倍数（单选）", "#BEBEBE", type = 1) { restDay ->
            when (type) {
                1 -> {
                    findViewById<TextView>(R.id.selectedRestModelValue).setText(restDay)
                    commonSalary = data.firstOrNull { it.restDayValue == restDay }?.isSalary
                }
                2 -> {
                    findViewById<TextView>(R.id.overtime_holiday_season_value).setText(restDay)
                    holidaySalary = data.firstOrNull { it.restDayValue == restDay }?.isSalary
                }
                3 -> {
                    findViewById<TextView>(R.id.cus_overtime_value).setText(restDay)
                    cusSalary = data.firstOrNull { it.restDayValue == restDay }?.isSalary
                }
            }
        }
    }

    private fun initTitleBar() {
        // The title reflects edit or add mode, so bean must already be read when this runs.
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(if (bean != null) "编辑加班规则" else "添加加班规则").build()
    }

    /**
     * Selected date sets; they are also passed to the date picker as its starting selection.
     */
    private var mHolidayListData = arrayListOf<AddOverTimeSelectedDateBean>()
    private var mCusDayListData = arrayListOf<AddOverTimeSelectedDateBean>()
    /**
     * Raw multiplier strings sent to the server; they start empty and are set by the dialog
     * callback or restored in edit mode.
     */
    private var commonSalary: String? = ""
    private var holidaySalary: String? = ""
    private var cusSalary: String? = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the previous selections stay.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_HOLIDAY -> {
                    val selectedListData = data.getParcelableArrayListExtra<AddOverTimeSelectedDateBean>("extra:list_data")
                    // A non-empty result replaces the holiday dates, while an empty one clears
                    // them and hides the holiday multiplier row.
                    if (selectedListData.size > 0) {
                        mHolidayListData.clear()
                        setDateBtn01(selectedListData.size)
                        mHolidayListData.addAll(selectedListData)
                    } else {
                        mHolidayListData.clear()
                        setDateBtn01(0)
                    }
                }
                REQUEST_CODE_CUS_DATE -> {
                    val selectedListData = data.getParcelableArrayListExtra<AddOverTimeSelectedDateBean>("extra:list_data")
                    // Same handling as holidays, applied to the custom date list and its row.
                    if (selectedListData.size > 0) {
                        mCusDayListData.clear()
                        setDateBtn02(selectedListData.size)
                        mCusDayListData.addAll(selectedListData)
                    } else {
                        mCusDayListData.clear()
                        setDateBtn02(0)
                    }

                }
                ADD_CLASS_REQUEST_CODE -> {
                    // The group is converted with another screen's helper and added only if no
                    // listed group has the same id; a duplicate shows a toast instead.
                    val classInfo = data.getSerializableExtra("data") as ClassInfo
                    classInfo?.let {
                        val info = OAAttendanceAddOrEditHourSalaryActivity.classInfoToDepartmentClassInfo(classInfo)
                        if (mListData.size > 0) {
                            if (mListData.firstOrNull { it.id == classInfo.id } == null) mListData?.add(info)
                            else toast("该班组已在列表中")
                        } else mListData?.add(info)
                        //刷新
                        if (mListData.isNotEmpty()) {
                            findViewById<RecyclerView>(R.id.rv).visible()
                        } else findViewById<RecyclerView>(R.id.rv).gone()
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Shows the holiday multiplier row and a count label when dates exist, e.g. a size of 3 gives
     * "已选3个日期"; zero hides the row and resets the button to the prompt.
     */
    private fun setDateBtn01(size: Int) {
        if (size > 0) {
            findViewById<RelativeLayout>(R.id.overtime_holiday_season_layout).visible()
            findViewById<TextView>(R.id.selectedDateBtn01).setText("已选${size}个日期")
        } else {
            findViewById<RelativeLayout>(R.id.overtime_holiday_season_layout).gone()
            findViewById<TextView>(R.id.selectedDateBtn01).setText("请选择")
        }
    }

    /**
     * Same as setDateBtn01, but for the custom date button and its multiplier row.
     */
    private fun setDateBtn02(size: Int) {
        if (size > 0) {
            findViewById<RelativeLayout>(R.id.cus_overtime_layout).visible()
            findViewById<TextView>(R.id.selectedDateBtn02).setText("已选${size}个日期")
        } else {
            findViewById<RelativeLayout>(R.id.cus_overtime_layout).gone()
            findViewById<TextView>(R.id.selectedDateBtn02).setText("请选择")
        }
    }

    /**
     * Maps a stored multiplier string to its label; any other value, including null or "2.5",
     * gives the prompt "请选择".
     */
    private fun getRulesMultiple(value: String?) = when (value) {
        "0" -> "无偿加班"
        "1" -> "1倍"
        "2" -> "2倍"
        "3" -> "3倍"
        "1.5" -> "1.5倍"
        else -> "请选择"
    }
}
