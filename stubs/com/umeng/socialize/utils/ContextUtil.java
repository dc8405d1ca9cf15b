/* Stand-in for Umeng's ContextUtil: the running application's context and package name (found without an init call). */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static String getPackageName() {
        Context c = getContext();
        return c == null ? null : c.getPackageName();
    }
}
