/*
 * Holds an address with latitude and longitude kept as strings, defaulting to "0.0".
 */
package com.app.zsha.oa.visitor.bean

data class GeoGuideBean(var address: String, var lat: String? = "0.0", var lng: String? = "0.0")
