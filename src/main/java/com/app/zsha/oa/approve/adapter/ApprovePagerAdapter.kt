/*
 * Serves pre-built fragments to a ViewPager by index; the page count comes from the fragment list
 * alone.
 */
package com.app.zsha.oa.approve.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.app.library.activity.BaseFragment

/**
 * 审批页的分页：每页一个 fragment，标题与之一一对应
 */
class ApprovePagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>, private val titles: List<String>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * A missing title yields null instead of an index error when titles is shorter.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
