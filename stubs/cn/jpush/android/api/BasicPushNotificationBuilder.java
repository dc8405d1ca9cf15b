/* Stand-in for JPush's BasicPushNotificationBuilder: the notification style (defaults and status bar icon), kept. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationDefaults;
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
