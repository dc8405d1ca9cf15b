/*
 * Binds AddressLookModel.CompanyListBean entries to rows that show a logo, a company name and a
 * member count. setDatas replaces the list and refreshes the view. Taps go to the listener set
 * through setOnItemClickListenner, together with the position and entry from the last bind. The
 * viewer's auth is read at construction but is not used in binding.
 */
package com.app.zsha.activity.addressbook.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.activity.addressbook.bean.AddressLookModel
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.utils.GlideUtil

import java.util.ArrayList

class AddressBookCompanyAndFriendAdapter : RecyclerView.Adapter<AddressBookCompanyAndFriendAdapter.RecyclerHolder>() {
    private var mContext: Context? = null
    private var mList: ArrayList<AddressLookModel.CompanyListBean>? = null
    private var onItemClickListenner: OnItemClickListenner? = null
    private val mySelfAuth: Int

    init {
        mList = ArrayList<AddressLookModel.CompanyListBean>()
        mySelfAuth = DaoSharedPreferences.getInstance().auth
    }

    /**
     * A null or empty list returns early and keeps the current items; any other list replaces them
     * and redraws all rows.
     */
    fun setDatas(list: ArrayList<AddressLookModel.CompanyListBean>?) {
        if (list != null && list.size > 0) {
            mList?.clear()
            mList?.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Stored for GlideUtil in onBindViewHolder and set again by every holder creation.
        mContext = parent.context
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.oa_item_company_friend_contact_list, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = mList!![position]
        GlideUtil.load(mContext,bean.logo,holder.logo)
        // The member count is turned into a string with a fixed suffix, for example 12 is shown as
        // 12 followed by that suffix.
        holder.friend_count.text = bean.countMembers.toString()+"人"
        holder.company_name.text = bean.companyName.toString()
        // Only the last row hides its divider, so a list of 3 shows dividers under rows 0 and 1.
        if (position == mList!!.size -1){
            holder.item_line.visibility = View.GONE
        }else{
            holder.item_line.visibility = View.VISIBLE
        }
        // The handler reads mList at the position captured at bind time, so it must be rebound
        // when the list changes.
        holder.itemView.setOnClickListener {
            if (onItemClickListenner != null) {
                onItemClickListenner?.setOnItemClickListenner(position, mList!![position])
            }
        }

    }


    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    fun setOnItemClickListenner(onItemClickListenner: OnItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The company name is shown in the view with id name; the views are looked up once per
         * holder and reused on every rebind.
         */
        val company_name: TextView = itemView.findViewById<View>(R.id.name) as TextView
        val logo:ImageView = itemView.findViewById<View>(R.id.logo) as ImageView
        val item_line: View = itemView.findViewById(R.id.item_line)
        val friend_count: TextView = itemView.findViewById(R.id.friend_count)
    }



    /**
     * Implemented by the screen that hosts the list; it gets the tapped row's index and its
     * CompanyListBean.
     */
    interface OnItemClickListenner {
        fun setOnItemClickListenner(position: Int, bean:AddressLookModel.CompanyListBean)
    }
}
