/*
 * Shows a resume's education entries in a RecyclerView, one row per entry with school, major and
 * degree, dates, a description, and top and bottom connector lines. When is_show_detail is 0, a
 * row is first bound without blur. About 200 ms later its measured height is saved on the bean and
 * the row is rebound, so a RealtimeBlurView of that same height covers it. setData replaces the
 * contents only when it gets a non-empty list.
 */
package com.app.zsha.oa.hr.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.hr.bean.ResumeDetailBean
import com.github.mmin18.widget.RealtimeBlurView

/**
 * <p>
 * Description:简历详情教育经历的adapter
 * </p>
 */
class ResumeDetailEduExpectationAdapter() : RecyclerView.Adapter<ResumeDetailEduExpectationAdapter.RecyclerHolder>() {

    private var mList = ArrayList<ResumeDetailBean.EducationListBean>()
    private var holder: RecyclerHolder? = null
    private var mContext: Context? = null
    //是否显示详细内容,1是,0否
    private var is_show_detail = 0




    //刷新数据操作
    fun setData(list: ArrayList<ResumeDetailBean.EducationListBean>? , is_show_detail: Int) {
        // A null or empty list changes nothing: the old entries and the old flag stay in place,
        // and no refresh is triggered.
        if (list != null && list.size > 0) {
            mList.clear()
            // The flag is stored before notifyDataSetChanged so that the rebinds it triggers read
            // the new value.
            this.is_show_detail = is_show_detail
            mList.addAll(list)
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        var view = LayoutInflater.from(mContext).inflate(R.layout.resume_detail_item_edu_expectations, parent, false)

        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder = holder
        val bean: ResumeDetailBean.EducationListBean? = mList[position]
        bean?.run {
            holder.school_name.text = school_name.toString()//学校名称
            if(!TextUtils.isEmpty(bean.major)) {
                // With a major the line reads, for example, "Math | Bachelor". Without one it
                // shows only the degree.
                holder.professional.text = "${major} | ${education}"//专业 |　学历
            } else {
                holder.professional.text = "${education}"//学历
            }

            holder.in_school_time.text = "${start_time}~${end_time}"//在校时间
            holder.personal_profile.text = experience.toString()//描述

            //不同的position的时候竖线的隐藏显示
            if (position == 0) {
                // The first row hides its top line and the last row hides its bottom line. Both
                // branches set visibility explicitly because a recycled holder keeps whatever
                // visibility it had before.
                holder.title_line.visibility = View.INVISIBLE
            }else {
                holder.title_line.visibility = View.VISIBLE
            }

            if( position == mList.size - 1) {
                holder.bottom_line.visibility = View.INVISIBLE
            } else {
                holder.bottom_line.visibility = View.VISIBLE
            }

        }
        //记录view的高度
         if(this.is_show_detail == 0 && bean?.height == 0) {//说明没有获取到高度进行相应的保存
            // A height of 0 means the row has not been measured yet. The delay gives layout time
            // to finish. The runnable then writes the height into the list entry at this position
            // and rebinds it, and on that second bind height > 0 selects the blur branch.
            holder.itemView.postDelayed(Runnable {
                mList[position].height = holder.itemView.height//赋值
                notifyItemChanged(position)
            }, 200)

        }

        //需要对模糊组件进行相应的设置
        if(this.is_show_detail == 0 && bean?.height !!> 0) {//如果需要进行模糊时候
                // The blur is sized to the stored row height so it covers the whole row. A stored
                // height of 340 px gives a 340 px blur.
                holder.realtimeBlurView.layoutParams.height = bean?.height !!//设置模糊组件的高度

            holder.realtimeBlurView.visibility = View.VISIBLE
        }else{
            // Hidden when details are shown or while the height is still unmeasured.
            holder.realtimeBlurView.visibility = View.GONE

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
         * Views are looked up once per inflated row and reused on every bind of that holder.
         */
        val school_name = item.findViewById(R.id.school_name) as TextView//学校名称
        val professional = item.findViewById(R.id.professional) as TextView//专业
        val in_school_time = item.findViewById(R.id.in_school_time) as TextView//在校时间
        val personal_profile = item.findViewById(R.id.personal_profile) as TextView//描述
        val title_line = item.findViewById(R.id.title_line) as View//竖线
        val bottom_line= item.findViewById(R.id.bottom_line) as View//description底部的线
        //模糊组件
        val realtimeBlurView = itemView.findViewById<RealtimeBlurView>(R.id.realtimeBlurView) as RealtimeBlurView
    }
}
