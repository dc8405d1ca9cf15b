/*
 * Shows a confirmation dialog with a settable message and two buttons. Each button first notifies
 * the optional CallbackListener and then dismisses the dialog. Both constructors run init, which
 * sets the layout and click handlers, so setContent and setCallbackListener work any time after
 * construction. The back key cancels the dialog without calling onCancel, and a touch outside does
 * nothing.
 */
package com.app.zsha.businesshall.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.app.zsha.R

class ImportDataDialog : Dialog {
    private var mListener: CallbackListener? = null
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        this.mContext = context
        init(context);
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.mContext = context
        init(context);
    }

    private fun init(context: Context) {
        setContentView(R.layout.dialog_import_data)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        val window = window
        // Color 0 is fully transparent, so only the layout's own drawing shows and the window
        // background does not.
        window.setBackgroundDrawable(ColorDrawable(0))
        val lp = window.attributes
        window.attributes = lp
        val cancelView = findViewById<TextView>(R.id.cancel)
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is optional; without one, a click only dismisses the dialog.
                if (null != mListener) {
                    mListener!!.onCancel()
                }
                dismiss()
            }

        })
        val confirmView = findViewById<TextView>(R.id.confirm)
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != mListener) {
                    mListener!!.onConfirm()
                }
                dismiss()
            }
        })
    }

    /**
     * This looks the view up on each call and relies on init having set the layout already.
     */
    fun setContent(s: CharSequence){
        val content = findViewById<TextView>(R.id.tv_content)
        content.setText(s)
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }


    interface CallbackListener {
        fun onCancel()
        fun onConfirm()
    }
}
