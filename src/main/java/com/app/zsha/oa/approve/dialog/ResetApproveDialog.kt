/*
 * Provides a confirm/cancel dialog with a settable title and subtitle. Cancel only dismisses.
 * Confirm dismisses and then calls the registered listener's onConfirm, if one is set. Both
 * constructors go through init, so the buttons are wired whichever one is used. The back button
 * closes it, but touching outside does not.
 */
package com.app.zsha.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.app.zsha.R
import kotlinx.android.synthetic.main.dialog_reset_approve.*

class ResetApproveDialog : Dialog {
    private var mContext: Context? = null

    private var mListener: CallbackListener? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_reset_approve)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        val window = window
        // ColorDrawable(0) is fully transparent, so the layout's own background defines the
        // visible shape.
        window.setBackgroundDrawable(ColorDrawable(0))
        val layoutParams = window.attributes
        window.attributes = layoutParams
        tv_cancel.setOnClickListener {
            dismiss()
        }

        tv_confirm.setOnClickListener {
            dismiss()
            // Dismiss is called first, so the dialog closes even when no listener has been set.
            mListener?.onConfirm()
        }
    }

    fun setTitle(str: String): ResetApproveDialog {
        tv_title.text = str
        return this
    }

    fun setSubTitle(str: String) {
        tv_subtitle.text = str
    }

    // show takes View visibility constants such as View.GONE; the method returns this so calls can
    // be chained, unlike setSubTitle.
    fun setSubTitleView(show: Int): ResetApproveDialog {
        tv_subtitle.visibility = show
        return this
    }

    interface CallbackListener {
        fun onConfirm()
    }

    fun setCallbackListener(listener: CallbackListener) {
        this.mListener = listener
    }
}
