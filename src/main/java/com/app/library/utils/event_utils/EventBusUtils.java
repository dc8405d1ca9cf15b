package com.app.library.utils.event_utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's entry to the default EventBus. A String posted alone becomes an EventBusMessage of
 * that type.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        unRegister(subscriber);
    }

    public static void post(String type) {
        EventBus.getDefault().post(new EventBusMessage(type));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
