/*
 * Persists app settings and session data in one private SharedPreferences file named DbConfig,
 * reached through a lazily created singleton. Each setter writes through one shared Editor, and
 * most commit synchronously, while remove and putBoolean use apply; getters read straight from the
 * preferences with a default chosen per key. The user profile and the achievement settings are
 * stored as JSON strings and parsed into beans on read, and the login password is kept
 * Base64-encoded. The static energy-chat helpers combine a stored date, a comma-separated id list
 * and a daily flag to decide whether a chat with a given id may still earn points today.
 */
package com.app.zsha.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.library.utils.BASE64;
import com.app.library.utils.LogUtil;
import com.app.zsha.app.App;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.json.PJsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * preference数据库操作类
 */
public class DaoSharedPreferences {

    /**
     * Holds the single instance built on the first getInstance call; the static energy helpers
     * below reach the preferences through it as well.
     */
    private static DaoSharedPreferences sInstance;
    /**
     * Name of the preferences file; every key in this class lives in this one file.
     */
    private static final String NAME = "DbConfig";
    /**
     * Both handles are bound in the constructor. mEditor is one Editor shared by every write, so
     * any edit left on it is written out by the next commit or apply from any method.
     */
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Public keys can be passed to the generic accessors setKeyValue, putString, getString,
     * putBoolean, getBoolean and remove, as the energy helpers at the end do.
     */
    public static final String CURRENT_TOKEN_CODE = "current_token_code";
    private static final String CURRENT_TOKEN_INFO = "current_token_info";
    private static final String UUID = "uuid";
    public static final String USER_INFO = "user_info";
    public static final String ACHIEVEMENTS = "achievements";
    private static final String USER_ID = "user_id";
    private static final String PARK_ID = "park_id";
    private static final String PARK_NAME = "park_name";
    private static final String AVATAR_PATH = "avatar_path";
    private static final String LOGIN_NAME = "login_name";
    private static final String LOGIN_PWD = "user_pwd";
    /**
     * LOCATION_CITY and CITY hold the same key string, so setLocationCity and setCity write one
     * shared value, and getLocationCity and getCity both return whichever was stored last.
     */
    private static final String LOCATION_CITY = "location_addr";
    private static final String CITY = "location_addr";
    private static final String LOCATION_LAT = "location_lat";
    private static final String LOCATION_LON = "location_lon";
    public static final String RONG_TOKEN = "rong_token";
    private static final String ONLIE_BOOK_SEAT = "online_book_seat";
    private static final String ONLIE_BOOK_TIME = "online_book_time";
    public static final String AUTH = "auth";

    private static final String IS_HAS_STROE = "is_has_stroe";
    private static final String IS_FIRST_LOGIN = "is_first_login";
    private static final String IS_FIRST_ENTER = "is_first_enter";
    private static final String IS_FIRST_CREATE = "is_first_create";
    public static final String IS_WX_PAY = "is_wx_pay";
    public static final String IS_ALI_PAY = "is_ali_pay";
    public static final String IS_DISPLAY_IN_THE_NEARBY = "is_display_in_the_nearby";
    public static final String CONTACT_TO_NET = "contact_to_net";
    private static final String ONLIE_BOOK_SEAT_PRICE = "online_book_seat_price";
    public static final String THEME_LOGO_AUTHOR_WIDTH = "theme_logo_author_width";
    public static final String THEME_LOGO_AUTHOR_HEIGHT = "theme_logo_author_height";
    public static final String LAST_MESSAGE_TIME = "last_message_time";
    /**
     * Unlike its neighbours, the stored key is a camel-case string, so anything reading this value
     * elsewhere must use this exact text.
     */
    public static final String LAST_REFRESH_TIME = "showLastRefreshTimeKey";
    public static final String HAS_PASS_WORD = "has_pass_word";
    public static final String COMPANY_ID = "company_id";
    public static final String COMPANY_NAME = "company_name";
    public static final String SHOP_COMPANY_ID = "shop_company_id";

    public static final String HOME_ID = "home_id";
    public static final String HOME_NAME = "home_name";
    public static final String SHOP_ID = "shop_id";
    public static final String SHOP_NAME = "shop_name";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_NAME = "is_allow_strangers_to_view_name";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_WORK = "is_allow_strangers_to_view_work";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON = "is_allow_strangers_to_view_communication";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_GALLERY = "is_allow_strangers_to_view_gallery";
    public static final String IS_RECEIVE_MSG_FROM_STRANGER = "is_receive_msg_from_stranger";
    public static final String IS_SHOW_PHONE_TO_FRIEND = "is_show_phone_to_friend";
    public static final String IS_CHAT_TO_SERVICES = "is_chat_to_services";
    public static final String IS_SELECT_DONT_REMIND = "is_select_dont_remind";
    public static final String IS_ENTRANCE_DONT_REMIND = "is_entrance_dont_remind";
    public static final String DISCOVER_OTHER_DATA = "discover_other_data";
    public static final String IS_SHOW_REALNAME_IN_CHAT = "is_show_realname_in_chat";
    public static final String IS_SHOW_REALNAME_TO_FRIEND = "is_show_realname_to_friend";
    public static final String IS_SHOW_MASTER_INDEX = "is_show_master_index";


