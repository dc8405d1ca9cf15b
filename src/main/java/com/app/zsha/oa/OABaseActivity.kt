/*
 * Base activity for OA screens that gives devices on API 23 or newer a white status bar with dark
 * icons.
 */
package com.app.zsha.oa

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.app.library.activity.BaseFragmentActivity

abstract class OABaseActivity  : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // Window.statusBarColor exists from API 21 and dark icons from API 23, so older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Assigning replaces every other system UI flag with only the light-status-bar flag,
            // which draws dark icons so they stay visible on white.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This takes effect only together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and with the
            // translucent flag cleared.
            window.statusBarColor = Color.WHITE
        }
    }
}
