/*
 * Exposes a list of type names that collapses to its first entry while mOpen is false. setOpen
 * flips that state and redraws. getView reuses or creates a bare TextView for each row.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;

/**
 * Company types to pick from; closed, it shows only the first one.
 */
public class MyCompanySelectTypeAdapter extends BaseAbsAdapter<String> {

    private boolean mOpen;

    public MyCompanySelectTypeAdapter(Context context) {
        super(context);
    }

    public void setOpen(boolean open) {
        mOpen = open;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Closed with five types, the list reports 1 row; closed with none, it reports 0, so an
        // empty list never claims a row.
        return mOpen ? super.getCount() : Math.min(1, super.getCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, so any recycled view from this adapter can be cast straight
        // back.
        TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
        tv.setText(getItem(position));
        return tv;
    }
}
