/* Stand-in for EZVIZ's EZOpenSDK (no camera cloud can be had here): keeps the access token the app sets; none until then. */
package com.videogo.openapi;

import com.videogo.openapi.bean.EZAccessToken;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private EZAccessToken token;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        token = accessToken == null ? null : new EZAccessToken(accessToken);
    }

    public EZAccessToken getEZAccessToken() {
        return token;
    }
}
