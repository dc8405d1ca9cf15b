/*
 * Wraps one mutable type string, which is null by default.
 */
package com.app.zsha.oa.visitor.bean

data class SimpleTypeBean(var type: String? = null)
