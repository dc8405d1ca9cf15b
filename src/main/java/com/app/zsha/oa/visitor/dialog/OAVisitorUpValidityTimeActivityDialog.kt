/*
 * An activity shown as a dialog that extends how long a visitor's QR code stays valid. launch
 * passes the visitor id, the expiry as epoch seconds, and a display text stored under the
 * "device_id" key. The user picks days and hours in UpDateValiditySelectedTimeDialog, whose
 * callback sets submitHour and previews the new remaining time. Submit asks for confirmation, then
 * DoQrTimeExtendBiz sends the id and hours. On success it posts an EventBus message and closes,
 * and every close path without a submit returns RESULT_OK with "refresh".
 */
package com.app.zsha.oa.visitor.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.createShowConfirmCancelDialog
import com.app.zsha.oa.visitor.ui.OAVisitorInfoActivity
import com.app.zsha.oa.visitor.zip.DoQrTimeExtendBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_oa_visitor_up_validity_dialog.*
import org.greenrobot.eventbus.EventBus

class OAVisitorUpValidityTimeActivityDialog : BaseFragmentActivity() {
    private var visitorItemId: String = ""
    /**
     * Expiry in epoch seconds, because timeFormat compares it with currentTimeMillis()/1000.
     */
    private var endTime: Long = 0
    private var endTimeFormat: String = ""
    private var mDoQrTimeExtendBiz: DoQrTimeExtendBiz? = null
    private var mRequestDialog: RequestLoadingDialog? = null
    /**
     * Stays 0 until a time is picked, so confirming without picking asks to extend by 0 hours.
     */
    private var submitHour =0
    private var timeDialog : UpDateValiditySelectedTimeDialog?=null
    override fun findView() {
        setViewsOnClick(this, dialog_submit, time_value, back_view_two, back_view_one)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String) {
        setContentView(R.layout.activity_oa_visitor_up_validity_dialog)
    }

    override fun initialize() {
        getIntentData()
        mRequestDialog=RequestLoadingDialog(mContext)
        mRequestDialog?.setLoading_msg("处理中")
        // The total reads only the first character of dateArr as days and drops the last two
        // characters of timeArr to get hours. For example, a dateArr starting with "2" and a
        // timeArr of "10" plus two characters gives 2*24+10 = 58.
        timeDialog=UpDateValiditySelectedTimeDialog(this,1){dateArr,timeArr->
            //把所选天数和小时数换算成总小时数
            submitHour=dateArr.subSequence(0,1).toString().toInt()*24+ timeArr.subSequence(0,timeArr.length-2).toString().toInt()
            // If the code is not expired, the preview is the remaining time up to
            // endTime+submitHour*3600 seconds, and time_msg is refreshed to the current remaining
            // time. If it is expired, only the picked text is shown.
            if(endTimeFormat!="已过期"){
                new_time_validity_value.text=timeFormat(endTime+submitHour*60*60)
                time_msg.text=timeFormat(endTime)
            }else{
                new_time_validity_value.text=dateArr+" "+timeArr
            }

            time_value.text=dateArr+" "+timeArr
            new_time_validity_value.setTextColor(Color.parseColor("#ff4cb6ff"))
        }
        mDoQrTimeExtendBiz= DoQrTimeExtendBiz(object : DoQrTimeExtendBiz.CallBackListener{
            override fun onSuccess() {
                mRequestDialog?.dismiss()
                ToastUtil.show(mContext,"延迟时间成功")
                // Posted before finish so that subscribers can reload the visitor data.
                EventBus.getDefault().post(EventBusVisitorMessage("延迟时间"))
                finish()
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                mRequestDialog?.dismiss()
                ToastUtil.show(mContext,msg)
                // A failure also closes the dialog after its message is shown.
                finish()
            }

        })
    }

    private fun getIntentData() {
        if (intent.hasExtra(IntentConfig.ID)) visitorItemId = intent.getStringExtra(IntentConfig.ID)
        if (intent.hasExtra(IntentConfig.DATE)) endTime = intent.getLongExtra(IntentConfig.DATE,-1)
        // The display text travels under the "device_id" key and is shown unchanged in time_msg.
        if (intent.hasExtra("device_id")) endTimeFormat = intent.getStringExtra("device_id")
        time_msg.text = endTimeFormat
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //不延迟直接关闭
            R.id.back_view_two->{
                setResult(Activity.RESULT_OK, intent.putExtra("refresh", "refresh"))
                finish()
            }//不延迟直接关闭
            R.id.back_view_one->{
                setResult(Activity.RESULT_OK, intent.putExtra("refresh", "refresh"))
                finish()
            }
            //延迟 提交
            R.id.dialog_submit->{
                Log.i("TTT","延迟二维码有效期")
                // Nothing is sent until the user confirms; confirming shows the loading dialog and
                // submits the visitor id with submitHour.
                createShowConfirmCancelDialog("延迟二维码有效期","是否确认延迟${submitHour}小时？", confirmTxtColor = "#404040", cancelTxtColor = "#404040", confirm = {
                    //进行保存  进行上传修改
                    mRequestDialog?.show()
                    mDoQrTimeExtendBiz?.doVisitorArrived(visitorItemId,submitHour)
                })
            }
            //延迟 时间选择
            R.id.time_value->{
                timeDialog?.show()
            }
        }
    }

    /**
     * Returns the time left until formatTime as days, hours and minutes. For example, now+90061
     * seconds gives day 1, hour 25 and min 1501-1500 = 1, so "1天1小时1分".
     */
    private fun timeFormat(formatTime: Long): String {
        var fm = ""

        val day = (formatTime-System.currentTimeMillis()/1000)/60/60/24
        val hour=(formatTime-System.currentTimeMillis()/1000)/60/60
        val min=(formatTime-System.currentTimeMillis()/1000)/60-hour*60

        fm = "${day.toString()+"天"}${(hour-day*24).toString()+"小时"}${min.toString()+"分"}"

        return fm
    }

    override fun onBackPressed() {
        // Same result as the two close views, so the caller refreshes however the dialog is left
        // without submitting.
        setResult(Activity.RESULT_OK, intent.putExtra("refresh", "refresh"))
        finish()
    }


    companion object {
        /**
         * endTime defaults to 0, which timeFormat treats as the epoch.
         */
        fun launch(ctx: OAVisitorInfoActivity,isPermission: Boolean=true,visitorItemId:String,endTime:Long =0L,endTimeFormat:String="") {
            val intent = Intent(ctx, OAVisitorUpValidityTimeActivityDialog::class.java)
            intent.putExtra("is_power", isPermission)
            intent.putExtra(IntentConfig.ID,visitorItemId)
            intent.putExtra(IntentConfig.DATE,endTime)
            intent.putExtra("device_id",endTimeFormat)
            ctx.startActivityForResult(intent, OAVisitorInfoActivity.PAGE_REFRESH_CODE)
        }
    }

}
