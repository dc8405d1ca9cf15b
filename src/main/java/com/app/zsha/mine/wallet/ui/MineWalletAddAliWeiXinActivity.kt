/*
 * Shows a chooser for adding a payout method. Alipay and WeChat open MineAddWeiXinOrAliPayActivity
 * with typePay 1 or 2, and the bank option opens OAVaultSetPayPasswordActivity. The screen
 * subscribes to EventBus so it can close itself when a bind succeeds.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity
import com.app.zsha.utils.TitleBuilder

import kotlinx.android.synthetic.main.activity_mine_add_bank_card_ali_weixin.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineWalletAddAliWeiXinActivity: BaseFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_mine_add_bank_card_ali_weixin)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    fun initOnClickListener(){
        // The number passed here becomes typePay in the add screen: 1 for Alipay, 2 for WeChat.
        aliPayLayout.setOnRxClickListener {
            MineAddWeiXinOrAliPayActivity.launch(mContext,1)
        }
        weiPayLayout.setOnRxClickListener {
            MineAddWeiXinOrAliPayActivity.launch(mContext,2)
        }
        bankPayLayout.setOnRxClickListener {
            // 6 is passed to the pay-password screen as is.
            OAVaultSetPayPasswordActivity.launch(mContext, 6)
        }
    }

    /**
     * 初始化头部
     */
    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("添加")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }


    override fun initialize() {

    }

    /**
     * 事件返回
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        // Other message types are ignored. The handler runs on an EventBus background thread, not
        // the main thread.
        when (message.type) {
            "个人银行卡操作" -> {
                // 200 is the value MineAddWeiXinOrAliPayActivity posts after a successful bind, so
                // the chooser closes and the user does not return to it.
                if (message.obj == 200) {
                    this.finish()
                }
            }
        }
    }

    /**
     * 是否注册EventBus
     */
    override fun useEventBus(): Boolean {
        // Opts this screen into EventBus registration; without it onMessageEvent would never
        // receive the bind-success message.
        return true
    }


    companion object {
        /**
         * Takes no extras; each option chooses its own type when it opens the next screen.
         */
        fun launch(ctx: Context) {
            val intent = Intent (ctx, MineWalletAddAliWeiXinActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
