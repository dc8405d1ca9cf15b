/*
 * Shows a dialog pinned to the bottom of the screen that lists the five fixed level labels of
 * mLevelArray in a three-column grid. A tap in ApproveLevelAdapter reaches mOnClickListener, which
 * stores the label in mCurrentValue. Confirm dismisses the dialog and hands that label to the
 * CallbackListener, and cancel only dismisses. The constructor inflates the layout and wires the
 * buttons. Callers then call setDataAdapter to fill the grid and set the title, and the adapter is
 * built only on the first call.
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
import com.app.zsha.R
import com.app.zsha.oa.approve.adapter.ApproveLevelAdapter
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.dialog_approve_type.*

class ApproveLevelDialog(context: Context, themeResId: Int) : Dialog(context, themeResId), View.OnClickListener {
    private var mAdapter: ApproveLevelAdapter? = null
    private var mContext: Context? = null
    private var mListener: ApproveLevelDialog.CallbackListener? = null
    // Starts at the first label of mLevelArray, so confirming without tapping a cell reports that
    // level; only the adapter's click callback changes it.
    private var mCurrentValue: String = "S级"
    private val mLevelArray: Array<String> = arrayOf("S级", "A级", "B级", "C级", "D级")

    init {
        this.mContext = context
        init()
    }

    fun setCallbackListener(listener: ApproveLevelDialog.CallbackListener) {
        this.mListener = listener
    }

    fun setDataAdapter() {
        // The grid, its spacing decoration and the adapter are built only once; later calls skip
        // this, so no extra decorations are added, and only the data and title are reset.
        if (this.mAdapter == null) {
            var layoutManager: GridLayoutManager? =
                    GridLayoutManager(context, 3)

            recycler_view.layoutManager = layoutManager
            // Converts 15 dp to pixels for the gap the decoration puts to the left of and above
            // each cell.
            recycler_view.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 15f)))
            mAdapter = ApproveLevelAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnClickListener(mOnClickListener)
        }
        var datas = this.mLevelArray
        mAdapter?.setDatas(datas)
        tv_title.text = "选择审批等级"
    }

    private fun init() {
        // The content must be set first because the synthetic view references used below and in
        // setDataAdapter are looked up in this layout.
        this.setContentView(R.layout.dialog_approve_type)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        val window = this.window
        val lp = window?.attributes
        // The dialog is full width, as tall as its content, and pinned to the bottom.
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        // A ColorDrawable made with no arguments has color 0, which is fully transparent, so only
        // the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)
        this.tv_cancel.setOnClickListener(this)
        this.tv_confirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // Dismisses before calling back; the listener gets the level last tapped, or the
                // first level if none was tapped.
                this.dismiss()
                if (null != mListener) {
                    this.mListener?.onClick(mCurrentValue);
                }
            }
            R.id.tv_cancel -> {
                this.dismiss()
            }
        }

    }

    interface CallbackListener {
        fun onClick(value: String?);
    }

    private val mOnClickListener = object : ApproveLevelAdapter.OnClickListener {
        override fun onClick(value: String) {
            mCurrentValue = value
        }
    }

    // Every cell gets mSpace on its left and top only; the right and bottom offsets stay 0.
    inner class SpacesItemDecoration(private val mSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = mSpace

            outRect.top = mSpace
        }
    }
}
