/*
 * Shows members with their payable salary in a RecyclerView, grouped under letter headers.
 * setDatas stores the caller's list reference as is and refreshes every row. While a row is bound,
 * the adapter scans the list from the start for the first row whose letter begins with the same
 * character, and the header is shown only when that row is the one being bound. Tapping a row
 * launches OAJobSalaryMemberIndexActivity with that member's bean, using the context captured when
 * holders are created.
 */
package com.app.zsha.oa.salary.adapter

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

class OAJobSalaryManagerToMemberAdapter : RecyclerView.Adapter<OAJobSalaryManagerToMemberAdapter.ViewHolder>() {
    private var mContent: Context? = null

    private var mJobList: List<MemberSalaryManagerBean>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setDatas(jobList: List<MemberSalaryManagerBean>) {
        mJobList = jobList
        notifyDataSetChanged()
    }

    val data: List<MemberSalaryManagerBean>?
        get() = mJobList

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContent = parent.context
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_oa_job_salary_manager_to_member, parent,
                false)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = getItem(position)
        // The section key is the character code of the letter's first character, so a letter of
        // "B" gives 66. A header appears only at the first row in the whole list with that key,
        // which means rows sharing a letter fall under one header only when they are adjacent.
        val section = getSectionForPosition(position)
        val nextSectionPosition = getPositionForSection(section)
        if (position == nextSectionPosition) {
            holder.item_letter.visibility = View.VISIBLE
            holder.item_letter.text = bean?.letter
            holder.item_letter.setBackgroundResource(R.color.windows_color)
        } else {
            holder.item_letter.visibility = View.GONE
        }
        if (bean != null) {
            GlideUtil.loadRoundHead(mContent, bean.avatar, holder.item_user_avatar)
            // A non-empty name wins over the nickname; when both are empty the name view is set to
            // an empty string.
            if (TextUtils.isEmpty(bean.name)) {
                if (!TextUtils.isEmpty(bean.nickname)) {
                    holder.item_user_name.text = bean.nickname ?: ""
                } else {
                    holder.item_user_name.text = ""
                }
            } else {
                holder.item_user_name.text = bean.name ?: ""
            }
            // A null total is shown as 0.
            holder.item_user_salary.text = "应发薪资：" + (bean.member_total_salary ?: "0")
            // mContent is always set in onCreateViewHolder before any bind, so the launch goes
            // ahead whenever a row is tapped.
            holder.itemView.setOnClickListener { mContent?.let { it1 -> OAJobSalaryMemberIndexActivity.launch(it1, bean) } }
            // The divider is hidden only under the last row; with 4 members, only position 3 hides
            // it.
            if (position == mJobList?.size!! - 1) {
                holder.member_line.visibility = View.GONE
            } else {
                holder.member_line.visibility = View.VISIBLE
            }
        }
    }

    fun getItem(position: Int): MemberSalaryManagerBean? {
        return mJobList?.get(position)
    }

    override fun getItemCount(): Int {
        return mJobList?.size ?: 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        /**
         * @param position 当前点击的position
         * @param bean     item的数据
         */
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }

    /**
     * Indexes the first character without a check, so a null or empty letter throws here.
     */
    fun getSectionForPosition(position: Int): Int {
        return mJobList?.get(position)?.letter!![0].toInt()
    }

    /**
     * A linear scan from the start on every call, so binding n rows costs up to n comparisons
     * each. When nothing matches it returns -1, which never equals a valid position, so no header
     * is shown.
     */
    fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until mJobList!!.size) {
            val str = mJobList?.get(i)?.letter!!.toUpperCase()
            val first = str[0]
            if (first.toInt() == sectionIndex) {
                return i
            }
        }
        return -1
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_letter: TextView
        val item_user_name: TextView
        val item_user_salary: TextView
        val item_user_avatar: ImageView
        val member_line: View

        init {
            item_letter = view.findViewById(R.id.item_letter)
            item_user_name = view.findViewById(R.id.item_user_name)
            item_user_avatar = view.findViewById(R.id.item_user_avatar)
            item_user_salary = view.findViewById(R.id.item_user_salary)
            member_line = view.findViewById(R.id.member_line)
        }
    }

    /**
     * Ids are just positions, so an id names a different item once the list is replaced or
     * reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
