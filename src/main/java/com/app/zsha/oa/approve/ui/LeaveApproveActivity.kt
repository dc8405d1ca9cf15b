/*
 * Builds and submits a leave, business-trip, outing or general approval request. `initialize`
 * reads the launch extras and picks a form layout from `approve_id` and `notify_out`.
 * `setPageData` then adds the picture and annex fragments and seeds `mCheckList` with the
 * initiator placeholder. For system or company flows it replaces that list with approvers fetched
 * from the server. Dialog callbacks fill `askForLeaveType`, `startTime`, `endTime` and `type`, and
 * `onResume` fills the form once from a rejected request being resubmitted. `submit` validates the
 * fields in order and posts them as a JSON array of single-key objects, plus the approver ids.
 * `mCheckList` and the fragments exist only after `setPageData` has run, which on the outing path
 * happens inside a network callback.
 */
package com.app.zsha.oa.approve.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.DialogUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.checkuser.ui.CheckApproveActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.approve.adapter.OAApproveAvatarNewAdapter
import com.app.zsha.oa.approve.biz.GetCurrentLeaderBiz
import com.app.zsha.oa.approve.biz.GetFlowConfBiz
import com.app.zsha.oa.approve.biz.SelFlowConfBiz
import com.app.zsha.oa.approve.dialog.ApproveAskForLeaveTypeDialog
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDialog
import com.app.zsha.oa.approve.dialog.ChooseApproverDialog
import com.app.zsha.oa.approve.model.ApproveSettingBean
import com.app.zsha.oa.approve.model.CompanyCreateBean
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.model.ResponseComAndApprove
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
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.SizeUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_leave_approve.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One screen serves several request kinds. The branch is fixed at start from intent extras and is
 * not switched later, except that the leave-type dialog can flip `type` between hourly and daily.
 */
@SuppressLint("Override", "RtlHardcoded")
class LeaveApproveActivity : BaseFragmentActivity(), View.OnClickListener {
    /**
     * Only inflates the layout. Every synthetic view property used later (such as
     * `tvStartTimeValue` and `etDayValue`) resolves against this content view, so it has to be set
     * before `findView` or `initialize` touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_leave_approve)
    }

    /**
     * Chosen times, as "yyyy-MM-dd HH:mm" in hourly mode or "yyyy-MM-dd" in daily mode. An empty
     * value means not chosen, and `submit` refuses to send while either is empty.
     * `showApproveSelectedTimeDialog` also overwrites them from the visible text unless that text
     * is the placeholder "请选择".
     */
    private var startTime: String? = ""
    private var endTime: String? = ""

    /**
     * Created on the main thread with the no-argument constructor, so messages run on the main
     * looper. `showApproveDialog` posts `SEL_LEAVE_TYPE_CALLBACK` here rather than updating views
     * inside the dialog callback, so the update runs after the current click has finished.
     */
    val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
            //修改开始时间,结束时间
                SET_START_END_TIME_FLAG -> {
                    tvStartTimeValue.text = startTime
                    tvEndTimeValue.text = endTime
                }

