/*
 * Shows a roster tree of departments and members in a list, keeping the full sorted tree in
 * mAllList and only the rows now visible in mList. updateList sorts incoming data with
 * RosterHelper.getSortedData using defaultExpandLevel, then picks visible rows with
 * RosterHelper.filterVisibleData using level. expandOrCollapse flips a department's isExpand flag
 * and refilters the same full list, so the toggle shows up in the rebuilt mList. getView reads
 * each bean's level, isMember and flags to draw either a department row or a member row and to
 * indent it. Call setLevel and setDefaultExpandLevel before updateList, because they are only read
 * when the lists are rebuilt.
 */
package com.app.zsha.oa.approve.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.oa.bean.RosterBean
import com.app.zsha.oa.widget.tree.RosterHelper
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.Utils
import com.bumptech.glide.Glide

class RosterNewAdapter(context: Context?) : BaseAdapter() {
    /**
     * Visible data of the adapter
     */
    private var mList: MutableList<RosterBean>? = null
    /**
     * Complete sorted tree from RosterHelper; mList is always rebuilt from it and never edited by
     * hand.
     */
    private var mAllList: MutableList<RosterBean>? = null
    private var mContext: Context?

    /**
     * Filter level
     */
    private var level = -1

    /**
     * Passed to getSortedData on every updateList call, so a change takes effect only at the next
     * update.
     */
    private var defaultExpandLevel = 10

    private val mInflater: LayoutInflater?

    /**
     * Sets the level
     */
    fun setLevel(level: Int) {
        // No refresh happens here; the new level is used at the next filterVisibleData call in
        // updateList or expandOrCollapse.
        this.level = level
    }

    /**
     * Sets the level expanded by default
     */
    fun setDefaultExpandLevel(defaultExpandLevel: Int) {
        this.defaultExpandLevel = defaultExpandLevel
    }

