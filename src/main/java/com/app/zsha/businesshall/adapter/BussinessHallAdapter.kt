/*
 * Feeds a RecyclerView with named icon tiles and reports taps by position and name. setData copies
 * a map into two parallel lists, names and icons, that share indices, and then redraws.
 * onBindViewHolder picks a badge text for each tile from the unread counters and the
 * owner-certified flag. The counter setters only store values, so a new count appears when a tile
 * is next bound.
 */
package com.app.zsha.businesshall.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R

/**
 * Tiles of a business hall: each entry of the map is a name with its icon, in map order. Unread
 * counts show as a badge on "办事大厅" (hall), "投诉报修" (repairs) and the property-fee tile.
 */
class BussinessHallAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<BussinessHallAdapter.Holder>() {

    /**
     * Parallel to icons: index i of each list belongs to the same tile, so setData fills both
     * lists together.
     */
    private val names = ArrayList<String>()
    private val icons = ArrayList<Int>()
    private var listener: OnItemClickListener? = null
    private var hallUnread = 0
    private var repairsUnread = 0
    private var wyrentUnread = 0
    /**
     * Only the value 1 counts as certified; any other value hides the badge on 业主认证.
     */
    private var isProfile = 0

    interface OnItemClickListener {
        fun onItemClick(position: Int, name: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon_iv)
        val name: TextView = view.findViewById(R.id.name_tv)
        val badge: TextView = view.findViewById(R.id.unread_tv)
    }

    fun setData(data: Map<String, Int>) {
        names.clear()
        icons.clear()
        for ((name, icon) in data) {
            names.add(name)
            icons.add(icon)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setBusinessHallUnRead(count: Int) {
        hallUnread = count
    }

    fun setRepairsUnRead(count: Int) {
        repairsUnread = count
    }

    fun setWyrentUnRead(count: Int) {
        wyrentUnread = count
    }

    fun setIsProfile(isProfile: Int) {
        this.isProfile = isProfile
    }

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(recyclerView.context).inflate(R.layout.item_business_hall, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = names[position]
        holder.icon.setImageResource(icons[position])
        holder.name.text = name
        // A count shows only when it is above zero: hallUnread 3 gives "3", and 0 gives null. Both
        // fee tile names share one counter. A null badge hides the view and clears its text.
        val badge = when (name) {
            "办事大厅" -> if (hallUnread > 0) hallUnread.toString() else null
            "投诉报修" -> if (repairsUnread > 0) repairsUnread.toString() else null
            "物业缴费", "缴费管理" -> if (wyrentUnread > 0) wyrentUnread.toString() else null
            "业主认证" -> if (isProfile == 1) "已认证" else null
            else -> null
        }
        holder.badge.visibility = if (badge == null) View.GONE else View.VISIBLE
        holder.badge.text = badge
        // adapterPosition is read at click time, not bind time, so it follows later moves. name is
        // the value captured at bind.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, name) }
    }
}
