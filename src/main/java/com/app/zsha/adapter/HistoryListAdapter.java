/*
 * Reads the device call log once, in the constructor, newest first. Each call shows its cached
 * name or number, the number itself, and the call time. Cursor columns are read by index in
 * projection order, so the projection and the reads must change together. Without call-log
 * permission the query throws SecurityException, which is caught and leaves an empty list.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.Mdl_CallLog;
import com.app.zsha.widget.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 拨号页的通话记录：读取系统通话记录，最近的在前
 */
public class HistoryListAdapter extends BaseAbsAdapter<Mdl_CallLog> {

    public HistoryListAdapter(Context context) {
        super(context);
        List<Mdl_CallLog> logs = new ArrayList<>();
        try {
            Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                            CallLog.Calls.DURATION, CallLog.Calls.TYPE}, null, null, CallLog.Calls.DATE + " DESC");
            if (cursor != null) {
                // The pattern puts month-day and hour:minute on separate lines with a blank line
                // between; getView flattens this back to a single line.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd'\n\n'HH:mm", Locale.getDefault());
                while (cursor.moveToNext()) {
                    logs.add(new Mdl_CallLog(cursor.getString(0), cursor.getString(1),
                            format.format(new Date(cursor.getLong(2))), cursor.getString(3) + "秒", cursor.getInt(4)));
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        setDataSource(logs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
            // The avatar is hidden only when a row is first inflated. Recycled rows come from this
            // same method, so they keep it hidden.
            convertView.findViewById(R.id.avatar_iv).setVisibility(View.GONE);
        }
        Mdl_CallLog log = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(TextUtils.isEmpty(log.getUserName())
                ? log.getPhoneNum() : log.getUserName());
        ((TextView) ViewHolder.get(convertView, R.id.content_tv)).setText(log.getPhoneNum());
        ((TextView) ViewHolder.get(convertView, R.id.time_tv)).setText(log.getCallDate().replace("\n\n", " "));
        return convertView;
    }
}
