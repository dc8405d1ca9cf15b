/*
 * Pages through a fixed list of fragments with a FragmentPagerAdapter. A null list yields zero
 * pages, and each position indexes straight into the list.
 */
package com.app.zsha.pageradapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.app.library.activity.BaseFragment

class WorkOrderDetailsTabLayoutPageAdapter(fm: FragmentManager?, private val fragments: List<BaseFragment>?) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment? {
        return fragments?.get(position)
    }


}
