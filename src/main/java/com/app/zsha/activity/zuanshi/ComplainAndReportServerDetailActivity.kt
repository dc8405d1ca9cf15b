/*
 * Shows one complaint or repair record, fetched by the ID passed in the intent, and lets the user
 * rate the finished service or post follow-up messages on it. initialize reads the ID, attaches
 * the picture fragment and calls getDetail, and the detail callback hands the result to refreshUI,
 * which fills every view. Rating (sendComment) and messaging (addMoment) each go through their own
 * biz object, and both success callbacks call getDetail again, so the screen is always redrawn
 * from a fresh server copy rather than patched locally. The three biz objects are created lazily
 * on first use and then reused.
 */
package com.app.zsha.activity.zuanshi

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.app.library.activity.BaseKtActivity
import com.app.library.utils.AppUtil
import com.app.zsha.R
import com.app.zsha.adapter.zuanshi.MomentAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportDetailBean
import com.app.zsha.biz.zuanshi.ComplainAndReportAddMomentBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportDetailBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportManagerCustomerListBiz
import com.app.zsha.extend.setBgColor
import com.app.zsha.extend.setColor
import com.app.zsha.extend.setDrawableRight
import com.app.zsha.extend.toast
import com.app.zsha.oa.fragment.UploadPictureFragment
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.SizeUtils
import kotlinx.android.synthetic.main.activity_complain_and_repair_server_detail.*

class ComplainAndReportServerDetailActivity : BaseKtActivity(), View.OnClickListener {
    var mFragmentManager: FragmentManager? = null
    // Created in initialize and later switched to read-only display by refreshUI; it is null
    // before initialize runs.
    var mPictureFragment: UploadPictureFragment? = null

    // Emptied and refilled on every refreshUI, so it always mirrors the latest fetched moments.
    private var momentAdapter: MomentAdapter? = null

    private var detailBiz: ComplainAndReportDetailBiz? = null
    private var managerCustomerListBiz: ComplainAndReportManagerCustomerListBiz? = null
    private var addMomentBiz: ComplainAndReportAddMomentBiz? = null

    // Record ID sent with every request; it stays empty until initialize reads it from the intent.
    var mId: String = ""
    private var detailCallBack: ComplainAndReportDetailBiz.CallBackListener =
            object : ComplainAndReportDetailBiz.CallBackListener {
                override fun onSuccess(bean: ComplainAndReportDetailBean) {
                    refreshUI(bean)
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    toast(msg)
                }
            }
    // A successful rating re-fetches the detail so the status label and rating block switch to the
    // rated state through refreshUI.
    private var managerCustomerListCallBack: ComplainAndReportManagerCustomerListBiz.CallBackListener =
            object : ComplainAndReportManagerCustomerListBiz.CallBackListener {
                override fun onSuccess() {
                    getDetail()
                }

