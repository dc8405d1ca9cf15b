/*
 * Opens a screen that only sets the work-order search layout; launch starts it from any Context,
 * and findView and initialize do nothing.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R

class OAWorkOrderSearchActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_work_order_search)
    }

    override fun findView() {

    }

    override fun initialize() {

    }
    companion object{
        fun launch(ctx: Context){
            val intent = Intent(ctx, OAWorkOrderSearchActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
