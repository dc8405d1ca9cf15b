/*
 * Serves a fixed list of fragments to a pager and gives each TabLayout tab a custom title view.
 * setTabLayoutAndTitles must run after the tabs exist, because setTabLayout walks tabs 0 until
 * count and skips any that are missing. Each title TextView is kept in mTabTextView, so later
 * title changes update the views directly without rebuilding the tabs. The page count comes from
 * the fragment list, and titles needs at least that many entries.
 */
package com.app.zsha.oa.hr.adapter

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.utils.LogHupa

open class UpTabLayoutPageAdapter2(fm: FragmentManager?, frags: List<Fragment>?) : FragmentPagerAdapter(fm) {

    private var tabLayout: TabLayout? = null
    private val fragments: List<Fragment>? = frags
    private var titles: MutableList<String> = ArrayList()

    /**
     * Title views in tab order, filled only by setTabLayout; indices match page positions only
     * when every tab existed at that time.
     */
    private var mTabTextView: MutableList<TextView> = ArrayList()

    fun setTabLayoutAndTitles(tabLayout: TabLayout?, titles: List<String>?) {

        this.titles = titles as MutableList<String>
        this.tabLayout = tabLayout
        setTabLayout()
    }


    private fun setTabLayout() {
        mTabTextView.clear()
        for (i in 0 until count) {
            val tab = tabLayout?.getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_title)
            // Marks the first tab selected, so it has the selected look before any tab change
            // happens.
            if (i == 0) {
                val tabView = tab?.customView
                if (tabView != null) {
                    tabView.findViewById<View>(R.id.main_tab_item).isSelected = true
                }
            }
            if (tab?.customView != null) {
                // Tags the tab's parent view with its index, so that view carries its position.
                val tabView = tab.customView?.parent as View
                tabView.tag = i
            }
            val tabView = tab?.customView
            // Throws if titles has fewer entries than there are fragments.
            val position = titles[i]
            LogHupa.eLogHupa(position)
            if (tabView != null) {
                val mainTabTitle: TextView = tabView.findViewById(R.id.main_tab_title)
                mainTabTitle.text = position
                mTabTextView.add(mainTabTitle)
            }
        }

    }

    /**
     * Updates the stored title and the shown text together; position must be below the number of
     * stored title views.
     */
    fun setTabLayoutPositionTitle(position: Int, value: String?) {

        this.titles[position] = value ?: ""
        mTabTextView.run {
            get(position).text = titles[position]
        }

    }

    /**
     * Loops over the stored views, so titles needs at least that many entries; for example, 3 tabs
     * need 3 titles.
     */
    fun setAllTabLayoutTitle(titles: List<String>) {

        this.titles = titles as MutableList<String>
        for (i in 0 until mTabTextView.size) {
            mTabTextView[i].text = titles[i]
        }
    }

    override fun getItem(position: Int): Fragment? {
        return fragments?.get(position)
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }
}
