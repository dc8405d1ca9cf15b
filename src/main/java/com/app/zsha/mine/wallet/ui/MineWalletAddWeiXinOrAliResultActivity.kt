/*
 * Shows a fixed confirmation page titled "添加账号" after an Alipay or WeChat account is added.
 * `launch` starts it without extras. `initialize` schedules the page to close itself after roughly
 * one second.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.utils.TitleBuilder

/**
 *
 * 个人钱包添加支付宝and微信结果页
 */
class MineWalletAddWeiXinOrAliResultActivity : BaseFragmentActivity() {
    companion object {
        fun launch(
                ctx: Context
        ) {
            ctx.startActivity(Intent(ctx, MineWalletAddWeiXinOrAliResultActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_add_ali_weixin_result)

    }

    override fun initialize() {
        // The one-second wait runs on a separate thread so the UI thread is not blocked while the
        // page is visible; `finish` is then called from that thread.
        Thread {
            Thread.sleep(1000)
            finish()
        }.start()
    }

    override fun findView() {
        initTitleBar()
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold()
                .setTitleText("添加账号")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }
}
