/*
 * Shows the detail page of a merchant listing in one of two modes chosen by the type extra. Type 0
 * loads through QYTMerchantsDetailBiz, shows a company header and makes the bottom button open a
 * chat, fetching the poster's member details for that. Any other type loads through
 * MerchantsDetailBiz, where the publisher gets an early-expire or re-publish button and, if not
 * yet due, a delete action. Both loaders feed updataUI, which fills the views and sets
 * commitstatus and contactphone; onClick then dispatches on commitstatus. A phone call passes
 * through a confirm dialog and a permission check, or is placed from onRequestPermissionsResult
 * once the permission is granted.
 */
package com.app.zsha.oa.visitor.old

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.activity.ImagePagerActivity
import com.app.zsha.activity.OAMerchantReleaseActivity
import com.app.zsha.bean.MemberDetail
import com.app.zsha.biz.GetMemberDetailNewBiz
import com.app.zsha.city.activity.CityCompanyDetailActivity
import com.app.zsha.dialog.widget.showAskCallDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.adapter.OAAnnexAdapter
import com.app.zsha.oa.adapter.OAMerchantsDetailImageAdapter
import com.app.zsha.oa.bean.MerchantsDetailBean
import com.app.zsha.oa.bean.MerchantsQYTDetailBean
import com.app.zsha.oa.biz.MerchantHandDueBiz
import com.app.zsha.oa.biz.MerchantsDetailBiz
import com.app.zsha.oa.biz.OAMerchantsDeleteBiz
import com.app.zsha.oa.biz.QYTMerchantsDetailBiz
import com.app.zsha.shop.bean.MyShopsBean
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.NameShowUtil
import com.app.zsha.utils.PermissionUtils
import com.app.zsha.utils.TitleBuilder
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_oa_merchants_detail.*

import java.io.Serializable
import java.util.Locale

