/*
 * Receives Huawei push callbacks (new token, incoming message, message sent, send error, deleted
 * messages) and hands each one, with the same arguments, to a JPush plugin service before logging
 * the call and its arguments.
 */
package com.app.lib_push.jpush

import android.util.Log
import cn.jpush.android.service.PluginHuaweiPlatformsService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HWPushService : HmsMessageService() {
    /**
     * A single plugin instance lives as long as this service, so every callback reaches the same
     * object.
     */
    private val service = PluginHuaweiPlatformsService()

    override fun onNewToken(s: String?) {
        service.onNewToken(s)
        Log.i("HWPushService", "onNewToken(s=$s)")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        service.onMessageReceived(remoteMessage)
        Log.i("HWPushService", "onMessageReceived(remoteMessage=$remoteMessage)")
    }

    override fun onMessageSent(s: String?) {
        service.onMessageSent(s)
        Log.i("HWPushService", "onMessageSent(s=$s)")
    }

    override fun onSendError(s: String?, e: Exception?) {
        service.onSendError(s, e)
        Log.i("HWPushService", "onSendError(s=$s, e=$e)")
    }

    override fun onDeletedMessages() {
        service.onDeletedMessages()
        Log.i("HWPushService", "onDeletedMessages()")
    }

}
