package com.app.zsha.oa.workorder.db

/**
 * Which filter sections a work-order list offers: personal or all orders, ongoing or finished.
 */
enum class FilterSectionType(val type: Int) {
    PERSONAL_ING(1),
    ALL_ING(2),
    PERSONAL_ED(3),
    ALL_ED(4)
}
