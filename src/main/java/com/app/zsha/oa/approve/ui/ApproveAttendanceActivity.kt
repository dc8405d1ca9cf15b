/*
 * Runs a shift-swap approval form: the user picks a future date and one of their own shifts, then
 * a second date and a non-clashing shift there, then the colleague to swap with, plus a reason and
 * optional pictures and files. The steps depend on each other in that order. Every picker checks
 * the earlier steps first and reopens the missing one, and choosing an earlier value clears the
 * later ones. The approver chain in mCheckList starts with the originator row. It is loaded by
 * flow type, edited through several picker screens whose results come back through
 * onActivityResult, and joined into an id list at submit. submit checks all fields, builds a JSON
 * array of single-key field objects and sends it with OAApproveCompanySubmitBiz.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.DialogUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.checkuser.ui.CheckApproveActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassCheckedBottom
import com.app.zsha.extend.toast
import com.app.zsha.oa.approve.adapter.OAApproveAvatarNewAdapter
import com.app.zsha.oa.approve.biz.GetCurrentLeaderBiz
import com.app.zsha.oa.approve.biz.SelFlowConfBiz
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDayDialog
import com.app.zsha.oa.approve.dialog.ChooseApproverDialog
import com.app.zsha.oa.approve.model.CompanyCreateBean
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.model.ResponseComAndApprove
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.app.zsha.oa.attendance.bean.SignListBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.attendance.ui.OAAttendancePeopleShiftBulkManageActivity
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.OAApproveDetailsBean
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.biz.OAApproveCompanySubmitBiz
import com.app.zsha.oa.fragment.UploadAnnexFragment
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.util.FullyGridLayoutManager
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.shop.activity.MyShopManageSelectMemberActivity
import com.app.zsha.shop.bean.ShopUserMember
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TitleBuilder

import org.json.JSONArray
import org.json.JSONObject

/**
 * 调班申请
 */
class ApproveAttendanceActivity : BaseFragmentActivity(), View.OnClickListener {

    /**
     * Parsed from the model's flowTypeLevel; it picks the badge image and is sent as the level
     * argument of the submit request. It stays -1 when no model was passed.
     */
    private var level = -1//申请等级
    internal var oAApproveDetailsBean: OAApproveDetailsBean? = null
    private var mFragmentManager: FragmentManager? = null
    private var mPictureFragment: UploadPictureFragment? = null
    private var mAnnexFragment: UploadAnnexFragment? = null
    /**
     * Comes from "extra:type_id" and defaults to 3. Only the value 2 makes the grid's add button
     * open the shop member picker (result code 305); any other value opens the approver dialog.
     */
    private var institutiontype = 3
    private var mCheckAdapter: OAApproveAvatarNewAdapter? = null
    private var mGridCheck: RecyclerView? = null
    /**
     * The approval chain shown in the grid. Index 0 is always the originator row for the current
     * user, built without an id and skipped when ids are joined at submit. Later entries are
     * approvers in order, and the picked swap partner is inserted at index 1.
     */
    private var mCheckList: ArrayList<OAMemberListBean>? = null
    /**
     * The default is used only when the intent has no "id" extra. launch always puts "id", so an
     * activity started through launch sends launch's approve_id instead, which is "" unless given.
     */
    private var approve_id = "1"
    private var beanFlowType: FlowTypeListModel.FlowTypeListModelItem? = null
    private var mChooseApproverDialog: ChooseApproverDialog? = null
    var mLoadingDialog: RequestLoadingDialog? = null
    private var selFlowConfBiz: SelFlowConfBiz? = null
    private var createBean: CompanyCreateBean? = null
    /**
     * Filled only for flowSetType 3 when the current user sits inside the configured chain, then
     * copied back into mCheckList.
     */
    private var mCheckListSub: ArrayList<OAMemberListBean>? = null // 去掉自己及之前的审批人
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    private var popupWidth: Int = 0
    /**
     * Both popup sizes are set just before the bubble is shown and are used only to place it
     * centred above the info row.
     */
    private var popupHeight: Int = 0//变为了像素单位
    private var titleName: String? = null

    /**
     * Tells the shared date dialog which field a picked date fills: 1 for my date, any other value
     * (set as 2) for the switched date. It must be set before showApproveSelectedTimeDialog,
     * because the callback reads it when a date is picked.
     */
    private var isMyDate = 1

    // 我的签到规则
    private val mMySignList = arrayListOf<SignListBean>()
    /**
     * The chosen own shift. It stays null until picked and gates the later steps and submit.
     */
    private var mMySignListBean: SignListBean? = null

    // 调班签到规则
    private val mOtherSignList = arrayListOf<SignListBean>()
    /**
     * The chosen shift on the switched date. It gates the people picker and submit.
     */
    private var mSwitchSignListBean: SignListBean? = null

    /**
     * The swap partner returned by the people picker. It is mirrored as an approver entry in
     * mCheckList and is cleared together with that entry by removeCheckMember.
     */
    private var checkMember: OaAttendanceShiftItemBean? = null

    var isResume = true

