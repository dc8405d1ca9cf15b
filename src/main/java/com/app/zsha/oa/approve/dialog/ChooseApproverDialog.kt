/*
 * Shows a full-width, bottom-anchored dialog that lists four approver-selection options in a
 * RecyclerView and reports each tap to a caller-supplied listener. The adapter is built by
 * setDataAdapter, so setChecker and setRemoveCheck do nothing until that has run at least once. A
 * tap passes the row position and that row's isCheck flag from the shared mApprover array to the
 * listener. The dialog then closes, except in one case.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ChooseApproverDialogAdapter
import com.app.zsha.oa.approve.model.ApproveCheckerModel
import kotlinx.android.synthetic.main.dialog_choose_approver.*

class ChooseApproverDialog(context: Activity, themeResId: Int) : Dialog(context, themeResId) {
    private var mContext: Activity? = null

    // Row order fixes the positions the listener receives: 0 to 3 map to these entries in order,
    // and the click handler treats position 1 specially.
    private val mApprover = arrayOf(
        ApproveCheckerModel("指定审批人", false),
        ApproveCheckerModel("发起人的部门负责人", false),
        ApproveCheckerModel("指定部门负责人", false),
        ApproveCheckerModel("按职位选择审批人", false)
    )
    private var mAdapter: ChooseApproverDialogAdapter? = null
    private var mListener: CallbackListener? = null

    private val mOnItemClickListener = object : ChooseApproverDialogAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            // The listener runs before any dismiss, so it gets the row's current isCheck value
            // from mApprover while the dialog is still showing.
            mListener?.onItemClick(position, mApprover[position].isCheck)
            // Keep the dialog open only when the second option has just been checked
            if (!(position == 1 && mApprover[position].isCheck)) {
                dismiss()
            }
        }
    }

    init {
        mContext = context
        // mContext is assigned before init, but only setDataAdapter uses it; init itself needs
        // only the dialog's own window.
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_choose_approver)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val window = window
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
        // A default ColorDrawable is transparent, so only the layout's own background shows; with
        // BOTTOM gravity and MATCH_PARENT width this gives a bottom-sheet look.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)
    }

    fun setDataAdapter() {
        // The null check stops repeat calls from stacking a second divider or replacing the
        // adapter; later calls only reload the four rows.
        if (mAdapter == null) {
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            recycler_view.addItemDecoration(getRecyclerViewDivider(mContext!!))
            mAdapter = ChooseApproverDialogAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
        }
        mAdapter?.setDatas(mApprover)
    }

    fun setChecker(position: Int) {
        mAdapter?.apply {
            setCheckStr(position)
        }
    }

    fun setRemoveCheck(position: Int) {
        mAdapter?.apply {
            setRemoveCheck(position)
        }
    }

    interface CallbackListener {
        fun onItemClick(position: Int, isChecker: Boolean)
    }

    fun setCallbackListener(listener: CallbackListener) {
        this.mListener = listener
    }

    // Builds a vertical divider from the app drawable; the !! throws if that resource cannot be
    // loaded.
    fun getRecyclerViewDivider(mContext: Context): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.recycle_item_divider_decoration)
        itemDecoration.setDrawable(drawable!!)
        return itemDecoration
    }
}
