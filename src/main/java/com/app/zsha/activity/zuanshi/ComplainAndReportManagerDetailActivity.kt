/*
 * Shows one complaint or repair work order, loaded by the ID passed in the launching intent, and
 * lets the viewer assign or follow it up, post progress messages, create a linked task, confirm
 * completion, rate the service and phone the assigned staff member. Each action goes through its
 * own biz object, created on first use and bound to a callback field of this class. Every action's
 * success path calls getDetail, so the screen is redrawn from a fresh ComplainAndReportDetailBean
 * by refreshUI rather than patched locally. refreshUI also stores the bean in mBean, copies the
 * text into content and the follower's phone into contactTv's tag; the task, progress and call
 * actions read these, so they depend on a detail response having arrived. Results from the
 * customer picker and the task screen come back through onActivityResult, and the call action
 * first passes a runtime permission check.
 */
package com.app.zsha.activity.zuanshi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.app.library.activity.BaseKtActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.adapter.zuanshi.MomentAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.app.zsha.bean.zuanshi.ComplainAndReportDetailBean
import com.app.zsha.biz.zuanshi.ComplainAndReportAddMomentBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportDetailBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportFollowUpBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportManagerCustomerListBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportPushBiz
import com.app.zsha.extend.setBgColor
import com.app.zsha.extend.setColor
import com.app.zsha.extend.setDrawableLeft
import com.app.zsha.extend.toast
import com.app.zsha.oa.activity.OACompanyTaskDetailsActivity
import com.app.zsha.oa.activity.OATaskReleaseNewActivity
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.SizeUtils
import kotlinx.android.synthetic.main.activity_complain_and_repair_manager_detail.*

/**
 * 吐槽建议意见反馈处理详情
 */
class ComplainAndReportManagerDetailActivity :BaseKtActivity(),View.OnClickListener{
    // Read from the IntentConfig.IS_KEFU extra, defaulting to false.
    var mIsKefu = false
    // Read from the "is_power" extra. It decides whether followUpLayout opens the customer picker
    // or asks for a direct follow-up, and which label refreshUI shows.
    var mIsPower=false
    // Work-order ID sent with every request made here; initialize sets it before the first
    // getDetail call.
    var mId = ""
    // Latest detail response; null until the first load, so taskProgressTv sends a null taskId
    // before then.
    var mBean: ComplainAndReportDetailBean? = null
    var mFragmentManager: FragmentManager? = null
    var mPictureFragment: UploadPictureFragment? = null
    // Each biz field stays null until its action first runs, then that instance and its callback
    // are reused for later requests.
    private var detailBiz: ComplainAndReportDetailBiz? = null
    private var managerCustomerListBiz: ComplainAndReportManagerCustomerListBiz? = null
    private var addMomentBiz: ComplainAndReportAddMomentBiz? = null
    private var followUpBiz: ComplainAndReportFollowUpBiz? = null
    private var momentAdapter: MomentAdapter? = null
    private var pushBiz: ComplainAndReportPushBiz? = null


