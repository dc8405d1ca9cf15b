package com.app.zsha.testing;

import com.app.zsha.app.App;
import com.app.zsha.app.AppInit;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;

/**
 * The stored state a test starts from. startedBefore(): the privacy agreement was accepted and the
 * welcome page seen, nobody logged in. logIn(): also the session a login leaves (tokens, member
 * MEMBER_ID, company COMPANY_ID). Call after the application is created (in the test or @Before).
 */
public class Session {
    public static final String MEMBER_ID = "1001";
    public static final String COMPANY_ID = "2001";
    public static final String USER_JSON = "{\"member_id\":\"" + MEMBER_ID + "\",\"member_name\":\"13800000000\","
            + "\"nickname\":\"Tester\",\"name\":\"Test User\",\"avatar\":\"\"}";

    public static void startedBefore() {
        SPUtils.put(App.getInstance(), "first_login", true);
        DaoSharedPreferences.getInstance().setIsFirstEnter(false);
        AppInit.initApplication(App.getInstance());
    }

    public static void logIn() {
        startedBefore();
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        dao.setCurrentTokenCode("token-code");
        dao.setCurrentTokenInfo("token-info");
        dao.setRongCloudToken("rong-token");
        dao.setUserId(MEMBER_ID);
        dao.setUserInfo(USER_JSON);
        dao.setCompanyId(COMPANY_ID);
        SPUtils.put(App.getInstance(), "is_login_out", false);
        App.getInstance().setUserInfo(null);
    }
}
