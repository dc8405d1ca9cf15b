/*
 * Binds a list of SortModel contacts to rows, showing the avatar, a name with a suffix that
 * depends on verification state, a divider and a letter header. setDatas fills the list and
 * refreshes it, and setType chooses how names and badges are drawn on later binds. The viewer's
 * own auth value is read once at construction and decides, together with each contact's auth and
 * isAuthLook, which badge and apply button a row shows. The letter header comes from
 * getSectionForPosition and getPositionForSection. Row and apply-button taps go to the listener
 * set through setOnItemClickListenner.
 */
package com.app.zsha.activity.addressbook.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.group.entity.SortModel
import com.app.zsha.utils.GlideUtil

import java.util.ArrayList

class AddressBookCommonContactAdapter : RecyclerView.Adapter<AddressBookCommonContactAdapter.RecyclerHolder>() {
    private var mContext: Context? = null
    private var mList: ArrayList<SortModel>? = null
    private var onItemClickListenner: OnItemClickListenner? = null
    private var type = 0
    /**
     * Read from DaoSharedPreferences once in init, so a later change to the stored auth is not
     * seen until a new adapter is built.
     */
    private val mySelfAuth: Int

    init {
        mList = ArrayList<SortModel>()
        mySelfAuth = DaoSharedPreferences.getInstance().auth
    }

    /**
     * A null or empty list returns early and keeps the current items; any other list replaces them
     * all.
     */
    fun setDatas(list: ArrayList<SortModel>?) {
        if (list != null && list.size > 0) {
            mList?.clear()
            mList?.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * No refresh happens here; the new type is used only when rows are next bound.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Kept so onBindViewHolder can pass a context to GlideUtil; it stays null until the first
        // holder is created.
        mContext = parent.context
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.oa_item_common_contact_list, parent, false)
        return RecyclerHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val model = mList!![position]
        GlideUtil.load(mContext, model.avatar, holder.item_avatar)
        // Type 0 shows the name and badge from the contact's auth alone; any other type also
        // depends on the viewer's auth and on isAuthLook.
        if (type == 0) {
            holder.name.text = model.nickname + if (!TextUtils.isEmpty(model.name)) "(" + model.name + ")" else ""
            if (model.auth == 1) {
                holder.authLogo.visibility = View.VISIBLE
            } else {
                holder.authLogo.visibility = View.GONE
            }
        } else {
            // A viewer with auth 1 gets three cases: a verified contact with isAuthLook 1 shows
            // the badge only, a verified contact with isAuthLook 0 also shows the apply button,
            // and anyone else gets a fixed suffix with no badge.
            if (mySelfAuth == 1) {
                if (model.auth == 1 && model.isAuthLook == 1) {
                    holder.name.text = model.nickname + if (!TextUtils.isEmpty(model.name)) "(" + model.name + ")" else ""
                    holder.authLogo.visibility = View.VISIBLE
                    holder.apply_real_layout.visibility = View.GONE
                } else if (model.auth == 1 && model.isAuthLook == 0) {
                    holder.name.text = model.nickname + if (!TextUtils.isEmpty(model.name)) "(" + model.name + ")" else ""
                    holder.authLogo.visibility = View.VISIBLE
                    holder.apply_real_layout.visibility = View.VISIBLE
                } else {
                    holder.name.text = model.nickname + "(" + model.name + ")"
                    holder.apply_real_layout.visibility = View.GONE
                    holder.authLogo.visibility = View.GONE
                    holder.name.text = model.nickname + "(未实名)"
                }

            } else {
                // The badge is cleared first and set again only for a verified contact; the suffix
                // depends on the contact's auth alone.
                holder.authLogo.visibility = View.GONE
                if (model.auth == 1) {
                    holder.name.text = model.nickname + "(已实名)"
                    holder.authLogo.visibility = View.VISIBLE
                } else {
                    holder.name.text = model.nickname + "（未实名）"
                }

            }
        }
        // The lambda captures position at bind time, so it reports the row's index as of its last
        // bind.
        holder.apply_real_layout.setOnClickListener {
            if (onItemClickListenner != null) {
                onItemClickListenner?.setOnComItemApplyRealNameClickListenner(position, mList!![position])
            }
        }

        holder.itemView.setOnClickListener {
            if (onItemClickListenner != null) {
                onItemClickListenner?.setOnComItemClickListenner(position, mList!![position])
            }
        }
        // The divider is hidden only below the last row.
        if (position == mList!!.size - 1) {
            holder.item_line.visibility = View.GONE
        } else {
            holder.item_line.visibility = View.VISIBLE
        }
        // The letter header is shown only on the first item of its section
        if (!TextUtils.isEmpty(model.letter)) {
            // With letters A, A, B: row 1 has section 65, whose first row is 0, so its header is
            // hidden; row 2 has section 66, whose first row is 2, so its header is shown.
            if (position == getPositionForSection(getSectionForPosition(position))) {
                holder.item_letter.visibility = View.VISIBLE
                holder.item_letter.text = model.letter
                holder.item_letter.setBackgroundResource(R.color.windows_color)
            } else {
                holder.item_letter.visibility = View.GONE
            }
        } else {
            holder.item_letter.visibility = View.GONE
        }
    }


    /**
     * Returns 0 when mList is null, though init always sets it.
     */
    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    fun setOnItemClickListenner(onItemClickListenner: OnItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val apply_real_layout: RelativeLayout
        val item_avatar: ImageView
        val name: TextView
        val authLogo: ImageView
        val item_line: View
        val item_letter: TextView

        init {
            item_avatar = itemView.findViewById<View>(R.id.item_avatar) as ImageView
            name = itemView.findViewById<View>(R.id.name) as TextView
            authLogo = itemView.findViewById<View>(R.id.item_auth_logo) as ImageView
            apply_real_layout = itemView.findViewById<View>(R.id.apply_real_layout) as RelativeLayout
            item_line = itemView.findViewById(R.id.item_line)
            item_letter = itemView.findViewById(R.id.item_letter)
        }
    }

    /**
     * Returns the index of the first item whose upper-cased first letter has code sectionIndex, or
     * -1 if there is none. Items with an empty or missing letter are skipped.
     */
    fun getPositionForSection(sectionIndex: Int): Int {
        for (i in 0 until mList!!.size) {
            val sortStr = mList?.get(i)?.letter?.toUpperCase()
            if (sortStr != null && sortStr.isNotEmpty() && sortStr[0].toInt() == sectionIndex) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the character code of the letter's first char without changing case, and throws on
     * an empty letter, which is why onBindViewHolder checks emptiness first.
     */
    fun getSectionForPosition(position: Int): Int {
        return mList!![position].letter[0].toInt()
    }

    /**
     * The first method is called for taps on the whole row and the second for taps on the apply
     * button; both receive the position and model captured at bind time.
     */
    interface OnItemClickListenner {
        fun setOnComItemClickListenner(position: Int, bean: SortModel)
        fun setOnComItemApplyRealNameClickListenner(position: Int, bean: SortModel)
    }
}
