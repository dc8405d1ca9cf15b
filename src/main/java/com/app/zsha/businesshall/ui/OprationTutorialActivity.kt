/*
 * Shows a static tutorial screen. On API 23 and above it turns the status bar white with dark
 * icons, then inflates its layout and sets the title from a string resource.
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

class OprationTutorialActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_opration_tutorial)
    }

    override fun findView() {

    }

    override fun initialize() {
        findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.opration_tutorial)
    }

    /**
     * Left empty; nothing in this class registers a view with this listener.
     */
    override fun onClick(v: View?) {
    }
}
