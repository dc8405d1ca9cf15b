/*
 * Shows a filter dialog at the bottom of the screen where the user picks order levels and order
 * types, then reports the choice through the constructor's listener. The constructor runs init(),
 * which inflates the layout, sizes the window and fills mDataMap for ApproveAllFilterAdapter. On
 * confirm, the adapter's selected positions are mapped back through the option arrays into
 * comma-separated strings. Reset clears the adapter's selections, and cancel only dismisses.
 */
package com.app.zsha.oa.workorder.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveAllFilterAdapter

import java.util.HashMap

import kotlinx.android.synthetic.main.dialog_order_work_all_filter.*

class OrderWorkAllFilterDialog(context: Context, themeResId: Int, private val listener: ((level: String?, GCLX: String?) -> Unit)? = null) : Dialog(context, themeResId), View.OnClickListener {
    companion object {
        const val EXTRA_LEVEL: String = "level"
        const val EXTRA_STATUS: String = "status"
        const val EXTRA_FLOW_TYPE_IDS: String = "flow_type_ids"
    }

    private val mContext: Context? = context
    private var mAdapter: ApproveAllFilterAdapter? = null
    // Keys 0 and 2 hold section titles, and keys 1 and 3 hold option arrays. onClick reads keys 1
    // and 3 back and casts them to Array<String>, so those value types must stay as they are.
    private val mDataMap: HashMap<Int, Any> = HashMap()

    private val mOnItemClickListener = object : ApproveAllFilterAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {

        }
    }

    // This block is placed after the property declarations, so mDataMap and mOnItemClickListener
    // are already initialized when init() uses them.
    init {
        init()
    }

    private fun init() {
        // The layout must be set first, because the synthetic view references below are looked up
        // in it.
        setContentView(R.layout.dialog_order_work_all_filter)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val window: Window? = window

        val wl: WindowManager.LayoutParams? = window?.attributes
        // Full width, content height and bottom gravity place the dialog along the bottom edge.
        // ColorDrawable() with no color is transparent.
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)
        tv_reset.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        initData()
    }

    fun initData(){
        mDataMap[0] = "工单等级"
        mDataMap[1] = arrayOf("全部", "S级", "A级", "B级", "C级", "D级")
        mDataMap[2] = "选择工单类型"
        mDataMap[3] = arrayOf("单人工单", "多人工单", "团队工单", "悬赏单人工单", "悬赏多人工单", "自建工单")

        // The adapter is only built and wired while mAdapter is null, so a repeated call does not
        // create a second adapter.
        mAdapter ?: run {
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            mAdapter = ApproveAllFilterAdapter(recycler_view)
            mAdapter?.setCount(3)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
            mAdapter?.setDatas(mDataMap as HashMap<Int, Any?>)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_reset -> {
                mAdapter?.resetDatas()
            }
            R.id.tv_cancel->{
                dismiss()
            }
            R.id.tv_confirm -> {
                dismiss()

                // Selected positions are used as one-based indexes into the option arrays, which
                // is why the code reads it - 1. Position 1 maps to the first label.
                var selectedLevel: List<Int>? = mAdapter?.mSelectedLevel
                var levels: Array<String> = mDataMap[1] as Array<String>


                var types: Array<String> = mDataMap[3] as Array<String>
                var selectedStatus: List<Int>? = mAdapter?.mSelectedStatus
                val sbLevel: StringBuilder? = StringBuilder("")
                // Each level label becomes a numeric code followed by a comma. For example,
                // selections [1, 3] read levels[0] and levels[2] and build "100,2,".
                selectedLevel?.forEach {
                    when (levels[it -1]) {
                        "全部" -> {
                            sbLevel?.append("100,")
                        }
                        "S级" -> {
                            sbLevel?.append("1,")
                        }
                        "A级" -> {
                            sbLevel?.append("2,")
                        }
                        "B级" -> {
                            sbLevel?.append("3,")
                        }
                        "C级" -> {
                            sbLevel?.append("4,")
                        }
                        "D级" -> {
                            sbLevel?.append("5,")
                        }

                    }
                }
                val sbStatus: StringBuilder? = StringBuilder()
                // Types are sent as their label text, not as codes. For example, selection [2]
                // appends types[1] and a comma.
                selectedStatus?.forEach {
                    sbStatus?.append(types[it - 1] + ",")
                }
                // Both builders are always created, so an empty selection gives the listener empty
                // strings, not null.
                listener?.invoke(sbLevel?.toString(),sbStatus?.toString())
            }
        }
    }

    fun resetDatas(){
        mAdapter?.resetDatas()
    }
}
