/*
 * Shows the orders for one task status in two subpages, grouped by department and by level. The
 * user switches between them by swiping or through CusOrderTypeView, and each side keeps the other
 * in sync. The status arrives through arguments set by newInstance. Only status 2 shows the count
 * row that opens the statistics screen.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.constants.ExtraConstants
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.OATaskStatisticalActivity
import com.app.zsha.pageradapter.UpTabLayoutPageAdapter
import com.app.zsha.widget.CusOrderTypeView
import kotlinx.android.synthetic.main.fragment_oa_work_order_tasking.*

/**
 * @description 按部门/等级分类的工单列表
 */
class OAWorkOrderIngFragment : BaseFragment() {

    private val mFragments = mutableListOf<BaseFragment>()
    private var mTaskStatus = 0
    private var mRootView: View? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        // The root view is cached so that a second onCreateView returns the same inflated layout
        // instead of inflating again.
        if (mRootView == null) mRootView = layoutInflater.inflate(R.layout.fragment_oa_work_order_tasking, null)
        return mRootView!!
    }

    override fun initialize() {

    }

    override fun findView() {
        // If the arguments are missing, the previous value (initially 0) is kept.
        mTaskStatus = arguments?.getInt(ExtraConstants.EXTRA_TYPE) ?: mTaskStatus
        if (mTaskStatus == 2) {
            ll_order_count.visible()
        } else {
            ll_order_count.gone()
        }
        // The list is cleared first so that a repeated findView does not duplicate the pages.
        mFragments.clear()
        mFragments.add(OAWorkOrderByDepartmentFragment.newInstance(mTaskStatus))
        mFragments.add(OAWorkOrderByLevelFragment.newInstance(mTaskStatus))
        view_pager.adapter = UpTabLayoutPageAdapter(childFragmentManager, mFragments.toList())
        // Page 0 maps to the department view, so the toggle receives true there and false on the
        // level page.
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (cus_order_type as CusOrderTypeView).updateOrderType(position == 0)
            }
        })
        // The toggle reports true for department, which selects page 0, and false for level, which
        // selects page 1.
        cus_order_type.onOrderTypeChangeListener = {
            view_pager.currentItem = if (it) 0 else 1
        }
        ll_order_count.setOnRxClickListener {
            startActivity(Intent(requireContext(), OATaskStatisticalActivity::class.java))
        }
    }


    companion object {

        fun newInstance(taskStatus: Int): OAWorkOrderIngFragment {
            val fragment = OAWorkOrderIngFragment()
            // The status is stored under EXTRA_TYPE, the key that findView reads back.
            fragment.arguments = Bundle().apply {
                putInt(ExtraConstants.EXTRA_TYPE, taskStatus)
            }
            return fragment
        }

    }

}
