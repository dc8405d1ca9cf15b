/*
 * Hosts a PaymentCurrentMonthFragment declared in its layout and points it at one history period.
 * The period's label and date id come from the intent extras set by PaymentHistoryFragment. The
 * label becomes the title, and the parsed date id is handed to the fragment.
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

class PaymentHistoryFragmentActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_payment_history)
    }

    override fun initialize() {
        val dateId = intent.getStringExtra(PaymentHistoryFragment.EXTRA_DATE_ID)
        val timeText = intent.getStringExtra(PaymentHistoryFragment.EXTRA_TIME_TEXT)
        findViewById<TextView>(R.id.titleTv).text = timeText

        // The fragment is found by its layout id, so this lookup relies on setContentView having
        // inflated it. The cast fails if that id holds nothing or another type.
        val fragment: PaymentCurrentMonthFragment = supportFragmentManager.findFragmentById(R.id.fragment_history) as PaymentCurrentMonthFragment
        fragment.setVisibleNotify(false)
        // The date id arrives as a string and is parsed to an int. A missing extra or non-numeric
        // text throws here.
        fragment.setDateId(Integer.parseInt(dateId!!))
    }

    override fun findView() {}

    override fun onClick(v: View) {}
}
