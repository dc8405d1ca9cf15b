/*
 * Shows a result page after a wallet or security-administrator operation. `launch` packs an
 * operation code and an optional message into the intent. `findView` reads them back and then
 * builds the title bar. `initTitleBar` uses the code to choose both the success text shown on the
 * page and the title. The page's own back button simply closes it.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.utils.TitleBuilder

/**
 *
 * 个人钱包添加银行卡结果页
 */
class MineWalletAddBankCardResultActivity : BaseFragmentActivity() {
    companion object {
        /**
         * Both arguments have defaults. The message stored under successTvStr is only displayed
         * when memberType is 100; every other code shows a fixed text.
         */
        fun launch(
            ctx: Context,
            memberType: Int = 0,
            title:String = ""
        ) {
            val intent = Intent(ctx, MineWalletAddBankCardResultActivity::class.java)
            intent.putExtra("memberType", memberType)
            intent.putExtra("successTvStr", title)
            ctx.startActivity(intent)
        }
    }
    private var memberType = 0 // 100 表示通用的成功会通过intent的信息去显示文字
    private var successTvStr = ""

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_add_bank_card_result)

    }

    override fun initialize() {
    }

    override fun findView() {
        // `getIntentData` must run before `initTitleBar`, because the title bar logic reads
        // memberType and successTvStr, which would otherwise still hold their initial values.
        getIntentData()
        initTitleBar()
        initOnClickListener()
    }

    fun initOnClickListener() {
        findViewById<Button>(R.id.back_btn).setOnRxClickListener {
            finish()
        }
    }

    fun getIntentData() {
        // The `hasExtra` checks keep the field defaults when the activity is started without these
        // extras.
        if (intent.hasExtra("memberType")) {
            memberType = intent.getIntExtra("memberType", 0)
        }
        if (intent.hasExtra("successTvStr")) {
            successTvStr = intent.getStringExtra("successTvStr")
        }
    }

    private fun initTitleBar() {
        // Each branch sets the success TextView as a side effect and evaluates to the title
        // string. For example, memberType 2 shows "第二道安全管理员添加成功。" under the title "添加安全管理员". For
        // memberType 100, the text passed to `launch` is shown under "验证完成".
        val strTitle = when(memberType){
            1, 2, 3 -> {
                findViewById<TextView>(R.id.successTv).setText(when(memberType){
                    1 -> "第一道安全管理员添加成功。"
                    2 -> "第二道安全管理员添加成功。"
                    else -> "第三道安全管理员添加成功。"
                })
                "添加安全管理员"
            }
            4 -> {
                findViewById<TextView>(R.id.successTv).setText("删除安全管理员成功")
                "删除安全管理员"
            }
            5 -> {
                findViewById<TextView>(R.id.successTv).setText("修改安全管理员支付密码成功")
                "修改支付密码"
            }
            6 -> {
                findViewById<TextView>(R.id.successTv).setText("添加成功")
                "添加银行卡"
            }
            // Codes 7, 8, 10 and 11 all share the same unbind text and title.
            7,10,11,8 -> {
                findViewById<TextView>(R.id.successTv).setText("解绑成功")
                "解绑"
            }
            9 -> {
                findViewById<TextView>(R.id.successTv).setText("绑定工资卡成功")
                "绑定工资卡"
            }
            100 -> {
                findViewById<TextView>(R.id.successTv).setText(successTvStr)
                "验证完成"
            }
            else -> {
                ""
            }
        }

        // For codes not matched above, the title is blank and the success TextView keeps whatever
        // text the layout gives it.
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleTextStyleBold()
            .setTitleText(strTitle)
            .setTitleTextColor(Color.parseColor("#000000"))
            .build()
    }
}
