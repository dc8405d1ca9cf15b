/*
 * Builds and submits the form that starts an approval, driven by a flow-type item from the
 * launching intent plus an optional resubmitted approval, salary record or card-refill record.
 * findView reads the intent, initialize adds the upload fragments and approver grid and loads
 * approvers by flowSetType, and onResume refills the form once from a resubmitted approval. The
 * title picks an extra section: overtime (date, own shift, then times), time off in lieu (checked
 * against remaining rest time) or card refill (checked against the month's refill count).
 * normalApproveSubmit hands typeId "31" and "7" to their own submits; each submit sends the
 * approver ids after index 0.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.app.library.utils.DialogUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.checkuser.ui.CheckApproveActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassCheckedBottom
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.try2Double
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.visible
import com.app.zsha.oa.approve.adapter.OAApproveAvatarNewAdapter
import com.app.zsha.oa.approve.adapter.OaApproveAttendanceCardAdapter
import com.app.zsha.oa.approve.biz.GetCurrentLeaderBiz
import com.app.zsha.oa.approve.biz.SelFlowConfBiz
import com.app.zsha.oa.approve.dialog.ApproveLevelDialog
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDayDialog
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDialog
import com.app.zsha.oa.approve.dialog.ChooseApproverDialog
import com.app.zsha.oa.approve.model.CompanyCreateBean
import com.app.zsha.oa.approve.model.FlowTypeListModel.FlowTypeListModelItem
import com.app.zsha.oa.approve.model.ResponseComAndApprove
import com.app.zsha.oa.approve.ui.record.bean.ApproveAttendanceRecheckBean
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity
import com.app.zsha.oa.attendance.bean.SignListBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.FillCardNumBean
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.OAApproveDetailsBean
import com.app.zsha.oa.bean.OAApproveFormDetailsBean
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.bean.OAPictureBean
import com.app.zsha.oa.biz.OAApproveCompanySubmitBiz
import com.app.zsha.oa.biz.OAApproveSubmitBiz
import com.app.zsha.oa.biz.OAAttendanceGetFillCardNumBiz
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.fragment.OAApproveListFragment
import com.app.zsha.oa.fragment.UploadAnnexFragment
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.salary.bean.ApproveSalaryBean
import com.app.zsha.oa.util.FullyGridLayoutManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.shop.activity.MyShopManageSelectMemberActivity
import com.app.zsha.shop.bean.ShopUserMember
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.ToastUtil

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 发起审批
 */
class ApproveCommonActivity : ApproveBaseActivity() {

    /**
     * Holds the card-refill record shown by mCardAdapter. onActivityResult clears it before adding
     * a newly picked record, so it then holds one item; setOverTimeHideLayout appends the record
     * passed in the intent.
     */
    private val cardData: MutableList<ApproveAttendanceRecheckBean> = mutableListOf()
    private var mCardAdapter: OaApproveAttendanceCardAdapter? = null
    /**
     * Card-refill record that submitRecheck builds its request from. It comes from the
     * "extra:bean" intent extra or from the 4566 result, and is set to null when the card adapter
     * reports a removal, so submitRecheck then stops with "请先选择补卡班次" until another record is
     * picked.
     */
    private var mAttendanceBean: ApproveAttendanceRecheckBean? = null
    private var salaryData: ApproveSalaryBean? = null
    /**
     * 1 marks a salary approval: getIntentData then reads salaryData, setSalaryView shows the
     * salary section with fixed approvers, onResume skips its one-time refill, and
     * normalApproveSubmit adds the month, total and ratio items and takes its ids from salaryData.
     */
    private var isSalaryType: Int = 0
    internal var mLoadingDialog: RequestLoadingDialog? = null

    //选择Level等级
    private var mDialog: ApproveLevelDialog? = null
    /**
     * Level number sent with every submit. setApproveLevel maps S级 to D级 onto 1 to 5; setLevelImg
     * sets 6 for a new general approval with no level yet, and normalApproveSubmit refuses to send
     * while it is 6. Example: picking "B级" gives 3.
     */
    private var levelS: Int = -1
    /**
     * From the "extra:type_id" extra, default 3. When it is 2, the add tile of the approver grid
     * opens the shop member picker under request 0x0131 instead of the choose-approver dialog.
     */
    private var institutiontype: Int = 3
    /**
     * Sent as the approve id by the company submit calls. It comes from the "id" extra; in salary
     * mode normalApproveSubmit overwrites it with salaryData.approve_id just before building the
     * request.
     */
    private var approve_id: String = "3"
    /**
     * Label last picked in the level dialog, such as "A级"; levelS carries the number that is
     * actually sent.
     */
    private var approveLeve: String = ""

    //选择审批人
    private var mChooseApproverDialog: ChooseApproverDialog? = null

    //请假 加班开始时间和结束时间
    private var mDayTimeDialog: ApproveSelectedTimeDialog? = null
    /**
     * Overtime date picker, built once in mode 3 by showSelectDayDialog and reused on later opens.
     */
    private var mDayDialog: ApproveSelectedTimeDayDialog? = null

    //加班
    private var mHalfHourDialog: ApproveSelectedTimeDialog? = null

    //流程类型
    private var beanFlowType: FlowTypeListModelItem? = null
    //init data
    private var mFragmentManager: FragmentManager? = null
    /**
     * Added to announcement_add_picture in initialize. Its list of uploaded pictures is read by
     * each submit, refilled from a resubmitted approval in onResume, and
     * onRequestPermissionsResult calls takePhoto on it.
     */
    private var mPictureFragment: UploadPictureFragment? = null
    /**
     * Added to announcement_add_annex in initialize; its list supplies the name and url of each
     * attachment when a submit builds its form.
     */
    private var mAnnexFragment: UploadAnnexFragment? = null
    //审批列表
    private var mGridCheck: RecyclerView? = null
    /**
     * Approvers shown by mCheckAdapter. Index 0 is built as the initiator entry "我发起"; submits
     * skip it and send the ids of the rest, joined with commas. Example: [我发起, a, b] sends "a,b".
     */
    private var mCheckList: ArrayList<OAMemberListBean>? = null
    private var mCheckAdapter: OAApproveAvatarNewAdapter? = null

    /**
     * Company-flow list trimmed to the initiator plus the approvers after the user's own position;
     * built in the SelFlowConfBiz success callback and then copied into mCheckList.
     */
    private var mCheckListSub: ArrayList<OAMemberListBean>? = null
    /**
     * Creator returned by SelFlowConfBiz; when the user is the last approver of a company flow,
     * the approver list becomes the initiator followed by this creator.
     */
    private var createBean: CompanyCreateBean? = null

