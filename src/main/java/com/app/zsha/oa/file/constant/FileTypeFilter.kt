/*
 * Integer codes for filtering by file type, one per document, picture or archive family, plus a
 * separate code meaning no filtering.
 */
package com.app.zsha.oa.file.constant

interface FileTypeFilter {
    companion object {
        /**
         * 过滤文件类型
         */
        const val FILTER_PPT_TYPE = 0
        const val FILTER_EXCEl_TYPE = 1
        const val FILTER_WORD_TYPE = 2
        const val FILTER_PICTURE_TYPE = 4
        const val FILTER_ZIP_RAR_TYPE = 5

        /**
         * 设置不过滤的文件类型，这里必须和上面定义的常量不在一个值内
         */
        const val FILTER_NOT_TYPE = 6
    }
}
