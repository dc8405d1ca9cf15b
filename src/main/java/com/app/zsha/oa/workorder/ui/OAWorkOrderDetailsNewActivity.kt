/*
 * Shows one work order: its title, content and voice clips, which can be converted to text, plus
 * two pages for progress reports and messages. The task id from the launch intent feeds both
 * fragments and every OATaskDetailsBiz request. Each successful reply redraws the page and swaps
 * the receive and give-up buttons by is_get. Receiving asks again for details without a loading
 * indicator. Giving up ends the activity with RESULT_OK. Voice conversion reads a whole audio file
 * into one SpeechRecognizer, which is kept for reuse and released in onDestroy.
 */
package com.app.zsha.oa.workorder.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.kdxf.JsonParser
import com.app.zsha.oa.bean.OATaskDetailsBean
import com.app.zsha.oa.biz.OATaskDetailsBiz
import com.app.zsha.oa.biz.OATaskReceiveBiz
import com.app.zsha.oa.biz.OATaskStatusBiz
import com.app.zsha.oa.workorder.adapter.OAVoiceAdapter
import com.app.zsha.oa.workorder.bean.OAVoiceBean
import com.app.zsha.oa.workorder.event.RefreshOrderStatusEvent
import com.app.zsha.pageradapter.WorkOrderDetailsTabLayoutPageAdapter
import com.app.zsha.utils.CustomDialog
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import java.io.File

/**
 * 工单详情：标题、内容与语音（可转文字），进度报告与留言两页，领取或放弃工单。
 */
class OAWorkOrderDetailsNewActivity : BaseFragmentActivity() {

    var mTaskId: String? = null
    var mDetailBean: OATaskDetailsBean? = null
    var convertBean: OAVoiceBean? = null
    var mIsEndOfSpeech = false
    private var mCompanyId: String? = null
    private var mDetailsBiz: OATaskDetailsBiz? = null
    private var mVoiceAdapter: OAVoiceAdapter? = null
    private var mIat: SpeechRecognizer? = null
    private val mFragments = mutableListOf<BaseFragment>()

