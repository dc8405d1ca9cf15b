/*
 * Shows a resume's job intentions, one row per entry with industry, expected salary, city and
 * position. A connector line is omitted on the last row. Unlike the education and project
 * adapters, bind here does no height measuring and no blurring. setDatas replaces the contents
 * only for a non-empty list.
 */
package com.app.zsha.oa.hr.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.hr.bean.ResumeDetailBean

/**
 * <p>
 * Description:简历详情中的求职意向的adapter
 * </p>
 */
class ResumeDetailQWExpectationAdapter() : RecyclerView.Adapter<ResumeDetailQWExpectationAdapter.RecyclerHolder>() {

    private var mList = ArrayList<ResumeDetailBean.IntentionListBean>()
    private var holder: RecyclerHolder? = null
    private var mContext: Context? = null
    private var is_show_detail = 0


    //刷新数据操作
    fun setDatas(list: ArrayList<ResumeDetailBean.IntentionListBean>? , is_show_detail: Int) {
        // A null or empty list keeps the current rows and the current flag, and no refresh
        // happens.
        if (list != null && list.size > 0) {
            mList.clear()
            mList.addAll(list)
            // The flag is recorded alongside the data, but the bind below does not consult it.
            this.is_show_detail = is_show_detail
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        var view = LayoutInflater.from(mContext).inflate(R.layout.resume_detail_item_job_expectations, parent, false)

        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder = holder
        val bean: ResumeDetailBean.IntentionListBean? = mList[position]
        if (bean != null) {

            holder.qd.text = bean?.industry_name.toString()//行业
            holder.money.text = bean?.salary_name.toString()//期望薪水
            // The label is followed by province and city separated by a space, for example
            // "Guangdong Shenzhen".
            holder.qwcs.text = "期望城市：${bean?.province_name} ${bean?.city_name}" //期望城市
            holder.qwzw.text = "期望职位：${bean?.job_name}"//期望职位

            //最后一个item的竖线处理
            if(position == mList.size - 1) {
                // The final row drops its line. The else branch restores it because a recycled
                // holder may arrive with the line hidden.
                holder.item_line.visibility = View.GONE
            } else {
                holder.item_line.visibility = View.VISIBLE
            }

        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * 定义内部类Holder
     */
    inner class RecyclerHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The four text views and the line are found once when the holder is created and reused on
         * every bind.
         */
        val qd = item.findViewById(R.id.qd) as TextView//行业
        val money = item.findViewById(R.id.money) as TextView//期望薪水
        val qwzw = item.findViewById(R.id.qwzw) as TextView//期望职位
        val qwcs = item.findViewById(R.id.qwcs) as TextView//期望城市
        val item_line= item.findViewById(R.id.item_line) as View//底部竖线
    }
}
