/*
 * Shows a customer list that ends with an "add" placeholder while the list is short. addAll
 * appends an empty bean when the incoming list holds two or fewer entries. onBindData spots that
 * bean by its empty id and draws the plus icon with no delete view. Real entries get an avatar, a
 * name with a status label, and a delete view tagged with the item for the shared click listener.
 */
package com.app.zsha.adapter.zuanshi

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ComplainAndReportManagerCustomerAdapter(context: Context?, onClickListener: View.OnClickListener) : RecyclerViewAdapter<ComplainAndReportCustomerBean>(context, R.layout.litem_customer_manager) {

    private var mOnClickListener = onClickListener
    /**
     * Nothing here ever sets this false, so real entries always show their delete view.
     */
    private var isShowDelete = true


    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ComplainAndReportCustomerBean?) {
        var delImgView = viewHolder?.getView<ImageView>(R.id.delImgView)

        // A null or empty id marks the placeholder bean that addAll appended.
        if (TextUtils.isEmpty(item?.id)) {
            setHeadSrc(viewHolder?.getView<ImageView>(R.id.imageView), R.drawable.oa_icon_plus)
            viewHolder?.setText(R.id.nameStatusTv, "添加")
            delImgView?.visibility = View.GONE
        } else {
            setHeadSrc(viewHolder?.getView<ImageView>(R.id.imageView), item?.avatar)
            viewHolder?.setText(R.id.nameStatusTv, "${item?.name}(${if (item?.isBusy == 1) "空闲" else "忙碌"})")
            delImgView?.visibility = if (isShowDelete) View.VISIBLE else View.GONE
            delImgView?.setOnClickListener(mOnClickListener)
            delImgView?.tag = item
        }
    }

    override fun addAll(list: MutableList<ComplainAndReportCustomerBean>?): Boolean {
        // This changes the caller's list. Two items become three with the placeholder; three items
        // stay three. A null list counts as size 0, but the safe call skips the append.
        if ((list?.size ?: 0) <= 2) {
            list?.add(ComplainAndReportCustomerBean())
        }
        return super.addAll(list)
    }
}
