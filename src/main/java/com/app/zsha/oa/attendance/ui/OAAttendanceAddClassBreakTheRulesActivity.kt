/*
 * Lists rest rules fetched from the server, and lets the user delete one, edit one or pick one to
 * hand back to the calling screen. initialize wires the adapter callbacks, then sets up the list
 * request and the delete request, which share one loading dialog. The list request fires at once
 * with the dialog shown. A confirmed delete records the row position and calls the delete
 * endpoint, whose success handler removes that row locally. When an EventBus message carries an
 * EventRestSignSalary with code 200, the list is fetched again without the dialog.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.RelativeLayout
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddClassBreakTheRulesItemAdapter
import com.app.zsha.oa.attendance.bean.EventRestSignSalary
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAAttendanceAddClassBreakTheRulesActivity : BaseFragmentActivity() {
    companion object {
        /**
         * With the default requestCode of -1, Android delivers no result back to the caller, so
         * selecting an item only returns data when a non-negative code is passed.
         */
        fun launch(ctx: Activity, requestCode: Int = -1) {
            ctx.startActivityForResult(
                Intent(ctx, OAAttendanceAddClassBreakTheRulesActivity::class.java),
                requestCode
            )
        }
    }

    private var mAdapter: OaAttendanceAddClassBreakTheRulesItemAdapter? = null

    private var mRequestSet: CommonHttpBiz<RestSignSalaryBean>? = null
    private var mRequestDel: CommonHttpBiz<String>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mListData = mutableListOf<RestSignSalaryBean>()

    /**
     * Written by doDelRestRules just before the request and read by the delete success handler, so
     * it always refers to the most recently requested delete.
     */
    private var delPosition = -1

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_add_class_break_the_rules)
    }

    override fun findView() {
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {
        findViewById<Button>(R.id.btn_shift_today_class).setOnRxClickListener {
            OAAttendanceAddBreakTheRulesActivity.launch(this)
        }
    }


    override fun useEventBus(): Boolean = true

    override fun initialize() {
        mAdapter = OaAttendanceAddClassBreakTheRulesItemAdapter(mListData)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter

        // The row's position is captured when the dialog opens and is passed through to
        // doDelRestRules only if the user confirms.
        mAdapter?.onClickDelClassBtn = { t, position ->
            showAskTitleSureCancelDialog(
                "确定要删除【${t.title}】？",
                "#202020",
                true,
                17f,
                cancelTxtColor = "#007AFF",
                cancelIsBold = true,
                sureIsBold = true,
                sureTxtColor = "#ef5b5c",
                sureListener = {
                    doDelRestRules(t.id, position)
                })
        }
        mAdapter?.onClickEditClassBtn = {
            OAAttendanceAddBreakTheRulesActivity.launch(this, it)
        }
        // Picking a row puts the bean on this activity's own intent under "data", returns it as
        // RESULT_OK and closes the screen.
        mAdapter?.selectOfficeItem = { t, position ->
            intent.putExtra("data", t as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        initRequestBiz()

        initRequestDelBiz()
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
            .setTitleText("休息规则")
            .build()
    }

    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(RestSignSalaryBean::class.java)
        }
        // A non-empty response replaces the whole list. An empty one only shows the error view and
        // leaves any rows already shown in place.
        mRequestSet?.onSuccessArray { data ->
            if (data.isNotEmpty()) {
                findViewById<RelativeLayout>(R.id.error_view).gone()
                mListData.clear()
                mListData.addAll(data)
                mAdapter?.notifyDataSetChanged()
            } else {
                findViewById<RelativeLayout>(R.id.error_view).visible()
            }
        }?.onError { s, i ->
            this.toast(s)
            findViewById<RelativeLayout>(R.id.error_view).visible()
        }

        // The first load happens here, after the callbacks are registered, so the response is not
        // missed.
        getRestRulesData(true)
    }

    private fun initRequestDelBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestDel == null) {
            mRequestDel = CommonHttpBiz(String::class.java)
        }
        mRequestDel?.onSuccess {
            this.toast("删除成功")
            // Removes by the stored index instead of by id. For example, after deleting row 2 of
            // 3, the old row 3 becomes index 2.
            mListData.removeAt(delPosition)
            mAdapter?.notifyDataSetChanged()
            if (mListData.isEmpty()) findViewById<RelativeLayout>(R.id.error_view).visible()
        }?.onError { s, i ->
            this.toast(s)
        }
    }

    /**
     * isLoading decides whether the shared loading dialog is shown. The initial load passes true
     * and event-driven refreshes pass false. The "type" parameter is fixed at "2".
     */
    private fun getRestRulesData(isLoading: Boolean) {
        mRequestSet?.request(
            "Api/AttendanceNew/setSignRestSalaryList",
            DataManager.getAddOrEditSignRestSalaryParam().put("type", "2"),
            if (isLoading) mLoadingDialog else null
        )
    }

    internal fun doDelRestRules(s: String, position: Int) {
        this.delPosition = position
        // The shared dialog's title is changed before the delete request and is not set back
        // afterwards.
        mLoadingDialog?.setTitle("删除中...")
        mRequestDel?.request(
            "Api/AttendanceNew/delRestType",
            DataManager.getAddOrEditSignRestSalaryParam(s),
            mLoadingDialog
        )
    }

    /**
     * Runs on a background thread, and only a message whose payload is EventRestSignSalary with
     * code 200 triggers a quiet reload.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.obj is EventRestSignSalary) {
            if ((message.obj as EventRestSignSalary).code == 200) {
                getRestRulesData(false)
            }
        }
    }
}
