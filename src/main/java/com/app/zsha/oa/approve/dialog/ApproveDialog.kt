/*
 * A bottom-sheet dialog that shows one list of approval flow types in a four-column grid. The
 * caller picks the list and title by passing type 1 or 2 to setDataAdapter. Tapping an item
 * dismisses the dialog and forwards the item's position and model to the registered
 * CallbackListener. The close icon only dismisses.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveDialogAdapter
import com.app.zsha.oa.approve.model.FlowTypeListModel

/**
 * Desc：审批首页中弹出类型选择框
 */
class ApproveDialog(private var mContext: Context, themeResId: Int) : Dialog(mContext, themeResId) {
    private var mAdapter: ApproveDialogAdapter? = null
    private var mListener: CallbackListener? = null
    /**
     * The dialog dismisses before the callback runs, so the listener sees it already closed. With
     * no listener the tap only dismisses.
     */
    private val mOnItemClickListener = object : ApproveDialogAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?) {
            dismiss()
            mListener?.onItemClick(position, flowTypeModel)
        }
    }

    init {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_approve)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        val wl = window?.attributes
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * 设置内容适配器
     * 1：个人审批类型
     * 2：事务审批类型
     */
    fun setDataAdapter(type: Int, flowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>?) {
        if (mAdapter == null) {
            val manager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
            mAdapter = ApproveDialogAdapter(findViewById<RecyclerView>(R.id.recycler_view))
            findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
        }
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "个人审批类型"
            mAdapter?.setDatas(flowTypeList)
        } else if (type == 2) {
            findViewById<TextView>(R.id.tv_title).text = "事务审批类型"
            mAdapter?.setDatas(flowTypeList)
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
         * item点击事件
         */
        fun onItemClick(position: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?)
    }
}
