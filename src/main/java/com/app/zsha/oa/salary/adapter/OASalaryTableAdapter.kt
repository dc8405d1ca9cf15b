/*
 * Lists departments with their total salary, and each row holds a nested member list built by
 * OASalaryTableItemAdapter. The open or closed state is kept on the bean itself as arrow, so it
 * lasts through rebinding. Tapping the arrow icon flips it and rebinds the list. Member taps in
 * any nested list are passed out through onItemClickListener with the member bean.
 */
package com.app.zsha.oa.salary.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.oa.bean.SalaryManageBean
import com.app.zsha.oa.widget.time.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OASalaryTableAdapter(lists: MutableList<SalaryManageBean>?) : BaseQuickAdapter<SalaryManageBean, BaseViewHolder>(R.layout.item_oa_salary_table_item, lists) {
    var onItemClickListener:((SalaryManageBean.MembersBean)->Unit)?=null
    override fun convert(holder: BaseViewHolder, item: SalaryManageBean) {
        // The row number starts at one, so adapterPosition 0 shows "No.1".
        holder.setText(R.id.tv_no, "No." + (holder.adapterPosition + 1))
                .setText(R.id.tv_dep, item.departmentName)
                .setText(R.id.tv_avg, "总薪资")
                .setText(R.id.tv_score, Utils.getCommaFormat(item.departmentSalary) + "元")
                .setImageResource(R.id.iv, setImageSrcById(item.arrow))
        val iv = holder.getView<ImageView>(R.id.iv)
        iv.setOnClickListener {
            item.arrow = !item.arrow
            notifyDataSetChanged()
        }
        val recycleView = holder.getView<RecyclerView>(R.id.irv)
        recycleView.gone(!item.arrow)
        // A new layout manager and nested adapter are created on each bind, so the nested list is
        // rebuilt from item.members every time.
        recycleView.layoutManager = LinearLayoutManager(mContext)
        val adapter = OASalaryTableItemAdapter(item.members)
        recycleView.adapter = adapter
        // position is the index within the nested list and picks the member from that department's
        // members.
        adapter.setOnItemClickListener { _, _, position ->
            onItemClickListener?.invoke(item.members[position])
        }
    }

    /**
     * true gives the perfm_shang icon and false gives perfm_xiala.
     */
    fun setImageSrcById(isArrow: Boolean): Int {
        return if (isArrow) R.drawable.perfm_shang else R.drawable.perfm_xiala
    }
}
