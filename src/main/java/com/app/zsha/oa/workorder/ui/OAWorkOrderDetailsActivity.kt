/*
 * Shows one work order's details: a two-page pager with progress and message tabs, a task list and
 * a voice list filled with sample items, and a bottom button area chosen by the order's status.
 * launch puts the status under "extra:type". findView wires every clickable view to onClick and
 * copies that extra into workOrderStatus. initialize builds the pages and lists and then calls
 * setBottomBtnShow, so the extra must already be read by then or the field's default of
 * WORK_ORDER_ING is used. Two rows of tab buttons (tabBtn01/02 and tabBtn001/002) are kept in the
 * same selected state by setTabSelected.
 */
package com.app.zsha.oa.workorder.ui

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.CommentInputActivity
import com.app.zsha.oa.adapter.OACompanyTaskDetailsAdapter
import com.app.zsha.oa.bean.OATaskRelationBean
import com.app.zsha.oa.workorder.adapter.OAVoiceAdapter
import com.app.zsha.oa.workorder.bean.OAVoiceBean
import com.app.zsha.pageradapter.WorkOrderDetailsTabLayoutPageAdapter
import kotlinx.android.synthetic.main.oa_activity_order_work_details.*

class OAWorkOrderDetailsActivity : BaseFragmentActivity() {
    private var mVoiceAdapter: OAVoiceAdapter? = null
    private var taskAdapter: OACompanyTaskDetailsAdapter? = null
    private val mFragments = mutableListOf<BaseFragment>()
    private var relevance_data: MutableList<OATaskRelationBean> = mutableListOf()
    private val mVoiceList = ArrayList<OAVoiceBean>()

    // Falls back to WORK_ORDER_ING only when the activity is started without "extra:type"; launch
    // always supplies that extra.
    private var workOrderStatus = WORK_ORDER_ING

