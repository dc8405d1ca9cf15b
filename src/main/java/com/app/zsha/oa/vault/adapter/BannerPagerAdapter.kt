/*
 * PagerAdapter showing one page per bank card. A card with a name shows its name and number; one
 * without a name shows the empty placeholder instead. Tapping a page reports its position through
 * selectItem. Since getItemPosition always returns POSITION_NONE, notifyDataSetChanged makes the
 * pager rebuild every page.
 */
package com.app.zsha.oa.vault.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.vault.bean.BankCardBean

class BannerPagerAdapter(private var data: List<BankCardBean>): PagerAdapter() {

    var selectItem : ((Int)->Unit)? = null

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with no parent and added to the container by hand below. The view itself is
        // returned as the page key, which isViewFromObject compares by equality.
        val view = LayoutInflater.from(container.context).inflate(R.layout.banner_item_oa_vault_index, null)
        val mTvBankName = view.findViewById<TextView>(R.id.mTvBankName)
        val mTvBankNum = view.findViewById<TextView>(R.id.mTvBankNum)
        val mEmptyImageView = view.findViewById<TextView>(R.id.mEmptyImageView)
        val mEmptyBackground = view.findViewById<View>(R.id.mEmptyBackground)

        val cardBankName = data[position].bankCardName
        val cardBankNum = data[position].bankCardNum

        // Only the name picks the filled or empty state; a number with no name still shows the
        // placeholder.
        if (!cardBankName.isNullOrEmpty()) {
            mTvBankName.visible()
            mTvBankNum.visible()
            mEmptyImageView.gone()
            mEmptyBackground.gone()
        } else {
            mTvBankName.gone()
            mTvBankNum.gone()
            mEmptyImageView.visible()
            mEmptyBackground.visible()
        }
        if (!cardBankName.isNullOrEmpty()) {
            mTvBankName.text = data[position].bankCardName ?: ""
        }
        // The number text is set only when present, so a recycled view is not involved here
        // because each page is freshly inflated.
        if (!cardBankNum.isNullOrEmpty()) {
            mTvBankNum.text = cardBankNum ?: ""
        }

        view.setOnClickListener {
            selectItem?.invoke(position)
        }
        container.addView(view)
        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the view that instantiateItem returned for this page.
        val viewPager = container as ViewPager
        viewPager.removeView(`object` as View)
    }
}
