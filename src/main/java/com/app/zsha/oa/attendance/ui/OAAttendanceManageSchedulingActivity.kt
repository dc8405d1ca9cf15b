/*
 * Shows the company's departments and members as a levelled list for managing shift scheduling,
 * and reloads it when scheduling changes elsewhere. The base-class hooks run in order: onCreate
 * sets the layout, findView builds the loading dialog and title bar, and initialize creates the
 * adapter, wires its callbacks and starts the first request. A successful response is flattened by
 * the adapter's convert into mData, which the adapter also holds, and then the list is redrawn.
 * The error view is shown when the request fails or returns nothing. Two EventBus message types
 * trigger a fresh request.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showClassInfoDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceManageSchedulingAdapter
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAttendanceManageSchedulingActivity : BaseFragmentActivity() {


    companion object {

        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAAttendanceManageSchedulingActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    private var mAdapter: OaAttendanceManageSchedulingAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestDataBiz: CommonHttpBiz<OAAttendanceDepartmentAndMemberBean>? = null
    /**
     * This is the same list instance the adapter was built with, so it must be changed in place
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private val mData = mutableListOf<OaAttendanceManageSchedulingAdapter.LevelBean>()
    /**
     * Both filter values are passed unchanged to convert on every refresh and are never reassigned
     * in this class.
     */
    private var mFilterDepartmentLevel = OaAttendanceManageSchedulingAdapter.LEVEL_ICON.size
    private var mFilterDepartmentNum = -1


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_manage_scheduling)
    }

    override fun findView() {
        mLoadingDialog = RequestLoadingDialog(mContext)
        initTitleBar()
    }

    override fun initialize() {

        mAdapter = OaAttendanceManageSchedulingAdapter(mData)
        findViewById<RecyclerView>(R.id.rvManageScheduling).setAdapter(mAdapter)
        mAdapter?.apply {
            // Opens the class-team screen with the member amount and source of the tapped entry's
            // wrapped item. The position argument is ignored.
            selectItem = { item, position ->
                OAAttendanceManageSchedulingClassTeamActivity.launch(
                    mContext,
                    item.item.memberAmount,
                    item.item.source
                )
            }
            // Shows the shift's name, start and end times, type, rest info and sign mode in a
            // dialog.
            selectClassInfoItem = { item, position ->
                this@OAAttendanceManageSchedulingActivity.showClassInfoDialog(
                    item.name,
                    item.stime,
                    item.etime,
                    item.banType,
                    item.rest_info,
                    item.sign_mode
                )
            }
        }

        // The request starts only after the adapter exists, so the success callback always has a
        // list to notify.
        initRequest()

    }

    private fun initRequest() {

        // The biz is created once. Later calls reuse it and register the callbacks again.
        if (null == mRequestDataBiz)
            mRequestDataBiz = CommonHttpBiz(OAAttendanceDepartmentAndMemberBean::class.java)

        mRequestDataBiz?.onSuccessArray { data ->
            findViewById<RelativeLayout>(R.id.error_view).gone()
            refreshDataToList(data)
            if (data.isEmpty()) {
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }
        }?.onError { msg, errorNo ->
            toast(this, msg)
            // On failure mData is left untouched, so the previous list stays visible behind the
            // error view.
            findViewById<RelativeLayout>(R.id.error_view).visible()
        }

        getData()
    }


    /**
     * Both branches send the same request. Passing false only leaves out the loading dialog, while
     * event-driven reloads use the default of true.
     */
    fun getData(isShowLoading: Boolean = true) {

        if (isShowLoading) {
            mRequestDataBiz?.request(
                "Api/AttendanceNew/CompanyDepartmentList",
                DataManager.getParameterSetCompanyId(),
                mLoadingDialog
            )
        } else {
            mRequestDataBiz?.request(
                "Api/AttendanceNew/CompanyDepartmentList",
                DataManager.getParameterSetCompanyId()
            )
        }
    }


    private fun refreshDataToList(data: List<OAAttendanceDepartmentAndMemberBean>) {

        // The list is cleared and refilled, which replaces the rows rather than appending to them.
        mData.clear()
        mData.addAll(
            OaAttendanceManageSchedulingAdapter.convert(
                data,
                mFilterDepartmentLevel,
                mFilterDepartmentNum
            )
        )
        mAdapter?.notifyDataSetChanged()

    }


    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText("排班管理")
            .setRightText("部门动态").setRightTextColor(Color.parseColor("#4CB6FF"))
            .setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Opens the department-dynamics screen with the argument 1.
                    OAAttendanceShiftDynamicActivity.launch(mContext, 1)
                }
            })
            .build()
    }


    /**
     * Runs on the main thread. Only the two listed message types reload, and all other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == "调班" || message.type == "取消班次") {
            getData()
        }
    }

    /**
     * Opting in to EventBus here is what lets onMessageEvent receive messages.
     */
    override fun useEventBus(): Boolean {
        return true
    }

}
