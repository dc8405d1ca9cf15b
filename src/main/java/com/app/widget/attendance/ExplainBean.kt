package com.app.widget.attendance

/**
 * One out-of-office sign-in of an attendance record (an element of its out_explain JSON): time,
 * place, note and photos.
 */
class ExplainBean {
    var remarks: String? = null
    var location: LocationBean? = null
    var img: List<ImgBean>? = null
    var time: String? = null

    class LocationBean {
        var content: String? = null
    }

    class ImgBean {
        var img: String? = null
    }
}
