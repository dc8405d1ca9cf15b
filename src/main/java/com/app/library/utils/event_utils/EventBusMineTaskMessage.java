/*
 * Pairs an event type string with a payload; the no-argument constructor leaves both fields null.
 */
package com.app.library.utils.event_utils;

public class EventBusMineTaskMessage {
    public String type;
    public Object obj;

    public EventBusMineTaskMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public EventBusMineTaskMessage() {
    }
}
