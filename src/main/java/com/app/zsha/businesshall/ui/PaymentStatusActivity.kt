/*
 * Hosts two tabs, current month and history, each backed by a fragment in a ViewPager, and records
 * the payment_type extra in a companion-level field. onCreate sets a white status bar with dark
 * icons on API 23 and later, then sets the layout. initialize then wires the adapter, tabs and tab
 * listener.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.businesshall.adapter.PropertyPaymentPagerAdapter
import com.app.zsha.utils.TabLayoutUtil
import android.support.v4.view.ViewPager

class PaymentStatusActivity : BaseFragmentActivity(), TabLayout.OnTabSelectedListener {
    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        // Dark status-bar icons are available only from API 23, which is why this block is
        // version-gated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //状态栏使用深色图标
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色
            window?.statusBarColor = Color.WHITE
        }

        setContentView(R.layout.activity_payment_status)
    }

    override fun findView() {
    }

    override fun initialize() {
        this.findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.payment_status)

        // A missing extra is stored as -1. Because the field lives in the companion object, it is
        // shared by all instances and overwritten on every launch.
        mPaymentType = intent.getIntExtra("payment_type",-1)
        val tabList = listOf("本月", "历史")
        TabLayoutUtil.reflex(findViewById(R.id.tab_layout), 2)
        val fragmentList = listOf<BaseFragment>(PaymentCurrentMonthFragment(),PaymentHistoryFragment())
        val adapter = PropertyPaymentPagerAdapter(supportFragmentManager,fragmentList, tabList)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so getTabAt(0)
        // below finds a tab only after this call.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.view_pager))
        val paymentTabCountTv0 = this.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)
        paymentTabCountTv0?.select()
        // The listener is added after the initial selection, so selecting tab 0 above never
        // reaches onTabSelected.
        this.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when(tab?.position){

        }
    }

    companion object{
        var mPaymentType = 0
    }
}
