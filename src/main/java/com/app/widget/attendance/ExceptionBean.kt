package com.app.widget.attendance

class ExceptionBean{
    var info: String? = null
    private var img: MutableList<ImgBean?>? = null

    /**
     * Returns only the first image's img, or null when the list is null or empty.
     */
    fun getImg(): String? = if (img?.isNotEmpty() == true) img?.get(0)?.img else null

    class ImgBean{
        var img: String? = null
    }
}
