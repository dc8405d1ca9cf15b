package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.checkuser.ui.CheckApproveActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showCheckSalaryMember
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.activity.ApproveDetailTrackListActivity
import com.app.zsha.oa.activity.CommentInputActivity
import com.app.zsha.oa.activity.OAMapOutMemberActivity
import com.app.zsha.oa.activity.SelectMembersNoticeListActivity
import com.app.zsha.oa.adapter.OAApprovalResultAdapter
import com.app.zsha.oa.adapter.OAApproveDetailsDataAdapter
import com.app.zsha.oa.approve.biz.GetApproveRebackListBiz
import com.app.zsha.oa.approve.biz.GetFlowRecycleInfoBiz
import com.app.zsha.oa.approve.model.ApproveBackHeadModel
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.bean.OAApproveDetailsBean
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBeanNew
import com.app.zsha.oa.bean.OAApproveDetailsDataBean
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.bean.OAOutMemberRecordInfoBean
import com.app.zsha.oa.biz.OAApproveDetailsBiz
import com.app.zsha.oa.biz.OAApproveUrgentBiz
import com.app.zsha.oa.biz.OAOutMemberRecordInfoBiz
import com.app.zsha.oa.fragment.OAApproveListFragment
import com.app.zsha.oa.salary.bean.OASalaryType
import com.app.zsha.oa.salary.db.DbResponse4OaSalary
import com.app.zsha.oa.salary.ui.newsalary.OASalaryCompanyDetailsActivity
import com.app.zsha.oa.salary.ui.newsalary.OASalaryTableActivity
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity
import com.app.zsha.oa.util.DownloadUtil
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.shop.activity.MyShopSelectNoticeListActivity
import com.app.zsha.shop.bean.ShopUserMember
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.StatusBarUtil
import com.app.zsha.widget.PopupView
import com.app.zsha.widget.UnScrollListView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException

/**
 * 审批详情
 */
