/*
 * An empty Kotlin class with no properties, methods or body.
 */
package com.app.zsha.bean.event

class EventPaymentManager
