/*
 * Styles the window on Android 6.0 (API 23) and later: it clears the translucent status flag, lets
 * the window draw the bar background, colours it white and switches the status icons to dark so
 * they stay visible. systemUiVisibility is assigned, not combined, so any earlier flags are
 * replaced.
 */
package com.app.zsha.oa.approve.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.app.library.activity.BaseFragmentActivity

abstract class ApproveBaseActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val win = window
            val decorView = win.decorView
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            win.statusBarColor = Color.WHITE
        }
    }
}
