/*
 * RecyclerView adapter that lists roster people, each with a select toggle. setDatas replaces the
 * rows, and setSelHashMap merges selection flags keyed by the person's id as a string. Tapping a
 * row flips that id's flag, rebinds every row and then notifies the listener. With type 2, a
 * letter header shows above the first row of each letter group; with type 1, headers stay hidden.
 * The selection map must already hold an entry for every listed id before binding, since binding
 * unwraps each flag with !!.
 */
package com.app.zsha.oa.vault.adapter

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

class ApproveCheckAdapter(type:Int) : RecyclerView.Adapter<ApproveCheckAdapter.ViewHolder>() {
    /**
     * 1 hides letter headers and 2 shows them at group starts. Any other value leaves the header's
     * visibility as it was on the recycled view.
     */
    private var type:Int = 0
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mContent: Context? = null
    private var mJobList: ArrayList<NewRosterPeopleSortModel>? = null
    /**
     * Keys are ""+id and true means selected. setDatas never clears this map, so flags outlive a
     * data swap.
     */
    private var selHashMap: HashMap<String, Boolean>? = null

    init {
        this.type = type
        this.mJobList = ArrayList()
        this.selHashMap=HashMap()
    }

    fun setDatas(jobList: List<NewRosterPeopleSortModel>) {
        mJobList?.clear()
        mJobList?.addAll(jobList)
        notifyDataSetChanged()
    }

    fun setSelHashMap(selMember: HashMap<String, Boolean>){
        // putAll merges: ids absent from selMember keep their current flags.
        selHashMap!!.putAll(selMember)
        notifyDataSetChanged()
    }
    val datas: List<NewRosterPeopleSortModel>?
        get() = mJobList

    /**
     * Returns the adapter's own map, so later row taps show up in what the caller holds.
     */
    fun getSelMember():HashMap<String, Boolean>{
        return selHashMap!!
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContent = parent.context
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.oa_approve_check_member_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = getItem(position)
        when (type) {
            1 ->
                holder.item_letter!!.visibility = View.GONE
            2 -> {
                // For letters "B","B","C", position 1 has section 66, but the first row with code
                // 66 is 0, so no header is drawn there.
                val section = getSectionForPosition(position)
                if (position == getPositionForSection(section)) {
                    holder.item_letter!!.visibility = View.VISIBLE
                    holder.item_letter.text = bean?.letter
                    holder.item_letter.setBackgroundResource(R.color.windows_color)
                } else {
                    holder.item_letter!!.visibility = View.GONE
                }
            }
        }
        holder.selectBtn.visibility = View.VISIBLE
        bean?.let {
            // Throws if this id has no entry in the selection map.
            holder.selectBtn.isSelected = selHashMap!!.get("" + bean.id.toString())!!
            holder.item_approve_name.text = NameShowUtil.showRosterOthersName(bean.name, bean.nickname)
            GlideUtil.loadRoundHead(mContent, bean.avatar, holder.item_approve_avatar)
            // levels is a string; only values parsing above zero show the badge, and setLevel
            // picks its drawable for 1 to 5.
            if (bean.levels!!.isNotEmpty()) {
                if (bean.levels!!.toInt()>0) {
                    holder.item_approve_avatar_level.visibility=View.VISIBLE
                    setLevel(bean.levels?.toInt(), holder.item_approve_avatar_level)
                }else{
                    holder.item_approve_avatar_level.visibility = View.GONE
                }
            } else {
                holder.item_approve_avatar_level.visibility = View.GONE
            }
            if (bean.sup_name.isNotEmpty()) {
                holder.item_approve_manager_job.text = "(" + bean.sup_name + ")"
            } else {
                holder.item_approve_manager_job.text = ""
            }
            holder.itemView.setOnClickListener {
                // Flips the flag, then notifyDataSetChanged redraws all rows so the select button
                // shows the new state. The listener gets the row at the position captured when
                // this row was bound.
                selHashMap!!.put(""+bean.id.toString(),!selHashMap!!.get(""+bean.id.toString())!!)
                notifyDataSetChanged()
                mJobList?.let {
                    val bean = mJobList!![position]
                    mOnItemClickListener?.onItemClick(position, bean)
                }
            }
            // The last row hides its divider line.
            if (position == mJobList?.size!! - 1) {
                holder.member_line.visibility = View.GONE
            } else {
                holder.member_line.visibility = View.VISIBLE
            }
            if (bean.position != null && bean.position!!.isNotEmpty()) {
                holder.item_approve_job.visibility = View.VISIBLE
                holder.item_approve_job.text = bean?.position
            } else {
                // INVISIBLE rather than GONE keeps the job field's space in the layout.
                holder.item_approve_job.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Ids are just positions, so they follow the row slot, not the person.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int {
        return if (mJobList == null) 0 else mJobList!!.size
    }

    fun getItem(position: Int): NewRosterPeopleSortModel? {
        return mJobList?.get(position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Section is the character code of the first char of letter, e.g. "A" gives 65; a null letter
     * throws.
     */
    fun getSectionForPosition(position: Int): Int {
        val letter = mJobList?.get(position)?.letter?.get(0)?.toInt()
        return letter!!
    }

    /**
     * Linear scan returning the first index whose uppercased first letter matches, or -1 if none.
     * Headers mark group starts only when rows sharing a letter are adjacent.
     */
    fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until (mJobList?.size!!)) {
            val name = mJobList?.get(i)?.letter
            val firstChar = name!!.toUpperCase().get(0).toInt()
            if (firstChar == sectionIndex) {
                return i
            }
        }
        return -1
    }


    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val item_letter: TextView = view.findViewById(R.id.item_letter)
        val item_approve_name: TextView = view.findViewById(R.id.item_approve_name)
        val item_approve_manager_job: TextView = view.findViewById(R.id.item_approve_manager_job)
        val item_approve_job: TextView = view.findViewById(R.id.item_approve_job)
        val selectBtn: ImageView = view.findViewById(R.id.selectBtn)
        val item_approve_avatar: ImageView = view.findViewById(R.id.item_approve_avatar)
        val item_approve_avatar_level: ImageView = view.findViewById(R.id.item_approve_avatar_level)
        val member_line: View = view.findViewById<View>(R.id.member_line)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }

    private fun setLevel(level: Int?, ivGrade: ImageView) {
        when (level) {
            1 -> ivGrade.setImageResource(R.drawable.icon_s)
            2 -> ivGrade.setImageResource(R.drawable.icon_a)
            3 -> ivGrade.setImageResource(R.drawable.icon_b)
            4 -> ivGrade.setImageResource(R.drawable.icon_c)
            5 -> ivGrade.setImageResource(R.drawable.icon_d)
        }
    }
}
