/*
 * Listens for connectivity-change broadcasts, reads the currently active network from
 * ConnectivityManager, and posts an empty Message to one Handler shared through a static field. A
 * message goes out when no network is active or available, and when the active one is Wi-Fi,
 * Ethernet or mobile. Other network types post nothing, and nothing is sent until setHandler has
 * been called.
 */
package com.app.zsha.oa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class NetReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance, including any the system creates per broadcast, posts to
     * the handler last passed to setHandler; passing null makes the receiver post nothing.
     */
    private static Handler uiHandler;//上传消息到哪个Handler

    public static void setHandler(Handler handler) {
        uiHandler = handler;
    }

    private NetworkInfo netInfo;
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.v("---NetReceiver","网络类型：" + action);
        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){

            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            netInfo = activeNetworkInfo;
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()){
                if(uiHandler==null){
                    return;
                }
                // The Message carries no what or data, so the handler learns only that
                // connectivity changed, not which state the network is now in.
                Message message = new Message();
                uiHandler.sendMessage(message);
            } else{
                Log.v("---","网络类型：" + netInfo.getTypeName());
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    if(uiHandler==null){
                        return;
                    }
                    Message message = new Message();
                    uiHandler.sendMessage(message);

                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    if(uiHandler==null){
                        return;
                    }
                    Message message = new Message();
                    uiHandler.sendMessage(message);
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if(uiHandler==null){
                        return;
                    }
                    Message message = new Message();
                    uiHandler.sendMessage(message);
                }
            }
        }
    }
}
