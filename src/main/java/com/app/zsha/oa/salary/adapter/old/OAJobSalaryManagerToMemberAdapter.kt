/*
 * Lists members with their payable salary, grouped under letter headers. A header appears only on
 * the first row of each letter, and the divider is hidden on the last row. setDatas replaces the
 * list and redraws everything. onBindViewHolder pairs getSectionForPosition with
 * getPositionForSection to place headers, so rows should be sorted by letter and every letter must
 * be non-empty. The context is captured in onCreateViewHolder and reused for avatar loading and
 * for the click that opens the member's salary index screen with that row's bean.
 */
package com.app.zsha.oa.salary.adapter.old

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
import com.app.zsha.oa.salary.ui.newsalary.OAJobSalaryMemberIndexActivity
import com.app.zsha.oa.workorder.bean.MemberSalaryManagerBean
import com.app.zsha.utils.GlideUtil

import java.util.Locale

class OAJobSalaryManagerToMemberAdapter :
    RecyclerView.Adapter<OAJobSalaryManagerToMemberAdapter.ViewHolder>() {
    private var mJobList: List<MemberSalaryManagerBean>? = null
    private var mContent: Context? = null
    private var mOnItemClickListener: OnItemClickListener? = null


    /**
     * The list is kept by reference; any later change to it needs another setDatas call or a
     * notify call before the view matches.
     */
    fun setDatas(jobList: List<MemberSalaryManagerBean>) {
        mJobList = jobList
        notifyDataSetChanged()
    }

    fun getData(): List<MemberSalaryManagerBean>? {
        return mJobList
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContent = parent.context
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_oa_job_salary_manager_to_member, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A section is the character code of the row's first letter.
        val section = getSectionForPosition(position)
        val nextSection = getPositionForSection(section)
        // A row shows a header only when it is the first index with its section; for example,
        // letters A, A, B give headers at positions 0 and 2.
        if (position == nextSection) {
            holder.item_letter.visibility = View.VISIBLE
            holder.item_letter.text = item?.letter
            holder.item_letter.setBackgroundResource(R.color.windows_color)
        } else {
            holder.item_letter.visibility = View.GONE
        }

        //头像
        if (item != null) {
            GlideUtil.loadRoundHead(mContent, item?.avatar, holder.item_user_avatar)
            when {
                TextUtils.isEmpty(item?.name) -> {
                    if (!TextUtils.isEmpty(item?.nickname)) {
                        holder.item_user_name.text = item?.nickname ?: ""
                    } else {
                        holder.item_user_name.text = ""
                    }
                }
                else -> holder.item_user_name.text = item?.name ?: ""
            }
            // Shows "0" when the total salary is null.
            holder.item_user_salary.text = "应发薪资：" + (item?.member_total_salary ?: "0")
            holder.itemView.setOnClickListener {
                val context = mContent
                if (context != null)
                OAJobSalaryMemberIndexActivity.launch(context, item)
            }
            // mJobList is non-null here because item was taken from it.
            if (position==mJobList!!.size-1){
                holder.member_line.visibility = View.GONE
            } else {
                holder.member_line.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns null only when no list has been set; an index outside the list throws.
     */
    fun getItem(position: Int): MemberSalaryManagerBean? {
        return if (mJobList != null) {
            mJobList!![position]
        } else null
    }

    override fun getItemCount(): Int {
        return if (mJobList != null) mJobList!!.size else 0
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val item_letter: TextView
        val item_user_name: TextView
        val item_user_salary: TextView
        val item_user_avatar: ImageView
        val member_line: View

        init {
            item_letter = view.findViewById<View>(R.id.item_letter) as TextView
            item_user_name = view.findViewById<View>(R.id.item_user_name) as TextView
            item_user_salary = view.findViewById<View>(R.id.item_user_salary) as TextView
            item_user_avatar = view.findViewById<View>(R.id.item_user_avatar) as ImageView
            member_line = view.findViewById(R.id.member_line)
        }
    }

    /**
     * Throws when the list is unset, or when the row's letter is null or empty.
     */
    fun getSectionForPosition(position: Int): Int {
        return mJobList?.get(position)?.letter?.get(0)!!.code
    }

    //获取首字母第一次出现的position
    fun getPositionForSection(sectionIndex: Int): Int {
        // Scans from the start and compares the uppercased first letter, so each bind costs time
        // linear in the list size. It returns -1 when nothing matches, which equals no position,
        // so no header is shown.
        for (i in 0 until mJobList!!.size) {
            val get = mJobList!![i].letter!!
            val sortStr = get.uppercase(Locale.getDefault())
            if (sortStr.get(0).code == sectionIndex) {
                return i //若存在，则返回position
            }
        }
        return -1
    }

    /**
     * The id is the position itself, so a row's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel?)
    }
}
