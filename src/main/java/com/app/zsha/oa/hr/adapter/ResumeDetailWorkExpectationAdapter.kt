/*
 * Shows a resume's work-experience entries in a RecyclerView, one row per ExperienceListBean, with
 * company, job, description, performance and a "start~end" time range. When is_show_detail is 0,
 * every row after the first gets a blur overlay sized to that row's own height. The height is
 * measured after layout, written back into the bean, and the row is then rebound with it. Rows
 * appear only after setDatas is given a non-empty list.
 */
package com.app.zsha.oa.hr.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.hr.bean.ResumeDetailBean.ExperienceListBean
import com.github.mmin18.widget.RealtimeBlurView

class ResumeDetailWorkExpectationAdapter:RecyclerView.Adapter<ResumeDetailWorkExpectationAdapter.RecyclerHolder>() {

    /**
     * Adapter-owned list; setDatas copies the caller's elements into it rather than keeping the
     * caller's list.
     */
    private var mList:ArrayList<ExperienceListBean>?=ArrayList();
    private lateinit var mContext:Context
    /**
     * A value of 0 means rows after the first are blurred; any other value shows every row
     * plainly.
     */
    private var is_show_detail=0
    private var holder:RecyclerHolder?=null;

    /**
     * A null or empty list is ignored, so the old rows and the old is_show_detail flag stay in
     * place; otherwise the rows and flag are replaced and every row is rebound.
     */
    fun setDatas(list:ArrayList<ExperienceListBean>?,is_show_detail:Int){
        if (list!=null&&list.size>0){
            mList?.clear()
            mList?.addAll(list)
            this.is_show_detail=is_show_detail
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext=parent.context
        val view=LayoutInflater.from(mContext).inflate(R.layout.resume_detail_item_work_expectations,parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder=holder
        val bean= mList?.get(position)
        bean?.let {
            holder.comopany_name.text=it.company_name.toString()
            holder.user_job.text=it.job_name.toString()
            holder.resume_item_work_content.text=it.description.toString()
            holder.resume_item_work_per_content.text=it.performance.toString()
            holder.job_time.text=bean.start_time+"~"+bean!!.end_time

            // The divider is hidden only under the last row.
            if (position==mList!!.size-1){
                holder.item_line.visibility=View.GONE
            }else{
                holder.item_line.visibility=View.VISIBLE
            }

            // Position 0 is never blurred. Example: with is_show_detail 0, row 2 first binds with
            // height 0, so the overlay shows at height 0; after measurement the height becomes,
            // say, 320, and the rebind sizes the overlay to 320.
            if (is_show_detail==0&&position>0&&it.height>=0){
                holder.realtimeBlurView.visibility=View.VISIBLE
                holder.realtimeBlurView.layoutParams.height=it.height
            }else{
                holder.realtimeBlurView.visibility=View.GONE
            }

            // Measure the laid-out item once so the blur overlay can match its height
            if (is_show_detail==0&&position>0&&bean.height==0&&is_show_detail==0&&position>0){
                // Posting defers the read until the row has been laid out, so itemView.height is
                // real. Storing it makes bean.height non-zero, so the rebind from
                // notifyItemChanged skips this block instead of measuring again.
                holder.itemView.post{
                    Thread.sleep(200)
                    mList!![position].height=holder.itemView.height
                    notifyItemChanged(position)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return if (mList!=null) mList!!.size else 0
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references.
     */
    inner class RecyclerHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        val comopany_name=itemView.findViewById<TextView>(R.id.resume_item_work_comopany_name)
        val job_time=itemView.findViewById<TextView>(R.id.resume_item_work_job_time)
        val user_job=itemView.findViewById<TextView>(R.id.resume_item_work_user_job)
        val resume_item_work_per_content=itemView.findViewById<TextView>(R.id.resume_item_work_per_content)
        val resume_item_work_per_title=itemView.findViewById<TextView>(R.id.resume_item_work_per_title)
        val resume_item_work_content_title=itemView.findViewById<TextView>(R.id.resume_item_work_content_title)
        val resume_item_work_content=itemView.findViewById<TextView>(R.id.resume_item_work_content)
        val item_line=itemView.findViewById<View>(R.id.item_line)
        val realtimeBlurView=itemView.findViewById<RealtimeBlurView>(R.id.mRealtimeBlurView)

    }
}
