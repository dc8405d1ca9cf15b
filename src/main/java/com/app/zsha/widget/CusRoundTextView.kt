/*
 * Draws a TextView background as a rounded GradientDrawable built from XML attributes: init reads
 * fill color, border color, corner radius and border width into the rtv fields, then drawBg builds
 * and installs the drawable. setRoundBgColorRes changes color and radius and rebuilds it. The
 * setBackgroundColor override only recolors the installed drawable and leaves rtvBgColor as it
 * was, so a later rebuild uses rtvBgColor again.
 */
package com.app.zsha.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.app.zsha.R

/**
 * 圆角TextView
 * @param context
 * @param attr
 * @param defStyle
 */
class CusRoundTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null,  defStyle: Int = 0) : AppCompatTextView(context, attr, defStyle) {
    /**
     * Plain fields: assigning them directly does not repaint, since drawBg runs only from init and
     * setRoundBgColorRes.
     */
    var rtvBgColor: Int = Color.WHITE
    var rtvBorderColor: Int = Color.BLACK
    var rtvRadius: Float = 0f
    var rtvBorderWidth = 0
    init {
        val typedArray = context.theme.obtainStyledAttributes(attr, R.styleable.CusRoundTextView, defStyle, 0)
        typedArray?.let {it ->
            rtvBorderWidth = it.getDimensionPixelSize(R.styleable.CusRoundTextView_rtv_border_width, 0)
            rtvBorderColor = it.getColor(R.styleable.CusRoundTextView_rtv_border_color, Color.BLACK)
            rtvRadius = it.getDimension(R.styleable.CusRoundTextView_rtv_radius, 0f)
            rtvBgColor = it.getColor(R.styleable.CusRoundTextView_rtv_bg_color, Color.WHITE)
            it.recycle()
            drawBg()
        }
    }

    /**
     * 绘制圆角背景
     */
    private fun drawBg() {
        val gd = GradientDrawable()//创建drawable
        gd.setColor(rtvBgColor)
        gd.cornerRadius = rtvRadius
        // A width of 0, the attribute default, gives a filled shape with no border.
        if (rtvBorderWidth > 0) {
            gd.setStroke(rtvBorderWidth, rtvBorderColor)
        }
        background = gd
    }

    /**
     * 修改圆角背景颜色
     * @param colorRes
     */
    fun setRoundBgColorRes(@ColorRes colorRes: Int, radius: Float = rtvRadius) {
        // The radius argument defaults to the current rtvRadius, so a call with only a color keeps
        // the same corners.
        rtvBgColor = resources.getColor(colorRes)
        rtvRadius = radius
        drawBg()
        invalidate()
    }

    /**
     * 重置背景颜色
     * @param color
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        (background as GradientDrawable).setColor(color)
    }
}
