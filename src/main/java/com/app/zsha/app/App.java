/*
 * Keeps the process-wide state: a static instance set in onCreate, the user cached in memory over
 * DaoSharedPreferences, login state read from the stored token, and the last resumed activity
 * tracked by a lifecycle callback. onCreate registers that callback and sets up the image loader
 * on every start, but runs AppInit only when the stored first_login flag is true. loginOut blanks
 * the stored tokens and ids, drops the cached user, the creator flag and the sticky EventBus
 * message, then logs the IM client out. The object slot is not cleared by loginOut and holds each
 * value until setObject replaces it.
 */
package com.app.zsha.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.library.activity.BaseApplication;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.Dao;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.util.OAImageLoader;
import com.videogo.openapi.EZOpenSDK;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;

/**
 * The application: the session (user, login state), the one-slot hand-over between screens and the
 * set-up of the libraries the screens use.
 */
public class App extends BaseApplication {

    public static String APP_KEY = "";
    public static boolean isNeedCheckNewDevices = true;

    /**
     * Set right after super.onCreate, so later steps of onCreate and every activity can reach the
     * app through getInstance.
     */
    private static App sInstance;

    /**
     * Null until getUserInfo first reads storage or setUserInfo sets it; loginOut makes it null
     * again.
     */
    private UserInfo mUserInfo;
    /**
     * Each setObject replaces the previous value, and the reference stays held until the next set.
     */
    private Object mObject;
    /**
     * In memory only, so it is false after a process restart until setCompanyCreater runs;
     * loginOut resets it to false.
     */
    private boolean mCompanyCreater;
    private boolean mNewDevices;
    private Dao mDao;
    /**
     * Written only by RunningActivity; holds at most one activity.
     */
    private Activity mRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Registered before any activity opens, so mRunning already tracks the first screen.
        registerActivityLifecycleCallbacks(new RunningActivity());
        OAImageLoader.initImageLoader(this);
        // The default is false, so without a stored flag the set-up in AppInit is skipped on this
        // start.
        if ((boolean) SPUtils.get(this, "first_login", false)) {
            AppInit.initApplication(this);
        }
    }

    public static App getInstance() {
        return sInstance;
    }

    /**
     * The activity running now: the one resumed last, while it is open. A screen still being created (a push
     * opening over the main screen) is not yet it.
     */
    public static Activity getCurrentRunningActivity() {
        return sInstance.mRunning;
    }

    private class RunningActivity implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume overwrites it, so going back to an older screen makes that one current
            // again.
            mRunning = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the current one; it then stays null
            // until the next resume, even while a screen below is still open.
            if (mRunning == activity) {
                mRunning = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /**
     * Matches this process's pid against the running-process list; returns null when the service
     * or the list is unavailable or no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public UserInfo getUserInfo() {
        // Lazy read: later calls return the cached object even if storage changes, until
        // setUserInfo or loginOut replaces it. When storage holds no user it stays null, and each
        // call reads storage again.
        if (mUserInfo == null) {
            mUserInfo = DaoSharedPreferences.getInstance().getUserInfo();
        }
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public boolean isLogined() {
        // Logged in means only that a non-empty token is stored; a null or empty token counts as
        // logged out.
        return !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenCode());
    }

    /**
     * Ends the session on this device: the stored tokens, user and company go (also a company switch
     * still waiting for a main screen), and IM disconnects.
     */
    public void loginOut() {
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        // Values are blanked rather than removed; isLogined treats the empty token as logged out.
        dao.setCurrentTokenCode("");
        dao.setCurrentTokenInfo("");
        dao.setRongCloudToken("");
        dao.setUserId("");
        dao.setUserInfo("");
        dao.setCompanyId("");
        // Drops the pending sticky EventBusMessage, so a screen that registers later does not
        // receive one left from this session.
        EventBus.getDefault().removeStickyEvent(EventBusMessage.class);
        mUserInfo = null;
        mCompanyCreater = false;
        RongIMClient.getInstance().logout();
    }

    public void exitApp() {
        // Activities are finished first, then the process is killed, so nothing after the kill
        // runs.
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public boolean getCompanyCreater() {
        return mCompanyCreater;
    }

    public void setCompanyCreater(boolean companyCreater) {
        mCompanyCreater = companyCreater;
    }

    /**
     * The local cache of the contact lists, cameras and work messages.
     */
    public Dao getDao() {
        // Created on the first call and reused for the rest of the process.
        if (mDao == null) {
            mDao = new Dao(this);
        }
        return mDao;
    }

    public boolean isnewdevices() {
        return mNewDevices;
    }

    public void setNewDevices(boolean newDevices) {
        mNewDevices = newDevices;
    }
}
