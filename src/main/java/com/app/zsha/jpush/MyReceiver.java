package com.app.zsha.jpush;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Hands each JPush notification that arrives to JpushUtil.onReceive, which opens its push screen
 * (or starts the app with its code) and posts the notification that NotificationClickReceiver takes.
 */
public class MyReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        JpushUtil.onReceive(context, message);
    }
}
