/*
 * Wraps one mutable position, which starts at 0.
 */
package com.app.zsha.oa.visitor.bean

data class SimplePositionBean(var position: Int = 0)
