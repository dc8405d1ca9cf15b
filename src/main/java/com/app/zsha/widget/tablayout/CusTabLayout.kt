/*
 * Tab strip built on a RecyclerView that puts one cell per title in a single grid row and keeps
 * the highlighted cell in step with a ViewPager. initAttr reads colors, text sizes, indicator mode
 * and size, and padding from styled attributes when the view is built. setupWithViewPagerAndTitles
 * must run first: it stores the titles, installs the layout manager and adapter, and registers a
 * page listener. A tap on a cell moves the pager, and the listener then records the position and
 * rebinds every cell. refreshTabTitle can later swap in titles of the same count.
 */
package com.app.zsha.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.setTextSize
import com.app.zsha.extend.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 标签头
 */

class CusTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    /**
     * Index of the tab drawn as selected, compared with each holder's adapter position during
     * binding.
     */
    private var mCurrentPos = 0

    /**
     * Also serves as the adapter's backing list, so clearing and refilling it in place changes
     * what the adapter shows.
     */
    private val mTitle: MutableList<String> = mutableListOf()

    private var tabIndicatorColor: Int = Color.BLACK


    private var tabTextSize: Float = resources.getDimension(R.dimen.sp_14) //标签文本文字大小
    /**
     * If no selected size is set, initAttr uses the resolved tabTextSize.
     */
    private var tabSelectedTextSize: Float = tabTextSize //标签文本被选中后文字大小
    private var tabTextColor: Int = Color.GRAY //标签文本文字颜色
    private var tabSelectedTextColor: Int = Color.BLACK //标签文本被选中后文字颜色
    private var tabIndicatorHeight: Float = resources.getDimension(R.dimen.dp_3) //指示器高度
    /**
     * Holds one of WRAP, MATCH or CUSTOM and decides the width of the bottom indicator when a cell
     * is bound.
     */
    private var tabIndicatorMode: Int = 0
    private var tabIndicatorWidth: Float = 0f

    private var tabPadding: Float = 0f

    private var tabPaddingLeft: Float = 0f
    private var tabPaddingTop: Float = 0f
    private var tabPaddingRight: Float = 0f
    private var tabPaddingBottom: Float = 0f

    companion object {
        private const val WRAP = 0
        private const val MATCH = 1
        private const val CUSTOM = 2
    }

    init {
        initAttr(attrs, defStyle)
    }

    private fun initAttr(attrs: AttributeSet? = null, defStyle: Int = 0) {
        // Attributes are resolved through the given default style attribute and then the
        // Widget_Design_TabLayout style.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CusTabLayout, defStyle,R.style.Widget_Design_TabLayout)
        tabIndicatorColor = typedArray.getColor(0, tabIndicatorColor)

        tabTextColor = typedArray.getColor(R.styleable.CusTabLayout_tlTextColor, tabTextColor)
        tabSelectedTextColor = typedArray.getColor(R.styleable.CusTabLayout_tlTextSelectedColor,
                tabSelectedTextColor)
        // Defaults to CUSTOM. tlIndicatorWidth is read only in that mode, so in WRAP or MATCH
        // tabIndicatorWidth stays 0.
        tabIndicatorMode = typedArray.getInt(R.styleable.CusTabLayout_tlIndicatorMode, CUSTOM)
        if (CUSTOM == tabIndicatorMode) {
            tabIndicatorWidth = typedArray.getDimension(R.styleable.CusTabLayout_tlIndicatorWidth, tabIndicatorWidth)
        }
        tabIndicatorHeight = typedArray.getDimension(R.styleable.CusTabLayout_tlIndicatorHeight, tabIndicatorHeight)
        tabTextSize = typedArray.getDimension(R.styleable.CusTabLayout_tlTextSize, tabTextSize)
        tabSelectedTextSize = typedArray.getDimension(R.styleable.CusTabLayout_tlTextSelectedSize, tabTextSize)

        // A single tlPadding value overrides the four side attributes. Without it, each side is
        // read on its own and defaults to 0.
        if (typedArray.hasValue(R.styleable.CusTabLayout_tlPadding)) {
            //统一设置padding
            tabPadding = typedArray.getDimension(R.styleable.CusTabLayout_tlPadding, tabPadding)
            tabPaddingLeft = tabPadding
            tabPaddingTop = tabPadding
            tabPaddingRight = tabPadding
            tabPaddingBottom = tabPadding
        } else {
            tabPaddingLeft = typedArray.getDimension(R.styleable.CusTabLayout_tlPaddingLeft, tabPadding)
            tabPaddingTop = typedArray.getDimension(R.styleable.CusTabLayout_tlPaddingTop, tabPadding)
            tabPaddingRight = typedArray.getDimension(R.styleable.CusTabLayout_tlPaddingRight, tabPadding)
            tabPaddingBottom = typedArray.getDimension(R.styleable.CusTabLayout_tlPaddingBottom, tabPadding)
        }
        typedArray.recycle()

    }

    fun refreshTabTitle(title: List<String>) {
        // Accepts only a list matching the current title count. Before setup there are zero
        // titles, so any non-empty list is refused with a toast.
        if (mTitle.size != title.size) {
            toast("页面和标题个数不匹配")
            return
        }
        LogUtil.info(this.javaClass, "refreshTabTitle " + title)
        mTitle.clear()
        mTitle.addAll(title)
        mAdapter?.notifyDataSetChanged()
    }

    private var mAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null

    fun setupWithViewPagerAndTitles(viewPager: ViewPager, title: List<String>, currentPos: Int = 0) {
        LogUtil.info(this.javaClass, "setupWithViewPagerAndTitles(${viewPager.adapter?.count},$title)")
        // Also refuses a pager with no adapter, and installs nothing in either case.
        if (viewPager.adapter == null || viewPager.adapter?.count != title.size) {
            toast("页面和标题个数不匹配")
            return
        }
        mTitle.clear()
        mTitle.addAll(title)
        // Only marks which tab is highlighted; the pager's current page is not changed here.
        mCurrentPos = currentPos
        // The span count equals the title count, so every tab sits on one row with an equal share
        // of the width; four titles give four columns.
        val gridLayoutManager = GridLayoutManager(context, title.size)

        layoutManager = gridLayoutManager
        mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_tab_layout_item, mTitle) {
            override fun convert(viewHolder: BaseViewHolder, item: String?) {
                // Selection is worked out again on each bind, so a full notifyDataSetChanged is
                // what moves the highlight.
                val isSelect = mCurrentPos == viewHolder.adapterPosition
                LogUtil.info(this.javaClass, "convert(${isSelect}, $item)")
                viewHolder.setText(R.id.tv_tab, item ?: "未定义")
                        .setTextColor(R.id.tv_tab, if (isSelect) tabSelectedTextColor else tabTextColor)
                        .setTextSize(R.id.tv_tab, if (isSelect) tabSelectedTextSize else tabTextSize)
                        .setVisible(R.id.v_line_bottom, isSelect)

                val tvTab = viewHolder.getView<TextView>(R.id.tv_tab)
                val textPaint = tvTab.paint
                textPaint.isFakeBoldText = isSelect

                val vLine = viewHolder.getView<View>(R.id.v_line_bottom)
                when (tabIndicatorMode) {
                    WRAP -> {//指示器跟随文字宽度
                        vLine.layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    MATCH -> {//指示器宽度和父布局一致
                        vLine.layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    else -> {//自定义宽度 tabIndicatorWidth
                        // CUSTOM and any unknown mode value use tabIndicatorWidth as a fixed pixel
                        // width, truncated to an Int.
                        vLine.layoutParams.width=tabIndicatorWidth.toInt()
                    }
                }
                vLine.layoutParams.height=tabIndicatorHeight.toInt()

                // A tap only moves the pager, and the highlight then follows through the page
                // listener registered below.
                viewHolder.itemView.setOnRxClickListener {
                    viewPager.currentItem = viewHolder.adapterPosition
                }

            }
        }
        adapter = mAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.info(this.javaClass, "onPageSelected($position) ==> $mCurrentPos")
                // Stores the new page and then rebinds all cells, so both the old tab and the new
                // tab redraw.
                mCurrentPos = position
                mAdapter?.notifyDataSetChanged()
            }
        })
    }
}
