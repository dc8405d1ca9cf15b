/*
 * Hosts two fragment pages in a ViewPager joined to a TabLayout, the first for current passes and
 * the second for expired records. Each tab title has two lines: a label, then a count that starts
 * as "*". Callers pass counts in through updateCheckNum and updateCheckHistoryNum, which rewrite
 * the title text inside each tab's custom view.
 */
package com.app.zsha.oa.visitor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.doTry
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.TabLayoutUtil
import com.blankj.utilcode.util.SizeUtils

class OAVisitorCheckActivity : BaseFragmentActivity() {


    private val mFragments: MutableList<BaseFragment> = mutableListOf()

    /**
     * The order matches mFragments: index 0 is OAVisitorCheckFragment and index 1 the history
     * fragment. updateTabView uses the same indices.
     */
    private val mTitleList: MutableList<String> = mutableListOf("有效通行证\n*", "已过期记录\n*")

    companion object {
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVisitorCheckActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun initialize() {

    }

    override fun findView() {
        initTabLayout()
        findViewById<TextView>(R.id.titleTv).text = "访客登记"
    }

    private fun initTabLayout() {
        // Applied to the tab layout before any fragments or tabs are added.
        TabLayoutUtil.reflex(findViewById(R.id.mTabLayout), 2, SizeUtils.dp2px(10f))
        mFragments.add(OAVisitorCheckFragment.newInstance())
        mFragments.add(OAVisitorCheckHistoryFragment.newInstance())
        val upTabLayoutPageAdapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragments.toList())
        findViewById<ViewPager>(R.id.mViewPage).adapter = upTabLayoutPageAdapter
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById(R.id.mViewPage))
        upTabLayoutPageAdapter.setTabLayoutAndTitles(findViewById(R.id.mTabLayout), mTitleList)

    }

    private fun updateTabView(pos: Int, text: String) {
        // A missing tab, custom view or title view leaves the label unchanged through the
        // null-safe chain, and doTry wraps the whole update including the log line.
        doTry {
            findViewById<TabLayout>(R.id.mTabLayout).getTabAt(pos)?.customView?.findViewById<TextView>(R.id.main_tab_title)?.text =
                text
            LogUtil.info(
                OAVisitorCheckActivity::class.java,
                "pos=$pos, text=$text"
            )
        }
    }

    fun updateCheckNum(num: Int?) {
        // For example, num 3 shows the label over "3", while null shows 0.
        updateTabView(0, "有效通行证\n${num ?: 0}")
    }

    fun updateCheckHistoryNum(num: Int?) {
        // Same format for the second tab, again with null shown as 0.
        updateTabView(1, "已过期记录\n${num ?: 0}")
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_visitor_check)
    }
}