    // Only inflates the layout; views are wired in findView and loading starts in initialize.
    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_and_repair_manager_detail)
    }

    override fun findView() {
        val title = findViewById<TextView>(R.id.titleTv)
        title.text="详情"

        momentAdapter = MomentAdapter(this)
        // Vertical scrolling is disabled in this layout manager, so the moments list cannot scroll
        // by itself.
        val layoutManager = object : LinearLayoutManager(this@ComplainAndReportManagerDetailActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = momentAdapter
        mRecyclerView.isFocusableInTouchMode = false
        mRecyclerView.requestFocus()


        sendMsgTv?.imeOptions = EditorInfo.IME_ACTION_SEND
        // When the action id is 4, addMoment reads the field before the text is cleared, the soft
        // keyboard is hidden and true consumes the event; any other action returns false and is
        // left to the default handling.
        sendMsgTv?.setOnEditorActionListener { v, actionId, event ->
            if (actionId === 4) {
                addMoment()
                AppUtil.hideSoftInput(this as Activity)
                v.text = ""
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        setViewsOnClick(this, leftImgb, contactTv, followUpLayout, sendTaskTv, taskProgressTv, progressStatusTipTv)

        setPaintLine(contactTv, sendTaskTv, taskProgressTv, progressStatusTipTv)
    }

    override fun initialize() {
        mIsKefu = intent.getBooleanExtra(IntentConfig.IS_KEFU, false)
        mIsPower = intent.getBooleanExtra("is_power", false)
        // Must be set before getDetail below, because every request is keyed by this ID.
        mId = intent.getStringExtra(IntentConfig.ID)
        mFragmentManager = supportFragmentManager
        mPictureFragment=UploadPictureFragment.newInstance()
        // The picture fragment accepts at most five pictures and goes into addPictureFLayout,
        // which refreshUI hides when the order has no pictures.
        mPictureFragment?.setMaxPicNum(5)
        mFragmentManager?.beginTransaction()?.add(R.id.addPictureFLayout,mPictureFragment!!)?.commit()
        getDetail()
    }
    // Copy of the order text set by refreshUI and sent as COMPLAIN_REPORT_CONTNET when a task is
    // created; empty until the detail has loaded.
    private var content = ""
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.leftImgb ->{
                finish()
            }

            R.id.contactTv ->{
                //联系
                if (checkCallPhonePermission()) {
                    callPhone()
                }
            }
            // Each of these id branches passes its evaluation code to setDialog; the code is sent
            // unchanged with mId once the user confirms.
            2131297540 ->{//好评
                setDialog(1)
            }
            2131297542 ->{//差评
                setDialog(2)
            }
            R.id.sendTaskTv ->{
                // Creates a task of type id 4 carrying the order ID and text; the request code
                // makes onActivityResult reload the detail when that screen returns.
                val mIntent = Intent(this, OATaskReleaseNewActivity::class.java)
                mIntent.putExtra("extra:type_id", 4)
                mIntent.putExtra(IntentConfig.COMPLAIN_REPORT_ID, mId)
                mIntent.putExtra(IntentConfig.COMPLAIN_REPORT_CONTNET, content)
                startActivityForResult(mIntent, IntentConfig.CUSTOMER_CREATE_TASK_CODE)
            }

            R.id.taskProgressTv ->{
                //进度
                val intent = Intent(this, OACompanyTaskDetailsActivity::class.java)
                intent.putExtra("extra:id", mBean?.taskId)
                startActivity(intent)
            }
            R.id.progressStatusTipTv ->{
                push()
            }
            R.id.followUpLayout ->{//分配或者跟进
                // With mIsPower the member is picked in the customer list and handled in
                // onActivityResult; without it the viewer confirms and follows up with an empty
                // member ID.
                if ( mIsPower) {
                    val intent = Intent(this, ComplainAndReportCustomerListActivity::class.java)
                    intent.putExtra(IntentConfig.IS_SELECT_CUSTOMER, true)
                    startActivityForResult(intent, IntentConfig.SELECT_CUSTOMER_CODE)
                }else{
                    CustomDialog.Builder(this)
                        .setTitle("确定跟进该工单？")
                        .setPositiveButton(R.string.comfirm) { dialog, _ ->
                            followUp("")
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }

            }

        }
    }

    private fun setDialog(evaluation: Int) {
        // An evaluation of 1 builds a 好评 prompt and any other value a 差评 prompt; confirming calls
        // sendComment.
        val title = "是否确认对此次服务给予" + (if (evaluation == 1) "好" else "差") + "评？\n确认后该评价将不能修改，请谨慎选择"
        CustomDialog.Builder(this)
            .setTitle(title)
            .setPositiveButton(R.string.comfirm) { dialog, _ ->
                sendComment(evaluation)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    // Success redraws the screen; failure only shows the message, so the previous contents stay on
    // screen.
    private var detailCallBack: ComplainAndReportDetailBiz.CallBackListener = object : ComplainAndReportDetailBiz.CallBackListener {
        override fun onSuccess(bean: ComplainAndReportDetailBean) {
            refreshUI(bean)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            toast(msg)
        }

    }


    // repairsComplete picks the layout: 1 shows followUpLayout and hides the message box; 2 to 5
    // hide followUpLayout, show the message box and the customer section; 3 to 5 also show the
    // progress section. Only 5 marks the order 已处理, and any other value leaves the status views as
    // they were.
    fun refreshUI(bean: ComplainAndReportDetailBean) {
        mBean = bean
        val s = bean.content
        this.content=s
        // Type 1 is shown as 投诉建议 and every other value as 故障报修.
        if (bean.type == 1) {
            typeTv.text="投诉建议"
        } else {
            typeTv.text="故障报修"
        }
        contentTv.text=bean.content
        mPictureFragment?.setDetailData(bean.pics)
        if (bean.pics.size > 0) {
            addPictureFLayout.visibility=View.VISIBLE
        } else {
            addPictureFLayout.visibility=View.GONE
        }

        followOrDistributeTv.text=if (mIsPower) "分配" else "跟进"

        // callPhone builds its tel: URI from this tag, so when no phone is known the URI is just
        // "tel:".
        contactTv.tag = if (TextUtils.isEmpty(bean.followMemberPhone)) "" else bean.followMemberPhone
        // Shown without a prefix here; for states 2 to 5 showCustomerLayout rewrites it with the
        // 处理人员 prefix.
        if (!TextUtils.isEmpty(bean.partinMembers)) {
            handleTv.text = bean.partinMembers
        }

        if (bean.repairsComplete == 1) {
            if (checkStatusTv!=null){
                checkStatusTv.text="未处理"
            }

            // In state 5 no background is set here; checkStatusTv is only tinted later by
            // setCommentStatus when the evaluation is 1 or 2.
            checkStatusTv.setBgColor(R.color.dark_gray)
            followUpLayout.visibility = View.VISIBLE
            sendMsgLayout.visibility = View.GONE
        } else if (bean.repairsComplete == 2) {
            if (checkStatusTv!=null){
                checkStatusTv.text="未处理"
            }
            checkStatusTv.setBgColor(R.color.dark_gray)
            followUpLayout.visibility = View.GONE
            sendMsgLayout.visibility = View.VISIBLE
            showCustomerLayout(bean)
        } else if (bean.repairsComplete == 3) {
            if (checkStatusTv!=null){
                checkStatusTv.text="未处理"
            }
            checkStatusTv.setBgColor(R.color.dark_gray)
            followUpLayout.visibility = View.GONE
            sendMsgLayout.visibility = View.VISIBLE
            handleTv.text = "处理人员:" + bean.partinMembers
            showCustomerLayout(bean)
            setProgressLayout(bean)
        } else if (bean.repairsComplete == 4) {
            if (checkStatusTv!=null){
                checkStatusTv.text="未处理"
            }
            checkStatusTv.setBgColor(R.color.dark_gray)
            followUpLayout.visibility = View.GONE
            sendMsgLayout.visibility = View.VISIBLE
            showCustomerLayout(bean)
            setProgressLayout(bean)
        } else if (bean.repairsComplete == 5) {
            if (checkStatusTv!=null){
                checkStatusTv.text="已处理"
            }
            followUpLayout.visibility = View.GONE
            sendMsgLayout.visibility = View.VISIBLE
            showCustomerLayout(bean)
            setProgressLayout(bean)
        }
        momentLayout.visibility = if (bean.moments.size > 0) View.VISIBLE else View.GONE
        // The moments list is cleared before refilling, so repeated refreshes do not duplicate
        // entries.
        momentAdapter?.clear()
        momentAdapter?.addAll(bean.moments)
    }
    // For name "A" and phone "123" the label becomes "客服人员：A ,123"; with no phone it is "客服人员：A ",
    // and a null name is concatenated as "null".
    private fun showCustomerLayout(bean: ComplainAndReportDetailBean?) {
        customerLayout.visibility=View.VISIBLE
        var customerName = "客服人员：" + bean?.followMembername + " "
        if (!TextUtils.isEmpty(bean?.followMemberPhone)) customerName = "$customerName," + bean?.followMemberPhone
        serverNameTv.text=customerName
        // With no handlers yet, sendTaskTv is offered so a task can be created; once handlers
        // exist they are shown and the button is hidden.
        if (TextUtils.isEmpty(bean?.partinMembers)) {
            handleLayout.visibility=View.GONE
            sendTaskTv.visibility=View.VISIBLE
        } else {
            handleLayout.visibility=View.VISIBLE
            handleTv.text="处理人员:" +bean?.partinMembers
             sendTaskTv.visibility=View.GONE
        }
    }
    //处理进度
    private fun setProgressLayout(bean: ComplainAndReportDetailBean?) {
        // State 3 shows the waiting tip and progressStatusTipTv, whose click calls push; state 4
        // hides that button; state 5 hides the whole section. The evaluation status is applied in
        // every case.
        progressLayout.visibility=View.VISIBLE
        when (bean?.repairsComplete) {
            3 -> {
                tipStatusTv.text="已安排人员进行处理，请等待相关人员上门"
                progressStatusTipTv.visibility=View.VISIBLE
            }
            4 -> {
                tipStatusTv.text="已确认完成处理，等待业主评价"
                progressStatusTipTv.visibility=View.GONE
            }
            5 -> {
                progressLayout.visibility=View.GONE
            }
        }
        setCommentStatus(bean?.evaluation)
    }

    //评价
    private fun setCommentStatus(commentStatus: Int?) {
        // 0 hides the evaluation row; 1 and 2 show it with their own colour and icon and give
        // checkStatusTv the same colour; null or any other value changes nothing.
        when (commentStatus) {
            0 -> {
                commentDetailLayout.visibility=View.GONE
            }
            1 -> {
                commentDetailLayout.visibility=View.VISIBLE
                commentDetailTv.text="好评"
                commentDetailTv.setColor(R.color.de_draft_color)
                commentDetailTv.setDrawableLeft(R.drawable.ico_good_status)
                checkStatusTv.setBgColor(R.color.de_draft_color)
            }
            2 -> {
                commentDetailLayout.visibility=View.VISIBLE
                commentDetailTv.text="差评"
                commentDetailTv.setColor(R.color.lime_green)
                commentDetailTv.setDrawableLeft(R.drawable.ico_ungood_status)
                checkStatusTv.setBgColor(R.color.lime_green)
            }
        }
    }

    private fun setDrawableLeft(textView: TextView?, drawable: Drawable?) {
        textView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        if (textView != null) {
            textView.compoundDrawablePadding = 10
        }
        if (textView != null) {
            textView.setPadding(SizeUtils.dp2px(mContext, 15f), 0, 0, 0)
        }
    }
    // The detail biz is created once and reused; its callback hands the response to refreshUI.
    fun getDetail() {
        if (detailBiz == null) {
            detailBiz = ComplainAndReportDetailBiz(detailCallBack)
        }
        detailBiz?.request(mId)
    }
    // The evaluation code and order ID go to ComplainAndReportManagerCustomerListBiz, whose
    // success callback reloads the detail so the evaluation row updates.
    private fun sendComment(evaluation: Int) {

        if (managerCustomerListBiz == null) {
            managerCustomerListBiz = ComplainAndReportManagerCustomerListBiz(managerCustomerListCallBack)
        }

        managerCustomerListBiz?.request(evaluation, mId)
    }

    private var managerCustomerListCallBack: ComplainAndReportManagerCustomerListBiz.CallBackListener = object : ComplainAndReportManagerCustomerListBiz.CallBackListener {
        override fun onSuccess() {
            getDetail()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            toast(msg)
        }

    }
    private fun addMoment() {
        // Whitespace is trimmed first, so a message of only spaces returns without sending
        // anything.
        val content = sendMsgTv.text.toString().trim()
        if (TextUtils.isEmpty(content)) return
        if (addMomentBiz == null) {
            addMomentBiz = ComplainAndReportAddMomentBiz(addMomentCallBack)
        }
        addMomentBiz?.request(mId, content)
    }

    private val addMomentCallBack: ComplainAndReportAddMomentBiz.CallBackListener = object : ComplainAndReportAddMomentBiz.CallBackListener {

        override fun onSuccess() {
            getDetail()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            toast(msg)
        }


    }

    // merberId is empty when the viewer follows up directly, and the chosen member's ID when
    // assigning from the picker.
    private fun followUp(merberId: String) {
        if (followUpBiz == null) {
            followUpBiz = ComplainAndReportFollowUpBiz(followUpCallBack)
        }
        followUpBiz?.request(mId, merberId)
    }

    private val followUpCallBack = object : ComplainAndReportFollowUpBiz.CallBackListener {

        override fun onSuccess() {
            getDetail()
            // After the reload, UP_COMPLAIN_REPORT_MANAGER_LIST is posted so other screens
            // subscribed to it can refresh their lists.
            EventBusUtils.post(EventBusMessage(EventBusConfig.UP_COMPLAIN_REPORT_MANAGER_LIST))
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            toast(msg)
        }


    }

    // Sends the completion confirmation for mId; on success the result is set to RESULT_OK and the
    // detail reloads.
    private fun push() {
        if (pushBiz == null) {
            pushBiz = ComplainAndReportPushBiz(pushBizCallBack)
        }
        pushBiz?.request(mId)
    }

    private val pushBizCallBack = object : ComplainAndReportPushBiz.CallBackListener {

        // 确认完成 also tells the list this came from (ComplainAndReportManagerStatusListFragment,
        // request COMPLAIN_REPORT_DETAIL_CODE) to reload when this screen closes.
        override fun onSuccess() {
            setResult(Activity.RESULT_OK)
            getDetail()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            toast(msg)
        }


    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, data)
        // A missing parcel or empty memberId stops here with a toast; otherwise the viewer
        // confirms by name before followUp is sent with that member's ID.
        if (requestCode == IntentConfig.SELECT_CUSTOMER_CODE) {
            val managerCustomerBean: ComplainAndReportCustomerBean? = data?.getParcelableExtra(IntentConfig.SELECT_CUSTOMER_CONTNET)
            if ( TextUtils.isEmpty(managerCustomerBean?.memberId)) {
                toast("选中的客服获取信息错误，请联系管理员")
                return
            }
            CustomDialog.Builder(this)
                .setTitle("确定让" + managerCustomerBean?.name + "跟进该工单？")
                .setPositiveButton(R.string.comfirm) { dialog, which ->
                    val memberId = managerCustomerBean?.memberId ?: ""
                    followUp(memberId)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    dialog.dismiss()
                }
                .create().show()
        } else if (requestCode == IntentConfig.CUSTOMER_CREATE_TASK_CODE) {
            // Returning from task creation reloads the detail so newly added handlers and the task
            // link appear.
            getDetail()
        }
    }


    private fun checkCallPhonePermission(): Boolean {
        // The || short-circuits, so PermissionUtils is only consulted on Android M and later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(this as Activity, Manifest.permission.CALL_PHONE, 0)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied entry blocks the call. The requestCode is not checked, and an empty
        // grantResults (an interrupted request) leaves hasPermission false.
        var hasPermission = grantResults.isNotEmpty()
        var result: Boolean
        for (result1 in grantResults) {
            result = result1 == PackageManager.PERMISSION_DENIED
            if (result) {
                hasPermission = false
                break
            }
        }
        if (hasPermission) {
            callPhone()
        }
    }

    private fun callPhone() {
        // ACTION_CALL dials the number at once instead of opening the dialer, which is why
        // CALL_PHONE has to be granted first.
        val uri = Uri.parse("tel:" + contactTv.tag)
        val intent = Intent(Intent.ACTION_CALL, uri)
        startActivity(intent)
    }


}
