/*
 * Creates or edits a rest rule: the user enters a name, picks a rest mode (single, double or
 * alternating weeks) with its weekdays, adds custom rest dates and linked classes, and the whole
 * rule is posted to the server. The rule being edited arrives as a RestSignSalaryBean under
 * "extra:bean"; when present, its values are loaded into the views and its id is sent with the
 * save. The click handlers keep mRestType and mWeekRest in step with the labels, and
 * setPostDataToServer checks them before sending. A successful save sets RESULT_OK, posts two
 * EventBus refresh messages and closes the screen; a class picked on the class list screen comes
 * back through onActivityResult.
 */
package com.app.zsha.oa.attendance.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassInfoDialog
import com.app.zsha.dialog.widget.showDayPickerRestDialog
import com.app.zsha.dialog.widget.showOaAttendanceSelectedRestDay
import com.app.zsha.dialog.widget.showOaAttendanceSelectedRestModel
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAboutClassBreakTheRulesItemAdapter
import com.app.zsha.oa.attendance.adapter.OaAttendanceCusBreakTheRulesItemAdapter
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.EventRestSignSalary
import com.app.zsha.oa.attendance.bean.OADayRestBean
import com.app.zsha.oa.attendance.bean.PostWeekToServerRest
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.attendance.bean.ResultDate
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_oa_attendance_add_break_the_rules.*

class OAAttendanceAddBreakTheRulesActivity : BaseFragmentActivity() {


    private var originator = false
    private var superManager = false //管理员

