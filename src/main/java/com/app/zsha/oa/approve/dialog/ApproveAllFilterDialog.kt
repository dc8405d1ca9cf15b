/*
 * A bottom-sheet filter dialog that lists grouped options for level, status and the two approval
 * flow-type lists, and opens ApproveSearchActivity with the chosen filters. Call initData to fill
 * an index-keyed map of alternating headings and option data, then setAdapter to hand that map to
 * the list adapter. Reset clears the adapter's selections and cancel dismisses. Confirm reads the
 * adapter's selected levels, statuses and flow-type ids, joins each set into a comma-terminated
 * string and passes the three strings as intent extras.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveAllFilterAdapter
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.ui.ApproveSearchActivity

import java.util.HashMap

class ApproveAllFilterDialog(private var mContext: Context, themeResId: Int) : Dialog(mContext, themeResId), View.OnClickListener {
    private var mListener: CallbackListener? = null
    private val mOnItemClickListener = object : ApproveAllFilterAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
        }
    }
    /**
     * Keys 0 to 7 alternate: even keys hold a heading string and odd keys hold the options under
     * it, either a String array or a flow-type list that may be null.
     */
    private val mDataMap = HashMap<Int, Any?>()
    private var mAdapter: ApproveAllFilterAdapter? = null

    init {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_approve_all_filter)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        val wl = window?.attributes
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)

        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    /**
     * Overwrites the same eight keys on each call, so repeated calls replace entries rather than
     * add them. Must run before the first setAdapter, which passes the map to the adapter.
     */
    fun initData(personalFlowList: List<FlowTypeListModel.FlowTypeListModelItem>?,
                 affairsFlowList: List<FlowTypeListModel.FlowTypeListModelItem>?) {
        // 添加等级数据
        mDataMap.put(0, "按等级")
        mDataMap.put(1, arrayOf("S级", "A级", "B级", "C级", "D级"))

        // 状态数据
        mDataMap.put(2, "按状态")
        mDataMap.put(3, arrayOf("无", "紧急", "十万火急"))

        // 个人审批类型数据
        mDataMap.put(4, "按类型 (个人审批)")
        mDataMap.put(5, personalFlowList)

        // 事务审批类型数据
        mDataMap.put(6, "按类型 (事务审批)")
        mDataMap.put(7, affairsFlowList)
    }

    /**
     * Builds the adapter only while mAdapter is null. A later call does nothing, including
     * re-sending mDataMap.
     */
    fun setAdapter() {
        if (mAdapter == null) {
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
            mAdapter = ApproveAllFilterAdapter(findViewById<RecyclerView>(R.id.recycler_view))
            findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
            mAdapter?.setDatas(mDataMap)
        }
    }

    /**
     * 设置回调监听
     *
     * @param listener listener
     */
    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    /**
     * 回调接口
     */
    interface CallbackListener {
        /**
         * 点击事件
         *
         * @param value
         */
        fun onClick(value: String?)
    }

    companion object {
        const val EXTRA_LEVEL = "level"
        const val EXTRA_STATUS = "status"
        const val EXTRA_FLOW_TYPE_IDS = "flow_type_ids"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_reset -> {
                mAdapter?.resetDatas()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
            // The dialog is dismissed first, then the adapter's selections are read and sent to
            // the search screen.
            R.id.tv_confirm -> {
                dismiss()
                val reLevels = mAdapter?.mSelectedLevel
                val reStatus = mAdapter?.mSelectedStatus
                val reFlowTypeIdSet = mAdapter?.mSelectedFlowType

                // Each selected item is followed by a comma, so levels {0, 2} become "0,2," and an
                // empty or null selection becomes "".
                val levelBuffer = StringBuilder()
                if (reLevels != null) {
                    for (item in reLevels) {
                        levelBuffer.append(item.toString() + ",")
                    }
                }
                val statusBuffer = StringBuilder()
                if (reStatus != null) {
                    for (item in reStatus) {
                        statusBuffer.append(item.toString() + ",")
                    }
                }
                val flowTypeBuffer = StringBuffer()
                if (reFlowTypeIdSet != null) {
                    for (item in reFlowTypeIdSet) {
                        // Flow-type ids are concatenated directly with "+", with no toString call,
                        // and keep the same trailing-comma format.
                        flowTypeBuffer.append(item + ",")
                    }
                }

                // The three strings are always sent, even when empty. The search screen receives
                // them under the EXTRA_* keys.
                val intent = Intent(mContext, ApproveSearchActivity::class.java)
                intent.putExtra(EXTRA_LEVEL, levelBuffer.toString())
                intent.putExtra(EXTRA_STATUS, statusBuffer.toString())
                intent.putExtra(EXTRA_FLOW_TYPE_IDS, flowTypeBuffer.toString())
                mContext.startActivity(intent)
            }
        }
    }
}
