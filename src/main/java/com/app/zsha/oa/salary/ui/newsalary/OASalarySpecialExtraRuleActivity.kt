/*
 * Shows two copies of OASalarySpecialExtraRuleFragment as tabs of a ViewPager and acts as the hub
 * between them. findView sets up the title bar, the search box and the tabs. Each search stores
 * its text in mSearchKey and makes every fragment reload. Each fragment calls refreshTabNum after
 * a successful load, which rewrites both tab titles with the counts it received. When a launched
 * screen returns with the expected result, both lists reload using the last search text.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.extend.addOnSearchListener
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.widget.tablayout.CusTabLayout
import kotlinx.android.synthetic.main.activity_oa_salary_special_extra_rule.*

class OASalarySpecialExtraRuleActivity : BaseFragmentActivity() {
    // Order matters: index 0 is the type 2 list and index 1 the type 1 list, matching the titles
    // at the same indexes in mTitleList.
    private val mFragmentList = mutableListOf<OASalarySpecialExtraRuleFragment>()
    // Kept so that onActivityResult can reload with the same filter the user last typed; it starts
    // empty.
    private var mSearchKey = ""
    // Each title is a label, a newline, then a count; refreshTabNum replaces both entries in place
    // and hands this same list back to the tab layout.
    private val mTitleList = mutableListOf<String>("未设置人员\n0","已设置人员\n0")

    private fun initTitleBar() {
        TitleBuilder(this).setTitleText("专项附加项规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build()
    }

    override fun findView() {
        initTitleBar()
        initSearchLayout()
        initTabLayout()
    }

    private fun initSearchLayout() {
        // Every search event replaces the stored key and sends it to all fragments, so both tabs
        // filter by the same text.
        findViewById<EditText>(R.id.edt_search).addOnSearchListener { text ->
            mSearchKey = text
            for (fragment in mFragmentList) {
                fragment.search(mSearchKey)
            }
        }
    }

    private fun initTabLayout() {
        // Type 2 is added first so that it sits under the first title, the one refreshTabNum fills
        // with unSetNum.
        mFragmentList.add(OASalarySpecialExtraRuleFragment.newInstance(2))
        mFragmentList.add(OASalarySpecialExtraRuleFragment.newInstance(1))
        val adapter = UpTabLayoutPageAdapter(supportFragmentManager, mFragmentList.toList())
        mViewPage.adapter=adapter
        mTabLayout.setupWithViewPagerAndTitles(mViewPage,mTitleList)
    }

    // Both fragments report both counts after each load, so whichever finishes last sets the
    // numbers shown on both tabs.
    fun refreshTabNum(unSetNum: Int, setNum: Int) {
        synchronized(mTabLayout) {
            mTitleList[0] = "未设置人员\n$unSetNum"
            mTitleList[1] = "已设置人员\n$setNum"
            mTabLayout?.refreshTabTitle(mTitleList)
        }
    }

    override fun initialize() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.left_iv -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_salary_special_extra_rule)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // reload both lists when the screen started with request code 36555 returns RESULT_OK
        if (resultCode == Activity.RESULT_OK && requestCode == 36555) {
            for (fragment in mFragmentList) {
                fragment.search(mSearchKey)
            }
        }
    }

    companion object {
        /**
         * startActivity is only called when ctx is non-null.
         */
        fun launch(ctx: Context?){
            val intent = Intent(ctx, OASalarySpecialExtraRuleActivity::class.java)
            ctx?.startActivity(intent)
        }
    }
}
