/*
 * Hosts two record lists in a tabbed pager: energy added and energy deducted. Each list is an
 * EnergyRecordFragment created with TYPE_ADD or TYPE_REDUCE. The fragment list also sets the page
 * order, so the selected page position indexes straight into it to call that fragment's initData.
 */
package com.app.zsha.mine.energy.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.TabLayoutUtil
import kotlinx.android.synthetic.main.activity_energy_record.*

class EnergyRecordActivity : BaseFragmentActivity() {
    private val mFragments = mutableListOf<EnergyRecordFragment>()
    override fun findView() {
        initTitleBar()
        initTabLayout()
    }
    private fun initTabLayout() {
        TabLayoutUtil.reflex(mTabLayout,2)
        // The extra true argument goes only to the first page's fragment, the one shown when the
        // screen opens.
        mFragments.add(EnergyRecordFragment.newInstance(TYPE_ADD,true))
        mFragments.add(EnergyRecordFragment.newInstance(TYPE_REDUCE))
        // A copy of the list is handed to the adapter. Later changes to mFragments would not reach
        // the pager, although position lookups still use mFragments.
        val adapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragments.toList())
        mViewPage.adapter = adapter
        mTabLayout.setupWithViewPager(mViewPage)
        val list = mutableListOf<String>()
        list.add("能量新增明细")
        list.add("能量扣除明细")
        // Titles follow page order: index 0 is added energy, index 1 is deducted energy.
        adapter.setTabLayoutAndTitles(mTabLayout, list)
        mViewPage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // initData runs on every selection, including a return to a page already seen.
                mFragments[position].initData()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_energy_record)
    }

    private fun initTitleBar() {
        titleTv.text = "能量明细"
    }

    override fun initialize() {

    }

    override fun onClick(v: View?) {

    }

    companion object {
        /**
         * These values are the record type passed to each fragment.
         */
        const val TYPE_ADD = 1
        const val TYPE_REDUCE = 2
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx,EnergyRecordActivity::class.java))
        }
    }
}
