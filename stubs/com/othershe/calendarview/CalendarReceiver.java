// Stand-in for the app's customised CalendarView module (not served): receives the day CalendarView
// broadcasts when tapped (action ACTION, yyyyMMdd) and hands it to the handler as the message's obj.
package com.othershe.calendarview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class CalendarReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.calendar.broadcastreceiver.BROADCAST";
    static final String EXTRA_DATE = "date";
    private final Handler handler;

    public CalendarReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.obtainMessage(0, intent.getStringExtra(EXTRA_DATE)).sendToTarget();
    }
}
