/*
 * Lets the user move one member's shift to another shift of the same type. After the list and
 * header are set up, the sign-time rules are fetched. The success handler finds the rule whose id
 * equals classId, shows it in the header, and lists the remaining rules that share its banType.
 * Tapping a row opens a confirmation dialog. Confirming calls
 * DbResponse4OaAttendance.doSwapClassInfo with dateStr split into three integers. On success it
 * posts an EventBus refresh and closes the screen.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.ViewHolder
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceShiftAdapter
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.EventIndexMessage
import com.app.zsha.oa.attendance.bean.ListClassInfo
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.attendance.onlyutil.DataSwapUtils
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TitleBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAttendanceShiftActivity : BaseFragmentActivity() {
    var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<ListClassInfo>? = null
    /**
     * The adapter is built on this exact list instance, so responses clear and refill it in place
     * and then call notifyDataSetChanged instead of assigning a new list.
     */
    private var mListData = mutableListOf<ClassInfo>()
    var classId: String = ""
    var memberId: String = ""
    var memberName: String = ""
    var dateStr: String = ""


    companion object {
        /**
         * Every argument is always put under its own key, even when empty. The hasExtra checks in
         * initGetIntentData are therefore true for intents built here.
         */
        fun launch(
                ctx: Context, classId: String = "", dateStr: String = "", memberId: String = "",
                memberName: String = ""
        ) {
            var intent = Intent(ctx, OAAttendanceShiftActivity::class.java)
            intent.putExtra("extra:bean", classId)
            intent.putExtra("extra:member_id", memberId)
            intent.putExtra("extra:member_name", memberName)
            // dateStr is split on "-" and its first three parts are converted with toInt as year,
            // month and day. It must hold at least three integer fields in that order.
            intent.putExtra("dateStr", dateStr)
            ctx.startActivity(intent)
        }
    }

    private var headView: View? = null
    private var mHeaderViewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_shift)
    }

    /**
     * Returning true opts this screen into the base activity's EventBus handling, which
     * onMessageEvent relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun findView() {
        initTitleBar()
        initGetIntentData()
    }

    private var mAdapter: OaAttendanceShiftAdapter? = null

    private var currentClassInfo: ClassInfo? = null

    private fun initGetIntentData() {
        if (intent.hasExtra("extra:bean")) {
            classId = intent.getStringExtra("extra:bean")
        }
        if (intent.hasExtra("extra:member_id")) {
            memberId = intent.getStringExtra("extra:member_id")
        }
        if (intent.hasExtra("extra:member_name")) {
            memberName = intent.getStringExtra("extra:member_name")
        }
        if (intent.hasExtra("dateStr")) {
            dateStr = intent.getStringExtra("dateStr")
        }

    }


    /**
     * The header is inflated with no parent and wrapped in a ViewHolder. This lets setHeadData
     * fill its fields once the request returns.
     */
    override fun initialize() {
        headView = layoutInflater.inflate(R.layout.activity_oa_attendance_shift_head_layout, null)
        mHeaderViewHolder = ViewHolder.create(headView!!)
        mAdapter = OaAttendanceShiftAdapter(mListData)
        mAdapter?.addHeaderView(headView)
        val mRecyclerView = findViewById<RecyclerView>(R.id.rv)
        mRecyclerView.adapter = mAdapter

        // Runs when a list row is picked. Nothing is sent until the user confirms the dialog,
        // whose text names memberName and the chosen shift.
        mAdapter?.selectItem = { item, pos ->
            this@OAAttendanceShiftActivity.showAskTitleSureCancelDialog(
                    "确定要调整【${memberName ?: ""}】的班次改为${item.name}？", "#202020", true, 17f,
                    sureTxtColor = "#007AFF", cancelListener = null, sureIsBold = false, cancelIsBold = false, cancelTxtColor = "#ef5b5c"
            ) {
                //调整班次
                var datelist = dateStr.split("-")
                // The arguments are the current classId, memberId, the picked shift's id, a fixed
                // "2", then year, month and day, and the loading dialog. The failure lambda comes
                // before the success lambda.
                DbResponse4OaAttendance.doSwapClassInfo(
                        this@OAAttendanceShiftActivity.classId, this@OAAttendanceShiftActivity.memberId,
                        item.id!!, "2", datelist[0].toInt(), datelist[1].toInt(),
                        datelist[2].toInt(), mLoadingDialog, {
                    //fail
                    toast("调整班次失败，请重试")
                }, {
                    //success
                    toast("调整班次成功")
                    // Subscribers receive the "刷新" message carrying EventIndexMessage("调班", 200)
                    // and can reload. finish then closes this screen.
                    EventBusUtils.post(EventBusMessage("刷新", EventIndexMessage("调班", 200)))
                    finish()
                })
            }
        }

        initRequestBiz()
    }

    /**
     * The sign_mode value is read with keys "2", "1" and "3" into the second, third and fourth
     * header fields.
     */
    private fun setHeadData(item: ClassInfo) {
        mHeaderViewHolder?.setText(R.id.tv_banci_name, item?.name)
        mHeaderViewHolder?.setText(R.id.tv_banci_time, "${item?.stime}~${item?.etime}")
        mHeaderViewHolder?.setText(R.id.tv_banci_second, DataSwapUtils.getTextValue(item?.sign_mode, "2"))
        mHeaderViewHolder?.setText(R.id.tv_banci_third, DataSwapUtils.getTextValue(item?.sign_mode, "1"))
        mHeaderViewHolder?.setText(R.id.tv_banci_fourth, DataSwapUtils.getTextValue(item?.sign_mode, "3"))
        mHeaderViewHolder?.setText(R.id.tv_type, DataSwapUtils.getClassTypeStr(item.banType))
        var errorLayoutParams = (findViewById<RelativeLayout>(R.id.error_view)).layoutParams
        errorLayoutParams as RelativeLayout.LayoutParams
        // error_view is pushed down by the header's measured height plus 40dp, so the empty state
        // appears below the header rather than over it.
        errorLayoutParams.setMargins(0, headView?.measuredHeight!!+SizeUtils.dp2px(mContext, 40f), 0, 0)

    }

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("调整班次")
                .build()

    }

    /**
     * The dialog and request object are created only once. Both callbacks are registered before
     * getRestRulesData issues the request at the end.
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(ListClassInfo::class.java)
        }
        mRequestSet?.onSuccess {
            findViewById<RelativeLayout>(R.id.error_view).gone()
            //<editor-fold desc="handle data">
            if (it?.sign_rule != null && it.sign_rule!!.isNotEmpty()) {
                // find returns the first rule whose id equals classId. If none matches, the else
                // branch lists every rule unfiltered.
                currentClassInfo = it.sign_rule!!.find { it?.id == classId }
                mListData.clear()
                if (currentClassInfo != null) {
                    setHeadData(currentClassInfo!!)
                    // The current shift is removed so it can't be picked as its own target. The
                    // filter then keeps only the same banType. Example: with current A (type 1), B
                    // (type 1) and C (type 2), only B is listed.
                    it.sign_rule!!.remove(currentClassInfo!!)
                    //过滤同类班次
                    var tempList = it.sign_rule!!.filter { currentClassInfo!!.banType == it.banType }
                    // With no other same-type shift, the error view is shown and the list stays
                    // empty.
                    if (tempList.isEmpty()) findViewById<RelativeLayout>(R.id.error_view).visible()
                    else mListData.addAll(tempList)
                } else {
                    mListData.addAll(it.sign_rule!!)
                }
                mAdapter?.notifyDataSetChanged()
            } else {
                // A null or empty sign_rule list shows the error view and leaves mListData
                // unchanged.
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }
            //</editor-fold>
        }
        // A failed request shows the server message and the error view. The list keeps whatever it
        // held before.
        mRequestSet?.onError { errMsg, errCode ->
            toast(errMsg)
            findViewById<RelativeLayout>(R.id.error_view).visible()
        }
        getRestRulesData(true)
    }


    /**
     * isLoading decides whether the loading dialog is shown. The shared DataManager parameters
     * gain auth=1 and is_pid=1.
     */
    private fun getRestRulesData(isLoading: Boolean) {
        mRequestSet?.request("Api/AttendanceNew/getSignTime",
                DataManager.getAddOrEditSignRestSalaryParam().put("auth", "1").put("is_pid", "1"),
                if (isLoading) mLoadingDialog else null)
    }

    /**
     * ThreadMode.BACKGROUND delivers events off the main thread, so UI work in this handler must
     * be posted back to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.obj) {

            is EventIndexMessage -> {

            }
        }
    }
}
