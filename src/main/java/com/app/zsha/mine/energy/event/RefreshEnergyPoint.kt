/*
 * Event holding a single nullable points amount and no other data.
 */
package com.app.zsha.mine.energy.event

data class RefreshEnergyPoint(
        var pointsAmount: Int?
)
