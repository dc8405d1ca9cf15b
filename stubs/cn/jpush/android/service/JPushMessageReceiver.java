/*
 * Stand-in for JPush's JPushMessageReceiver: the app's subclass, registered in the manifest for
 * cn.jpush.android.intent.RECEIVE_MESSAGE, is told of each notification that arrives. No push server
 * is reached here; a run or test hands a message to onNotifyMessageArrived itself.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** A notification has arrived and shows in the notification bar. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