    /**
     * Only inflates the layout; view wiring and data loading live in findView and initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_approve_attendance)
    }

    override fun findView() {
        // Every clickable form row and the submit button route to onClick. The title bar's back
        // button joins them through initTitleBar.
        setViewsOnClick(
            this,
            findViewById<TextView>(R.id.tvMyStartDateValue),
            findViewById<TextView>(R.id.tvSwitchedPeoplesValue),
            findViewById<TextView>(R.id.tvMyClassValue),
            findViewById<TextView>(R.id.tv_submit),
            findViewById<TextView>(R.id.tvSwitchedClassDateValue),
            findViewById<TextView>(R.id.tvSwitchedClassValue),
            findViewById<LinearLayout>(R.id.leave_toast_msg_layout)
        )
    }

    override fun initialize() {
        // Intent data must be read before setPageData, because setPageData uses beanFlowType and
        // institutiontype to choose how the approver chain is loaded.
        initTitleBar()
        initGetIntentData()
        // Each label starts with an asterisk that setTextSpannable paints red to mark the field as
        // required.
        findViewById<TextView>(R.id.approve_tv_name).text = setTextSpannable("*审批名称")
        findViewById<TextView>(R.id.approve_tv_level).text = setTextSpannable("*审批等级")
        findViewById<TextView>(R.id.tv_my_start_date).text = setTextSpannable("*选择我的日期")
        findViewById<TextView>(R.id.tv_my_class).text = setTextSpannable("*选择我的班次")
        findViewById<TextView>(R.id.tv_switched_class_date).text = setTextSpannable("*选择调班日期")
        findViewById<TextView>(R.id.tv_switched_class).text = setTextSpannable("*选择调班班次")
        findViewById<TextView>(R.id.tv_switched_people).text = setTextSpannable("*选择交换人员")
        findViewById<TextView>(R.id.tv_approve_reason).text = setTextSpannable("*审批理由")
        setPageData()
        // One dialog instance serves both date fields; isMyDate decides which field receives the
        // result.
        if (mTimeDialog == null) {
            mTimeDialog = ApproveSelectedTimeDayDialog(this, R.style.dialog_style, 3)
        }
    }

    private fun initGetIntentData() {
        if (intent.hasExtra("id")) {
            approve_id = intent.getStringExtra("id")
        }
        if (intent.hasExtra("extra:againsubmit")) {
            oAApproveDetailsBean = intent.getParcelableExtra<OAApproveDetailsBean>("extra:againsubmit")
        }
        // Read without a presence check, so it may be null. In that case the level badge, the flow
        // name and the flow-specific approver loading are all skipped.
        beanFlowType = intent.getParcelableExtra<FlowTypeListModel.FlowTypeListModelItem>("model")
        institutiontype = intent.getIntExtra("extra:type_id", 3)
        if (beanFlowType != null) {
            // flowTypeLevel holds a number as text; for example "2" gives level 2 and the grade_a
            // badge.
            level = Integer.parseInt(beanFlowType!!.flowTypeLevel!!)
            setLevelImg(level)
            var approveName = findViewById<TextView>(R.id.approve_type_tv)
            approveName.text = beanFlowType?.flowSetTypeText
            titleName = beanFlowType?.name
        }
        if (intent.hasExtra("notify_out")) {
            notify_out = intent.getBooleanExtra("notify_out", false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isResume) {
            isResume = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // R.id.left_tv is the title bar's back button, wired in initTitleBar.
            R.id.left_tv -> finish()
            // 选择我的开始日期
            R.id.tvMyStartDateValue -> {
                isMyDate = 1
                showApproveSelectedTimeDialog()
            }
            // 我的班次
            R.id.tvMyClassValue -> showMySignList()
            // 调班日期
            R.id.tvSwitchedClassDateValue -> {
                // The switched date depends on my date. If my date is still empty, the mode is set
                // back to 1, so the dialog that still opens fills my date instead.
                isMyDate = 2
                val value = findViewById<TextView>(R.id.tvMyStartDateValue).text.toString()
                if (value.isNullOrBlank()) {
                    toast(this, "请先选择我的调班日期! ")
                    isMyDate = 1
                }
                showApproveSelectedTimeDialog()
            }
            // 调班班次
            R.id.tvSwitchedClassValue -> showOtherSignList()
            // 调班人员
            R.id.tvSwitchedPeoplesValue -> showSwitchPage()
            // 提交
            R.id.tv_submit -> submit()
            // 点击气泡
            R.id.leave_toast_msg_layout -> {
                if (null == popupWindow) {
                    // The bubble is built on the first tap only. Its text is chosen from
                    // flowSetType at that moment and never rebuilt, and cratePop also returns
                    // early once a popup exists.
                    val msg = when (beanFlowType!!.flowSetType) {
                        1 -> {//自由审批
                            "由发起人自定义选择审批人流程"
                        }
                        2 -> {//部门负责人审批
                            "审批默认发给部门负责人,若无则默认 上级部门负责人，再无则默认创始人"
                        }
                        3 -> {//创始人、超管设定的流程
                            "由创始人、超管设置好该流程，审批流程默认按此流程走"
                        }
                        else -> ""
                    }
                    cratePop(msg)
                }

                // Tapping the row toggles the bubble: a second tap dismisses it.
                if (popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                } else {
                    val loc = IntArray(2)
                    findViewById<LinearLayout>(R.id.leave_toast_msg_layout).getLocationOnScreen(loc)
                    // Sizes are converted from dp to pixels. At density 2 they become 176 by 340;
                    // with the row at (500, 900) and 60 px wide, the popup goes to x = 500 + 30 -
                    // 170 = 360 and y = 900 - 176 = 724, so it sits centred just above the row.
                    popupHeight = SizeUtils.dp2px(this, 88f)
                    popupWidth = SizeUtils.dp2px(this, 170f)
                    popupWindow!!.showAtLocation(
                        findViewById<LinearLayout>(R.id.leave_toast_msg_layout),
                        Gravity.NO_GRAVITY,
                        loc[0] + findViewById<LinearLayout>(R.id.leave_toast_msg_layout).width / 2 - popupWidth / 2,
                        loc[1] - popupHeight
                    )
                }
            }
        }
    }

    private fun setTextSpannable(str: String): SpannableStringBuilder {
        // Paints only the first character red. For "*审批名称" that is just the asterisk; the rest
        // keeps the TextView's own colour.
        val holder = SpannableStringBuilder(str)
        val gsp = ForegroundColorSpan(Color.parseColor("#ff0000"))
        holder.setSpan(gsp, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return holder
    }

    companion object {
        /**
         * The people picker returns its result under this code; submit and showSwitchPage both
         * launch it with this value.
         */
        const val CHECK_PEOPLE_REQUEST_CODE = 200

