/*
 * Lists roster people so the user can tick members, keeping each tick in a map keyed by the
 * person's id as a string. The caller loads rows with setDatas and starting ticks with
 * setSelHashMap, and reads both back through getDatas and getSelMember. Each bind looks up the
 * person's tick in that map, so every id shown must have an entry before its row is bound. Tapping
 * a row flips that entry, redraws the whole list and then passes the position and person to the
 * registered listener. The constructor's type chooses plain rows (1) or rows grouped under
 * first-letter headers (2).
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.NameShowUtil

/**
 * 选择审核人（抄送人）
 */
class ApproveCheckAdapter(private var type: Int) : RecyclerView.Adapter<ApproveCheckAdapter.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null//item点击 回调
    /**
     * Starts as an empty list that setDatas refills in place, so getDatas always returns this same
     * list object.
     */
    private var mJobList: ArrayList<NewRosterPeopleSortModel>? = arrayListOf()

    fun setDatas(jobList: List<NewRosterPeopleSortModel>) {
        mJobList?.clear()
        mJobList?.addAll(jobList)
        notifyDataSetChanged()
    }

    /**
     * Keys are person ids turned into strings, e.g. id 12 is stored under "12"; true means ticked.
     */
    private var selHashMap = HashMap<String, Boolean>()

    fun setSelHashMap(selMember: HashMap<String, Boolean>) {
        // Merges into the existing map rather than replacing it, so ticks made earlier by taps
        // stay unless the same id is given again.
        selHashMap.putAll(selMember)
        notifyDataSetChanged()
    }

    fun getDatas(): List<NewRosterPeopleSortModel>? {
        return mJobList
    }

    fun getSelMember(): HashMap<String, Boolean> {
        return selHashMap
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Kept so onBindViewHolder can pass it to the avatar loader.
        mContent = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.oa_approve_check_member_list_item, parent, false)
        return ViewHolder(view)
    }

    private var mContent: Context? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Type 1 hides the header and type 2 shows it only on the first row of each letter group;
        // any other type leaves the header as the recycled view had it.
        if (type == 1) {
            holder.item_letter.visibility = View.GONE
        } else if (type == 2) {
            val section = getSectionForPosition(position)
            // For letters B, B, C this holds at positions 0 and 2 only, because both B rows map
            // back to index 0, the first row whose letter starts with B.
            if (position == getPositionForSection(section)) {
                holder.item_letter.visibility = View.VISIBLE
                holder.item_letter.text = item?.letter
                holder.item_letter.setBackgroundResource(R.color.windows_color)
            } else {
                holder.item_letter.visibility = View.GONE
            }
        }

        holder.selectBtn.visibility = View.VISIBLE
        item?.let {
            // Uses !!, so an id with no entry in selHashMap throws here; the map must hold every
            // listed id.
            holder.selectBtn.isSelected = selHashMap.get(it.id.toString() + "")!!

            holder.item_approve_name.text = NameShowUtil.showRosterOthersName(it.name, it.nickname)
            GlideUtil.loadRoundHead(mContent, it.avatar, holder.item_approve_avatar)
            // levels must be non-null; a positive value shows a grade badge, 1 to icon_s through 5
            // to icon_d, and an empty value or zero or less hides it.
            if (it.levels!!.isNotEmpty()) {
                if (it.levels!!.toInt() > 0) {
                    holder.item_approve_avatar_level.visibility = View.VISIBLE
                    val level = it.levels?.let { it1 -> it1.toInt() }

                    val ivGrade = holder.item_approve_avatar_level
                    when (level) {
                        1 -> ivGrade.setImageResource(R.drawable.icon_s)
                        2 -> ivGrade.setImageResource(R.drawable.icon_a)
                        3 -> ivGrade.setImageResource(R.drawable.icon_b)
                        4 -> ivGrade.setImageResource(R.drawable.icon_c)
                        5 -> ivGrade.setImageResource(R.drawable.icon_d)
                    }

                } else {
                    holder.item_approve_avatar_level.visibility = View.GONE
                }
            } else {
                holder.item_approve_avatar_level.visibility = View.GONE
            }
            // The superior's name is shown in brackets, e.g. "(Sales)"; an empty name clears the
            // text, so a recycled row keeps no other person's superior.
            if (it.sup_name.isNotEmpty()) {
                holder.item_approve_manager_job.text = "(" + it.sup_name + ")"
            } else {
                holder.item_approve_manager_job.text = ""
            }
            holder.itemView.setOnClickListener { _ ->
                val hasReadySelected = selHashMap.get(it.id.toString())!!
                selHashMap.set(it.id.toString() + "", !hasReadySelected)
                notifyDataSetChanged()
                mJobList?.get(position)?.let { model ->
                    mOnItemClickListener?.onItemClick(position, model)
                }
            }
            // Hides the divider under the last row only, so the list ends without a trailing line.
            if (position == mJobList?.size!! - 1) {
                holder.member_line.visibility = View.GONE
            } else {
                holder.member_line.visibility = View.VISIBLE
            }
            if (!it.position.isNullOrEmpty()) {
                holder.item_approve_job.visibility = View.VISIBLE
                holder.item_approve_job.text = it.position
            } else {
                // INVISIBLE rather than GONE keeps the space the job text takes in the row layout.
                holder.item_approve_job.visibility = View.INVISIBLE
            }

        }


    }

    /**
     * Returns null only when the list itself is null; a position outside the list still throws.
     */
    fun getItem(position: Int): NewRosterPeopleSortModel? {
        return when (mJobList != null) {
            true -> mJobList!![position]
            else -> null
        }
    }

    /**
     * Ids are just row positions, so an id follows the position, not the person, when the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return when (mJobList != null) {
            true -> mJobList!!.size
            else -> 0
        }
    }

    /**
     * 设置item监听
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    //item 点击 回调
    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }

    //获取当前位置首字母的char值
    fun getSectionForPosition(position: Int): Int {
        val letter = mJobList?.get(position)?.letter
        return letter?.get(0)?.toInt()!!
    }

    //获取该首字母第一次出现的位置
    fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until mJobList!!.size) {
            val letter = mJobList?.get(i)?.letter
            val sortStr = letter!!.toUpperCase()
            if (sortStr[0].toInt() == sectionIndex) {
                return i
            }
        }
        return -1
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_letter = view.findViewById<TextView>(R.id.item_letter)
        val item_approve_name = view.findViewById<TextView>(R.id.item_approve_name)
        val item_approve_manager_job = view.findViewById<TextView>(R.id.item_approve_manager_job)
        val item_approve_job = view.findViewById<TextView>(R.id.item_approve_job)
        val selectBtn = view.findViewById<ImageView>(R.id.selectBtn)
        val item_approve_avatar = view.findViewById<ImageView>(R.id.item_approve_avatar)
        val item_approve_avatar_level = view.findViewById<ImageView>(R.id.item_approve_avatar_level)
        val member_line = view.findViewById<View>(R.id.member_line)
    }

    private fun setLevel(level: Int?, imageView: ImageView) {
        when (level) {
            1 -> imageView.setImageResource(R.drawable.icon_s)
            2 -> imageView.setImageResource(R.drawable.icon_a)
            3 -> imageView.setImageResource(R.drawable.icon_b)
            4 -> imageView.setImageResource(R.drawable.icon_c)
            5 -> imageView.setImageResource(R.drawable.icon_d)
        }
    }
}
