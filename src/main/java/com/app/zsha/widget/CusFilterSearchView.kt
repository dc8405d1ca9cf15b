/*
 * Provides a header bar with a left label, filter, refresh and search buttons and a collapsible
 * search input, all configured through setters that return the view for chaining. Keyboard
 * searches and, optionally, text-watcher updates pass through search, which drops a trimmed
 * keyword equal to the last one stored in keyWord. The cancel button clears the input, hides it
 * and resets keyWord. tabChange lets a caller force the next search to be delivered even when the
 * keyword is unchanged.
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
import android.widget.LinearLayout
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.addOnSearchListener
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible

/**
 * 顶部过滤搜索的view
 */
class CusFilterSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Runs before keyWord and tabChange are initialised, which is harmless because the default
     * handlers only read them inside click lambdas that run later.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_filter_and_search_view, this)
        // Default handlers let search open the input and cancel close it even when the caller
        // registers no listeners.
        initClickListener()
    }

    private var keyWord = ""
    /**
     * One-shot flag: search delivers once regardless of the keyword and then clears it.
     */
    private var tabChange = false

    private fun initClickListener() {
        setOnSearchClickListener()
        setOnCancelClickListener()
    }

    fun setTabChange(tabChange: Boolean) {
        this.tabChange = tabChange
    }

    fun getEditText() = findViewById<EditText>(R.id.edt_search)

    /**
     * 显示搜索输入框
     */
    private fun showSearchUI() {
        findViewById<LinearLayout>(R.id.layout_search).visible()
        // Clearing the text triggers any attached text watcher, so a search-mode watcher may
        // report an empty keyword here.
        findViewById<EditText>(R.id.edt_search).setText("")
        findViewById<EditText>(R.id.edt_search).isFocusable = true
    }

    /**
     * 取消按钮的点击事件
     */
    fun setOnCancelClickListener(listener: (() -> Unit)? = null): CusFilterSearchView {
        findViewById<TextView>(R.id.tv_cancel_search).setOnRxClickListener {
            // The text is cleared while keyWord still holds the old word, so a search-mode watcher
            // reports an empty keyword once; keyWord is then reset so that repeating the previous
            // word fires again.
            findViewById<EditText>(R.id.edt_search).setText("")
            keyWord = ""
            findViewById<LinearLayout>(R.id.layout_search).gone()
            listener?.invoke()
        }
        return this
    }


    /**
     * 设置选择器 左边几个字的显示
     */
    fun setLeftTvValue(leftTvValue: String): CusFilterSearchView {
        if (TextUtils.isEmpty(leftTvValue)) {
            findViewById<TextView>(R.id.left_tv_value).gone()
        } else {
            findViewById<TextView>(R.id.left_tv_value).visible()
        }
        findViewById<TextView>(R.id.left_tv_value).text = leftTvValue.toString()
        return this
    }

    /**
     * 过滤按钮的点击事件
     */
    fun setOnFilterClickListener(listener: (() -> Unit)? = null): CusFilterSearchView {
        findViewById<TextView>(R.id.tv_filter).setOnRxClickListener {
            listener?.invoke()
        }
        return this
    }

    /**
     * 刷新按钮的点击事件
     */
    fun setOnRefreshClickListener(listener: (() -> Unit)? = null): CusFilterSearchView {
        // Passing null hides the refresh button, so it only shows when something handles the tap.
        if (listener == null) {
            findViewById<TextView>(R.id.tv_refresh).gone()
        } else {
            findViewById<TextView>(R.id.tv_refresh).visible()
        }

        findViewById<TextView>(R.id.tv_refresh).setOnRxClickListener {
            listener?.invoke()
        }
        return this
    }

    /**
     * 显示或隐藏刷新按钮
     */
    fun showOrHideRefreshUI(visible: Boolean): CusFilterSearchView {
        if (visible) {
            findViewById<TextView>(R.id.tv_refresh).visible()
        } else {
            findViewById<TextView>(R.id.tv_refresh).gone()
        }
        return this
    }

    /**
     * 显示或隐藏过滤按钮
     */
    fun showOrHideFilterUI(visible: Boolean): CusFilterSearchView {
        if (visible) {
            findViewById<TextView>(R.id.tv_filter).visible()
        } else {
            findViewById<TextView>(R.id.tv_filter).gone()
        }
        return this
    }

    /**
     * 显示或隐藏搜索按钮
     */
    fun showOrHideSearchUI(visible: Boolean): CusFilterSearchView {
        if (visible) {
            findViewById<TextView>(R.id.tv_search).visible()
        } else {
            findViewById<TextView>(R.id.tv_search).gone()
        }
        return this
    }

    /**
     * 搜索按钮的点击事件
     */
    fun setOnSearchClickListener(showSearchUI: Boolean = true, listener: (() -> Unit)? = null): CusFilterSearchView {
        findViewById<TextView>(R.id.tv_search).setOnRxClickListener {
            // With showSearchUI false the tap only reaches the listener and the input is left as
            // it is.
            if (showSearchUI)
                showSearchUI()
            listener?.invoke()

        }
        return this
    }

    /**
     * 设置是否显示搜索输入框
     */
    fun setSearchModel(showSearchUI: Boolean): CusFilterSearchView {
        if (showSearchUI) {
            showSearchUI()
        } else {
            // keyWord is not reset here, so entering the same word again afterwards still counts
            // as a repeat.
            findViewById<EditText>(R.id.edt_search).setText("")
            findViewById<LinearLayout>(R.id.layout_search).gone()
        }
        return this
    }

    /**
     * 点击键盘的搜索或完成按钮的监听
     */
    fun setOnSearchListener(listener: (keyword: String) -> Unit): CusFilterSearchView {
        // Each submitted text goes through search, so pressing search twice on the same word calls
        // the listener only once.
        findViewById<EditText>(R.id.edt_search).addOnSearchListener(input = {
            search(it, listener)
        }, needClearCursorFocus = true)
        return this
    }

    private fun search(txt: String, listener: ((keyword: String) -> Unit)?) {
        val keyword = txt.trim()
        // Example: with keyWord "tea", input " tea " trims to "tea" and is dropped; input "teas",
        // or any input while tabChange is set, is delivered and stored.
        if (this.keyWord != keyword || tabChange) {
            tabChange = false
            this.keyWord = keyword
            listener?.invoke(this.keyWord)
        }
    }


    /**
     * 输入框输入变换监听器
     */
    fun addTextChangedListener(search: Boolean = false, afterTextChanged: (txt: String) -> Unit): CusFilterSearchView {
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // In search mode the callback gets only trimmed, changed keywords and shares
                // keyWord with the keyboard listener; otherwise every edit, untrimmed, is passed
                // straight through.
                if (search) {
                    this@CusFilterSearchView.search(s.toString(), afterTextChanged)
                } else {
                    afterTextChanged.invoke(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        return this
    }
}
