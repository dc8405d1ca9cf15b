/*
 * Builds rows for a list of customers, each with an avatar, a name with a status label and a
 * delete view. In select mode the delete view is hidden. Otherwise the delete view carries the
 * bound item as its tag and passes clicks to the caller's listener, so the listener can read the
 * tag to find the entry.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context
import android.view.View
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ComplainAndReportCustomerAdapter : RecyclerViewAdapter<ComplainAndReportCustomerBean> {
    private var mOnclickListener: View.OnClickListener
    /**
     * When true, rows hide the delete view; only the three-argument constructor sets it.
     */
    private var mIsSelect = false

    constructor(context: Context?, onclickListener: View.OnClickListener) : super(context, R.layout.litem_customer) {
        mOnclickListener = onclickListener
    }

    constructor(context: Context?, isSelect: Boolean, onclickListener: View.OnClickListener) : super(context, R.layout.litem_customer) {
        mOnclickListener = onclickListener
        mIsSelect = isSelect
    }

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ComplainAndReportCustomerBean?) {
        setHeadSrc(viewHolder, R.id.headImgView, item?.avatar)
        viewHolder?.apply {
            // The nickname is used when name is null or empty. The first label shows only when
            // isBusy is 1; any other value, null included, gives the second. For example, name ""
            // with nickname "A" and isBusy 0 gives "A(忙碌)".
            setText(R.id.nameTv, "${if (item?.name.isNullOrEmpty()) item?.nickname else item?.name}(${if (item?.isBusy == 1) "空闲" else "忙碌"})")
        }
        var delImgView = viewHolder?.getView<TextView>(R.id.delImgView)
        if (mIsSelect) {
            delImgView?.visibility = View.GONE
        } else {
            delImgView?.visibility = View.VISIBLE
            delImgView?.tag = item
            delImgView?.setOnClickListener(mOnclickListener)
        }

    }
}