    // Rule being edited, or null when creating one; it decides the title text, the success toast
    // and the id sent to the server.
    private var bean: RestSignSalaryBean? = null
    // Custom rest dates. This same list instance is handed to mAdapter, so changing it in place
    // and then calling a notify method is what refreshes the screen.
    private var mListData: MutableList<ResultDate> = arrayListOf()
    // Linked classes behind mAboutAdapter; onActivityResult keeps ids unique by refusing a class
    // whose id is already here.
    private var mAboutListData: MutableList<DepartmentClassInfo> = arrayListOf()
    private var mAdapter: OaAttendanceCusBreakTheRulesItemAdapter? = null//自定义休息日 adapter
    private var mAboutAdapter: OaAttendanceAboutClassBreakTheRulesItemAdapter? = null//关联班组 adapter
    private var mRequestSet : CommonHttpBiz<String>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    // Seven weekday entries that every weekday picker dialog reuses; showOASelectedRestDay clears
    // their selected flags before each opening.
    private val data = mutableListOf<OADayRestBean>()
    // oneRest holds one weekday number and doubleRest holds weekday numbers joined by commas; the
    // whole object is sent as JSON in rest_info.
    private var mWeekRest : PostWeekToServerRest? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_add_break_the_rules)
    }

    override fun findView() {
        initGetIntentData()
        initTitleBar()

        mWeekRest = PostWeekToServerRest()

        initHideView()
        initViewOnClick()
    }

    /**
     * 获取数据
     */
    private fun initGetIntentData() {
        if (intent.hasExtra("extra:bean")){
            bean = intent.getSerializableExtra("extra:bean") as RestSignSalaryBean
        }
    }

    private fun initHideView() {
        originator = SPUtils.get(mContext, "originator", false) as Boolean
        superManager = SPUtils.get(mContext, "superManager", false) as Boolean
    }

    private fun initViewOnClick() {
        //休息模式
        selectedRestModelBtn.setOnRxClickListener {
            // The dialog's choice does not equal the stored code: choice 1 gives mRestType 2
            // (single rest), choice 2 gives mRestType 1 (double rest), and choice 3 stays 3
            // (alternating weeks). This matches the codes sent as rest_mode.
            showOaAttendanceSelectedRestModel {
                when (it) {
                    1 -> {
                        mRestType = 2
                        rest_one_layout.visible()
                        rest_two_layout.gone()
                        restCheckBoxLayout.gone()
                        selectedRestModelValue.text = "单休"
                    }
                    2 -> {
                        mRestType = 1
                        rest_one_layout.gone()
                        restCheckBoxLayout.gone()
                        rest_two_layout.visible()
                        selectedRestModelValue.text = "双休"
                    }
                    3 -> {
                        mRestType = 3
                        rest_one_layout.visible()
                        rest_two_layout.visible()
                        restCheckBoxLayout.visible()
                        selectedRestModelValue.text = "大小周"
                    }
                }

                // The labels and the oneRest and doubleRest picks in mWeekRest are reset on a
                // mode change.
                rest_two_value.text = "请选择"
                rest_one_value.text = "请选择"
                mWeekRest?.oneRest = ""
                mWeekRest?.doubleRest = ""
            }

        }

        //选择单休日
        rest_one_layout.setOnRxClickListener {
            showOASelectedRestDay(1)
        }

        //选择双休日
        rest_two_layout.setOnRxClickListener {
            showOASelectedRestDay(2)
        }

        addCusDayLayout.setOnRxClickListener {
            selectedDayCus()
        }

        //添加关联班次
        addBtn.setOnRxClickListener {
            // The request code 100 equals ADD_CLASS_REQUEST_CODE, so the picked class is handled
            // in onActivityResult.
            OAAttendanceSelectedClassListActivity.launch(this,100,2)
        }

        //保存规则
        btn_shift_today_class.setOnRxClickListener {
            setPostDataToServer()
        }



    }

    // Uses the same codes the server receives as rest_mode. It stays -1 until a mode is picked or
    // loaded, and saving is refused while it is -1.
    private var mRestType = -1 //1 双休 2单休 3大小周 ，-1 还没选择

    //上传服务器
    private fun setPostDataToServer() {
        //规则名字
        val ruleName  = editRuleRestName.text.toString()
        // Checks run in order: name, then mode, then the weekday picks that the mode needs. The
        // first failure shows a toast and nothing is sent.
        if (ruleName.isEmpty()){
            toast("请输入规则名称")
            return
        }

        if(mRestType == -1){
            toast("请选择休息模式")
            return
        }

        //节假日是否休息
        val isHoliRest = cb.isChecked
        //单双周是否启始
        val isStartWeekSingle = restCheckBox.isChecked
        //自定义日期
        val cusData = mAdapter?.data
        // Custom dates go as a JSON array of ResultDate, or as an empty string when none were
        // added.
        val cusDataToServer = if (cusData!!.isNotEmpty()) PJsonUtils.toJsonData(cusData) else ""
        //关联班组
        val aboutDataList = mAboutAdapter?.data
        //组装关联班组id
        val aboutCodes = StringBuffer("")
        // Joins class ids with commas, putting a comma before every id except the first: ids 4, 7
        // and 9 give "4,7,9". An empty list gives "".
        if (aboutDataList!!.isNotEmpty()) {
            aboutDataList.forEachIndexed { index, info ->
                if (index == 0) {
                    aboutCodes.append(info.id.toString())
                } else {
                    aboutCodes.append(",${info.id}")
                }
            }
        }

        // Double rest needs doubleRest and single rest needs oneRest. Alternating weeks needs
        // both, and doubleRest is checked first, so its toast appears first.
        if (mRestType == 1){
            //双休
            val tDouble = mWeekRest?.doubleRest
            if (tDouble.isNullOrEmpty()) {
                toast("请选择双休日的日期")
                return
            }
        } else if (mRestType == 2){
            //单休
            val tSingle = mWeekRest?.oneRest
            if (tSingle.isNullOrEmpty()) {
                toast("请选择单休日的日期")
                return
            }
        } else if (mRestType == 3){
            val tDouble = mWeekRest?.doubleRest
            if (tDouble.isNullOrEmpty()) {
                toast("请选择双休日的日期")
                return
            }

            val tSingle = mWeekRest?.oneRest
            if (tSingle.isNullOrEmpty()) {
                toast("请选择单休日的日期")
                return
            }
        }


        // An empty id when creating and the existing rule's id when editing; both go to the same
        // param builder. The fixed type is "2", and rest_start is "1" only when the week checkbox
        // is ticked.
        val id = if (bean != null) bean?.id!! else ""
        //提交服务器保存
        mRequestSet?.request(
            "Api/AttendanceNew/setSignRestSalaryType",
            DataManager.getAddOrEditSignRestSalaryParam(id)
                .put("title",ruleName)
                .put("type","2")
                .put("rest_start",if (isStartWeekSingle)"1" else "2") // 1 单周  2双周
                .put("rest_info",PJsonUtils.toJsonData(mWeekRest))
                .put("set_ids",aboutCodes.toString())
                .put("rest_mode",mRestType.toString()) // 1双休 2单休 3大小周
                .put("holiday_is_rest",if (isHoliRest)"1" else "2") //1 休息  2 不休息
                .put("custom_rule",cusDataToServer)
            ,mLoadingDialog)
    }

    /**
     * 选择自定义休息日
     */
    private fun selectedDayCus(position: Int = -1) {

        // A position of -1 adds a new date; any other position replaces the date at that row.
        showDayPickerRestDialog {

            // The picked value is divided by 1000 before being formatted as year-month-day; an
            // empty result means the date could not be formatted, and an error toast is shown.
            val mDate = OATimeUtils.getTime3(it / 1000, "yyyy-MM-dd")

            if (mDate.isNotEmpty()) {
                // The formatted text is split on "-" into three parts, kept as text in year, month
                // and day.
                val listDate = mDate.split("-")
                val resultDate = ResultDate().apply {
                    year = listDate[0]
                    month = listDate[1]
                    day = listDate[2]
                }
                //修改
                if (position != -1) {
                    // The duplicate check covers every entry, including the row being edited, so
                    // choosing that row's own date again shows the "already exists" toast and
                    // changes nothing.
                    val dateExist = mListData?.firstOrNull { item ->
                        item.year == resultDate.year && item.month == resultDate.month && item.day == resultDate.day
                    }
                    if (dateExist == null) {
                        mListData?.let { listData ->
                            listData[position] = resultDate
                        }
                        mAdapter?.notifyItemChanged(position)

                    } else {
                        toast("该日期已存在")
                    }
                    // Returning here stops an edited date from also being appended by the add path
                    // below.
                    return@showDayPickerRestDialog
                }


                // New dates are compared with all existing entries by year, month and day; an
                // empty list skips the check.
                if (mListData!!.isNotEmpty()) {

                    val dateExist = mListData?.firstOrNull { item ->
                        item.year == resultDate.year && item.month == resultDate.month && item.day == resultDate.day
                    }
                    if (dateExist == null) {
                        mListData?.add(resultDate)
                    } else {
                        toast("该日期已存在")
                    }

                } else {
                    mListData?.add(resultDate)
                }
                // Runs after both the add and the duplicate-rejected branches, so the list is
                // redrawn either way.
                mAdapter?.notifyDataSetChanged()
            } else {
                toast(" 日期选择出错了，请重试")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        // Each adapter is built on the activity's own list, so later in-place changes show up
        // after a notify call.
        mAdapter = OaAttendanceCusBreakTheRulesItemAdapter(mListData!!)
        mAboutAdapter = OaAttendanceAboutClassBreakTheRulesItemAdapter(mAboutListData)
        cusRvBreakTheRules.adapter = mAdapter
        rv.adapter = mAboutAdapter
        //修改
        mAdapter?.run {
            // Tapping a custom date reopens the day picker in edit mode for that row.
            selectOfficeItem = { _, position ->
                selectedDayCus(position)
            }
        }
        //删除
        mAboutAdapter?.run {
            // Tapping a linked class opens a read-only dialog with its name, times, type, rest
            // info and sign mode.
            selectOfficeImgItem = { about, _ ->
                showClassInfoDialog(about.name,about.stime,about.etime,about.banType,about.rest_info,about.sign_mode)

            }
            // When the adapter reports a removal, the class list view is hidden.
            removeData = {
                rv?.gone()
            }
        }

        initDayData()

        initRequestBiz()
        initViewResumeData()
    }

    private fun initViewResumeData() {

        // Runs only when a rule is being edited; for a new rule the views keep their defaults.
        bean?.run {
            var originalItem: PostWeekToServerRest? = null
            // A non-empty restInfo replaces mWeekRest with the parsed object, or with null if Gson
            // throws. An empty restInfo keeps the object built in findView.
            if (restInfo!!.isNotEmpty()) {

                if (!TextUtils.isEmpty(restInfo)){
                    try {
                        originalItem =
                            Gson().fromJson(restInfo, PostWeekToServerRest::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mWeekRest = originalItem
            }
            //规则名称
            editRuleRestName.setText(title ?: "")
            //休息模式
            selectedRestModelValue.text = when (restMode) {
                "1" -> {
                    mRestType = 1
                    rest_two_layout.visible()
                    rest_one_layout.gone()
                    restCheckBoxLayout.gone()

                    // A stored doubleRest such as "5,6" is split on commas, and its first two
                    // numbers are turned into weekday labels joined by "、" for display.
                    if (mWeekRest!!.doubleRest!!.isNotEmpty()){
                        val listDouble = mWeekRest!!.doubleRest!!.split(",")
                        rest_two_value.text =
                            "${DataSwapUtils.getWeekString(listDouble[0])}、${DataSwapUtils.getWeekString(listDouble[1])}"
                    }

                    "双休"
                }
                "2" -> {
                    mRestType = 2
                    rest_two_layout.gone()
                    restCheckBoxLayout.gone()
                    rest_one_layout.visible()
                    rest_one_value.text = DataSwapUtils.getWeekString(mWeekRest!!.oneRest!!)
                    "单休"
                }
                "3" -> {
                    mRestType = 3
                    rest_two_layout.visible()
                    rest_one_layout.visible()
                    restCheckBoxLayout.visible()

                    if (mWeekRest!!.doubleRest!!.isNotEmpty()){
                        val listDouble = mWeekRest!!.doubleRest!!.split(",")
                        rest_two_value.text =
                            "${DataSwapUtils.getWeekString(listDouble[0])}、${DataSwapUtils.getWeekString(listDouble[1])}"
                    }
                    rest_one_value.text =   DataSwapUtils.getWeekString(mWeekRest!!.oneRest!!)


                    "大小周"
                }
                else ->{
                    // An unknown rest mode resets the selection to -1 and hides both weekday
                    // pickers, so the user must choose a mode again.
                    mRestType = -1
                    rest_two_layout.gone()
                    rest_one_layout.gone()
                    "请选择"
                }
            }
            //节假日休息
            cb.isChecked = (holidayIsRest == 1)
            //是否单双周起始
            restCheckBox.isChecked = (restStart == "1")


            //自定义休息
            if (customRule!!.isNotEmpty()) {
                // customRule is parsed as a JSON array of ResultDate. If parsing fails partway,
                // the error is logged, and any dates read before the failure are still added.
                val tempLats = arrayListOf<ResultDate>()
                try {

                    val tempJson: JsonElement? =
                        JsonParser().parse(customRule)
                    tempJson?.run {
                        asJsonArray.forEach { element ->
                            val bean = Gson().fromJson(element, ResultDate::class.java)
                            tempLats.add(bean)
                        }
                    }
                } catch (e: Exception) {
                    val msg = e.message

                    LogUtil.error(
                        ResultDate::class.java,
                        "dev Gson解析失败：$msg"
                    )
                }


                // Parsed dates are appended to the list the adapter already shows, and the adapter
                // is then refreshed.
                if (tempLats.isNotEmpty()) {
                    mListData?.run {
                        addAll(tempLats)
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }


            // Linked classes replace the current list, and the list view is shown only when at
            // least one exists.
            val listAbouts = setList
            if (listAbouts != null && listAbouts.isNotEmpty()) {

                rv.visible()
                mAboutListData.clear()
                mAboutListData.addAll(listAbouts)
                mAboutAdapter?.notifyDataSetChanged()

            } else {
                rv.gone()
            }


        }


    }

    // The loading dialog and request object are made only once. Attaching the handlers here ties
    // every later save in setPostDataToServer to this success and error handling.
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(String::class.java)
        }

        // On success: a create or edit toast based on bean, RESULT_OK for the caller, two EventBus
        // broadcasts ("刷新" and "updateRule"), then finish.
        mRequestSet?.onSuccess {
            if (bean == null){
                toast("新增休息规则成功")
            } else {
                toast("编辑休息规则成功")
            }
            setResult(Activity.RESULT_OK)
            EventBusUtils.post(
                EventBusMessage(
                    "刷新",
                    EventRestSignSalary("刷新数据", 200)
                )
            )
            //刷新列表
            EventBusUtils.post(
                EventBusMessage(
                    "updateRule",
                    ""
                )
            )
            finish()
        }
            ?.onError { errorMsg, _->
                toast(errorMsg)
            }




    }

    // Adds the seven weekdays from Monday to Sunday with indexes 0 to 6. Each call appends seven
    // more entries, so it is called once, from initialize.
    private fun initDayData() {
        data.add(OADayRestBean("周一", false, 0))
        data.add(OADayRestBean("周二", false, 1))
        data.add(OADayRestBean("周三", false, 2))
        data.add(OADayRestBean("周四", false, 3))
        data.add(OADayRestBean("周五", false, 4))
        data.add(OADayRestBean("周六", false, 5))
        data.add(OADayRestBean("周日", false, 6))
    }

    // Type 1 sets the single rest day and any other type sets the double rest days. All selections
    // are cleared first, so the dialog never opens with an earlier pick ticked.
    private fun showOASelectedRestDay(type: Int) {
        data.forEach { item ->
            item.isSelected = false
        }

        showOaAttendanceSelectedRestDay(data, type = type){
            if (type==1){
                
                rest_one_value.text = it

                // The chosen label is shown as is, and its weekday number is stored as text in
                // oneRest.
                mWeekRest?.oneRest = DataSwapUtils.getWeekNumber(it).toString()

            }else{

                // The dialog returns labels joined by "、". Each label is turned into its weekday
                // number, and the numbers are joined with commas into doubleRest; two labels give
                // two numbers and one comma.
                val listSplit = it.split("、")

                val stringBuffer = StringBuffer()
                for (index in listSplit.indices){
                    if (index ==0){
                        stringBuffer.append(DataSwapUtils.getWeekNumber(listSplit[index]).toString())
                    } else {
                        stringBuffer.append(",${DataSwapUtils.getWeekNumber(listSplit[index])}")
                    }
                }

                mWeekRest?.doubleRest = stringBuffer.toString()
                rest_two_value.text = it
            }

        }
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText(if (bean != null) "编辑休息规则" else "添加休息规则")
            .build()
    }

    private var classInfo: ClassInfo? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result that carries data is handled; a cancelled class pick changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {

            when(requestCode){
                ADD_CLASS_REQUEST_CODE ->{
                    // The returned ClassInfo is converted with the hour-salary screen's helper. It
                    // is added only if no linked class has the same id; otherwise a toast says it
                    // is already listed.
                    classInfo = data.getSerializableExtra("data") as ClassInfo

                    val departmentClassInfo =
                        OAAttendanceAddOrEditHourSalaryActivity.Companion.classInfoToDepartmentClassInfo(
                            classInfo!!
                        )
                    if (mAboutListData.size > 0) {
                        val firstOrNull = mAboutListData.firstOrNull { about ->
                            about.id == classInfo!!.id
                        }

                        if (firstOrNull == null) {
                            mAboutListData.add(departmentClassInfo)
                        } else {
                            toast("该班组已在列表中")
                        }

                    } else {
                        mAboutListData.add(departmentClassInfo)
                    }
                    // The list view is shown again here, because it may have been hidden when it
                    // was empty or after a removal.
                    if (mAboutListData.size > 0) {
                        rv.visible()
                    } else {
                        rv.gone()
                    }
                    mAboutAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {

        const val ADD_CLASS_REQUEST_CODE = 100

        /**
         * With no bean this opens the screen to create a rule; a given bean is passed under
         * "extra:bean", which initGetIntentData reads back. The screen is not started for a
         * result.
         */
        fun launch(ctx: Context, bean: RestSignSalaryBean? = null){

            val intent = Intent(ctx, OAAttendanceAddBreakTheRulesActivity::class.java)
            bean?.run {
                intent.putExtra("extra:bean",this)
            }
            ctx.startActivity(intent)
        }
    }
}
