/*
 * Controls a placeholder view for error and empty states. The layout starts hidden. showErrorView
 * and showEmptyView fill the same image and text views with default or given content and make the
 * layout visible, and hideLayout hides it again. Every view is optional, and each operation on a
 * null view is skipped.
 */
package com.app.zsha.utils

import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.visible

class ErrorEmptyUtil(
    private var layout: View? = null,
    private var img: ImageView? = null,
    private var tv: TextView? = null,
    listener: (() -> Unit)? = null
) {
    private var layoutClickListener: (() -> Unit)? = listener

    companion object {
        fun newInstance(
            layout: View? = null,
            img: ImageView? = null,
            tv: TextView? = null,
            listener: (() -> Unit)? = null
        ) = ErrorEmptyUtil(
            layout, img, tv, listener
        )
    }

    /**
     * Runs on construction, so a layout passed in stays hidden until one of the show methods is
     * called.
     */
    init {
        layout?.setBackgroundResource(R.color.app_background)
        //默认隐藏
        layout?.visible(false)
    }

    /**
     *
     * 设置错误页面的
     * @param errorText 显示的文本
     * @param errorImgRes 显示的图片
     * @param listener 点击事件
     */
    fun showErrorView(
        errorText: String = "页面不见了",
        @DrawableRes errorImgRes: Int = R.drawable.work_kaoqing_img02,
        listener: (() -> Unit)? = null
    ) {
        showLayout(errorText, errorImgRes, listener)
    }

    /**
     *
     * 设置空数据页面的
     * @param emptyText 显示的文本
     * @param emptyImgRes 显示的图片
     * @param listener 点击事件
     */
    fun showEmptyView(
        emptyText: String = "暂无数据",
        @DrawableRes emptyImgRes: Int = R.drawable.work_diary_search_img01,
        listener: (() -> Unit)? = null
    ) {
        showLayout(emptyText, emptyImgRes, listener)
    }


    private fun showLayout(
        txt: String,
        @DrawableRes imgRes: Int,
        listener: (() -> Unit)?
    ) {
        layout?.visible(true)
        img?.setImageResource(imgRes)
        tv?.text = txt
        // A listener given to the show call wins. Otherwise clicks fall back to the constructor's
        // listener, and they do nothing when that is null too. Each call replaces the previous
        // click handler.
        if (listener == null) {
            layout?.setOnRxClickListener {
                layoutClickListener?.invoke()
            }
        } else {
            layout?.setOnRxClickListener {
                listener.invoke()
            }
        }
    }

    fun hideLayout() {
        layout?.visible(false)
    }
}
