/*
 * Gson fills imgList from the JSON "img" array, and the img getter exposes only the first entry's
 * img, or null.
 */
package com.app.widget.attendance

import com.google.gson.annotations.SerializedName

class ExceptionBean{
    var info: String? = null
    @SerializedName("img")
    private var imgList: MutableList<ImgBean?>? = null

    val img: String? get() = if (imgList?.isNotEmpty() == true) imgList?.get(0)?.img else null

    class ImgBean{
        var img: String? = null
    }
}
