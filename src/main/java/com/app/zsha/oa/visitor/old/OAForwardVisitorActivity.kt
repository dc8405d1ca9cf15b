/*
 * Builds a visitor invitation from a validity period and a parking-space flag, asks the server for
 * an invitation link, then shares that link through WeChat, QQ or the in-app contact chooser.
 * initialize reads the company and share extras from the launching intent, wires the forward
 * request callback, and checks once whether the company has parking, which decides whether the
 * checkbox may stay checked. A share button either records its channel in sharetype and sends the
 * request, or shares at once if mShareUrl is already set. The success callback stores the link,
 * builds the UMWeb and dispatches on sharetype, so a period must be chosen in the dialog before
 * any request goes out.
 */
package com.app.zsha.oa.visitor.old

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.activity.CommunicationContactsActivity
import com.app.zsha.app.App
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAAddVisitorBean
import com.app.zsha.oa.biz.OAForwardVisitorBiz
import com.app.zsha.oa.biz.OAHasCarParkingBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.StringUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class OAForwardVisitorActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only by the period dialog and combined as day * 24 + hour hours, which the dialog keeps
     * at or below 72.
     */
    var day = 0
    var hour = 0
    var forwardBiz: OAForwardVisitorBiz? = null
    var web: UMWeb? = null

    var mShareUrl: String? = null
    var mShareTitle: String? = null
    var mShareContent: String? = null
    var mShareThumbnail: String? = null
    var mShareId: String? = null

    var companyid = ""
    var companyname = ""

    val mShareDesc: String? = null
    val mImageLoader: ImageLoader? = null
    /**
     * Defaults to 8 when the intent carries no share type, and is passed unchanged to the contact
     * chooser.
     */
    var mShareType: Int = 8

    /**
     * Becomes true only when the parking check answers "成功", and stays false if that check fails.
     */
    private var mHasCarParking = false
    /**
     * Sent with the forward request as 1 or 0 and mirrors the checkbox while parking is available.
     */
    private var isCarSeatControl: Int = 0//车位是否可用
    /**
     * -1 means no channel has been chosen; 0 is WeChat, 1 is QQ and 2 is the in-app chat, and
     * onSuccess reads it to pick the channel.
     */
    var sharetype: Int = -1

    /**
     * 分享的回调.
     */
    val shareListener = object : UMShareListener {

        // Only a finished share closes the screen; error and cancel leave it open, so the same
        // link can be shared again.
        override fun onResult(platform: SHARE_MEDIA) {
            finish()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(this@OAForwardVisitorActivity, "失败" + t.message, Toast.LENGTH_LONG).show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(this@OAForwardVisitorActivity, "取消了", Toast.LENGTH_LONG).show()
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }
    }


    override fun onCreate(bundle: Bundle?, view: String?) {
        setContentView(R.layout.activity_oa_forward_visitor)
    }

    override fun findView() {
        findViewById<TextView>(R.id.titleTv).setText("信息填写")
        setViewsOnClick(this, findViewById<RelativeLayout>(R.id.qrcode_btn_end_rl), findViewById<TextView>(R.id.share_wechat_tv),
                findViewById<TextView>(R.id.share_qq_tv), findViewById<TextView>(R.id.share_o_inFriend_tv))
        findViewById<CheckBox>(R.id.cb_has_parkingspace)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                        // Without parking, any check is undone at once, so isCarSeatControl stays
                        // 0.
                        if (!mHasCarParking) {
                            findViewById<CheckBox>(R.id.cb_has_parkingspace).setChecked(false)
                            ToastUtil.show(applicationContext, "您企业无可用车位")
                        } else {
                            // The programmatic check made after a successful parking lookup also
                            // passes through here, so parking is requested by default whenever it
                            // exists.
                            isCarSeatControl = if (isChecked) 1 else 0
                        }
                    }
                })
    }

    override fun initialize() {
        // A missing company id becomes "0"; the same id goes to both the parking check and the
        // forward request.
        companyid = intent.getStringExtra(IntentConfig.COMPANY_ID)?:"0"
        companyname = intent.getStringExtra(IntentConfig.COMPANY_NAME)?:""
        mShareThumbnail = intent.getStringExtra("extra:share_image_url")
        mShareTitle = intent.getStringExtra("extra:share_title")
        mShareContent = intent.getStringExtra("extra:share_content")
        mShareType = intent.getIntExtra("extra:share_type", 8)

        mShareId = intent.getStringExtra("extra:share_id")?:""

        forwardBiz = OAForwardVisitorBiz()
        forwardBiz!!.mListener = object : OAForwardVisitorBiz.OnCallBackListener {
            override fun onSuccess(data: OAAddVisitorBean) {
                // The returned link replaces any title and content given by the intent extras with
                // invitation text built from the logged-in user's name and the URL.
                mShareUrl = data.urL
                mShareTitle = "来自好友：" + DaoSharedPreferences.getInstance().userInfo.name + "访客邀请"
                mShareContent = "您有一个新的访客邀请，请点击链接[" + mShareUrl + "]"
                initUMShare()
                // Shares on the channel recorded by the click that started the request; with
                // sharetype still -1 nothing is shared.
                if(sharetype == 0){
                    shareWeiXinFriend()
                }else if(sharetype == 1){
                    shareQQ()
                }else if(sharetype == 2){
                    shareAppChat()
                }

            }

            override fun onFail(error: String?, status: Int) {
                ToastUtil.show(mContext, error)
            }
        }

        // Runs once at start-up; the failure callback does nothing, so the checkbox then cannot
        // stay checked.
        OAHasCarParkingBiz().let {
            it.mListener = object : OAHasCarParkingBiz.OnCallBackListener {
                override fun onSuccess(data: String?) {
                    if (("成功") == data) {
                        mHasCarParking = true
                        findViewById<CheckBox>(R.id.cb_has_parkingspace).setChecked(true)
                    }
                }

                override fun onFail(error: String?, status: Int) {

                }
            }
            it.request(companyid)
        }

    }

    /**
     * Needs mShareUrl, so it runs only after a successful request; before that web is null, and
     * the buttons do not share directly until mShareUrl is set.
     */
    fun initUMShare() {
        web = UMWeb(mShareUrl)
        web!!.setTitle(mShareTitle)
        // Uses the bundled logo as the thumbnail when no image URL was passed in.
        if (TextUtils.isEmpty(mShareThumbnail)) {
            web!!.setThumb(UMImage(this, R.drawable.share_logo))
        } else {
            web!!.setThumb(UMImage(this, mShareThumbnail))
        }
        web!!.setDescription(mShareContent)
    }


    private fun dialogSelDayHours() {
        val mInflater = LayoutInflater.from(this)
        val view = mInflater.inflate(R.layout.oa_task_myself_time_dialog, null)
        val dialog = Dialog(mContext, R.style.cust_dialog)
        dialog.setContentView(view)
        val input1 = view.findViewById<View>(R.id.dialog_input_et1) as EditText
        val input2 = view.findViewById<View>(R.id.dialog_input_et2) as EditText
        view.findViewById<View>(R.id.sure_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // If both fields are empty the dialog stays open; if only one is empty it is
                // filled with "0", so an empty day with hour "5" becomes 0 days and 5 hours.
                if (StringUtils.isEmpty(input1.text.toString())) {
                    if (StringUtils.isEmpty(input2.text.toString())) {
                        ToastUtil.show(mContext, "请选择时限")
                        return
                    }
                    input1.setText("0")
                }
                if (StringUtils.isEmpty(input2.text.toString())) {
                    if (StringUtils.isEmpty(input1.text.toString())) {
                        ToastUtil.show(mContext, "请选择时限")
                        return
                    }
                    input2.setText("0")
                }

                // Entering zero in both fields is rejected just like leaving them empty.
                if (Integer.valueOf(input1.text.toString()) == 0
                        && Integer.valueOf(input2.text.toString()) == 0) {
                    ToastUtil.show(mContext, "请选择时限")
                    return
                } else {
                    day = Integer.valueOf(input1.text.toString())
                    hour = Integer.valueOf(input2.text.toString())
                    // The limit is 72 hours in total, so 3 days and 1 hour (73) is refused while 2
                    // days and 24 hours (72) is accepted.
                    if (day * 24 + hour > 72) {
                        ToastUtil.show(mContext, "有效期请设置在3天内！")
                        return
                    }
                    // The day part is left out when it is zero, so 0 days and 5 hours shows "5小时"
                    // and 2 days and 3 hours shows "2天3小时".
                    findViewById<TextView>(R.id.qrcode_tv_end).text = ((if (day > 0) day.toString() + "天" else "") + hour + "小时")
                    dialog.dismiss()
                }
            }
        })
        dialog.create()
        dialog.show()
    }

    override fun onClick(v: View?) {
        // Each share button asks for a link only while none exists; once mShareUrl is set, later
        // period or parking changes do not request a new one.
        when (v!!.id) {
            R.id.empty_layout -> onBackPressed()
            R.id.share_wechat_tv -> {
                if (com.blankj.utilcode.util.StringUtils.isEmpty(mShareUrl)) {
                    sharetype = 0
                    if (day <= 0 && hour <= 0) {
                        ToastUtil.show(this, "请设置有效时间")
                        return
                    } else {
                        // The period is sent as a total-hours string, for example 1 day and 2
                        // hours becomes "26".
                        forwardBiz!!.request((day * 24 + hour).toString(), companyid, isCarSeatControl)
                    }
                }else{
                    shareWeiXinFriend()
                }
            }
            R.id.share_qq_tv -> {
                if (com.blankj.utilcode.util.StringUtils.isEmpty(mShareUrl)) {
                    sharetype = 1
                    if (day <= 0 && hour <= 0) {
                        ToastUtil.show(this, "请设置有效时间")
                        return
                    } else {
                        forwardBiz!!.request((day * 24 + hour).toString(), companyid, isCarSeatControl)
                    }
                }else{
                    shareQQ()
                }
            }
            R.id.share_o_inFriend_tv -> {
                if (com.blankj.utilcode.util.StringUtils.isEmpty(mShareUrl)) {
                    sharetype = 2
                    if (day <= 0 && hour <= 0) {
                        ToastUtil.show(this, "请设置有效时间")
                        return
                    } else {
                        forwardBiz!!.request((day * 24 + hour).toString(), companyid, isCarSeatControl)
                    }
                }else{
                    shareAppChat()
                }

            }
            R.id.qrcode_btn_end_rl -> dialogSelDayHours()
        }
    }

    fun shareAppChat() {
        // An open contact chooser is finished first, so a fresh instance receives these share
        // extras.
        closeActivity(CommunicationContactsActivity::class.java)
        val intent = Intent(this, CommunicationContactsActivity::class.java)
        // Replaces this activity's own intent with the outgoing one, so getIntent here returns the
        // chooser intent from now on.
        setIntent(intent)
        intent.putExtra("extra:is_share", true)
        if (!TextUtils.isEmpty(mShareUrl)) intent.putExtra("extra:share_url", mShareUrl)
        if (!TextUtils.isEmpty(mShareThumbnail)) intent.putExtra("extra:share_image_url", mShareThumbnail)
        if (!TextUtils.isEmpty(mShareTitle)) intent.putExtra("extra:share_title", mShareTitle)
        if (!TextUtils.isEmpty(mShareContent)) intent.putExtra("extra:share_content", mShareContent)
        intent.putExtra("extra:share_type", mShareType)
        if (!TextUtils.isEmpty(mShareId)) intent.putExtra("extra:share_id", mShareId)
        startActivity(intent)
        // Leaves this screen after handing the share to the contact chooser.
        onBackPressed()
    }

    fun shareWeiXinFriend() {
        ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share()
    }

    fun shareQQ() {
        ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * Uses the app's activity registry and finishes and unregisters the instance of cls if one is
     * registered; otherwise it does nothing.
     */
    fun closeActivity(cls: Class<*>) {
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish()
            App.getInstance().removeActivity(App.getInstance().getActivity(cls))
        }
    }

}
