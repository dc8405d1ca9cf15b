/*
 * Shows one visitor's invitation details and lets the user act on them: confirm arrival, mark the
 * visitor as not arrived, forward the invitation, change its validity or invite again. The launch
 * extras choose the screen mode and the visitor id. initialize then loads the details through
 * VisitorInfoAllBiz, whose onSuccess fills the header, the item list and the button set. Arrival
 * decisions go through DoVisitorArrivedBiz, and operationType carries the chosen decision into its
 * callback. Other screens trigger a reload either through an EventBus message or a result code,
 * and a completed arrival or a successful re-invitation closes this screen.
 */
package com.app.zsha.oa.visitor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.createShowConfirmCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.visitor.adapter.OaVisitorInfoItemAdapter
import com.app.zsha.oa.visitor.bean.OAVisitorInfoBean
import com.app.zsha.oa.visitor.dialog.OAVisitorAgainInviteActivityDialog
import com.app.zsha.oa.visitor.dialog.OAVisitorShareFriendActivityDialog
import com.app.zsha.oa.visitor.dialog.OAVisitorUpValidityTimeActivityDialog
import com.app.zsha.oa.visitor.zip.DoVisitorArrivedBiz
import com.app.zsha.oa.visitor.zip.VisitorInfoAllBiz
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_oa_visitor_new_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVisitorInfoActivity : BaseFragmentActivity(), VisitorInfoAllBiz.CallBackListener{
    /**
     * Screen mode from the launch extra: 2 is pending confirmation and 1 is history. onSuccess
     * later replaces it with the server's visit_type when that value is present.
     */
    private var type = 2
    /**
     * Stays null until the first detail load succeeds, so the edit and forward buttons do nothing
     * before then.
     */
    private var infoItemBean: OAVisitorInfoBean.OAVisitorBean? = null
    /**
     * Backing list shared with the adapter. It is edited in place, so the adapter shows the
     * changes once notifyDataSetChanged is called.
     */
    private val mData: MutableList<OAVisitorInfoBean.OAVisitorInfoItemBean> = mutableListOf()
    private var mOAAdapter: OaVisitorInfoItemAdapter? = null
    private var mVisitorInfoAllBiz: VisitorInfoAllBiz? = null
    /**
     * Last arrival decision sent, where 1 means arrived and 2 means not arrived. It is set before
     * each request and read in the arrival callback to pick its toast.
     */
    private var operationType = 1
    private var visitorItemId = ""
    private var endTime :Long = 0L
    private var mDoVisitorArrivedBiz: DoVisitorArrivedBiz? = null
    private var mRequestDialog: RequestLoadingDialog? = null

    companion object {
        const val AGAIN_INVITATION = 10
        const val PAGE_REFRESH_CODE = 11
        /**
         * @param isPermission 是否有权限
         * @param type 1 历史访客详情请求接口 2访客待确认详情
         */
        fun launch(ctx: Context, isPermission: Boolean = true, visitorItemId: String,type:Int = 2) {
            val intent = Intent(ctx, OAVisitorInfoActivity::class.java)
            intent.putExtra("is_power", isPermission)
            intent.putExtra(IntentConfig.ID, visitorItemId)
            intent.putExtra(IntentConfig.TYPE, type)
            // A push's receiver hands on a context that is no activity, which starts one only in a new task.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    /**
     * A missing extra keeps the defaults, which are mode 2 and an empty id.
     */
    private fun initIntent() {
        if (intent.hasExtra(IntentConfig.TYPE)){
            type = intent.getIntExtra(IntentConfig.TYPE, 2)
        }
        if (intent.hasExtra(IntentConfig.ID)) {
            visitorItemId = intent.getStringExtra(IntentConfig.ID)
        }
    }

    override fun findView() {
        // Reads the extras here so that type and visitorItemId are set before initialize uses
        // them.
        initIntent()
        titleTv.text = "访客详情"
        titleTv.typeface = Typeface.DEFAULT_BOLD
        setViewsOnClick(this,update_time_validity_btn,visitor_sure_forward_btn,not_confirm_the_visit,confirm_the_visit)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_new_info)
        // The unregister in onDestroy balances this registration. Without registering,
        // onMessageEvent would never receive reload messages.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initialize() {
        mRequestDialog = RequestLoadingDialog(mContext as Activity)
        // Sets the initial buttons from the launch mode, and onSuccess may switch them once the
        // server's type is known. Any type other than 1 or 2 leaves the layout as inflated.
        if (type == 2){
            showHideBtn(true)
        }else if (type == 1){
            showHideBtn(false)
        }
        mOAAdapter = OaVisitorInfoItemAdapter(mData)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mOAAdapter
        // This callback is shared by both arrival buttons and tells them apart only through
        // operationType.
        mDoVisitorArrivedBiz = DoVisitorArrivedBiz(object : DoVisitorArrivedBiz.CallBackListener{
            override fun onSuccess() {
                mRequestDialog?.dismiss()
                if (operationType == 1){
                    ToastUtil.show(mContext, "确认到访成功")
                }else if (operationType == 2){
                    ToastUtil.show(mContext, "确认未到访成功")
                }
                // Posts the refresh both as a bare message and wrapped in EventBusMessage, so
                // subscribers of either event type reload, and then closes this screen.
                EventBus.getDefault().post(EventBusVisitorMessage("刷新到访操作的数据"))
                EventBus.getDefault().post(EventBusMessage("刷新到访操作的数据", EventBusVisitorMessage()))
                finish()
            }

            // On failure the screen stays open, so the user can retry.
            override fun onFailure(msg: String?, responseCode: Int) {
                mRequestDialog?.dismiss()
                ToastUtil.show(mContext, msg)
            }
        })
        // The loading dialog stays up until either VisitorInfoAllBiz callback dismisses it.
        mRequestDialog?.show()
        mVisitorInfoAllBiz = VisitorInfoAllBiz(this)
        mVisitorInfoAllBiz?.getVisitorInfo(visitorItemId)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // update_time_validity_btn 修改游览时间 visitor_sure_forward_btn 转发 not_confirm_the_visit 确认未到访 confirm_the_visit
            R.id.update_time_validity_btn ->{
                // Opens only when the loaded details carry an end time.
                infoItemBean?.end_time?.let { OAVisitorUpValidityTimeActivityDialog.launch(this, visitorItemId = visitorItemId, endTime = it, endTimeFormat = infoItemBean?.end_time_format.toString()) }
            }
            R.id.visitor_sure_forward_btn ->{
                // Forwarding is blocked while end_time_format reads "已过期". The forward dialog also
                // needs the share URL, so nothing happens when urlapi is null.
                if (infoItemBean?.end_time_format != "已过期"){
                    infoItemBean?.let {
                        it.urlapi?.let { url ->
                            OAVisitorShareFriendActivityDialog.launch(this, shareUrl = url, shareId = infoItemBean?.id!!, inviterName = infoItemBean?.member_name)
                        }
                    }
                }else{
                    ToastUtil.show(mContext, "邀请函已过期，修改有效期后再发邀请函。")
                }

            }

            R.id.not_confirm_the_visit ->{
                createShowConfirmCancelDialog("确认未到访",
                        "是否确认访客未到访？未到访数据不会展示在历史访客记录中",
                        cancelTxtColor = "#404040", confirmTxtColor = "#404040")
                {
                    // operationType is set before the request so that the shared callback shows
                    // the not-arrived toast.
                    operationType = 2
                    mRequestDialog?.loading_msg = "确认未到访"
                    mRequestDialog?.show()
                    mDoVisitorArrivedBiz?.doVisitorArrived(visitorItemId,operationType)
                }

            }
            R.id.confirm_the_visit ->{
                // The label set by showHideBtn decides the action. In pending mode the button
                // confirms arrival. In history mode it opens the invite-again dialog, whose result
                // comes back in onActivityResult under AGAIN_INVITATION.
                when(confirm_the_visit.text.toString()){
                    "确认到访"->{
                        createShowConfirmCancelDialog("确认到访",
                                "是否确认该访客已到访？",
                                cancelTxtColor = "#404040", confirmTxtColor = "#404040") {
                            mRequestDialog?.loading_msg = "确认到访"
                            mRequestDialog?.show()
                            operationType = 1
                            mDoVisitorArrivedBiz?.doVisitorArrived(visitorItemId,operationType)
                        }
                    }
                    "再次邀请"->{
                        OAVisitorAgainInviteActivityDialog.launch(this, relationId = visitorItemId, end_time = 0, requestCode = AGAIN_INVITATION)
                    }
                }

            }
        }
    }
    /**
     * true gives the pending layout, with time editing, forwarding, the not-arrived button and the
     * expected time. false gives the history layout with the car number. The shared button's label
     * switches along with the layout, and onClick relies on that label.
     */
    private fun showHideBtn( isShow :Boolean){
        update_time_validity_btn.visibility = if(isShow) View.VISIBLE  else View.GONE
        visitor_sure_forward_btn.visibility = if(isShow) View.VISIBLE else View.GONE
        visitor_car_num.visibility = if(isShow) View.GONE else View.VISIBLE
        visitor_time.visibility = if(isShow) View.VISIBLE else View.GONE

        not_confirm_the_visit.visibility = if(isShow) View.VISIBLE else View.GONE
        confirm_the_visit.text = if (isShow) "确认到访" else "再次邀请"

    }
    override fun onSuccess(bean: OAVisitorInfoBean) {
        mRequestDialog?.dismiss()
        // Replaced even when null, which turns off the edit and forward actions.
        infoItemBean = bean.infoItemBean
        infoItemBean?.let {
            GlideUtil.loadRoundHead(mContext, infoItemBean?.avatar, visitor_avatar)
            visitor_name.text = infoItemBean?.name.toString()
            invite_people_name.text = "邀约者：${infoItemBean?.member_name}"

            visitor_time.text = "预计到访时间：${infoItemBean?.plan_time_text}"

            // Example: the screen is launched with type 2, but the server reports visit_type 1.
            // The screen then switches to the history layout showing the phone number and car
            // number.
            type = infoItemBean?.visit_type?:type

            if (type == 1){
                // In history mode the validity line shows the phone number instead of a validity
                // period.
                visitor_validity_time.text = "${infoItemBean?.phone}"
                visitor_car_num.text = "${infoItemBean?.car_number?:""}"
                visitor_car_num.visible()
                showHideBtn(false)
            }else{
                visitor_car_num.gone()
                visitor_validity_time.text = "有效期：${infoItemBean?.end_time_format}"
                showHideBtn(true)
            }

        }
        // A null or empty list leaves the rows already shown in place rather than clearing them.
        val isDateList = bean.infoItemsBean?.isNotEmpty()
        if (isDateList == true){
            mData.clear()
            bean.infoItemsBean?.let {
                mData.addAll(it)
            }
            mOAAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only closes the loading dialog, so the user sees no error message.
     */
    override fun onFailure(msg: String?, responseCode: Int) {
        mRequestDialog?.dismiss()
    }

    /**
     * Delivered on a background thread. Only messages of type "延迟时间" trigger a reload, and the
     * reload runs without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusVisitorMessage) {
        if (message.type == "延迟时间"){
            mVisitorInfoAllBiz?.getVisitorInfo(visitorItemId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result changes nothing on this screen.
        if (resultCode != Activity.RESULT_OK){
            return
        }
        when (requestCode) {
            // 再次邀请
            AGAIN_INVITATION -> {
                // Closes only when the dialog reports success as 1. A missing extra or null data
                // does not close the screen.
                if (data?.getIntExtra("success",0) == 1){
                    finish()
                }
            }
            PAGE_REFRESH_CODE -> {
                val refresh = data?.getStringExtra("refresh")
                // Reloads only for a non-empty refresh extra, and TextUtils treats null as empty.
                if (!TextUtils.isEmpty(refresh)){
                    mVisitorInfoAllBiz?.getVisitorInfo(visitorItemId)
                }
            }
        }
    }
}
