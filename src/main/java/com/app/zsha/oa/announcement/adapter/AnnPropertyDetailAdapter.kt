/*
 * Binds a list of comment records to RecyclerView rows, each showing an avatar, nickname, content,
 * a date, an optional reply target, a like icon with its count, and a divider. Callers fill the
 * list with setDatas or addData, and every change redraws all rows. Row taps, long presses and
 * taps on the like area go to one registered onLongListener, along with the record and its
 * position. updataLike flips a record's like state and count in place, and removeModel drops a
 * row.
 */
package com.app.zsha.oa.announcement.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.oa.bean.OACommentListNewBean
import com.app.zsha.oa.util.OAImageLoader
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.IntentConfig
import java.util.ArrayList

class AnnPropertyDetailAdapter : RecyclerView.Adapter<AnnPropertyDetailAdapter.RecyclerHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created;
     * the avatar click uses it to start the profile screen.
     */
    private var mContext: Context? = null
    private var mList: ArrayList<OACommentListNewBean> = arrayListOf()
    private var mLongListener: onLongListener? = null
    /**
     * When true, a row shows the record's preformatted timeText if it is non-empty; otherwise the
     * timestamp is formatted as a yyyy-MM-dd date.
     */
    private var isshowtimeformat = false

    /**
     * A null or empty list leaves the current rows untouched instead of clearing them.
     */
    fun setDatas(list: ArrayList<OACommentListNewBean>?) {
        if (list != null && list.size > 0) {
            mList?.clear()
            mList?.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends at the end, so 10 rows plus 5 gives 15, and redraws every row, not only the new
     * range.
     */
    fun addData(list: ArrayList<OACommentListNewBean>) {
        mList?.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own backing list, so a caller's edits show up after the next notify
     * call.
     */
    fun getData():ArrayList<OACommentListNewBean>{
        return mList!!

    }


    /**
     * The context captured here is the one the click handlers use later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.ann_comment_item, parent,false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = mList[position]
        if (bean != null) {
            OAImageLoader.displayImage(bean.avatar, holder.avatar)
            holder.name.text = if (TextUtils.isEmpty(bean.nickname)) "" else bean.nickname
            holder.desc.text = if (TextUtils.isEmpty(bean.content)) "" else bean.content
            // The flag is read on every bind, so a change through setshowtimeformat affects rows
            // bound after the call.
            if (isshowtimeformat && !TextUtils.isEmpty(bean.timeText)) {
                holder.time!!.text = bean.timeText
            }else{
                holder.time!!.text = OATimeUtils.getTime(bean.time, "yyyy-MM-dd")
            }
            // Both branches set visibility and text colour, so a recycled row never keeps the
            // reply state of the record it showed before.
            if (!TextUtils.isEmpty(bean.replyMemberName)) {
                holder.replytips.visibility = View.VISIBLE
                holder.replyname.visibility = View.VISIBLE
                holder.replyname.text = bean.replyMemberName
                holder.name.setTextColor(Color.parseColor("#5cb5f2"))
            } else {
                holder.replytips.visibility = View.GONE
                holder.replyname.visibility = View.GONE
                holder.name.setTextColor(Color.parseColor("#333333"))
            }

            holder.avatar.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent = Intent(mContext,PersonalMainPageAcivity::class.java)
                    intent.putExtra(IntentConfig.MEMBER_ID,bean?.memberId)
                    mContext!!.startActivity(intent)
                }

            });
            // Listeners are attached again on every bind and capture this bind's position, so the
            // position passed back is the one from the last bind of the row.
            holder.itemView.setOnClickListener {
                if (mLongListener != null){
                    mLongListener!!.onCommentClick(bean!!, position)
                }
            }

            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            holder.itemView.setOnLongClickListener {
                if (mLongListener != null){
                    mLongListener!!.onCommentLongClick(bean!!, position)
                }
                true
            }

            //liked  0未点赞 1已点赞
            if(bean.liked==0){
                //设置图标，红心空心
                holder.zan_img.setImageResource(R.drawable.ico_zan_new_unsel)
            }else if(bean.liked==1){
                //设置图标，红心实心
                holder.zan_img.setImageResource(R.drawable.ico_zan_new_sel)
            }

            // Only the last row hides its divider: with 3 rows, position 2 hides it and positions
            // 0 and 1 show it.
            if (position==mList.size-1){
                //不显示item分割线
                holder.item_line.visibility = View.GONE
            }else{
                //显示item分割线
                holder.item_line.visibility = View.VISIBLE
            }
            val likes_count:Int=bean.likes_count
            holder.zan_count.setText(likes_count.toString())

            // Reads the record from the list again at the captured position, not the bean bound
            // above.
            holder.zan_layout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(mLongListener!=null){
                        mLongListener?.apply {
                            onCommentZanClick(mList.get(position), position)
                        }
                    }
                }
            })
        }

    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var zan_img: ImageView = itemView.findViewById<View>(R.id.zan_img) as ImageView
        var zan_count: TextView = itemView.findViewById<View>(R.id.zan_count) as TextView
        var avatar: ImageView = itemView.findViewById<View>(R.id.item_avatar) as ImageView
        var name: TextView = itemView.findViewById<View>(R.id.item_name) as TextView
        var desc: TextView = itemView.findViewById<View>(R.id.item_desc) as TextView
        var time: TextView = itemView.findViewById<View>(R.id.item_time) as TextView
        var replytips: TextView = itemView.findViewById<View>(R.id.reply_tv) as TextView
        var item_line: View = itemView.findViewById<View>(R.id.item_line) as View
        var replyname: TextView = itemView.findViewById<View>(R.id.replyed_name_tv) as TextView
        var zan_layout: LinearLayout = itemView.findViewById<View>(R.id.zan_layout) as LinearLayout
    }

    interface onLongListener {
        fun onCommentLongClick(bean: OACommentListNewBean?, position: Int)
        fun onCommentClick(bean: OACommentListNewBean?, position: Int)
        fun onCommentZanClick(bean: OACommentListNewBean?, position: Int)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setmLongListener(mLongListener: onLongListener) {
        this.mLongListener = mLongListener
    }

    fun setshowtimeformat(isshowtimeformat: Boolean){
        this.isshowtimeformat = isshowtimeformat;
    }

    /**
     * Removes by index and redraws every row; the index must be inside the list, or removeAt
     * throws.
     */
    fun removeModel(position: Int) {
        if (null != mList) {
            mList.removeAt(position)
        }
        this.notifyDataSetChanged()
    }

    /**
     * For liked 0, sets it to 1 and raises the count, so 4 becomes 5; for liked 1, sets it to 0
     * and lowers the count. Any other value leaves both unchanged. Only the local record changes,
     * and all rows are then redrawn.
     */
    fun updataLike(position: Int){
        val liked= mList?.get(position)?.liked
        var likes_count=mList!!.get(position).likes_count
        if(liked==0) {
            //修改点赞状态
            mList?.get(position)?.liked=1
            likes_count++
        }else if(liked==1){
            //修改点赞状态
            mList?.get(position)?.liked = 0
            likes_count--
        }
        mList?.get(position)?.likes_count=likes_count
        notifyDataSetChanged()
    }
}
