/*
 * Shows and edits one sign-in and sign-out attendance configuration. On setup it builds the option
 * lists for each picker, prepares two request helpers and loads the saved configuration with type
 * "2". On success the configuration is kept in signBean and written into the value labels. Each
 * row opens a bottom wheel picker that puts the chosen option's name into its label, so the labels
 * are the only record of the user's choices. Submitting parses those label texts back into numeric
 * strings, posts them with type "1", shows an add or edit toast and closes the screen.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.SignSetAllBean
import com.app.zsha.oa.bean.TypeBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.Util
import com.app.zsha.utils.TitleBuilder

import kotlinx.android.synthetic.main.activity_oa_attendance_manage_class_siginconfig.*

/**
 * 描述   :签到配置
 *
 */
class OAAttendanceManageClassSignConfigActivity : BaseFragmentActivity() {

    //重复打卡次数列表
    val mReSignCountList = ArrayList<TypeBean>()
    //最早签到时间
    val mEarliestSignInTimeList = ArrayList<TypeBean>()
    //最晚签退时间
    val mLatestSignOutTimeList = ArrayList<TypeBean>()
    //签到提醒时间
    val mSignInRemindList = ArrayList<TypeBean>()
    //签退提醒时间
    val mSignOutInRemindList = ArrayList<TypeBean>()

    // Posts the edited settings; the String result is not read, only used to trigger the toast and
    // finish.
    private var mRequestSet: CommonHttpBiz<String>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    // Stays null until the fetch succeeds; it decides the add or edit toast and which id is
    // submitted.
    private var signBean: SignSetAllBean? = null
    private var mGetSetData: CommonHttpBiz<SignSetAllBean>? = null


