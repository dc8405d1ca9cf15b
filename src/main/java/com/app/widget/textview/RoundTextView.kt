/*
 * Draws text over a rounded rectangle background built from styled attributes: fill color, corner
 * radius, and an optional border width and color. The constructor reads these attributes, then
 * drawBg builds a GradientDrawable from them. setRoundBgColorRes rebuilds that drawable, while
 * setBackgroundColor only recolors the existing one.
 */
package com.app.widget.textview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.app.widget.R

import java.util.Objects

class RoundTextView : AppCompatTextView {

    /**
     * Writing these public fields directly changes nothing on screen; they are read only when
     * drawBg runs, from the constructor or setRoundBgColorRes.
     */
    var rtvBorderWidth = 0
    var rtvBorderColor = Color.BLACK
    var rtvRadius = 0.0f
    var rtvBgColor = Color.WHITE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0)
        if (ta != null) {
            rtvBorderWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0)
            rtvBorderColor = ta.getColor(R.styleable.RoundTextView_rtvBorderColor, Color.BLACK)
            // A pixel value already scaled by density, for example 8dp at density 2 gives 16f.
            rtvRadius = ta.getDimension(R.styleable.RoundTextView_rtvRadius, 0f)
            rtvBgColor = ta.getColor(R.styleable.RoundTextView_rtvBgColor, Color.WHITE)
            // Recycled before drawBg, which reads only the copied fields and never the typed
            // array.
            ta.recycle()
            drawBg()
        }
    }

    private fun drawBg() {
        val drawable = GradientDrawable()
        drawable.setColor(rtvBgColor)
        drawable.cornerRadius = rtvRadius
        // A width of zero, the default, draws no border, so rtvBorderColor is then ignored.
        if (rtvBorderWidth > 0) {
            drawable.setStroke(rtvBorderWidth, rtvBorderColor)
        }
        background = drawable
    }

    override fun setBackgroundColor(color: Int) {
        var drawable = background
        // Throws NullPointerException when there is no background, and the cast below throws
        // ClassCastException if another drawable replaced it; rtvBgColor is not updated, so a
        // later setRoundBgColorRes repaints with the stored color.
        Objects.requireNonNull(drawable,
                "null cannot be cast to non-null type android.graphics.drawable.GradientDrawable")
        drawable = background as GradientDrawable
        drawable.setColor(color)
    }

    fun setRoundBgColorRes(colorRes : Int , radius: Float = rtvRadius) {
        rtvBgColor = resources.getColor(colorRes);
        rtvRadius = radius;
        drawBg();
        invalidate();
    }
}
