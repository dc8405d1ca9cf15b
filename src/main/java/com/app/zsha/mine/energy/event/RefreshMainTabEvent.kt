/*
 * Event holding a tab index and a sub-tab index, which defaults to 0.
 */
package com.app.zsha.mine.energy.event

data class RefreshMainTabEvent(
        var tabIndex: Int,
        var subTabIndex: Int = 0
)
