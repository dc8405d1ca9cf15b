/*
 * Stand-in for JPush's JPushInterface (no push server can be had here): init, alias and tags and the notification
 * builders are kept in the process; an alias/tags request is answered with success (code 0) on the
 * main thread. Nothing is sent and no push arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    private static boolean initialized;
    private static String alias;
    private static Set<String> tags;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void init(Context context) {
        initialized = true;
    }

    public static void resumePush(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** A null alias or null tags leave that part as it was. */
    public static void setAliasAndTags(Context context, final String newAlias, Set<String> newTags, final TagAliasCallback callback) {
        if (newAlias != null) alias = newAlias;
        if (newTags != null) tags = new LinkedHashSet<>(newTags);
        final String a = alias;
        final Set<String> t = tags;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, a, t));
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
