/*
 * Shows approval settings as two swipeable tabs, each an ApproveSettingsFragment told its mode
 * through a "type" argument of 1 or 2. ApprovePagerAdapter pairs each fragment with its tab title
 * by index, and the TabLayout is bound to the ViewPager, which handles switching. The back icon
 * closes the screen.
 */
package com.app.zsha.oa.approve.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApprovePagerAdapter
import com.app.zsha.utils.TabLayoutUtil

class ApproveSettingsActivity : ApproveBaseActivity(), TabLayout.OnTabSelectedListener{
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_approve_settings)
    }

    override fun findView() {
        setViewsOnClick(this, findViewById<ImageView>(R.id.iv_back))
    }

    override fun initialize() {
        findViewById<TextView>(R.id.tv_title).text = "审批设置"
        val strings = listOf<String>("个人审批", "事务审批")

        TabLayoutUtil.reflex(findViewById(R.id.tab_layout), 2)

        val fragment1 = ApproveSettingsFragment()
        val bundle1 = Bundle()
        // Index 0 pairs type 1 with the "个人审批" title, and index 1 pairs type 2 with "事务审批"; the
        // order of both lists must match.
        bundle1.putInt("type", 1)
        fragment1.arguments = bundle1

        val fragment2 = ApproveSettingsFragment()
        val bundle2 = Bundle()
        bundle2.putInt("type", 2)
        fragment2.arguments = bundle2

        val fragments = listOf(fragment1, fragment2)
        val adapter = ApprovePagerAdapter(supportFragmentManager, fragments, strings)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        // The first tab is selected before this activity is added as a listener, so that initial
        // selection does not reach the empty callbacks below.
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.select()
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    /**
     * The tab callbacks do nothing; setupWithViewPager already switches pages when a tab is
     * chosen.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
