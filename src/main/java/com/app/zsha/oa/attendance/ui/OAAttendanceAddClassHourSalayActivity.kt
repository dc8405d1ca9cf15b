/*
 * Lists the hourly-salary rules and lets the user add, edit, delete or select one. Two request
 * objects share one loading dialog: mRequestGetHourSalary fetches the rules with type 3 and fills
 * mListData, and mRequestDel deletes one rule by id and then removes its row locally. Adding and
 * editing both open the editor with ADD_EDIT_HOUR_REQUEST_CODE, and a RESULT_OK reply reloads the
 * list without a dialog. Selecting a row returns it in the "data" extra with RESULT_OK.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.RelativeLayout
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceAddClassHourSalayAdapter
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import java.io.Serializable

/**
 * Description :时薪
 */
class OAAttendanceAddClassHourSalayActivity:BaseFragmentActivity() {

    private var mListData = mutableListOf<RestSignSalaryBean>()
    private var mAdapter: OaAttendanceAddClassHourSalayAdapter? = null

    private var mRequestGetHourSalary: CommonHttpBiz<RestSignSalaryBean>? = null
    private var mRequestDel: CommonHttpBiz<String>? = null
    private var delPosition = -1
    private var mLoadingDialog: RequestLoadingDialog? = null

    companion object {
        /**
         * Request code for the add/edit editor; onActivityResult reloads the list only for this
         * code combined with RESULT_OK.
         */
        const val ADD_EDIT_HOUR_REQUEST_CODE = 2000
        /**
         * With the default -1 the screen is started with startActivity, so a row selected there
         * never reaches the caller as a result.
         */
        fun launch(ctx: Activity, requestCode: Int = -1) {
            val intent = Intent(ctx, OAAttendanceAddClassHourSalayActivity::class.java)
            if (requestCode != -1) {
                ctx.startActivityForResult(intent, requestCode)
            } else {
                ctx.startActivity(intent)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_add_class_hour_salary)
    }

    override fun findView() {
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {

        findViewById<Button>(R.id.btn_shift_today_class).setOnRxClickListener {
            // Passes null instead of a rule, unlike the edit callback, which passes the tapped
            // item.
            OAAttendanceAddOrEditHourSalaryActivity.launch(this,null, ADD_EDIT_HOUR_REQUEST_CODE)
        }
    }

    override fun initialize() {
        // Delete taps go through a confirm dialog showing the rule title, or an empty name if the
        // title is null, and only the confirm button calls doDelRestRules.
        mAdapter = OaAttendanceAddClassHourSalayAdapter(mListData)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.adapter = mAdapter
        //删除
        mAdapter?.onClickDelClassBtn = { item, position ->
            showAskTitleSureCancelDialog("确定要删除【${item.title?:""}】？",
                    "#202020",
                    true,
                    17f,
                    sureTxtColor = "#007AFF",
                    sureIsBold = true,
                    cancelIsBold = false,
                    cancelTxtColor = "#ef5b5c") {
                //删除
                doDelRestRules(item.id,position)
            }
        }
        //编辑
        mAdapter?.onClickEditClassBtn = { item, position ->
            OAAttendanceAddOrEditHourSalaryActivity.launch(this,item, ADD_EDIT_HOUR_REQUEST_CODE)
        }

        mAdapter?.selectOfficeItem = { item, position ->
            val intent = intent
            intent.putExtra("data",item as Serializable)
            setResult(Activity.RESULT_OK,intent);
            finish()
        }

        // The list request is fired inside initRequestBiz right after its handlers are set. The
        // delete handlers only need to exist before the first confirm.
        initRequestBiz()
        initRequestDelBiz()
    }

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("时薪计算规则")
                .build()
    }

    /**
     * 初始化网络请求mRequestGetHourSalary
     */
    private fun initRequestBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestGetHourSalary == null) {
            mRequestGetHourSalary = CommonHttpBiz(RestSignSalaryBean::class.java)
        }

        //获取时薪列表
        mRequestGetHourSalary
                ?.onSuccessArray {
                    // A non-empty array replaces the list and hides error_view. An empty array
                    // shows error_view but leaves mListData and the adapter unchanged, so rows
                    // from an earlier load stay on screen.
                    if (it.isNotEmpty()){
                        findViewById<RelativeLayout>(R.id.error_view).gone()
                        mListData.clear()
                        mListData.addAll(it)
                        mAdapter?.notifyDataSetChanged()
                    }else{
                        findViewById<RelativeLayout>(R.id.error_view).visible()
                    }
                }
                ?.onError{ message, _ ->
                    toast(message)
                    findViewById<RelativeLayout>(R.id.error_view).visible()

                }
        getRestRulesData(true)
    }


    /**
     * 获取休息规则列表
     */
    private fun getRestRulesData(isLoading:Boolean) {

        // With isLoading false the request is sent without the dialog, as the reload after editing
        // does.
        mRequestGetHourSalary?.request("Api/AttendanceNew/setSignRestSalaryList",
                DataManager.getAddOrEditSignRestSalaryParam().put("type", "3"),
                if (isLoading) mLoadingDialog else null)
    }

    /**
     * 初始化删除休息类型网络请求
     */
    private fun initRequestDelBiz() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestDel == null) {
            mRequestDel = CommonHttpBiz(String::class.java)
        }

        mRequestDel
                ?.onSuccess{
                    toast("删除成功")
                    // Removes the row whose index doDelRestRules recorded when the request was
                    // sent. When the last row goes, error_view is shown.
                    mListData.removeAt(delPosition)
                    mAdapter?.notifyDataSetChanged()
                    if (mListData.isEmpty()) findViewById<RelativeLayout>(R.id.error_view).visible()
                }
                ?.onError{ message, _ ->
                    toast(message)
                }
    }

    /**
     * 删除
     */
    fun doDelRestRules(s:String?,position: Int){
        // Stored for the success handler, which has no other way to know which row to drop. A null
        // id is sent as an empty string.
        delPosition = position
        mLoadingDialog?.setTitle("删除中...")
        mRequestDel?.request("Api/AttendanceNew/delRestType",
                DataManager.getAddOrEditSignRestSalaryParam(s ?: ""),mLoadingDialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)return
        when(requestCode){


            ADD_EDIT_HOUR_REQUEST_CODE->{
                //编辑休息类型界面返回刷新休息列表
                getRestRulesData(false)
            }
        }

    }

}
