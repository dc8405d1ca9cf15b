/*
 * Reports whether there is an active, connected network, giving false for a null context, a
 * missing connectivity service or no active network.
 */
package com.app.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvaiable(Context context) {
        // Same answer as isNetworkConnected.
        return isNetworkConnected(context);
    }
}
