/*
 * Binds approval rows from an internal copy of the list and redraws them once a second while a
 * main-thread timer runs, so the urge button's countdown stays current. startTimer posts a
 * self-repeating tick, and the tick keeps reposting until clearTimer removes it; initTimer simply
 * calls clearTimer. Row, urge and title taps go to two optional listeners with the row's position
 * at tap time.
 */
package com.app.zsha.oa.approve.adapter

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.oa.approve.utils.DownTimerUtils
import com.app.zsha.oa.bean.ApproveListBean
import com.app.zsha.oa.util.OATimeUtils

/**
 * 审批列表：标题、时间、状态与"new"；进行中且未到十万火急的单子可加急，
 * 上次加急后 24 小时内显示倒计时，计时器每秒刷新一次
 */
class ApproveListAdapter : RecyclerView.Adapter<ApproveListAdapter.Holder>() {
    private val datas = ArrayList<ApproveListBean>()
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemTVClickListener: OnItemTVClickListener? = null
    /**
     * A main-looper handler, so the tick's redraw always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var ticking = false
    private val tick = object : Runnable {
        override fun run() {
            notifyDataSetChanged()
            // Reposts itself after each redraw; only removeCallbacks in clearTimer ends the loop.
            handler.postDelayed(this, 1000)
        }
    }

    fun setDatas(list: List<ApproveListBean>?) {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not appear; null just clears it.
        datas.clear()
        if (list != null) datas.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() = setDatas(null)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnItemTVClickListener(listener: OnItemTVClickListener) {
        onItemTVClickListener = listener
    }

    fun initTimer() = clearTimer()

    fun startTimer() {
        // The flag keeps a second call from posting another tick, which would double the refresh
        // rate.
        if (!ticking) {
            ticking = true
            handler.postDelayed(tick, 1000)
        }
    }

    fun clearTimer() {
        ticking = false
        handler.removeCallbacks(tick)
    }

    override fun getItemCount() = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.approve_recycle_bin_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.title.text = if (bean.title.isNullOrEmpty()) bean.approve_type else bean.title
        holder.time.text = OATimeUtils.getTime(bean.update_time * 1000, "yyyy-MM-dd HH:mm")
        // Only "0", "2" and "3" get their own labels; any other value, including null, reads as
        // finished.
        holder.status.text = when (bean.status) {
            "0" -> "等待审批"
            "2" -> "已拒绝"
            "3" -> "已撤销"
            else -> "审批完成"
        }
        holder.itemView.findViewById<View>(R.id.iv_new).visibility = if (bean.is_new == 1 || bean.new_read == 1) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.txt_delete).visibility = View.GONE
        // Milliseconds left in the 24 hours after update_time. For example, an update 10 hours ago
        // leaves 14 hours, shown as a countdown, while one 25 hours ago gives a negative value and
        // the plain "加急" label.
        val wait = bean.update_time * 1000 + 24 * 60 * 60 * 1000 - System.currentTimeMillis()
        holder.urge.visibility = if (bean.status == "0" && bean.level_status < 3) View.VISIBLE else View.GONE
        holder.urge.text = if (wait > 0) DownTimerUtils.getCurrentDateFormat(wait) else "加急"
        holder.urge.setOnClickListener { onItemTVClickListener?.onItemClick(holder.adapterPosition, bean) }
        // Where no screen handles the title on its own (the search, 知会我的), it opens the row as a tap beside it does.
        holder.title.setOnClickListener { onItemTVClickListener?.onItemTvClick(holder.adapterPosition, bean) ?: holder.itemView.performClick() }
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(holder.adapterPosition, bean) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val time: TextView = itemView.findViewById(R.id.tv_approve_time)
        val status: TextView = itemView.findViewById(R.id.tv_approve_status)
        val urge: TextView = itemView.findViewById(R.id.tv_approve_action)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: ApproveListBean?)
    }

    interface OnItemTVClickListener {
        fun onItemTvClick(position: Int, bean: ApproveListBean?)
        fun onItemClick(position: Int, bean: ApproveListBean?)
    }
}