    // Only inflates the layout; the synthetic view properties used elsewhere resolve against it.
    override fun onCreate(savedInstanceState: Bundle?, mPersistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_manage_class_siginconfig)
    }


    override fun findView() {
        initTitleBar()
        initViewOnClick()
    }

    private fun initViewOnClick() {

        //reSignLay
        reSignLay.setOnRxClickListener {
            // The wheel position indexes the same list passed in, so the label gets that entry's
            // name, such as "不限" or "3", which postDataToServer later turns back into a number.
            Util.alertBottomWheelOption(mContext, mReSignCountList, Util.OnWheelViewClick { _, position ->
                reSignLayValue.text = mReSignCountList[position].name
            })
        }

        //earliestSignInLay
        earliestSignInLay.setOnRxClickListener {
            Util.alertBottomWheelOption(mContext, mEarliestSignInTimeList, Util.OnWheelViewClick { _, position ->
                earliestSignInLayValue.text = mEarliestSignInTimeList[position].name
            })
        }

        //latestSignOutLay
        latestSignOutLay.setOnRxClickListener {

            // Picked names here are bare numbers such as "60" with no "分钟" suffix, which is why
            // the submit step uses removeSuffix for this field.
            Util.alertBottomWheelOption(mContext, mLatestSignOutTimeList, Util.OnWheelViewClick { _, position ->
                Log.e("---",mLatestSignOutTimeList[position].id.toString() + "," + mLatestSignOutTimeList[position].name)
                latestSignOutLayValue.text = mLatestSignOutTimeList[position].name
            })
        }

        //signInRemindLay
        signInRemindLay.setOnRxClickListener {
            Util.alertBottomWheelOption(mContext, mSignInRemindList, Util.OnWheelViewClick { _, position ->
                signInRemindLayValue.text = mSignInRemindList[position].name
                mSignInRemindList[position].id
            })
        }

        //signOutRemindLay
        signOutRemindLay.setOnRxClickListener {
            Util.alertBottomWheelOption(mContext, mSignOutInRemindList, Util.OnWheelViewClick { _, position ->
                signOutRemindLayValue.text = mSignOutInRemindList[position].name
                Log.e("---",mSignOutInRemindList[position].id.toString() + "," + mSignOutInRemindList[position].name)
                mSignOutInRemindList[position].id
            })
        }

        //btn_shift_today_class
        btn_shift_today_class.setOnRxClickListener {
            // Validation and sending both happen in postDataToServer, which returns early with a
            // toast on the first unset field.
            postDataToServer()
        }

    }

    override fun initialize() {
        // Produces 11 entries: id 0 labelled "不限" (unlimited), then ids 1 to 10 labelled "1" to
        // "10".
        for (i in 0..10) {
            if (i==0){
                mReSignCountList.add(TypeBean(i,"不限"))
            }else{
                mReSignCountList.add(TypeBean(i, i.toString() + ""))
            }
        }
        mEarliestSignInTimeList.add(TypeBean(0,"关闭"))
        mLatestSignOutTimeList.add(TypeBean(0,"关闭"))
        // Adds 30, 40, … 120, which gives ten numeric entries after the leading "关闭" entry in each
        // list.
        for (i in 30..120 step 10){
            mEarliestSignInTimeList.add(TypeBean(i,i.toString()))
            mLatestSignOutTimeList.add(TypeBean(i,i.toString()))
        }


        // The same bean instance is added to both remind lists; on submit "关闭" is matched by its
        // label and sent as "0", not by its id.
        var bean=TypeBean(-1,"关闭")
        mSignInRemindList.add(bean)
        mSignOutInRemindList.add(bean)
        //0,5,10,15,20,25,30
        for (i in 0..30 step 5) {
            mSignInRemindList.add(TypeBean(i+5,(i+5).toString()+"分钟"))
            if (i==0){
                mSignOutInRemindList.add(TypeBean(i,"准时"))
            }else{
                mSignOutInRemindList.add(TypeBean(i,i.toString()+"分钟"))
            }
        }

        initRequestBiz()
        initGetRequestBiz()
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("签到设置")
                .build()
    }

    private fun initRequestBiz() {

        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(String::class.java)
        }
        // The toast reads signBean at the time of the response, so it reports an edit only if the
        // earlier fetch succeeded.
        mRequestSet?.onSuccess { result ->
            if (signBean==null){
                toast("新增签到设置成功")
            }else{
                toast("编辑签到设置成功")
            }
            finish()
        }?.onError { error, errorCode ->
            toast(error)
        }

    }

    private fun initGetRequestBiz() {

        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        // The dialog is shared by both requests; postDataToServer changes its message to "提交中..."
        // before submitting.
        mLoadingDialog?.loading_msg = "数据获取中..."
        if (mGetSetData == null) {
            mGetSetData = CommonHttpBiz(SignSetAllBean::class.java)
        }
        mGetSetData?.onSuccess { result ->
            signBean = result
            initViewOnResume()
        }?.onError { error, errorCode ->
            toast(error)
        }


        // The fetch is sent here, during initialize, right after both helpers are prepared.
        mGetSetData?.request("Api/AttendanceNew/setAllSignTime",
                DataManager.getAddOrEditSignRestSalaryParam().put("type", "2"), mLoadingDialog)

    }

    private fun initViewOnResume() {

        // Server values are strings: "0" is shown as "关闭", remind_e "100" as "准时", and any other
        // value gets "分钟" appended. For example, remind_s "15" becomes "15分钟".
        if (signBean!=null){
            //重复打卡次数,signBean?.c_num        0=不限
            reSignLayValue.text= if (signBean?.c_num=="0") {"不限"} else {signBean?.c_num}

            //签到提醒
            signInRemindLayValue.text = if (signBean?.remind_s=="0") {"关闭"} else {signBean?.remind_s+"分钟"}
            //remind_e   =0，关闭    100，准时
            signOutRemindLayValue.text=if (signBean?.remind_e=="0") {"关闭"} else {
                var time = if (signBean?.remind_e=="100") {"准时"} else {signBean?.remind_e+"分钟"}
                time
            }
            earliestSignInLayValue.text=if (signBean?.earliest=="0") {"关闭"} else {signBean?.earliest+"分钟"}
            //latest   0=关闭
            latestSignOutLayValue.text=if (signBean?.latest=="0") {"关闭"} else {signBean?.latest+"分钟"}

            //是否启用人脸签到                   1=关闭   2=开启
            cb.isChecked= signBean?.face_check=="2"
        }

    }

    private fun postDataToServer() {
        //重复打卡次数,signBean?.c_num        0=不限
        var reSignLayValue= reSignLayValue.text.toString()
        // A label still showing its prompt text means nothing was chosen or loaded, so nothing is
        // sent.
        if (reSignLayValue=="请选择"){
            toast("请选择打卡次数")
            return
        }else{
            reSignLayValue=if (reSignLayValue=="不限") {"0"} else {reSignLayValue}
        }

        //签到提醒
        //remind_s   =0，关闭	        对应时长（如果是0则关闭）
        var signInRemindLayValue=signInRemindLayValue.text.toString()
        // The else branch removes the last two characters, the "分钟" suffix, so "15分钟" becomes
        // "15".
        signInRemindLayValue=when(signInRemindLayValue){
            "关闭"->"0"
            "请选择时间"-> {
                toast("请选择未签到提醒时间")
                return
            }
            else-> {
                signInRemindLayValue.substring(0, signInRemindLayValue.length - 2)
            }
        }

        var signOutRemindLayValue=signOutRemindLayValue.text.toString()
        if (signOutRemindLayValue=="请选择时间"){
            toast("请选择未签退提醒时间")
            return
        }
        //remind_e =0，关闭    100，准时
         signOutRemindLayValue=when(signOutRemindLayValue){
             "关闭"->"0"
             "准时"-> "100"
             else-> {
                 // Same two-character cut as sign-in, for example "10分钟" becomes "10"; "准时" is
                 // sent as "100".
                 signOutRemindLayValue.substring(0, signOutRemindLayValue.length - 2)
             }
        }


        //earliest 最早签到  关闭时 默认传0
        var earliestSignInLayValue=earliestSignInLayValue.text.toString()
        if (earliestSignInLayValue=="请选择时间"){
            toast("请选班次最早可签到时间")
            return
        }
        // removeSuffix accepts both label forms: a picked "60" stays "60", and a loaded "60分钟"
        // becomes "60".
        earliestSignInLayValue=if (earliestSignInLayValue=="关闭") {"0"} else {earliestSignInLayValue.removeSuffix("分钟")}

        //latest   0=关闭
        var latestSignOutLayValue=latestSignOutLayValue.text.toString()
        if (latestSignOutLayValue=="请选择时间"){
            toast("请选班次最晚可签退时间")
            return
        }
        latestSignOutLayValue=if (latestSignOutLayValue=="关闭") {"0"} else {latestSignOutLayValue.removeSuffix("分钟")}

        //是否启用人脸签到                   1=关闭   2=开启
        val isChecked= cb.isChecked

        // An empty id is passed when no configuration was loaded; in that case the success toast
        // reports an add.
        val id = if (signBean != null) signBean?.id!! else ""
        mLoadingDialog?.loading_msg = "提交中..."

        // The face check setting is sent as "2" when ticked and "1" otherwise, matching how loaded
        // values are read.
        mRequestSet?.request("Api/AttendanceNew/setAllSignTime",
                DataManager.getAddOrEditSignRestSalaryParam(id).put("type", "1")
                .put("remind_s", signInRemindLayValue).put("remind_e", signOutRemindLayValue)
                .put("c_num", reSignLayValue).put("earliest", earliestSignInLayValue)
                .put("face_check", if (isChecked) "2" else "1").put("latest", latestSignOutLayValue)
                , mLoadingDialog)
    }

    companion object {
        /**
         * Starts the screen with no extras; it always loads its data from the server.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, OAAttendanceManageClassSignConfigActivity::class.java))
        }
    }

}
