/*
 * Stores every cached list in one table keyed by kind and member, as the raw JSON. Each get method
 * decodes it with Gson into its bean type, and each update method replaces the stored text whole.
 * Work messages use one kind per type number. The alarm list is the only one assembled here:
 * setAlarm reads it, appends, and writes the whole list back.
 */
package com.app.zsha.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.group.alarm.OAAlarmBean;
import com.app.zsha.mine.bean.MineCameraAttentionBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * IDao over one SQLite table: each cached list is the JSON the server sent, stored under a kind
 * and the member it belongs to. The alarms are one such list with no member.
 */
public class Dao extends SQLiteOpenHelper implements IDao {
    private static final String CONTACTS = "contacts";
    private static final String STRANGERS = "strangers";
    private static final String NEAR_CAMERAS = "near_cameras";
    private static final String ATTENTION_CAMERAS = "attention_cameras";
    private static final String WORK_MESSAGE = "work_message_";
    private static final String ALARMS = "alarms";

    public Dao(Context context) {
        // SQLiteOpenHelper creates the file on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, "cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per kind and member, which put relies on to
        // overwrite.
        db.execSQL("CREATE TABLE cache (kind TEXT NOT NULL, member TEXT NOT NULL, json TEXT, PRIMARY KEY (kind, member))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String get(String kind, String member) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM cache WHERE kind = ? AND member = ?",
                new String[]{kind, member == null ? "" : member})) {
            // Returns null when there is no row. try-with-resources closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void put(String kind, String member, String json) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("member", member == null ? "" : member);
        values.put("json", json);
        // CONFLICT_REPLACE deletes any row with the same key before inserting, so an update
        // overwrites rather than duplicates.
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String kind) {
        // Removes the kind for every member at once, not just the current one.
        getWritableDatabase().delete("cache", "kind = ?", new String[]{kind});
    }

    /** The cached list, empty when nothing or no JSON list is stored. */
    private <T> ArrayList<T> list(String kind, String member, Type type) {
        ArrayList<T> list = null;
        try {
            // Gson returns null for null input, as when no row exists, and the return below turns
            // that into an empty list.
            list = new Gson().fromJson(get(kind, member), type);
        } catch (JsonSyntaxException e) {
            // not a list: nothing usable is cached
        }
        // Callers get a mutable list, never null.
        return list == null ? new ArrayList<T>() : list;
    }

    @Override
    public List<CommunicationUser> getCommunicationContacts(String memberId) {
        return list(CONTACTS, memberId, new TypeToken<ArrayList<CommunicationUser>>() {}.getType());
    }

    @Override
    public void updataCommunicationContacts(String memberId, String json) {
        put(CONTACTS, memberId, json);
    }

    @Override
    public List<UserInfo> getStrangerContacts(String memberId) {
        return list(STRANGERS, memberId, new TypeToken<ArrayList<UserInfo>>() {}.getType());
    }

    @Override
    public void updataStrangerContacts(String memberId, String json) {
        put(STRANGERS, memberId, json);
    }

    @Override
    public List<NearbyCameraBean> getNearDevicesInfo(String memberId) {
        return list(NEAR_CAMERAS, memberId, new TypeToken<ArrayList<NearbyCameraBean>>() {}.getType());
    }

    @Override
    public void updateNearDevicesInfo(String memberId, String json) {
        put(NEAR_CAMERAS, memberId, json);
    }

    @Override
    public void delNearCamera() {
        delete(NEAR_CAMERAS);
    }

    @Override
    public List<MineCameraAttentionBean> getMyAttentionDevicesInfo(String memberId) {
        return list(ATTENTION_CAMERAS, memberId, new TypeToken<ArrayList<MineCameraAttentionBean>>() {}.getType());
    }

    @Override
    public void updateMyAttentionDevicesInfo(String memberId, String json) {
        put(ATTENTION_CAMERAS, memberId, json);
    }

    @Override
    public void deleteMyAttentionDevices() {
        delete(ATTENTION_CAMERAS);
    }

    @Override
    public String getWorkMessage(String memberId, int type) {
        // Example: type 2 reads kind work_message_2. The raw JSON text is returned undecoded, or
        // null if none is stored.
        return get(WORK_MESSAGE + type, memberId);
    }

    @Override
    public void updataorInsertWorkMessage(int type, String memberId, String json) {
        put(WORK_MESSAGE + type, memberId, json);
    }

    @Override
    public ArrayList<OAAlarmBean> getAlarm() {
        return list(ALARMS, "", new TypeToken<ArrayList<OAAlarmBean>>() {}.getType());
    }

    @Override
    public void setAlarm(OAAlarmBean alarm) {
        // Read, modify, write: the current list, empty if none, gets the alarm appended and is
        // re-encoded whole. Duplicates are not checked.
        ArrayList<OAAlarmBean> alarms = getAlarm();
        alarms.add(alarm);
        put(ALARMS, "", new Gson().toJson(alarms));
    }

    @Override
    public void deleteAlarm() {
        // Alarm rows have member "", so this clears the single alarm list.
        delete(ALARMS);
    }
}
