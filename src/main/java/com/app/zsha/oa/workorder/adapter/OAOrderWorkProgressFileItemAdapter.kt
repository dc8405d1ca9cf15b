/*
 * Shows a list of work-order progress reports, one row per report, with its title, formatted time,
 * text content, attached files and uploaded photos. Each bound row builds two nested lists: a
 * vertical file list whose taps either go to the selectFileItem callback or start a download, and
 * a four-column photo grid whose taps open a full-screen image pager. The context saved when a row
 * is created is shared by the layout managers, the download helper and the pager launch.
 */
package com.app.zsha.oa.workorder.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.activity.ImagePagerActivity
import com.app.zsha.oa.adapter.OAPictureReportAdapter
import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.bean.TaskReportInfo
import com.app.zsha.oa.util.DownloadUtil
import com.app.zsha.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

class OAOrderWorkProgressFileItemAdapter : RecyclerView.Adapter<OAOrderWorkProgressFileItemAdapter.RecyclerHolder>() {

    /**
     * Owned copy of the reports, so later changes to the caller's list are not shown until setData
     * is called again.
     */
    private var mList = ArrayList<TaskReportInfo>()
    /**
     * Stays null until the first row is created; each new row then replaces it with the parent
     * view's context.
     */
    private var mContext: Context? = null;
    /**
     * Receives only attachments whose name ends in ".zip"; when it is unset, taps on those files
     * do nothing.
     */
    var selectFileItem: ((OAAnnexBean) -> Unit)? = null

    /**
     * Replaces the whole list and redraws every row, so it works for both first loading and
     * refreshing.
     */
    fun setData(mList: ArrayList<TaskReportInfo>) {
        this.mList.clear()
        this.mList.addAll(mList)
        notifyDataSetChanged()
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCompleteProgressValue = itemView.findViewById<View>(R.id.complete_progress_value) as TextView    // 完成进度
        val mTimeProgressValue = itemView.findViewById<View>(R.id.time_progress_value) as TextView            // 时间进度
        val mReportItemContentValue = itemView.findViewById<View>(R.id.report_item_content_value) as TextView// 报告内容
        val mRecyclerView = itemView.findViewById<View>(R.id.rvRecyclerView) as RecyclerView// 工单文件列表
        val mPicRecyclerView = itemView.findViewById<View>(R.id.rvPicRecyclerView) as RecyclerView//上传照片
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_work_order_details_info_progress, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = mList[position]
        bean?.let {
            holder.mCompleteProgressValue.text = bean.title
            holder.mTimeProgressValue.text = TimeUtil.LineString2StringTimeToMin(bean.time)
            if (!TextUtils.isEmpty(bean.content) && bean.content != "null")
                holder.mReportItemContentValue.text = bean.content
            else
                holder.mReportItemContentValue.text = ""
            // Rows are recycled, so the file list is cleared first; otherwise a report with no
            // attachments would show the previous row's files.
            holder.mRecyclerView.adapter = null
            if (bean.attach!=null) {
                val integer: Int? =bean.attach?.size
                if(integer!!>0){

                    // Nested list with vertical scrolling turned off.
                    val mLayoutManager=   object:LinearLayoutManager(mContext){
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    val adapter = OAOrderWorkProgressFileItemItemAdapter()
                    holder.mRecyclerView.layoutManager =mLayoutManager
                    holder.mRecyclerView.adapter = adapter
                    adapter.setData(bean.attach!!)
                    adapter.setOnItemClickListener(object : OAOrderWorkProgressFileItemItemAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, bean: OAAnnexBean) {
                            // Only files with both a URL and a name respond. The ".zip" check is
                            // case-sensitive: "plan.zip" goes to selectFileItem, while "plan.ZIP"
                            // or "plan.pdf" is downloaded directly.
                            if (!TextUtils.isEmpty(bean!!.url) && !TextUtils.isEmpty(bean!!.name)) {
                               // 压缩包交给外部处理，其他文件直接下载
                               if(bean.name.endsWith(".zip")){
                                   selectFileItem?.invoke(bean)
                               }else{
                                   //下载文件
                                   DownloadUtil.getInstance(mContext as Activity).start(bean.name, bean.url)

                               }

                            }
                        }
                    })
                }


            }

            // Cleared for the same recycling reason as the file list above.
            holder.mPicRecyclerView.adapter = null
            if (bean.pic != null && bean.pic.size > 0) {
                // Four photos per row; for example, six photos take two rows, with two cells in
                // the second.
                val mLayoutManager=   object:GridLayoutManager(mContext,4){
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                holder.mPicRecyclerView.layoutManager = mLayoutManager
                val adapter = OAPictureReportAdapter(mContext)
                holder.mPicRecyclerView.adapter = adapter
                adapter.addAll(bean.pic)
                adapter.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<String> {
                    override fun onItemClick(view: View?, pos: Int, data: String?) {
                        // The pager gets every photo of this report plus the tapped index, so
                        // tapping the third of five photos opens it at index 2 and lets the user
                        // swipe through all five.
                        val strings = bean.pic.toTypedArray()
                        val mIntent = Intent(mContext, ImagePagerActivity::class.java)
                        mIntent.putExtra("image_urls", strings)
                        mIntent.putExtra("image_index", pos)
                        mIntent.putExtra("come_from", true)
                        mContext?.startActivity(mIntent)

                    }

                })
            }

        }
    }

    /**
     * One row per report in the owned list.
     */
    override fun getItemCount(): Int {
        return mList.size
    }
}
