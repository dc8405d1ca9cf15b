/*
 * Shows the overtime rules loaded from the server and lets the user pick one, which goes back to
 * the caller as the "data" extra. From this screen the user can also add or edit a rule in the add
 * screen, or delete a rule after a confirm dialog. The adapter and both request callbacks share
 * mListData. The list request replaces its contents, and the delete request removes the row saved
 * in delPosition. The list reloads quietly when the add or edit screen returns.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceOvertimeRulesIndexItemAdapter
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_attendance_overtime_rules_index.*
import java.io.Serializable

/**
 * 选择加班规则
 */
class OAAttendanceOvertimeRulesIndexActivity:BaseFragmentActivity() {

    /**
     * Backing list shared with the adapter. It is changed in place with clear, addAll and
     * removeAt, so the adapter keeps the same reference.
     */
    private var mListData = mutableListOf<RestSignSalaryBean>()
    private var mAdapter: OaAttendanceOvertimeRulesIndexItemAdapter? = null

    private var mLoadingDialog: RequestLoadingDialog? = null//正在加载框
    private var mRequestSet: CommonHttpBiz<RestSignSalaryBean>? = null
    private var mRequestDel:CommonHttpBiz<String>? = null

    /**
     * Row index of the pending delete. doDelRestRules sets it before the request starts, and the
     * delete success callback reads it. It stays -1 until the first delete.
     */
    private var delPosition:Int = -1

    companion object  {
        /**
         * The caller gets the chosen rule in onActivityResult with this requestCode, under the
         * extra "data".
         */
        fun launch(ctx:Activity, requestCode:Int){
            ctx.startActivityForResult(Intent(ctx,OAAttendanceOvertimeRulesIndexActivity::class.java),requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_overtime_rules_index)
    }

    override fun findView() {
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {
        addBtn.setOnRxClickListener {
            // Request code 2000 is what onActivityResult checks before it reloads the list.
            OAAttendanceAddOvertimeRulesActivity.launch(this@OAAttendanceOvertimeRulesIndexActivity,2000)
        }
    }

    override fun initialize() {
        mAdapter = OaAttendanceOvertimeRulesIndexItemAdapter(mListData)
        rv.adapter = mAdapter

        //删除规则
        mAdapter?.onClickDelClassBtn = { it:RestSignSalaryBean,pos:Int->
            showAskTitleSureCancelDialog("确定要删除【${it.title}】？", "#202020", true, 17f, cancelTxtColor = "#007AFF", cancelIsBold = false, sureIsBold = false, sureTxtColor = "#ef5b5c"){
                // Passes the rule id for the server call and the row position for local removal
                // after success.
                doDelRestRules(it.id,pos)
            }
        }

        //编辑规则
        mAdapter?.onClickEditClassBtn = { it:RestSignSalaryBean ->
            OAAttendanceAddOvertimeRulesActivity.launch(this@OAAttendanceOvertimeRulesIndexActivity,2000,it)
        }

        //选择加班规则
        mAdapter?.selectOfficeItem = {
            val intent = intent
            intent.putExtra("data", it as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Runs after the adapter is built, because the list success callback calls
        // notifyDataSetChanged. initRequestBiz also starts the first load.
        initRequestBiz()
        initRequestDelBiz()
    }

    private fun initTitleBar() {
        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleText("选择加班规则")
                .build()
    }

    private fun initRequestBiz(){
        // Both request setups create the one dialog lazily, so whichever runs first owns it.
        if (mLoadingDialog == null) mLoadingDialog = RequestLoadingDialog(this)
        if (mRequestSet == null) mRequestSet = CommonHttpBiz(RestSignSalaryBean::class.java)

        mRequestSet?.onSuccessArray {
            // An empty result leaves the earlier rows in place and only shows the error view.
            if (it.isNotEmpty()){
                error_view.gone()
                mListData.clear()
                mListData.addAll(it)
                mAdapter?.notifyDataSetChanged()
            }else{
                error_view.visible()
            }
        }?.onError { err,code ->
            toast(err)
            error_view.visible()
        }

        getRestRulesData(true)
    }

    private fun initRequestDelBiz(){
        if (mLoadingDialog == null) mLoadingDialog = RequestLoadingDialog(this)
        if (mRequestDel == null) mRequestDel = CommonHttpBiz(String::class.java)

        mRequestDel?.onSuccess {
            toast("删除成功")
            mListData.removeAt(delPosition)
            mAdapter?.notifyDataSetChanged()
            // Deleting the last remaining rule shows the empty view.
            if (mListData.isEmpty()) error_view.visible()
        }?.onError { it,code ->
            toast(it)
        }
    }

    /**
     * 获取规则列表数据
     */
    private fun getRestRulesData(isLoading:Boolean){
        // The list is requested with type "1". isLoading decides whether the loading dialog
        // appears.
        mRequestSet?.request("Api/AttendanceNew/setSignRestSalaryList",DataManager.getAddOrEditSignRestSalaryParam().put("type","1"),if (isLoading) mLoadingDialog else null)
    }

    /**
     * 删除规则
     */
    fun doDelRestRules(s: String, position: Int){
        this@OAAttendanceOvertimeRulesIndexActivity.delPosition = position
        mLoadingDialog?.setTitle("删除中...")
        mRequestDel?.request("Api/AttendanceNew/delRestType",DataManager.getAddOrEditSignRestSalaryParam(s),mLoadingDialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when{
            // Reloads without a dialog only when the add or edit screen returns RESULT_OK with no
            // data Intent.
            requestCode == 2000 && resultCode == RESULT_OK && data == null ->{
                getRestRulesData(false)
            }
        }
    }
}
