package com.app.zsha.businesshall.model

/** Business-hall unread count, posted on EventBus for the hall tile badge. */
data class EventBusUnReadMessage(val unread: Int)
