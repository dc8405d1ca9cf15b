/*
 * Shows the company's attendance classes in a list and lets the user add, edit, delete and apply
 * them. `initialize` wraps the shared `mListData` in the adapter and wires the edit and delete
 * callbacks. It then sets up three `CommonHttpBiz` requests that share one loading dialog, and
 * only the list request fires straight away. The list is fetched again, without the dialog, after
 * an OK result from the add/edit screen or an "updateRule` event. A delete first stores its row
 * index in `delPosition`, and the success handler later reads it back.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceManageClassItemAdapter
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.ListClassInfo
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_attendance_manage_class.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAttendanceManageClassActivity : BaseFragmentActivity() {

    private var mAdapter: OaAttendanceManageClassItemAdapter? = null
    private var mRequestSet: CommonHttpBiz<ListClassInfo>? = null

    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mRequestDel: CommonHttpBiz<String>? = null

    private var mRefreshClassInfo: CommonHttpBiz<String>? = null

    /**
     * The adapter holds this same list instance, so the code clears and refills it in place and
     * then notifies the adapter; assigning a new list here would leave the adapter showing stale
     * rows.
     */
    private var mListData: MutableList<ClassInfo> = ArrayList()

    /**
     * Written by `doDelRestRules` before the delete request and read by the delete success
     * handler; it stays -1 until the first delete.
     */
    private var delPosition = -1

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_manage_class)
    }

    override fun findView() {

        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {

        btnAddFixedClass.setOnRxClickListener {
            // The third argument picks the class kind (1 for fixed, 2 for scheduling); the edit
            // path passes a class's `banType` in the same slot.
            OAAttendanceAddClassActivity.launch(this, ADD_EDIT_CLASS_REQUEST_CODE, 1)
        }

        btnAddSchedulingClass.setOnRxClickListener {
            OAAttendanceAddClassActivity.launch(this, ADD_EDIT_CLASS_REQUEST_CODE, 2)
        }

        btnAtOnce.setOnRxClickListener {
            doRefreshClass()
        }
    }

    override fun initialize() {

        mAdapter = OaAttendanceManageClassItemAdapter(mListData)
        rv.adapter = mAdapter
        // `Integer.parseInt` throws `NumberFormatException` if `banType` is not an integer string.
        mAdapter?.onClickEditClassBtn = { classInfo ->

            OAAttendanceAddClassActivity.launch(this, ADD_EDIT_CLASS_REQUEST_CODE, Integer.parseInt(classInfo.banType), classInfo)
        }

        // The delete request is sent only when the user confirms, and `classInfo.id!!` throws if
        // the id is null.
        mAdapter?.onClickDelClassBtn = { classInfo, position ->

            showAskTitleSureCancelDialog("确定要删除【${classInfo.name}】班次？", "#202020", true, 17f,
                    cancelTxtColor = "#007AFF", cancelIsBold = true, sureIsBold = true,
                    sureTxtColor = "#ef5b5c",
                    sureListener = {
                        doDelRestRules(classInfo.id!!, position)
                    })

        }

        // Only `initRequestBiz` sends a request here, loading the list with the dialog showing;
        // the delete and refresh requests are only configured and wait for user actions.
        initRequestBiz()
        initRequestDelBiz()
        initRequestRefreshClassBiz()
    }


    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("管理班次").build()
    }


    private fun initRequestBiz() {
        // Each of the three init methods creates the dialog only if it is still missing, so
        // whichever runs first creates it and all requests share it.
        if (null == mLoadingDialog) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (null == mRequestSet) {
            mRequestSet = CommonHttpBiz(ListClassInfo::class.java)
        }

        mRequestSet?.onSuccess {

            // The error view is shown first and hidden only when sign_rule has at least one entry.
            // A null or empty result clears the current rows and leaves the error view showing.
            error_view.visible()
            mListData.clear()

            it?.let {
                val signRule = it.sign_rule
                if (null != signRule && signRule.size > 0) {
                    error_view.gone()
                    mListData.addAll(signRule)
                }
            }
            mAdapter?.notifyDataSetChanged()

        }?.onError { msg, _ ->
            toast(msg)
            // On failure the rows already shown stay in place, and the error view is shown over
            // them.
            error_view.visible()
        }

        getRestRulesData(true)
    }


    private fun initRequestRefreshClassBiz() {
        if (null == mLoadingDialog) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (null == mRefreshClassInfo) {
            mRefreshClassInfo = CommonHttpBiz(String::class.java)
        }

        mRefreshClassInfo?.onSuccess {
            toast("已生效")
            // The "atOnce` event is posted only after the server confirms the change.
            EventBusUtils.post(EventBusMessage("atOnce", ""))
        }?.onError { _, _ ->
            toast("生效失败，请重试。")
        }
    }

    private fun doRefreshClass() {
        mRefreshClassInfo?.request("Api/AttendanceNew/newmouthRestTime", DataManager.getKeyAndCompanyId(), mLoadingDialog)
    }

    private fun initRequestDelBiz() {
        if (null == mLoadingDialog) {
            mLoadingDialog = RequestLoadingDialog(this)
        }

        if (null == mRequestDel) {
            mRequestDel = CommonHttpBiz(String::class.java)
        }

        mRequestDel?.onSuccess {

            toast("删除成功")
            // The row is removed locally instead of reloading; for example, deleting the only
            // remaining row leaves size 0, which shows the error view.
            mListData.removeAt(delPosition)
            mAdapter?.notifyDataSetChanged()
            if (mListData.size == 0) {
                error_view.visible()
            } else {
                error_view.gone()
            }
            EventBusUtils.post(EventBusMessage("delClass"))
        }?.onError { msg, _ ->
            toast(msg)
        }
    }


    /**
     * 获取班次列表
     */
    private fun getRestRulesData(isLoading: Boolean = false) {
        // The base parameters are extended with auth=1 and is_pid=1; passing null instead of the
        // dialog loads silently, which is what the default false gives.
        mRequestSet?.request("Api/AttendanceNew/getSignTime", DataManager.getAddOrEditSignRestSalaryParam().put("auth", "1")
                .put("is_pid", "1"), if (isLoading) mLoadingDialog else null)
    }

    /**
     * 删除班次
     */
    fun doDelRestRules(id: String, position: Int) {
        delPosition = position
        mLoadingDialog?.setTitle("删除中...")
        val jsonObject = DataManager.getAddOrEditSignRestSalaryParam().put("set_id", id).put("del_type", "1")
        // del_type is fixed at "1", and the shared dialog shows the "删除中" title set just above.
        mRequestDel?.request("Api/AttendanceNew/delSignTime", jsonObject, mLoadingDialog)
    }

    /**
     * With EventBus `BACKGROUND` mode, an event posted from the main thread is delivered on a
     * background thread; otherwise it is delivered on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            "updateRule" -> {
                getRestRulesData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed add/edit screen leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {

            ADD_EDIT_CLASS_REQUEST_CODE -> {
                getRestRulesData(false)
            }
        }
    }

    companion object {

        /**
         * Add and edit launches use this one request code, so an OK result from either one reloads
         * the list.
         */
        const val ADD_EDIT_CLASS_REQUEST_CODE = 1000

        /**
         * Starts the screen without asking for a result, so the caller is not told about any
         * changes.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, OAAttendanceManageClassActivity::class.java))
        }
    }

}
