package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.SecureCheckInfoResult
import com.app.zsha.utils.TitleBuilder

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVaultRemoveSafetyManagerActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Both extras are always written, so the receiving side's hasExtra checks always pass; a
         * null info object arrives as a null serializable and leaves secureCheckInfo null.
         */
        fun launch(ctx: Context, memberType: Int = 0, secureCheckInfo: SecureCheckInfoResult.SecureCheckInfo? = null) {
            ctx.startActivity(Intent(ctx, OAVaultRemoveSafetyManagerActivity::class.java).apply {
                putExtra("memberType", memberType)
                putExtra("bean", secureCheckInfo as Serializable?)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_remove_safety_manager)
    }

    private var memberType = 0
    var secureCheckInfo: SecureCheckInfoResult.SecureCheckInfo? = null

    /**
     * Intent data must be read before the title bar is built, because the title text depends on
     * memberType.
     */
    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initOnClickListener()
    }

    private fun initGetIntentData() {
        if (intent.hasExtra("memberType")) {
            memberType = intent.getIntExtra("memberType", 0)
        }
        if (intent.hasExtra("bean")) {
            secureCheckInfo = intent.getSerializableExtra("bean") as SecureCheckInfoResult.SecureCheckInfo?
        }
    }

    /**
     * Both handlers copy the same four fields of secureCheckInfo into a BankCardBean and differ
     * only in the action code passed on, so secureCheckInfo and all four fields must be non-null
     * by the time either control is tapped.
     */
    private fun initOnClickListener() {
        findViewById<Button>(R.id.delMemberBtn).setOnRxClickListener({
            showAskTitleSureCancelDialog(
                    content = "是否确认移除该成员，确认后该成员将不作为验证成员",
                    title = "提醒"
            ) {
                // Action code 4 is reached only after the user confirms the removal dialog.
                OAVaultSecurityVerificationActivity.launch(mContext, 4, BankCardBean().apply {
                    id = secureCheckInfo?.id!!
                    bindPhone = secureCheckInfo?.phone!!
                    bankCardName = secureCheckInfo?.member_name!!
                    bankCardNum = secureCheckInfo?.initBossPhone!!
                    //也会用充当成员增加或删除来使用
                })
            }
        })

        findViewById<RelativeLayout>(R.id.update_pay_password_layout).setOnRxClickListener({
            // Action code 5 opens the verification screen directly, with no confirmation step.
            OAVaultSecurityVerificationActivity.launch(mContext, 5, BankCardBean().apply {
                id = secureCheckInfo?.id!!
                bindPhone = secureCheckInfo?.phone!!
                bankCardName = secureCheckInfo?.member_name!!
                bankCardNum = secureCheckInfo?.initBossPhone!!
                //也会用充当成员增加或删除来使用
            })
        })

    }

    private fun initTitleBar() {
        // Only memberType 1, 2 or 3 selects a title; any other value, including the default 0,
        // leaves the title empty.
        var title: String? = ""
        when (memberType) {
            1 -> {
                title = "第一道验证方式"
            }
            2 -> {
                title = "第二道验证方式"
            }
            3 -> {
                title = "第三道验证方式"
            }
            else -> {
            }
        }
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    override fun initialize() {
        // The name view is filled only when an info object was passed in; otherwise it keeps its
        // layout default.
        secureCheckInfo?.let {
            findViewById<TextView>(R.id.userName).text = secureCheckInfo?.member_name.toString()
        }

    }



    /**
     * The handler runs off the main thread. It closes this screen only for messages of this one
     * type whose obj equals the boxed integer 200; every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        when (message.type) {
            "安全管理员的操作" -> {
                if (message.obj == 200) {
                    finish()
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
