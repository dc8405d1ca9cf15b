/*
 * Binds a list of FloorInfo entries into rows that each show a numbered unit heading and four
 * fields (region, floor, unit, unit_child), and switches between a read-only mode and an edit
 * mode. In edit mode every row but the first shows a delete button that removes that row, and
 * tapping any of the four fields reports the row and field number through OnClickListener. A
 * caller can then change one field without a full rebind by sending a comma-separated text
 * payload, which the three-argument onBindViewHolder parses. setIsEdit, addData, deletes and
 * setData (when mList is non-null) each refresh the whole list.
 */
package com.app.zsha.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.bean.FloorInfo

/**
 * isEdit is read on every bind; changing it through setIsEdit rebinds all rows so delete buttons
 * and field click listeners follow the new mode.
 */
class FloorAdapter(var isEdit: Boolean)
    : RecyclerView.Adapter<FloorAdapter.RecyclerHolder>() {
    var mContext: Context? = null
    /**
     * The backing list starts empty and this class only mutates it in place, so the instance
     * returned by getData keeps reflecting later setData, addData and delete changes.
     */
    var mList: ArrayList<FloorInfo>? = ArrayList<FloorInfo>()
    private var mOnItemClickListener: FloorAdapter.OnClickListener? = null

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val head_name: TextView = itemView.findViewById(R.id.head_name)
        val head_delete: TextView = itemView.findViewById(R.id.head_delete)
        val position01_name: TextView = itemView.findViewById(R.id.position01_name)
        val position02_name: TextView = itemView.findViewById(R.id.position02_name)
        val position03_name: TextView = itemView.findViewById(R.id.position03_name)
        val position04_name: TextView = itemView.findViewById(R.id.position04_name)
        val position01: LinearLayout = itemView.findViewById(R.id.position01)
        val position02: LinearLayout = itemView.findViewById(R.id.position02)
        val position03: LinearLayout = itemView.findViewById(R.id.position03)
        val position04: LinearLayout = itemView.findViewById(R.id.position04)
        val item_line: View = itemView.findViewById(R.id.item_line)
    }

    /**
     * 初始化数据
     */
    fun setData(list: ArrayList<FloorInfo>?) {

        // Copies the new items into the existing list rather than replacing it; nothing happens
        // when mList is null.
        if (this.mList != null) {
            this.mList?.clear()
            this.mList?.addAll(list!!)
            notifyDataSetChanged()
        }
    }

    public fun setIsEdit(isEdit: Boolean) {

        this.isEdit = isEdit
        notifyDataSetChanged()

    }

    fun addData(floorInfo: FloorInfo) {
        this.mList?.add(floorInfo)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it show after the next
     * notify.
     */
    fun getData(): ArrayList<FloorInfo> {
        return this.mList!!
    }


    /**
     * The parent's context is remembered when a holder is created, so mContext stays null until
     * the first row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_enter_approve, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        var info: FloorInfo? = null

        if (mList != null) {
            info = mList?.get(position)
        }

        if (info != null) {
            // Headings number rows from one, e.g. position 0 gets the suffix 1.
            holder.head_name.text = "所在单元" + (position + 1)

            // The region code "AB" is displayed as a fixed label; any other region is shown as is.
            if (info.region.equals("AB")) {
                holder.position01_name.text = "店面"
            } else {
                holder.position01_name.text = info.region
            }
            holder.position02_name.text = info.floor
            holder.position03_name.text = info.unit
            holder.position04_name.text = info.unit_child
        }

        //设置底线
        if (position == mList?.size!! - 1) {
            holder.item_line.visibility = View.GONE
        } else {
            holder.item_line.visibility = View.VISIBLE
        }

        //设置删除按钮

        if (position == 0) {
            holder.head_delete.visibility = View.INVISIBLE
        } else {
            if (isEdit) {
                holder.head_delete.visibility = View.VISIBLE
            } else {
                holder.head_delete.visibility = View.GONE
            }
        }

        // Removes the row at the position captured during this bind, then rebinds the whole list,
        // which renumbers the remaining headings.
        holder.head_delete.setOnClickListener(object :View.OnClickListener{

            override fun onClick(view: View?) {
              mList?.removeAt(position)
                notifyDataSetChanged()
            }
        })

        // Outside edit mode the listeners are cleared, because a recycled holder may still carry
        // listeners set during an edit-mode bind.
        if (isEdit) {
            holder.position01.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener?.onClick(position, 1)
                }

            })

            holder.position02.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener?.onClick(position, 2)
                }

            })

            holder.position03.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener?.onClick(position, 3)
                }

            })

            holder.position04.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener?.onClick(position, 4)
                }

            })
        } else {
            holder.position01.setOnClickListener(null)
            holder.position02.setOnClickListener(null)
            holder.position03.setOnClickListener(null)
            holder.position04.setOnClickListener(null)
        }

    }

    /**
     * The payload format is "action,value[,value2,...]", with action 1 to 4 matching
     * OnClickListener; the base implementation already runs the full two-argument bind before the
     * partial text changes below.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val string = payloads.get(0).toString()
            string?.let {
                val strings = string.split(",")
                when (strings.get(0)) {
                    "1" -> {
                        holder.position01_name.text = strings.get(1)
                        // A region payload can also carry the floor: "1,A,3,x" has four parts and
                        // sets the floor to "3", while "1,A,3" has only three and leaves the floor
                        // untouched; an empty second value is skipped too.
                        if (strings.size > 3) {
                            strings.get(2)?.let {
                                if (strings.get(2).length > 0) {
                                    holder.position02_name.text = strings.get(2)
                                }

                            }

                        }

                    }
                    "2" -> {
                        holder.position02_name.text = strings.get(1)
                    }
                    "3" -> {
                        holder.position03_name.text = strings.get(1)
                    }
                    "4" -> {
                        holder.position04_name.text = strings.get(1)
                    }
                }
            }

        }
    }

    override fun getItemCount(): Int {
        // Reports the backing list's size, 0 when it is empty.
        if (mList?.size!! > 0) {
            return mList?.size!!
        }
        return 0
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public fun setOnClickListener(onClickListener: FloorAdapter.OnClickListener) {
        mOnItemClickListener = onClickListener
    }


    interface OnClickListener {
        /**
         * action    1:region 2:floor 3:unit 4:unit_child
         */
        fun onClick(position: Int, action: Int)
    }
}
