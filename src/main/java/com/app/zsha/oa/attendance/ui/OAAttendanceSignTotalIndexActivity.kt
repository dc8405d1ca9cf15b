/*
 * Shows a sign-in statistics screen with two pages in a ViewPager, a company-wide page and a
 * personal page, plus two tab buttons that stay in step with the pager. Tab clicks and page swipes
 * both go through setTabSelected, which moves the pager and flips the selected state of both
 * buttons, so the highlighted tab always matches the visible page. During initialize the screen
 * also looks up the user's permission groups and stores the result in a companion flag.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.pageradapter.WorkOrderDetailsTabLayoutPageAdapter
import com.app.zsha.utils.TitleBuilder

class OAAttendanceSignTotalIndexActivity : BaseFragmentActivity() {


    /**
     * Order matters: index 0 is the company fragment and index 1 the personal one, matching the
     * pager positions used in setTabSelected.
     */
    private val mFragments = mutableListOf<BaseFragment>()

    companion object {


        // Lives in the companion, so one value is shared by all instances; it stays false until
        // the permission callback assigns it.
        var mAttendanceAuthor = false


        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAAttendanceSignTotalIndexActivity::class.java)

            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The content view is set only in this overload, while the one-argument onCreate just calls
     * super.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_attendance_sign_total_index)
    }


    override fun findView() {
        findViewById<View>(R.id.title_line).gone()

        initOnClick()
    }

    private fun initOnClick() {


        findViewById<TextView>(R.id.tabAllSingBtn).setOnRxClickListener {
            setTabSelected(true)
        }

        findViewById<TextView>(R.id.tabMySignBtn).setOnRxClickListener {
            setTabSelected(false)
        }

    }

    /**
     * Passing true shows page 0 and highlights the all-sign tab; passing false shows page 1 and
     * highlights the my-sign tab.
     */
    private fun setTabSelected(isAllSine: Boolean) {

        if (isAllSine) {
            findViewById<ViewPager>(R.id.owdViewPager).currentItem = 0
            findViewById<TextView>(R.id.tabAllSingBtn).isSelected = true
            findViewById<TextView>(R.id.tabMySignBtn).isSelected = false
        } else {
            findViewById<ViewPager>(R.id.owdViewPager).currentItem = 1
            findViewById<TextView>(R.id.tabAllSingBtn).isSelected = false
            findViewById<TextView>(R.id.tabMySignBtn).isSelected = true
        }
    }


    override fun initialize() {
        initTitleBar()
        initAttendanceAuthor()

        mFragments.add(OAAttendanceCompanyNewFragment.Companion.newInstance())
        mFragments.add(OAAttendanceMyNewFragment.Companion.newInstance())

        val pageAdapter = WorkOrderDetailsTabLayoutPageAdapter(supportFragmentManager, mFragments)
        findViewById<ViewPager>(R.id.owdViewPager).adapter = pageAdapter

        findViewById<ViewPager>(R.id.owdViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any position other than 0 counts as the personal tab, so a swipe to position 1
                // passes false.
                setTabSelected(position.equals(0))
            }
        })

        // Starts on the company page with its tab highlighted, since no other code sets the
        // initial tab state.
        setTabSelected(true)

    }

    private fun initAttendanceAuthor() {

        // The flag is assigned only inside this callback, not by initAttendanceAuthor itself.
        DbResponse4OaAttendance.getPermission {
            // Attendance authority is granted when the user belongs to group 1000, group 6, or group 1 named "创始人"
            mAttendanceAuthor = it.myallgroup?.find {
                it.id == "1000" || (it.id.equals("1") && it.name.equals("创始人")) || it.id.equals("6")
            }?.let {
                true
            } ?: false

        }

    }

    private fun initTitleBar() {

        TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("签到统计")
                .build()

    }


}
