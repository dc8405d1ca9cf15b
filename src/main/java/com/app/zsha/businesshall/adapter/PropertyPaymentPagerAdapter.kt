/*
 * Serves a fixed list of fragments as pager pages with matching tab titles. The page count comes
 * from fragments alone, so titles needs an entry for every fragment index.
 */
package com.app.zsha.businesshall.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class PropertyPaymentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>,
                                  private val titles: List<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
