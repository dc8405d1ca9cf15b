/*
 * Lists a resume's project or work entries with name, role, description, performance and time
 * span, linked by a vertical line that is dropped on the last row. When is_show_detail is 0, every
 * row except the first has its height captured after binding and stored on the bean. The row is
 * then rebound with a RealtimeBlurView of that height covering it, so only the first entry stays
 * readable. setDatas replaces the list only when it gets a non-empty one.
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
import com.github.mmin18.widget.RealtimeBlurView

/**
 * <p>
 * Description:简历详情预期经历的adapter
 * </p>
 */
class ResumeDetailProExpectationAdapter() : RecyclerView.Adapter<ResumeDetailProExpectationAdapter.RecyclerHolder>() {

    private var mList = ArrayList<ResumeDetailBean.ProgramListBean>()
    private var holder: RecyclerHolder? = null
    private var mContext: Context? = null
    private var is_show_detail = 0


    //刷新数据操作
    fun setDatas(list: ArrayList<ResumeDetailBean.ProgramListBean>? , is_show_detail: Int) {
        // A null or empty list leaves the previous entries and flag untouched and triggers no
        // refresh.
        if (list != null && list.size > 0) {
            mList.clear()
            this.is_show_detail = is_show_detail
            mList.addAll(list)
            notifyDataSetChanged()

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        var view = LayoutInflater.from(mContext).inflate(R.layout.resume_detail_item_work_expectations, parent, false)

        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder = holder
        val bean: ResumeDetailBean.ProgramListBean? = mList[position]
        if (bean != null) {
            holder.comopany_name.text = bean?.name.toString()//公司名称
            holder.user_job.text = bean?.role.toString()//职位
            holder.resume_item_work_content.text = bean?.description.toString()//工作描述
            holder.resume_item_work_per_content.text = bean?.performance.toString()//业绩
            // Start and end are joined with "~", for example "2018~2020".
            holder.job_time.text = "${bean?.start_time.toString()}~${bean?.end_time.toString()}"  //工作时间

            //最后一个item的竖线处理
            if (position == mList.size - 1) {
                // The last row loses its connector line. Other rows set it back to VISIBLE because
                // holders are recycled.
                holder.item_line.visibility = View.GONE
            } else {
                holder.item_line.visibility = View.VISIBLE
            }


            // position > 0 keeps the first row out of measuring, so it is never blurred. post
            // queues the runnable on the UI thread, and the sleep holds that thread for 200 ms
            // before the row's height is read and the item rebound.
            if(bean?.height == 0 && is_show_detail == 0 && position > 0) {//说明矩阵的高度没有进行记录
                holder.itemView.post(Runnable {
                    Thread.sleep(200)
                    mList[position].height = holder.itemView.height//赋值
                    notifyItemChanged(position)
                })
            }

             // All three conditions must hold: not the first row, details hidden, and a height
             // already recorded. Otherwise the blur is removed from layout.
             if(position > 0 && is_show_detail == 0 && bean.height > 0 ) {
                 holder.realtimeBlurView.visibility = View.VISIBLE
                 // The blur matches the stored height, for example 420 px, so the whole row is
                 // covered.
                 holder.realtimeBlurView.layoutParams.height = bean.height//设置模糊组件的高度
             }else {
                 holder.realtimeBlurView.visibility = View.GONE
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
         * Each lookup runs once per inflated row. The holder keeps these references for every
         * later bind.
         */
        val comopany_name = item.findViewById(R.id.resume_item_work_comopany_name) as TextView//公司名称
        val job_time = item.findViewById(R.id.resume_item_work_job_time) as TextView//工作时间
        val user_job = item.findViewById(R.id.resume_item_work_user_job) as TextView//职位
        val resume_item_work_per_content = item.findViewById(R.id.resume_item_work_per_content) as TextView//业绩内容
        val resume_item_work_per_title= item.findViewById(R.id.resume_item_work_per_title) as TextView//业绩标题
        val resume_item_work_content_title = item.findViewById(R.id.resume_item_work_content_title) as TextView//工作描述标题
        val resume_item_work_content= item.findViewById(R.id.resume_item_work_content) as TextView//工作描述内容
        val item_line= item.findViewById(R.id.item_line) as View//底部竖线
        //模糊组件
        val realtimeBlurView = itemView.findViewById<RealtimeBlurView>(R.id.realtimeBlurView) as RealtimeBlurView
    }
}
