/*
 * Keeps an ordered list of approver models and shows each one as a row labelled 审批人1, 审批人2 and so
 * on by position. setDatas, addData and remove change the list, and each is followed by a full
 * notifyDataSetChanged. Binding uses check_type to choose between a fixed icon and a round avatar
 * loaded from the model. It also shows a grade badge when levels parses to 1 through 5. Taps on
 * the row and on the delete icon go to two separate callbacks with the position and the model. A
 * delete tap does not remove the row here; the row disappears only if the caller then calls
 * remove.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.utils.GlideUtil

class ApproveSetListItemAdapter : RecyclerView.Adapter<ApproveSetListItemAdapter.ViewHolder>() {

    /**
     * Set to an empty list in init and never reassigned, so it stays non-null. setDatas copies
     * elements into it rather than keeping the caller's list.
     */
    private var mJobList: ArrayList<NewRosterPeopleSortModel>? = null
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, so the Glide avatar
     * load always has a context.
     */
    private var mContent: Context? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    private var onDeleteDepartMentBackData: OnDeleteDepartMentBackData? = null

    init {
        mJobList = ArrayList<NewRosterPeopleSortModel>()
    }

    fun setDatas(jobList: ArrayList<NewRosterPeopleSortModel>) {
        // An empty input is ignored: the old rows stay and no refresh happens, so emptying the
        // list needs clearData.
        if (jobList.size > 0) {
            if (mJobList != null) {
                mJobList!!.clear()
            }
            mJobList!!.addAll(jobList)
            notifyDataSetChanged()
        }
    }

    fun addData(bean: NewRosterPeopleSortModel) {
        mJobList!!.add(bean)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, not a copy, so the caller sees later adds and removals.
     */
    fun getDatas():List<NewRosterPeopleSortModel>?{

        return mJobList
    }


    fun clearData() {
        if (mJobList != null) {
            mJobList?.clear()
            notifyDataSetChanged()
        }

    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContent = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_set_approve_list, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The id equals the position, so each row after a removed one gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        // Types 2 and 3 get the fixed icon and hide the job text completely (GONE). Other types
        // with an empty position use INVISIBLE, which keeps the space.
        if (model?.check_type == 2 || model?.check_type == 3) {
            holder.item_approve_avatar.setImageResource(R.drawable.sp_icon_qjsp)
            holder.item_approve_job.visibility = View.GONE
        } else {
            GlideUtil.loadRoundHead(mContent, model?.avatar, holder.item_approve_avatar)
            if (TextUtils.isEmpty(model?.position)) {
                holder.item_approve_job.visibility = View.INVISIBLE
            } else {
                holder.item_approve_job.visibility = View.VISIBLE
                holder.item_approve_job.text = model?.position
            }
        }

        // levels is a numeric string: "3", for example, parses to 3 and shows icon_b, while "0"
        // hides the badge.
        if (TextUtils.isEmpty(model?.levels)) {
            holder.item_approve_avatar_level.visibility = View.GONE
        } else {
            if (model?.levels!!.length > 0) {
                if (Integer.parseInt(model?.levels!!) > 0) {
                    holder.item_approve_avatar_level.visibility = View.VISIBLE
                    val num = model?.levels?.let { Integer.parseInt(it) }
                    setLevel(num, holder.item_approve_avatar_level)
                } else {
                    holder.item_approve_avatar_level.visibility = View.GONE
                }
            }
        }
        holder.item_approve_name.text = model?.name
        // Labels are numbered from 1, so position 0 reads 审批人1.
        holder.item_tag.text = "审批人" + (position + 1)

        holder.item_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads the model at click time using the position captured at bind.
                val model = mJobList!!.get(position)
                if (onDeleteDepartMentBackData != null) {
                    onDeleteDepartMentBackData!!.onDeleteDepartMentBackData(position,model)
                }
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val model = mJobList!!.get(position)
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(position, model)
                }
            }
        })

    }

    /**
     * Removes by equality and refreshes even when no element matched.
     */
    fun remove(bean: NewRosterPeopleSortModel) {
        if (mJobList != null) {
            mJobList!!.remove(bean)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): NewRosterPeopleSortModel? {
        return if (mJobList != null) mJobList!!.get(position) else null
    }

    override fun getItemCount(): Int {
        return if (mJobList != null) mJobList!!.size else 0
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_tag = view.findViewById<TextView>(R.id.item_tag)
        val item_approve_name = view.findViewById<TextView>(R.id.item_approve_name)
        val item_approve_avatar = view.findViewById<ImageView>(R.id.item_approve_avatar)
        val item_approve_avatar_level = view.findViewById<ImageView>(R.id.item_approve_avatar_level)
        val item_approve_job = view.findViewById<TextView>(R.id.item_approve_job)
        val item_delete = view.findViewById<ImageView>(R.id.item_delete)
        val item_line = view.findViewById<View>(R.id.item_line)

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {

        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }

    /**
     * Maps grades 1 to 5 onto icon_s, icon_a, icon_b, icon_c and icon_d. Any other value,
     * including null, leaves the image view's current drawable unchanged.
     */
    private fun setLevel(level: Int?, ivGrade: ImageView) {
        when (level) {
            1 -> {
                ivGrade.setImageResource(R.drawable.icon_s)
            }
            2 -> {
                ivGrade.setImageResource(R.drawable.icon_a)
            }
            3 -> {
                ivGrade.setImageResource(R.drawable.icon_b)
            }
            4 -> {
                ivGrade.setImageResource(R.drawable.icon_c)
            }
            5 -> {
                ivGrade.setImageResource(R.drawable.icon_d)
            }
            else -> {
            }
        }
    }

    interface OnDeleteDepartMentBackData {
        fun onDeleteDepartMentBackData(position: Int, bean: NewRosterPeopleSortModel)
    }

    fun setOnDeleteDepartMentBackData(onDeleteDepartMentBackData: OnDeleteDepartMentBackData) {
        this.onDeleteDepartMentBackData = onDeleteDepartMentBackData
    }

}
