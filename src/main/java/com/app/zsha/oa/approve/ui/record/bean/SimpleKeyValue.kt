/*
 * Immutable label and value pair, shown as one field of an approval row.
 */
package com.app.zsha.oa.approve.ui.record.bean

data class SimpleKeyValue(
        val key: String,
        val value: String
)