            //请假类型弹窗回调
                SEL_LEAVE_TYPE_CALLBACK -> {
                    // Changing the leave type can change the unit between hours and days, so any
                    // previously picked times are cleared from both the views and, in the branches
                    // below, the fields.
                    tvStartTimeValue.text = ""
                    tvEndTimeValue.text = ""
                    // The dialog value holds the type name and the mode, separated by a comma. For
                    // example "事假,按天请假" gives array[0] "事假" and array[1] "按天请假". That selects
                    // `type` 3, the label "*时长(天)" and a days hint. "病假,按小时请假" selects `type` 1
                    // and the hours label instead.
                    val  array=askForLeaveType?.split(",")
                    when {
                        array?.get(1)=="按小时请假" -> {
                            type = 1
                            // The label is rebuilt with `setTextSpannable` so that its leading
                            // asterisk stays red after the text changes.
                            editTimeValueText.text = setTextSpannable("*时长(小时)")
                            etDayValue.hint = "请输入时长"
                            startTime = ""
                            endTime = ""
                            tvStartTimeValue.text = ""
                        }
                        array?.get(1)=="按天请假" -> {
                            editTimeValueText.text = setTextSpannable("*时长(天)")
                            etDayValue.hint = "请输入天数"
                            startTime = ""
                            endTime = ""
                            type = 3
                        }
                        array?.get(1)=="按天请假" -> {
                            editTimeValueText.text = setTextSpannable("*时长(天)")
                            etDayValue.hint = "请输入天数"
                            startTime = ""
                            endTime = ""
                            type = 3
                        }
                    }
                    // Only the name before the comma is shown and stored in `askForLeaveTypeSub`.
                    // `submit` sends that field, not the raw `askForLeaveType`.
                    tv_leave_type_btn.text=array?.get(0).toString()
                    askForLeaveTypeSub=array?.get(0)
                }
            }
        }
    }

    /**
     * The flow-explanation popup is built lazily by `cratePop` on the first tap of
     * `leave_toast_msg_layout`. After that it is only shown or dismissed.
     */
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    private var popupHeight: Int = 0
    private var popupWidth: Int = 0
    /**
     * Grade level of the flow, −1 until a model or the outing config sets it. Values 1 to 5 map to
     * grade images in `setLevelImg`. `submit` passes the level to the server, and on the general
     * path it rejects level 6.
     */
    private var level = -1

    /**
     * `mCheckList` is the approver chain shown in the avatar grid. Index 0 is always the initiator
     * placeholder ("我" or "我发起"), which `submit` skips when joining ids. `mCheckListSub` is only
     * scratch space for rebuilding the company-flow chain.
     */
    private var mCheckAdapter: OAApproveAvatarNewAdapter? = null
    private var mCheckList: ArrayList<OAMemberListBean>? = null
    private var mCheckListSub: ArrayList<OAMemberListBean>? = null

    /**
     * The fragments are created and attached in `setPageData`. `submit` dereferences both with
     * `!!`, so submission is only reachable after that has run.
     */
    private var mPictureFragment: UploadPictureFragment? = null
    private var mAnnexFragment: UploadAnnexFragment? = null
    private var mDialog: ApproveAskForLeaveTypeDialog? = null
    private var mTimeDialog: ApproveSelectedTimeDialog? = null
    private var mChooseApproverDialog: ChooseApproverDialog? = null
    private var mGridCheck: RecyclerView? = null
    private var mFragmentManager: FragmentManager? = null

    //创始人
    private var createBean: CompanyCreateBean? = null
    /**
     * The flow model, taken from the "model" extra or built by hand for outings. Its `flowSetType`
     * is 1 for a personal flow, 2 for a system flow and 3 for a company flow, as the text mapping
     * in `initialize` shows. It decides whether the approver chain is editable or fetched.
     */
    private var beanFlowType: FlowTypeListModel.FlowTypeListModelItem? = null
    private var titleName: String? = null
    /**
     * Set only when resubmitting via "extra:againsubmit". `onResume` fills the form from it, and
     * `submit` takes `recycle_approve_id` from it.
     */
    internal var oAApproveDetailsBean: OAApproveDetailsBean? = null

    /**
     * Created once in `findView`. It is shown just before the submit request and dismissed in both
     * callbacks and on a `JSONException`.
     */
    internal var mLoadingDialog: RequestLoadingDialog? = null

    //请假类型
    private var askForLeaveType: String? = ""
    //新的请假类型
    private var askForLeaveTypeSub: String? = ""

    //默认1代表按小时请假；3代表按天请假
    private var type = 1
    /**
     * True when the caller opened the outing form. It forces `approve_id` to "2" and defers
     * `setPageData` until the flow config arrives.
     */
    private var notify_out: Boolean = false
    private var selFlowConfBiz: SelFlowConfBiz? = null
    /**
     * The "extra:type_id" extra, defaulting to 3. When it is 2, tapping add in the approver grid
     * opens the shop member picker (request 305) instead of the approver chooser dialog.
     */
    private var institutiontype = 3

    /**
     * Routes both the layout in `initialize` and the field set in `submit`, and is sent with the
     * request. "1" is the leave or trip form, "2" is the outing or trip form, and any other value
     * uses the general name-and-content form.
     */
    private var approve_id: String? = "1"
    //轨迹状态 1开启，2关闭
    private var show_record = ""

    /**
     * One-shot guard. The resubmit prefill in `onResume` runs only on the first resume. Returning
     * from a picker therefore neither appends the old checkers again nor overwrites the user's
     * edits.
     */
    var isResume=true

    /**
     * Registers this activity as the single click listener for the back button, leave-type button,
     * both time rows, submit, the track switch and the help icon. `onClick` dispatches them by
     * view id.
     */
    override fun findView() {
        setViewsOnClick(this, iv_back,
                tv_leave_type_btn,
                tvStartTimeValue,
                tv_end_time_layout,
                tv_submit,
                ivOutTrack,
                leave_toast_msg_layout
        )
        // Guarded so a repeated call reuses the same loading dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
    }

    /**
     * The order matters here. The extras are read first, the layout branch then depends on
     * `notify_out` before `approve_id`, and only afterwards are the fragments and approver chain
     * built by `setPageData`.
     */
    override fun initialize() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("id")) {
                approve_id = intent.getStringExtra("id")
            }
            if (intent.hasExtra("extra:againsubmit")) {
                oAApproveDetailsBean = intent.getParcelableExtra("extra:againsubmit")
            }
            // Read without a `hasExtra` check, so it is null when the caller sends no model. The
            // later `!!` uses in the leave branch and in `submit` then require that the caller did
            // send one.
            beanFlowType = intent.getParcelableExtra("model")
            institutiontype = intent.getIntExtra("extra:type_id", 3)
            if (beanFlowType != null) {
                // `flowTypeLevel` must be a numeric string. For example "3" gives level 3 and the
                // grade_b image.
                level = beanFlowType!!.flowTypeLevel!!.toInt()
                setLevelImg(beanFlowType!!.flowTypeLevel!!.toInt())
                approve_type_tv.text = beanFlowType!!.flowSetTypeText
                titleName = beanFlowType!!.name
            }
            if (intent.hasExtra("notify_out")) {
                notify_out = intent.getBooleanExtra("notify_out", false)
            }
        }
        // Each required-field label starts with "*", which `setTextSpannable` colours red.
        tv_leave_type.text = setTextSpannable("*请假类型")
        tv_start_time.text = setTextSpannable("*开始时间")
        tv_end_time.text = setTextSpannable("*结束时间")
        editTimeValueText.text = setTextSpannable("*时长(小时)")
        // Built once with mode 1. `showApproveSelectedTimeDialog` resets its mode from `type` on
        // every open.
        if (mTimeDialog == null) {
            mTimeDialog = ApproveSelectedTimeDialog(this, R.style.dialog_style, 1)
        }
        when {
            // Outing path. The layout is switched first, then the flow config is requested with
            // 11, the same value later stored as the synthesized `typeId`. `submit` and the
            // same-day rule in the time dialog both rely on that `typeId` of "11".
            notify_out -> {//外出申请
                approve_id = "2"
                tv_title.text = "外出申请"
                setOutData()
                GetFlowConfBiz(object : GetFlowConfBiz.CallBackListener {
                    override fun onSuccess(response: ApproveSettingBean?) {
                        if (response != null) {
                            if (beanFlowType == null) {
                                beanFlowType = FlowTypeListModel.FlowTypeListModelItem()
                            }
                            beanFlowType?.typeId = "11"
                            beanFlowType?.name = "外出申请"
                            beanFlowType?.typeInit = "1"
                            beanFlowType?.flowTypeLevel = "3"
                            level = 3
                            // The server's `flowSetType` string is parsed to the int compared
                            // elsewhere. The `when` below only maps it to a display label.
                            beanFlowType?.flowSetType = response.flowSetType.toInt()
                            response.flowSetType?.let {
                                when (it) {
                                    "1" -> {
                                        beanFlowType?.flowSetTypeText = "个人流程"
                                    }
                                    "2" -> {
                                        beanFlowType?.flowSetTypeText = "系统流程"
                                    }
                                    "3" -> {
                                        beanFlowType?.flowSetTypeText = "公司流程"
                                    }
                                }
                            }
                            // `setPageData` runs only here, after `flowSetType` is known, because
                            // it uses that value to decide whether to fetch approvers.
                            setLevelImg(beanFlowType!!.flowTypeLevel!!.toInt())
                            approve_type_tv.text = beanFlowType!!.flowSetTypeText
                            titleName = beanFlowType!!.name
                            setPageData()
                        }
                    }

                    // Without the flow config there is no `beanFlowType` to submit with, so the
                    // screen closes.
                    override fun onFailure(msg: String?, responseCode: Int) {
                        ToastUtil.show(this@LeaveApproveActivity, msg)
                        finish()
                    }

                }).request(11)
            }
            // Leave form. `titleName` must be non-null here, so this path needs a model with a
            // name. A name containing "出差" turns it into the trip form: `setOutData(1)` hides the
            // leave-type row and fixes `askForLeaveTypeSub` to "出差".
            approve_id == "1" -> {
                tv_title.text = "请假审批"
                outLayout.visibility = View.GONE
                leaveTypeLayout.visibility = View.VISIBLE
                timelayout.visibility = View.VISIBLE
                tv_approve_reason.text = setTextSpannable("*审批理由")
                etContent.hint = "请输入请假事由(必填)"
                if (titleName!!.contains("出差")) {
                    askForLeaveTypeSub="出差"
                    tv_title.text = "出差申请"
                    etContent.hint = "请输入出差事由(必填)"
                    setOutData(1)
                }
            }

            // Outing or trip form. A name containing "外出" gets the outing layout. Otherwise the
            // leave-type row is shown but fixed to "出差", and the button stays inert because
            // `onClick` opens the type dialog only when `approve_id` is "1".
            approve_id == "2" -> {
                tv_title.text = beanFlowType?.name
                if (titleName != null && titleName!!.contains("外出")) {
                    setOutData()
                } else {
                    outLayout.visibility = View.GONE
                    leaveTypeLayout.visibility = View.VISIBLE
                    tv_leave_type_btn.text = "出差"
                    askForLeaveTypeSub="出差"
                    etContent.hint = "请输入请假事由(必填)"
                }
            }

        }
        // On the outing path, setPageData runs only from the GetFlowConfBiz success callback,
        // after beanFlowType has its flowSetType. If that request fails, the screen shows the
        // message and closes.
        if (!notify_out) {
            setPageData()
        }
    }



    /**
     * Fills the form from a rejected request once. The checkers are appended after the initiator
     * placeholder that `setPageData` already added.
     */
    override fun onResume() {
        super.onResume()
        if (isResume){
            isResume=false
            if (oAApproveDetailsBean != null) {
                // Only the view is set to now. `startTime` is still empty until the time dialog
                // copies the view text into it, so `submit` asks for a start time if the dialog
                // was never opened.
                tvStartTimeValue.text= OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm")
                for (bean1 in oAApproveDetailsBean!!.checker) {
                    val bean = OAMemberListBean()
                    bean.avatar = bean1.avatar
                    bean.name = bean1.member_name
                    bean.id = bean1.member_id
                    mCheckList?.add(bean)
                }
                setLevelImg(oAApproveDetailsBean!!.level)
                // Each stored field is applied by its type code: 5 restores images, 3 the leave
                // type, 2 the duration text, 1 the reason (only when titled "请假事由") and 7 the
                // annex files. Any other code is ignored.
                for (data in oAApproveDetailsBean!!.data) {
                    when (data.type) {
                        5 -> {//图片
                            mPictureFragment?.setShowEdit(data.image)
                        }
                        3 -> {
                            tv_leave_type_btn.text = data.name
                            askForLeaveTypeSub=data.name
                            // Names containing "病假", "事假" or "年假" are treated as hourly (`type`
                            // 1), and any other name as daily (`type` 3). For example "年假" gives 1
                            // and "婚假" gives 3.
                            type = when{
                                data.name.contains("病假")!! || data.name.contains("事假")!! || data.name.contains("年假")!!->{
                                    1
                                }
                                else -> {
                                    3
                                }
                            }
                        }
                        2 -> {
                            etDayValue.setText(data.name)
                        }
                        1 -> {
                            when (data.title) {
                                "请假事由" -> {
                                    if (null != data.name) {
                                        etContent.setText(data.name)
                                    } else {
                                        etContent.hint = "请输入请假事由"
                                    }
                                }
                            }
                        }
                        7 -> {
                            val list = data.annex
                            mAnnexFragment?.setShowEdit(list)
                        }

                    }
                }

                mCheckAdapter?.setData(mCheckList)
                // Restores the track switch. "1" shows it on and "2" shows it off, and any other
                // value leaves the image unchanged while still being sent as stored.
                show_record = oAApproveDetailsBean!!.show_record
                if (oAApproveDetailsBean!!.show_record == "2") {
                    ivOutTrack.setImageResource(R.drawable.switch_close_ic)
                } else if (oAApproveDetailsBean!!.show_record == "1") {
                    ivOutTrack.setImageResource(R.drawable.switch_open_ic)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_leave_type_btn -> {//请假类型
                // The type dialog opens only on the plain leave form. Trip and outing forms keep
                // the fixed type set in `initialize` or `setOutData`.
                if (approve_id=="1" && !titleName!!.contains("出差")){
                    showApproveDialog()
                }
            }

            R.id.tvStartTimeValue -> {//开始时间
                // A new leave request needs a type before times can be picked, because the type
                // decides hours or days. A resubmission skips the check since its type came from
                // the old request.
                if (oAApproveDetailsBean == null && approve_id=="1"){//出差没有请假类型
                    if (TextUtils.isEmpty(askForLeaveType) && TextUtils.isEmpty(askForLeaveTypeSub)){
                        ToastUtil.showCenter(this,"请选择请假类型")
                        return
                    }
                }
                showApproveSelectedTimeDialog()
            }

            // The end-time row opens the same dialog as the start-time row, so both times are
            // always chosen together.
            R.id.tv_end_time_layout -> {//结束时间
                if (oAApproveDetailsBean == null && approve_id=="1"){//出差没有请假类型
                    if (TextUtils.isEmpty(askForLeaveType) && TextUtils.isEmpty(askForLeaveTypeSub)){
                        ToastUtil.showCenter(this,"请选择请假类型")
                        return
                    }
                }
                showApproveSelectedTimeDialog()
            }

            R.id.tv_submit -> {//提交审批
                submit()
            }
            R.id.ivOutTrack -> {//是否开启外出轨迹
                    // Turning the track off needs confirmation and then sets `show_record` to "2".
                    // Turning it on happens immediately and sets "1". `submit` sends `show_record`
                    // as it stands.
                    if (show_record=="1"){
                        CustomDialog.Builder(this)
                                .setTitle("确认关闭")
                                .setMessage("关闭后，外出签到将不显示轨迹，是否确认关闭？")
                                .setPositiveButton(R.string.yes,object : DialogInterface.OnClickListener{
                                    override fun onClick(di: DialogInterface?, i: Int) {
                                        ivOutTrack.setImageResource(R.drawable.switch_close_ic)
                                        show_record = "2"
                                        di!!.dismiss()
                                    }
                                })
                                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                                .create().show()
                    }else{
                        ivOutTrack.setImageResource(R.drawable.switch_open_ic)
                        show_record = "1"
                    }
            }
            R.id.leave_toast_msg_layout -> {//审批流程说明
                // The text is fixed when the popup is first built. It comes from `flowSetType` (1,
                // 2 or 3), and any other value gives an empty message.
                if (popupWindow == null) {
                    val str = when {
                        beanFlowType!!.flowSetType == 1 -> {
                            "由发起人自定义选择审批人流程"
                        }
                        beanFlowType!!.flowSetType == 2 -> {
                            "审批默认发给部门负责人,若无则默认 上级部门负责人，再无则默认创始人"
                        }
                        beanFlowType!!.flowSetType == 3 -> {
                            "由创始人、超管设置好该流程，审批流程默认按此流程走"
                        }
                        else -> ""
                    }
                    cratePop(str)
                }
                if (popupWindow?.isShowing!!) {
                    popupWindow?.dismiss()
                } else {
                    // The popup is centred horizontally on the icon and placed directly above it,
                    // using a fixed 170×88 dp size. At density 1, an icon at x=100 with width 40
                    // gives x = 100 + 20 − 85 = 35 and y = top − 88.
                    val location = IntArray(2)
                    leave_toast_msg_layout.getLocationOnScreen(location)
                    popupHeight = SizeUtils.dp2px(this, 88f)
                    popupWidth = SizeUtils.dp2px(this, 170f)
                    popupWindow?.showAtLocation(leave_toast_msg_layout, Gravity.NO_GRAVITY, location[0] + leave_toast_msg_layout.width / 2 - popupWidth / 2, location[1] - popupHeight)
                }
            }
        }
    }

    /**
     * Colours only the first character red. Every caller passes a string starting with "*", so
     * only the asterisk changes colour. An empty string would make `setSpan(0, 1)` throw.
     */
    private fun setTextSpannable(str: String): SpannableStringBuilder {
        val spStr = SpannableStringBuilder(str)
        val sp = ForegroundColorSpan(Color.parseColor("#ff0000"))
        spStr.setSpan(sp, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spStr
    }

    /**
     * 审批-->选择请假类型对话框
     */
    private fun showApproveDialog() {
        // The dialog is reused across opens, but its adapter and listener are set again each time.
        // The result is stored in `askForLeaveType` and applied through the handler.
        if (mDialog == null) {
            mDialog = ApproveAskForLeaveTypeDialog(this, R.style.dialog_style)
        }
        if (mDialog != null) {
            mDialog?.setDataAdapter()
            mDialog?.setCallbackListener(object : ApproveAskForLeaveTypeDialog.CallbackListener {
                override fun onClick(value: String?) {
                    askForLeaveType = value
                    handler.sendEmptyMessage(SEL_LEAVE_TYPE_CALLBACK)
                }
            })
            mDialog?.show()
        }
    }

    /**
     * 审批-->选择 开始结束时间对话框
     */
    private fun showApproveSelectedTimeDialog() {
        // Without the time dialog this does nothing. `setData(type)` switches the dialog between
        // hour and day picking before it is seeded and shown.
        if (mTimeDialog != null) {
            mTimeDialog?.setData(type)
            mTimeDialog?.setCallbackListener(object : ApproveSelectedTimeDialog.CallbackListener {
                override fun onClick(startValue: String?, endValue: String?) {
                    LogUtil.info(javaClass, "startValue=$startValue, endValue=$endValue, beanFlowType=$beanFlowType")
                    // Outings (`typeId` "11") must start and end on the same day. The text before
                    // the first space, which is the date part, is compared, and a mismatch keeps
                    // the previous times and shows a toast pointing to the trip flow.
                    if (beanFlowType?.typeId=="11"){
                            //外出申请只能申请同一天
                            val startDay=startValue?.split(" ")?.get(0)
                            val endDay=endValue?.split(" ")?.get(0)
                            if (startDay!=endDay){
                                toast(this@LeaveApproveActivity,"外出申请只能申请同一天, \n如需跨天请走出差审批流程!")
                                return
                            }
                    }
                    startTime = startValue
                    endTime = endValue
                    tvStartTimeValue.text = startTime
                    tvEndTimeValue.text = endTime
                    // The duration is derived and shown with its unit. In hourly mode
                    // `OATimeUtils.getTimeDifferenceHour` gets "小时" appended, and `submit` strips
                    // it again before sending.
                    if (type == 1) {
                        etDayValue.setText(OATimeUtils.getTimeDifferenceHour(startTime, endTime) + "小时")
                    } else {
                        etDayValue.setText(OATimeUtils.getTimeDifferenceDay(startTime, endTime) + "天")
                    }
                }

            })
            // The dialog is seeded from what the user sees. The resubmit prefill sets only the
            // view text, and this copy is what moves it into the field.
            if (tvStartTimeValue.text.toString()!="请选择"){
                startTime=tvStartTimeValue.text.toString()
            }
            if (tvEndTimeValue.text.toString()!="请选择"){
                endTime=tvEndTimeValue.text.toString()
            }
            // With no start yet, the dialog opens at the current time, formatted to match the
            // mode: minutes for hourly and date only for daily.
            if (startTime.isNullOrEmpty()){
                if (type==1){
                    startTime= OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm")
                }else{
                    startTime= OATimeUtils.getCurrentTime("yyyy-MM-dd")
                }
            }
            mTimeDialog?.setStartTimeAndEndTime(startTime.toString(),endTime.toString())
            mTimeDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers return without changing the approver chain.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            SEL_JOINNER_CODE -> {
                val bean: NewRosterPeopleSortModel? = data?.getParcelableExtra("bean")
            }
            // Shared by the company-person, department and job pickers launched from
            // `handleApprover`. Each returns one person, who is appended after the existing
            // approvers. Any exception from a missing list or adapter is printed and the chain
            // stays as it was.
            TURN_YES_CHECK_YES_CODER -> {
                try {
                    val bean: NewRosterPeopleSortModel? = data?.getParcelableExtra("bean")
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
            }
            // 来至于 选择店铺成员：勾选的人替换发起人之后的审批人
            305 -> data?.getParcelableArrayListExtra<NewRosterPeopleSortModel>("extra:list")?.let { list ->
                mCheckList!!.subList(1, mCheckList!!.size).clear()
                // This result comes from the shop member picker. Everything after the initiator is
                // replaced by the returned list, so [me, A, B] with a returned [C] becomes [me,
                // C]. The `subList` call needs at least the placeholder in the list.
                for (bean in list) {
                    val bean1 = OAMemberListBean()
                    bean1.avatar = bean.avatar
                    bean1.id = bean.id.toString()
                    bean1.name = bean.name
                    mCheckList!!.add(bean1)
                }
                mCheckAdapter!!.setData(mCheckList)
            }
        }
    }

    //提交审批，提交对象转为json
    fun submit() {
        // Fields are checked in order, and the first missing one shows a toast and returns before
        // any request is made. Each value becomes its own single-key object in `jsonArray`, and
        // the server key depends on the branch.
        try {
            var jo = JSONObject()
            var jsonArray = JSONArray()
            if (approve_id == "1") {
                if (TextUtils.isEmpty(askForLeaveTypeSub)) {
                    ToastUtil.show(this, "请选择请假类型")
                    return
                }
                jo = JSONObject()
               val arrayString = JSONArray()
                arrayString.put(askForLeaveTypeSub)
                // The leave type is sent as a one-element JSON array, for example ["病假"], not as a
                // plain string.
                jo.put("442", arrayString)
                jsonArray.put(jo)

                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.show(this, "请选择开始时间")
                    return
                }
                jo = JSONObject()
                jo.put("443", startTime)
                jsonArray.put(jo)

                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.show(this, "请选择结束时间")
                    return
                }
                jo = JSONObject()
                jo.put("444", endTime)
                jsonArray.put(jo)

                // The toast wording follows `type`: a length in hours for 1, a number of days for
                // 3.
                if (TextUtils.isEmpty(etDayValue.text.toString())) {
                    if (type == 1) {
                        com.app.zsha.utils.ToastUtil.show(this, "请输入请假时长")
                    } else {
                        com.app.zsha.utils.ToastUtil.show(this, "请输入请假天数")
                    }
                    return
                }
                val value = etDayValue.text.toString()
                val start1: String
                start1 = if (type == 1) {
                    // The unit suffix that the time dialog appends is stripped: "3小时" → "3" for
                    // hourly, "2天" → "2" for daily. A duration typed without its unit is sent as
                    // typed.
                    value.removeSuffix("小时")
                } else {
                    value.removeSuffix("天")
                }
                jo = JSONObject()
                // The same number goes under a different key depending on the mode: "445" for
                // daily and "441" for hourly.
                if (type == 3) {
                    jo.put("445", start1)
                } else if (type == 1) {
                    jo.put("441", start1)
                }
                jsonArray.put(jo)

                if (TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtil.show(this, "请输入审批内容")
                    return
                }
                jo = JSONObject()
                jo.put("446", etContent.text.toString())
                jsonArray.put(jo)

                // An empty image list still adds the key with an empty array, so the field is
                // always present.
                val images = JSONArray()
                for (str in mPictureFragment!!.getList()) {
                    images.put(str)
                }
                jo = JSONObject()
                jo.put("447", images)
                jsonArray.put(jo)

                val files = JSONArray()
                // Each annex becomes an object with a name and a url.
                for (bean in mAnnexFragment!!.getList()) {
                    val obj = JSONObject()
                    obj.put("name", bean.name)
                    obj.put("url", bean.url)
                    files.put(obj)
                }
                jo = JSONObject()
                jo.put("698", files)//附件
                jsonArray.put(jo)
            }
                //外出//出差
            else if (approve_id == "2") {

                // Outing or trip branch. It has no leave type, and the duration goes under a
                // single key whatever the unit.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.show(this, "请选择开始时间")
                    return
                }

                jo = JSONObject()
                jo.put("448", startTime)
                jsonArray.put(jo)

                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.show(this, "请选择结束时间")
                    return
                }
                jo = JSONObject()
                jo.put("449", endTime)
                jsonArray.put(jo)

                // A toast is shown only when the name contains "外出". For other names the method
                // returns without a message.
                if (TextUtils.isEmpty(etDayValue.text.toString())) {
                    if (titleName?.contains("外出")!!) {
                        com.app.zsha.utils.ToastUtil.show(this, "请输入外出时长")
                    }
                    return
                }
                val value = etDayValue.text.toString()
                val start1 = if (type == 1) {
                    value.removeSuffix("小时")
                } else {
                    value.removeSuffix("天")
                }
                jo = JSONObject()
                jo.put("450", start1)
                jsonArray.put(jo)


                if (TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtil.show(this, "请输入审批内容")
                    return
                }
                jo = JSONObject()
                jo.put("451", etContent.text.toString())
                jsonArray.put(jo)

                val images = JSONArray()
                for (str in mPictureFragment!!.getList()) {
                    images.put(str)
                }
                jo = JSONObject()
                jo.put("452", images)
                jsonArray.put(jo)


                val files = JSONArray()
                for (bean in mAnnexFragment!!.getList()) {
                    val obj = JSONObject()
                    obj.put("name", bean.name)
                    obj.put("url", bean.url)
                    files.put(obj)
                }
                jo = JSONObject()
                jo.put("701", files)//附件
                jsonArray.put(jo)
            } else {//审批名称与理由 & 图片
                // General form. `askForLeaveTypeSub` is required as the request name and sent
                // under "693".
                if (TextUtils.isEmpty(askForLeaveTypeSub)) {
                    if (TextUtils.isEmpty(askForLeaveTypeSub)) {
                        ToastUtil.show(this, "请输入审批名称")
                        return
                    } else {
                        jo = JSONObject()
                        jo.put("693", askForLeaveTypeSub)
                        jsonArray.put(jo)
                    }
                } else {
                    jo = JSONObject()
                    jo.put("693", askForLeaveTypeSub)
                    jsonArray.put(jo)
                }
                // Level 6 is rejected here as "no level chosen". Other values, including −1, pass.
                if (level == 6) {
                    ToastUtil.show(this, "请输入审批等级")
                    return
                }
                if (TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtil.show(this, "请输入审批内容")
                    return
                }
                jo = JSONObject()
                jo.put("694", etContent.text.toString())
                jsonArray.put(jo)

                val images = JSONArray()
                for (str in mPictureFragment!!.getList()) {
                    images.put(str)
                }
                jo = JSONObject()
                jo.put("695", images)
                jsonArray.put(jo)

                val files = JSONArray()
                for (bean in mAnnexFragment!!.getList()) {
                    val obj = JSONObject()
                    obj.put("name", bean.name)
                    obj.put("url", bean.url)
                    files.put(obj)
                }
                jo = JSONObject()
                jo.put("696", files)//附件
                jsonArray.put(jo)
            }
            // At least the initiator placeholder must be present; the check for a real approver
            // comes after the ids are joined.
            if (mCheckList == null || mCheckList!!.size == 0) {
                ToastUtil.show(this, "请选择审批人")
                return
            }

            //最后一个审批人是自己
            val beanCh = mCheckList?.last()
            // For system or company flows, a chain that ends with the current user is refused when
            // the stored "originator" flag is true. Personal flows skip this check.
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            val user_id = daoSharedPreferences.userId
            val check = beanFlowType!!.flowSetType==2 || beanFlowType!!.flowSetType==3
            if (check && beanCh?.id==user_id){
                if (SPUtils.get(mContext, "originator", false) as Boolean){//是否创始人
                    //创始人的默认不提交
                    ToastUtil.show(this, "您是创始人，不需要提交审批。")
                    return
                }
            }
            // Index 0, the initiator placeholder, is skipped and the rest are comma-joined. For
            // example [me, A id 7, B id 9] gives "7,9", and a list holding only the placeholder
            // gives "" and the toast below.
            val sb = StringBuilder()
            for (i in mCheckList!!.indices) {
                if (i != 0) {
                    if (i == mCheckList!!.size - 1) {
                        sb.append(mCheckList!![i].id)
                    } else {
                        sb.append(mCheckList?.get(i)!!.id)
                        sb.append(",")
                    }
                }
            }

            var ids = sb.toString()

            if (TextUtils.isEmpty(ids)) {
                ToastUtil.show(this, "请选择审批人")
                return
            }

            // Empty for a new request. For a resubmission it carries the rejected request's id.
            var recycle_approve_id = ""
            if (oAApproveDetailsBean != null) {//是否是驳回申请
                if (!TextUtils.isEmpty(oAApproveDetailsBean!!.recycle_approve_id!!)) {
                    recycle_approve_id = oAApproveDetailsBean!!.recycle_approve_id!!
                }
            }
            // On success the screen posts `UPDATE_APPROVE` so listeners refresh, returns
            // `RESULT_OK` and closes. On failure it stays open with its input intact.
            mLoadingDialog?.show()
            val biz = OAApproveCompanySubmitBiz(object : OAApproveCompanySubmitBiz.OnCallbackListener {
                override fun onSuccess() {
                    mLoadingDialog?.dismiss()
                    ToastUtil.show(this@LeaveApproveActivity, "提交成功")
                    EventBusUtils.post(EventBusMessage(EventBusConfig.UPDATE_APPROVE, "刷新数据"))
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    mLoadingDialog?.dismiss()
                    ToastUtil.show(this@LeaveApproveActivity, msg)
                }
            })
            // `typeId` must be a numeric string and `flowSetType` non-null, since both are
            // unwrapped here.
            biz.request(recycle_approve_id, approve_id, jsonArray, ids, level, show_record, beanFlowType!!.typeId!!.toInt(),beanFlowType!!.flowSetType!!)
        } catch (e: JSONException) {
            mLoadingDialog?.dismiss()
        }

    }

    private fun showChooseApproverDialog() {
        // The dialog is reused. The callback gets both the dialog and this activity, so a choice
        // can call `handleApprover`.
        if (mChooseApproverDialog == null) {
            mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
        }
        if (mChooseApproverDialog != null) {
            mChooseApproverDialog?.setDataAdapter()
            mChooseApproverDialog?.setCallbackListener(ChooseApproverCallback(mChooseApproverDialog!!, this))
            mChooseApproverDialog?.show()
        }
    }

    internal fun handleApprover(position: Int, chooseApproverDialog: ChooseApproverDialog) {
        // Existing approver ids are passed to the pickers. Entries with empty ids are skipped, and
        // every entry except index 0 gets a leading comma. So [me with no id, 7, 9] gives ",7,9".
        val findChecker = StringBuffer()
        for (mOAMemberListBean in mCheckList!!) {
            if (!TextUtils.isEmpty(mOAMemberListBean.id)) {
                if (mCheckList!!.indexOf(mOAMemberListBean) == 0) {
                    findChecker.append(mOAMemberListBean.id)
                } else {
                    val str = "," + mOAMemberListBean.id
                    findChecker.append(str)
                }
            }
        }
        // Options 0, 2 and 3 open pickers that report back through `TURN_YES_CHECK_YES_CODER`.
        // Option 1 fetches the current leader directly.
        when (position) {
        //公司人员
            0 -> {
                val ids = findChecker.toString()
                CheckApproveActivity.launch(this, ids = ids, type = 1, requestCode = TURN_YES_CHECK_YES_CODER)
            }
        //-----------------------------------------------------------------------------------
            1 -> {
                val biz = GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String?) {
                        val bean = OAMemberListBean()
                        val data = JSONObject(response)
                        val array = data.getJSONObject("data")
                        if (!array!!.isNull("member_id")) {
                            bean.id = array.getString("member_id")
                        }
                        if (!array.isNull("name")) {
                            bean.name = array.getString("name")
                        }
                        if (!array.isNull("avatar")) {
                            bean.avatar = array.getString("avatar")
                        }
                        // A leader already in the chain is not added again. A leader who is the
                        // current user is refused as self-approval. In both cases and after a
                        // successful add, `setChecker(1)` is called on the dialog.
                        if (isChecker(array.getString("member_id"))) {
                            com.app.zsha.utils.ToastUtil.showTosat(this@LeaveApproveActivity, "审批人已存在审批流程里")
                        } else {
                            val daoSharedPreferences = DaoSharedPreferences.getInstance()
                            val user_id = daoSharedPreferences.userId
                            if (array.optString("member_id") == user_id) {
                                com.app.zsha.utils.ToastUtil.showTosat(this@LeaveApproveActivity, getString(R.string.myselftoapprove))
                                chooseApproverDialog.setChecker(1)
                                return
                            } else {
                                mCheckList!!.add(bean)
                                mCheckAdapter!!.setData(mCheckList)
                            }
                        }
                        chooseApproverDialog.setChecker(1)
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        com.app.zsha.utils.ToastUtil.showTosat(this@LeaveApproveActivity, msg)
                    }
                })
                biz.request()
            }
        //-----------------------------------------------------------------------------------
            2 -> {
                val bundle = Bundle()
                bundle.putInt("extra:index", 1)
                val ids = findChecker.toString()
                bundle.putString("ids", ids)
                bundle.putInt("type", 1)
                startActivityForResult(SelDepartmentActivity::class.java, bundle, TURN_YES_CHECK_YES_CODER)
            }
            3 -> {
                val intent = Intent(this, JobListActivity::class.java)
                val ids = findChecker.toString()
                intent.putExtra("extra:ids", ids)
                intent.putExtra("type", 1)
                startActivityForResult(intent, TURN_YES_CHECK_YES_CODER)
            }
        }
    }


    /*
     * 设置等级
     */
    private fun setLevelImg(level: Int) {
        // Levels 1 to 5 show grades S, A, B, C and D. Any other level, including the initial −1,
        // hides the image.
        when {
            level == 1 -> {
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_s)
            }
            level == 2 -> {
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_a)
            }
            level == 3 -> {
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_b)
            }
            level == 4 -> {
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_c)
            }
            level == 5 -> {
                ivLevel.visibility = View.VISIBLE
                ivLevel.setImageResource(R.drawable.grade_d)
            }
            else -> {
                ivLevel.visibility = View.GONE
            }
        }
    }


    /*
    是否已经是审批人了
     */
    fun isChecker(id: String): Boolean {
        // A linear scan by id. An empty `id` argument never matches, so an empty id is never
        // reported as already present.
        if (mCheckList != null) {
            if (mCheckList!!.size > 0) {
                for (bean in mCheckList!!) {
                    if (!TextUtils.isEmpty(id)) {
                        if (id == bean.id) {
                            return true
                        }
                    }
                }

            }
        }
        return false
    }

    /*
    审批流程说明弹窗
     */
    fun cratePop(msg: String) {
        // Built only once, so a later call with different text does not update the message.
        if (popupWindow == null) {
            popView = View.inflate(this, R.layout.pop_msg, null)
            (popView?.findViewById<View>(R.id.msg_tv) as TextView).text = msg
            popupWindow = DialogUtil.createPopupWhindow(this, popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDismissListener(popListener)
        }
    }

    /*
      关闭对话框
     */
    var popListener: PopupWindow.OnDismissListener = PopupWindow.OnDismissListener { }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request 328, only a granted first permission starts the photo capture in the picture
        // fragment. A denial or an empty result shows a toast.
        when (requestCode) {
            328 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPictureFragment != null) {
                        mPictureFragment?.takePhoto()
                    }

                } else {
                    com.app.zsha.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
                }

            }
        }
    }

    @SuppressLint("SetTextVisibility")
    private fun setOutData(approveType: Int=0) {
        // Outing and trip forms share this layout. The leave-type row is hidden and
        // `askForLeaveTypeSub` is fixed, so `submit` and the start-time guard see a type. An
        // `approveType` of 1 gives trip wording, anything else outing wording.
        outLayout.visibility = View.VISIBLE
        timelayout.visibility = View.VISIBLE
        head_layout.visible()
        leaveTypeLayout.visibility = View.GONE
        if (approveType==1){
            tv_approve_reason.text = setTextSpannable("*出差事由")
            etContent.hint = "请输入审批理由(必填)"
            et_approve_name.setText("出差申请")
            tv_leave_type_btn.text=  "出差"
            editTimeValueText.text= "出差时长"
            etDayValue.hint= "自动结算"
            askForLeaveTypeSub="出差"
            tvRecord.text = "若开启，系统将记录您出差签到的轨迹"
            out_type_name.text = "是否开启出差轨迹"
        }else{
            tv_approve_reason.text = setTextSpannable("*外出事由")
            etContent.hint = "请输入外出事由(必填)"
            et_approve_name.setText("外出申请")
            tvRecord.text = "若开启，系统将记录您外出签到的轨迹"
            out_type_name.text = "是否开启外出轨迹"
            tv_leave_type_btn.text=  "外出"
            editTimeValueText.text= "外出时长"
            etDayValue.hint= "自动结算"
            askForLeaveTypeSub="外出"
        }
        tv_approve_name.text = setTextSpannable("*审批名称")
        approve_level_type.text = setTextSpannable("*审批等级")
        // Tracking starts as "1" on these forms, whatever the switch image currently shows.
        show_record = "1"
    }


    /*
    请假数据布局
     */
    fun setPageData() {
        // Runs once per screen. Calling it again would add a second pair of fragments and rebuild
        // the chain. The fragment transactions use `commit`, so they attach asynchronously.
        mFragmentManager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        mFragmentManager?.beginTransaction()?.add(R.id.announcement_add_picture, mPictureFragment!!)?.commit()
        mPictureFragment?.setmIsToCrop(false)
        mAnnexFragment = UploadAnnexFragment.newInstance()
        mFragmentManager?.beginTransaction()?.add(R.id.announcement_add_annex, mAnnexFragment!!)?.commit()
        mGridCheck = findViewById(R.id.approve_check_grid)
        //默认数据
        mCheckList = ArrayList()
        // Default chain: only the initiator placeholder, with the user's avatar and no id.
        // Personal flows keep it until the user adds approvers.
        val daoSharedPreferences = DaoSharedPreferences.getInstance()
        val userInfo = daoSharedPreferences.userInfo
        var bean = OAMemberListBean()
        bean.name = "我"
        if (userInfo != null) {
            bean.avatar = userInfo.avatar.toString()
        }
        mCheckList!!.add(bean)

        // Four avatars per row, with scrolling disabled so the grid grows inside the page.
        val manager = object : FullyGridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false//禁止纵向滚动
            }
        }
        mGridCheck?.layoutManager = manager
        // Adding goes to the shop picker when `institutiontype` is 2. Otherwise the chooser opens,
        // except for company flows (`flowSetType` 3), where the chain is fixed.
        mCheckAdapter = OAApproveAvatarNewAdapter(object : OAApproveAvatarNewAdapter.OnAddDataListener {
            override fun onAddData() {
           //自己选择审批人
                if (institutiontype == 2) {
                    val list = ArrayList<ShopUserMember>()
                    for (i in 0..(mCheckList!!.size - 1)) {
                        val model = ShopUserMember()
                        model.member_id = mCheckList!![i].id
                        model.avatar = mCheckList!![i].avatar
                        model.name = mCheckList!![i].name
                        list.add(model)
                    }
                    val sendObjBack = Bundle()
                    sendObjBack.putParcelableArrayList("extra:list", list)
                    sendObjBack.putBoolean("extra:is_check", true)
                    sendObjBack.putBoolean("extra:is_self", false)
                    sendObjBack.putBoolean("isAdd", true)
                    startActivityForResult(MyShopManageSelectMemberActivity::class.java, sendObjBack, 305)
                } else {
                    if (beanFlowType!!.flowSetType!= 3){//公司流程不能修改
                        showChooseApproverDialog()
                    }
                }
            }

            override fun onRemoveData(position: Int) {
                // Positions index `mCheckList` directly, so the adapter must show the list in the
                // same order.
                mCheckList!!.removeAt(position)
                mCheckAdapter!!.setData(mCheckList)
                // The leader may be the one removed; picking them again finds them if they are not.
                mChooseApproverDialog?.setRemoveCheck(1)
            }
        },this)
        mGridCheck?.adapter = mCheckAdapter
        mCheckAdapter?.setData(mCheckList)
        if (beanFlowType != null) {
            // System flow: the chain becomes [initiator, leader] and cannot be edited. A failure
            // leaves the default placeholder-only chain, which `submit` then rejects as having no
            // approver.
            if (beanFlowType!!.flowSetType == 2) {//系统流程
                mCheckAdapter!!.setNotEdit(true)
                GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String?) {
                        mCheckList!!.clear()
                        //默认数据
                        val userInfo = DaoSharedPreferences.getInstance().userInfo
                        val bean = OAMemberListBean()
                        bean.name = "我发起"
                        if (userInfo != null) {
                            bean.avatar = userInfo.avatar.toString()
                        }
                        val userId = DaoSharedPreferences.getInstance().userId
                        val bean2 = OAMemberListBean()
                        var bean1 = JSONObject(response).getJSONObject("data")
                        // If the current user is their own leader, the company creator from
                        // "company_creat" takes the leader's place.
                        if (userId == bean1.getString("member_id")){
                            bean1 = JSONObject(response).optJSONObject("company_creat")
                        }
                        if (!bean1!!.isNull("member_id")) {
                            bean2.id = bean1.getString("member_id")
                        }
                        if (!bean1.isNull("name")) {
                            bean2.name = bean1.getString("name")
                        }
                        if (!bean1.isNull("avatar")) {
                            bean2.avatar = bean1.getString("avatar")
                        }
                        mCheckList?.add(bean)
                        mCheckList?.add(bean2)

                        mCheckAdapter?.setData(mCheckList)
                }
                    override fun onFailure(msg: String?, responseCode: Int) {}
                }).request()
            } else if (beanFlowType!!.flowSetType == 3) {//公司流程
                // Company flow: the server's approver list is used with the placeholder inserted
                // in front, and it cannot be edited.
                mCheckAdapter!!.setNotEdit(true)
                selFlowConfBiz = SelFlowConfBiz(object : SelFlowConfBiz.CallBackListener {
                    override fun onSuccess(response: ResponseComAndApprove?) {
                        try {
                            if (response != null) {
                                mCheckList!!.clear()
                                //默认数据
                                val userInfo = DaoSharedPreferences.getInstance().userInfo
                                val bean = OAMemberListBean()
                                bean.name = "我发起"
                                if (userInfo != null) {
                                    bean.avatar = userInfo.avatar.toString()
                                }
                                val array = response.oaList
                                array!!.add(0, bean)
                                mCheckList!!.addAll(array)
                                createBean = response.cratePeo
                                // Chains containing the current user are trimmed. If the user is
                                // last, the chain becomes [initiator, creator]. If the user is at
                                // index > 0, only the approvers after them remain: [me, A, self,
                                // B, C] gives [me, B, C]. If the user is absent, the list is
                                // unchanged.
                                if (beanFlowType?.flowSetType==3) {
                                    val lastBean = mCheckList?.last()
                                    val dshp = DaoSharedPreferences.getInstance()
                                    val id = dshp.userId
                                    when {
                                        lastBean?.id == id -> {//最后审批人是自己，改由创始人审批
                                            val bean1 = OAMemberListBean()
                                            if (createBean != null) {
                                                bean1.avatar = createBean!!.avatar
                                                bean1.id = createBean!!.member_id
                                                bean1.name = createBean!!.name
                                            }
                                            mCheckList?.clear()
                                            mCheckList?.add(bean)
                                            mCheckList?.add(bean1)
                                        }
                                        else -> {
                                            var sub = -1
                                            for ((index, value) in mCheckList!!.withIndex()) {
                                                if (index > 0 && value.id == id) {
                                                    sub = index
                                                    break
                                                }
                                            }
                                            //刷除自己的ID的，
                                            if (sub >= 0) {
                                                if (mCheckList!!.size >= sub + 1) {
                                                    mCheckListSub = ArrayList()

                                                    mCheckListSub?.add(mCheckList!![0])
                                                    for ((index, user) in mCheckList!!.withIndex()) {
                                                        if (index > sub) {
                                                            mCheckListSub?.add(user)
                                                        }
                                                    }
                                                }
                                                mCheckList?.clear()
                                                if (mCheckList != null) {
                                                    mCheckList!!.addAll(mCheckListSub!!)//重新布局，发起人+ 对应自己的上级
                                                }
                                            }

                                        }
                                    }
                                }
                                mCheckAdapter!!.setData(mCheckList)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        ToastUtil.show(this@LeaveApproveActivity, msg)
                    }
                })
                selFlowConfBiz!!.request(beanFlowType!!.typeId!!.toInt(), beanFlowType!!.flowSetType!!)
            }
        }
    }

    fun getPersonal(){
    }

    companion object {

        /**
         * Activity request codes and handler message codes. `TURN_YES_CHECK_YES_CODER` is shared
         * by every single-person picker.
         */
        private val SEL_JOINNER_CODE = 5000
        private val TURN_YES_CHECK_YES_CODER = 0x120
        private val SET_START_END_TIME_FLAG = 0//设置开始时间结束时间
        private val SEL_LEAVE_TYPE_CALLBACK = 1//请假类型回调

    }
}
