/*
 * Holds a no-argument callback whose body is empty, so invoking it does nothing.
 */
package com.app.zsha.oa.attendance.ui

internal val GetTotalRecordDataCallback: () -> Unit = {
}
