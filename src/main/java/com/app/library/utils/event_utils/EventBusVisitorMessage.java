/*
 * Pairs an event type string with an optional payload; constructors allow both fields, type only,
 * or neither to be set.
 */
package com.app.library.utils.event_utils;

public class EventBusVisitorMessage {
    public String type;
    public Object obj;

    public EventBusVisitorMessage() {
    }

    public EventBusVisitorMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public EventBusVisitorMessage(String type) {
        this(type, null);
    }
}
