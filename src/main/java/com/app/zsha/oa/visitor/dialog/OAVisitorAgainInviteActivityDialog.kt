/*
 * An activity shown as a dialog lets the user re-invite a visitor by choosing how long a pass
 * stays valid and then sharing an invitation link through WeChat or the in-app contact list. On
 * start, initialize reads the relation id and end time from the intent and asks the server for
 * car-seat info to preset the checkbox. It also wires the transfer request, whose success callback
 * builds the link and hands it to the chosen channel. A share tap stores the channel in typeShare
 * and then sends the transfer request. On return, resultIntent carries a success flag back to the
 * caller.
 */
package com.app.zsha.oa.visitor.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusVisitorMessage
import com.app.zsha.R
import com.app.zsha.activity.CommunicationContactsActivity
import com.app.zsha.app.App
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.visitor.ui.OAVisitorInfoActivity
import com.app.zsha.oa.visitor.util.ShareUtil
import com.app.zsha.oa.visitor.zip.VisitorAddVisitorTransferBiz
import com.app.zsha.oa.visitor.zip.VisitorGetCarSeatInfoBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.greenrobot.eventbus.EventBus

class OAVisitorAgainInviteActivityDialog : BaseFragmentActivity() {
    private var timeDialog: UpDateValiditySelectedTimeDialog? = null
    /**
     * Filled from the IntentConfig.DATE extra and stays 0 when the caller passes none.
     */
    private var end_time: Int = 0
    /**
     * Total validity in hours, set by the time dialog callback; a share request is sent only while
     * it is above 0.
     */
    private var submitHour: Int = 0
    /**
     * Both share paths overwrite this default with a link built from urlapi_data before it is
     * shared.
     */
    private var mShareUrl: String = "http://app.example/Home/Paper/AppDownload"
    private var mShareTitle = ""
    private var mShareContent = ""
    private var web: UMWeb? = null
    private val mShareThumbnail = ""
    /**
     * The transfer callbacks set its "success" extra to 1 or 0, and it is returned through
     * setResult when the activity finishes.
     */
    private var resultIntent = Intent()

    /**
     * Passed unchanged as the extra:share_type extra to the contacts screen.
     */
    private val mShareType = 8
    private val mShareId = ""
    private var mRelationId: String = ""
    /**
     * -1 means no channel has been chosen yet, and setShareUrl matches neither branch for it, so
     * nothing is shared.
     */
    private var typeShare = -1


