/*
 * Groups four location-sharing event types as static nested classes. Three of them have an obtain
 * factory that allocates a new event and fills its fields in one call.
 * RealTimeLocationMySelfJoinEvent has no factory, so it is built with new and its userId is
 * assigned afterwards.
 */
package com.app.zsha.bean;

/**
 * 位置共享事件，经融云 EventBus 发给会话页面
 */
public class RongEvent {

    public static class RealTimeLocationReceiveEvent {
        public String userId;
        /**
         * Coordinates are doubles here, unlike the string coordinates in the camera and shop
         * beans.
         */
        public double latitude;
        public double longitude;

        /**
         * Creates a fresh object on every call; nothing is pooled or reused.
         */
        public static RealTimeLocationReceiveEvent obtain(String userId, double latitude, double longitude) {
            RealTimeLocationReceiveEvent event = new RealTimeLocationReceiveEvent();
            event.userId = userId;
            event.latitude = latitude;
            event.longitude = longitude;
            return event;
        }
    }

    public static class RealTimeLocationJoinEvent {
        public String userId;

        public static RealTimeLocationJoinEvent obtain(String userId) {
            RealTimeLocationJoinEvent event = new RealTimeLocationJoinEvent();
            event.userId = userId;
            return event;
        }
    }

    public static class RealTimeLocationQuitEvent {
        public String userId;

        public static RealTimeLocationQuitEvent obtain(String userId) {
            RealTimeLocationQuitEvent event = new RealTimeLocationQuitEvent();
            event.userId = userId;
            return event;
        }
    }

    public static class RealTimeLocationMySelfJoinEvent {
        public String userId;
    }
}
