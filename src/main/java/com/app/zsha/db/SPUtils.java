/*
 * Stores and reads app settings in one private SharedPreferences file named by FILE_NAME, with the
 * constants below as keys. put chooses the typed editor call from the value's runtime class, and
 * get chooses the typed read from the default value's class, so a key must be read back with a
 * default of the type it was written with. Lists such as the payment permissions are stored as
 * Gson JSON strings through put and read back through get. Every write goes through
 * SharedPreferencesCompat, which calls the editor's apply method when reflection finds it and
 * falls back to commit otherwise.
 */
package com.app.zsha.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 */
@SuppressWarnings("ClassCanBeStatic")
public class SPUtils {

    /**
     * Every method here opens this file. Changing the name makes all values written under the old
     * name unreachable through this class.
     */
    public static final String FILE_NAME = "DbConfig";
    public static final String DEP_ID = "department_id";//部门id
    public static final String MANAGER = "manager";
    public static final String SALARY_MANAGER = "salary_manager";
    public static final String PERFORMANCE = "is_have_performance";
    public static final String ARCHIVE_MANAGER_34 = "archive_manager_34";
    public static final String SUPERMANAGER = "superManager";
    public static final String PERMISSION_VAULT = "permission_vault";
    public static final String JOB_MANAGER_33 = "job_manager_33";
    public static final String TASK_AUTH = "task_auth";
    public static final String IS_PAY_COST = "IS_PAY_COST";
    public static final String IS_CAR_CONTROL = "is_car_control";
    public static final String IS_KEFU = "is_kefu";
    public static final String HR_NAME="archive_hr_name";
    public static final String HR_AVATAR="archive_hr_avatar";
    public static final String DEP_LEADER = "department_leader";
    public static final String ORIGINATOR = "originator";
    public static final String IS_LOGIN_OUT = "is_login_out";//是否需要弹出登录框
    public static final String COMPANY_MEMBER_NUM = "company_member_num";
    public static final String APP_DOWN_ADDRESS = "app_down_address";//安装包下载地址
    public static final String CONFIDENTTIAL_LEVEL = "confidential_level";

    /**
     * 保存当前系统时间
     *
     * @param context
     * @param key
     */
    @SuppressLint("ApplySharedPref")
    public static void putDataAndTime(Context context, String key) {
        // Stores the current wall-clock time as milliseconds since the epoch. Read it back with
        // get and a Long default, for example get(ctx, key, 0L).
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Date time = new Date();
        long imsi = time.getTime();
        editor.putLong(key, imsi);
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * 存储
     *
     * @param context 上下文
     * @param key     key
     * @param object  value
     */
    @SuppressLint("ApplySharedPref")
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The type checks run in this order. A value that matches none of the listed wrappers is
        // stored as its toString() text, so a Double 1.5 is saved as the String "1.5" and must be
        // read with a String default. A null object reaches object.toString(), so callers must
        // pass a non-null value.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 存储用户财务权限
     *
     * @param context
     * @param data
     */
    @SuppressLint("ApplySharedPref")
    public static void putUserPermissions(Context context, ArrayList<String> data) {
        // The list is saved as one JSON array string under IS_PAY_COST, and getUserPermissions
        // parses that string back into a list.
        Gson gson = new Gson();
        put(context, SPUtils.IS_PAY_COST, gson.toJson(data));
    }

    /**
     * 获取用户财务权限
     *
     * @param context
     * @return
     */
    @SuppressLint("ApplySharedPref")
    public static ArrayList<String> getUserPermissions(Context context) {
        Gson gson = new Gson();
        // The String default makes get read with getString. An absent key yields the empty string,
        // which skips parsing.
        String arrayStr = (String) get(context, SPUtils.IS_PAY_COST, "");
        ArrayList<String> data = null;
        if (!TextUtils.isEmpty(arrayStr)) {
            data = gson.fromJson(arrayStr, new TypeToken<List<String>>() {
            }.getType());
            // A missing value and an empty saved list such as [] both end in a null return.
            // Callers cannot tell them apart and must check for null.
            if (data != null && data.size() > 0) {
                return data;
            }

        }
        return null;
    }

    /**
     * 获取保存的数据
     *
     * @param context       上下文
     * @param key           key
     * @param defaultObject 默认值
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // The default's runtime class decides which typed getter runs. If the key holds a value of
        // another type, that getter throws ClassCastException. A default of any unlisted type,
        // including null, returns null without reading anything.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 移除某个 key值已经对应的值
     *
     * @param context
     * @param key     void
     * @Title: remove
     */
    @SuppressLint("ApplySharedPref")
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context void
     * @Title: clear
     */
    @SuppressLint("ApplySharedPref")
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the FILE_NAME file, not only one group of settings.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return boolean
     * @Title: contains
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return Map<String, ?>
     * @Title: getAll
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Returns every entry with its stored type; for example, a key written by put with an
        // Integer comes back as an Integer.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used. It is null when Editor has no public
         * apply method, and apply then falls back to commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor
         * @Title: apply
         */
        @SuppressLint("ApplySharedPref")
        public static void apply(SharedPreferences.Editor editor) {
            // apply queues the write and returns at once, while commit writes synchronously. A
            // reflection exception from invoke is swallowed and also falls through to commit, so
            // the edit is still written.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    /**
     * Throws for every caller, so the class can only be used through its static methods.
     */
    public SPUtils() {
        /* cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
