/*
 * Reads the phone's contacts on a background thread through ContactUtil.getContacts and stops
 * itself as soon as that call returns; it offers no binding.
 */
package com.app.zsha.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.zsha.utils.ContactUtil;

/**
 * 后台读取手机通讯录到 Dfine.contacts，读完即停止
 */
public class ContacterSyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so the contact read moves to a new thread to
        // keep it from blocking the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContactUtil.getContacts(ContacterSyncService.this);
                stopSelf();
            }
        }).start();
        // If the process is killed mid-read, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
