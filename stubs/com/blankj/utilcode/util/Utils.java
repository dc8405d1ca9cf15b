// Stand-in for AndroidUtilCode (its only served build needs androidx): the running Application, which
// the static utilities here work through.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {
    private static Application app;

    static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no running Application", e);
            }
        }
        return app;
    }
}