    companion object {

        const val WORK_ORDER_ING//"进行中"
                = 1
        const val WORK_ORDER_COMPLETE//"已完成"
                = 2
        const val WORK_ORDER_EXPIRED//"已过期"
                = 3
        const val WORK_ORDER_UN_APPROVE//"待审核"
                = 4
        const val WORK_ORDER_NOT_CHECK_APPROVE//"未通过"
                = 5
        /**
         * 我的工单页面进来的.
         */
        const val ISMYORDERWORK //"是否是工单页面进入的"
                = true

        /**
         * Without an explicit type the screen opens in the WORK_ORDER_COMPLETE layout, not the
         * in-progress one.
         */
        fun launch(ctx: Context, workOrderType: Int = WORK_ORDER_COMPLETE) {
            val intent = Intent(ctx, OAWorkOrderDetailsActivity::class.java)
            intent.putExtra("extra:type", workOrderType)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // The layout must be set before setParentAnimation, because that method reads
        // owd_ing_layout and parent_body_layout through the synthetic view accessors.
        setContentView(R.layout.oa_activity_order_work_details)
        setParentAnimation()
    }

    override fun findView() {

        setViewsOnClick(this,
                tabBtn01,//进度追踪
                tabBtn02,//留言处理
                tabBtn001,
                tabBtn002,
                report_btn_relayout,
                notify_btn_relayout,
                owd_look_layout,
                owd_tran_layout,
                owd_doing_agree_btn,
                owd_doing_refused_btn,
                owd_doing_btn,
                comments_btn_relayout,
                delay_btn_relayout
        )
        // The hasExtra check keeps the field default in place; the fallback argument to
        // getIntExtra only matters if the check is removed.
        if (intent.hasExtra("extra:type")) {
            workOrderStatus = intent.getIntExtra("extra:type", WORK_ORDER_COMPLETE)
        }
    }

    override fun initialize() {

        setTabSelected(true)
        mFragments.add(OAWorkOrderProgressFragment.newInstance())
        mFragments.add(OAWorkOrderTransactionFragment.newInstance())
        val workOrderDetailsTabLayoutPageAdapter = WorkOrderDetailsTabLayoutPageAdapter(supportFragmentManager, mFragments)
        owdViewPager.adapter = workOrderDetailsTabLayoutPageAdapter

        owdViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the tab buttons in step with swipes: page 0 selects the progress tabs and any
            // other page selects the message tabs.
            override fun onPageSelected(position: Int) {
                setTabSelected(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        taskAdapter = OACompanyTaskDetailsAdapter(this)
        // The list scrolls with the surrounding NestedScrollView instead of on its own, so every
        // row is laid out inside the page.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                // 禁止列表自身纵向滚动
                return false
            }
        }
        rvTask.layoutManager = layoutManager

        // 0..3 is inclusive and makes four sample rows: is_done runs "0" to "3" and num runs "1"
        // to "4".
        for (i in 0..3) {
            val bean = OATaskRelationBean()

            bean.edit = false
            bean.is_done = i.toString()
            bean.model_name = ""
            bean.remark = "发布新闻" + (i + 1) + "篇"
            bean.num = (i + 1).toString()
            relevance_data.add(bean)
        }

        taskAdapter?.clearAndAddAll(relevance_data)

        rvTask.adapter = taskAdapter

        mVoiceAdapter = OAVoiceAdapter(this)
        task_list_voice.adapter = mVoiceAdapter

        // Makes three sample voice items with time "6", "7" and "8". Only index 1 is marked
        // converted and gets result text; the others get an empty result.
        for (i in 0..2) {
            val beanone = OAVoiceBean()
            beanone.name = "语音" + (i + 1)
            beanone.time = (i + 6).toString()//i+6
            when (i) {
                1 -> {
                    beanone.isconvert = true
                    beanone.converresult = "我是007收到请回答"
                }
                else -> {
                    beanone.isconvert = false
                    beanone.converresult = ""
                }
            }
            mVoiceList.add(beanone)
        }

        mVoiceAdapter!!.setDataSource(mVoiceList)
        // Runs after both lists are filled and uses the status read in findView.
        setBottomBtnShow(workOrderStatus)
        nestScrollView.setOnScrollChangeListener(nestedScrollListener)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The v!! assumes the click always carries a view. Each tab button sets both the selected
        // state and the pager page, because changing currentItem alone would depend on the page
        // listener to update the tabs.
        when (v!!.id) {
            R.id.tabBtn01, R.id.tabBtn001 -> {
                setTabSelected(true)
                owdViewPager.currentItem = 0
            }
            R.id.tabBtn02, R.id.tabBtn002 -> {
                setTabSelected(false)
                owdViewPager.currentItem = 1
            }
            R.id.comments_btn_relayout -> {
                val intent = Intent(this, CommentInputActivity::class.java)
                // Sends log_id 0 and type 3 under request code 304; onActivityResult only passes
                // the result to super, so nothing on this screen reacts to it.
                intent.putExtra("log_id", "0".toInt())
                intent.putExtra("type", 3)
                startActivityForResult(intent, 304)
            }
            R.id.owd_look_layout -> {
                // The toggle is driven by the current label text. A label that matches neither
                // string leaves the details panel unchanged.
                if (owd_look_title_value.text == "查看详情") {
                    owd_pd_layout.visible()
                    owd_look_title_value.text = "收起详情"
                    owd_look_title_icon.setImageResource(R.drawable.arrow_up_home)
                } else if (owd_look_title_value.text == "收起详情") {
                    owd_look_title_value.text = "查看详情"
                    owd_look_title_icon.setImageResource(R.drawable.arrow_down_home)
                    owd_pd_layout.gone()
                }
            }
            R.id.owd_doing_btn -> {
                setAnimationHide()
            }
        }
    }

    // true selects the first tab in both rows and shows their underlines. false selects the second
    // tab in each row.
    private fun setTabSelected(isSelected: Boolean) {
        if (isSelected) {
            tabBtn01.isSelected = true
            tabBtn02.isSelected = false
            tabBtn001.isSelected = true
            tabBtn002.isSelected = false
            tabBtn01_bottom_line.visible()
            tabBtn02_bottom_line.gone()
            tabBtn001_bottom_line.visible()
            tabBtn002_bottom_line.gone()
        } else {
            tabBtn01.isSelected = false
            tabBtn02.isSelected = true
            tabBtn01_bottom_line.gone()
            tabBtn02_bottom_line.visible()
            tabBtn001.isSelected = false
            tabBtn002.isSelected = true
            tabBtn001_bottom_line.gone()
            tabBtn002_bottom_line.visible()
        }
    }

    // Public so the pages can show their item counts; the count goes on a second line under the
    // label.
    fun setTabLayoutProgress(count: Int) {
        tabBtn01.text = "报告进度\n" + count
    }

    fun setTabLayoutTran(count: Int) {
        tabBtn02.text = "留言\n" + count
    }

    fun setTabLayoutProgressShowNew(show: Boolean) {
        if (show) {
            tabBtn01_new_tag.visible()
        } else {
            tabBtn01_new_tag.gone()
        }
    }

    fun setTabLayoutTranShowNew(show: Boolean) {
        if (show) {
            tabBtn02_new_tag.visible()
        } else {
            tabBtn02_new_tag.gone()
        }
    }

    // Any status outside the five constants changes nothing, so the views keep their layout
    // defaults.
    private fun setBottomBtnShow(workOrderStatus: Int) {
        when (workOrderStatus) {
            WORK_ORDER_ING -> {
                owd_ing_layout.visible()
                owd_complete_status_layout_body.gone()
                agree_btn_relayout.gone()
                fail_btn_relayout.gone()
                owd_bottom_line03.gone()
                owd_bottom_line04.gone()
                report_btn_relayout.visible()
                owd_bottom_line01.visible()
            }

            // Complete, expired and awaiting-approval share one layout and differ only in their
            // status values.
            WORK_ORDER_COMPLETE -> setCompleteDelayBtn()

            WORK_ORDER_EXPIRED -> setCompleteDelayBtn()

            WORK_ORDER_UN_APPROVE -> setCompleteDelayBtn()
            // This branch only switches the agree and fail buttons on and the report button off.
            // owd_ing_layout and the completed body keep whatever visibility they already had.
            WORK_ORDER_NOT_CHECK_APPROVE -> {
                agree_btn_relayout.visible()
                fail_btn_relayout.visible()
                owd_bottom_line03.visible()
                owd_bottom_line04.visible()
                report_btn_relayout.gone()
                owd_bottom_line01.gone()
            }
        }
    }

    // Hides every bottom action, including delay, and all four divider lines, leaving only the
    // completed status body.
    private fun setCompleteDelayBtn() {
        owd_complete_status_layout_body.visible()
        owd_ing_layout.gone()
        report_btn_relayout.gone()
        agree_btn_relayout.gone()
        fail_btn_relayout.gone()
        delay_btn_relayout.gone()
        owd_bottom_line01.gone()
        owd_bottom_line02.gone()
        owd_bottom_line03.gone()
        owd_bottom_line04.gone()
    }


    /**
     * 滑动监听
     */
    protected val nestedScrollListener: NestedScrollView.OnScrollChangeListener
        get() = object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(view: NestedScrollView?, i: Int, i1: Int, i2: Int, i3: Int) {
                // i1 is the new vertical scroll offset in pixels. Past 1080 the tab_show view
                // appears, and scrolling back to 1080 or less hides it again.
                if (i1 > 1080) {
                    tab_show.visible()
                } else {
                    tab_show.gone()
                }
            }
        }

