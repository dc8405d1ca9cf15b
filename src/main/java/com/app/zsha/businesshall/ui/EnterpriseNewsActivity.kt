/*
 * Shows enterprise and building news in two swipeable tabs backed by EnterpriseNewsFragment. Each
 * fragment gets an int type argument, 1 or 2, under EXTRA_TYPE. The fragments and the two tab
 * titles are handed to the pager adapter as parallel lists, so their order decides which title
 * labels which feed. The back icon simply finishes the activity.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.businesshall.adapter.PropertyPaymentPagerAdapter
import com.app.zsha.utils.TabLayoutUtil

import kotlinx.android.synthetic.main.activity_enterprise_news.*

class EnterpriseNewsActivity : BaseFragmentActivity() {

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
        setContentView(R.layout.activity_enterprise_news)
    }

    override fun findView() {
        setViewsOnClick(this, iv_back)
    }

    override fun initialize() {
        val titles = listOf("企业动态", "大楼动态")
        TabLayoutUtil.reflex(tab_layout,2)

        // Type 1 goes with the first title and type 2 with the second. Reordering one list without
        // the other would mislabel the tabs.
        val fragments = listOf(initFragment(1),initFragment(2))
        val propertyPaymentPagerAdapter = PropertyPaymentPagerAdapter(supportFragmentManager, fragments, titles)
        view_pager.adapter = propertyPaymentPagerAdapter
        // setupWithViewPager builds the tabs from the adapter's titles, and the first tab is then
        // selected explicitly.
        tab_layout.setupWithViewPager(view_pager)
        tab_layout.getTabAt(0)?.select()
    }

    private fun initFragment(type: Int): EnterpriseNewsFragment {
        val fragment = EnterpriseNewsFragment()
        var bundle = Bundle()
        // The type is stored in the fragment's arguments under EXTRA_TYPE and is the only value
        // passed to it.
        bundle.putInt(EXTRA_TYPE, type)
        fragment.arguments = bundle
        return fragment
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    companion object {
        /**
         * This argument key is shared by the activity and EnterpriseNewsFragment for the news
         * type.
         */
        const val EXTRA_TYPE = "type"
    }
}
