/*
 * Shows a manager's complaint and repair tickets as two tabbed pages, one fragment for status 1
 * and one for status 2, each built with the is-kefu and is_power flags from the launching intent.
 * The intent's STATUS extra picks the starting tab. Tab titles carry counts that upTitleList
 * rewrites. Leaving through the left image or the back button returns RESULT_OK with a flag saying
 * whether either fragment asked for an unread refresh.
 */
package com.app.zsha.activity.zuanshi

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.app.library.activity.BaseKtActivity
import com.app.zsha.R
import com.app.zsha.fragment.zuanshi.ComplainAndReportManagerStatusListFragment
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_complain_and_repair_manager_list.*

class ComplainAndReportManagerListActivity : BaseKtActivity(), View.OnClickListener {

    private var pageAdapter: UpTabLayoutPageAdapter? = null
    private lateinit var fragment1: ComplainAndReportManagerStatusListFragment

    private lateinit var fragment2: ComplainAndReportManagerStatusListFragment

    private var mFragments: ArrayList<Fragment>? = ArrayList()

    private val titleList: ArrayList<String> = arrayListOf()

    // Index of the tab to open first, 0 or 1, read from the STATUS extra.
    private var selectStatu = 0

    private var isKefu = false
    private var isPower = false

    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_and_repair_manager_list)
    }

    override fun findView() {
        setViewsOnClick(this, leftImgb)
    }

    override fun initialize() {
        selectStatu = intent.getIntExtra(IntentConfig.STATUS, 0)
        isKefu = intent.getBooleanExtra(IntentConfig.IS_KEFU, false)
        isPower = intent.getBooleanExtra("is_power", false)

        titleTv.text = "投诉报修"

        setTabAdapter()
        // Runs after setTabAdapter so the tabs exist; an index outside 0..1 gives a null tab, and
        // the pager stays on its first page.
        mTabLayout?.getTabAt(selectStatu)?.select()
    }

    private fun setTabAdapter() {
        // Each title is a label, a line break, then a count; upTitleList replaces entries by
        // index, so these two must stay at indexes 0 and 1.
        titleList.add("未处理\n0")
        titleList.add("已处理\n0")

        // The status codes follow the tab order: 1 sits under the first title, 2 under the second.
        fragment1 = ComplainAndReportManagerStatusListFragment(1, isKefu, isPower)
        fragment2 = ComplainAndReportManagerStatusListFragment(2, isKefu, isPower)

        mFragments?.add(fragment1)
        mFragments?.add(fragment2)

        pageAdapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragments as List<Fragment>)
        mViewPage?.adapter = pageAdapter
        // With only two pages, a limit of 2 keeps both fragments attached while switching tabs.
        mViewPage?.offscreenPageLimit = 2
        mTabLayout?.setupWithViewPager(mViewPage)
        pageAdapter?.setTabLayoutAndTitles(mTabLayout, titleList)
    }

    // Overwrites both titles and pushes the whole list to the adapter, e.g. (3, 5) gives "未处理\n 3"
    // and "已处理\n 5".
    fun upTitleList(unCheck: Int , check: Int){
        titleList[0] = "未处理${"\n "}$unCheck"
        titleList[1] = "已处理${"\n "}$check"
        pageAdapter?.setAllTabLayoutTitle(titleList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> {
                back()
            }
        }
    }

    // Reports to the caller whether either list needs its unread state refreshed
    private fun back() {
        // Both fragments are lateinit and set in setTabAdapter, so this needs initialize to have
        // run; the flag is put on the activity's own intent, which is returned as the result.
        var isUnReadRefresh = false
        if (fragment1.isUnReadRefresh || fragment2.isUnReadRefresh) {
            isUnReadRefresh = true
        }
        intent.putExtra(IntentConfig.REPORT_UNREAD_REFRESH, isUnReadRefresh)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        back()
    }
}
