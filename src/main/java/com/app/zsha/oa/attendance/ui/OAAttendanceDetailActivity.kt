/*
 * Shows attendance details for one date. launch puts an optional DateBean into the intent under
 * "extra:bean", and findView reads it back, using CalendarUtil.getDateBean() when it is absent,
 * before it wires the click handlers, the title bar and the schedule fragment. initIntent must run
 * before initFragment, because the fragment is built from mDate. Eight text views each open a
 * record screen through OAApproveBaseRecordActivity.launch, and the title bar's right-hand text
 * opens OAAttendanceSignTotalIndexActivity.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.widget.calendar.bean.DateBean
import com.app.widget.calendar.util.CalendarUtil
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.approve.ui.record.base.OAApproveBaseRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveApplySignRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveBusinessRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeRestRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeWorkRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOutWorkRecordActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOverWorkRecordActivity
import com.app.zsha.oa.approve.utils.FragmentUtil
import kotlinx.android.synthetic.main.oa_attendance_activity_detail.*

class OAAttendanceDetailActivity : BaseFragmentActivity() {

    // Holds the date the schedule fragment is built for; initIntent sets it and initFragment reads
    // it.
    private var mDate: DateBean? = null

    companion object {
        /**
         * A null date still gets written to the intent, and it reads back as null, so the screen
         * then uses the calendar's default date.
         */
        fun launch(ctx: Context?, date: DateBean? = null) {
            // When ctx is null the elvis returns from launch, so no intent is built and nothing
            // starts.
            val intent = Intent(ctx ?: return, OAAttendanceDetailActivity::class.java)
            intent.putExtra("extra:bean", date)
            ctx?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_attendance_activity_detail)
    }

    override fun findView() {
        initIntent()
        initTestClick()
        initTitleBar()
        initFragment()
    }

    private fun initTestClick() {
        // The handlers differ only in the Activity class they pass to
        // OAApproveBaseRecordActivity.launch.
        tv_lost.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this, OAApproveLostSignRecordActivity::class.java)
        }
        tv_select_lost.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveLostSignSelectActivity::class.java)
        }
        tv_recheck.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveApplySignRecordActivity::class.java)
        }
        tv_outwork.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveOutWorkRecordActivity::class.java)
        }
        tv_business.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveBusinessRecordActivity::class.java)
        }
        tv_overwork.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveOverWorkRecordActivity::class.java)
        }
        tv_exchange_work.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveExchangeWorkRecordActivity::class.java)
        }
        tv_exchange_rest.setOnRxClickListener {
            OAApproveBaseRecordActivity.launch(this,OAApproveExchangeRestRecordActivity::class.java)
        }
    }

    override fun initialize() {
    }

    private fun initIntent() {
        // The as? cast gives null for a missing extra or for a value that is not a DateBean, and
        // in either case the elvis falls back to CalendarUtil.getDateBean().
        mDate = intent?.getSerializableExtra("extra:bean") as? DateBean? ?: CalendarUtil.getDateBean()
    }

    private fun initFragment() {
        // Uses this activity's class name as the tag and supplies the fragment through a lambda,
        // so newInstance runs only when FragmentUtil.commit calls it.
        FragmentUtil.commit(this, R.id.container, javaClass.name) {
            OAAttendanceScheduleFragment.newInstance(mDate)
        }
    }

    private fun initTitleBar() {
        titleTv.setText(R.string.attendance_detail)
        leftImgb.setOnRxClickListener { finish() }
        // Unlike the title, which comes from a string resource, this label is set from a literal.
        right_tv.text = "签到统计"
        right_tv.setOnRxClickListener { OAAttendanceSignTotalIndexActivity.launch(this) }
    }
}
