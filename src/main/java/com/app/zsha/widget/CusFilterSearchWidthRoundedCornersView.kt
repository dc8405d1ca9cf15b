/*
 * A search bar that inflates one layout and reads one attribute at construction to choose which of
 * two edit fields is shown. Every later method checks that same style value to pick the field it
 * acts on. Tapping tv_search opens layout_search with a cleared field, and tv_cancel_search clears
 * the field, resets the stored keyword and hides the row. Search actions, and text changes if the
 * caller asks, pass through a private filter that trims the text and forwards it only when it
 * differs from the last keyword. Setters return the view itself so calls can be chained.
 */
package com.app.zsha.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.app.zsha.R
import com.app.zsha.extend.addOnSearchListener
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible
import kotlinx.android.synthetic.main.widget_filter_and_search_view.view.*

/**
 * 搜索条件  带圆角
 */
class CusFilterSearchWidthRoundedCornersView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyle : Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    // Last keyword forwarded by search(). Cancel resets it to empty, so the same text can be
    // reported again after a cancel.
    private var keyWord = ""

    // 0：显示 edt_search，1：显示 edt_search_2
    private var style = 0

    init {
        val types = context.obtainStyledAttributes(attrs, R.styleable.CusFilterSearchWidthRoundedCornersView)
        // Reads the styleable's first attribute by index, defaulting to 0. A value other than 0 or
        // 1 matches neither branch below, so both fields keep the visibility the layout gives
        // them.
        style = types.getInt(0, 0)
        // Recycled right after the read because nothing else needs the TypedArray.
        types.recycle()
        // Must run before the synthetic view references below, which look up children inside this
        // view.
        LayoutInflater.from(context).inflate(R.layout.widget_filter_and_search_view, this)
        if (style == 0) {
            edt_search.visible()
            edt_search_2.gone()
        } else if (style == 1) {
            edt_search.gone()
            edt_search_2.visible()
        }
        // Installs default handlers: the search button only opens the search row, and cancel only
        // closes it, with no callbacks until a caller sets them.
        initClickListener()
    }

    fun getEditText():EditText{
        // This returns edt_search_2 when style 1 shows it, and edt_search otherwise.
        return if (style == 1) edt_search_2 else edt_search
    }

    private fun initClickListener() {
        setOnSearchClickListener()
        setOnCancelClickListener()
    }

    // The field is cleared before keyWord is reset. A watcher added with search = true therefore
    // sees "" while keyWord still holds the old text. For example, with keyWord "tea", the
    // listener receives "" and keyWord becomes "" before the next line runs.
    fun setOnCancelClickListener(listener: (() -> Unit)? = null): CusFilterSearchWidthRoundedCornersView {
        tv_cancel_search.setOnRxClickListener {
            if (style == 0) {
                edt_search.setText("")
            } else {
                edt_search_2.setText("")
            }
            keyWord = ""
            layout_search.gone()
            listener?.invoke()
        }
        return this
    }

    // An empty value hides the label; the text is assigned either way.
    fun setLeftTvValue(leftTvValue: String):CusFilterSearchWidthRoundedCornersView{
        if(TextUtils.isEmpty(leftTvValue)){
            left_tv_value.gone()
        }else{
            left_tv_value.visible()
        }
        left_tv_value.text = leftTvValue
        return this
    }

    fun setOnFilterClickListener(listener: (() -> Unit)? = null): CusFilterSearchWidthRoundedCornersView {
        tv_filter.setOnRxClickListener {
            listener?.invoke()
        }
        return this
    }

    fun setOnRefreshClickListener(listener: (() -> Unit)? = null): CusFilterSearchWidthRoundedCornersView {
        // Passing null hides the refresh button, and any listener shows it.
        if (listener == null) tv_refresh.gone()
        else tv_refresh.visible()

        tv_refresh.setOnRxClickListener {
            listener?.invoke()
        }
        return this
    }

    fun showOrHideRefreshUI(visible: Boolean): CusFilterSearchWidthRoundedCornersView {
        if (visible) tv_refresh.visible()
        else tv_refresh.gone()
        return this
    }

    fun showOrHideFilterUI(visible: Boolean): CusFilterSearchWidthRoundedCornersView {
        if (visible) tv_filter.visible()
        else tv_filter.gone()
        return this
    }

    fun showOrHideSearchUI(visible: Boolean): CusFilterSearchWidthRoundedCornersView {
        if (visible) tv_search.visible()
        else tv_search.gone()
        return this
    }

    // With showSearchUI false, a tap only calls the listener and leaves the search row as it is.
    fun setOnSearchClickListener(showSearchUI: Boolean = true, listener: (() -> Unit)? = null): CusFilterSearchWidthRoundedCornersView {
        tv_search.setOnRxClickListener {
            if (showSearchUI) {
                showSearchUI()
            }
            listener?.invoke()
        }
        return this
    }

    // Passing false clears the field and hides the row but, unlike cancel, keeps keyWord.
    // Searching the same keyword again afterwards is therefore not reported.
    fun setSearchModel(showSearchUI: Boolean):CusFilterSearchWidthRoundedCornersView {
        if (showSearchUI) {
            showSearchUI()
        } else {
            if (style == 0) {
                edt_search.setText("")
            } else {
                edt_search_2.setText("")
            }
            layout_search.gone()
        }
        return this
    }

    // Each opening clears the field. Setting isFocusable only lets the field take focus; it does
    // not move focus to it.
    private fun showSearchUI() {
        layout_search.visible()
        if(style == 0){
            edt_search.setText("")
            edt_search.isFocusable = true
        }else{
            edt_search_2.setText("")
            edt_search_2.isFocusable = true
        }

    }

    // Each search action goes through search(), so pressing search twice on unchanged text calls
    // the listener once.
    fun setOnSearchListener(listener: (keyword: String) -> Unit): CusFilterSearchWidthRoundedCornersView {
        if (style == 0) {
            edt_search.addOnSearchListener({
                search(it, listener)
            }, true)
        } else {
            edt_search_2.addOnSearchListener({
                search(it, listener)
            }, true)
        }
        return this
    }


    private fun search(txt: String, listener: ((keyword: String) -> Unit)?) {
        // Example: "  tea " trims to "tea". If keyWord is already "tea", nothing is invoked.
        val newTxt = txt.trim()
        if (keyWord != newTxt) {
            keyWord = newTxt
            listener?.invoke(newTxt)
        }
    }

    // With search true, each edit goes through the trim-and-compare filter. Otherwise the raw,
    // untrimmed text is forwarded on every change. A style other than 0 or 1 adds no watcher.
    fun addTextChangedListener(search: Boolean = false, afterTextChanged: ((text: String) -> Unit)): CusFilterSearchWidthRoundedCornersView {
        if (style == 0) {
            edt_search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (search) {
                        this@CusFilterSearchWidthRoundedCornersView.search(s.toString(), afterTextChanged)
                    } else {
                        afterTextChanged.invoke(s.toString())
                    }
                }

            })
        } else if (style == 1) {
            edt_search_2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (search) {
                        this@CusFilterSearchWidthRoundedCornersView.search(s.toString(), afterTextChanged)
                    } else {
                        afterTextChanged.invoke(s.toString())
                    }
                }
            })
        }
        return this
    }
}
