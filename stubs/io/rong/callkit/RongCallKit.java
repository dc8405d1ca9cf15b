/* Stand-in for RongCloud CallKit's RongCallKit: keeps the group member provider of audio/video calls (no call can be placed here). */
package io.rong.callkit;

public class RongCallKit {
    private static Object groupMemberProvider;

    public static void setGroupMemberProvider(Object provider) {
        groupMemberProvider = provider;
    }
}
