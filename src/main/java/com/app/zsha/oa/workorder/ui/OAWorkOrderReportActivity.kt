/*
 * Collects a work-order progress report (a progress percentage, free text, pictures and
 * attachments) and submits it through SummitTaskReportBiz. findView reads the intent extras and
 * attaches the picture and attachment upload fragments, which submission later reads through
 * getList, so it must run before any submit. The progress is picked in a dialog and kept in
 * progerss; submission refuses an empty value and asks for confirmation when no pictures or files
 * were added. On success the listener posts EventBus messages chosen by pageType and closes the
 * screen.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusMineTaskMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.dialog.widget.showWorkOrderProgressValue
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.biz.SummitTaskReportBiz
import com.app.zsha.oa.fragment.UploadAnnexFragment
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.oa.workorder.event.EventBusReportRefresh
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.oa_activity_company_task_details_report_new.*

class OAWorkOrderReportActivity : BaseFragmentActivity() {
    private var mFragmentManager: FragmentManager? = null
    private var mPictureFragment:UploadPictureFragment? = null
    private var mAnnexFragment: UploadAnnexFragment? = null
    private var mReportBiz: SummitTaskReportBiz? = null
    private var taskId:String? = null  //工单id
    // Only used to pre-fill the progress label in initialize; it is never copied into progerss, so
    // a launch with "40" shows "40%" yet submit still asks for a progress until the dialog is
    // used.
    private var progressValue:String = "0" //进度值
    // The value actually submitted; it starts empty and is set only by the progress dialog
    // callbacks.
    var progerss = ""
    // 0 selects the task-detail refresh events on success, and any other value selects the
    // mine-task event.
    private var pageType: Int? = 0
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_company_task_details_report_new)
    }

    override fun findView() {
        getIntentData()
        mFragmentManager = supportFragmentManager
        /**
         * 添加图片
         */
        mPictureFragment =
            UploadPictureFragment.newInstance()
        mPictureFragment?.setTipShowContnet("添加图片")
        mFragmentManager
            ?.beginTransaction()
            ?.add(R.id.task_add_picture, mPictureFragment!!)
            ?.commit()
        /**
         * 添加附件
         */
        mAnnexFragment = UploadAnnexFragment.newInstance()
        mFragmentManager
            ?.beginTransaction()
            ?.add(R.id.task_add_annex, mAnnexFragment!!)
            ?.commit()
        // Routes clicks on these three views to onClick below.
        setViewsOnClick(this, back_iv, taskProgressTv, submitTaskTv)
    }

    private fun getIntentData(){
        // Each field keeps its declared default unless the matching extra is present.
        if (intent.hasExtra(IntentConfig.ID)){
            taskId = intent.getStringExtra(IntentConfig.ID)
        }
        if (intent.hasExtra(IntentConfig.PROGRESS_VALUE)){
            progressValue = intent.getStringExtra(IntentConfig.PROGRESS_VALUE)
        }
        if (intent.hasExtra("extra:type")){
            pageType = intent.getIntExtra("extra:type", 0)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.back_iv -> finish()
            R.id.submitTaskTv -> {
                setSubmitTaskProgress()
            }
            R.id.taskProgressTv -> {
                showWorkOrderProgressValue(this, onItemClick = { value, dialog ->  
                   // -100 opens the custom progress input instead of a preset value
                   if (value == -100){
                       // The inner dialog's choice replaces the label and progerss, then dismisses
                       // the outer dialog it came from.
                       showWorkOrderProgressValue(this, onItemClick = { value1 ->
                           taskProgressTv.text = "$value1%"
                           progerss = value1.toString()
                           dialog?.dismissAllowingStateLoss()
                       })
                   }else{
                       taskProgressTv.text = "$value%"
                       progerss = value.toString()
                   }
                })
            }
        }
    }

    private fun setSubmitTaskProgress(){
        // Blocks submission until a progress has been picked in this session, whatever the
        // pre-filled label shows.
        if (TextUtils.isEmpty(progerss)){
            ToastUtil.show(this, "请设置工单进度")
            return
        }
        // Relies on findView having created both fragments; otherwise these !! calls throw.
        val mPictures = mPictureFragment!!.getList()
        val mFiles = mAnnexFragment!!.getList()
        // With neither pictures nor files, the request is deferred to the confirmation dialog
        // instead of being sent here.
        if (mPictures.size <= 0 && mFiles.size <= 0){
            showNoPictureFilesDialog(mPictures, mFiles)
            return
        }

        // Created lazily once and reused for later submits with the same listener.
        if (null == mReportBiz) {
            mReportBiz = SummitTaskReportBiz(mSummitTaskReportBiz)
        }
        val reportContent = contentTv.text.toString()
        // Strips any "%" and surrounding whitespace or control characters, so " 60% " becomes
        // "60"; the dialog path sends progerss without this step.
        val replace = progerss.replace(Regex("%"), "")
        val str = replace.trim { it <= ' ' }
        mReportBiz?.request(taskId, str, reportContent, mPictures, mFiles)
    }

    override fun initialize() {
        taskProgressTv.text = "$progressValue%"
    }

    // Only request code 328 is handled: a grant makes the picture fragment take a photo, and a
    // denial or empty result shows a toast.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 328) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()
            } else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
            }
        }
    }

    // Receives the result of each SummitTaskReportBiz request made by this screen.
    var mSummitTaskReportBiz: SummitTaskReportBiz.OnListener = object : SummitTaskReportBiz.OnListener {
        override fun onSuccess() {
            ToastUtil.show(mContext, "报告提交成功")
            // Both branches also post UP_TASK_DO_ING below before the screen closes.
            if (pageType != 0){
                EventBusUtils.post(EventBusMessage("mineTask", EventBusMineTaskMessage()))
            }else{
                EventBusUtils.post(EventBusMessage(EventBusConfig.UP_TASK_DETAIL))
                EventBusUtils.post(EventBusReportRefresh("report",""))
            }
            EventBusUtils.post(EventBusMessage(EventBusConfig.UP_TASK_DO_ING))
            finish()
        }

        // On failure the screen stays open with its inputs intact, so the user can submit again.
        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(mContext, msg)
        }
    }

    // The positive button submits the same empty lists with the unstripped progerss; cancel only
    // closes the dialog.
    private fun showNoPictureFilesDialog(mPictures: ArrayList<String>, mFiles: ArrayList<OAAnnexBean>) {
        val msg = "未上传有效进度凭证，审核人无法确认您是否完成此进度，可能影响您的绩效得分，是否坚持上传"
        val builder = CustomDialog.Builder(mContext)
            .setMessage(msg)
            .setPositiveButton("确定") { dialog, which ->
                dialog.dismiss()
                if (null == mReportBiz) {
                    mReportBiz = SummitTaskReportBiz(mSummitTaskReportBiz)
                }
                val reportContent = contentTv.text.toString()
                mReportBiz!!.request(taskId, progerss, reportContent, mPictures, mFiles)
            }
            .setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
        builder.create().show()
    }

    companion object {
        /**
         * Stores the extras under the same keys that getIntentData reads back.
         */
        fun launch(
            ctx: Context,
            taskId:String,
            pageType:Int? = 0,
            progressValue:String = "0"
        )
        {
            val intent = Intent(ctx, OAWorkOrderReportActivity::class.java)
            intent.putExtra(IntentConfig.ID,taskId)
            intent.putExtra("extra:type", pageType)
            intent.putExtra(IntentConfig.PROGRESS_VALUE,progressValue)
            ctx.startActivity(intent)
        }
    }
}
