/*
 * A bottom-sheet dialog that shows a fixed set of leave types in a three-column grid and reports
 * the chosen one on confirm. setDataAdapter builds the grid once and reloads the fixed array on
 * every call. A tap in the adapter only stores its string in mCurrentValue. Confirm then dismisses
 * and sends that stored string to the registered CallbackListener, while cancel only dismisses and
 * keeps the stored choice.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveAskForLeaveTypeAdapter
import com.app.zsha.oa.model.AskForLeaveTypeModel
import com.xclcharts.common.DensityUtil

/**
 * desc：OA-请假类型选择弹框
 */
class ApproveAskForLeaveTypeDialog(private var mContext: Context, themeResId: Int) : Dialog(mContext, themeResId), View.OnClickListener {
    private var mAdapter: ApproveAskForLeaveTypeAdapter? = null
    /**
     * There are seven fixed entries. The three labelled "按小时请假" share the first argument 1, and
     * the four labelled "按天请假" share 3.
     */
    private val mLevelArray = arrayOf(AskForLeaveTypeModel(1, "事假", "按小时请假"), AskForLeaveTypeModel(1, "病假", "按小时请假"),
            AskForLeaveTypeModel(1, "年假", "按小时请假"), AskForLeaveTypeModel(3, "产假", "按天请假"),
            AskForLeaveTypeModel(3, "陪产假", "按天请假"), AskForLeaveTypeModel(3, "婚假", "按天请假"),
            AskForLeaveTypeModel(3, "丧假", "按天请假"))
    private var mListener: CallbackListener? = null
    // Entry 0 until a tap; kept when the dialog opens again, as the adapter keeps its highlight.
    private var mCurrentValue = mLevelArray[0].name + "," + mLevelArray[0].time
    private val mOnClickListener = object : ApproveAskForLeaveTypeAdapter.OnClickListener {
        override fun onClick(value: String) {
            // Whatever string the adapter sends replaces the stored choice, and nothing is sent
            // out until confirm.
            mCurrentValue = value
        }
    }

    init {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_approve_type)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        val wl = window?.attributes
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    fun setDataAdapter() {
        if (mAdapter == null) {
            // 设置 RecycleView 的布局
            val manager = GridLayoutManager(context, 3)
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
            // 15 dp is converted to pixels once, and the decoration is added only inside the null
            // check.
            findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 15f)))
            mAdapter = ApproveAskForLeaveTypeAdapter(findViewById<RecyclerView>(R.id.recycler_view))
            findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
            mAdapter?.setOnClickListener(mOnClickListener)
        }
        // Data and title are reset on every call. The layout manager, decoration and listener are
        // added only once, so the spacing does not stack.
        mAdapter?.setDatas(mLevelArray)
        findViewById<TextView>(R.id.tv_title).text = "选择请假类型"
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

    /**
     * With no listener set, confirm only dismisses and the choice is dropped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                dismiss()
                // Sends the last tapped value, or the default "事假,按小时请假" if nothing was tapped.
                mListener?.onClick(mCurrentValue)
            }
        }
    }

    /**
     * RecycleView Item Space
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.top = space
        }
    }
}
