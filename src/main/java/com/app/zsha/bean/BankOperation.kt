/*
 * Data class, so equality and copy use msg and code; msg may be null.
 */
package com.app.zsha.bean

data class BankOperation(val msg: String?, val code: Int)
