/* Stand-in for JPush's NotificationMessage: a notification's id, title, text and extras JSON. */
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
