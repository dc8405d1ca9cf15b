/*
 * Lets the user pick one entrance-guard device and hands it back to the caller as an activity
 * result. initialize wires the list adapter and the request handlers, then fires the device-list
 * request. Every response, success or error, goes through dealSearchRequest, which replaces the
 * list contents and toggles the empty view. Tapping an item puts it in the "data" extra, sets
 * RESULT_OK and finishes, so callers must start this screen through launch with a request code to
 * receive the choice.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddClassEntranceGuardItemAdapter
import com.app.zsha.oa.attendance.event.OAAccessContrlListBean
import com.app.zsha.oa.attendance.event.OAAccessControlBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import java.io.Serializable

/**
 *设备门禁
 */
class OAAttendanceAddClassEntranceGuardActivity : BaseFragmentActivity() {
    //访问控制列表请求数据，mPage翻页用

    private var mListData = mutableListOf<OAAccessContrlListBean>()
    private var mAdapter: OaAttendanceAddClassEntranceGuardItemAdapter? = null
    private var mRequest: CommonHttpBiz<OAAccessControlBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * The request always sends page 0, a page size of 10 and type 3, and nothing here changes
     * these values, so only the first page is fetched.
     */
    private var mPage = 0
    private var mpagesize = 10
    private var questType = 3

    companion object {
        fun launch(ctx: Activity, requestCode: Int) {
            val intent = Intent(ctx, OAAttendanceAddClassEntranceGuardActivity::class.java)
            ctx.startActivityForResult(intent, requestCode)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_add_class_entrance_guard)
    }

    override fun findView() {
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {

    }

    override fun initialize() {
        mAdapter = OaAttendanceAddClassEntranceGuardItemAdapter(mListData)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.adapter = mAdapter
        // The selected item is returned inside the activity's own launching intent, and the cast
        // throws if the item is not Serializable.
        mAdapter?.selectItem = { item, position ->
            val intent = intent
            intent.putExtra("data", item as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }


        // Handlers are attached before getEntranceList fires, so the first response is handled. An
        // error is passed on as null, which empties the list and shows the error view before the
        // toast.
        mRequest = CommonHttpBiz(OAAccessControlBean::class.java)
        mRequest
                ?.onSuccess{
                    dealSearchRequest(it)
                }
                ?.onError{ message,_ ->
                    dealSearchRequest(null)
                    toast(message ?: "系统异常")
                }
        getEntranceList()
    }

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("选择设备")
                .build()
    }

    /**
     * Each response replaces mListData outright. A null response, a null list or an empty list all
     * show error_view, and only a non-empty list hides it; for example, a list of 3 records hides
     * the view and leaves exactly those 3 rows.
     */
    private fun dealSearchRequest(data:OAAccessControlBean?){
        val records = data?.list

        mListData.clear()
        if (records != null) {
            if (records.isEmpty()) {
                findViewById<RelativeLayout>(R.id.error_view)?.visible()
            }else{
                findViewById<RelativeLayout>(R.id.error_view)?.gone()
            }
        }else{
            findViewById<RelativeLayout>(R.id.error_view)?.visible()
        }
        mListData.addAll(records?: mutableListOf())
        mAdapter?.notifyDataSetChanged()

    }

    /**
     * [showDialog]是否需要显示Dialog
     */
    private fun getEntranceList(showDialog:Boolean=true) {

        // The dialog is created once and reused by later calls. With showDialog false the request
        // is sent without it.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (showDialog){
            mRequest?.request("Api/Instruct/getEntranceDevice",
                    DataManager.searchDeviceList(questType,mpagesize,mPage,"","",null,"",""),mLoadingDialog)

        }else{
            mRequest?.request("Api/Instruct/getEntranceDevice",
                    DataManager.searchDeviceList(questType,mpagesize,mPage,"","",null,"",""))
        }

    }

}
