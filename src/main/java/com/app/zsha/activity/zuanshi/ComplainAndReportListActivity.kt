/*
 * Shows the complaint-and-repair list screen from its layout and sets its title. onClick closes
 * the screen when the back button's id comes in.
 */
package com.app.zsha.activity.zuanshi

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.library.activity.BaseKtActivity
import com.app.zsha.R

/**
 * 说明：投诉与报修List
 */
class ComplainAndReportListActivity : BaseKtActivity(), View.OnClickListener {
    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_report_list)
    }

    override fun findView() {

    }

    override fun initialize() {
        findViewById<TextView>(R.id.titleTv).text = "投诉报修"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
        }
    }

}
