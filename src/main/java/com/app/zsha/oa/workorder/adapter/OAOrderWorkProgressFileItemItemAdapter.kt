/*
 * Shows a list of attachment rows, each with a name, an optional size, a type icon chosen from the
 * name's extension, and one action button. setData fills the adapter's own list, and
 * onBindViewHolder reads each bean to set up its row. The action button starts a download through
 * DownloadUtil and shows whether the file is already on the device. setRemove can instead pick a
 * mode that hides the button or makes it report to the OnRemoveListener. A tap on the whole row
 * goes to the OnItemClickListener with that row's bean.
 */
package com.app.zsha.oa.workorder.adapter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.util.DownloadUtil

class OAOrderWorkProgressFileItemItemAdapter : RecyclerView.Adapter<OAOrderWorkProgressFileItemItemAdapter.RecyclerHolder>() {

    var mContext: Context? = null
    private var listener: OAOrderWorkProgressFileItemItemAdapter.OnRemoveListener? = null
    private var mOnItemClickListener: OAOrderWorkProgressFileItemItemAdapter.OnItemClickListener? = null
    private var mList: MutableList<OAAnnexBean>? = mutableListOf()
    /**
     * Button mode read at bind time: 0 hides the button, 1 and 2 make it call the remove listener,
     * and any other value, such as the default -1, keeps the download behaviour.
     */
    private var isRemove = -1;


    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't show until setData is called again; every row is then redrawn.
     */
    fun setData(mList: List<OAAnnexBean>) {
        this.mList?.clear()
        this.mList?.addAll(mList)

        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Kept so binding can hand it to DownloadUtil as an Activity; it is set here before any
        // row is bound.
        mContext = parent.context
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_item_work_order_details_info_progress_file, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = mList?.get(position)
        bean?.let {
            holder.fileName.text = "${bean.name}"
            // An empty or null size hides the size view, so the row shows only the name.
            if (TextUtils.isEmpty(bean.size)) {
                holder.fileSize.gone()
            } else {
                holder.fileSize.visible()
                holder.fileSize.text = "${bean.size}"
            }
            // null when the name has no extension; falls through to the generic icon
            val suffix: String? = getSuffix(bean.name)
            when (suffix) {
                ".ppt", ".pptx", ".pdf" -> {
                    holder.fileLogo.setImageResource(R.drawable.icon_pdf)
                }
                ".xls", ".xlsx" -> {
                    holder.fileLogo.setImageResource(R.drawable.icon_excel)
                }
                ".doc", ".docx" -> {
                    holder.fileLogo.setImageResource(R.drawable.icon_word)
                }
                ".png", ".jpg", ".gif" -> {
                    holder.fileLogo.setImageResource(R.drawable.oa_icon_tupian)

                }
                else -> {
                    holder.fileLogo.setImageResource(R.mipmap.icon_fujian)
                }
            }

            // Made visible again on each bind because a recycled holder may have been hidden by
            // mode 0.
            holder.download.visibility = View.VISIBLE
            // The icon reflects whether a file for this name and url already exists on the device.
            if (DownloadUtil.getInstance(mContext as Activity?)
                            .isFileExits(bean.name, bean.url)) {
                holder.download.setImageResource(R.drawable.downloaded_icon)
            } else {
                holder.download.setImageResource(R.drawable.log_download)
            }
            holder.download.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                        // Below API 24 the tap does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            DownloadUtil.getInstance(mContext as Activity?).start(bean.name, bean.url, object : DownloadUtil.DownLoadListener {
                                override fun success() {
                                    // Redraws all rows so this one rebinds and its icon switches
                                    // to the downloaded one.
                                    notifyDataSetChanged()
                                }
                            })
                        }
                    }
                }
            })
            // Tapping the file name starts the same download as the button.
            holder.fileName.setOnClickListener {
                Log.e("---", "position=" + position);
                if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        DownloadUtil.getInstance(mContext as Activity?).start(bean.name, bean.url, object : DownloadUtil.DownLoadListener {
                            override fun success() {
                                notifyDataSetChanged()
                            }
                        })
                    }
                }
            }
            //显示相应状态
            when (this.isRemove) {
                0 -> {
                    holder.download.visibility = View.GONE
                }
                1 -> {
                    holder.download.visibility = View.VISIBLE
                    holder.download.setImageResource(R.drawable.oa_icon_delete_mini)
                    // Replaces the download listener set above; the position passed is the one
                    // from this bind.
                    holder.download.setOnClickListener {
                        listener?.onRemove(holder.parent, position)
                    }
                }
                2 -> {
                    holder.download.visibility = View.VISIBLE
                    holder.download.setImageResource(R.drawable.oa_icon_download_blue)
                    // Mode 2 shows a different icon but calls the same remove callback as mode 1.
                    holder.download.setOnClickListener {
                        listener?.onRemove(holder.parent, position)
                    }
                }
            }

            //点击事件
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(it, bean)
            }
        }

    }

    override fun getItemCount(): Int {
        // Counts zero when the list is null.
        return mList?.size ?: 0;
    }

    fun setRemove(isRemove: Int) {
        // Does not refresh the list; the new mode shows on rows as they are next bound, for
        // example after setData.
        this.isRemove = isRemove
    }


    fun setOnRemoveListener(listener: OnRemoveListener) {
        this.listener = listener
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val fileName = itemView.findViewById<View>(R.id.file_name) as TextView
        val fileSize = itemView.findViewById<View>(R.id.file_size) as TextView
        val fileLogo = itemView.findViewById<View>(R.id.file_logo) as ImageView
        val download = itemView.findViewById<View>(R.id.iv_download) as ImageView
        /**
         * This layout is the view handed to onRemove.
         */
        val parent = itemView.findViewById<View>(R.id.cl_item) as ConstraintLayout
    }

    interface OnRemoveListener {
        fun onRemove(parent: ViewGroup, position: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, bean: OAAnnexBean)
    }

    /**
     * Returns the lowercased text from the last dot to the end, so "Report.PDF" gives ".pdf" and
     * "a." gives ".", which matches no icon case; an empty name gives null.
     */
    private fun getSuffix(fileName: String): String? {
        if (TextUtils.isEmpty(fileName)) return null
        val index = fileName.lastIndexOf(".")
        var prefix: String? = null
        if (index >= 0) {
            prefix = fileName.substring(index, fileName.length)
            prefix = prefix.toLowerCase()
        }
        return prefix
    }


}
