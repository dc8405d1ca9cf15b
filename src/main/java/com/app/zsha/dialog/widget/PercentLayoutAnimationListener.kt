/*
 * When an animation ends, lays the layout out at the animation's end position and clears the
 * animation, so the view stays where the animation left it.
 */
package com.app.zsha.dialog.widget

import android.view.animation.Animation
import android.widget.RelativeLayout
import com.app.zsha.utils.SizeUtils

class PercentLayoutAnimationListener(
    private val percentLayout: RelativeLayout,
    private val toXDelta: Float
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Left edge is toXDelta plus 8dp in pixels, and width, height and top are kept. For
        // example, toXDelta 100 at density 2 gives left 116.
        percentLayout.layout(
            toXDelta.toInt() + SizeUtils.dp2px(
                percentLayout.context,
                8f
            ),
            percentLayout.y.toInt(),
            (toXDelta + percentLayout.width + SizeUtils.dp2px(
                percentLayout.context,
                8f
            )).toInt(),
            percentLayout.y.toInt() + percentLayout.height
        )
        percentLayout.clearAnimation()
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
