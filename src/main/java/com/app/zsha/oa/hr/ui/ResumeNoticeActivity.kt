/*
 * Shows two swipeable tabs, interview notices and applications, through a ViewPager linked to a
 * TabLayout. The "extra:id" intent extra picks the starting tab: "430", which is also the default,
 * opens the first, and any other value opens the second. Tab titles carry a count line that other
 * code can replace through upTabTitle. After layout, reflexWith reads each tab's text view by
 * reflection and resizes the tab to its text width with fixed side margins.
 */
package com.app.zsha.oa.hr.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.oa.hr.adapter.UpTabLayoutPageAdapter2
import com.app.zsha.oa.hr.fragment.ResumeNoticeApplyForFragment
import com.app.zsha.oa.hr.fragment.ResumeNoticeInterviewFragment
import com.app.zsha.utils.Utils

class ResumeNoticeActivity : BaseFragmentActivity(), View.OnClickListener {
    private var viewPagerAdapter: UpTabLayoutPageAdapter2? = null
    /**
     * Each title is a label and a count split by a newline. The list index matches the fragment at
     * the same position in mFragments.
     */
    private val titleList = arrayListOf<String>(
            "面试通知\n0",
            "查看申请\n0"
            )
    private var type: String? = "430"
    private var mFragments = mutableListOf<Fragment>(
            ResumeNoticeInterviewFragment(),
            ResumeNoticeApplyForFragment()
    )

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {

        setContentView(R.layout.activity_resume_notice)
    }

    override fun findView() {

         setViewsOnClick(
                 this,
                 findViewById<ImageView>(R.id.iv_back)

         )
    }

    override fun initialize() {

        if(intent.hasExtra("extra:id")){

            // getStringExtra can return null here; Kotlin's equals on a null String? gives false,
            // so null opens the second tab.
            type=intent.getStringExtra("extra:id")
        }
        setTabAdapter()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_back -> {

                finish()
            }
            else -> {

            }
        }

    }
    /**
     * 设置tab以及滑动切换
     */
    private fun setTabAdapter() {

        viewPagerAdapter = UpTabLayoutPageAdapter2(
                supportFragmentManager,
                mFragments
        )
        findViewById<ViewPager>(R.id.mViewPage).adapter = viewPagerAdapter
        // The offscreen limit equals the fragment count, so both fragments stay alive while the
        // user switches tabs.
        findViewById<ViewPager>(R.id.mViewPage).setOffscreenPageLimit(mFragments.size)
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPage))
        // The titles are passed to the adapter after setupWithViewPager has linked the tabs to the
        // pager.
        if(viewPagerAdapter!=null)viewPagerAdapter!!.setTabLayoutAndTitles(
                findViewById<TabLayout>(R.id.mTabLayout),
                titleList
        )
        val mTabLayout = findViewById<TabLayout>(R.id.mTabLayout)
        reflexWith(mTabLayout)
        if(type.equals("430")){

            findViewById<ViewPager>(R.id.mViewPage).currentItem=0
        }else{


            findViewById<ViewPager>(R.id.mViewPage).currentItem=1
        }


    }
    /**
     * 修改Tab标题
     * @param position
     * @param value  面试通知 0     查看申请 0
     */
    fun upTabTitle(position: Int,value:String){
        // position indexes the tabs as in titleList; this does nothing if called before initialize
        // has created the adapter.
        if(viewPagerAdapter!=null) viewPagerAdapter!!.setTabLayoutPositionTitle(position,value)
    }
    //调整TabLayout中每个tab的宽度和左右间距
    fun reflexWith(tabLayout: TabLayout) {
        // Posting defers the work until the TabLayout has been laid out, when its tab views exist
        // and may have widths.
        tabLayout.post(object : Runnable {
            override fun run() {
                try {
                    //拿到tabLayout中装tab的LinearLayout
                    val sliding = tabLayout.getChildAt(0) as LinearLayout
                    // 40 dp converted to pixels, used below for both the left and right margin of
                    // every tab.
                    val p = Utils.dipToPixel(
                            this@ResumeNoticeActivity,
                            40
                    )
                    val count = sliding.getChildCount()
                    for (i in 0 until count) {
                        //拿到每个tabView
                        val view = sliding.getChildAt(i)
                        val clazz = view.javaClass
                        //拿到mTextView属性
                        val fieldView = clazz.getDeclaredField("mTextView")
                        fieldView.setAccessible(true)
                        val mTextView = fieldView.get(view) as TextView
                        //拿取text的宽度
                        view.setPadding(0, 0, 0, 0)
                        var width = mTextView.width
                        // An unlaid-out text view reports width 0; measure(0, 0) passes
                        // UNSPECIFIED specs and yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0)
                            width = mTextView.measuredWidth
                        }
                        //设置tab左右间距
                        val params = view.layoutParams as LinearLayout.LayoutParams
                         // Padding was set to 0 above, so each tab is exactly as wide as its text
                         // and the tabs are spaced by the margins alone.
                         params.width = width
                        params.leftMargin = p
                        params.rightMargin = p
                        view.layoutParams = params
                        view.invalidate()
                    }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        })
    }
}