class OAMerchantsDetailActivity : BaseFragmentActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun launch(ctx: Context, type: Int, s: String?) {
            val intent = Intent(ctx, OAMerchantsDetailActivity::class.java)
            intent.putExtra(IntentConfig.TYPE, type)
            intent.putExtra(IntentConfig.ID, s ?: "0")
            ctx.startActivity(intent)
        }
    }

    /**
     * Chooses what the bottom button does in onClick: 0 opens a chat, 1 ends the listing early and
     * 2 opens the re-publish screen. It is set only in updataUI.
     */
    var commitstatus = 0
    /**
     * 0 selects the company (QYT) loader in request; every other value selects the plain detail
     * loader.
     */
    var type: Int = 0
    var mid: Int = 0
    /**
     * Filled from zsPhone in updataUI and read by callPhone when the call is placed.
     */
    var contactphone = ""    // 商家联系电话
    var titleBuilder: TitleBuilder? = null
    var mMyShopsBean: MyShopsBean = MyShopsBean()
    var detailBiz: MerchantsDetailBiz? = null
    var deleteBiz: OAMerchantsDeleteBiz? = null
    var handDueBiz: MerchantHandDueBiz? = null
    var handcallback: MerchantHandDueBiz.OnCallBackListener? = null
    private var mImageAdapter: OAMerchantsDetailImageAdapter? = null
    private var mAnnexAdapter: OAAnnexAdapter? = null
    var mMemberDetail: MemberDetail? = null
    var memberDetailNewBiz: GetMemberDetailNewBiz? = null
    private fun initIntentData() {
        type = intent.getIntExtra(IntentConfig.TYPE, 0)
        // The extra comes from launch as a string, so toInt throws NumberFormatException if it
        // holds anything that is not a whole number.
        mid = intent.getStringExtra(IntentConfig.ID).toInt()
    }

    var callback: MerchantsDetailBiz.OnCallBackListener? = null
    var mdetailbean: MerchantsDetailBean? = null

    var qytdetailbiz: QYTMerchantsDetailBiz? = null
    var qytcallback: QYTMerchantsDetailBiz.OnCallBackListener? = null
    var mqytdetailbean: MerchantsQYTDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_merchants_detail)
    }

    override fun findView() {
        // 图片列表
        val headerImgLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mImageRecyclerView.layoutManager = headerImgLayoutManager
        mImageAdapter = OAMerchantsDetailImageAdapter(this)
        mImageAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<String> {
            override fun onItemClick(view: View?, position: Int, data: String?) {
                val size = mImageAdapter?.list?.size ?: 0
                // Copies every URL the adapter holds into an array, so the pager gets the whole
                // set and starts at the tapped position.
                val images = Array<String?>(size, { mImageAdapter?.list?.get(it) })
                val intent = Intent(mContext, ImagePagerActivity::class.java)
                intent.putExtra("image_urls", images)
                intent.putExtra("image_index", position)
                mContext.startActivity(intent)
            }

        })
        mImageRecyclerView?.adapter = mImageAdapter

        mAnnexAdapter = OAAnnexAdapter(this)
        annexListView.adapter = mAnnexAdapter
    }

    override fun initialize() {
        initIntentData()
        titleBuilder = TitleBuilder(this)
        titleBuilder?.setTitleText("详情")?.setLeftImage(R.drawable.back_btn)
                ?.setLeftOnClickListener { finish() }
                ?.build()

        // Keeps the loaded bean in mdetailbean before drawing, because onClick later hands it to
        // the re-publish screen.
        callback = object : MerchantsDetailBiz.OnCallBackListener {
            override fun onGetSuccess(productDetailBean: MerchantsDetailBean?) {
                mdetailbean = productDetailBean
                updataUI(productDetailBean)
            }

            override fun onGetFail(msg: String?, responseCode: Int) {
                toast(msg)
            }

        }
        detailBiz = MerchantsDetailBiz()
        detailBiz?.mListener = callback
        // This result is not stored; instead the poster's memberId is used to fetch member
        // details, which chatUser needs.
        qytcallback = object : QYTMerchantsDetailBiz.OnCallBackListener {
            override fun onGetSuccess(productDetailBean: MerchantsQYTDetailBean?) {
                updataUI(productDetailBean)
                getMemberDetailNewBiz(productDetailBean?.memberId)
            }

            override fun onGetFail(msg: String?, responseCode: Int) {
                toast(msg)
            }

        }
        qytdetailbiz = QYTMerchantsDetailBiz()
        qytdetailbiz?.mListener = qytcallback

        // On success it posts UP_REFRESH_DATA so other screens reload, then closes this page;
        // deleteBiz below reacts the same way.
        handcallback = object : MerchantHandDueBiz.OnCallBackListener {
            override fun onGetSuccess(s: String?) {
                toast(s)
                EventBusUtils.post(EventBusConfig.UP_REFRESH_DATA)
                finish()
            }

            override fun onGetFail(msg: String?, responseCode: Int) {
                toast(msg)
            }

        }
        handDueBiz = MerchantHandDueBiz()
        handDueBiz?.mListener = handcallback
        // An id of 0 or less, as produced by launch for a null id, loads nothing and leaves the
        // page empty.
        if (mid > 0) {
            request()
        }
        deleteBiz = OAMerchantsDeleteBiz(object : OAMerchantsDeleteBiz.OnCallBackListener {
            override fun onSuccess(s: String?) {
                toast(s)
                EventBusUtils.post(EventBusConfig.UP_REFRESH_DATA)
                finish()
            }

            override fun onFail(msg: String?, responseCode: Int) {
                toast(msg)
            }
        })
        setViewsOnClick(this, commit_tv)

    }

    fun request() {
        // For example, type 0 with mid 42 sends "42" to the company loader, and type 1 sends it to
        // the plain detail loader.
        if (type == 0) {
            qytdetailbiz?.request(mid.toString())
        } else {
            detailBiz?.request(mid.toString())
        }
    }

    /**
     * Branches on the runtime class of bean; a bean of any other class, or null, changes nothing.
     */
    public fun <T> updataUI(bean: T) {
        if (bean is MerchantsDetailBean) {
            val bean = bean
            contactphone = bean.zsPhone
            company_detail_rl.visibility = View.GONE
            // Only when del_contorl is 1 is the button shown; otherwise it is hidden and
            // commitstatus keeps its earlier value.
            if (bean.del_contorl == 1) {   // 是否为发布人权限
                commit_tv.visibility = View.VISIBLE
                // isDue 2 offers ending early (status 1); any other value offers re-publishing
                // (status 2) and adds the delete action to the title bar.
                if (bean.isDue == 2) {  // 判断是否到期
                    commit_tv.text = "提前到期"
                    end_time_tv.setTextColor(resources.getColor(R.color.oa_black_txt))
                    commitstatus = 1
                } else {
                    commit_tv.text = "继续发布"
                    end_time_tv.setTextColor(resources.getColor(R.color.orange_txt))
                    commitstatus = 2
                    titleBuilder?.setRightText("删除")?.setRightOnClickListener { deleteinfo(mid.toString()) }
                }
            } else {
                commit_tv.visibility = View.GONE
            }
            contentTv.text = bean.content
            // Replaces the adapter's image list rather than appending to it.
            mImageAdapter?.clearAndAddAll(bean.pics)
            mAnnexAdapter?.dataSource = bean.files
            refreshContactUI(bean.zsName, bean.zsPhone, bean.endTimeFormat)

            fromAppTv.text = "来自." + bean.appName + "app"
        } else if (bean is MerchantsQYTDetailBean) {
            val bean = bean
            contactphone = bean.zsPhone
            // This mode always sets status 0, so the button starts a chat with the poster.
            commit_tv.text = "联系此人"
            commitstatus = 0
            company_detail_rl.visibility = View.VISIBLE
            GlideUtil.getImageViewRound(this@OAMerchantsDetailActivity, userHeadImgView, bean.companyLogo, 3)
            userNameTv.text = bean.companyName
            dateTv.text = bean.endTimeFormat
            contentTv.text = bean.content
            mImageAdapter?.clearAndAddAll(bean.pics)
            mAnnexAdapter?.dataSource = bean.files
            fromAppTv.text = "来自." + bean.appName + "app"
            refreshContactUI(bean.zsName, bean.zsPhone, bean.endTimeFormat)
            // Opens the company page, reusing the single mMyShopsBean field filled with this
            // company's name, logo and id and store_type "3".
            userNameTv.setOnRxClickListener {
                mMyShopsBean.name = bean.companyName
                mMyShopsBean.logo = bean.companyLogo
                mMyShopsBean.storeId = bean.companyId
                mMyShopsBean.store_type = "3"
                val intent = Intent(this@OAMerchantsDetailActivity, CityCompanyDetailActivity::class.java)
                intent.putExtra("extra:shop_item", mMyShopsBean as Parcelable?)
                intent.putExtra("extra:jump_to_home_shop_type", 2)
                startActivity(intent)
            }
        }
    }

    /**
     * 刷新拨打电话的ui
     */
    private fun refreshContactUI(zsName: String?, contactPhone: String?, endTimeFormat: String?) {
        contact_user_tv.text = "联系人：" + (zsName ?: "")
        // 拨打电话
        tv_contact_phone_num.text = contactPhone ?: ""
        end_time_tv.text = "到期时间：" + (endTimeFormat ?: "")

        // The listener checks the phone number passed in, but callPhone dials the contactphone
        // field. Both hold the same zsPhone, because updataUI sets them together.
        tv_contact_phone_num.setOnRxClickListener {
            if (contactPhone.isNullOrBlank()) {
                toast("获取联系人信息失败")
            } else {
                // The call runs only after the user confirms the dialog and
                // checkCallPhonePermission lets it through.
                showAskCallDialog(contactPhone) {
                    checkCallPhonePermission {
                        callPhone()
                    }
                }
            }

        }

    }

    private fun deleteinfo(id: String) {
        // Confirm closes the dialog and sends the delete request; cancel only closes it.
        val dialog: Dialog = CustomDialog.Builder(this@OAMerchantsDetailActivity)
                .setTitle("删除")
                .setMessage("是否删除招商信息？")
                .setPositiveButton(R.string.comfirm, DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                    deleteCommit(id)
                })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, which -> di.dismiss() })
                .create()
        dialog.show()
    }

    private fun deleteCommit(s: String) {
        deleteBiz?.request(s)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.commit_tv -> {
                // Any other commitstatus value does nothing.
                when (commitstatus) {
                    0 -> {
                        chatUser()
                    }
                    1 -> {
                        handDueBiz?.request(mid.toString())
                    }
                    2 -> {
                        val intent = Intent(this, OAMerchantReleaseActivity::class.java)
                        // mdetailbean is set by the detail callback before updataUI can set status
                        // 2, so it holds the bean on screen.
                        intent.putExtra("extra:info", mdetailbean as Serializable?)
                        startActivity(intent)
                    }
                }
            }
        }
    }


    /**
     * 与商家聊天
     */
    private fun chatUser() {
        // The member details arrive only after the company-mode request and the follow-up member
        // request both succeed, so a tap before that just shows this message.
        if (mMemberDetail == null) {
            toast("获取联系人信息失败!")
            return
        }
        // A friend whose black_status is "1", or anyone who is not a friend, goes through
        // sayHello2Chat. A friend with member data opens a private chat directly, titled by
        // NameShowUtil.
        if (mMemberDetail!!.friend == 1) {
            if (!TextUtils.isEmpty(mMemberDetail!!.black_status)) {
                if (mMemberDetail!!.black_status == "1") {
                    sayHello2Chat()
                    return
                }
            }

            // If a friend's member data is null, nothing happens.
            if (mMemberDetail!!.member != null) {
                val title = NameShowUtil.showOthersName(mMemberDetail!!.member.name, mMemberDetail!!.member.nickname)
                RongIM.getInstance().startPrivateChat(mContext, mMemberDetail!!.member.member_id, title)
            }
        } else {
            sayHello2Chat()
        }
    }

    /**
     * 前往聊天页
     */
    private fun sayHello2Chat() {
        val member = mMemberDetail?.member
        if (member != null) {
            val uri = Uri.parse("rong://" + mContext.applicationInfo.packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", member?.member_id)
                    .appendQueryParameter("title", member?.nickname)
                    .appendQueryParameter("extra:isFriend", "0")
                    .build()
            mContext.startActivity(Intent("android.intent.action.VIEW", uri))
        }
    }

    /**
     * ACTION_CALL dials at once without a dialer screen, which is why it needs the CALL_PHONE
     * permission checked beforehand.
     */
    internal fun callPhone() {
        val callIntent = Intent()
        callIntent.action = Intent.ACTION_CALL
        callIntent.data = Uri.parse("tel:" + contactphone)
        mContext.startActivity(callIntent)
    }

    private fun getMemberDetailNewBiz(memberId: String?) {
        // The biz is created once and reused, so later calls only issue a new request; a null
        // memberId is passed on unchanged.
        if (memberDetailNewBiz == null) {
            memberDetailNewBiz = GetMemberDetailNewBiz(object : GetMemberDetailNewBiz.OnGetMemberListener {
                override fun onGetSuccess(bean: MemberDetail) {
                    // Success only stores the result; the user has to tap the button again to use
                    // it.
                    mMemberDetail = bean
                }

                override fun onGetFail(msg: String, responseCode: Int) {
                    toast(msg)
                }
            })
        }
        memberDetailNewBiz?.request(memberId)
    }

    /**
     * On API 23 and above it returns false without running next when PermissionUtils reports the
     * permission as missing. The call is then left to onRequestPermissionsResult, and the return
     * value is not read by refreshContactUI.
     */
    internal fun checkCallPhonePermission(next: () -> Unit): Boolean {
        /*  6.0动态权限  - 检测是否有拨打电话权限*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.checkPermission(this, android.Manifest.permission.CALL_PHONE, 0)) {
                return false
            }
        }
        next()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A value of -1 is PackageManager.PERMISSION_DENIED. The request code is not checked, so
        // the call is placed when some entries came back and none is a denial.
        val granted = grantResults.isNotEmpty() && !grantResults.any { it == -1 }
        if (granted) {
            callPhone()
        }
    }
}