    companion object {
        fun launch(ctx: Context, type: Int = 0, id: String? = null, isNew: Boolean = false, memberId: String? = "", companyId: String? = "") {
            // A push's receiver hands on a context that is no activity, which starts one only in a new task.
            ctx.startActivity(intent(ctx, type, id, isNew, memberId, companyId)
                    .addFlags(if (ctx is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        // A null activity starts nothing. is_new is always false here, so opening this way posts
        // no status refresh.
        fun launchForResult(ctx: Activity?, type: Int, requestCode: Int, id: String?, memberId: String?, companyId: String?) {
            ctx?.startActivityForResult(intent(ctx, type, id, false, memberId, companyId), requestCode)
        }

        // Shared by both launch paths, so the extra keys match the ones initialize reads.
        private fun intent(ctx: Context, type: Int, id: String?, isNew: Boolean, memberId: String?, companyId: String?) =
                Intent(ctx, OAWorkOrderDetailsNewActivity::class.java)
                        .putExtra("extra:type", type)
                        .putExtra("extra:id", id)
                        .putExtra("extra:is_new", isNew)
                        .putExtra("extra:member_id", memberId)
                        .putExtra("extra:company_id", companyId)
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_work_order_details_new)
    }

    override fun findView() {
        // All four views report to onClick through this activity.
        setViewsOnClick(this, findViewById(R.id.tabBtn01), findViewById(R.id.tabBtn02),
                findViewById(R.id.receive_btn), findViewById(R.id.give_up_btn))
    }

    override fun initialize() {
        mTaskId = intent.getStringExtra("extra:id")
        mCompanyId = intent.getStringExtra("extra:company_id")
        // Both pages get the same task id, or an empty string when the intent has none.
        mFragments.add(OAWorkOrderProgressFragment.newInstance(mTaskId ?: ""))
        mFragments.add(OAWorkOrderTransactionFragment.newInstance(mTaskId ?: ""))
        findViewById<ViewPager>(R.id.owdViewPager).adapter = WorkOrderDetailsTabLayoutPageAdapter(supportFragmentManager, mFragments)
        mVoiceAdapter = OAVoiceAdapter(this).also {
            it.setOnVoiceListener(VoiceConvertListener(this))
            findViewById<ListView>(R.id.task_list_voice).adapter = it
        }
        mDetailsBiz = OATaskDetailsBiz(object : OATaskDetailsBiz.OnCallbackListener {
            override fun onSuccess(bean: OATaskDetailsBean?) {
                // A null reply returns early and keeps the previous bean and views.
                mDetailBean = bean ?: return
                findViewById<TextView>(R.id.order_title_tv).text = bean.title
                findViewById<TextView>(R.id.order_content_tv).text = bean.content
                mVoiceAdapter?.setDataSource(bean.voice)
                // is_get 1 shows only the give-up button, and any other value shows only the
                // receive button.
                findViewById<View>(R.id.receive_btn).visibility = if (bean.is_get == 1) View.GONE else View.VISIBLE
                findViewById<View>(R.id.give_up_btn).visibility = if (bean.is_get == 1) View.VISIBLE else View.GONE
                // An order opened as new is read now: the lists showing its NEW mark reload.
                if (intent.getBooleanExtra("extra:is_new", false)) {
                    // A task id that is not an integer is sent as 0.
                    EventBusUtils.post(EventBusMessage("", RefreshOrderStatusEvent(mTaskId?.toIntOrNull() ?: 0, false)))
                }
            }

            override fun onFailure(msg: String?, code: Int) {
                ToastUtil.show(mContext, msg)
            }
        })
        getDetailInfoMethod(true)
    }

    fun getDetailInfoMethod(showLoading: Boolean) {
        // The loading flag is set before each request. The first load shows it, and the refresh
        // after receiving a task does not.
        mDetailsBiz?.isShowLoading(showLoading)
        mDetailsBiz?.request(mTaskId, mCompanyId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tabBtn01 -> findViewById<ViewPager>(R.id.owdViewPager).currentItem = 0
            R.id.tabBtn02 -> findViewById<ViewPager>(R.id.owdViewPager).currentItem = 1
            // The type passed to the dialog listener is 1 for receiving and 2 for giving up.
            R.id.receive_btn -> confirm("确定领取该工单？", 1)
            R.id.give_up_btn -> confirm("确定放弃该工单？", 2)
        }
    }

    private fun confirm(message: String, type: Int) {
        CustomDialog.Builder(this).setMessage(message)
                .setPositiveButton("确定", AlertDialogClickListener(this, type))
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .create().show()
    }

    fun getTask() {
        OATaskReceiveBiz(object : OATaskReceiveBiz.OnCallbackListener {
            override fun onSuccess() {
                ToastUtil.show(mContext, "工单领取成功")
                getDetailInfoMethod(false)
            }

            override fun onFailure(msg: String?, code: Int) {
                ToastUtil.show(mContext, msg)
            }
        }).request(mDetailBean?.parent_id)
    }

    fun destoryOrder() {
        OATaskStatusBiz(object : OATaskStatusBiz.OnModifyListener {
            override fun onModifySuccess() {
                // On success it notifies the ongoing list, sets RESULT_OK for callers from
                // launchForResult, and closes.
                EventBusUtils.post(EventBusMessage(EventBusConfig.UP_TASK_DO_ING))
                setResult(RESULT_OK)
                finish()
            }

            override fun onModifyFailure(msg: String?, code: Int) {
                ToastUtil.show(mContext, msg)
            }
        }).delete(mTaskId, "")
    }

    fun setTitleZip(name: String?) {
        findViewById<TextView>(R.id.title_tv).text = name
    }

    fun setTabLayoutProgress(count: Int) {
        // The count goes on a second line under the tab label.
        findViewById<TextView>(R.id.tabBtn01).text = "报告进度\n$count"
    }

    fun setTabLayoutTran(count: Int) {
        findViewById<TextView>(R.id.tabBtn02).text = "留言\n$count"
    }

    fun getSuffix(name: String): String {
        val index = name.lastIndexOf('.')
        // Returns the text from the last dot on, dot included, so "a.b.mp3" gives ".mp3". A name
        // with no dot gives "".
        return if (index < 0) "" else name.substring(index)
    }

    override fun onDestroy() {
        // Cancels any running recognition before destroying the recognizer. It then clears the
        // field, so a later executeStream2 would create a new recognizer.
        mIat?.cancel()
        mIat?.destroy()
        mIat = null
        super.onDestroy()
    }

    fun executeStream2(path: String) {
        // Reuses the one recognizer of this activity and creates it only on first use.
        val recognizer = mIat ?: SpeechRecognizer.createRecognizer(this, null).also { mIat = it }
        // Collects the partial results of this call, in order, until the last one arrives.
        val text = StringBuilder()
        recognizer.setParameter("result_type", "json")
        // Set before startListening. The audio is then pushed from the file by writeAudio below.
        recognizer.setParameter("audio_source", "-1")
        recognizer.startListening(object : RecognizerListener {
            override fun onBeginOfSpeech() {}
            override fun onEndOfSpeech() {
                mIsEndOfSpeech = true
            }

            override fun onError(error: SpeechError?) {
                mIsEndOfSpeech = true
                ToastUtil.show(mContext, error?.getPlainDescription(true))
            }

            override fun onResult(results: RecognizerResult, isLast: Boolean) {
                text.append(JsonParser.parseIatResult(results.resultString))
                // Only the final result is stored, so convertBean receives the full text at once.
                // The adapter is redrawn even when convertBean is null.
                if (isLast) {
                    convertBean?.isconvert = true
                    convertBean?.converresult = text.toString()
                    mVoiceAdapter?.notifyDataSetChanged()
                }
            }

            override fun onVolumeChanged(volume: Int, data: ByteArray?) {}
            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
        })
        val bytes = File(path).readBytes()
        // An empty file cancels recognition, so no result arrives. Otherwise the whole file is
        // written in one call, and stopListening ends the input so the final result can come.
        if (bytes.isEmpty()) {
            recognizer.cancel()
        } else {
            recognizer.writeAudio(bytes, 0, bytes.size)
            recognizer.stopListening()
        }
    }
}