    companion object {

        // 普通的审批发起, 直接接收流程类型Bean
        fun launch(
                ctx: Context,
                approve: FlowTypeListModelItem,
                s: String? = "3",
                attendanceBean: ApproveAttendanceRecheckBean? = null
        ) {
            // Builds the intent for a plain start. A null s still sends "3", and the type id is
            // read from OAApproveListFragment.institutiontype rather than passed by the caller.
            ctx.startActivity(Intent(ctx, ApproveCommonActivity::class.java).apply {
                putExtra("id", s ?: "3")
                putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                putExtra("model", approve)
                putExtra("extra:bean", attendanceBean)
            })
        }

        // 高级审批的关联跳转, 需要传递多个参数并接收
        fun launch(
                ctx: Context?,
                id: String? = "",
                isSalaryType: Int = 0,
                salaryData: ApproveSalaryBean? = null,
                name: String? = "",
                institutiontype: Int = 3,
                oAApproveDetailsBean: OAApproveDetailsBean? = null,
                model: FlowTypeListModelItem? = null
        ) {
            // Builds the intent for a linked start; nothing starts when ctx is null. Null id and
            // name become empty strings. A non-empty name makes onResume fill the approval name
            // with it and makes normalApproveSubmit send the name field's text as typed.
            ctx?.startActivity(Intent(ctx, ApproveCommonActivity::class.java).apply {
                putExtra("id", id ?: "")
                putExtra("isSalaryType", isSalaryType)
                putExtra("name", name ?: "")
                putExtra("salaryData", salaryData)
                putExtra("extra:type_id", institutiontype)
                putExtra("extra:againsubmit", oAApproveDetailsBean)
                putExtra("model", model)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve_common)
    }

    /** 发起审批类型 */
    var approve_type_tv: TextView? = null

    var tv_title: TextView? = null

    override fun findView() {
        // approve_type_tv has to be found before getIntentData, which writes the flow type text
        // into it; tv_title is not touched there and can be found afterwards.
        approve_type_tv = findViewById(R.id.approve_type_tv)
        getIntentData()
        tv_title = findViewById(R.id.tv_title)

        // The back arrow, the level value and the hint layout are all handled by onClick below.
        setViewsOnClick(
                this, findViewById<ImageView>(R.id.iv_back),
                findViewById<TextView>(R.id.tv_approve_level_value),
                findViewById<LinearLayout>(R.id.leave_toast_msg_layout))
        initViewOnClick()

        // Shows the chosen card-refill record in rvCardView; cardData is filled in
        // setOverTimeHideLayout and in onActivityResult for request 4566, each followed by
        // notifyDataSetChanged.
        mCardAdapter = OaApproveAttendanceCardAdapter(cardData)
        mCardAdapter?.removeItemListener = { _, _ -> mAttendanceBean = null }
        findViewById<RecyclerView>(R.id.rvCardView).adapter = mCardAdapter

        // Created only when missing; initOverWorkCustom repeats the same check, and getMySignList
        // passes this dialog to the schedule query.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
    }

    /**
     * Sets the default click handlers: both time rows open the shared date-time dialog and the
     * card row opens the lost-sign picker. For an overtime title, initOverWorkCustom registers its
     * own handlers on the same two time rows so they go through the date and shift checks first.
     */
    fun initViewOnClick() {
        findViewById<TextView>(R.id.tvStartTimeValue).setOnRxClickListener {
            showApproveSelectedTimeDialog()
        }
        findViewById<TextView>(R.id.tvEndTimeValue).setOnRxClickListener {
            showApproveSelectedTimeDialog()
        }
        findViewById<TextView>(R.id.tvCardClassValue).setOnRxClickListener {
            OAApproveLostSignSelectActivity.launch(this)
        }
    }

    /** 加班 - 选择日期 */
    private fun showSelectDayDialog() {
        // The dialog and its title are set up once; setData and the pick handler are applied again
        // on each call.
        if (mDayDialog == null) {
            mDayDialog = ApproveSelectedTimeDayDialog(this, R.style.dialog_style, 3)
            mDayDialog?.setTitleInfo("请选择加班日期")
        }
        mDayDialog?.run {
            setData(3)
            // Picking a date clears the shift and both times, since they belong to the previous
            // date, and then loads the shifts of the new date.
            selectDayItem = { selectData ->
                this@ApproveCommonActivity.findViewById<TextView>(R.id.tv_select_date_value).run {
                    text = selectData
                }
                this@ApproveCommonActivity.findViewById<TextView>(R.id.tv_select_clz_value).run {
                    text = ""
                }
                this@ApproveCommonActivity.findViewById<TextView>(R.id.tvStartTimeValue).run {
                    text = ""
                }
                this@ApproveCommonActivity.findViewById<TextView>(R.id.tvEndTimeValue).run {
                    text = ""
                }
                getMySignList(selectData)
            }
            show()
        }
    }

    /** 加班 - 选择时间 */
    private fun showSelectHalfHourDialog() {
        // Created once in mode 4 and reused; the callback below is attached again on each call.
        if (mHalfHourDialog == null) {
            mHalfHourDialog = ApproveSelectedTimeDialog(this, R.style.dialog_style, 4)
        }
        mHalfHourDialog?.run {
            setData(4)
            setCallbackListener(object : ApproveSelectedTimeDialog.CallbackListener {
                override fun onClick(startValue: String?, endValue: String?) {
                    LogUtil.info(javaClass, "startValue=$startValue, endValue=$endValue")
                    // Both ends are required; a blank one only shows a toast and the picked values
                    // are dropped.
                    if (startValue.isNullOrBlank()) {
                        toast("请选择开始时间")
                        return
                    }
                    if (endValue.isNullOrBlank()) {
                        toast("请选择结束时间")
                        return
                    }

                    // When the chosen shift crosses midnight, one day in milliseconds is added to
                    // its end so the end lies after the start. Example: a 22:00–06:00 shift marked
                    // as across ends at 06:00 plus one day, so 23:00–23:30 overlaps it and is
                    // rejected.
                    val isCrossDay = if (PConstant.isTrue(mMySignListBean?.isAcross)) 86400000 else 0
                    val start = OATimeUtils.getLongTime(startValue.toString())
                    val end = OATimeUtils.getLongTime(endValue.toString())
                    val mySignStart = OATimeUtils.getLongTime(mMySignListBean?.stime.toString())
                    // Both overlap bounds below are exclusive. With a 09:00–18:00 shift, a range
                    // 18:00–20:00 only touches the shift end and is accepted, and so is a range
                    // ending exactly at 09:00.
                    val mySignEnd = OATimeUtils.getLongTime(mMySignListBean?.etime.toString()) + isCrossDay

                    // 与班次时间重叠的部分不算加班
                    if (end > mySignStart && start < mySignEnd) {
                        toast("上班时间(${mMySignListBean?.stime}-${mMySignListBean?.etime})不属于加班\n请重新选择加班时间")
                        return
                    }

                    // The dialog's values carry no date, so the chosen day is put in front of
                    // both; a selected date d with 19:00 becomes "d 19:00".
                    val day = this@ApproveCommonActivity.findViewById<TextView>(R.id.tv_select_date_value).text.toString()
                    val finalStart = "$day $startValue"
                    val finalEnd = "$day $endValue"

                    this@ApproveCommonActivity.findViewById<TextView>(R.id.tvStartTimeValue).run {
                        text = finalStart
                    }
                    this@ApproveCommonActivity.findViewById<TextView>(R.id.tvEndTimeValue).run {
                        text = finalEnd
                    }
                    // The hours are shown with the suffix 小时; submitOverWork strips it back off
                    // before sending.
                    val timeDifferenceHour = OATimeUtils.getTimeDifferenceHour(finalStart, finalEnd)
                    this@ApproveCommonActivity.findViewById<EditText>(R.id.etDayValue).run {
                        setText("${timeDifferenceHour}小时")
                    }
                }
            })
            show()
        }
    }

    /**
     * Shift picked in showMySignList; it feeds the overlap check and the 704 item of
     * submitOverWork, and is reset whenever a new date is loaded.
     */
    private var mMySignListBean: SignListBean? = null
    /**
     * Shifts of the picked date that include the current user, filled by getMySignList and offered
     * by showMySignList.
     */
    private val mMySignList: MutableList<SignListBean> = mutableListOf()

    /**
     * Loads the schedule of one day and keeps the user's shifts. The date loses its dashes first,
     * so a value in the form yyyy-MM-dd is queried as yyyyMMdd. The first lambda handles a failed
     * load and clears the date, shift and both times; the second receives the day's data.
     */
    private fun getMySignList(selectDate: String) {
        // Cleared first so a failed or empty load leaves no shift from an earlier date behind.
        mMySignListBean = null
        mMySignList.clear()
        val selectDay = selectDate.replace("-", "")
        val userId = DaoSharedPreferences.getInstance().userId
        DbResponse4OaAttendance.getDaySignList(selectDay, mLoadingDialog, {
            toast("获取排班信息失败, 请重新选择排班日期!")
            findViewById<TextView>(R.id.tv_select_date_value).text = ""
            findViewById<TextView>(R.id.tv_select_clz_value).text = ""
            findViewById<TextView>(R.id.tvStartTimeValue).text = ""
            findViewById<TextView>(R.id.tvEndTimeValue).text = ""
            mMySignListBean = null
        }, {
            // 只保留包含自己的班次
            mMySignList.addAll(it?.sign_list?.filter { signList ->
                signList.departmentList.any { dep ->
                    dep.member_list?.any { mem -> mem.member_id == userId } ?: false
                }
            } ?: listOf())

            // With no shift for the user the four fields are cleared and the user is sent to the
            // general approval flow; otherwise the shift chooser opens at once.
            if (mMySignList.isNullOrEmpty()) {
                toast("当天没有排班, 无法计算加班工资, \n请走事务审批的通用审批流程! ")
                findViewById<TextView>(R.id.tv_select_date_value).text = ""
                findViewById<TextView>(R.id.tv_select_clz_value).text = ""
                findViewById<TextView>(R.id.tvStartTimeValue).text = ""
                findViewById<TextView>(R.id.tvEndTimeValue).text = ""
                mMySignListBean = null
            } else {
                showMySignList()
            }
        })
    }

    /** 我的排班列表 */
    private fun showMySignList() {
        // Listing shifts needs a date first; without one the date dialog opens instead.
        val selectDate = findViewById<TextView>(R.id.tv_select_date_value).text.toString()
        if (selectDate.trim().isBlank()) {
            toast("请先选择加班日期! ")
            showSelectDayDialog()
            return
        }
        // Shows the shifts by name in a bottom sheet. Picking one stores it, shows it as "name
        // (stime~etime)" with "-" for a missing name, and clears both times, since the overlap
        // check made on them depends on the shift.
        showClassCheckedBottom("选择加班班次", mMySignList,
                { it.name }) { _, signListBean ->
            mMySignListBean = signListBean
            findViewById<TextView>(R.id.tv_select_clz_value).run {
                text = "${signListBean.name ?: "-"}" +
                        " (${signListBean.stime}~${signListBean.etime})"
            }
            findViewById<TextView>(R.id.tvStartTimeValue).run {
                text = ""
            }
            findViewById<TextView>(R.id.tvEndTimeValue).run {
                text = ""
            }
        }
    }

    /**
     * Enforces the order date, then shift, then times: the first missing step opens its own picker
     * and the time dialog is not shown.
     */
    private fun checkBeforeShowSelectTimeDialog() {
        val selectDate = findViewById<TextView>(R.id.tv_select_date_value).text.toString()
        if (selectDate.trim().isBlank()) {
            toast("请先选择加班日期! ")
            showSelectDayDialog()
            return
        } else {
            val selectSign = findViewById<TextView>(R.id.tv_select_clz_value).text.toString()
            if (selectSign.trim().isBlank()) {
                toast("请先选择加班班次! ")
                showMySignList()
                return
            }
        }
        showSelectHalfHourDialog()
    }

    /** 加班 - 选择日期或者班次 进入赋值 */
    private fun initOverWorkCustom() {
        // Sets up the overtime section: red-starred labels for date and shift, the loading dialog,
        // and click handlers that lead through date, shift and times. The time rows here go
        // through checkBeforeShowSelectTimeDialog rather than straight to the date-time dialog.
        findViewById<LinearLayout>(R.id.cl_over_work).visible()

        findViewById<TextView>(R.id.tv_select_date).run {
            text = setTextSpannable("*选择日期")
        }
        findViewById<TextView>(R.id.tv_select_clz).run {
            text = setTextSpannable("*选择班次")
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        findViewById<TextView>(R.id.tv_select_date_value).setOnRxClickListener {
            showSelectDayDialog()
        }
        findViewById<TextView>(R.id.tv_select_clz_value).setOnRxClickListener {
            showMySignList()
        }
        findViewById<TextView>(R.id.tvStartTimeValue).setOnRxClickListener {
            checkBeforeShowSelectTimeDialog()
        }
        findViewById<TextView>(R.id.tvEndTimeValue).setOnRxClickListener {
            checkBeforeShowSelectTimeDialog()
        }
    }

    /**
     * Copies the launch extras into fields. Only extras that are present overwrite the defaults,
     * and salaryData is read only when isSalaryType is 1. When a flow type is present its level
     * sets levelS and the level icon, and its text fills approve_type_tv.
     */
    fun getIntentData() {
        intent?.also { data ->
            if (data.hasExtra("id")) {
                approve_id = data.getStringExtra("id")!!
            }
            if (data.hasExtra("extra:againsubmit")) {
                oAApproveDetailsBean = data.getParcelableExtra("extra:againsubmit")
            }
            if (data.hasExtra("name")) {
                nameSalary = data.getStringExtra("name")!!
            }
            if (data.hasExtra("isSalaryType")) {
                isSalaryType = data.getIntExtra("isSalaryType", 0)
            }
            if (isSalaryType == 1 && data.hasExtra("salaryData")) {
                salaryData = data.getSerializableExtra("salaryData") as ApproveSalaryBean?
            }
            beanFlowType = data.getParcelableExtra("model")
            institutiontype = data.getIntExtra("extra:type_id", 3)
            mAttendanceBean = data.getSerializableExtra("extra:bean") as? ApproveAttendanceRecheckBean
            if (beanFlowType != null) {
                // flowTypeLevel is text turned into the level number. Because oAApproveDetailsBean
                // is read above, setLevelImg can tell a resubmission from a new general approval,
                // which it resets to 6.
                levelS = beanFlowType!!.flowTypeLevel!!.toInt()
                setLevelImg(beanFlowType!!.flowTypeLevel!!.toInt())
                approve_type_tv?.apply {
                    text = beanFlowType!!.flowSetTypeText
                }
            }
        }
    }

    /**
     * Last picked times of the shared date-time dialog; they also seed the dialog's values when it
     * reopens.
     */
    private var startTime: String? = ""
    private var endTime: String? = ""

    // 剩余的调休时间
    private var mExchangeRestTime = 0

    /**
     * In salary mode shows the salary month and ratio and replaces the approver list with the
     * initiator followed by salaryData's checker_members, in that order, with the grid made
     * read-only. It needs mCheckAdapter, so it runs at the end of initialize.
     */
    private fun setSalaryView() {
        if (isSalaryType == 1) {
            findViewById<LinearLayout>(R.id.onlySalaryLayout).visible()

            //月份
            findViewById<TextView>(R.id.selected_salary_date_tv).text =
                    setTextSpannable("*选择月份")

            // lookSalary only closes this screen.
            findViewById<TextView>(R.id.lookSalary).setOnRxClickListener {
                finish()
            }

            findViewById<TextView>(R.id.selected_salary_date_value).run {
                text = "${salaryData?.year}年${salaryData?.month}月"
            }
            findViewById<TextView>(R.id.salary_percent_value).run {
                text = "${salaryData?.sendRatio}%"
            }
            val mSubCheckList = salaryData?.checker_members
            val serMembers = ArrayList<OAMemberListBean>()
            val user = DaoSharedPreferences.getInstance().userInfo
            var member = OAMemberListBean()
            member.name = "我发起"
            user?.run {
                member.avatar = user.avatar
            }
            serMembers.add(member)
            if (mSubCheckList != null && !mSubCheckList.isEmpty()) {
                for (bean in mSubCheckList) {
                    var bean1 = OAMemberListBean()
                    bean1.name = bean.memberName
                    bean1.avatar = bean.avatar
                    bean1.id = bean.memberId
                    bean1.levels = bean.memberLevel
                    serMembers.add(bean1)
                }
            }
            mCheckAdapter?.setNotEdit(true)
            mCheckList?.clear()
            mCheckList?.addAll(serMembers)
            mCheckAdapter?.setData(serMembers)
        }
    }

    /**
     * Builds the form. The title comes from the flow type name and picks the extra section;
     * required labels get a red star; the upload fragments are added; the approver grid starts
     * with the initiator; then approvers are loaded by flowSetType: 3 from the company flow setup,
     * 2 from the current leader, anything else is left to the user.
     */
    override fun initialize() {
        tv_title?.run {
            text = "${beanFlowType?.name}"
        }
        setOverTimeHideLayout(tv_title?.text.toString())
        findViewById<TextView>(R.id.tv_approve_name).run {
            text = setTextSpannable("*审批名称")
        }
        findViewById<TextView>(R.id.tv_approve_level).run {
            text = setTextSpannable("*审批等级")
        }
        findViewById<TextView>(R.id.tv_approve_reason).run {
            text = setTextSpannable("*审批理由")
        }

        mFragmentManager = supportFragmentManager

        mPictureFragment = UploadPictureFragment.newInstance()
        mFragmentManager?.beginTransaction()?.run {
            add(R.id.announcement_add_picture, mPictureFragment!!)?.commit()
        }
        // Pictures are uploaded without cropping.
        mPictureFragment?.setmIsToCrop(false)

        mAnnexFragment = UploadAnnexFragment.newInstance()
        mFragmentManager?.beginTransaction()?.run {
            add(R.id.announcement_add_annex, mAnnexFragment!!)?.commit()
        }

        mGridCheck = findViewById(R.id.approve_check_grid)
        mCheckList = ArrayList<OAMemberListBean>()

        // 流程发起人 超管设置
        val fullyGridLayoutManager = object : FullyGridLayoutManager(this, 4) {
            // The grid shows four avatars per row and does not scroll on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val user = DaoSharedPreferences.getInstance().userInfo
        var member = OAMemberListBean()
        member.name = "我发起"
        user?.run {
            member.avatar = "${user.avatar}"
        }
        mCheckList?.add(member)
        mGridCheck?.layoutManager = fullyGridLayoutManager
        mCheckAdapter =
                OAApproveAvatarNewAdapter(object : OAApproveAvatarNewAdapter.OnAddDataListener {
                    // The add tile. With institutiontype 2 the current approvers, initiator
                    // included, are passed to the shop member picker, whose result replaces
                    // everything after index 0; otherwise the choose-approver dialog opens, except
                    // for company flows (flowSetType 3), whose approvers are fixed.
                    override fun onAddData() {
                        var bundle = Bundle()
                        if (institutiontype == 2) {

                            val members = ArrayList(mCheckList!!.map {
                                ShopUserMember().apply {
                                    member_id = it.id
                                    avatar = it.avatar
                                    name = it.name
                                }
                            })
                            bundle.run {
                                putParcelableArrayList("extra:list", members)
                                putBoolean("extra:is_check", true)
                                putBoolean("extra:is_self", false)
                                putBoolean("isAdd", true)
                            }
                            startActivityForResult(MyShopManageSelectMemberActivity::class.java, bundle, 0x0131)
                        } else {
                            if (beanFlowType!!.flowSetType != 3) {
                                showChooseApproverDialog()
                            }
                        }
                    }

                    // Removes the tapped approver and redraws the grid from the shared list.
                    override fun onRemoveData(position: Int) {
                        mCheckList!!.removeAt(position)
                        mCheckAdapter!!.setData(mCheckList)
                        // The leader may be the one removed; picking them again finds them if they are not.
                        mChooseApproverDialog?.setRemoveCheck(1)
                    }
                }, this@ApproveCommonActivity)
        mGridCheck?.adapter = mCheckAdapter

        // Only a general approval, whose name contains 通用审批, lets the user type the approval name;
        // any other flow fixes it to the flow name.
        if (beanFlowType?.name!!.contains("通用审批")) {
            findViewById<EditText>(R.id.et_approve_name).isEnabled = true
            findViewById<EditText>(R.id.et_approve_name).hint = "请输入审批名称"

        } else {
            findViewById<EditText>(R.id.et_approve_name).setText("${beanFlowType?.name!!}")
            findViewById<EditText>(R.id.et_approve_name).isEnabled = false

        }
        if (beanFlowType != null) {
            if (beanFlowType!!.flowSetType == 3) {
                approve_type_tv?.text = "公司流程"
                //审批人禁止编辑
                mCheckAdapter!!.setNotEdit(true)
                // Salary mode skips this load because setSalaryView sets the approvers from
                // salaryData.
                if (isSalaryType != 1) {
                    selFlowConfBiz = SelFlowConfBiz(object : SelFlowConfBiz.CallBackListener {
                        override fun onSuccess(response: ResponseComAndApprove?) {
                            if (response != null) {
                                try {
                                    // The server list replaces the local one, with the initiator,
                                    // carrying the user's own id, put in front.
                                    mCheckList!!.clear()
                                    val user = DaoSharedPreferences.getInstance().userInfo
                                    val userId = DaoSharedPreferences.getInstance().userId
                                    val member = OAMemberListBean()
                                    member.name = "我发起"
                                    if (user != null) {
                                        member.avatar = "${user.avatar}"
                                        member.id = "$userId"
                                    }
                                    val oaList = response.oaList!!
                                    oaList.add(0, member)
                                    mCheckList!!.addAll(oaList)
                                    createBean = response.cratePeo
                                    // Trims the company flow around the user. If the user appears
                                    // after index 0 but is not last, only approvers after the
                                    // user's position stay behind the initiator. Example: [我发起, a,
                                    // me, b, c] becomes [我发起, b, c]. If the user is last, the list
                                    // becomes the initiator and the creator from the response.
                                    if (beanFlowType?.flowSetType == 3) {
                                        //最后一位审批人
                                        val lastMember = mCheckList?.get(mCheckList!!.size - 1)
                                        val selfId = DaoSharedPreferences.getInstance().userId
                                        if (lastMember?.id != selfId) {//最后的member_id 不等于自己

                                            var selfIndex = -1 //自己在审批人的位置
                                            for ((index, oAMemberListBean) in mCheckList!!.withIndex()) {
                                                if (index > 0 && oAMemberListBean.id == selfId) {//找到自己的位置
                                                    selfIndex = index
                                                    break
                                                }
                                            }
                                            // When the user is not found in the flow, the server
                                            // list stays as it came.
                                            if (selfIndex >= 0) {
                                                if (mCheckList!!.size >= (selfIndex + 1)) {
                                                    mCheckListSub = ArrayList<OAMemberListBean>()
                                                    //我发起
                                                    mCheckListSub?.add(mCheckList?.get(0)!!)
                                                    mCheckList!!.forEachIndexed { index, oAMemberListBean ->
                                                        if (index > selfIndex) {
                                                            mCheckListSub?.add(oAMemberListBean)
                                                        }
                                                    }
                                                }
                                                mCheckList?.clear()
                                                mCheckList?.addAll(mCheckListSub!!)
                                            }

                                        } else {
                                            val memberCreate = OAMemberListBean()
                                            createBean?.apply {
                                                memberCreate.avatar = createBean?.avatar
                                                memberCreate.id = createBean?.member_id
                                                memberCreate.name = createBean?.name
                                            }
                                            mCheckList?.clear()
                                            mCheckList?.add(member)
                                            mCheckList?.add(memberCreate)
                                        }
                                    }
                                    mCheckAdapter!!.setData(mCheckList)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // A failed load leaves the grid with the initiator added in initialize.
                        override fun onFailure(msg: String?, responseCode: Int) {}
                    })
                    // typeId is held as text and converted for the request.
                    selFlowConfBiz?.request(beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)
                }

            } else if (beanFlowType!!.flowSetType == 2) {
                approve_type_tv?.text = "系统流程"
                //审批人禁止编辑
                mCheckAdapter!!.setNotEdit(true)
                // For a system flow the approver is the leader returned by the server. When that
                // leader is the user, the "company_creat" object is used instead, so the user is
                // not sent their own request; the list is then the initiator plus that one person.
                val biz = GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String) {
                        mCheckList!!.clear()
                        val user = DaoSharedPreferences.getInstance().userInfo
                        val sDao = DaoSharedPreferences.getInstance()
                        val userId = sDao.userId
                        val member = OAMemberListBean()
                        member.name = "我发起"
                        if (user != null) {
                            member.avatar = "${user.avatar}"
                        }

                        val member1 = OAMemberListBean()
                        val jsonObject = JSONObject(response)
                        var dataJson = jsonObject.getJSONObject("data")
                        if (userId == dataJson.getString("member_id"))
                            dataJson = jsonObject.optJSONObject("company_creat")
                        if (!dataJson.isNull("member_id"))
                            member1.id = dataJson.getString("member_id")
                        if (!dataJson.isNull("name"))
                            member1.name = dataJson.getString("name")
                        if (!dataJson.isNull("avatar"))
                            member1.avatar = dataJson.getString("avatar")


                        mCheckList?.add(member)
                        mCheckList?.add(member1)
                        mCheckAdapter?.setData(mCheckList)
                    }

                    // On failure the grid keeps only the initiator.
                    override fun onFailure(msg: String, responseCode: Int) {}
                })
                biz.request()
            } else {
                approve_type_tv?.text = "个人流程"
            }
        }


        // Date-time dialog in mode 1, shared by the generic start and end rows;
        // showApproveSelectedTimeDialog does nothing until it exists.
        if (mDayTimeDialog == null) {
            mDayTimeDialog = ApproveSelectedTimeDialog(this, R.style.dialog_style, 1)
        }
        // Runs after mCheckAdapter is created, which setSalaryView needs.
        setSalaryView()

    }

    /**
     * Limits onResume's refill to the first resume, so coming back from a picker does not add the
     * resubmitted approvers again.
     */
    var isResume = true
    private var nameSalary: String = ""
    override fun onResume() {
        super.onResume()

        // On the first resume only, and not for salary approvals, copies a resubmitted approval
        // into the form: its checkers are appended to the current list, then its title and name,
        // its level, and its text, picture and annex items chosen by data.type 1, 5 and 7.
        if (isResume && isSalaryType != 1) {
            isResume = false
            if (oAApproveDetailsBean != null) {
                for (olb in oAApproveDetailsBean!!.checker) {
                    val bean = OAMemberListBean()
                    bean.avatar = olb.avatar
                    bean.name = olb.member_name
                    bean.id = olb.member_id
                    mCheckList?.add(bean)
                }
                // A null flow_type_name unlocks the name field; a non-empty one becomes both title
                // and name; an empty one shows type_init_name as the title.
                if (oAApproveDetailsBean!!.flow_type_name == null) {
                    findViewById<EditText>(R.id.et_approve_name).hint = "请输入审批名称"
                    findViewById<EditText>(R.id.et_approve_name).isEnabled = true
                } else if (!TextUtils.isEmpty(oAApproveDetailsBean?.flow_type_name)) {
                    tv_title?.run {
                        text = "${oAApproveDetailsBean!!.flow_type_name}"
                    }
                    findViewById<EditText>(R.id.et_approve_name).setText("${oAApproveDetailsBean?.flow_type_name!!}")

                } else {
                    tv_title?.run {
                        text = oAApproveDetailsBean!!.type_init_name
                    }
                }
                // The title may have changed, so the extra section is chosen again for it.
                setOverTimeHideLayout(tv_title?.text.toString())
                findViewById<EditText>(R.id.et_approve_name).isEnabled = oAApproveDetailsBean!!.flow_type_name == null
                setLevelImg(oAApproveDetailsBean!!.level)
                levelS = oAApproveDetailsBean!!.level


                for (data in oAApproveDetailsBean!!.data) {

                    // Type 1 rows fill the name, only when the resubmitted approval has no flow
                    // type name, and the content field, each by its title; other types go to the
                    // upload fragments.
                    when (data.type) {
                        1 -> {
                            if (TextUtils.isEmpty(oAApproveDetailsBean?.flow_type_name)) {
                                var title = data.title
                                var contents = data.name
                                if (oAApproveDetailsBean != null) {
                                    if (title == "审批名称") {
                                        findViewById<EditText>(R.id.et_approve_name).setText(contents)
                                    }
                                }
                            }
                            if (data.title == "审批内容") {
                                findViewById<EditText>(R.id.et_approve_reason).setText(data.name)
                            }
                        }
                        5 -> {
                            mPictureFragment?.setShowEdit(data.image)
                        }
                        7 -> {
                            mAnnexFragment?.setShowEdit(data.annex)
                        }

                    }
                }

            }
            // A name passed by the linked launch wins over any name set from the resubmitted
            // approval above.
            if (!TextUtils.isEmpty(nameSalary)) {
                findViewById<EditText>(R.id.et_approve_name).setText("${nameSalary}")
            }
            mCheckAdapter?.setData(mCheckList)

        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // The level can be changed only for a general approval: a new one whose flow name
            // contains 通用审批, or a resubmitted one whose flow type name is null or contains it.
            R.id.tv_approve_level_value -> {
                if (oAApproveDetailsBean == null) {
                    if (beanFlowType?.name?.contains("通用审批")!!) {
                        showApproveLevelDialog()
                    }

                } else if (oAApproveDetailsBean!!.flow_type_name == null) {
                    showApproveLevelDialog()
                } else if (oAApproveDetailsBean!!.flow_type_name!!.contains("通用审批")) {
                    showApproveLevelDialog()
                }

            }
            R.id.leave_toast_msg_layout -> {
                var toastMsg: String = ""
                // The hint popup is built once with the text for the current flowSetType; later
                // taps only toggle it.
                if (popupWindow == null) {
                    if (beanFlowType!!.flowSetType == 1) {
                        toastMsg = "由发起人自定义选择审批人流程"
                    } else if (beanFlowType!!.flowSetType == 2) {
                        toastMsg = "审批默认发给部门负责人,若无则默认 上级部门负责人，再无则默认创始人"
                    } else if (beanFlowType!!.flowSetType == 3) {
                        toastMsg = "由创始人、超管设置好该流程，审批流程默认按此流程走"
                    }

                    cratePop(toastMsg)
                }
                if (popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                } else {
                    // Places the popup centred above the hint layout: x is the layout's left plus
                    // half its width minus half the 170dp popup width, and y is its top minus the
                    // 88dp popup height.
                    var location = IntArray(2)
                    findViewById<LinearLayout>(R.id.leave_toast_msg_layout).getLocationOnScreen(location)

                    popupHeight = SizeUtils.dp2px(this, 88f)
                    popupWidth = SizeUtils.dp2px(this, 170f)
                    popupWindow?.showAtLocation(
                            findViewById<LinearLayout>(R.id.leave_toast_msg_layout), Gravity.NO_GRAVITY,
                            location[0] + findViewById<LinearLayout>(R.id.leave_toast_msg_layout).width / 2 - (popupWidth / 2),
                            location[1] - popupHeight
                    )
                }
            }
        }
    }

    // 以下是弹窗

    private fun showApproveLevelDialog() {
        // The level dialog is created once; each choice stores the label and updates the level
        // view and levelS.
        if (mDialog == null) {
            mDialog = ApproveLevelDialog(this, R.style.dialog_style)
        }
        mDialog?.run {

            setDataAdapter()
            setCallbackListener(object : ApproveLevelDialog.CallbackListener {
                override fun onClick(value: String?) {
                    approveLeve = value!!
                    setApproveLevel(value)
                }
            })
            show()
        }

    }

    /**
     * Clears the level text and shows the grade icon with an arrow on the right. Labels S级 to D级
     * give levels 1 to 5; any other label shows the C icon and leaves levelS as it was, so a 6
     * still blocks submission.
     */
    private fun setApproveLevel(value: String?) {
        findViewById<TextView>(R.id.tv_approve_level_value).run {
            text = ""
        }
        val btn_drawable = ContextCompat.getDrawable(mContext, R.drawable.btn_enter_arrow)
        var drawableLeft: Drawable? = null
        when (value) {
            "S级" -> {
                drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_s)
            }
            "A级" -> {
                drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_a)
            }
            "B级" -> {
                drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_b)
            }
            "C级" -> {
                drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
            }
            "D级" -> {
                drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_d)
            }
            else -> {
                drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
            }
        }
        when (value) {
            "S级" -> {
                levelS = 1
            }
            "A级" -> {
                levelS = 2
            }
            "B级" -> {
                levelS = 3
            }
            "C级" -> {
                levelS = 4
            }
            "D级" -> {
                levelS = 5
            }
        }
        findViewById<TextView>(R.id.tv_approve_level_value).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, btn_drawable, null)
    }


    /**
     * Colours only the first character red, the leading * of labels such as "*审批名称", so the text
     * must have at least one character.
     */
    private fun setTextSpannable(text: String): SpannableStringBuilder {
        val style = SpannableStringBuilder(text)
        style.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 1
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return style
    }

    /***
     * 设置图标
     */
    private fun setLevelImg(level: Int) {
        //审批普通的流程
        if (beanFlowType?.name?.contains("通用审批")!!) {
            // A new general approval shows 请选择 and sets level 6, meaning not chosen; a resubmitted
            // one, and any other flow, show the icon for the given level, with C for values
            // outside 1 to 5. Unlike setApproveLevel, no arrow is drawn here.
            if (oAApproveDetailsBean == null) {
                findViewById<TextView>(R.id.tv_approve_level_value).run {
                    text = "请选择"
                }
                levelS = 6

            } else {
                levelS = level
                var drawableLeft: Drawable? = null
                when (level) {
                    1 -> {
                        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_s)
                    }
                    2 -> {
                        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_a)
                    }
                    3 -> {
                        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_b)
                    }
                    4 -> {
                        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
                    }
                    5 -> {
                        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_d)
                    }
                    else -> {
                        drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
                    }
                }
                findViewById<TextView>(R.id.tv_approve_level_value).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
            }

        } else {
            levelS = level
            var drawableLeft: Drawable? = null
            ContextCompat.getDrawable(mContext, R.drawable.btn_enter_arrow)
            when (level) {
                1 -> {
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_s)
                }
                2 -> {
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_a)
                }
                3 -> {
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_b)
                }
                4 -> {
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
                }
                5 -> {
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_d)
                }
                else -> {
                    drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.grade_c)
                }
            }
            findViewById<TextView>(R.id.tv_approve_level_value).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
        }

    }


    /**
     * Reuses one dialog and attaches a callback built from the dialog and this activity each time
     * it opens.
     */
    private fun showChooseApproverDialog() {
        if (mChooseApproverDialog == null) {
            mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
        }
        mChooseApproverDialog?.run {
            val dialog = this
            setDataAdapter()
            setCallbackListener(ApproveCommonChooseApproverCallback(dialog, this@ApproveCommonActivity))
            show()
        }

    }

    /**
     * Acts on the option picked in the approver dialog. It first joins the current approver ids so
     * the pickers know who is listed: 0 opens the member checker, 1 adds the current leader, 2
     * opens department selection and 3 the job list, the three pickers all under request 0x0120.
     */
    fun handleApprover(position: Int, chooseApproverDialog: ChooseApproverDialog) {
        val id = StringBuffer()
        // Entries with an empty id are skipped; the entry at index 0 gets no comma in front.
        for (`in` in mCheckList!!) {
            if (!TextUtils.isEmpty(`in`.id)) {
                if (mCheckList!!.indexOf(`in`) == 0)
                    id.append(`in`.id)
                else
                    id.append(",${`in`.id}")
            }
        }
        when (position) {
            0 -> {
                CheckApproveActivity.launch(this, "", 0, null, id.toString(), 1, 0x0120)
            }
            1 -> {
                val biz = GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    // The leader is added only if not already listed and not the user; after any
                    // successful load setChecker(1) is called on the dialog.
                    override fun onSuccess(response: String) {
                        val member = OAMemberListBean()
                        val jsonObject = JSONObject(response)
                        val dataJson = jsonObject.getJSONObject("data")
                        if (!dataJson.isNull("member_id"))
                            member.id = dataJson.getString("member_id")
                        if (!dataJson.isNull("name"))
                            member.name = dataJson.getString("name")
                        if (!dataJson.isNull("avatar"))
                            member.avatar = dataJson.getString("avatar")
                        if (isChecker(dataJson.getString("member_id"))) {
                            ToastUtil.showTosat(this@ApproveCommonActivity, "审批人已存在审批流程里")
                        } else {
                            val uDao = DaoSharedPreferences.getInstance()
                            val userId = uDao.userId
                            if (dataJson.optString("member_id") == userId) {
                                ToastUtil.showTosat(this@ApproveCommonActivity, getString(R.string.myselftoapprove))
                                chooseApproverDialog.setChecker(1)
                                return
                            }
                            mCheckList!!.add(member)
                            mCheckAdapter!!.setData(mCheckList)
                        }
                        chooseApproverDialog.setChecker(1)
                    }

                    override fun onFailure(msg: String, responseCode: Int) {
                        ToastUtil.showTosat(this@ApproveCommonActivity, msg)
                    }
                })
                biz.request()
            }
            2 -> {
                val bundle = Bundle()
                bundle.putInt("extra:index", 1)
                bundle.putString("ids", id.toString())
                bundle.putInt("type", 1)
                startActivityForResult(SelDepartmentActivity::class.java, bundle, 0x0120)
            }
            3 -> {
                val intent = Intent(this, JobListActivity::class.java)
                intent.putExtra("extra:ids", id.toString())
                intent.putExtra("type", 1)
                startActivityForResult(intent, 0x0120)
            }
        }
    }

    /**
     * True when a listed approver has this id; an empty id never matches.
     */
    fun isChecker(id: String): Boolean {
        if (mCheckList != null) {
            if (mCheckList!!.size > 0) {
                for (`in` in mCheckList!!) {
                    if (!TextUtils.isEmpty(id)) {
                        if (id == `in`.id) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }


    /**
     * Only RESULT_OK results are used. 0x120, the same value as the 0x0120 the approver pickers
     * use, appends one picked person; 4566 replaces the card-refill record; 0x0131 replaces every
     * approver after the initiator with the shop members picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(javaClass, "onActivityResult(requestCode=${requestCode}, resultCode=$resultCode)")
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            0x120 -> {
                try {
                    // Copies the picked person's fields into a new approver; no duplicate check is
                    // made here, the pickers get the current ids through handleApprover.
                    val sortModel = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                    val member = OAMemberListBean()
                    member.avatar = sortModel?.avatar
                    member.charger_name = sortModel?.charger_name
                    member.department_id = sortModel?.department_id
                    member.department_name = sortModel?.department_name
                    member.id = "${sortModel?.id}"
                    member.levels = sortModel?.levels
                    member.friend = sortModel?.friend
                    member.name = sortModel?.name
                    member.phone = sortModel?.phone
                    member.sup_name = sortModel?.sup_name
                    mCheckList!!.add(member)
                    mCheckAdapter!!.setData(mCheckList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4566 -> {
                // A result without a record leaves the current record and the card list as they
                // were.
                mAttendanceBean = data?.getSerializableExtra("extra:bean") as? ApproveAttendanceRecheckBean
                LogUtil.info(javaClass, "mAttendanceBean=$mAttendanceBean, mCardAdapter.isNull=${mCardAdapter == null}")
                mAttendanceBean?.run {
                    cardData.clear()
                    cardData.add(mAttendanceBean!!)
                    mCardAdapter?.notifyDataSetChanged()
                }
            }
            5000 -> {
                data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
            }
            // 来至于 选择店铺成员：勾选的人替换发起人之后的审批人
            0x0131 -> data?.getParcelableArrayListExtra<NewRosterPeopleSortModel>("extra:list")?.let { list ->
                mCheckList!!.subList(1, mCheckList!!.size).clear()
                // Only avatar, id and name are copied from each picked member.
                for (bean in list) {
                    val member = OAMemberListBean()
                    member.avatar = bean.avatar
                    member.id = "${bean.id}"
                    member.name = bean.name
                    mCheckList!!.add(member)
                }
                mCheckAdapter!!.setData(mCheckList)
            }
        }
    }


    /**
     * Checks and sends the form. Card refill (typeId "31") and overtime (typeId "7") have their
     * own submits. Otherwise items are collected in a JSONArray of one-key objects in this order:
     * salary items in salary mode, the name, start, end and hours for in-lieu and overtime titles,
     * then reason, pictures and annexes.
     */
    fun normalApproveSubmit(v: View) {
        try {
            // Without a flow type nothing is sent.
            if (beanFlowType == null) return
            //判断是否是补卡申请
            if (beanFlowType?.typeId.equals("31")) {

                submitRecheck()
                return
            } else if (beanFlowType?.typeId.equals("7")) {

                submitOverWork()
                return
            }

            val array = JSONArray()
            //选择月份
            var selectedMonth = ""
            //年份
            var selectedYear = ""
            var stype = ""
            var sendRatio = ""
            var orderSn = ""
            // Salary mode adds three items and takes type, order number, ratio, approve id, year
            // and month from salaryData; these fill the leading request arguments, which stay
            // empty strings otherwise.
            if (isSalaryType == 1) {
                val objectFirst = JSONObject()
                objectFirst.put("709", "${salaryData?.year}年" + "${salaryData?.month}月")
                val object1 = JSONObject()
                object1.put("710", salaryData?.totalSalary.toString())
                val object2 = JSONObject()
                object2.put("711", salaryData?.sendRatio.toString())
                stype = salaryData?.stype!!
                orderSn = salaryData?.order_sn!!
                sendRatio = salaryData?.sendRatio!!
                approve_id = salaryData?.approve_id!!
                selectedYear = salaryData?.year!!
                selectedMonth = salaryData?.month!!
                array.put(objectFirst)
                array.put(object1)
                array.put(object2)

            }
            // Name item: with no linked name, a general approval needs the typed name, any other
            // flow sends its own name, and a flow with an empty name sends 通用审批; with a linked
            // name the field's text is sent.
            if (TextUtils.isEmpty(nameSalary)) {
                if (!TextUtils.isEmpty(beanFlowType?.name!!)) {
                    if (beanFlowType?.name!!.contains("通用审批")) {
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_approve_name).text.toString())) {

                            ToastUtil.show(this, "请输入审批名称")
                            return
                        }
                        val objectFirst = JSONObject()
                        objectFirst.put("693", findViewById<EditText>(R.id.et_approve_name).text.toString())
                        array.put(objectFirst)

                    } else {
                        val objectFirst = JSONObject()
                        objectFirst.put("693", beanFlowType?.name!!)
                        array.put(objectFirst)
                    }
                } else {
                    val objectFirst = JSONObject()
                    objectFirst.put("693", "通用审批")
                    array.put(objectFirst)
                }
            } else {
                val objectFirst = JSONObject()
                objectFirst.put("693", findViewById<EditText>(R.id.et_approve_name).text.toString())
                array.put(objectFirst)


            }

            // 6 means the level was never picked for a general approval.
            if (levelS == 6) {
                ToastUtil.show(this, "请输入审批等级")
                return
            }

            // Only titles containing 调休 or 加班 send times; a row still reading 请选择 blocks sending.
            if (beanFlowType?.name?.contains("调休") == true || beanFlowType?.name?.contains("加班") == true) {
                val startTime = findViewById<TextView>(R.id.tvStartTimeValue).text.toString()
                val endTime = findViewById<TextView>(R.id.tvEndTimeValue).text.toString()
                if (startTime == "请选择") {
                    toast("请选择开始时间")
                    return
                }
                if (endTime == "请选择") {
                    toast("请选择结束时间")
                    return
                }
                val objectFirst = JSONObject()
                objectFirst.put("443", startTime)
                array.put(objectFirst)
                val object1 = JSONObject()
                object1.put("444", endTime)
                array.put(object1)
                // The hours text is written as "<n>小时" by the time dialogs. Dropping that suffix
                // leaves the number, for example "2.5小时" becomes "2.5".
                val dayString = findViewById<EditText>(R.id.etDayValue).text.toString()
                val object2 = JSONObject()
                // An in-lieu title sends the hours under 708, otherwise under 707; a title holding
                // both words uses 708.
                if (beanFlowType?.name?.contains("调休") == true) {
                    object2.put("708", dayString.removeSuffix("小时"))
                } else if (beanFlowType?.name?.contains("加班") == true)
                    object2.put("707", dayString.removeSuffix("小时"))
                array.put(object2)
            }

            // A reason is required: the rest of the form, the approver checks and the request all
            // sit inside this branch, and an empty reason only shows 请输入审批内容.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_approve_reason).text.toString())) {
                val objectFirst = JSONObject()
                objectFirst.put("694", findViewById<EditText>(R.id.et_approve_reason).text.toString())
                array.put(objectFirst)

                //照片
                val picArray = JSONArray()
                // Pictures are sent as listed by the fragment; annexes as objects of name and url.
                for (i in mPictureFragment!!.list) {
                    picArray.put(i)
                }
                val object1 = JSONObject()
                object1.put("695", picArray)
                array.put(object1)
                //附件
                val annexArray = JSONArray()

                for (bean in mAnnexFragment!!.list) {
                    val obj = JSONObject()
                    obj.put("name", bean.name)
                    obj.put("url", bean.url);
                    annexArray.put(obj)
                }
                val object2 = JSONObject()
                object2.put("696", annexArray)
                array.put(object2)
                // An empty list stops here; a list holding only the initiator passes but yields
                // empty ids below and stops there.
                if (mCheckList == null || mCheckList!!.size == 0) {
                    //审批人不能为空
                    com.app.library.utils.ToastUtil.show(this@ApproveCommonActivity, "请选择审批人")
                    return
                }
                val bean = mCheckList!!.last()
                val userId = DaoSharedPreferences.getInstance().userId
                // For system and company flows, if the last approver is the user and the stored
                // originator flag is true, nothing is sent.
                if (beanFlowType!!.flowSetType == 2 || beanFlowType!!.flowSetType == 3) {
                    val member_id = bean.id
                    if (member_id == userId) {
                        val isOwner = SPUtils.get(mContext, "originator", false)
                        if (isOwner as Boolean) {
                            com.app.library.utils.ToastUtil.show(this@ApproveCommonActivity, "您是创始人，不需要提交审批。")
                            return
                        }
                    }
                }
                // Joins the ids after index 0 with commas. Example: [我发起, a, b, c] gives "a,b,c".
                val ids = StringBuilder()
                for (i in mCheckList!!.indices) {
                    if (i != 0) {
                        if (i == mCheckList!!.size - 1) {
                            ids.append(mCheckList!![i].id)
                        } else {
                            ids.append(mCheckList!![i].id).append(",")
                        }
                    }
                }
                if (TextUtils.isEmpty(ids.toString())) {
                    //审批人不能为空
                    ToastUtil.show(this@ApproveCommonActivity, "请选择审批人")
                    return
                }
                // A resubmitted approval passes its recycle_approve_id; a new one passes an empty
                // string.
                var id2 = ""
                if (!TextUtils.isEmpty(oAApproveDetailsBean?.recycle_approve_id)) {
                    id2 = oAApproveDetailsBean?.recycle_approve_id!!
                }
                // The loading dialog is closed on success, on failure and in the catch below.
                mLoadingDialog?.show()
                val biz = OAApproveCompanySubmitBiz(object : OAApproveCompanySubmitBiz.OnCallbackListener {
                    // On success a refresh event is posted, RESULT_OK is set for the caller, and
                    // the screen closes.
                    override fun onSuccess() {
                        mLoadingDialog?.dismiss()
                        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun onFailure(msg: String, responseCode: Int) {
                        mLoadingDialog?.dismiss()
                        toast(msg)
                    }
                })
                // A typeId that is not a number throws here and ends in the catch below, which
                // closes the loading dialog.
                biz.request(selectedMonth, selectedYear, stype, orderSn, sendRatio, id2, approve_id, array, ids.toString(), levelS, "", beanFlowType?.typeId!!.toInt(), beanFlowType?.flowSetType!!)
            } else {
                // 原因不能为空
                ToastUtil.show(this, "请输入审批内容")
            }
        } catch (e: Exception) {
            mLoadingDialog?.run {
                mLoadingDialog?.dismiss()
            }
            e.printStackTrace()
        }
    }

    // 加班申请
    private fun submitOverWork() {
        // Sends an overtime request. Checks run in order: approvers, the originator case, the id
        // list, then date, shift, times, reason and an approver after the initiator; each failure
        // shows a toast, and a missing date, shift or time reopens its picker. No loading dialog
        // is shown here.
        try {
            if (mCheckList == null || mCheckList!!.size == 0) {
                //审批人不能为空
                com.app.library.utils.ToastUtil.show(this@ApproveCommonActivity, "请选择审批人")
                return
            }
            val bean = mCheckList!!.last()
            val userId = DaoSharedPreferences.getInstance().userId
            if (beanFlowType!!.flowSetType == 2 || beanFlowType!!.flowSetType == 3) {
                val member_id = bean.id
                if (member_id == userId) {
                    val isOwner = SPUtils.get(mContext, "originator", false)
                    if (isOwner as Boolean) {
                        com.app.library.utils.ToastUtil.show(this@ApproveCommonActivity, "您是创始人，不需要提交审批。")
                        return
                    }
                }
            }
            val ids = StringBuilder()
            for (i in mCheckList!!.indices) {
                if (i != 0) {
                    if (i == mCheckList!!.size - 1) {
                        ids.append(mCheckList!![i].id)
                    } else {
                        ids.append(mCheckList!![i].id).append(",")
                    }
                }
            }

            if (TextUtils.isEmpty(ids.toString())) {
                //审批人不能为空
                com.app.library.utils.ToastUtil.show(this@ApproveCommonActivity, "请选择审批人")
                return
            }
            var id2 = ""
            if (oAApproveDetailsBean != null && !TextUtils.isEmpty(oAApproveDetailsBean?.recycle_approve_id)) {
                id2 = oAApproveDetailsBean?.recycle_approve_id!!
            }

            //判断是否有加班数据
            val selectDay = findViewById<TextView>(R.id.tv_select_date_value).text.toString().trim()
            if (selectDay.isBlank()) {
                toast("请先选择加班日期! ")
                showSelectDayDialog()
                return
            }
            val selectSign = findViewById<TextView>(R.id.tv_select_clz_value).text.toString()
            if (selectSign.trim().isBlank()) {
                toast("请先选择加班班次! ")
                showMySignList()
                return
            }
            val startTime2 = findViewById<TextView>(R.id.tvStartTimeValue).text.toString().trim()
            val endTime2 = findViewById<TextView>(R.id.tvEndTimeValue).text.toString().trim()
            if (startTime2.isBlank() || endTime2.isBlank()) {
                toast("请先选择加班时间! ")
                showSelectHalfHourDialog()
                return
            }
            val approveIntro = findViewById<EditText>(R.id.et_approve_reason).text.toString().trim()
            if (approveIntro.isBlank()) {
                toast("请输入加班原因! ")
                return
            }
            mCheckList?.run {
                if (isEmpty() || size == 1) {
                    //审批人不能为空
                    toast("请选择审批人! ")
                    return
                }
            }

            // Items are one-key objects: fixed subject, start, end, hours, the shift, the reason,
            // then pictures and annexes only when there are any.
            val array = JSONArray()
            // 加班申请
            val objectFirst = JSONObject()
            objectFirst.put("693", "加班申请")
            array.put(objectFirst)
            // 开始时间
            val object1 = JSONObject()
            object1.put("443", startTime2)
            array.put(object1)
            // 结束时间
            val object2 = JSONObject()
            object2.put("444", endTime2)
            array.put(object2)
            // 加班总时间
            val dayString = findViewById<EditText>(R.id.etDayValue).text.toString()
            val object22 = JSONObject()
            // This strips the "小时" suffix written by showSelectHalfHourDialog, so only the number
            // of hours is sent under 707; hours typed without it are sent as typed.
            object22.put("707", dayString.removeSuffix("小时"))
            array.put(object22)
            // 加班时间组件
            val object20 = JSONObject()
            val signMap = JSONObject()
            // The shift item holds a display value "day name (stime-etime)", the shift times, its
            // id and a title; the value uses a dash where the shift row uses ~.
            signMap.put("value", "$selectDay ${mMySignListBean?.name} (${mMySignListBean?.stime}-${mMySignListBean?.etime})")
            signMap.put("stime", mMySignListBean?.stime)
            signMap.put("etime", mMySignListBean?.etime)
            signMap.put("id", mMySignListBean?.id.toString())
            signMap.put("title", "加班班次")
            object20.put("704", signMap)
            array.put(object20)
            //加班原因
            val obj = JSONObject()
            obj.put("694", approveIntro)
            array.put(obj)
            // 图片
            if (mPictureFragment?.list?.isNotEmpty() == true) {
                //照片
                val picArray = JSONArray()
                mPictureFragment?.run {
                    for (i in list) {
                        picArray.put(i)
                    }
                }
                val objPic = JSONObject()
                objPic.put("695", picArray)
                array.put(objPic)
            }
            // 文件
            if (mAnnexFragment?.list?.isNotEmpty() == true) {
                //附件
                val annexArray = JSONArray()
                mAnnexFragment?.run {
                    // Annexes here also carry their size, which normalApproveSubmit leaves out.
                    list?.forEach { item ->
                        annexArray.put(JSONObject().apply {
                            put("name", item.name)
                            put("url", item.url)
                            put("size", item.size)
                        })
                    }
                }
                val objFile = JSONObject()
                objFile.put("696", annexArray)
                array.put(objFile)
            }

            val biz = OAApproveCompanySubmitBiz(object : OAApproveCompanySubmitBiz.OnCallbackListener {
                override fun onSuccess() {
                    EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onFailure(msg: String, responseCode: Int) {
                    toast(msg)
                }
            })
            // This overload takes no salary fields, unlike the call in normalApproveSubmit.
            biz.request(id2, approve_id, array, ids.toString(),
                    levelS, "", beanFlowType?.typeId!!.toInt(), beanFlowType?.flowSetType!!)
        } catch (e: JSONException) {
        }
    }

    /** 补卡申请 */
    private fun submitRecheck() {
        // 补卡次数不足, 无法发起审批!
        if (getFillCardNum <= 0) {
            // Sends a card-refill request through OAApproveSubmitBiz as typed components instead
            // of a JSON array. getFillCardNum starts at Int.MAX_VALUE, so this check passes until
            // the count arrives; after that, 0 or less stops the request.
            toast("补卡次数不足, 无法发起审批! ")
            return
        }

        // Copied to a local so the code below reads one non-null record.
        val bean = mAttendanceBean
        if (bean == null) {
            toast("请先选择补卡班次! ")
            return
        }

        val approveIntro = findViewById<EditText>(R.id.et_approve_reason).text.toString().trim()
        if (approveIntro.isBlank()) {
            toast("请输入补卡原因! ")
            return
        }

        // A list holding only the initiator has no approver to send.
        if (mCheckList.isNullOrEmpty() || mCheckList?.size == 1) {
            //审批人不能为空
            toast("请选择审批人! ")
            return
        }

        val componentsArr = ArrayList<OAApproveFormDetailsBean.Components>()

        // 补卡班次: 日期 + 星期 + 上/下班时间
        var shiftText = ""
        // Builds the shift text from the record's time: the date as yyyy-MM-dd, the week text and
        // a comma, then 下班时间 with eTime when type is "2", or 上班时间 with sTime otherwise.
        bean.time.also { it ->
            shiftText += OATimeUtils.getTime(it, "yyyy-MM-dd")
            shiftText += OATimeUtils.getWeek(it) + "，" +
                    if ("2" == bean.type) "下班时间" + bean.eTime
                    else "上班时间" + bean.sTime
        }


        // Components 443 and 444 pair the record's date with its start and end times, and 442
        // carries the record's type.
        val date = OAApproveFormDetailsBean.Components()
        date.type = "4"
        date.id = "443"
        date.result = "${OATimeUtils.getTime(bean.time, "yyyy-MM-dd")} ${bean.sTime}"
        val date1 = OAApproveFormDetailsBean.Components()
        date1.type = "4"
        date1.id = "444"
        date1.result = "${OATimeUtils.getTime(bean.time, "yyyy-MM-dd")} ${bean.eTime}"
        val theForm = OAApproveFormDetailsBean.Components()
        theForm.type = "4"
        theForm.id = "442"
        theForm.result = bean.type
        componentsArr.add(date)
        componentsArr.add(date1)
        componentsArr.add(theForm)

        /** 审批人列表 */
        val checkers = mCheckList?.drop(1)?.map {
            // Index 0 (我发起) is left out, as in the other submits: in a company flow it holds the
            // user's own id. A missing id becomes an empty string, whose comma is then stripped.
            it.id ?: ""
        }?.joinToString(",")?.removePrefix(",")?.removeSuffix(",") ?: ""
        val approveReason = OAApproveFormDetailsBean.Components()
        approveReason.type = "4"
        approveReason.id = "694"
        // The reason sent is the shift text, a line break, then the typed reason.
        approveReason.result = "补卡班次为$shiftText\n$approveIntro"
        componentsArr.add(approveReason)
        val approveSubject = OAApproveFormDetailsBean.Components()
        approveSubject.type = "4"
        approveSubject.id = "693"
        approveSubject.result = "补卡申请"
        componentsArr.add(approveSubject)

        // Each picture becomes an OAPictureBean in one component of type 5, and annexes go into
        // one component of type 7; either is left out when empty.
        if (mPictureFragment?.list?.isNotEmpty() == true) {
            val imgComponent = OAApproveFormDetailsBean.Components()
            imgComponent.type = "5"
            imgComponent.id = "695"
            for (i in 0 until (mPictureFragment?.list?.size ?: 0)) {
                val imgBean = OAPictureBean()
                imgBean.img = mPictureFragment?.list?.get(i)
                imgComponent.image.add(imgBean)
            }
            componentsArr.add(imgComponent)
        }
        if (mAnnexFragment?.list?.isNotEmpty() == true) {
            val fileComponent = OAApproveFormDetailsBean.Components()
            fileComponent.type = "7"
            fileComponent.id = "696"
            fileComponent.annex.addAll(mAnnexFragment!!.list)
            componentsArr.add(fileComponent)
        }
        val biz = OAApproveSubmitBiz(object : OAApproveSubmitBiz.OnCallbackListener {
            override fun onSuccess() {
                EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                setResult(RESULT_OK)
                finish()
            }

            override fun onFailure(msg: String, responseCode: Int) {
                toast(msg)
            }

        })
        // flowSetType is sent as text and becomes empty when there is no flow type; "3" and 0 are
        // fixed arguments.
        biz.request(beanFlowType?.typeId, "${beanFlowType?.flowSetType ?: ""}", "3", componentsArr, checkers, 0)
    }

    /**
     * Resubmitted approval from "extra:againsubmit"; it drives onResume's refill, level editing
     * and the recycle id sent on submit.
     */
    internal var oAApproveDetailsBean: OAApproveDetailsBean? = null
    private var selFlowConfBiz: SelFlowConfBiz? = null
    private var popupWidth: Int = 0
    private var popupHeight: Int = 0

    /**
     * Hint popup and its view, built once in cratePop.
     */
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    var popListener: PopupWindow.OnDismissListener = PopupWindow.OnDismissListener { }

    /**
     * Only the first call builds the popup, so the message given then stays for later calls.
     */
    fun cratePop(msg: String) {
        if (popupWindow == null) {
            popView = View.inflate(this, R.layout.pop_msg, null)
            var msgTv: TextView = popView!!.findViewById(R.id.msg_tv)
            msgTv.text = msg
            popupWindow = DialogUtil.createPopupWhindow(this, popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDismissListener(popListener)
        }
    }


    /**
     * Request 328 retries taking a photo in the picture fragment once permission is granted; a
     * denial or an empty result shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 328) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()

            } else {

                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
            }
        }
    }


    /**
     * Chooses the extra section by title text, tested in this order: 加班申请 shows the overtime
     * fields and guided pickers; 调休申请 or typeId "8" shows the in-lieu fields and loads the
     * remaining rest time; 补卡申请 shows the card section and loads the refill count; anything else
     * hides both. It runs from initialize and again from onResume.
     */
    private fun setOverTimeHideLayout(title: String) {

        when {
            title.contains("加班申请") -> {
                findViewById<LinearLayout>(R.id.overtimeLayout).visible()
                findViewById<TextView>(R.id.mPaidLeaveTv).gone()
                findViewById<LinearLayout>(R.id.cardLayout).gone()
                findViewById<View>(R.id.overtime_line).visible()
                findViewById<TextView>(R.id.tv_start_time).run {
                    text = setTextSpannable("*开始时间")
                }
                findViewById<TextView>(R.id.tv_end_time).run {
                    text = setTextSpannable("*结束时间")
                }
                findViewById<TextView>(R.id.editTimeValueText).run {
                    text = "加班时长"
                }
                initOverWorkCustom()
            }
            title.contains("调休申请") || beanFlowType?.typeId == "8" -> {
                findViewById<LinearLayout>(R.id.overtimeLayout).visible()
                findViewById<TextView>(R.id.mPaidLeaveTv).visible()
                findViewById<View>(R.id.overtime_line).gone()
                findViewById<LinearLayout>(R.id.cardLayout).gone()
                findViewById<TextView>(R.id.editTimeValueText).run {
                    text = "调休时长"
                }
                findViewById<TextView>(R.id.tv_start_time).run {
                    text = setTextSpannable("*开始时间")
                }
                findViewById<TextView>(R.id.tv_end_time).run {
                    text = setTextSpannable("*结束时间")
                }
                // 获取剩余可以调休的时间
                DbResponse4OaAttendance.getExchangeRestTime(
                        OATimeUtils.getCurrentTime("yyyyMM"),
                        DaoSharedPreferences.getInstance().userId
                ) {
                    // Remaining rest time is overtime minus rest already taken, for the current
                    // yyyyMM month; missing values count as 0 through try2Int.
                    mExchangeRestTime = try2Int(it?.overTime) - try2Int(it?.changeRestTime)
                }
            }
            title.contains("补卡申请") -> {
                findViewById<LinearLayout>(R.id.cardLayout).visible()
                findViewById<LinearLayout>(R.id.overtimeLayout).gone()
                findViewById<TextView>(R.id.tv_card_class).run {
                    text = setTextSpannable("*补卡班次")
                }
                // The record from the launch intent is shown as the chosen one.
                mAttendanceBean?.run {
                    cardData.add(mAttendanceBean!!)
                }
                mCardAdapter?.notifyDataSetChanged()
                getFillCardNum(object : OAAttendanceGetFillCardNumBiz.Callback {
                    override fun onSuccess(bean: FillCardNumBean?) {
                        // Remaining refills are all_count minus c_count, missing values counted as
                        // 0. Example: c_count 3 and all_count 5 leave 2 and the label shows (3/5).
                        getFillCardNum = (bean?.all_count ?: 0) - (bean?.c_count ?: 0)
                        findViewById<TextView>(R.id.mCardCountTv).run {
                            text = "本月补卡次数（${bean?.c_count}/${bean?.all_count}）"
                        }
                        findViewById<TextView>(R.id.mCardCountTv).visible()
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        if (msg != null) {
                            toast(msg)
                        }
                    }

                })
            }
            else -> {
                findViewById<LinearLayout>(R.id.cardLayout).gone()
                findViewById<LinearLayout>(R.id.overtimeLayout).gone()
            }
        }
    }

    /**
     * Remaining refills this month; Int.MAX_VALUE until the count is loaded, so submitRecheck is
     * not blocked before then.
     */
    private var getFillCardNum = Int.MAX_VALUE
    private fun getFillCardNum(callback: OAAttendanceGetFillCardNumBiz.Callback) {
        // Queries the refill count for the current year and month, each parsed from the formatted
        // current date.
        OAAttendanceGetFillCardNumBiz(callback).getFillCardNum(
                try2Int(OATimeUtils.getCurrentTime("yyyy")),
                try2Int(OATimeUtils.getCurrentTime("MM")))
    }

    private fun fillCardApplication() {
    }

    /**
     * Opens the shared date-time dialog for the generic time rows. Outing requests (typeId "11")
     * must start and end on the same day, compared by the text before the first space; in-lieu
     * requests must fit the remaining rest time. Accepted values fill both rows and the hours
     * field.
     */
    private fun showApproveSelectedTimeDialog() {

        mDayTimeDialog?.run {
            setData(1)
            setCallbackListener(object : ApproveSelectedTimeDialog.CallbackListener {
                override fun onClick(startValue: String?, endValue: String?) {
                    LogUtil.info(javaClass, "startValue=$startValue, endValue=$endValue, beanFlowType=${beanFlowType.toString()}")
                    if (beanFlowType?.typeId == "11") {//外出申请
                        if (startValue?.split(" ")?.get(0) != endValue?.split(" ")?.get(0)) {
                            // 外出申请只能申请同一天, 如需跨天请走出差审批流程!
                            toast("外出申请只能申请同一天, \n如需跨天请走出差审批流程!")
                            return
                        }
                    }
                    if (beanFlowType?.typeId == "8" || tv_title?.text.toString().contains("调休申请")) {//调休申请

                        // getTimeDifferenceHour returns text such as "8.0小时". After the suffix is
                        // removed it is parsed, and the hours in seconds are compared with
                        // mExchangeRestTime, seconds as formatRestTIme reads it. For example, 8.0
                        // hours needs 28800.
                        val timeDifferenceHour = OATimeUtils.getTimeDifferenceHour(startValue, endValue)  // 8.0小时
                        val try2Double = timeDifferenceHour.replace("小时", "").try2Double()  // 8.0
                        LogUtil.info(javaClass, "时间跨度: ${OATimeUtils.getTimeDifferenceHour(startValue, endValue)}")
                        // 调休权限检查
                        if ((try2Double * 3600) > mExchangeRestTime) {
                            // A positive remainder is shown formatted; zero or less means nothing
                            // is left.
                            if (mExchangeRestTime > 0) {
                                toast("加班剩余可调休时间为${formatRestTIme()}!")
                            } else {
                                toast("加班剩余可调休时间不足, 无法申请调休!")
                            }
                            return
                        }
                    }
                    startTime = startValue
                    endTime = endValue
                    this@ApproveCommonActivity.findViewById<TextView>(R.id.tvStartTimeValue).run {
                        text = startTime
                    }
                    this@ApproveCommonActivity.findViewById<TextView>(R.id.tvEndTimeValue).run {
                        text = endTime
                    }
                    this@ApproveCommonActivity.findViewById<EditText>(R.id.etDayValue).run {
                        // The hours are computed again from the stored values and written with the
                        // 小时 suffix that normalApproveSubmit strips.
                        val timeDifferenceHour = OATimeUtils.getTimeDifferenceHour(startTime, endTime)
                        setText("${timeDifferenceHour}小时")

                    }

                }
            })
            // Filled rows seed the dialog; otherwise the last stored values are kept, and an empty
            // start falls back to the current time as yyyy-MM-dd HH:mm.
            if (this@ApproveCommonActivity.findViewById<TextView>(R.id.tvStartTimeValue).text.toString() != "请选择") {
                startTime = this@ApproveCommonActivity.findViewById<TextView>(R.id.tvStartTimeValue).text.toString()
            }
            if (this@ApproveCommonActivity.findViewById<TextView>(R.id.tvEndTimeValue).text.toString() != "请选择") {
                endTime = this@ApproveCommonActivity.findViewById<TextView>(R.id.tvEndTimeValue).text.toString()
            }
            if (TextUtils.isEmpty(startTime)) {
                startTime = OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm")

            }
            setStartTimeAndEndTime(startTime.toString(), endTime.toString())
            show()
        }
    }

    /** 剩余可调休时间 */
    private fun formatRestTIme(): String {
        // Turns mExchangeRestTime into milliseconds, then shows whole days when above one day and
        // hours with one truncated decimal digit. Example: 97200 gives 97200000 ms, which is 1 day
        // with 10800000 left; times ten is 108000000, over 3600000 that is 30 tenths, so "1天3小时".
        var mTime = mExchangeRestTime * 1000
        val sb = StringBuffer()

        // 7天1小时 = 7*24h + 1*60m
        // 22.2小时 = 22.2 * 60min
        mTime.takeIf { it > 86400000 }?.run {
            sb.append("${mTime / 86400000}天")
            mTime %= 86400000
        }

        // 时间数字向大了放十倍! 方便下列计算
        (mTime * 10).takeIf { it > 3600000 }?.run {
            // totalHour counts tenths of an hour, so hour is the whole part and min the tenths
            // digit, not minutes. Example: 5400 gives 5400000 ms, times ten 54000000, which is 15
            // tenths and shows "1.5小时".
            val totalHour = this / 3600000
            val hour = totalHour / 10
            val min = totalHour % 10
            when {
                hour != 0 && min != 0 -> {
                    sb.append("${hour}.${min}小时")
                }
                hour == 0 && min != 0 -> {
                    sb.append("0.${min}小时")
                }
                hour != 0 && min == 0 -> {
                    sb.append("${hour}小时")
                }
                else -> {}
            }
        }
        // With no days and six minutes or less, neither part is written and "0小时" is shown.
        if (sb.isBlank()) {
            sb.append("0小时")
        }
        return sb.toString()
    }

}