    private fun setAnimationHide() {
        // A view animation only moves how parent_body_layout is drawn, not its layout position, so
        // the collapse happens in onAnimationEnd.
        val animation = TranslateAnimation(0f, 0f, 0f, -501f)
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing the animation first stops the 501-pixel offset from staying on screen.
                // Setting owd_ing_layout to gone then removes its space, so the content settles
                // where the slide left it.
                parent_body_layout.clearAnimation()
                owd_ing_layout.gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        parent_body_layout.startAnimation(animation)
    }

    private fun setAnimationShow() {
        // The layout is made visible before the slide so the body drops from -501 back to 0 over
        // 1000 ms with the section already in place.
        owd_ing_layout.visible()

        val animation = TranslateAnimation(0f, 0f, -501f, 0f)
        animation.duration = 1000
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                parent_body_layout.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        parent_body_layout.startAnimation(animation)
    }


    // 设置动画加载器.
    private fun setParentAnimation() {
        val mLayoutTransition = LayoutTransition()
        mLayoutTransition.getDuration(300)
        //创建自定义动画
        val customAnimOut = ObjectAnimator.ofFloat(owd_ing_layout, "translationY", 0f, 0f, 0f, -501f)
        customAnimOut.setDuration(300)
        // The values rise to 501 two-thirds of the way through the 1000 ms and return to 0 at the
        // end.
        val customAnimIn = ObjectAnimator.ofFloat(parent_body_layout, "translationY", 0f, 0f, 501f, 0f)
        customAnimIn.setDuration(1000)
        //设置入场动画
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, mLayoutTransition.getAnimator(LayoutTransition.APPEARING))
        //设置副动画(子控件升降时，其他子控件的位移)
        mLayoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, mLayoutTransition.getAnimator(LayoutTransition.CHANGE_APPEARING))
        mLayoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, mLayoutTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING))
        //设置出场动画
        mLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, customAnimOut)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
