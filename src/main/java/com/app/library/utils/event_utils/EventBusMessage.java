/*
 * Pairs an event type string with an optional payload; the one-argument constructor leaves the
 * payload null.
 */
package com.app.library.utils.event_utils;

public class EventBusMessage {
    public String type;
    public Object obj;

    public EventBusMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public EventBusMessage(String type) {
        this(type, null);
    }
}
