/*
 * Renders a view into an ARGB_8888 bitmap once its next global layout pass finishes, then hands
 * the bitmap to a callback. The view is made visible first so it gets laid out, and its earlier
 * visibility is put back after the callback returns.
 */
package com.app.library.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewTreeObserver

object PImageUtils {

    fun converViewToBitmap(view: View, callback: (bitmap: Bitmap) -> Unit) {

        var viewHasVisibility = view.visibility
        // The saved visibility is restored only inside the listener, so the view stays visible
        // until then.
        view.visibility = View.VISIBLE
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the capture runs once, not on every later layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = view.measuredWidth
                val height = view.measuredHeight
                // Throws if the measured width or height is zero.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val l = view.left
                val t = view.top
                val r = view.right
                val b = view.bottom
                view.layout(l, t, r, b)
                view.draw(canvas)
                LogUtil.info(
                    javaClass,
                    "height=" + bitmap.getHeight().toString() + ", width=" + bitmap.getWidth().toString()
                )
                callback.invoke(bitmap)
                view.visibility = viewHasVisibility
            }
        })
    }


}
