/*
 * Inflates a row of filter tabs and lets a caller react to tab taps and set per-tab counts. The
 * CusTabBtn style attribute read at inflation decides whether the fourth tab shows and how the
 * second and third tabs are labeled; setWorkOrderTabBtnValue later keeps whichever wording those
 * labels already have. Tapping a tab tints it as selected, greys the others and passes that tab's
 * TYPE_ code to the listener, if one is set.
 */
package com.app.zsha.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater

import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import kotlinx.android.synthetic.main.widget_filter_and_sort_view.view.*

class CusTabLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {

    // Codes handed to the tab listener: each tab reports exactly one of TYPE_ALL through
    // TYPE_FOUR.
    companion object {
        const val TYPE_ALL = 1
        const val TYPE_DSH = 2
        const val TYPE_JSZ = 3
        const val TYPE_FOUR = 4

        const val CHECK = 0
        const val COMPLETE = 1
    }

    private var style = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_filter_and_sort_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CusTabBtn)
        // Reads the first attribute of the CusTabBtn styleable, or 0 if the layout does not set
        // it.
        style = typedArray.getInt(0, 0)
        typedArray.recycle()
        // Registers the handlers with no listener, so taps already recolor the tabs before any
        // caller supplies one.
        initClickListener()
        initView()
    }

    private fun initClickListener() {
        setOnBtnClickListener()
    }

    private fun initView() {
        // Style values other than 0 and 1 leave the inflated layout exactly as it is.
        when (style) {
            0 -> {
                gone(tabBtn04)
            }
            1 -> {
                visible(tabBtn04)
                dsh_btn.text = "通过·0"
                jsz_btn.text = "失败·0"
            }
        }
    }


    /**
     * 点击事件
     */
    fun setOnBtnClickListener(listener: ((Int) -> Unit)? = null): CusTabLayoutView {
        setOnRxClickListener(all_btn) {
            listener?.invoke(TYPE_ALL)
            all_btn.setTextColor(Color.parseColor("#5CB5F2"))
            dsh_btn.setTextColor(Color.parseColor("#909090"))
            jsz_btn.setTextColor(Color.parseColor("#909090"))
            tabBtn04.setTextColor(Color.parseColor("#909090"))
        }

        setOnRxClickListener(dsh_btn) {
            listener?.invoke(TYPE_DSH)
            dsh_btn.setTextColor(Color.parseColor("#5CB5F2"))
            all_btn.setTextColor(Color.parseColor("#909090"))
            jsz_btn.setTextColor(Color.parseColor("#909090"))
            tabBtn04.setTextColor(Color.parseColor("#909090"))
        }
        setOnRxClickListener(jsz_btn) {
            listener?.invoke(TYPE_JSZ)
            jsz_btn.setTextColor(Color.parseColor("#5CB5F2"))
            all_btn.setTextColor(Color.parseColor("#909090"))
            dsh_btn.setTextColor(Color.parseColor("#909090"))
            tabBtn04.setTextColor(Color.parseColor("#909090"))
        }
        setOnRxClickListener(tabBtn04) {
            listener?.invoke(TYPE_FOUR)
            jsz_btn.setTextColor(Color.parseColor("#909090"))
            all_btn.setTextColor(Color.parseColor("#909090"))
            dsh_btn.setTextColor(Color.parseColor("#909090"))
            tabBtn04.setTextColor(Color.parseColor("#5CB5F2"))
        }
        // Returns the view itself so the call can be chained after construction.
        return this
    }

    /**
     * 按钮上文案  全部·0   待审核/通过·0  进行中/失败·0  超时·0
     */
    fun setWorkOrderTabBtnValue(valueAll: String = "", valueDsh: String = "", valueJsz: String = "", valueTabBtn04: String = "") {
        // An empty argument, which is the default, leaves that tab's text unchanged, so a caller
        // can update a single count alone.
        if (valueAll.length > 0)
            all_btn.text = "全部·$valueAll"

        if (valueDsh.length > 0) {
            // The prefix is kept from the current text: with style 1, initView wrote 通过·0, so
            // valueDsh "3" yields 通过·3, while text containing 待审核 becomes 待审核·3.
            if (dsh_btn.text.toString().contains("待审核")) {
                dsh_btn.text = "待审核·$valueDsh"
            } else {
                dsh_btn.text = "通过·$valueDsh"
            }
        }


        if (valueJsz.length > 0) {
            if (jsz_btn.text.toString().contains("进行中")) {
                jsz_btn.text = "进行中·$valueJsz"
            } else {
                jsz_btn.text = "失败·$valueJsz"
            }
        }

        if (valueTabBtn04.length > 0)
            tabBtn04.text = "超时·$valueTabBtn04"
    }


}
