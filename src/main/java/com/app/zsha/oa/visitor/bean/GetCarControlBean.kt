/*
 * Gson-mapped car seat data read from the keys car_seat_count and is_car_seat; either field stays
 * null when its key is absent.
 */
package com.app.zsha.oa.visitor.bean

import com.google.gson.annotations.SerializedName

data class GetCarControlBean(@SerializedName("car_seat_count")
                             var carSeatCount: Int? = null,
                             @SerializedName("is_car_seat")
                             var isCarSeat: Int? = null)