class ApproveDetailsNewActivity : OABaseActivity(), View.OnClickListener,
    OAApproveDetailsDataAdapter.OnDownloadListener {

    internal var header_approve_result_logo: ImageView? = null
    internal var header_approve_time: TextView? = null
    internal var ivLevelStatus: ImageView? = null
    private var mApproveDetailsBiz: OAApproveDetailsBiz? = null
    internal var mAdapter: OAApprovalResultAdapter? = null
    var requestLoadingDialog: RequestLoadingDialog? = null
    internal var mCheckers: ArrayList<OAApproveDetailsCheckerBean>? = null
    internal var mDetailBean: OAApproveDetailsBean? = null
    internal var mDataAdapter: OAApproveDetailsDataAdapter? = null
    internal var mStatus = 0
    internal var mIvGrade: ImageView? = null
    internal var mHeaderAvatar: ImageView? = null
    internal var mHeaderName: TextView? = null
    internal var mHeaderResult: TextView? = null
    internal var mHeaderIconResult: ImageView? = null
    private var llheader_approve_result: LinearLayout? = null
    internal var mDatas: ArrayList<OAApproveDetailsDataBean>? = null

    internal var mID: String? = null
    internal var mCompanyId: String? = null
    internal var mBottom: LinearLayout? = null
    internal var mTagsIv: ImageView? = null
    internal var mTvTitle: TextView? = null
    private var mListView: ListView? = null
    private var mHeaderList: UnScrollListView? = null // 头部内容
    private var mInflater: LayoutInflater? = null
    private var mPass_member_id: String? = null
    private var mTitleTv: TextView? = null
    private var mRefuseReasonView: PopupView? = null
    internal var isSalaryType = 0//薪资审批
    internal var isOperate = false
    internal var titlename: String? = null
    internal var mType = 0
    private var red_label = 0 // 红点不为0 时通知刷新审批列表

    /**
     * 从档案入口过来
     */
    private var fromArchive = false
    private var head_parent_layout: LinearLayout? = null


    private var isApprove = 0

    /**
     *是否是回收站的详情
     */
    private var isRecycleBin = 0

    /**
     * 是否从消息或者通知进来
     */
    var isMessageFrom = false

    internal var llBack: LinearLayout? = null//撤销按钮
    private var approve_back: TextView? = null//回退按钮
    private var llBack_list: TextView? = null//回退列表
    internal var llUrgent: LinearLayout? = null//加急
    internal var llUrgentBottom: LinearLayout? = null//底部加急按钮布局
    private var llNotify_btn_tv: TextView? = null//抄送人列表按钮
    internal var llNotify: LinearLayout? = null//底部留言列表按钮
    internal var flow_type_id = -10//流程类型id
    internal var flow_set_type = 1//流程设置类型:1个人，2系统，3公司
    var originator = false//审批发起人
    private var toSalaryLayout: LinearLayout? = null//去薪资模块
    private var back = 0
    private var llLeaveMessage: LinearLayout? = null
    private var getFlowRecycleInfoBiz: GetFlowRecycleInfoBiz? = null
    private var timer: CountDownTimer? = null

    var flowTypeListModel = FlowTypeListModel.FlowTypeListModelItem()

    private var res: ArrayList<MultiItemEntity>? = null

    internal var rlOutMap: RelativeLayout? = null
    internal var tvOut: TextView? = null
    internal var tvOutMap: TextView? = null

    /**
     * -1 means no pending action, and 4 is used for a return. It is reset to -1 after each 311
     * result and in onDestroy.
     */
    private var operate = -1

    //1:同意，2：拒绝,3:转交下一位审批人

    private var dataID = ""//流程详情id

    private var mApproveUrgentBiz: OAApproveUrgentBiz? = null

    //微商:2    公司:3
    var institutiontype = 3

    internal var getApproveRebackListBiz: GetApproveRebackListBiz? = null

    //薪资审批同意 发放比例弹窗列表数据
    var dialogList: MutableList<OASalaryType.OASalaryTypeBean> = arrayListOf()

    //同意选择 发放比例选择的type
    private var do_agree_type: String = ""

    //同意选择 发放比例选择的id
    private var approve_check_id: String = ""

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_approve_details_news)
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"))
        // Registration is undone in onDestroy. Without that, the bus would keep delivering
        // "detailsnew" messages to a finished activity.
        EventBus.getDefault().register(this)
    }

    override fun findView() {
        // Read once when the views are bound, so a later change to the stored flag is not seen
        // until the screen is reopened.
        originator = SPUtils.get(mContext, "originator", false) as Boolean
        approve_back = findViewById(R.id.approve_back)
        mTvTitle = findViewById(R.id.title_tv)
        mListView = findViewById<View>(R.id.approve_list) as ListView
        mBottom = findViewById<View>(R.id.approve_bottom) as LinearLayout
        llBack = findViewById<View>(R.id.llBack) as LinearLayout

        llUrgentBottom = findViewById<View>(R.id.llUrgentBottom) as LinearLayout
        llUrgent = findViewById<View>(R.id.llUrgent) as LinearLayout
        llUrgent!!.setOnClickListener(this)
        llNotify_btn_tv = findViewById<View>(R.id.llNotify_btn_tv) as TextView
        llNotify_btn_tv!!.setOnClickListener(this)
        llNotify = findViewById<View>(R.id.llNotify) as LinearLayout
        llBack!!.setOnClickListener(this)
        findViewById<View>(R.id.approve_tv_agree).setOnClickListener(this)
        findViewById<View>(R.id.approve_tv_refuse).setOnClickListener(this)
        findViewById<View>(R.id.approve_tv_forwarded).setOnClickListener(this)
        toSalaryLayout = findViewById(R.id.toSalaryLayout)
        llLeaveMessage = findViewById(R.id.llLeaveMessage)
        mInflater = LayoutInflater.from(this)
        initHeader()
        setViewsOnClick(this, toSalaryLayout, approve_back)
        setViewOnClickListener()
    }

    private fun setViewOnClickListener() {
        findViewById<TextView>(R.id.paymentAttention).setOnRxClickListener(
            RemindSalaryAction(this)
        )
    }

    private fun initHeader() {
        val view = mInflater!!.inflate(R.layout.oa_approval_header, null)
        head_parent_layout = view.findViewById<View>(R.id.head_parent_layout) as LinearLayout
        mHeaderAvatar = view.findViewById<View>(R.id.header_approve_avatar) as ImageView
        mIvGrade = view.findViewById(R.id.ivGrade)
        ivLevelStatus = view.findViewById<View>(R.id.ivLevelStatus) as ImageView
        mHeaderName = view.findViewById<View>(R.id.header_approve_name) as TextView
        llBack_list = view.findViewById<View>(R.id.llBack_list) as TextView
        llBack_list!!.setOnClickListener(this)
        header_approve_time = view.findViewById<View>(R.id.header_approve_time) as TextView
        mHeaderResult = view.findViewById<View>(R.id.header_approve_result) as TextView
        header_approve_result_logo =
            view.findViewById<View>(R.id.header_approve_result_logo) as ImageView
        llheader_approve_result =
            view.findViewById<View>(R.id.llheader_approve_result) as LinearLayout
        rlOutMap = view.findViewById<View>(R.id.rlOutMap) as RelativeLayout
        tvOut = view.findViewById<View>(R.id.tvOut) as TextView
        tvOutMap = view.findViewById<View>(R.id.tvOutMap) as TextView
        tvOutMap!!.setOnClickListener(this)
        // Underline is added to the existing paint flags, so anti-aliasing and the others stay.
        tvOutMap!!.paint.flags = tvOutMap!!.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        mHeaderIconResult =
            view.findViewById<View>(R.id.header_approve_icon_result) as ImageView
        mHeaderList = view.findViewById<View>(R.id.header_approve_list) as UnScrollListView
        mTagsIv = view.findViewById<View>(R.id.head_new_tags_iv) as ImageView

        val reply_rl =
            view.findViewById<View>(R.id.head_reply_rl) as RelativeLayout
        reply_rl.setOnClickListener(this)

        mHeaderAvatar!!.setOnClickListener(this)
        // The header is added here, before initialize gives the ListView its adapter. ListView
        // only accepts headers before setAdapter on older platform versions.
        mListView!!.addHeaderView(view)
    }

    override fun initialize() {
        requestLoadingDialog = RequestLoadingDialog(this)
        val bundle = intent.extras
        if (bundle != null) {

            // A push payload carrying jpush_type means the record was withdrawn. The screen closes
            // at once without loading anything.
            if (bundle.containsKey("jpush_type")) {
                toast("审批已撤销")
                finish()
                return
            }

            // A positive unread count tells the list to refresh so its red dot clears.
            if (bundle.containsKey("READ_LABEL")) {
                red_label = bundle.getInt("READ_LABEL", 0)
                if (red_label > 0) {
                    EventBusUtils.post(
                        EventBusMessage(
                            EventBusConfig.UPDATE_APPROVE,
                            "刷新数据"
                        )
                    )
                }
            }

            fromArchive = bundle.getBoolean("extra:from_archive", false)
            // Entries from the archive never show the urgent bar at open.
            if (fromArchive) {
                //从档案入口过来，隐藏加急按钮
                llUrgentBottom!!.visibility = View.GONE
            }

            if (bundle.containsKey("extra:is_recycle_bin")) {
                isRecycleBin = bundle.getInt("extra:is_recycle_bin", 0)
            }
            if (bundle.containsKey("back")) {
                back = bundle.getInt("back", 0)
            }
            if (bundle.containsKey("isSalaryType")) {
                isSalaryType = bundle.getInt("isSalaryType", 0)
            }
            if (bundle.containsKey("isApprove")) {
                isApprove = bundle.getInt("isApprove", 0)
            }
            if (bundle.containsKey("isMessageFrom")) {
                isMessageFrom = bundle.getBoolean("isMessageFrom")
            }
            // Salary approvals label the agree button "审核". All other approvals use "同意".
            if (isSalaryType == 1) {
                findViewById<TextView>(R.id.approve_tv_agree).text = "审核"
            } else {
                findViewById<TextView>(R.id.approve_tv_agree).text = "同意"
            }
            institutiontype = bundle.getInt("extra:type_id", 3)
            titlename = bundle.getString("extra:title")
            mID = bundle.getString("extra:id")
            mCompanyId = bundle.getString("extra:company_id")
            mCheckers = java.util.ArrayList<OAApproveDetailsCheckerBean>()
            mAdapter = OAApprovalResultAdapter(this)
            mListView!!.adapter = mAdapter
            mAdapter!!.dataSource = mCheckers
            mDatas = java.util.ArrayList<OAApproveDetailsDataBean>()
            mDataAdapter = OAApproveDetailsDataAdapter(this)
            mDataAdapter!!.setOnRightTextClickListener(object :
                OAApproveDetailsDataAdapter.OnRightTextClickListener {
                override fun onRightClick(bean: OAApproveDetailsDataBean?) {
                    // Only the "发放薪资" row reacts, and only once salary_year is known. It opens the
                    // salary table for that year, month and member ids.
                    if ("发放薪资" == bean?.title) {
                        mDetailBean?.salary_year?.let {
                            OASalaryTableActivity.launch(
                                this@ApproveDetailsNewActivity,
                                it, mDetailBean?.salary_month.toString(),
                                mDetailBean?.member_ids.toString(),
                                fromPageType = 2
                            )
                        }
                    }
                }
            })
            mDataAdapter?.setOnDownloadListener(this)
            mHeaderList?.adapter = mDataAdapter
            mDataAdapter?.dataSource = mDatas
            if (!TextUtils.isEmpty(titlename)) {
                mDataAdapter?.setApprovetype(titlename)
            }
            // 0 loads a live record through OAApproveDetailsBiz. 1 loads a recycle-bin record
            // through GetFlowRecycleInfoBiz. The urgent handler is created only for live records.
            when (isRecycleBin) {
                0 -> {
                    findViewById<RelativeLayout>(R.id.recycle_bin_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.approve_details_normal_layout).visibility =
                        View.VISIBLE
                    mApproveDetailsBiz = OAApproveDetailsBiz(mDetailsCallback)
                    mApproveDetailsBiz!!.request(mID, mCompanyId)
                    requestLoadingDialog?.show()
                    // 加急
                    mApproveUrgentBiz = OAApproveUrgentBiz(object :
                        OAApproveUrgentBiz.OnListener {
                        // A successful urge tells the list to refresh and then reloads this
                        // detail, so the new level and countdown are shown.
                        override fun onSuccess(response: String) {
                            EventBusUtils.post(
                                EventBusMessage(
                                    EventBusConfig.UPDATE_APPROVE,
                                    "刷新数据"
                                )
                            )
                            mApproveDetailsBiz?.request(mID, mCompanyId)
                        }

                        override fun onFail(error: String, status: Int) {
                            ToastUtil.show(this@ApproveDetailsNewActivity, error)
                        }
                    })

                }
                1 -> {
                    //是回收站进来的
                    if (back == 0) {
                        if (isSalaryType == 1) {
                            findViewById<RelativeLayout>(R.id.recycle_bin_layout).gone()
                        } else {
                            findViewById<RelativeLayout>(R.id.recycle_bin_layout).visible()
                        }
                    }

                    findViewById<LinearLayout>(R.id.approve_details_normal_layout).visibility =
                        View.GONE
                    getFlowRecycleInfoBiz =
                        GetFlowRecycleInfoBiz(mGetFlowRecycleInfoBizCallBackListener)
                    // The recycle-bin request needs mID to parse as an integer. A null or
                    // non-numeric id throws here.
                    getFlowRecycleInfoBiz!!.request(Integer.parseInt(mID!!))
                    requestLoadingDialog!!.show()
                }
            }


            // The return-list handler is created after the detail request is sent. The detail
            // callback reaches it through a safe call and requests the return list only once the
            // detail has loaded.
            getApproveRebackListBiz = GetApproveRebackListBiz(object :
                GetApproveRebackListBiz.CallBackListener {
                override fun onSuccess(response: String?) {

                    if (response != null) {
                        val array = JSONArray(response)
                        // An empty return history hides the return-list entry, and so does a
                        // failed request. A non-empty one also builds res for that screen.
                        if (array.length() > 0) {
                            llBack_list!!.visibility = View.VISIBLE
                            dealidth(array)
                        } else {
                            llBack_list!!.visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(error: String?, status: Int) {
                    llBack_list!!.visibility = View.GONE
                }

            })

        }
    }


    var mDetailsCallback: OAApproveDetailsBiz.OnCallbackListener =
        ApproveDetailsCallback(this)


    var mGetFlowRecycleInfoBizCallBackListener: GetFlowRecycleInfoBiz.CallBackListener =
        object : GetFlowRecycleInfoBiz.CallBackListener {
            override fun onSuccess(bean: OAApproveDetailsBean?) {
                // Everything after loading is inside one catch. An exception part way through
                // leaves the screen partly filled and only prints the trace.
                try {
                    requestLoadingDialog?.dismiss()
                    // A null record hides the body and skips everything else, so nothing below
                    // runs with missing data.
                    if (bean == null) {
                        findViewById<LinearLayout>(R.id.body_layout).visibility = View.GONE
                        return
                    }
                    findViewById<LinearLayout>(R.id.body_layout).visibility = View.VISIBLE

                    mDetailBean = bean
                    getAgreeSelectListType()

                    // Flow set types 1, 2 and 3 map to personal, system and company flows. Any
                    // other value leaves the previous text in place.
                    flowTypeListModel.flowSetType = mDetailBean!!.flow_set_type
                    if (mDetailBean!!.flow_set_type == 1) {
                        flowTypeListModel.flowSetTypeText = "个人流程"
                    } else if (mDetailBean!!.flow_set_type == 2) {
                        flowTypeListModel.flowSetTypeText = "系统流程"
                    } else if (mDetailBean!!.flow_set_type == 3) {
                        flowTypeListModel.flowSetTypeText = "公司流程"
                    }
                    flowTypeListModel.flowTypeLevel = mDetailBean!!.level.toString()
                    flowTypeListModel.iconLogo = ""
                    // A null flow_type_name falls back to type_init_name, so the resubmitted form
                    // always gets some name.
                    if (mDetailBean!!.flow_type_name == null) {
                        flowTypeListModel.name = mDetailBean!!.type_init_name
                    } else {
                        flowTypeListModel.name = mDetailBean!!.flow_type_name
                    }
                    flowTypeListModel.typeId = mDetailBean!!.flow_type_id.toString()
                    flowTypeListModel.typeInit = ""

                    dataID = bean.data_id
                    // Levels 1 to 5 map to grades S to D. Any other level leaves the grade image
                    // unchanged.
                    when (bean.level) {

                        1 -> mIvGrade!!.setImageResource(R.drawable.grade_s)
                        2 -> mIvGrade!!.setImageResource(R.drawable.grade_a)
                        3 -> mIvGrade!!.setImageResource(R.drawable.grade_b)
                        4 -> mIvGrade!!.setImageResource(R.drawable.grade_c)

                        5 -> mIvGrade!!.setImageResource(R.drawable.grade_d)
                    }
                    // A count of zero or less shows "(0)".
                    if (bean.count_affair > 0) {
                        val view = findViewById<TextView>(R.id.count_affair_count)
                        view?.text = "查看留言(" + bean.count_affair + ")"
                    } else {
                        val view = findViewById<TextView>(R.id.count_affair_count)
                        view?.text = "查看留言(0)"
                    }

                    flow_type_id = bean.flow_type_id
                    flow_set_type = bean.flow_set_type

                    // Titles containing a leave type collapse to "请假审批". Entries from a message or
                    // notice keep the title as given. Other titles gain "审批" unless they already
                    // end with it, so "报销" becomes "报销审批".
                    if (!TextUtils.isEmpty(titlename)) {
                        if (titlename!!.contains("病假") ||
                            titlename!!.contains("事假") ||
                            titlename!!.contains("年假") ||
                            titlename!!.contains("产假") ||
                            titlename!!.contains("陪产假") ||
                            titlename!!.contains("婚假") ||
                            titlename!!.contains("丧假")
                        ) {
                            mTvTitle!!.text = "请假审批"
                        } else {
                            if (isMessageFrom) {
                                mTvTitle!!.text = titlename
                            } else {
                                if (titlename!!.endsWith("审批")) {
                                    mTvTitle!!.text = titlename
                                } else {
                                    mTvTitle!!.text = titlename + "审批"
                                }
                            }

                        }

                    } else {
                        mTvTitle!!.text = bean.title
                    }


                    // Outing records match on type_init_name and business trips on approve_type.
                    // The track link appears only when show_record is "1".
                    if (bean.type_init_name == "外出审批") {
                        rlOutMap!!.visibility = View.VISIBLE
                        if (bean.show_record == "1") {
                            tvOut!!.text = "外出轨迹 : 已开启"
                            tvOut!!.setTextColor(
                                ContextCompat.getColor(
                                    this@ApproveDetailsNewActivity,
                                    R.color.blue_txt
                                )
                            )
                            tvOutMap!!.visibility = View.VISIBLE
                        } else {
                            tvOut!!.text = "外出轨迹 : 未开启"
                            tvOut!!.setTextColor(
                                ContextCompat.getColor(
                                    this@ApproveDetailsNewActivity,
                                    R.color.red_txt
                                )
                            )
                            tvOutMap!!.visibility = View.GONE
                        }

                    } else if (bean.approve_type == "出差") {

                        // Business trips set the title here, after the title logic above, so this
                        // title takes precedence.
                        findViewById<TextView>(R.id.title_tv).text = "出差审批"
                        rlOutMap!!.visibility = View.VISIBLE
                        if (bean.show_record == "1") {
                            tvOut!!.text = "出差轨迹 : 已开启"
                            tvOut!!.setTextColor(
                                ContextCompat.getColor(
                                    this@ApproveDetailsNewActivity,
                                    R.color.blue_txt
                                )
                            )
                            tvOutMap!!.visibility = View.VISIBLE
                        } else {
                            tvOut!!.text = "出差轨迹 : 未开启"
                            tvOut!!.setTextColor(
                                ContextCompat.getColor(
                                    this@ApproveDetailsNewActivity,
                                    R.color.red_txt
                                )
                            )
                            tvOutMap!!.visibility = View.GONE
                        }

                    } else {
                        rlOutMap!!.visibility = View.GONE
                    }
                    // A marquee scrolls only when the view is single-line, selected and focusable,
                    // so all of these are set together.
                    mTvTitle!!.ellipsize = TextUtils.TruncateAt.MARQUEE
                    mTvTitle!!.setSingleLine(true)
                    mTvTitle!!.isSelected = true
                    mTvTitle!!.isFocusable = true
                    mTvTitle!!.isFocusableInTouchMode = true
                    // Cleared before rebuilding so a reload does not duplicate rows in the same
                    // list the adapter holds.
                    if (mCheckers != null) {
                        if (mCheckers!!.size > 0) {
                            mCheckers!!.clear()
                        }
                    }

                    // Row 0 of mCheckers is built here from the applicant's own data rather than
                    // taken from the server list. It has position 0 and the text "发起申请". Later
                    // code relies on this: the avatar click, dealidth and mSendIsChecker all treat
                    // index 0 as the initiator.
                    val checker = OAApproveDetailsCheckerBean()

                    checker.phone = bean.phone
                    checker.avatar = bean.avatar
                    checker.member_name = bean.member_name
                    checker.member_id = bean.member_id
                    checker.friend = bean.friend

                    checker.position = 0
                    checker.status = bean.status
                    checker.color = 1
                    checker.text = "发起申请"
                    checker.time = bean.time

                    mCheckers!!.add(checker)
                    // The server's checker rows follow the initiator row in the order received.
                    // The status loop below depends on that order.
                    mCheckers!!.addAll(bean.checker)

                    val count: Int = mCheckers!!.size
                    // Each checker's label and colour depend on the row before it, so the loop
                    // starts at 1. Colour codes: 4 in progress, 2 passed, 3 refused or terminated,
                    // 6 forwarded, 5 waiting. Example: checker statuses 1, 0, 0 produce "审批通过",
                    // "审批中", "等待中".
                    for (i in 1 until count) {
                        val user = mCheckers!![i]
                        val before = mCheckers!![i - 1]
                        // A previous row with position 0 is the initiator row, so this row is the
                        // first real checker. Its label comes from its own status alone. The
                        // continue skips the chained rules below.
                        if (before.position == 0) {
                            if (user.status == 0) {
                                user.text = "审批中"
                                user.color = 4

                                // When the current user is the pending checker, the agree/refuse
                                // bar is shown and the urgent bar hidden. Any other pending
                                // checker means the user sees the urgent bar instead.
                                if (user.member_id == DaoSharedPreferences.getInstance().userId) {
                                    mBottom!!.visibility = View.VISIBLE
                                    llUrgent!!.visibility = View.GONE
                                    llUrgentBottom!!.visibility = View.GONE
                                } else {
                                    mBottom!!.visibility = View.GONE
                                    llUrgentBottom!!.visibility = View.VISIBLE
                                }

                            }
                            if (user.status == 1) {
                                user.text = "审批通过"
                                user.color = 2
                            }
                            if (user.status == 2) {
                                user.text = "审批拒绝"
                                user.color = 3
                            }
                            if (user.status == 3) {
                                user.text = "转交审批"
                                user.color = 6
                            }
                            continue
                        } else {
                            // A pending predecessor makes every later row "等待中". If the current
                            // user owns such a row, the user gets the urgent bar rather than the
                            // approve bar.
                            if (before.status == 0) {
                                user.text = "等待中"
                                user.color = 5
                                if (user.member_id == DaoSharedPreferences.getInstance().userId) {
                                    mBottom!!.visibility = View.GONE
                                    llUrgentBottom!!.visibility = View.VISIBLE
                                }
                            }
                            if (before.status == 1) {
                                if (user.status == 0) {
                                    user.text = "审批中"
                                    user.color = 4
                                    if (user.member_id == DaoSharedPreferences.getInstance().userId) {
                                        mBottom!!.visibility = View.VISIBLE
                                        llUrgent!!.visibility = View.GONE
                                    } else {
                                        mBottom!!.visibility = View.GONE
                                    }
                                }
                                if (user.status == 1) {
                                    user.text = "审批通过"
                                    user.color = 2
                                }
                                if (user.status == 2) {
                                    user.text = "审批拒绝"
                                    user.color = 3
                                }

                                if (user.status == 3) {
                                    user.text = "转交审批"
                                    user.color = 6
                                }
                            }
                            // A refusal ends the chain. Every row after a refused row reads "审批终止"
                            // whatever its own status.
                            if (before.status == 2) {
                                user.text = "审批终止"
                                user.color = 3
                            }

                            // A forwarded predecessor is treated like an approved one. The next
                            // row's own status decides its label.
                            if (before.status == 3) {
                                if (user.status == 0) {
                                    user.text = "审批中"
                                    user.color = 4
                                    if (user.member_id == DaoSharedPreferences.getInstance().userId) {
                                        mBottom!!.visibility = View.VISIBLE
                                        llUrgent!!.visibility = View.GONE
                                    } else {
                                        mBottom!!.visibility = View.GONE
                                    }
                                }
                                if (user.status == 1) {
                                    user.text = "审批通过"
                                    user.color = 2
                                }
                                if (user.status == 2) {
                                    user.text = "审批拒绝"
                                    user.color = 3
                                }

                                if (user.status == 3) {
                                    user.text = "转交审批"
                                    user.color = 6
                                }
                            }
                        }
                    }

                    val checker1 = OAApproveDetailsCheckerBean()
                    checker1.phone = bean.phone
                    checker1.avatar = bean.avatar
                    checker1.member_name = bean.member_name
                    checker1.member_id = bean.member_id
                    checker1.friend = bean.friend

                    // position is the size before adding, so it equals the index this row takes at
                    // the end of the list.
                    checker1.position = mCheckers!!.size
                    checker1.status = bean.status
                    checker1.time = bean.time

                    checker1.color = 7
                    checker1.text = "已撤销"
                    // The closing row copies the applicant's status first, then overwrites it with
                    // 6 and labels the record "已撤销" with colour 7. This screen shows items from
                    // the recycle bin.
                    checker1.status = 6
                    mCheckers!!.add(checker1)

                    mAdapter!!.dataSource = mCheckers

                    GlideUtil.loadRoundFour(
                        mContext, mHeaderAvatar, bean.avatar,
                        SizeUtils.dp2px(mContext, 1.5f)
                    )
                    // level_status 1 hides the badge, 2 shows the urgent badge, and any other
                    // value shows the highest badge.
                    when (bean.level_status) {
                        1 -> //正常状态
                            ivLevelStatus!!.visibility = View.GONE
                        2 -> {
                            ivLevelStatus!!.visibility = View.VISIBLE
                            ivLevelStatus!!.setImageResource(R.drawable.icon_jjzt)
                        }
                        else -> {
                            ivLevelStatus!!.visibility = View.VISIBLE
                            ivLevelStatus!!.setImageResource(R.drawable.icon_swhj)
                        }
                    }

                    if (!TextUtils.isEmpty(bean.member_name)) {
                        mHeaderName!!.text = bean.member_name
                    }

                    // The new tag shows only while there are unread replies.
                    mTagsIv!!.visibility = if (bean.new_read > 0) View.VISIBLE else View.GONE

                    run {
                        header_approve_result_logo!!.setImageResource(R.drawable.icon_sp_undo)
                        // member_level_data takes precedence over the formatted submit time. With
                        // neither present, the time text is left as it was.
                        if (!TextUtils.isEmpty(bean.member_level_data)) {
                            header_approve_time!!.text = bean.member_level_data
                        } else {
                            if (!TextUtils.isEmpty(bean.time)) {
                                header_approve_time!!.text =
                                    OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm")

                            }
                        }

                        mHeaderResult!!.visibility = View.GONE
                        header_approve_result_logo!!.visibility = View.VISIBLE
                        mHeaderIconResult!!.visibility = View.VISIBLE
                        mHeaderIconResult!!.setImageResource(R.drawable.label_undo)
                    }
                    if (bean.data != null && bean.data!!.size > 0) {
                        resetData(bean.data)
                    }
                    if (mDatas != null) {
                        if (mDatas!!.size > 0) {
                            mDataAdapter!!.dataSource = mDatas
                        }
                    }
                    // Requests the return history only after the checker rows exist, because
                    // dealidth copies row 0. The id must be numeric for toInt.
                    mID?.let { id: String ->
                        getApproveRebackListBiz?.request(
                            id.toInt(), 0, 20
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(error: String?, status: Int) {
                requestLoadingDialog?.dismiss()
                ToastUtil.showCenter(this@ApproveDetailsNewActivity, error)
                findViewById<LinearLayout>(R.id.body_layout).visibility = View.GONE
            }
        }


    //获取当前发放薪资的类型
    internal fun getAgreeSelectListType() {
        // Asks for the salary payout options of this record. dialogList is replaced only when the
        // answer has entries, so an empty answer keeps any earlier list.
        if (mDetailBean != null && mDetailBean!!.id != null) {
            DbResponse4OaSalary.mDoAgreeSelectListType(
                mDetailBean!!.id!!,
                null
            ) {
                if (it != null) {
                    if (it.data != null && it.data!!.isNotEmpty()) {
                        dialogList.clear()
                        dialogList.addAll(it.data!!)
                    }
                }
            }

        }
    }

    fun onLeaveMessageBtn(view: View) {
        todoLeaveMessage()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.approve_back -> todoBack()
            R.id.left_tv -> onBackPressed()
            R.id.head_reply_rl -> {
                // Reading new_read needs the detail to be loaded. The non-null assertion throws
                // before then.
                if (mDetailBean?.new_read!! > 0) {
                    // Unread replies mean the list's red dot is stale, so the list is told to
                    // refresh before the track screen opens.
                    EventBusUtils.post(
                        EventBusMessage(
                            EventBusConfig.UPDATE_APPROVE,
                            "刷新数据"
                        )
                    )
                }
                //审批轨迹
                val intent = Intent(this, ApproveDetailTrackListActivity::class.java)
                if (isRecycleBin == 1) {
                    intent.putExtra("approve_id", dataID)
                } else {
                    intent.putExtra("approve_id", mID)
                }
                intent.putExtra("extra:is_recycle_bin", isRecycleBin)
                intent.putExtra("companyId", mCompanyId)
                startActivityForResult(intent, 336)
            }
            R.id.llUrgent -> {
                SPUtils.get(mContext, "originator", false) as Boolean
                // Each urge raises level_status by one, 1 to 2 and 2 to 3. At 3 or above the
                // record is already at the top level and only the "无法加急" notice is shown. A
                // level_status of 0 or below opens no dialog.
                if (mDetailBean!!.level_status < 3) {
                    if (mDetailBean!!.level_status == 1) {
                        val mCustomDialog: Dialog = CustomDialog.Builder(this)
                            .setTitle("确认加急")
                            .setMessage("加急后，状态变更成“紧急状态”并向审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                            .setPositiveButton(
                                R.string.yes,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        dialogInterface: DialogInterface,
                                        i: Int
                                    ) {
                                        mApproveUrgentBiz!!.request(
                                            mDetailBean!!.level_status + 1,
                                            mDetailBean!!.id
                                        )
                                        dialogInterface.dismiss()
                                    }
                                }
                            )
                            .setNegativeButton(
                                R.string.cancel,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        dialogInterface: DialogInterface,
                                        i: Int
                                    ) {
                                        dialogInterface.dismiss()
                                    }
                                }
                            )
                            .create()
                        mCustomDialog.show()
                    } else if (mDetailBean!!.level_status == 2) {
                        val mCustomDialog: Dialog = CustomDialog.Builder(this)
                            .setTitle("确认加急")
                            .setMessage("加急后，状态变更成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                            .setPositiveButton(
                                R.string.yes,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        dialogInterface: DialogInterface,
                                        i: Int
                                    ) {
                                        mApproveUrgentBiz!!.request(
                                            mDetailBean!!.level_status + 1,
                                            mDetailBean!!.id
                                        )
                                        dialogInterface.dismiss()
                                    }
                                }
                            )
                            .setNegativeButton(
                                R.string.cancel,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        dialogInterface: DialogInterface,
                                        i: Int
                                    ) {
                                        dialogInterface.dismiss()
                                    }
                                }
                            )
                            .create()
                        mCustomDialog.show()
                    }
                } else {
                    val mCustomDialog: Dialog = CustomDialog.Builder(this)
                        .setTitle("无法加急")
                        .setMessage("当前已是“十万火急”状态，无法再次加急，您可点击头像发起聊天联系审批人或留言")
                        .setPositiveButton(
                            "我知道了", "#4cb6ff",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(
                                    dialogInterface: DialogInterface,
                                    i: Int
                                ) {
                                    dialogInterface.dismiss()
                                }
                            }
                        )
                        .create()
                    mCustomDialog.show()
                }
            }

            R.id.llNotify, R.id.llLeaveMessage -> todoLeaveMessage()

            R.id.llNotify_btn_tv -> {
                when (institutiontype) {
                    2 -> {
                        //微商 选中进来 自带的
                        val intentShop = Intent(this, MyShopSelectNoticeListActivity::class.java)
                        intentShop.putExtra("extra:notice_type", 1)
                        intentShop.putExtra("extra:id", mID)
                        if (mDetailBean != null) {
                            if (!TextUtils.isEmpty(mDetailBean!!.notice)) {
                                // The notice field is a "、"-separated list of names. Each name is
                                // sent as already selected, so those members show as existing
                                // recipients.
                                val array: Array<String> =
                                    mDetailBean!!.notice.split("、".toRegex()).toTypedArray()
                                val list: MutableList<String> = ArrayList()
                                for (i in array) {
                                    list.add(i)
                                }
                                if (list.size > 0) {
                                    intentShop.putStringArrayListExtra(
                                        "otherMembernameList",
                                        list as java.util.ArrayList<String>?
                                    )
                                }
                            }
                        }

                        intentShop.putExtra("extra:is_check", false)
                        // Request 256 closes this screen on success, while the company variant
                        // below uses 336 and reloads instead.
                        startActivityForResult(intentShop, 256)
                    }

                    else -> {
                        //公司用详情选中进来 自带的
                        val intentCompany =
                            Intent(this, SelectMembersNoticeListActivity::class.java)
                        intentCompany.putExtra("extra:notice_type", 1)
                        intentCompany.putExtra("extra:id", mID)
                        if (mDetailBean != null) {
                            if (!TextUtils.isEmpty(mDetailBean!!.notice)) {
                                val array: Array<String> =
                                    mDetailBean!!.notice.split("、".toRegex()).toTypedArray()
                                val list: MutableList<String> = ArrayList()
                                for (i in array) {
                                    list.add(i)
                                }
                                if (list.size > 0) {
                                    intentCompany.putStringArrayListExtra(
                                        "otherMembernameList",
                                        list as java.util.ArrayList<String>?
                                    )
                                }
                            }
                        }
                        startActivityForResult(intentCompany, 336)
                    }
                }
            }

            R.id.header_approve_avatar -> {
                // Index 0 is always the initiator row, so the header avatar opens the applicant's
                // page.
                val checker = mCheckers!![0]
                val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, checker.member_id)
                mContext.startActivity(intent)
            }

            R.id.tvOutMap -> {
                val mOAOutMemberRecordInfoBiz =
                    OAOutMemberRecordInfoBiz(object : OAOutMemberRecordInfoBiz.OnCallbackListener {
                        override fun onSuccess(bean: OAOutMemberRecordInfoBean) {

                            val intent = Intent(
                                this@ApproveDetailsNewActivity,
                                OAMapOutMemberActivity::class.java
                            )
                            intent.putExtra("extra:info", bean as Serializable)
                            startActivity(intent)
                        }

                        override fun onFailure(error: String, status: Int) {
                            ToastUtil.show(this@ApproveDetailsNewActivity, error)
                        }

                    })
                mOAOutMemberRecordInfoBiz.request(mDetailBean!!.id)
            }
            R.id.llBack -> {
                val mCustomDialog: Dialog = CustomDialog.Builder(this)
                    .setTitle("你确定要撤销申请吗？")
                    .setMessage("撤销后可到回收库查看或再次编辑")
                    .setContentColor("#909399")

                    .setPositiveButton(
                        R.string.yes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                // On failure the dialog closes and a toast is shown, and the
                                // screen stays open. On success the list is told to refresh and
                                // the screen finishes.
                                mApproveDetailsBiz!!.changeFlowCancel(mDetailBean!!.id, callBack = {
                                    if (!it) {
                                        dialogInterface.dismiss()
                                        ToastUtil.show(
                                            this@ApproveDetailsNewActivity,
                                            "撤销失败"
                                        )
                                        return@changeFlowCancel
                                    }
                                    EventBusUtils.post(
                                        EventBusMessage(
                                            EventBusConfig.UPDATE_APPROVE,
                                            "刷新数据"
                                        )
                                    )
                                    finish()
                                    dialogInterface.dismiss()
                                })

                            }
                        }
                    )
                    .setNegativeButton(
                        R.string.cancel,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()
                            }
                        }
                    )
                    .create()
                mCustomDialog.show()
            }
            R.id.llBack_list -> {

                val intentback = Intent(this, ApproveBackActivity::class.java)
                if (res != null) {
                    if (res!!.size > 0) {
                        // Only a non-empty return history is passed, serialized as JSON. Otherwise
                        // ApproveBackActivity starts without dataJSON.
                        intentback.putExtra("dataJSON", Gson().toJson(res))
                    }
                }
                startActivity(intentback)
            }

            R.id.approve_tv_agree -> {
                //同意
                operate = 1
                val intent = Intent(this, ApproveOpinionBackActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                //薪资审批 同意之前选择发放比列
                if (isSalaryType == 1) {
                    // With no payout options loaded, tapping agree on a salary approval does
                    // nothing. dialogList is filled only by getAgreeSelectListType.
                    if (dialogList.isNullOrEmpty()) {
                        return
                    }
                    //选择发放比列
                    showCheckSalaryMember(
                        dialogList
                    ) { _, item ->
                        when (item.doAgreeType) {
                            "1" -> {
                                // Agree types "1" and "2" go straight to the opinion screen,
                                // carrying the chosen ratio, member ids, type and check id.
                                intent.putExtra("send_ratio", item.sendRatio)
                                intent.putExtra("member_ids", item.salaryMemberIds)
                                intent.putExtra("do_agree_type", item.doAgreeType)
                                intent.putExtra("approve_check_id", item.approveCheckId)
                                startActivityForResult(
                                    intent,
                                    311
                                )
                            }

                            "2" -> {
                                intent.putExtra("send_ratio", item.sendRatio)
                                intent.putExtra("member_ids", item.salaryMemberIds)
                                intent.putExtra("do_agree_type", item.doAgreeType)
                                intent.putExtra("approve_check_id", item.approveCheckId)
                                startActivityForResult(
                                    intent,
                                    311
                                )

                            }

                            "3" -> {
                                // Type "3" first opens the company salary details screen. The
                                // chosen type and check id are kept in these fields so the 339
                                // result branch can send them on to the opinion screen.
                                do_agree_type = item.doAgreeType
                                approve_check_id = item.approveCheckId
                                OASalaryCompanyDetailsActivity.launch(
                                    mContext as Activity,
                                    mDetailBean?.salary_year.toString(),
                                    mDetailBean?.salary_month.toString(),
                                    1,
                                    0,
                                    item.salaryMemberIds,
                                    0
                                )
                            }
                        }

                    }


                    // A salary approval must always pass through the payout choice. The return
                    // stops the plain agree request below from also starting.
                    return
                }
                startActivityForResult(intent, 311)
            }
            R.id.approve_tv_refuse -> {
                //拒绝
                operate = 2
                val intent = Intent(this, ApproveOpinionBackActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                startActivityForResult(intent, 311)
            }
            //转交审批
            R.id.approve_tv_forwarded -> {
                if (institutiontype == 3) {
                    //公司转交
                    if (isSalaryType == 1) {
                        toast(
                            this,
                            "此薪资流程无法转交，如要修改流程请前往薪资模块设置审批流程"
                        )
                        return
                    }
                    // Builds a comma-joined id string from every row in the adapter, in list
                    // order. For member ids 12, 34 and 56 this gives "12,34,56". The same string
                    // is passed both as display_objects and as member_ids.
                    val mlist = mAdapter!!.getDataSource();
                    val member = StringBuffer()
                    for ((i, bean) in mlist.withIndex()) {
                        if (i == 0) {
                            member.append("${bean.member_id}")
                        } else {
                            member.append(",${bean.member_id}")
                        }
                    }
                    //企业
                    CheckApproveActivity.launch(
                        this as Activity,
                        checkIds = member.toString(),
                        approve_opinion = 3,
                        id = mID,
                        ids = member.toString(),
                        requestCode = 311
                    )
                } else if (institutiontype == 2) { //微商转交给店铺成员
                    // Shop flows forward among shop members instead. Each checker row, the
                    // initiator row included, becomes a ShopUserMember entry.
                    val mList = java.util.ArrayList<ShopUserMember>()
                    for (i in mCheckers!!.indices) {
                        val bean = ShopUserMember()
                        bean.member_id = mCheckers!![i].member_id
                        bean.avatar = mCheckers!![i].avatar
                        bean.name = mCheckers!![i].member_name
                        mList.add(bean)
                    }
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("extra:list", mList)
                    bundle.putBoolean("extra:is_check", true)
                    bundle.putBoolean("extra:is_self", false)
                    startActivityForResult(
                        ApproveOpinionBackActivity::class.java,
                        bundle,
                        311
                    )
                }

            }
            R.id.toSalaryLayout -> {
                val intent = Intent(this, OASalaryIndexActivity::class.java)
                intent.putExtra(IntentConfig.IS_TO_MANAGER_PAGE, true)
                startActivity(intent)
            }


        }
    }

    /**
     * Back always reports RESULT_OK to the caller.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    //筛选有内容的详情数据
    internal fun resetData(bean_data: ArrayList<OAApproveDetailsDataBean>) {
        // Keeps only entries with something to show. Text-like types (-1, 1, 2, 3, 4, 6) need a
        // non-empty name, type 5 needs images and type 7 needs attachments. Any other type is
        // dropped. Entries are appended to mDatas without clearing it first.
        var size = bean_data.size
        for (i in 0 until size) {
            when (bean_data[i].type) {
                -1, 1, 2, 3, 4, 6 -> if (!TextUtils.isEmpty(
                        bean_data[i].name
                    )
                ) {
                    if ("请假类型" == bean_data[i].title) {
                        val mOAApproveDetailsDataBean = bean_data[i]
                        mDatas!!.add(mOAApproveDetailsDataBean)
                    } else {
                        mDatas!!.add(bean_data[i])
                    }
                }
                5 -> if (bean_data[i].image.size > 0) {
                    mDatas!!.add(bean_data[i])
                }
                7 -> if (bean_data[i].annex.size > 0) {
                    mDatas!!.add(bean_data[i])
                }
                else -> {
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, including a cancel from the opinion screen.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Results 256 and 338 close this screen with RESULT_OK.
            256 -> {
                setResult(RESULT_OK)
                finish()
            }
            263 -> {
                val passBean = data!!.getParcelableExtra<OAMemberListBean>("extra:bean")
                        ?: return
                // mPass_member_id is set before the emptiness check, so it holds the picked id
                // even when the id is empty.
                if (TextUtils.isEmpty(passBean.id.also { mPass_member_id = it })) {
                    ToastUtil.show(this, "转交成员异常,请重新选择")
                    return
                }
                operate = 3
                val intent = Intent(this, ApproveOpinionActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                intent.putExtra("extra:pass_member_id", mPass_member_id)
                startActivityForResult(intent, 311)
            }
            305 -> {
                val member = data!!.getParcelableExtra<Parcelable>("extra:bean") as ShopUserMember
                val passBean = OAMemberListBean()
                passBean.id = member.member_id
                passBean.name = member.name
                passBean.avatar = member.avatar
                if (TextUtils.isEmpty(passBean.id.also { mPass_member_id = it })) {
                    ToastUtil.show(this, "转交成员异常,请重新选择")
                    return
                }
                operate = 3
                mTitleTv!!.text = "请输入转交理由(必填)"
                mRefuseReasonView!!.showView(mListView)
            }
            // After an opinion is submitted, the bar is hidden and the pending action reset before
            // the detail is requested again. The reload then decides which bar to show.
            311 -> {
                mBottom!!.visibility = View.GONE
                operate = -1
                mPass_member_id = null
                mApproveDetailsBiz!!.request(mID, mCompanyId)
            }
            // Returning from a message left, the track list or the company notice list reloads the
            // detail, since each screen may have changed it.
            304, 336 -> mApproveDetailsBiz?.request(mID, mCompanyId)
            338 -> {
                setResult(RESULT_OK)
                finish()
            }
            // Continues a type "3" agree. member_ids and send_ratio come back from the salary
            // screen, while type and check id come from the fields set when the choice was made.
            // Both fields are cleared after the opinion screen starts so a later choice does not
            // reuse them.
            339 -> {
                val member_ids = data?.getStringExtra("member_ids")
                val send_ratio = data?.getStringExtra("send_ratio")

                val intent = Intent(this, ApproveOpinionBackActivity::class.java)
                intent.putExtra("extra:approve_opinion", operate)
                intent.putExtra("extra:id", mID)
                intent.putExtra("send_ratio", send_ratio)
                intent.putExtra("member_ids", member_ids)
                intent.putExtra("do_agree_type", do_agree_type)
                intent.putExtra("approve_check_id", approve_check_id)
                startActivityForResult(intent, 311)
                do_agree_type = ""
                approve_check_id = ""

            }
        }
    }

    /**
     * A download starts only when the attachment has both a name and a url.
     */
    override fun onDownload(bean: OAAnnexBean) {
        if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
            DownloadUtil.getInstance(this).start(bean.name, bean.url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        operate = -1
        isOperate = false
        // onFinish is called by hand before cancel, because cancel alone does not run onFinish.
        timer?.let {
            timer!!.onFinish()
            timer!!.cancel()
        }
        EventBus.getDefault().unregister(this)
    }

    fun countdown(bean: OAApproveDetailsBean) {
        // Only records already urged (level_status above 1) get the lock. A normal record keeps
        // the urgent button unchanged.
        if (bean.level_status > 1) {
            // update_time is in seconds. An urgent level stays locked for 24 hours after it.
            // Example: update_time 1,000,000 s gives a deadline of 1,000,000,000 + 86,400,000 =
            // 1,086,400,000 ms. At a current time of 1,050,000,000 ms, 36,400,000 ms remain, about
            // 10 h 6 min 40 s.
            if (bean.update_time * 1000 + 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {

                val time =
                    Ref.LongRef()
                time.element =
                    bean.update_time * 1000 + 24 * 60 * 60 * 1000 - System.currentTimeMillis()

                llUrgent!!.visibility = View.GONE
                val view = findViewById<TextView>(R.id.tv_count_down)
                view.visibility = View.VISIBLE
                // Ticks every 1000 ms from the remaining time. The Ref holder passes the remaining
                // time to ApproveCountdownTimer as a mutable value.
                timer = ApproveCountdownTimer(this, time, time.element, 1000).start()
            } else {
                // Once the 24 hours have passed, urging is offered again and the countdown text is
                // hidden.
                llUrgent!!.visibility = View.VISIBLE
                val view = findViewById<TextView>(R.id.tv_count_down)
                view.visibility = View.GONE
            }
        }
    }

    fun todoLeaveMessage() {
        val intent = Intent(this, CommentInputActivity::class.java)
        // The message screen takes the id as an Int, so mID must be numeric.
        intent.putExtra("log_id", mID!!.toInt())
        intent.putExtra("type", 1)
        intent.putExtra("lea", true)
        intent.putExtra("isrec", isRecycleBin)
        intent.putExtra("companyId", mCompanyId)
        // Recycle-bin records are addressed by dataID from the loaded detail rather than mID. The
        // track list click uses the same rule.
        if (isRecycleBin == 1) {
            intent.putExtra("approve_id", dataID)
        } else {
            intent.putExtra("approve_id", mID)
        }

        startActivityForResult(intent, 304)
    }

    //再次提交跳转对应审批流程
    fun againSubmit(view: View) {
        val intent: Intent
        // approve_id "3" reopens the general form. Every other value reopens the leave form.
        if (mDetailBean?.approve_id == "3") {
            intent = Intent(this, ApproveCommonActivity::class.java)
        } else {// 请假
            intent = Intent(this, LeaveApproveActivity::class.java)
        }
        intent.putExtra("id", mDetailBean?.approve_id)
        intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
        // Reads data[0], so the detail must have at least one data entry. A first entry whose name
        // contains "薪资审批" is passed on as the form name.
        if (!TextUtils.isEmpty(mDetailBean!!.data.get(0).name) && mDetailBean!!.data[0].name.indexOf(
                "薪资审批"
            ) != -1
        ) {
            intent.putExtra("name", mDetailBean!!.data.get(0).name)
        }
        // flowTypeListModel is filled from the loaded detail in the recycle-bin callback. It
        // carries the flow type so the form can be submitted again.
        intent.putExtra("model", flowTypeListModel as Parcelable)
        intent.putExtra("extra:againsubmit", mDetailBean as Parcelable?)
        startActivityForResult(intent, 338)
    }


    fun todoBack() {
        // Walks the checker rows to find where the current user sits. Only the first row with the
        // user's member_id counts, because both loop branches break. Row 0 is the initiator row,
        // so an initiator match gives position 0.
        val checkers = mAdapter!!.dataSource as java.util.ArrayList<OAApproveDetailsCheckerBean>
        var member_id = DaoSharedPreferences.getInstance().userId
        var position = -1
        var isHaveFirstCheck = false

        for (bean in checkers) {
            if (bean.member_id.equals(member_id)) {
                // A matching row with position 1 is the first checker. That user has no earlier
                // step to return to, so the return is refused with a toast.
                if (bean.position == 1) {
                    isHaveFirstCheck = true
                    break
                } else {
                    position = checkers.indexOf(bean)
                    break
                }
            }
        }

        if (isHaveFirstCheck) {
            ToastUtil.show(this, "您是第一个审批人，无法回退")
            return
        } else {

            if (checkers.size > 0) {
                //截取subList
                val dataList = subLists(position, checkers)
                val intent = Intent(this, ApproveOpinionBackActivity::class.java)
                // Opinion code 4 is the return action. The flow set type and flow type id go along
                // with it so the return screen can resolve the flow.
                intent.putExtra("extra:approve_opinion", 4)
                intent.putExtra("extra:id", mID)
                intent.putExtra("extra:flow_set_type", flow_set_type.toString())
                intent.putExtra("extra:flow_type_id", flow_type_id)
                intent.putParcelableArrayListExtra(
                    "list",
                    dataList as java.util.ArrayList<out Parcelable?>?
                )
                startActivity(intent)
            }
        }
    }


    fun subLists(
        currentPosition: Int,
        dataSource: java.util.ArrayList<OAApproveDetailsCheckerBean>
    ): kotlin.collections.ArrayList<OAApproveDetailsCheckerBean> {
        val subList = dataSource.subList(0, currentPosition)
        // The copy has the same element order as the first currentPosition rows of dataSource.
        val rSubList: kotlin.collections.ArrayList<OAApproveDetailsCheckerBean> =
            kotlin.collections.ArrayList<OAApproveDetailsCheckerBean>()
        for (bean in subList) {
            rSubList.add(bean)
        }
        return rSubList
    }

    //回退列表数据结构处理
    @Throws(JSONException::class)
    fun dealidth(jsonArray: JSONArray) {
        // Rebuilt from scratch on each call, so a reload replaces the previous return history
        // rather than adding to it.
        res = java.util.ArrayList<MultiItemEntity>()

        for (i in 0 until jsonArray.length()) run {

            val jsonObjet = jsonArray.getJSONObject(i)
            val backHead = ApproveBackHeadModel()
            // These fields are read with getInt, getString and getLong, which throw JSONException
            // when a key is missing. The exception reaches the caller, as the @Throws declares.
            backHead.id = jsonObjet.getInt("id")
            backHead.data_id = jsonObjet.getInt("data_id")
            backHead.company_id = jsonObjet.getString("company_id")
            backHead.member_avatar = jsonObjet.getString("member_avatar")
            backHead.member_id = jsonObjet.getString("member_id")
            backHead.member_name = jsonObjet.getString("member_name")
            backHead.reback_avatar = jsonObjet.getString("reback_avatar")
            backHead.reback_member = jsonObjet.getString("reback_member")
            backHead.reback_name = jsonObjet.getString("reback_name")
            backHead.time = jsonObjet.getLong("time")


            //子数据封装
            val jsonArray_sub = jsonObjet.getJSONArray("reback_content")
            // Each return record starts with a copy of the initiator row, so every group opens
            // with the applicant. This needs mCheckers to be filled before the return list
            // arrives.
            val first_item_bean = mCheckers!![0] //默认初始数据第一个item（类pojo）
            val oldBacksub = OAApproveDetailsCheckerBeanNew()
            oldBacksub.status = first_item_bean.status
            oldBacksub.color = first_item_bean.color
            oldBacksub.text = first_item_bean.text
            oldBacksub.reason = first_item_bean.reason
            oldBacksub.member_name = first_item_bean.member_name
            oldBacksub.member_id = first_item_bean.member_id
            oldBacksub.position = first_item_bean.position
            oldBacksub.time = first_item_bean.time
            oldBacksub.avatar = first_item_bean.avatar
            oldBacksub.member_id = first_item_bean.member_id
            oldBacksub.files = first_item_bean.files
            oldBacksub.friend = first_item_bean.friend
            oldBacksub.phone = first_item_bean.phone
            oldBacksub.pics = first_item_bean.pics
            oldBacksub.isBackPeople = "0"
            oldBacksub.nameLength = 0


            backHead.addSubItem(oldBacksub)

            if (jsonArray_sub != null && jsonArray_sub.length() > 0) {
                for (j in 0 until jsonArray_sub.length()) {
                    val jsonOBJ = jsonArray_sub.getJSONObject(j)
                    val backsub = OAApproveDetailsCheckerBeanNew()
                    if (!jsonOBJ.isNull("avatar")) backsub.avatar = jsonOBJ.getString("avatar")
                    if (!jsonOBJ.isNull("friend")) backsub.friend = jsonOBJ.getString("friend")
                    if (!jsonOBJ.isNull("name")) backsub.member_name = jsonOBJ.getString("name")
                    if (!jsonOBJ.isNull("member_id")) backsub.member_id =
                        jsonOBJ.getString("member_id")
                    if (!jsonOBJ.isNull("phone")) backsub.phone = jsonOBJ.getString("phone")
                    if (!jsonOBJ.isNull("reason")) backsub.reason = jsonOBJ.getString("reason")
                    if (!jsonOBJ.isNull("status")) {
                        backsub.status = jsonOBJ.getInt("status")
                        if (backsub.status == 0) {
                            backsub.text = "审批中"
                            backsub.color = 4
                        }
                        if (backsub.status == 1) {
                            backsub.text = "审批通过"
                            backsub.color = 2
                        }
                        if (backsub.status == 2) {
                            backsub.text = "审批拒绝"
                            backsub.color = 3
                        }
                        if (backsub.status == 3) {
                            backsub.text = "转交审批"
                            backsub.color = 6
                        }
                    }
                    if (!jsonOBJ.isNull("position")) backsub.position =
                        jsonOBJ.getInt(
                            "position"
                        )
                    if (!jsonOBJ.isNull("time")) backsub.time =
                        jsonOBJ.getString(
                            "time"
                        )
                    // files and pics are parsed only when present and non-empty as strings. An
                    // empty value adds no attachments.
                    if (!jsonOBJ.isNull("files") && jsonOBJ.getString("files").length > 0) {
                        val jsonArray_files = jsonOBJ.getJSONArray("files")
                        for (k in 0 until jsonArray_files.length()) {
                            val bean = OAAnnexBean()
                            val jsonfile = jsonArray_files.getJSONObject(k)
                            if (!jsonfile.isNull("name"))
                                bean.name = jsonfile.getString("name")
                            if (!jsonfile.isNull("url"))
                                bean.url = jsonfile.getString("url")
                            if (!jsonfile.isNull("size"))
                                bean.size = jsonfile.getString("size")
                            backsub.files.add(bean)
                        }
                    }

                    if (!jsonOBJ.isNull("pics") && jsonOBJ.getString("pics").length > 0) {
                        val jsonArray_pics = jsonOBJ.getJSONArray("pics")
                        for (k in 0 until jsonArray_pics.length()) {
                            val pic = jsonArray_pics.getString(k)
                            backsub.pics.add(pic)
                        }
                    }

                    //处理是否是回退用户设置变色
                    if (backHead.member_id.equals(backsub.member_id)) {
                        // The row whose member_id matches the record's member_id is the one that
                        // did the return. It is relabelled with the target's name and flagged for
                        // colouring. nameLength is the length of reback_name, so a four-character
                        // name gives 4.
                        backsub.text = "退回至" + backHead.reback_name + "审批"
                        backsub.isBackPeople = "1"
                        backsub.nameLength = backHead.reback_name!!.length
                    } else {
                        backsub.isBackPeople = "0"
                        backsub.nameLength = 0
                    }

                    backHead.addSubItem(backsub)
                }
            }
            res!!.add(backHead)
        }

    }


    /**
     * 收到详情刷新消息后重新请求详情
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // EventBus delivers this on a background thread, so the detail request and the refresh
        // post start off the main thread.
        if ("detailsnew" == message.type) {
            mApproveDetailsBiz?.request(mID, mCompanyId)
            EventBusUtils.post(
                EventBusMessage(
                    EventBusConfig.UPDATE_APPROVE,
                    "刷新数据"
                )
            )
        }
    }


    //当前登录人是否是审批人，控制底部审批按钮与加急按钮的显示
    fun mSendIsChecker(sMemberId: String, mCheckers: java.util.ArrayList<OAApproveDetailsCheckerBean>?) {
        // Decides the bottom bars from the current user's place in the checker list. Index 0 is
        // skipped because it is the initiator row. If the user appears more than once, the last
        // match wins.
        var currentIsChecker = false
        var index = -1//审批人对应的下标
        mCheckers?.forEachIndexed { i, str ->
            if (i != 0) {
                if (str.member_id == sMemberId) {
                    index = i
                    currentIsChecker = true
                }
            }

        }
        if (currentIsChecker) {
            // For a checker after the first, the agree/refuse bar appears only when the previous
            // checker has approved (status 1) and the user's own row is still pending (status 0).
            // Any other case shows the urgent and message bar.
            if (index != -1 && index > 1) {
                if (mCheckers != null) {

                    val beforeCheckerData = mCheckers[index - 1]

                    if (beforeCheckerData.status == 1) {
                        val currentCheckerData = mCheckers[index]
                        if (currentCheckerData.status == 0) {
                            //显示同意拒绝
                            findViewById<LinearLayout>(R.id.approve_bottom).visible()
                            llUrgentBottom.gone()

                            return
                        }
                    }
                }
                //显示加急留言 说明审批流程到达等待中
                findViewById<LinearLayout>(R.id.approve_bottom).gone()
                llUrgentBottom.visible()
            } else {
                // The first checker has no predecessor to wait for, so a pending status alone
                // shows the agree/refuse bar. Otherwise the bars are left as they are.
                if (index != -1) {
                    if (mCheckers != null) {
                        val currentCheckerData = mCheckers[index]
                        if (currentCheckerData.status == 0) {
                            //显示同意拒绝
                            findViewById<LinearLayout>(R.id.approve_bottom).visible()
                            llUrgentBottom.gone()
                        }
                    }
                }
            }
        }
    }


}
