/*
 * Shows the charge service screen by placing ChargeServiceFragment into the container view, under
 * a title taken from the charge_service string. It has no click handling of its own, so findView
 * and onClick are empty.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.fragment.ChargeServiceFragment

import kotlinx.android.synthetic.main.activity_charge_service.*

class ChargeServiceActivity : BaseFragmentActivity() {
    // White status bar with light-mode icons on API 23+, the same as the other screens.
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            //设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //需要设置这个才能设置状态栏颜色
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_charge_service)
    }

    override fun initialize() {
        // The title comes from resources rather than an intent extra, so it is fixed for this
        // screen.
        titleTv.text = resources.getString(R.string.charge_service)
        val transaction = supportFragmentManager.beginTransaction()
        // Uses add rather than replace. The fragment goes into R.id.container and is committed
        // straight away.
        transaction.add(R.id.container, ChargeServiceFragment())
        transaction.commit()
    }

    override fun findView() {}
    override fun onClick(v: View) {}
}
