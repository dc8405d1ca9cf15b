/*
 * RecyclerView adapter for the progress entries under a resume. setDatas copies the given entries
 * into the adapter's own list. Each bind fills in the avatar, name, optional remark, the time in
 * two formats and a status label whose text and color depend on type and after_status. The last
 * row hides its divider, and tapping the avatar opens the member's personal page. The context is
 * captured in onCreateViewHolder and then used with !! during binding, so binding relies on view
 * creation having run first.
 */
package com.app.zsha.oa.hr.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.oa.hr.bean.ReciverResumeDetailBean
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.IntentConfig

/**
 * @Description：简历详情下进度列表
 */
class ResumeCompanyProcessAdapter : RecyclerView.Adapter<ResumeCompanyProcessAdapter.RecyclerHolder>() {
    private var mList: ArrayList<ReciverResumeDetailBean.ProcessListBean> = ArrayList()
    /**
     * Set from the parent view in onCreateViewHolder. It is used for image loading, colors and
     * starting activities.
     */
    private var mContext: Context? = null
    private var holder: RecyclerHolder? = null;

    public fun setDatas(list: ArrayList<ReciverResumeDetailBean.ProcessListBean>?) {
        // A null or empty list is ignored, so the rows already shown stay in place. This method
        // cannot clear the list.
        if (list != null && list.size > 0) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_oa_hr_interview_process_list, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        this.holder = holder
        val bean = mList[position]
        bean?.let {
            GlideUtil.load(mContext, bean.avatar, holder.userhead)
            holder.usernametv.text = bean.member_name
            holder.userhead.tag = bean

            if (!TextUtils.isEmpty(bean.remark)) {
                val remark: String = bean.remark
                // Turns the literal two-character sequences "/n" and backslash-n in the stored
                // remark into real line breaks.
                holder.contenttv.text = remark.replace("/n" , "\n").replace("\\n" , "\n")
                holder.contenttv.visibility = View.VISIBLE
            } else {
                holder.contenttv.visibility = View.GONE
            }

            // The same timestamp is shown twice: to the minute in timetv and to the second in
            // time.
            holder.timetv.text = OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm")
            holder.time.text = OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm:ss")
            // Type "2" shows the transfer label with transfer_name and ignores after_status
            // entirely.
            if (bean.type == "2") {
                holder.statustv.text = "已转交（${bean.transfer_name}）"
                holder.statustv.setTextColor(mContext!!.resources.getColor(R.color.hr_transfer_text_))
            } else {
                // After_status values not listed below clear the status text, so nothing from a
                // previously bound item stays shown.
                if (bean.after_status == "3") {
                    //面试通过
                    holder.statustv.text = "面试通过"
                    holder.statustv.setTextColor(mContext!!.resources.getColor(R.color.finace_green))
                }else if(bean.after_status == "-1"){
                    //面试邀请
                    holder.statustv.text = "面试邀请"
                    holder.statustv.setTextColor(Color.parseColor("#909090"))
                }else if (bean.after_status == "4") {
                    //不合适
                    holder.statustv.text = "不合适"
                    holder.statustv.setTextColor(mContext!!.resources.getColor(R.color.red_txt))
                } else if (bean.after_status == "6") {
                    //邀请失败
                    holder.statustv.text = "邀请失败"
                    holder.statustv.setTextColor(mContext!!.resources.getColor(R.color.red_txt))
                } else if (bean.after_status == "5") {
                    //已录用
                    holder.statustv.text = "录用通知"
                    holder.statustv.setTextColor(mContext!!.resources.getColor(R.color.hr_invite_pass))
                }else if (bean.after_status == "7") {
                    //确认到岗
                    holder.statustv.text = "确认到岗"
                    holder.statustv.setTextColor(Color.parseColor("#4cdf6b"))
                }else if(bean.after_status == "8"){
                    holder.statustv.text = "到岗失败"
                    holder.statustv.setTextColor(mContext!!.resources.getColor(R.color.red_txt))
                } else {
                    holder.statustv.text = ""
                }
            }
            // Only the final row hides the divider. With 3 entries, position 2 is hidden while
            // positions 0 and 1 stay visible.
            if (mList.size - 1 == position) {
                holder.cut_line.visibility = View.GONE
            } else {
                holder.cut_line.visibility = View.VISIBLE
            }

            holder.userhead.setOnClickListener { v ->
                val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                // The member id is read from mList when the tap happens, at the position captured
                // during binding.
                intent.putExtra(IntentConfig.MEMBER_ID , mList[position]?.member_id)
                mContext!!.startActivity(intent)
            }
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Looks up the row's views once when the holder is created, so later binds reuse them without
     * searching again.
     */
    inner class RecyclerHolder : RecyclerView.ViewHolder {
        val userhead: ImageView
        val usernametv: TextView
        val timetv: TextView
        val time: TextView
        val statustv: TextView
        val contenttv: TextView
        val cut_line: View

        constructor(itemView: View) : super(itemView) {
            userhead = itemView.findViewById(R.id.interview_user_head)
            usernametv = itemView.findViewById(R.id.interview_user_name)
            timetv = itemView.findViewById(R.id.interview_time_tv)
            time = itemView.findViewById(R.id.time)
            statustv = itemView.findViewById(R.id.interview_status_tv)
            contenttv = itemView.findViewById(R.id.interview_content_tv)
            cut_line = itemView.findViewById(R.id.cut_line)
        }


    }


}
