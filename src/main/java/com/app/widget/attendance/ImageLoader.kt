package com.app.widget.attendance

import android.widget.ImageView

/**
 * Supplied by the host so the widget does no image loading itself. lookImages receives a position
 * into imgUrls.
 */
interface ImageLoader {

    fun load(img: ImageView, url: String)

    fun lookImages(position: Int, imgUrls: List<String?>)

}