    /**
     * Expands or collapses the branch of the clicked item
     */
    fun expandOrCollapse(position: Int) {
        // position indexes the visible list mList, not the full tree.
        val bean = mList!![position]
        // Only departments toggle; a member row is ignored. The bean is then looked for again in
        // mAllList when filterVisibleData rebuilds mList, so the flipped isExpand decides which
        // children appear.
        if (bean.isMember == 0) {
            bean.isExpand = !bean.isExpand
            mList = RosterHelper.filterVisibleData(mAllList, level)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    override fun getItem(position: Int): RosterBean {
        return mList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertViews = convertView
        var viewHolder: ViewHolder
        // The holder is built once per inflated view and stored in its tag; later binds of a
        // recycled view reuse it.
        if (convertViews == null) {
            if (mInflater != null) {
                convertViews = mInflater.inflate(R.layout.item_roster_new, parent, false)
            }
            viewHolder = ViewHolder()
            viewHolder.department = convertViews!!.findViewById<View>(R.id.item_department)as LinearLayout
            viewHolder.title = convertViews.findViewById<View>(R.id.item_title)as TextView
            viewHolder.icon = convertViews.findViewById<View>(R.id.item_icon)as ImageView
            viewHolder.quan = convertViews.findViewById<View>(R.id.quan)as ImageView
            viewHolder.member= convertViews.findViewById<View>(R.id.item_member)as LinearLayout
            viewHolder.avatar= convertViews.findViewById<View>(R.id.item_avatar)as ImageView
            viewHolder.name= convertViews.findViewById<View>(R.id.user_name)as TextView
            viewHolder.charger= convertViews.findViewById<View>(R.id.item_charger)as TextView
            viewHolder.tag= convertViews.findViewById<View>(R.id.item_tag)as TextView
            viewHolder.blue_line   = convertViews.findViewById<View>(R.id.blue_line)
            viewHolder.parent_layout   = convertViews.findViewById<View>(R.id.parent_layout)as RelativeLayout
            // Saved before any change, so a top-level row bound into a view that was last an
            // indented row can get its original background back.
            viewHolder.defaultBackground = viewHolder.parent_layout.background
            viewHolder.title_line_layout= convertViews.findViewById<View>(R.id.title_line_layout)as LinearLayout
            convertViews.tag = viewHolder
        } else {
            viewHolder = convertViews.tag as ViewHolder
        }


        val bean = getItem(position)


        // These params are changed in place; the casts hold only while the parents in
        // item_roster_new have these layout types.
        val parentParams = viewHolder.parent_layout.layoutParams as LinearLayout.LayoutParams
        val layoutParams = viewHolder.department.layoutParams as FrameLayout.LayoutParams
        val blueLineParams = viewHolder.blue_line.layoutParams as LinearLayout.LayoutParams

        Log.i("TTT","\u7b49\u7ea7\uff1a"+bean.level)
        // Each branch resets what the other branch sets, because a recycled view keeps padding,
        // margins, visibility and background from its previous row.
        if (bean.level==0) {
            convertViews!!.setPadding(0, 0, 0, 0)
            parentParams.setMargins(0, 0, 0, 0)
            viewHolder.parent_layout.background = viewHolder.defaultBackground
            if (position>0){
                // A top-level row right after a nested row shows the blue line at 40dp and hides
                // the title line; after another top-level row it shows title_line_layout instead;
                // the first row shows neither.
                if (getItem(position-1).level!=0&&bean.level==0){
                    blueLineParams.setMargins(Utils.dipToPixel(mContext,40), 0, 0, 0)
                    viewHolder.blue_line.visibility=View.VISIBLE
                    layoutParams.setMargins(0,0,0,0)
                    viewHolder.title_line_layout.visibility=View.GONE
                }else{
                    viewHolder.blue_line.visibility=View.GONE
                    layoutParams.setMargins(0,0,0,0)
                    viewHolder.title_line_layout.visibility=View.VISIBLE
                }


            }else{
                viewHolder.title_line_layout.visibility=View.GONE
                viewHolder.blue_line.visibility=View.GONE
            }
        } else {
            viewHolder.title_line_layout.visibility=View.GONE
            viewHolder.blue_line.visibility=View.VISIBLE
            // Indent grows 30 raw pixels per level while the 40 is converted from dp; for level 2
            // the row gets 60px left padding and margin, and the blue line sits at 40dp plus 60px.
            blueLineParams.setMargins(Utils.dipToPixel(mContext,40)+bean.level * 30, 0, 0, 0)
            convertViews!!.setPadding(bean.level * 30, 0, 30, 0)
            parentParams.setMargins(bean.level*30, 0, 30, 0)
            viewHolder.parent_layout.setBackgroundResource(R.drawable.white_radio_bg)
        }
        // Set on every bind so a recycled view does not keep the previous row's check image.
        if(bean.isChecked){
            viewHolder.quan.setImageResource(R.drawable.xuanzhong)
        }else{
            viewHolder.quan.setImageResource(R.drawable.btn_job_selected)
        }
        if (bean.isMember==0){
            viewHolder.department.visibility=View.VISIBLE
            viewHolder.member.visibility=View.GONE

            // An icon of -1 hides the arrow but keeps its space, since INVISIBLE still takes part
            // in layout.
            if (bean.icon==-1){
                viewHolder.icon.visibility=View.INVISIBLE
            }else{
                viewHolder.icon.visibility=View.VISIBLE
                viewHolder.icon.setImageResource(bean.icon)
                // Replaced on each bind, so the click expands or collapses the row now shown at
                // this position.
                viewHolder.icon.setOnClickListener {
                    expandOrCollapse(position)
                }
            }
            viewHolder.title.text= bean.title
        }else{
            viewHolder.department.visibility=View.GONE
            viewHolder.member.visibility=View.VISIBLE
            Glide.with(mContext).load( bean.member_avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(viewHolder.avatar)
            viewHolder.name.text= bean.member_name
            // Only isCharger equal to 1 shows the charger label.
            viewHolder.charger.visibility= if (bean.isCharger==1)View.VISIBLE else View.GONE
            viewHolder.tag.text= bean.tag
            // An empty or null tag hides the tag view entirely.
            viewHolder.tag.visibility= if (TextUtils.isEmpty(bean.tag))View.GONE else View.VISIBLE
            // Replaced on each bind so the click opens the page of the member currently bound to
            // this view.
            viewHolder.avatar.setOnClickListener {
                val i = Intent(mContext, PersonalMainPageAcivity::class.java)
                // The member id is sent as a string built by concatenation.
                i.putExtra(IntentConfig.MEMBER_ID, "" + bean.member_id)
                mContext!!.startActivity(i)
            }
        }
        viewHolder.icon.visibility=View.GONE


        return convertViews

    }





    private class ViewHolder {
        lateinit var department: LinearLayout  // department layout
        lateinit var title: TextView  // department name
        lateinit var icon: ImageView  // department expand arrow
        lateinit var quan: ImageView // selection circle

        lateinit var member: LinearLayout  // member layout
        lateinit var avatar: ImageView  // avatar
        lateinit var name: TextView  // user name
        lateinit var charger: TextView  // charger label
        lateinit var tag: TextView  // tag
        lateinit var blue_line : View  // blue bar in front of a member

        lateinit var parent_layout : RelativeLayout  // indented container
        var defaultBackground : Drawable? = null  // background of parent_layout as inflated



        lateinit var title_line_layout : LinearLayout  // line below a top-level department

    }


    /**
     * Updates the data
     */
    fun updateList(list: List<RosterBean>?) {
        if (mList == null) {
            mList = ArrayList()
        }
        if (mAllList == null) {
            mAllList = ArrayList()
        }
        mAllList!!.clear()
        // The helper returns a new list, so the list cleared above is dropped and replaced.
        mAllList = RosterHelper.getSortedData(list, defaultExpandLevel)
        mList!!.clear()
        // mList is replaced the same way; the filter uses the current level.
        mList = RosterHelper.filterVisibleData(mAllList, level)
        notifyDataSetChanged()
    }

    /**
     * Runs after the property initializers, so both lists start empty and getCount returns 0 until
     * updateList is called.
     */
    init {
        mContext = context
        mInflater = LayoutInflater.from(context)
        if (mList == null) {
            mList = ArrayList()
        }
        if (mAllList == null) {
            mAllList = ArrayList()
        }
    }
}