    /**
     * Routes taps on the time field and both share rows to onClick.
     */
    override fun findView() {
        setViewsOnClick(this, findViewById<TextView>(R.id.time_value), findViewById<View>(R.id.weixin_layout), findViewById<View>(R.id.zuan_layout))
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_again_invite_dialog)

    }


    override fun initialize() {
        // The callback gets the selected day and hour labels, for example a day label starting
        // with 2 and an hour label of 5 plus a two-character unit, which gives 2*24+5 = 53 hours.
        timeDialog = UpDateValiditySelectedTimeDialog(this) { mCurrentTodayValue: String, mCurrentHourValue: String ->
            // days from the first character times 24, plus hours without the two-character unit suffix
            submitHour = mCurrentTodayValue.subSequence(0, 1).toString().toInt() * 24 + mCurrentHourValue.subSequence(0, mCurrentHourValue.length - 2).toString().toInt()
            findViewById<TextView>(R.id.time_value).text = "$mCurrentTodayValue $mCurrentHourValue"
        }
        if (intent.hasExtra(IntentConfig.DATE)) {
            end_time = intent.getIntExtra(IntentConfig.DATE, 0)
        }
        mRelationId = intent.getStringExtra(IntentConfig.ID) ?: mRelationId
        LogUtil.info(this::class.java, "mRelationId=$mRelationId, end_time=$end_time")
        // On success the checkbox is ticked only when isCarSeat is 1, and the count is kept for
        // the later transfer request; on failure the checkbox keeps its layout state and
        // carSeatCount stays 0.
        mVisitorGetCarSeatInfoBiz = VisitorGetCarSeatInfoBiz(object : VisitorGetCarSeatInfoBiz.CallBackListener {
            override fun onSuccess(isCarSeat: Int, carSeatCount: Int) {
                findViewById<CheckBox>(R.id.show_custome_cb).isChecked = isCarSeat == 1
                this@OAVisitorAgainInviteActivityDialog.carSeatCount = carSeatCount
            }

            override fun onFailure(msg: String?, responseCode: Int) {
            }

        })
        mVisitorGetCarSeatInfoBiz?.requestIsHaveCarSeat()
        mVisitorAddVisitorTransferBiz = VisitorAddVisitorTransferBiz(object : VisitorAddVisitorTransferBiz.CallBackListener {
            // The server replies with an id, which becomes the share id, and a path that is
            // appended to the invite link.
            override fun onSuccess(i: Int, urlapi: String, urlapi_data: String) {
                setShareUrl(i, urlapi, urlapi_data)
                resultIntent.putExtra("success", 1)
                // Tells EventBus subscribers to reload visit data once a new pass has been
                // created.
                EventBus.getDefault().post(EventBusMessage("刷新到访操作的数据", EventBusVisitorMessage()))

            }

            override fun onFailure(msg: String?, responseCode: Int) {
                resultIntent.putExtra("success", 0)
                ToastUtil.show(mContext, msg)
            }

        })
        // Fills the hint text once the views exist.
        setTextHeight()
    }

    private fun getShareUrlRequest() {
        LogUtil.info(this::class.java, "relationId=$mRelationId, typeShare=$typeShare")
        // Without a chosen period the request is skipped and a toast asks the user to pick a
        // validity.
        if (submitHour > 0) {
            // Sends the hours, the checkbox as 1 or 0, the stored seat count and the relation id.
            mVisitorAddVisitorTransferBiz?.requestIsHaveCarSeat(submitHour, if (findViewById<CheckBox>(R.id.show_custome_cb).isChecked) 1 else 0, carSeatCount, mRelationId)
        } else {
            ToastUtil.show(mContext, "请选择有效期")
        }
    }

    /**
     * Runs only after a successful transfer; the WeChat branch does nothing when
     * ShareUtil.isInstallApp reports the app missing.
     */
    private fun setShareUrl(i: Int, urlapi: String, urlapi_data: String) {
        when (typeShare) {
            TYPE_SHARE_WEIXIN -> {
                if (ShareUtil.isInstallApp(this)) {
                    shareWeiXinFriend(i, urlapi, urlapi_data)
                }
            }
            TYPE_SHARE_ZSHA -> {
                shareZshaFriend(i, urlapi, urlapi_data)
            }
        }
    }

    private var carSeatCount = 0

    private var mVisitorAddVisitorTransferBiz: VisitorAddVisitorTransferBiz? = null

    private var mVisitorGetCarSeatInfoBiz: VisitorGetCarSeatInfoBiz? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.time_value -> {
                timeDialog?.show()
            }
            R.id.weixin_layout -> {
                typeShare = TYPE_SHARE_WEIXIN
                getShareUrlRequest()
            }
            R.id.zuan_layout -> {
                typeShare = TYPE_SHARE_ZSHA
                getShareUrlRequest()
            }

        }
    }

    /**
     * Builds title, link and message from the stored user's nickname and the returned path, then
     * opens the contacts screen in share mode.
     */
    private fun shareZshaFriend(i: Int, urlapi: String, urlapi_data: String) {
        val userInfo = DaoSharedPreferences.getInstance().userInfo
        mShareTitle = "来自好友：" + userInfo.nickname + "访客邀请"
        mShareUrl = "https://invite.example/$urlapi_data"
        mShareContent = "您有一个新的访客邀请，请点击连接【" + mShareUrl + "】"
        // Finishes any contacts screen already tracked by App, so a fresh one receives these
        // extras.
        closeActivity(CommunicationContactsActivity::class.java)
        // Replaces this activity's own intent property with the new launch intent.
        intent = Intent(this, CommunicationContactsActivity::class.java)
        intent.putExtra("extra:is_share", true)
        if (!TextUtils.isEmpty(mShareUrl)) {
            intent.putExtra("extra:share_url", mShareUrl)
        }
        if (!TextUtils.isEmpty(mShareThumbnail)) {
            intent.putExtra("extra:share_image_url", mShareThumbnail)
        }
        intent.putExtra("extra:share_title", mShareTitle)
        if (!TextUtils.isEmpty(mShareContent)) {
            intent.putExtra("extra:share_content", mShareContent)
        }
        intent.putExtra("extra:share_type", mShareType)
        // An Int's string form is never empty, so the id is always attached under both keys.
        if (!TextUtils.isEmpty(i.toString())) {
            intent.putExtra("extra:share_id", i.toString())
            intent.putExtra("extra:id", i.toString())
        }
        startActivity(intent)
        // Returns resultIntent to the caller and closes this dialog right after launching the
        // contacts screen.
        onBackPressed()
    }

    private fun shareWeiXinFriend(i: Int, urlapi: String, urlapi_data: String) {
        initUMShare(urlapi_data)
    }

    /**
     * Builds a WeChat web card from the returned path, with the same title and message as the
     * contact share.
     */
    private fun initUMShare(urlapi: String) {
        val userInfo = DaoSharedPreferences.getInstance().userInfo
        mShareTitle = "来自好友：" + userInfo.nickname + "访客邀请"
        mShareUrl = "https://invite.example/$urlapi"
        mShareContent = "您有一个新的访客邀请，请点击连接【" + mShareUrl + "】"
        web = UMWeb(mShareUrl)
        web?.title = mShareTitle
        // Uses the bundled share_logo drawable when no thumbnail URL is set.
        if (TextUtils.isEmpty(mShareThumbnail)) {
            val image = UMImage(this, R.drawable.share_logo)
            web?.setThumb(image)
        } else {
            val image = UMImage(this, mShareThumbnail)
            web?.setThumb(image)
        }
        web?.description = mShareContent

        ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * Only a completed share sets the result and finishes; an error or a cancel shows a toast and
     * leaves the dialog open so the user can retry.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(mContext, "失败" + t.message, Toast.LENGTH_LONG).show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show()
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

    }

    /**
     * If App tracks an instance of cls, that instance is finished and then removed from App's
     * list.
     */
    fun closeActivity(cls: Class<*>) {
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish()
            App.getInstance().removeActivity(App.getInstance().getActivity(cls))
        }
    }

    companion object {
        const val TYPE_SHARE_WEIXIN = 0
        const val TYPE_SHARE_ZSHA = 1

        /**
         * Puts the permission flag, end time and relation id into the extras and starts for a
         * result, so the caller receives resultIntent.
         */
        fun launch(ctx: OAVisitorInfoActivity, isPermission: Boolean = true, relationId: String, end_time: Int, requestCode: Int = 0) {
            val intent = Intent(ctx, OAVisitorAgainInviteActivityDialog::class.java)
            intent.putExtra("is_power", isPermission)
            intent.putExtra(IntentConfig.DATE, end_time)
            intent.putExtra(IntentConfig.ID, relationId)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Builds the hint with two red fragments; each span ends at length - 1, so the last character
     * of each fragment stays the default color.
     */
    private fun setTextHeight() {
        val msp = SpannableStringBuilder("请设置通行码的有效期，转发给该访客，访客只需填写")
        val sp = SpannableString("预计到访时间或")
        sp.setSpan(ForegroundColorSpan(Color.parseColor("#F03E52")), 0, sp.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        msp.append(sp)
        // Puts a line break before the plate phrase, so the hint spans two lines.
        msp.appendln()
        val platesp = SpannableString("车牌即")
        platesp.setSpan(ForegroundColorSpan(Color.parseColor("#F03E52")), 0, platesp.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        msp.append(platesp)
        msp.append("可生成访客通行码，无需再次填写信息。")
        findViewById<TextView>(R.id.again_time_msg).text = msp
    }

    /**
     * Always reports RESULT_OK; callers must read the "success" extra, which is missing if no
     * transfer request has completed.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
