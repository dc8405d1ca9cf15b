/*
 * Single-choice list adapter. Each row shows a model's name and takes its selected state from
 * isCheck. Tapping a row checks that row and unchecks all others. getData hands back the same list
 * the rows edit, so callers read the current choice from it.
 */
package com.app.zsha.oa.approve.adapter

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.bean.CheckRadioModel

class CheckRadioAdapter : RecyclerView.Adapter<CheckRadioAdapter.RecyclerHolder>() {
    private var datas: ArrayList<CheckRadioModel>? = null

    init {
        datas = ArrayList<CheckRadioModel>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_child_item_radio,
                parent, false)
        return RecyclerHolder(itemView)
    }


    fun setData(data: ArrayList<CheckRadioModel>) {

        // Copying first matters when the adapter's own list is passed back in, since the clear
        // below would otherwise empty the source too.
        val rows = ArrayList(data)
        datas?.clear()
        datas?.addAll(rows)
        notifyDataSetChanged()

    }


    /**
     * Returns the live list rather than a copy, so caller edits show after the next redraw.
     */
    fun getData(): ArrayList<CheckRadioModel> {
        return datas!!
    }


    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        val model = datas?.get(position)
        holder.mCheckBox.isSelected = model?.isCheck!!
        holder.mCheckBox.text = model?.name

        holder.itemView.setOnClickListener {
            // Marking only the tapped index keeps at most one row checked, and the full redraw
            // below repaints the row that was checked before.
            for ((i, _) in datas!!.withIndex()) {
                datas?.get(i)?.isCheck = i == position
            }
            Log.i("TTT", datas.toString())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    //重置数据为全部不选
    fun resetDatas() {
        for ((i, _) in datas!!.withIndex()) {
            datas?.get(i)?.isCheck = false
        }
        notifyDataSetChanged()
    }


    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCheckBox = itemView.findViewById(R.id.cb_name) as TextView
    }
}
