package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

/**
 * Base of the request classes: the stored session tokens and the User-Agent that requests carry.
 */
public abstract class BaseBiz {

    protected String getCurrentTokenCode() {
        return DaoSharedPreferences.getInstance().getCurrentTokenCode();
    }

    protected String getCurrentTokenInfo() {
        return DaoSharedPreferences.getInstance().getCurrentTokenInfo();
    }

    protected String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