    public static final String SHOW_NEARBY = "show_nearby";
    public static final String SHOW_STRANGER = "show_stranger";
    public static final String TALK_STRANGER = "talk_stranger";
    public static final String IS_FIRST_USE = "is_first_use";
    public static final String IS_FIRST_OPEN_OA = "is_first_open_oa";
    public static final String IS_FIRST_OPEN_MINE_INFO = "is_first_open_myinfo";
    public static final String IS_FIRST_USER_APP = "is_first_open_app";
    public static final String OA_ROSTER_SEARCH_HISTORY = "oa_roster_search_history";
    public static final String OA_SALARY_ONE_KEY_NOTICE = "oa_salary_one_key_notice";
    private static final String ONLIE_BOOK_SERVICE_TIME = "online_book_service_time";
    private static final String PARK_DO_MAIN = "park_do_main";



    /**
     * Takes the application context from App, so the singleton holds no Activity. MODE_PRIVATE
     * keeps the file to this app, and the editor is created once here and reused for every later
     * write.
     */
    private DaoSharedPreferences() {
        mPreferences = App.getInstance().getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Builds the instance lazily on the first call; App.getInstance() must already return a live
     * application at that point, because the constructor reads its context.
     */
    public static DaoSharedPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new DaoSharedPreferences();
        }
        return sInstance;
    }


    /**
     * Returns null when no token code has been stored, unlike the many getters here that default
     * to an empty string.
     */
    public String getCurrentTokenCode() {
        return mPreferences.getString(CURRENT_TOKEN_CODE, null);
    }

    /**
     * The token info is stored as an opaque string; getCurrentTokenInfo returns null until this
     * has been called.
     */
    public void setCurrentTokenInfo(String tokenInfo) {
        mEditor.putString(CURRENT_TOKEN_INFO, tokenInfo);
        mEditor.commit();
    }

    public String getCurrentTokenInfo() {
        return mPreferences.getString(CURRENT_TOKEN_INFO, null);
    }

    public void setCurrentUUID(String uuid) {
        mEditor.putString(UUID, uuid);
        mEditor.commit();
    }

    /**
     * Generic string writer with a synchronous commit; it behaves the same as putString further
     * down.
     */
    public void setKeyValue(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getCurrentUUID() {
        return mPreferences.getString(UUID, null);
    }

    public void setCurrentTokenCode(String tokenCode) {
        mEditor.putString(CURRENT_TOKEN_CODE, tokenCode);
        mEditor.commit();
    }

    public static final String USER_ENERGY = "user_energy";//获取用户的能量值，判断是否提示了用户，如果提示就更新,并更新比较后的值

    /**
     * Returns true only when a positive value was stored earlier and the new energy is lower. It
     * never updates the stored value, so the baseline moves only when setLastTimeEnergy is called.
     * Example: stored 50 with energy 30 gives true, and stored 50 with energy 60 gives false. An
     * unset key reads -1, so it gives false, and a stored 0 also gives false.
     */
    public boolean isShowEnergyDialog(int energy) {
        int pointTemp = mPreferences.getInt(USER_ENERGY, -1);
        if (pointTemp > 0) {
            if (energy < pointTemp) {//如果用户能量比本地存的小了，就提示并更改为当前的能量值给本地
                return true;
            }
        }
        return false;
    }

    public void setLastTimeEnergy(int energy) {
        mEditor.putInt(USER_ENERGY, energy);
        mEditor.commit();
    }

    /**
     * Parses the USER_INFO JSON saved by setUserInfo into a new UserInfo. It returns null when
     * nothing or an empty string is stored, and also when the JSON cannot be parsed, because the
     * bean is only created after the JSONObject constructor succeeds. Missing fields fall back to
     * the opt defaults: an empty string for text and 0 for ints.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        String str = mPreferences.getString(USER_INFO, null);
        if (TextUtils.isEmpty(str)) {
            return userInfo;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            userInfo = new UserInfo();
            userInfo.member_id = jsonObject.optString("member_id");
            userInfo.avatar = jsonObject.optString("avatar");
            userInfo.nickname = jsonObject.optString("nickname");
            // Both mobile and member_name are filled from the "member_name" field; no separate
            // mobile field is read.
            userInfo.mobile = jsonObject.optString("member_name");
            userInfo.member_name = jsonObject.optString("member_name");
            userInfo.usercity = jsonObject.optString("usercity");
            userInfo.predeposit = jsonObject.optString("predeposit");
            userInfo.vip = jsonObject.optInt("vip");
            userInfo.account = jsonObject.optString("account");
            userInfo.isOrg = jsonObject.optInt("isOrg");
            userInfo.isValidOrg = jsonObject.optInt("isValidOrg");
            userInfo.isParkOrg = jsonObject.optInt("isParkOrg");
            userInfo.name = jsonObject.optString("name");

        } catch (JSONException e) {
            LogUtil.error(DaoSharedPreferences.class, e.getMessage());
        }
        return userInfo;
    }

    /**
     * Stores the JSON text exactly as given. getUserInfo parses it later, so it must be a JSON
     * object using the field names read there.
     */
    public void setUserInfo(String userInfo) {
        mEditor.putString(USER_INFO, userInfo);
        mEditor.commit();
    }

    /**
     * Writes under the literal key "avatar", which is separate from AVATAR_PATH and from the
     * avatar field inside USER_INFO. Neither getAvatarPath nor getUserInfo sees this value.
     */
    public void setUserHead(String head) {
        mEditor.putString("avatar", head);
        mEditor.commit();
    }

    public void setAchievementsInfo(String achievements) {
        mEditor.putString(ACHIEVEMENTS, achievements);
        mEditor.commit();
    }

    /**
     * Follows the same pattern as getUserInfo: null when nothing is stored or the text is
     * unparseable. Otherwise it builds a MouthSetBean, mapping snake_case JSON fields such as
     * "full_marks" onto camelCase fields, with strings read by optString and the five grade scores
     * by optInt.
     */
    public UserAchievementsCountBean.MouthSetBean getAchievementsInfo() {
        UserAchievementsCountBean.MouthSetBean mMouthSet = null;
        String str = mPreferences.getString(ACHIEVEMENTS, null);
        if (TextUtils.isEmpty(str)) {
            return mMouthSet;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            mMouthSet = new UserAchievementsCountBean.MouthSetBean();
            mMouthSet.id = jsonObject.optString("id");
            mMouthSet.dateid = jsonObject.optString("dateid");
            mMouthSet.companyId = jsonObject.optString("company_id");
            mMouthSet.fullMarks = jsonObject.optString("full_marks");
            mMouthSet.baseScore = jsonObject.optString("base_score");
            mMouthSet.sScore = jsonObject.optInt("s_score");
            mMouthSet.aScore = jsonObject.optInt("a_score");
            mMouthSet.bScore = jsonObject.optInt("b_score");
            mMouthSet.cScore = jsonObject.optInt("c_score");
            mMouthSet.dScore = jsonObject.optInt("d_score");
            mMouthSet.countMember = jsonObject.optString("count_member");
            mMouthSet.exemptMember = jsonObject.optString("exempt_member");
            mMouthSet.time = jsonObject.optString("time");

        } catch (JSONException e) {
            LogUtil.error(DaoSharedPreferences.class, e.getMessage());
        }
        return mMouthSet;
    }

    public void setLocationCity(String location) {
        mEditor.putString(LOCATION_CITY, location);
        mEditor.commit();
    }

    public String getLocationCity() {
        // Defaults to an empty string when unset, as do the seat, service-time and coordinate
        // getters below.
        return mPreferences.getString(LOCATION_CITY, "");
    }

    public void setCity(String cityName) {
        mEditor.putString(CITY, cityName);
        mEditor.commit();
    }

    public String getCity() {
        return mPreferences.getString(CITY, "");
    }

    public void setOnlineBookSeatTime(String time) {
        mEditor.putString(ONLIE_BOOK_TIME, time);
        mEditor.commit();
    }

    public String getOnlineBookSeatTime() {
        return mPreferences.getString(ONLIE_BOOK_TIME, "");
    }

    public void setOnlineBookSeatServiceTime(String time) {
        mEditor.putString(ONLIE_BOOK_SERVICE_TIME, time);
        mEditor.commit();
    }

    public String getOnlineBookSeatServiceTime() {
        return mPreferences.getString(ONLIE_BOOK_SERVICE_TIME, "");
    }

    /**
     * Latitude and longitude are kept as strings, whatever number format the caller passes in.
     */
    public void setLocationLatInfo(String city) {
        mEditor.putString(LOCATION_LAT, city);
        mEditor.commit();
    }

    public String getLocationLatInfo() {
        return mPreferences.getString(LOCATION_LAT, "");
    }

    public void setLocationLonInfo(String city) {
        mEditor.putString(LOCATION_LON, city);
        mEditor.commit();
    }

    public String getLocationLonInfo() {
        return mPreferences.getString(LOCATION_LON, "");
    }

    /**
     * Returns null rather than an empty string when no user id has been stored, as getLoginName
     * and getRongCloudToken also do.
     */
    public String getUserId() {
        return mPreferences.getString(USER_ID, null);
    }

    public void setUserId(String userID) {
        mEditor.putString(USER_ID, userID);
        mEditor.commit();
    }

    public String getLoginName() {
        return mPreferences.getString(LOGIN_NAME, null);
    }

    public void setLoginName(String loginName) {
        mEditor.putString(LOGIN_NAME, loginName);
        mEditor.commit();
    }

    public String getRongCloudToken() {
        return mPreferences.getString(RONG_TOKEN, null);
    }

    /**
     * Reverses the Base64 encoding applied by setLoginPwd. It returns null when no password was
     * ever stored, and returns an empty stored string as is without decoding. Bytes are turned
     * back into text with the platform default charset, matching getBytes in setLoginPwd.
     */
    public String getLoginPwd() {
        String pwd = mPreferences.getString(LOGIN_PWD, null);
        if (!TextUtils.isEmpty(pwd)) {
            return new String(BASE64.decode(pwd));
        }
        return pwd;
    }


    public void setRongCloudToken(String token) {
        mEditor.putString(RONG_TOKEN, token);
        mEditor.commit();
    }


    /**
     * These flags take a boxed Boolean, and their getters default to false when unset.
     */
    public void setIsHasStore(Boolean is) {
        mEditor.putBoolean(IS_HAS_STROE, is);
        mEditor.commit();
    }

    public Boolean getIsHasStroe() {
        return mPreferences.getBoolean(IS_HAS_STROE, false);
    }

    public void setIsShowNearby(Boolean is) {
        mEditor.putBoolean(SHOW_NEARBY, is);
        mEditor.commit();
    }

    public Boolean getIsShowNearyby() {
        return mPreferences.getBoolean(SHOW_NEARBY, false);
    }

    public void setIsShowStranger(Boolean is) {
        mEditor.putBoolean(SHOW_STRANGER, is);
        mEditor.commit();
    }

    public Boolean getIsShowStranger() {
        return mPreferences.getBoolean(SHOW_STRANGER, false);
    }

    public void setIsTalkStranger(Boolean is) {
        mEditor.putBoolean(TALK_STRANGER, is);
        mEditor.commit();
    }

    public Boolean getIsTalkStranger() {
        return mPreferences.getBoolean(TALK_STRANGER, false);
    }

    /**
     * Empty or null input is stored as an empty string rather than removing the key, so
     * getLoginPwd then returns "" instead of null.
     */
    public void setLoginPwd(String pwd) {
        String p = "";
        if (!TextUtils.isEmpty(pwd)) {
            p = new String(BASE64.encode(pwd.getBytes()));
        }
        mEditor.putString(LOGIN_PWD, p);
        mEditor.commit();
    }

    /**
     * The first-use flags default to true until a setter writes false.
     */
    public boolean isFirstLogin() {
        return mPreferences.getBoolean(IS_FIRST_LOGIN, true);
    }

    public void setIsFirstLogin(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_LOGIN, isFirst);
        mEditor.commit();
    }

    public boolean isFirstEnter() {
        return mPreferences.getBoolean(IS_FIRST_ENTER, true);
    }

    public void setIsFirstEnter(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_ENTER, isFirst);
        mEditor.commit();
    }

    public boolean isFirstNewCreate() {
        return mPreferences.getBoolean(IS_FIRST_CREATE, true);
    }

    public void setIsFirstNewCreate(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_CREATE, isFirst);
        mEditor.commit();
    }

    /**
     * Returns 0 when no auth value has been stored.
     */
    public int getAuth() {
        return mPreferences.getInt(AUTH, 0);
    }

    public void setIsAuth(int auth) {
        mEditor.putInt(AUTH, auth);
        mEditor.commit();
    }

    public boolean getIsHadBindWxPay() {
        return mPreferences.getBoolean(IS_WX_PAY, false);
    }

    public void setIsHadBindWxPay(boolean is) {
        mEditor.putBoolean(IS_WX_PAY, is);
        mEditor.commit();
    }

    public boolean getIsHadBindAliPay() {
        return mPreferences.getBoolean(IS_ALI_PAY, false);
    }

    public void setIsHadBindAliPay(boolean is) {
        mEditor.putBoolean(IS_ALI_PAY, is);
        mEditor.commit();
    }

    public String getOnlieBookSeat() {
        return mPreferences.getString(ONLIE_BOOK_SEAT, "");
    }

    public void setOnlineBookSeat(String onlineBookSeat) {
        mEditor.putString(ONLIE_BOOK_SEAT, onlineBookSeat);
        mEditor.commit();
    }

    public String getOnlieBookSeatPrice() {
        return mPreferences.getString(ONLIE_BOOK_SEAT_PRICE, "");
    }

    public void setOnlineBookSeatPrice(String onlineBookSeat) {
        mEditor.putString(ONLIE_BOOK_SEAT_PRICE, onlineBookSeat);
        mEditor.commit();
    }

    public String getAvatarPath() {
        return mPreferences.getString(AVATAR_PATH, "");
    }

    public void setAvatarPath(String onlineBookSeat) {
        mEditor.putString(AVATAR_PATH, onlineBookSeat);
        mEditor.commit();
    }

    /**
     * Width and height are stored under the THEME_LOGO_AUTHOR keys and default to 0 when unset.
     */
    public int getVedioPathWidth() {
        return mPreferences.getInt(THEME_LOGO_AUTHOR_WIDTH, 0);
    }

    public void setVedioPathWidth(int width) {
        mEditor.putInt(THEME_LOGO_AUTHOR_WIDTH, width);
        mEditor.commit();
    }

    public int getVedioPathHeight() {
        return mPreferences.getInt(THEME_LOGO_AUTHOR_HEIGHT, 0);
    }

    public void setVedioPathHeight(int height) {
        mEditor.putInt(THEME_LOGO_AUTHOR_HEIGHT, height);
        mEditor.commit();
    }

    /**
     * Whole days since LAST_MESSAGE_TIME are found by integer division of the millisecond gap by
     * 86,400,000. When at least one day has passed, it records the current time and returns true,
     * so a second call straight after returns false. Example: with nothing stored, the last time
     * is 0, the gap is huge and the first call returns true. A call 23 hours after a recorded time
     * gives 0 days and false, while one 25 hours after gives 1 and true.
     */
    public boolean isMoreThanOneDay() {
        long lastMessageTime = mPreferences.getLong(LAST_MESSAGE_TIME, 0L);
        Date cDate = new Date();
        long time = (cDate.getTime() - lastMessageTime) / 24 / 60 / 60 / 1000;
        if (time >= 1L) {
            setLastMessageDate();
            return true;
        }
        return false;
    }

    /**
     * 设置上次刷新时间
     */
    public void setLastReFreshDate() {
        mEditor.putLong(LAST_REFRESH_TIME, System.currentTimeMillis());
        mEditor.commit();
    }

    /**
     * 获取上次刷新时间
     */
    public long getLastReFreshDate() {
        return mPreferences.getLong(LAST_REFRESH_TIME, 0L);
    }

    /**
     * Called only from isMoreThanOneDay, where it starts a new one-day window.
     */
    private void setLastMessageDate() {
        Date cDate = new Date();
        long time = cDate.getTime();
        mEditor.putLong(LAST_MESSAGE_TIME, time);
        mEditor.commit();
    }

    /**
     * 保存当前是否设置支付密码
     */
    public void setHasPassWord(String value) {
        mEditor.putString(HAS_PASS_WORD, value);
        mEditor.commit();
    }

    /**
     * 查询当前是否设置支付密码
     */
    public String getHasPassWord() {
        // Defaults to "0" when no value was saved; the contact-to-net getter below uses the same
        // default.
        return mPreferences.getString(HAS_PASS_WORD, "0");
    }


    public String getHasContactToNet() {
        return mPreferences.getString(CONTACT_TO_NET, "0");
    }

    public void setHasContactToNet(String value) {
        mEditor.putString(CONTACT_TO_NET, value);
        mEditor.commit();
    }

    /**
     * 保存当前公司id
     */
    public void setCompanyId(String value) {
        // When a non-empty id is already stored, its removal is committed first, and then the new
        // value is put and committed again, so the end state matches a plain overwrite. The
        // company name, home and shop setters below repeat this pattern.
        if (!TextUtils.isEmpty(getCompanyId())) {
            mEditor.remove(COMPANY_ID);
            mEditor.commit();
        }
        mEditor.putString(COMPANY_ID, value);
        mEditor.commit();
    }

    /**
     * 查询当前公司id
     */
    public String getCompanyId() {
        return mPreferences.getString(COMPANY_ID, "");
    }

    /**
     * 保存当前公司名
     */
    public void setCompanyName(String value) {
        if (!TextUtils.isEmpty(getCompanyName())) {
            mEditor.remove(COMPANY_NAME);
            mEditor.commit();
        }
        mEditor.putString(COMPANY_NAME, value);
        mEditor.commit();
    }

    /**
     * 查询当前公司名
     */
    public String getCompanyName() {
        return mPreferences.getString(COMPANY_NAME, "");
    }

    /**
     * 保存当前工位id
     */
    public void setHomeId(String value) {
        if (!TextUtils.isEmpty(getHomeId())) {
            mEditor.remove(HOME_ID);
            mEditor.commit();
        }
        mEditor.putString(HOME_ID, value);
        mEditor.commit();
    }

    /**
     * 查询当前工位id
     */
    public String getHomeId() {
        return mPreferences.getString(HOME_ID, "");
    }

    /**
     * 保存当前工位名
     */
    public void setHomeName(String value) {
        if (!TextUtils.isEmpty(getHomeName())) {
            mEditor.remove(HOME_NAME);
            mEditor.commit();
        }
        mEditor.putString(HOME_NAME, value);
        mEditor.commit();
    }

    /**
     * 查询当前工位名
     */
    public String getHomeName() {
        return mPreferences.getString(HOME_NAME, "");
    }


    /**
     * 保存当前门店id
     */
    public void setShopId(String value) {
        if (!TextUtils.isEmpty(getShopId())) {
            mEditor.remove(SHOP_ID);
            mEditor.commit();
        }
        mEditor.putString(SHOP_ID, value);
        mEditor.commit();
    }

    /**
     * 查询当前门店id
     */
    public String getShopId() {
        return mPreferences.getString(SHOP_ID, "");
    }

    /**
     * 保存当前门店的公司id
     */
    public void setShopcompanyId(String value) {
        // The removal step here checks the shop id rather than the shop company id, so the old
        // company id is removed first only when a shop id is stored. The put that follows
        // overwrites the key either way.
        if (!TextUtils.isEmpty(getShopId())) {
            mEditor.remove(SHOP_COMPANY_ID);
            mEditor.commit();
        }
        mEditor.putString(SHOP_COMPANY_ID, value);
        mEditor.commit();
    }

    /**
     * 查询当前门店的公司id
     */
    public String getShopcompanyId() {
        return mPreferences.getString(SHOP_COMPANY_ID, "");
    }

    /**
     * 保存当前门店名
     */
    public void setShopName(String value) {
        if (!TextUtils.isEmpty(getShopName())) {
            mEditor.remove(SHOP_NAME);
            mEditor.commit();

        }
        mEditor.putString(SHOP_NAME, value);
        mEditor.commit();
    }

    /**
     * 查询当前门店名
     */
    public String getShopName() {
        return mPreferences.getString(SHOP_NAME, "");
    }


    /**
     * 保存附近的店开启关闭
     */
    public void setDisplayInTheNearby(String isOpen) {
        mEditor.putString(IS_DISPLAY_IN_THE_NEARBY, isOpen);
        mEditor.commit();
    }

    //0，关闭1，开启
    public boolean isDisplayInTheNearby() {
        // Only the exact string "1" counts as enabled; "0", any other text and the unset default
        // "" all give false. Every privacy getter below uses the same rule.
        String resule = mPreferences.getString(IS_DISPLAY_IN_THE_NEARBY, "");
        return resule.equals("1");
    }


    /**
     * 设置陌生人可见名字
     */
    public void setAllowStrangersToViewName(String isOpen) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_NAME, isOpen);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewName() {
        String result = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_NAME, "");
        return result.equals("1");
    }

    /**
     * 设置陌生人可见工作详情
     */
    public void setAllowStrangersToViewWork(String isOpen) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_WORK, isOpen);
        mEditor.commit();
    }


    public boolean isAllowStrangersToViewWork() {
        String result = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_WORK, "");
        return result.equals("1");
    }

    /**
     * 设置陌生人可见行业沟通
     */
    public void setAllowStrangersToViewCommunication(String isOpen) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON, isOpen);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewCommunicaiton() {
        String result = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON, "");
        return result.equals("1");
    }

    /**
     * 设置陌生人可见我的相册
     */
    public void setAllowStrangersToViewGallery(String isOpen) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_GALLERY, isOpen);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewGallery() {
        String result = mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_GALLERY, "");
        return result.equals("1");
    }

    /**
     * 设置接收陌生人消息
     */
    public void setReceiveMsgFromStranger(String isOpen) {
        mEditor.putString(IS_RECEIVE_MSG_FROM_STRANGER, isOpen);
        mEditor.commit();
    }

    public boolean isReceiveMsgFromStranger() {
        String result = mPreferences.getString(IS_RECEIVE_MSG_FROM_STRANGER, "");
        return result.equals("1");
    }

    /**
     * 设置是否能通过手机号添加好友
     */
    public void setShowPhoneToFriend(String isOpen) {
        mEditor.putString(IS_SHOW_PHONE_TO_FRIEND, isOpen);
        mEditor.commit();
    }

    public boolean isShowPhoneToFriend() {
        String result = mPreferences.getString(IS_SHOW_PHONE_TO_FRIEND, "");
        return result.equals("1");
    }

    /**
     * 设置是否接收服务号发的消息
     */
    public void setChatFromServices(String isOpen) {
        mEditor.putString(IS_CHAT_TO_SERVICES, isOpen);
        mEditor.commit();
    }

    public boolean isChatFromServices() {
        String result = mPreferences.getString(IS_CHAT_TO_SERVICES, "");
        return result.equals("1");
    }

    /**
     * 设置是否在聊天界面显示真实姓名
     */
    public void setShowRealName(String isOpen) {
        mEditor.putString(IS_SHOW_REALNAME_IN_CHAT, isOpen);
        mEditor.commit();
    }

    public boolean isShowRealName() {
        String result = mPreferences.getString(IS_SHOW_REALNAME_IN_CHAT, "");
        return result.equals("1");
    }

    /**
     * 设置是否在名片界面显示真实姓名
     */
    public void setShowRealNameToFriend(String isOpen) {
        mEditor.putString(IS_SHOW_REALNAME_TO_FRIEND, isOpen);
        mEditor.commit();
    }

    public boolean getShowRealNameToFriend() {
        String result = mPreferences.getString(IS_SHOW_REALNAME_TO_FRIEND, "");
        return result.equals("1");
    }


    /**
     * Like the other first-use checks, this returns true until setIsFirstOpenOa stores false.
     */
    public boolean isFirstUseOa() {
        return mPreferences.getBoolean(IS_FIRST_OPEN_OA, true);
    }

    public void setIsFirstOpenOa(boolean isFlag) {
        mEditor.putBoolean(IS_FIRST_OPEN_OA, isFlag);
        mEditor.commit();
    }

    public boolean isFirstUseMyInfo() {
        return mPreferences.getBoolean(IS_FIRST_OPEN_MINE_INFO, true);
    }

    public void setIsFirstOpenMyInfo(boolean isFlag) {
        mEditor.putBoolean(IS_FIRST_OPEN_MINE_INFO, isFlag);
        mEditor.commit();
    }


    public boolean isFirstUseApp() {
        return mPreferences.getBoolean(IS_FIRST_USER_APP, true);
    }

    public void setIsFirstOpenApp(boolean isFlag) {
        mEditor.putBoolean(IS_FIRST_USER_APP, isFlag);
        mEditor.commit();
    }


    /**
     * Returned exactly as stored, or an empty string when unset.
     */
    public String getShowMasterIndex() {
        return mPreferences.getString(IS_SHOW_MASTER_INDEX, "");
    }

    public void setShowMasterIndex(String showMasterIndex) {
        mEditor.putString(IS_SHOW_MASTER_INDEX, showMasterIndex);
        mEditor.commit();
    }


    /**
     * Defaults to false, so the reminder counts as not suppressed until this flag is set.
     */
    public boolean getIsSelectDontRemind() {
        return mPreferences.getBoolean(IS_SELECT_DONT_REMIND, false);
    }

    public void setIsSelectDontRemind(boolean isSelectDontRemind) {
        mEditor.putBoolean(IS_SELECT_DONT_REMIND, isSelectDontRemind);
        mEditor.commit();
    }

    public String getDiscoverOtherData() {
        return mPreferences.getString(DISCOVER_OTHER_DATA, "");
    }

    public void setDiscoverOtherData(String discoverOtherData) {
        mEditor.putString(DISCOVER_OTHER_DATA, discoverOtherData);
        mEditor.commit();
    }

    /**
     * Passes an empty suffix, so it shares the base key with the no-argument
     * getOaRosterSearchHistory.
     */
    public void refreshOaRosterSearchHistory(List<String> rosterSearchHistory) {
        refreshOaRosterSearchHistory(rosterSearchHistory, "");
    }

    /**
     * Serializes the list to JSON with PJsonUtils and stores it under the base key with the key
     * appended, so separate histories can be kept per suffix. Example: key "12" stores under
     * "oa_roster_search_history12".
     */
    public void refreshOaRosterSearchHistory(List<String> rosterSearchHistory, String key) {
        String data = PJsonUtils.INSTANCE.toJsonData(rosterSearchHistory);
        mEditor.putString(OA_ROSTER_SEARCH_HISTORY + key, data);
        mEditor.commit();
    }

    public List<String> getOaRosterSearchHistory() {
        return getOaRosterSearchHistory("");
    }

    /**
     * Reads the JSON written by refreshOaRosterSearchHistory with the same suffix and turns it
     * back into a list of strings. When nothing is stored, an empty string is handed to the
     * parser.
     */
    public List<String> getOaRosterSearchHistory(String key) {
        if (mPreferences == null) {
            return null;
        }
        String data = mPreferences.getString(OA_ROSTER_SEARCH_HISTORY + key, "");

        return PJsonUtils.INSTANCE.getJsonDataList(data, String.class);
    }

    /**
     * Uses apply, so the removal is visible in memory at once and reaches disk asynchronously,
     * unlike the commit used by most setters.
     */
    public void remove(String key) {
        mEditor.remove(key).apply();
    }

    /**
     * Defaults to an empty string rather than null, which the energy helpers rely on when they
     * split or measure the stored id list and compare the stored date.
     */
    public String getString(String key) {
        if (mPreferences == null) {
            return "";
        }
        return mPreferences.getString(key, "");
    }

    /**
     * Written with apply, like remove, so a later commit on the shared editor also carries this
     * change.
     */
    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * Returns false when the key is unset.
     */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }






    /**
     * Decides whether a chat with the given id may still earn energy today. When the stored day
     * equals today's date from TimeUtil, it returns false if the id is already in the stored
     * comma-separated list, and otherwise returns the ENERGY_CHAT_DAY_AGAIN flag. On a new day, or
     * when no day is stored, it clears the id list, stores today's date, sets the flag to true and
     * returns true. Example: with the list "7,9" stored for today, id "9" gives false, while id
     * "5" gives true as long as the flag is true.
     */
    public static boolean  getEnergyChatPointAgain(String id) {


        boolean temporary = false;
        boolean hasPoint = false;
        String time = TimeUtil.getChinaYearToDay();
        if(time.equals(DaoSharedPreferences.getInstance().getString(ENERGY_CHAT_DAY_TIME))){
            String spIdsStr = DaoSharedPreferences.getInstance().getString(ENERGY_CHAT_DAY_ID);
            // An empty stored list splits into a single empty element, so no non-empty id matches
            // it.
            String [] mSpIds = spIdsStr.split(",");
            // The loop keeps scanning after a match, and hasPoint only ever goes from false to
            // true.
            for(int i =0;i<mSpIds.length;i++){//如果相等的话，就不给加分
                if(id.equals(mSpIds[i])){
                    hasPoint = true;
                }
            }
            if(hasPoint){
                return false;
            }

            if(DaoSharedPreferences.getInstance().getBoolean(DaoSharedPreferences.ENERGY_CHAT_DAY_AGAIN)){
                temporary=true;
            }else{//今天能量已满，就不给加分
                temporary=false;
            }

        }else{//就是第一次给加分
            temporary=true;
            // The removal is applied on the shared editor and then written to disk together with
            // the date by the commit inside setKeyValue.
            DaoSharedPreferences.getInstance().remove(ENERGY_CHAT_DAY_ID);//清空历史的ID
            DaoSharedPreferences.getInstance().setKeyValue(ENERGY_CHAT_DAY_TIME, time);
            DaoSharedPreferences.getInstance().putBoolean(DaoSharedPreferences.ENERGY_CHAT_DAY_AGAIN, true);
        }

        return temporary;
    }

    /**
     * Appends the id to the stored comma-separated list, or makes it the whole list when the list
     * is empty, without checking for duplicates. Example: an empty list with id "7" becomes "7",
     * and then id "9" makes it "7,9". getEnergyChatPointAgain reads this list, so only ids
     * recorded here are refused later on the same day.
     */
    public static  void refreshEnergyChatPointId(String id) {
        String spIds = DaoSharedPreferences.getInstance().getString(DaoSharedPreferences.ENERGY_CHAT_DAY_ID);
        LogUtils.i("refreshEnergyChatPointId("+id+") => spIds="+spIds);
        if(spIds.length()==0){
            spIds = id;
        }
        else{
            spIds = spIds+","+id;
        }
        // Committed synchronously, so the log read that follows already sees the new list.
        DaoSharedPreferences.getInstance().setKeyValue(DaoSharedPreferences.ENERGY_CHAT_DAY_ID,spIds);
        LogUtils.i("refreshEnergyChatPointId("+id+") => spId111s="+DaoSharedPreferences.getInstance().getString(DaoSharedPreferences.ENERGY_CHAT_DAY_ID));
    }

    /**
     * Clears the daily flag, so getEnergyChatPointAgain returns false even for unrecorded ids
     * until the date changes and it sets the flag back to true.
     */
    public static  void refreshEnergyChatPointEnoughToday() {
        DaoSharedPreferences.getInstance().putBoolean(DaoSharedPreferences.ENERGY_CHAT_DAY_AGAIN, false);
    }
    /**
     * Holds the date string from TimeUtil.getChinaYearToDay for the day the id list and flag were
     * last reset.
     */
    public static final String ENERGY_CHAT_DAY_TIME = "energy_chat_day_time";
    /**
     * 已经加能量值的用户ID
     */
    public static final String ENERGY_CHAT_DAY_ID = "energy_chat_day_id";

    /**
     * 是否能量已经满了
     */
    public static final String ENERGY_CHAT_DAY_AGAIN = "energy_chat_day_again";
}