        fun launch(
            ctx: Context, notify_out: Boolean = false, type_id: Int = 3,
            approve_id: String = "",
            oAApproveDetailsBean: OAApproveDetailsBean? = null,
            beanFlowType: FlowTypeListModel.FlowTypeListModelItem? = null
        ) {
            // Every extra is always put, even when null or empty. initGetIntentData therefore
            // finds "id" and overwrites the default approve_id with the value passed here.
            val intent = Intent(ctx, ApproveAttendanceActivity::class.java)
            intent.putExtra("id", approve_id)
            intent.putExtra("extra:againsubmit", oAApproveDetailsBean as Parcelable?)
            intent.putExtra("model", beanFlowType as Parcelable?)
            intent.putExtra("extra:type_id", type_id)
            intent.putExtra("notify_out", notify_out)
            ctx.startActivity(intent)
        }

    }

    /**
     * Read from the intent in initGetIntentData; the code here only stores it.
     */
    private var notify_out = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker leaves the form and the approver chain unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 选择交换人员
            CHECK_PEOPLE_REQUEST_CODE -> {
                // The swap partner becomes the first approver after the originator.
                checkMember = data?.getParcelableExtra("data")
                val tvSwitchedPeopleValue = findViewById<TextView>(R.id.tvSwitchedPeoplesValue)
                tvSwitchedPeopleValue.text = checkMember?.memberName
                val bean = OAMemberListBean()
                bean.avatar = checkMember?.memberAvatar
                bean.id = checkMember?.member_id.toString()
                bean.name = checkMember?.memberName
                // Any existing entry with the same id is removed first, so the partner appears
                // once. For example, [me, A, B] with B picked becomes [me, B, A]. The insert at
                // index 1 relies on the originator row always being present.
                val id = mCheckList?.find { it.id == bean.id }
                if (id != null) {
                    mCheckList?.remove(id)
                }
                mCheckList!!.add(1, bean)//添加
                mCheckAdapter!!.setData(mCheckList)
            }

            //来至于  选择部门、职务返回值
            288 -> try {
                // Results from the add-person, department and job pickers started in
                // handleApprover all arrive under 288. The returned person is appended to the end
                // of the chain without a duplicate check, and any parse error is only logged.
                val bean = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                val bean1 = OAMemberListBean()
                bean1.avatar = bean?.avatar
                bean1.charger_name = bean?.charger_name
                bean1.department_id = bean?.department_id
                bean1.department_name = bean?.department_name
                bean1.id = bean?.id.toString()
                bean1.levels = bean?.levels
                bean1.friend = bean?.friend
                bean1.name = bean?.name
                bean1.phone = bean?.phone
                bean1.sup_name = bean?.sup_name
                mCheckList!!.add(bean1)
                mCheckAdapter!!.setData(mCheckList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 来至于 选择店铺成员：勾选的人替换发起人之后的审批人
            305 -> data?.getParcelableArrayListExtra<NewRosterPeopleSortModel>("extra:list")?.let { list ->
                mCheckList!!.subList(1, mCheckList!!.size).clear()
                // The shop member picker returns the full selection. Everything after the
                // originator is cleared by subList(1, size).clear() and replaced, so [me, A, B]
                // with picks [C] becomes [me, C]. A swap partner entry is dropped too unless it
                // was picked again.
                for (bean in list) {
                    val bean1 = OAMemberListBean()
                    bean1.avatar = bean.avatar
                    bean1.id = bean.id.toString()
                    bean1.name = bean.name
                    mCheckList!!.add(bean1)
                }
                mCheckAdapter!!.setData(mCheckList)
            }
            5000 -> if (data != null) {
                val bean = data.getParcelableExtra<NewRosterPeopleSortModel>("bean")
            }
        }
    }

    /**
     * 提交
     */
    fun submit() {
        // The checks run in this order: an approver chain exists, a founder sending to themself,
        // at least one approver id, then the form fields in their dependency order. Any exception
        // thrown while building or sending is caught below and reported as a failed submission.
        try {
            if (mCheckList == null || mCheckList!!.size == 0) {
                ToastUtil.show(this, "请选择审批人")
                return
            }

            // The last entry is the final approver in the chain.
            val member = mCheckList!!.last()
            val userId = DaoSharedPreferences.getInstance().userId
            if (beanFlowType!!.flowSetType == 2 || //部门负责人审批
                beanFlowType!!.flowSetType == 3//创始人、超管设定的流程
            ) {
                // For the department-leader and configured flows, a chain ending at the current
                // user is rejected only when the stored "originator" flag is true. Any other user
                // whose chain ends at themself still submits.
                if (member.id == userId) {
                    val originator = SPUtils.get(mContext, "originator", false) as Boolean
                    if (originator) {
                        ToastUtil.show(this, "您是创始人，不需要提交审批。")
                        return
                    }
                }
            }

            // Joins every id after index 0 with commas. [me, A(11), B(22)] gives "11,22"; a chain
            // holding only the originator gives "", which the next check rejects.
            var idsAll: String? = StringBuilder().let {
                for (i in mCheckList!!.indices) {
                    if (i != 0) {
                        if (i == mCheckList!!.size - 1) {
                            it.append(mCheckList!![i].id)
                        } else {
                            it.append(mCheckList!![i].id).append(",")
                        }
                    }
                }
                it.toString()
            }

            if (TextUtils.isEmpty(idsAll)) {
                ToastUtil.show(this, "请选择审批人")
                return
            }

            var wipapproveId = ""
            // When resubmitting an earlier request, its recycle_approve_id is passed along; a
            // fresh request sends "".
            if (oAApproveDetailsBean != null) {
                if (!TextUtils.isEmpty(oAApproveDetailsBean!!.recycle_approve_id!!)) {
                    wipapproveId = oAApproveDetailsBean!!.recycle_approve_id!!
                }
            }

            // 选择我的日期
            val tvMyStartDateValue = findViewById<TextView>(R.id.tvMyStartDateValue).text.toString().trim()
            // 调班日期
            val tvSwitchedClassDateValue = findViewById<TextView>(R.id.tvSwitchedClassDateValue).text.toString().trim()

            // Each missing field shows a toast and reopens the step that fills it, so the user is
            // led back through the form in order.
            if (tvMyStartDateValue.isNullOrBlank()) {
                toast(this, "请先选择我的调班日期! ")
                isMyDate = 1
                showApproveSelectedTimeDialog()
                return
            }

            if (mMySignListBean == null ) {
                toast(this, "请先选择我的调班班次! ")
                showMySignList()
                return
            }

            if (tvSwitchedClassDateValue.isNullOrBlank()) {
                toast(this, "请先选择调班日期! ")
                isMyDate = 2
                showApproveSelectedTimeDialog()
                return
            }
            if (mSwitchSignListBean == null) {
                toast(this, "请先选择调班班次! ")
                showOtherSignList()
                return
            }
            // Launches the people picker with request code 200, the same value as
            // CHECK_PEOPLE_REQUEST_CODE, so its result lands in that onActivityResult branch.
            if (checkMember == null) {
                toast(this, "请先选择交换人员! ")
                OAAttendancePeopleShiftBulkManageActivity.launch(
                    this,
                    bean = mSwitchSignListBean,
                    typePage = 1,
                    requestCode = 200
                )
                return
            }
            val tvReason = findViewById<EditText>(R.id.etContent).text.toString().trim()
            if (tvReason.isNullOrBlank()) {
                toast(this, "请先输入审批理由! ")
                return
            }
            // The payload is a JSON array of objects, each holding one numeric field key. Shift
            // and person fields carry nested objects; text and date fields carry plain strings.
            val sendData = JSONArray()

            // 审批类型
            var title = JSONObject()
            title.put("693", "调班申请")
            sendData.put(title)

            // 我的调班日期
            title = JSONObject()
            title.put("702", tvMyStartDateValue)
            sendData.put(title)

            // 我的班次
            var mySignObject = JSONObject()
            val objects = JSONObject()

            // The value text uses "-" between the times, while the on-screen labels use "~". The
            // id is sent as text, via toString.
            objects.put("value", "${mMySignListBean?.name} (${mMySignListBean?.stime}-${mMySignListBean?.etime})")
            objects.put("stime", mMySignListBean?.stime)
            objects.put("etime", mMySignListBean?.etime)
            objects.put("id", mMySignListBean?.id.toString())
            objects.put("title", "我的班次")
            mySignObject.put("704", objects)
            sendData.put(mySignObject)

            // 调班日期
            mySignObject = JSONObject()
            mySignObject.put("703", tvSwitchedClassDateValue)
            sendData.put(mySignObject)

            // 调班班次
            mySignObject = JSONObject()
            val objectsClass = JSONObject()

            // Same shape as the own-shift object, taken from the shift chosen on the switched
            // date.
            objectsClass.put(
                "value",
                "${mSwitchSignListBean?.name} (${mSwitchSignListBean?.stime}-${mSwitchSignListBean?.etime})"
            )
            objectsClass.put("stime", mSwitchSignListBean?.stime)
            objectsClass.put("etime", mSwitchSignListBean?.etime)
            objectsClass.put("id", mSwitchSignListBean?.id.toString())
            objectsClass.put("title", "调班班次")
            mySignObject.put("705", objectsClass)
            sendData.put(mySignObject)

            // 调班人员
            mySignObject = JSONObject()
            val peopleObjects = JSONObject()
            // The partner's name and id are both sent as text through toString.
            peopleObjects.put("name", checkMember?.memberName.toString())
            peopleObjects.put("id", checkMember?.member_id.toString())
            mySignObject.put("706", peopleObjects)
            sendData.put(mySignObject)

            // 审批内容
            title = JSONObject()
            title.put("694", tvReason)
            sendData.put(title)

            // 图片
            val mPictureJson = mPictureFragment?.list
            // Pictures are added only when the fragment has some, and each entry is put into the
            // array as it is.
            if (!mPictureJson.isNullOrEmpty()) {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                for (bean in mPictureJson!!) {
                    jsonArray.put(bean)
                }
                jsonObject.put("695", jsonArray)
                sendData.put(jsonObject)
            }
            // 附件
            val mFileJson = mAnnexFragment?.list
            // Each attachment becomes an object with name, url and size; the field is left out
            // entirely when there are none.
            if (!mFileJson.isNullOrEmpty()) {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                for (bean in mFileJson!!) {
                    val object1 = JSONObject()
                    object1.put("name", bean.name)
                    object1.put("url", bean.url)
                    object1.put("size", bean.size)
                    jsonArray.put(object1)
                }
                jsonObject.put("696", jsonArray)
                sendData.put(jsonObject)
            }
            //提交数据
            mLoadingDialog?.show()
            val oaApproveCompanySubmitBiz =
                OAApproveCompanySubmitBiz(object : OAApproveCompanySubmitBiz.OnCallbackListener {
                    // On success the user is told the approval went straight through. An
                    // UPDATE_APPROVE event is posted so listeners can refresh, and the screen
                    // closes.
                    override fun onSuccess() {
                        ToastUtil.show(this@ApproveAttendanceActivity, "审批已直接通过")
                        EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                        finish()
                    }

                    // A failure shows the server message and leaves the form filled, so it can be
                    // sent again.
                    override fun onFailure(msg: String, code: Int) {
                        ToastUtil.show(this@ApproveAttendanceActivity, msg)
                    }
                })
            // The arguments are the recycled id, approve_id, the field array, the joined approver
            // ids, the level, an empty string, the model's typeId parsed to Int, and its
            // flowSetType.
            oaApproveCompanySubmitBiz.request(
                wipapproveId,
                approve_id,
                sendData,
                idsAll,
                level,
                "",
                beanFlowType!!.typeId!!.toInt(),
                beanFlowType!!.flowSetType!!
            )
        } catch (e: Exception) {
            // Clears the loading dialog and shows a generic failure toast.
            e.printStackTrace()
            mLoadingDialog?.dismiss()
            ToastUtil.show(this, "提交失败")
        }

    }

    /**
     * The dialog is created once. Its adapter and callback are set again on every open; the
     * callback routes choices to handleApprover.
     */
    private fun showChooseApproverDialog() {
        if (null == mChooseApproverDialog) {
            mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
        }

        mChooseApproverDialog?.let {
            it.setDataAdapter()
            it.setCallbackListener(ApproveAttendanceChooseApproverCallback(it, this))
            it.show()
        }
    }

    /**
     * Each choice from the approver dialog gets the ids already in the chain, so the picker can
     * mark them.
     */
    fun handleApprover(position: Int, chooseApproverDialog: ChooseApproverDialog) {
        // Comma-joins the non-empty ids of the chain. The originator row, built without an id, is
        // skipped: [me, A(11), B(22)] gives "11,22".
        val addIds = StringBuffer()
        for (bean in mCheckList!!) {
            if (TextUtils.isEmpty(bean.id)) {
                continue
            }
            if (addIds.length == 0) {
                addIds.append(bean.id)
            } else {
                addIds.append("," + bean.id)
            }
        }
        when (position) {
            0 -> //仅打开添加人员
                CheckApproveActivity.launch(this, ids = addIds.toString(), type = 1, requestCode = 288)
            1 -> //获得上一级主管
                GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    // Adds the current user's superior to the chain unless that person is already
                    // in it or is the current user.
                    override fun onSuccess(response: String) {
                        val item = OAMemberListBean()
                        val data = JSONObject(response).getJSONObject("data")
                        if (!data.isNull("member_id")) {
                            item.id = data.getString("member_id")
                        }
                        if (!data.isNull("name")) {
                            item.name = data.getString("name")
                        }
                        if (!data.isNull("avatar")) {
                            item.avatar = data.getString("avatar")
                        }
                        val memberId = data.getString("member_id")
                        // isChecker matches by id, so a superior already in the chain is only
                        // reported, not added twice.
                        if (isChecker(memberId)) {
                            com.app.zsha.utils.ToastUtil.showTosat(this@ApproveAttendanceActivity, "审批人已存在审批流程里")
                        } else {
                            val userId1 = DaoSharedPreferences.getInstance().userId
                            // A superior who is the current user is refused. setChecker(1) still
                            // runs before returning, as it does in the duplicate and added cases;
                            // it is not called on failure.
                            if (data.optString("member_id") == userId1) {
                                com.app.zsha.utils.ToastUtil.showTosat(
                                    this@ApproveAttendanceActivity,
                                    getString(R.string.myselftoapprove)
                                )
                                chooseApproverDialog.setChecker(1)
                                return
                            }
                            mCheckList!!.add(item)
                            mCheckAdapter!!.setData(mCheckList)
                        }
                        chooseApproverDialog.setChecker(1)
                    }

                    override fun onFailure(msg: String, responseCode: Int) {
                        com.app.zsha.utils.ToastUtil.showTosat(this@ApproveAttendanceActivity, msg)
                    }
                }).request()
            2 -> //选择部门
            {
                // The department picker returns through request code 288, like options 0 and 3.
                val bd = Bundle()
                bd.putInt("extra:index", 1)
                bd.putString("ids", addIds.toString())
                bd.putInt("type", 1)
                startActivityForResult(
                    SelDepartmentActivity::class.java,
                    bd,
                    288
                )
            }
            3 -> {
                //选择职务
                val intentPro = Intent(this, JobListActivity::class.java)
                intentPro.putExtra("extra:ids", addIds.toString())
                intentPro.putExtra("type", 1)
                startActivityForResult(intentPro, 288)
            }
        }
    }

    /**
     * Levels 1 to 5 map to grade_s, grade_a, grade_b, grade_c and grade_d in that order; any other
     * value hides the badge.
     */
    private fun setLevelImg(level: Int) {
        var levelImg = findViewById<ImageView>(R.id.ivLevel)
        when (level) {
            1 -> {
                levelImg.visibility = View.VISIBLE
                levelImg.setImageResource(R.drawable.grade_s)
            }
            2 -> {
                levelImg.visibility = View.VISIBLE
                levelImg.setImageResource(R.drawable.grade_a)
            }
            3 -> {
                levelImg.visibility = View.VISIBLE
                levelImg.setImageResource(R.drawable.grade_b)
            }
            4 -> {
                levelImg.visibility = View.VISIBLE
                levelImg.setImageResource(R.drawable.grade_c)
            }
            5 -> {
                levelImg.visibility = View.VISIBLE
                levelImg.setImageResource(R.drawable.grade_d)
            }
            else -> levelImg.visibility = View.GONE
        }
    }


    fun getPersonal() {}

    /**
     * Returns true only for a non-empty id that equals some chain entry's id. An empty id or an
     * empty chain gives false.
     */
    fun isChecker(id: String): Boolean {
        if (mCheckList != null && mCheckList!!.size > 0) {
            for (i in mCheckList!!.indices) {
                if (!TextUtils.isEmpty(id) && id == mCheckList!![i].id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 创建pop
     */
    private fun cratePop(msg: String) {
        // Builds the popup once. Later calls with a different message do nothing, because
        // popupWindow is already set.
        if (null == popupWindow) {
            popView = View.inflate(this, R.layout.pop_msg, null)
            val msgView = popView?.findViewById(R.id.msg_tv) as TextView
            msgView.text = msg
            popupWindow = DialogUtil.createPopupWhindow(this, popView, -2, -2)
            popupWindow?.setOnDismissListener(popListener)
        }
    }

    var popListener: PopupWindow.OnDismissListener = PopupWindow.OnDismissListener { }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //点击拍照
        if (requestCode == 328) {
            // For request code 328, a photo is taken only if the first result is a grant. An empty
            // result counts as refused and shows the no-camera-permission toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()
            } else {
                com.app.zsha.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
            }
        }
    }

    private fun initTitleBar() {
        // Passing this as the left listener sends the back button to onClick's R.id.left_tv
        // branch.
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText("调班申请")
            .build()
    }

    /**
     *  加载页面数据
     */
    private fun setPageData() {
        // The fragments are added in separate commits. submit later reads their lists to fill the
        // picture and file fields.
        mFragmentManager = supportFragmentManager

        mPictureFragment = UploadPictureFragment.newInstance()
        mFragmentManager!!.beginTransaction().add(R.id.announcement_add_picture, mPictureFragment!!)
            .commit()
        mPictureFragment!!.setmIsToCrop(false)

        mAnnexFragment = UploadAnnexFragment.newInstance()
        mFragmentManager!!.beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment!!)
            .commit()

        mGridCheck = findViewById<RecyclerView>(R.id.approve_check_grid)
        // The chain starts with only the originator row, labelled "我". The flow-type branches
        // below may replace it asynchronously.
        mCheckList = ArrayList()
        val myself = DaoSharedPreferences.getInstance()
        val userInfo = myself.userInfo
        val object1 = OAMemberListBean()
        object1.name = "我"
        if (null != userInfo) {
            object1.avatar = userInfo.avatar.toString()
        }
        mCheckList!!.add(object1)
        // Four avatars per row, with vertical scrolling turned off on the grid itself.
        val gridLayoutManager = object : FullyGridLayoutManager(this@ApproveAttendanceActivity, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mGridCheck?.layoutManager = gridLayoutManager
        mCheckAdapter = OAApproveAvatarNewAdapter(object : OAApproveAvatarNewAdapter.OnAddDataListener {
            override fun onAddData() {
                // For type 2, the whole current chain, originator included, is passed to the shop
                // member picker. Its answer replaces every approver after index 0 in the 305
                // branch.
                if (institutiontype == 2) {
                    val peopleList = arrayListOf<ShopUserMember>()
                    for (index in 0 until mCheckList!!.size) {
                        val people = ShopUserMember()
                        people.member_id = mCheckList!![index].id
                        people.avatar = mCheckList!![index].avatar
                        people.name = mCheckList!![index].name
                        peopleList.add(people)
                    }
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("extra:list", peopleList)
                    bundle.putBoolean("extra:is_check", true)
                    bundle.putBoolean("extra:is_self", false)
                    bundle.putBoolean("isAdd", true)
                    startActivityForResult(
                        MyShopManageSelectMemberActivity::class.java,
                        bundle,
                        305
                    )
                } else {
                    showChooseApproverDialog()
                }
            }

            override fun onRemoveData(positon: Int) {
                // The swap partner's entry cannot be removed from the grid; it goes away only when
                // a different partner or an earlier step is chosen.
                if (mCheckList?.get(positon)?.id == checkMember?.member_id.toString()) {
                    toast(this@ApproveAttendanceActivity, "无法删除交互人员! ")
                    return
                }
                mCheckList!!.removeAt(positon)
                mCheckAdapter!!.setData(mCheckList)
                // The leader may be the one removed; picking them again finds them if they are not.
                mChooseApproverDialog?.setRemoveCheck(1)
            }
        }, this)
        mGridCheck?.adapter = mCheckAdapter
        mCheckAdapter?.setData(mCheckList)
        // Flow types 2 and 3 lock the grid and load a fixed chain. Any other type, or a missing
        // model, keeps the editable chain holding just the originator.
        if (beanFlowType != null) {
            if (beanFlowType!!.flowSetType != null && beanFlowType!!.flowSetType == 2) {
                mCheckAdapter!!.setNotEdit(true)
                GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String) {
                        // The chain is rebuilt as exactly two entries: the originator row labelled
                        // "我发起" and the current leader.
                        mCheckList!!.clear()
                        val myself = DaoSharedPreferences.getInstance()
                        val userInfo = myself.userInfo
                        val object1 = OAMemberListBean()
                        object1.name = "我发起"
                        if (null != userInfo) {
                            object1.avatar = userInfo.avatar.toString()
                        }
                        val userId = DaoSharedPreferences.getInstance().userId
                        val item = OAMemberListBean()
                        var data = JSONObject(response).getJSONObject("data")
                        // When the leader returned is the current user, the "company_creat" object
                        // is used instead, so nobody approves their own request.
                        if (userId == data.getString("member_id")) {
                            data = JSONObject(response).optJSONObject("company_creat")
                        }
                        if (!data.isNull("member_id")) {
                            item.id = data.getString("member_id")
                        }
                        if (!data.isNull("name")) {
                            item.name = data.getString("name")
                        }
                        if (!data.isNull("avatar")) {
                            item.avatar = data.getString("avatar")
                        }
                        mCheckList?.add(object1)
                        mCheckList?.add(item)
                        mCheckAdapter?.setData(mCheckList)
                    }

                    override fun onFailure(msg: String, responseCode: Int) {
                        toast(this@ApproveAttendanceActivity, msg)
                    }
                }).request()
            } else if (beanFlowType!!.flowSetType != null && beanFlowType!!.flowSetType == 3) {
                mCheckAdapter!!.setNotEdit(true)
                selFlowConfBiz =
                    SelFlowConfBiz(object : SelFlowConfBiz.CallBackListener {
                        override fun onSuccess(response: ResponseComAndApprove?) {
                            if (response != null) {
                                try {
                                    mCheckList!!.clear()
                                    val myself = DaoSharedPreferences.getInstance()
                                    val userInfo = myself.userInfo
                                    val object1 = OAMemberListBean()
                                    object1.name = "我发起"
                                    if (null != userInfo) {
                                        object1.avatar = userInfo.avatar.toString()
                                    }
                                    // The configured approvers follow the originator row, and the
                                    // creator is kept in createBean for the case where the chain
                                    // ends at the current user.
                                    val oaList = response.oaList
                                    oaList!!.add(0, object1)
                                    mCheckList!!.addAll(oaList)
                                    createBean = response.cratePeo


                                    if (beanFlowType?.flowSetType != null && beanFlowType?.flowSetType == 3) {
                                        val last = mCheckList?.last()
                                        val userId = DaoSharedPreferences.getInstance().userId
                                        // If the current user sits inside the chain but is not its
                                        // last entry, only the approvers after them are kept. [me,
                                        // A, U, B, C] with U at index 2 becomes [me, B, C]. A user
                                        // not found in the chain leaves it unchanged.
                                        if (last?.id != userId) {
                                            var index = -1
                                            for ((i, item) in mCheckList!!.withIndex()) {
                                                if (i > 0 && item.id == userId) {
                                                    index = i
                                                    break
                                                }
                                            }
                                            if (index >= 0) {
                                                if (mCheckList!!.size >= index + 1) {
                                                    mCheckListSub = arrayListOf()
                                                    mCheckListSub!!.add(mCheckList!![0])
                                                    mCheckList!!.forEachIndexed { i, item ->
                                                        if (i > index) {
                                                            mCheckListSub!!.add(item)
                                                        }
                                                    }
                                                }
                                                mCheckList?.clear()
                                                mCheckList?.addAll(mCheckListSub!!)
                                            }
                                        } else {
                                            // 创始人发起自过滤
                                            val item = OAMemberListBean()
                                            // When the chain ends at the current user, it becomes
                                            // the originator plus the creator. The creator fields
                                            // stay unset if the response had no creator.
                                            createBean?.let {
                                                item.avatar = it.avatar
                                                item.id = it.member_id
                                                item.name = it.name
                                            }
                                            mCheckList?.clear()
                                            mCheckList?.add(object1)
                                            mCheckList?.add(item)
                                        }
                                    }

                                    mCheckAdapter!!.setData(mCheckList)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun onFailure(msg: String?, responseCode: Int) {
                            toast(this@ApproveAttendanceActivity, msg)
                        }

                    })
                // typeId is parsed from text to Int; the callback above rebuilds the chain when
                // the response arrives.
                selFlowConfBiz?.request(beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)
            }
        }
    }

    /**
     * Created in initialize and reused for every date pick.
     */
    private var mTimeDialog: ApproveSelectedTimeDayDialog? = null

    /**
     * Removes the current swap partner's approver entry, matched by id, and forgets the partner.
     * Nothing changes in the chain when no partner was picked.
     */
    private fun removeCheckMember() {
        val old = checkMember
        if (old != null) {
            mCheckList?.find { it.id == old.member_id.toString() }?.let { mCheckList?.remove(it) }
            mCheckAdapter?.setData(mCheckList)
        }
        checkMember = null
    }

    private fun showApproveSelectedTimeDialog() {
        // setData(3) is applied again and the selection callback is replaced on each open, so the
        // callback reads isMyDate as it is at selection time.
        mTimeDialog?.let {
            it.setData(3)
            it.selectDayItem = setSelectDayItem@{
                val endTime = OATimeUtils.getLongTime(it, "yyyy-MM-dd")
                // The picked date is parsed as "yyyy-MM-dd"; any value earlier than the current
                // moment is refused, and the form keeps its previous state.
                if (endTime < System.currentTimeMillis()) {
                    toast(this, "调班需要选择未来的日期! ")
                    return@setSelectDayItem
                }
                // A new date for my side invalidates everything chosen after it. That covers my
                // shift, the switched date, the switched shift, the person picked and the candidate
                // list.
                if (isMyDate == 1) {
                    findViewById<TextView>(R.id.tvMyStartDateValue).text = it
                    mOtherSignList.clear()
                    mMySignListBean = null
                    mSwitchSignListBean = null
                    findViewById<TextView>(R.id.tvMyClassValue).text = ""
                    findViewById<TextView>(R.id.tvSwitchedClassDateValue).text = ""
                    findViewById<TextView>(R.id.tvSwitchedClassValue).text = ""
                    findViewById<TextView>(R.id.tvSwitchedPeoplesValue).text = ""
                    removeCheckMember()
                    getMySignList(it)
                } else {
                    // A new switched date keeps my date and shift, but clears the switched shift
                    // and the partner, then reloads the candidate shifts for that date.
                    mSwitchSignListBean = null
                    findViewById<TextView>(R.id.tvSwitchedClassDateValue).text = it
                    findViewById<TextView>(R.id.tvSwitchedClassValue).text = ""
                    findViewById<TextView>(R.id.tvSwitchedPeoplesValue).text = ""
                    removeCheckMember()
                    getOtherSignList(it)
                }

            }
            it.show()
        }
    }

    /**
     * 获取我的签到规则
     */
    private fun getMySignList(time: String) {
        // Both lists are cleared, because candidate shifts were computed against my previous date.
        mMySignList.clear()
        mOtherSignList.clear()
        val userId = DaoSharedPreferences.getInstance().userId
        // The dashes are stripped, so "yyyy-MM-dd" becomes "yyyyMMdd" for the lookup. On failure
        // my date is cleared so it has to be picked again.
        DbResponse4OaAttendance.getDaySignList(time.replace("-", ""), mLoadingDialog, {
            toast(this, "获取排班信息失败, 请重新选择排班日期!")
            findViewById<TextView>(R.id.tvMyStartDateValue).text = ""
        }, {
            // 获取个人所在排班
            val signList = it?.sign_list?.filter { sign ->
                sign.departmentList.any { dept ->
                    dept.member_list?.any { member ->
                        member.member_id == userId
                    } ?: false
                }
            }

            // Keeps only shifts where some department's member list contains the current user; a
            // null member list counts as not containing them. With no such shift, my date is
            // cleared; otherwise the shift picker opens at once.
            if (signList.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvMyStartDateValue).text = ""
                toast(this, "今日无排班, 不需要申请调班! ")
                return@getDaySignList
            } else {
                mMySignList.addAll(signList)
                showMySignList()
            }
        })
    }

    /**
     * 选择我的班次
     */
    private fun showMySignList() {
        val startTime = findViewById<TextView>(R.id.tvMyStartDateValue).text.toString().trim()
        // My date must exist before a shift can be picked; otherwise the date dialog opens in mode
        // 1.
        if (startTime.isNullOrBlank()) {
            toast(this, "请先选择我的调班日期! ")
            isMyDate = 1
            showApproveSelectedTimeDialog()
            return
        }

        // Each option is labelled with its name, or "-" when there is none, followed by its start
        // and end times.
        showClassCheckedBottom("选择我的班次", mMySignList, {
            "${it.name ?: "-"} (${it.stime}~${it.etime})"
        }) { _, item ->
            mMySignListBean = item
            val tvMyClassValue = findViewById<TextView>(R.id.tvMyClassValue)
            tvMyClassValue.text = "${item.name ?: "-"} (${item.stime}~${item.etime})"
            // 清空其它
            findViewById<TextView>(R.id.tvSwitchedClassDateValue).text = ""
            findViewById<TextView>(R.id.tvSwitchedClassValue).text = ""
            findViewById<TextView>(R.id.tvSwitchedPeoplesValue).text = ""
            removeCheckMember()
        }

    }

    /**
     * 选择调班班次
     */
    private fun showOtherSignList() {
        // 我的开始时间
        val startTime = findViewById<TextView>(R.id.tvMyStartDateValue).text.toString().trim()
        // 调班时间
        val tvSwitchedClassDate = findViewById<TextView>(R.id.tvSwitchedClassDateValue).text.toString().trim()
        // Each missing earlier step reopens the picker that fills it, in dependency order: my
        // date, my shift, then the switched date.
        if (startTime.isNullOrBlank()) {
            toast(this, "请先选择我的调班日期! ")
            isMyDate = 1
            showApproveSelectedTimeDialog()
            return
        }
        if (mMySignListBean == null ) {
            toast(this, "请先选择我的调班班次! ")
            showMySignList()
            return
        }
        if (tvSwitchedClassDate.isNullOrBlank()) {
            toast(this, "请先选择调班日期! ")
            isMyDate = 2
            showApproveSelectedTimeDialog()
            return
        }

        // The options are the non-clashing candidates computed in getOtherSignList. Picking one
        // clears only the partner, since the partner is chosen per shift.
        showClassCheckedBottom("选择调班班次", mOtherSignList, {
            "${it.name ?: "-"} (${it.stime}~${it.etime})"
        }) { _, item ->
            // 保存选择的调班班次
            mSwitchSignListBean = item
            val tvSwitchedClassValue = findViewById<TextView>(R.id.tvSwitchedClassValue)
            tvSwitchedClassValue.text = "${item.name ?: "-"} (${item.stime}~${item.etime})"
            // 清空
            findViewById<TextView>(R.id.tvSwitchedPeoplesValue).text = ""
            removeCheckMember()
        }

    }

    /**
     * 选择交换人员
     */
    private fun showSwitchPage() {

        // 我的开始时间
        val startTime = findViewById<TextView>(R.id.tvMyStartDateValue).text.toString().trim()
        // 调班时间
        val tvSwitchedClassDate = findViewById<TextView>(R.id.tvSwitchedClassDateValue).text.toString().trim()
        // All four earlier steps must be done, checked in order, before the people picker opens
        // for the chosen switched shift.
        if (startTime.isNullOrBlank()) {
            toast(this, "请先选择我的调班日期! ")
            isMyDate = 1
            showApproveSelectedTimeDialog()
            return
        }
        if (mMySignListBean == null) {
            toast(this, "请先选择我的调班班次! ")
            showMySignList()
            return
        }
        if (tvSwitchedClassDate.isNullOrBlank()) {
            toast(this, "请先选择调班日期! ")
            isMyDate = 2
            showApproveSelectedTimeDialog()
            return
        }
        if (mSwitchSignListBean == null) {
            toast(this, "请先选择调班班次! ")
            showOtherSignList()
            return
        }
        // The people picker is given the chosen switched shift, and its answer returns through
        // CHECK_PEOPLE_REQUEST_CODE.
        OAAttendancePeopleShiftBulkManageActivity.launch(
            this,
            bean = mSwitchSignListBean,
            typePage = 1,
            requestCode = CHECK_PEOPLE_REQUEST_CODE
        )
    }

    /**
     * 调班班次
     */
    private fun getOtherSignList(time: String) {
        // Uses the same "yyyyMMdd" lookup as getMySignList. On failure the switched date is
        // cleared.
        mOtherSignList.clear()
        val userId = DaoSharedPreferences.getInstance().userId
        DbResponse4OaAttendance.getDaySignList(time.replace("-", ""), mLoadingDialog, {
            toast(this, "获取排班信息失败, 请重新选择排班日期!")
            findViewById<TextView>(R.id.tvSwitchedClassDateValue).text = ""
        }, {
            // 获取个人所在外所有排班
            val notSignList = it?.sign_list?.filter { sign ->
                !sign.departmentList.any { dept ->
                    dept.member_list?.any { member ->
                        member.member_id == userId
                    } ?: false
                }
            }

            // 获取个人所有排班
            val signList = it?.sign_list?.filter { sign ->
                sign.departmentList.any { dept ->
                    dept.member_list?.any { member ->
                        member.member_id == userId
                    } ?: false
                }
            }
            // With no candidate shift at all, the switched date is cleared and the user is told
            // nothing can be swapped.
            if (notSignList.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvSwitchedClassDateValue).text = ""
                toast(this, "今日没有可以申请调换的班次! ")
                return@getDaySignList
            } else {
                // 筛选掉与自己排班时间有冲突的选项, 即使部门不同也有冲突
                val noClashList = arrayListOf<SignListBean>()
                // Keeps only the candidate shifts that overlap none of my shifts on the switched
                // date.
                for (item in notSignList) {
                    // 调班前班次
                    val startTime = OATimeUtils.getLongTime(item.stime)
                    val endTime = OATimeUtils.getLongTime(item.etime)
                    // 不包含我的班次时间内
                    val overDateMember = signList?.find { sign ->
                        val signStartTime = OATimeUtils.getLongTime(sign.stime)
                        // Two ranges clash when each one starts no later than the other ends, and
                        // touching ends count as a clash. For a candidate 09:00-18:00, my
                        // 17:00-22:00 clashes, and so does 18:00-22:00, since 18:00 <= 18:00.
                        val signEndTime = OATimeUtils.getLongTime(sign.etime)
                        (signStartTime <= endTime && signEndTime >= startTime)
                    }
                    if (overDateMember == null) {
                        noClashList.add(item)
                    }
                }
                mOtherSignList.clear()
                // Every candidate can be removed by the clash check; the same empty-result path
                // then clears the switched date.
                if (noClashList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvSwitchedClassDateValue).text = ""
                    toast(this, "今日没有可以申请调换的班次! ")
                    return@getDaySignList
                }
                // The surviving candidates fill the list and the shift picker opens immediately.
                mOtherSignList.addAll(noClashList)
                showOtherSignList()
            }

        })
    }

}
