/* Stand-in for RongCloud IMLib's real-time location constants: the share state of a conversation and the answers of its calls. */
package io.rong.imlib.location;

public class RealTimeLocationConstant {

    public enum RealTimeLocationStatus {
        RC_REAL_TIME_LOCATION_STATUS_IDLE,
        RC_REAL_TIME_LOCATION_STATUS_INCOMING,
        RC_REAL_TIME_LOCATION_STATUS_OUTGOING,
        RC_REAL_TIME_LOCATION_STATUS_CONNECTED
    }

    public enum RealTimeLocationErrorCode {
        RC_REAL_TIME_LOCATION_SUCCESS,
        RC_REAL_TIME_LOCATION_IS_ON_GOING
    }
}
