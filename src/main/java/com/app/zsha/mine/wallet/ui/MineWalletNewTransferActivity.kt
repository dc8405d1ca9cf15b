/*
 * Shows a transfer screen for one member, passed in by launch as an intent extra, and loads two
 * things from the server: the wallet data and the list of payout accounts. initGetIntentData
 * stores the member in mMemberInfo, and initViewToData later reads it to fill the avatar, name and
 * phone. The pay-account callback fills cardInfo and dialogList. The change-pay-type click reads
 * those two fields, so the dialog stays empty until that response arrives.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.bean.CommunicationUser
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.city.bean.WalletBean
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showTransferSelectedCard
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.mine.wallet.old.MineWalletTransferFriendActivity
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.bean.AliWXBankBean
import com.app.zsha.oa.vault.bean.ResultAliWXBankBean
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.TitleBuilder

/**
 * 余额-转账
 */
class MineWalletNewTransferActivity : BaseFragmentActivity() {

    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mRequestSet: CommonHttpBiz<WalletBean>? = null
    /**
     * Holds the last non-null wallet response; a null response keeps the earlier value.
     */
    private var mWalletBean: WalletBean? = null
    /**
     * Stays null when the screen is opened without a member; the header is then left as laid out.
     */
    private var mMemberInfo: CommunicationUser? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.mine_wallet_transfer_new_activity)
    }

    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initOnClickListener()
    }

    private fun initGetIntentData() {
        if (intent.hasExtra("extra:wallet_friend_personal_info")) {
            mMemberInfo = intent.getParcelableExtra("extra:wallet_friend_personal_info")
        }
    }

    private fun initOnClickListener() {
        findViewById<RelativeLayout>(R.id.transfer_rela).setOnRxClickListener{ }
        // Opens the card picker with the cash from the last pay-account response, which is null
        // before it arrives, and the filtered account list. The middle lambda opens the
        // pay-password screen with mode 6; the selection callback ignores both of its arguments.
        findViewById<LinearLayout>(R.id.changePayTypeLayout).setOnRxClickListener{ showTransferSelectedCard(cardInfo?.cash,dialogList, {
            OAVaultSetPayPasswordActivity.launch(mContext,6)
        }) { _, _ -> } }
        // Tapping the avatar opens the friend picker and closes this screen, so the picker takes
        // its place in the back stack.
        findViewById<ImageView>(R.id.head_iv).setOnRxClickListener{
            val intent = Intent()
            intent.setClass(mContext, MineWalletTransferFriendActivity::class.java)
            startActivityForResult(intent, 138)
            this@MineWalletNewTransferActivity.finish()
        }
    }

    companion object {

        /**
         * The extra is always put, even when the member is null, so hasExtra is true on that path
         * and getParcelableExtra returns null.
         */
        fun launch(ctx: Context, mMemberInfo: CommunicationUser? = null) {
            val intent = Intent(ctx, MineWalletNewTransferActivity::class.java)
            intent.putExtra("extra:wallet_friend_personal_info", mMemberInfo)
            ctx.startActivity(intent)
        }
    }


    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleTextStyleBold().setTitleText("转账").setTitleTextColor(Color.parseColor("#000000")).build()
    }

    override fun initialize() {
        initRequestBiz()
        initViewToData()
        initPayListRequestBiz()
    }

    /**
     * A null member skips all header filling.
     */
    private fun initViewToData() {
        if (mMemberInfo != null) {
            GlideUtil.load(mContext, mMemberInfo?.avatar, findViewById<ImageView>(R.id.head_iv))
            // A null or empty name falls back to the nickname.
            if (!mMemberInfo?.name.isNullOrEmpty()) {
                findViewById<TextView>(R.id.name_tv).text = mMemberInfo?.name ?: ""
            } else {
                findViewById<TextView>(R.id.name_tv).text = mMemberInfo?.nickname ?: ""
            }
            findViewById<TextView>(R.id.userPhone).text = mMemberInfo?.telephone ?: ""
        }
    }

    private fun initRequestBiz() {
        // Both helpers are created only once, so calling this again reuses them and only
        // re-registers the callbacks.
        if (mLoadingDialog == null) mLoadingDialog = RequestLoadingDialog(this)
        if (mRequestSet == null) mRequestSet = CommonHttpBiz(WalletBean::class.java)
        mRequestSet?.onSuccess { bean ->
            if (bean != null) {
                mWalletBean = bean
            }
        }?.onError { s, _ ->
            toast(this, s)
        }
        // Runs after the callbacks are registered, so the first response is handled.
        getWalletData()
    }

    private fun getWalletData() {
        mRequestSet?.request("Member/MemberWallet/index", DataManager.getKey(), mLoadingDialog)
    }

    /**
     * Set on every success, even to null, while dialogList is refreshed only for non-empty data.
     */
    var cardInfo: ResultAliWXBankBean? = null
    private var mGetPayListRequst: CommonHttpBiz<ResultAliWXBankBean>? = null
    var dialogList = ArrayList<AliWXBankBean>()
    private fun initPayListRequestBiz() {
        if (mGetPayListRequst == null) {
            mGetPayListRequst = CommonHttpBiz(ResultAliWXBankBean::class.java)
        }
        mGetPayListRequst?.onSuccess { bean ->
            cardInfo = bean
            val data = bean?.data
            // A null or empty list leaves the previous dialogList as it was.
            if (data != null && data.isNotEmpty()) {
                dialogList.clear()
                // only accounts of type "3" are offered in the selection dialog
                dialogList.addAll(data.filter { it.type =="3"})
            }

        }?.onError { s, _ ->
            toast(this, s)
        }
        getPayListRequst()
    }

    /**
     * By default no loading dialog is passed, so the account list loads in the background, unlike
     * the wallet request, which always shows mLoadingDialog.
     */
    private fun getPayListRequst(isShowLoading: Boolean = false) {
        mGetPayListRequst?.request("member/memberWallet/payAccountList", DataManager.getKey(),
                if (isShowLoading) mLoadingDialog else null)
    }

}
