/*
 * Shows the confirmation after a successful payment. It makes the status bar white on API 23 and
 * later, shows the paid amount from the "money" extra and sets the title. The back button only
 * closes the screen, and it is the only view wired for clicks.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import kotlinx.android.synthetic.main.activity_pay_success.*

/**
 * 付款成功
 */
class PaySuccessActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE//设置状态栏颜色
        }
        setContentView(R.layout.activity_pay_success)
    }

    override fun initialize() {
        // PayActivity sends its displayed amount as text; without the extra the layout's own text
        // stays.
        if (intent.hasExtra("money")) {
            val amount_money =findViewById(R.id.amount) as TextView
            amount_money.text = intent.getStringExtra("money").toString()
        }
        val titleTv  = findViewById(R.id.titleTv) as TextView
        titleTv.text = resources.getString(R.string.pay_success)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.back) {
            finish()
        }
    }

    override fun findView() {
        // Only the back button gets the click listener, so onClick never sees any other id.
        setViewsOnClick(this, back)
    }
}