                override fun onFailure(msg: String?, responseCode: Int) {
                    toast(msg)
                }
            }
    // A successful post re-fetches the detail so the new message appears in the moment list.
    private val addMomentCallBack = object : ComplainAndReportAddMomentBiz.CallBackListener {
        override fun onSuccess() {
            getDetail()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            toast(msg)
        }
    }


    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_and_repair_server_detail)
    }

    override fun findView() {
        titleTv.text = "详情"
        momentAdapter = MomentAdapter(this)
        // The moment list sits inside the page, so it does not scroll by itself
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = momentAdapter
        sendMsgTv.imeOptions = EditorInfo.IME_ACTION_SEND
        // addMoment reads the field before it is cleared, so clearing first would leave nothing to
        // send; returning true consumes the send action, while other actions return false and keep
        // their default handling.
        sendMsgTv.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addMoment()
                    AppUtil.hideSoftInput(this@ComplainAndReportServerDetailActivity)
                    view!!.text = ""
                    return true
                }
                return false
            }
        })
        // The message field is not registered here; it sends only through the keyboard send
        // action.
        setViewsOnClick(this, leftImgb, commentGoodTv, commentUnGoodTv, contactTv)
    }

    override fun initialize() {
        mId = getIntent().getStringExtra(IntentConfig.ID)
        mFragmentManager = supportFragmentManager
        mPictureFragment = UploadPictureFragment.newInstance()
        // Limits the fragment to 5 pictures.
        mPictureFragment?.setMaxPicNum(5)
        // The fragment is created before the first request, so refreshUI finds it non-null when it
        // loads the pictures.
        mFragmentManager?.beginTransaction()?.add(R.id.imageFl, mPictureFragment!!)?.commit()
        getDetail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
            R.id.contactTv -> {
                // The number comes from the tag that refreshUI sets to the follow-up member's
                // phone, or to an empty string when there is none.
                val uri = Uri.parse("tel:${contactTv.tag as String?}")
                val intent = Intent(Intent.ACTION_CALL, uri)
                // Without the CALL_PHONE permission the click returns without dialing and without
                // asking for the permission.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                startActivity(intent)
            }
            R.id.commentGoodTv -> {
                // Codes 1 and 2 are the same evaluation values that setCommentStatus later reads
                // back.
                setDialog(1)
            }
            R.id.commentUnGoodTv -> {
                setDialog(2)
            }
        }
    }

    // Asks for confirmation before rating, because the prompt says the rating cannot be changed; i
    // picks the word (1 gives 好, 2 gives 差). Only the positive button sends the rating, and both
    // buttons dismiss the dialog.
    private fun setDialog(i: Int) {
        val bulder = CustomDialog.Builder(this)
        val s = if (i == 1) "好" else "差"
        val text = "是否确认对此次服务给予${s}评？\n确认后该评价将不能修改，请谨慎选择"
        bulder.setTitle(text).setPositiveButton(R.string.comfirm,
                DialogInterface.OnClickListener { dialog, which ->
                    sendComment(i)
                    dialog.dismiss()
                }).setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }).create().show()
    }

    fun refreshUI(bean: ComplainAndReportDetailBean) {
        // Type 1 is labelled as a complaint or suggestion; every other type is labelled as a
        // repair.
        if (bean.type == 1) {
            typeTv.text = "投诉建议"
        } else {
            typeTv.text = "故障报修"
        }
        contentTv.text = bean.content
        mPictureFragment?.setDetailData(bean.pics)
        mPictureFragment?.setShowUnEdit()
        // An empty phone is stored as an empty string, so the call handler's cast to String never
        // meets a stale number.
        contactTv.tag = if (TextUtils.isEmpty(bean.followMemberPhone)) "" else bean.followMemberPhone
        // The service line is written only when a name exists, with the phone appended after a
        // comma, for example "客服人员：name,phone".
        if (!TextUtils.isEmpty(bean.followMembername)) {
            var text = "客服人员：${bean.followMembername}"
            if (!TextUtils.isEmpty(bean.followMemberPhone)) {
                text += ",${bean.followMemberPhone}"
            }
            serverNameTv.text = text
        }
        if (!TextUtils.isEmpty(bean.partinMembers)) {
            handleTv.text = "处理人员：${bean.partinMembers}"
            handleTv.visibility = View.VISIBLE
        } else {
            handleTv.visibility = View.GONE
        }

        // The list is cleared before adding, so repeated refreshes do not duplicate moments.
        momentLayout.visibility = if (bean.moments.size > 0) View.VISIBLE else View.GONE
        momentAdapter?.clear()
        momentAdapter?.addAll(bean.moments)

        // 1 shows the empty hint only; 2 to 4 show the service people; 3 adds the waiting hint; 4
        // shows the rating buttons; 5 hides the buttons and lets setCommentStatus set the status.
        // Any other value leaves these views unchanged.
        when (bean.repairsComplete) {
            1 -> {
                checkStatusTv?.text = "未处理"
                checkStatusTv.setBgColor(R.color.dark_gray)
                emptyHineTv.visibility = View.VISIBLE
                serverPeopleLayout.visibility = View.GONE
                waitingCheckTv.visibility = View.GONE
            }
            2 -> {
                checkStatusTv?.text = "未处理"
                checkStatusTv.setBgColor(R.color.dark_gray)
                emptyHineTv.visibility = View.GONE
                serverPeopleLayout.visibility = View.VISIBLE
            }
            3 -> {
                checkStatusTv?.text = "未处理"
                checkStatusTv.setBackgroundColor(resources.getColor(R.color.dark_gray))
                emptyHineTv.visibility = View.GONE
                serverPeopleLayout.visibility = View.VISIBLE
                waitingCheckTv.visibility = View.VISIBLE
            }
            4 -> {
                checkStatusTv?.text = "未处理"
                checkStatusTv.setBackgroundColor(resources.getColor(R.color.dark_gray))
                emptyHineTv.visibility = View.GONE
                serverPeopleLayout.visibility = View.VISIBLE
                waitingCheckTv.visibility = View.GONE
                commentLayout.visibility = View.VISIBLE
            }
            5 -> {
                emptyHineTv.visibility = View.GONE
                serverPeopleLayout.visibility = View.VISIBLE
                waitingCheckTv.visibility = View.GONE
                commentLayout.visibility = View.GONE

                setCommentStatus(bean.evaluation)
            }
        }
    }

    // 0 hides the rating block and leaves the status label untouched; 1 and 2 set the label,
    // colour and icon for a good or bad rating; other values change nothing.
    private fun setCommentStatus(evaluation: Int) {
        when (evaluation) {
            0 -> {
                commentDetailLayout.visibility = View.GONE
            }
            1 -> {
                checkStatusTv?.text = "已处理.好评"
                checkStatusTv.setBgColor(R.color.de_draft_color)
                commentDetailLayout.visibility = View.VISIBLE
                commentDetailTv.text = "好评"
                commentDetailTv.setColor(R.color.de_draft_color)
                commentDetailTv.setDrawableRight(this,R.drawable.ico_good_status)
            }
            2 -> {
                checkStatusTv?.text = "已处理.差评"
                checkStatusTv.setBgColor(R.color.lime_green)
                commentDetailLayout.visibility = View.VISIBLE
                commentDetailTv.text = "差评"
                commentDetailTv.setColor(R.color.lime_green)
                commentDetailTv.setDrawableRight(this,R.drawable.ico_ungood_status)
            }
        }
    }


    // Puts the drawable on the left with 10 px between it and the text and a 15 dp left padding.
    private fun setDrawableLeft(textView: TextView?, drawable: Drawable?) {
        textView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        textView?.compoundDrawablePadding = 10
        textView?.setPadding(SizeUtils.dp2px(mContext, 15.0f), 0, 0, 0)

    }

    // Called from initialize and from both success callbacks; the single biz instance is reused
    // for every fetch.
    fun getDetail() {
        if (detailBiz == null) {
            detailBiz = ComplainAndReportDetailBiz(detailCallBack)
        }
        detailBiz?.request(mId)
    }

    private fun sendComment(evaluation: Int) {
        if (managerCustomerListBiz == null) {
            managerCustomerListBiz = ComplainAndReportManagerCustomerListBiz(managerCustomerListCallBack)
        }
        // Sends the chosen evaluation code together with the record ID.
        managerCustomerListBiz?.request(evaluation, mId)
    }

    private fun addMoment() {
        // Whitespace-only input trims to empty, so it returns before any request is made.
        val content = sendMsgTv.text.toString().trim()
        if (TextUtils.isEmpty(content)) return
        if (addMomentBiz == null) {
            addMomentBiz = ComplainAndReportAddMomentBiz(addMomentCallBack)
        }
        addMomentBiz?.request(mId, content)
    }

}
