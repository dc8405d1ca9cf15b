/*
 * Feeds a fixed grid of tools from two parallel arrays given at construction. The names array sets
 * the count, and the icons array is indexed in step with it.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;

/**
 * Grid of tools: names[i] shown under icons[i].
 */
public class MyDiscoverAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final String[] mNames;
    private final int[] mIcons;

    public MyDiscoverAdapter(Context context, String[] names, int[] icons) {
        mInflater = LayoutInflater.from(context);
        mNames = names;
        mIcons = icons;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so icons must be at least as long or binding throws
        // ArrayIndexOutOfBoundsException.
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids because the arrays never change after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text4, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img)).setImageResource(mIcons[position]);
        ((TextView) convertView.findViewById(R.id.text)).setText(mNames[position]);
        // The new-message badge that belongs to the shared item layout is always hidden in this
        // grid.
        convertView.findViewById(R.id.new_msg_tv).setVisibility(View.GONE);
        return convertView;
    }
}
