/*
 * Debug screen for previewing a ScheduleView in each state. onCreate sets the layout and then
 * attaches one click listener per button. Most buttons pass the status of one ScheduleStatusEnum
 * entry to setStatus. The last three call setExpandStatus with true, false or null. Each listener
 * looks up widget_schedule again on every click instead of keeping a reference, so it acts on
 * whichever view has that id when the click happens.
 */
package com.app.widget.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.app.widget.R
import com.app.widget.schedule.ScheduleStatusEnum
import com.app.widget.schedule.ScheduleView

class DebugScheduleActivity : Activity() {

    companion object {
        /**
         * Starts this screen with an explicit Intent and no extras, so it opens in the layout's
         * own initial state.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, DebugScheduleActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initDebugClick, since it looks up views from it.
        setContentView(R.layout.widget_activity_debug_schedule)
        initDebugClick()
    }

    /**
     * Every button id here must exist in widget_activity_debug_schedule. A null from findViewById
     * would throw as soon as setOnClickListener is called on it, during onCreate.
     */
    private fun initDebugClick() {
        findViewById<Button>(R.id.btn_weiqiandao).setOnClickListener {
            // setStatus receives the raw status value held by the enum entry, not the entry
            // itself.
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_UN.status)
        }
        findViewById<Button>(R.id.btn_yiqiandao).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_IN.status)
        }
        findViewById<Button>(R.id.btn_chidao_weiqiandao).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_UN_LATER.status)
        }
        findViewById<Button>(R.id.btn_chidao_yiqiandao).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_IN_LATER.status)
        }
        findViewById<Button>(R.id.btn_qingjia_weiqiandao).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_UN_LEAVE.status)
        }
        findViewById<Button>(R.id.btn_qingjia_yiqiandao).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_IN_LEAVE.status)
        }
        findViewById<Button>(R.id.btn_lishi).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_HISTORY.status)
        }
        findViewById<Button>(R.id.btn_weilai_gongzuori).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_FUTURE_WORK.status)
        }
        findViewById<Button>(R.id.btn_jiaban).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_OVERTIME.status)
        }
        findViewById<Button>(R.id.btn_tiaoban).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_EXCHANGE.status)
        }
        findViewById<Button>(R.id.btn_zaotui).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_EARLY.status)
        }
        findViewById<Button>(R.id.btn_queka).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_FORGET.status)
        }
        findViewById<Button>(R.id.btn_xiuxi).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setStatus(ScheduleStatusEnum.SIGN_REST.status)
        }
        // The three expand buttons cover each value of the nullable argument: true, false and
        // null.
        findViewById<Button>(R.id.btn_expand).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setExpandStatus(true)
        }
        findViewById<Button>(R.id.btn_unexpand).setOnClickListener {
            findViewById<ScheduleView>(R.id.widget_schedule).setExpandStatus(false)
        }
        findViewById<Button>(R.id.btn_expand_not).setOnClickListener {
            // Passing null compiles only because setExpandStatus takes a nullable Boolean, so null
            // is a third state distinct from true and false.
            findViewById<ScheduleView>(R.id.widget_schedule).setExpandStatus(null)
        }
    }
}
