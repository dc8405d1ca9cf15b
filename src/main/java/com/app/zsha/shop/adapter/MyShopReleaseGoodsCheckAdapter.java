/*
 * Shows goods classes with checkboxes and tracks the checked ones as a list of gc_id strings.
 * getGoodsList seeds that list from classes already chosen, and getView reads it to set each box.
 * Each toggle adds or removes the id, and getDeleteList returns the live list. Seeding does not
 * redraw, so it should happen before the rows are bound.
 */
package com.app.zsha.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.GoodsClass;

import java.util.ArrayList;

public class MyShopReleaseGoodsCheckAdapter extends BaseAbsAdapter<GoodsClass> {

    /**
     * Holds gc_id values rather than positions or GoodsClass objects, so its contents survive row
     * recycling.
     */
    private final ArrayList<String> mDeleteList = new ArrayList<>();

    public MyShopReleaseGoodsCheckAdapter(Context context, Activity activity) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_check_item, parent, false);
            h = new ViewHolder();
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.check_cb = (CheckBox) convertView.findViewById(R.id.check_cb);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final GoodsClass item = getItem(position);
        h.name_tv.setText(item.gc_name);
        // Without clearing the listener, setChecked on a recycled row would fire the previous
        // class's listener and change that class's id in the list.
        h.check_cb.setOnCheckedChangeListener(null);
        h.check_cb.setChecked(mDeleteList.contains(item.gc_id));
        h.check_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDeleteList.add(item.gc_id);
                } else {
                    // gc_id is a String, so this call is remove(Object) and drops one matching
                    // entry rather than an index.
                    mDeleteList.remove(item.gc_id);
                }
            }
        });
        return convertView;
    }

    /**
     * The same list object is returned, so later checks keep updating what the caller holds.
     */
    public ArrayList<String> getDeleteList() {
        return mDeleteList;
    }

    /**
     * Marks the classes already chosen (the given list) as checked.
     */
    public void getGoodsList(ArrayList<GoodsClass> chosen) {
        // Seeding replaces any previous selection, and a null list leaves nothing checked.
        mDeleteList.clear();
        if (chosen != null) {
            for (GoodsClass goodsClass : chosen) {
                mDeleteList.add(goodsClass.gc_id);
            }
        }
    }

    private static class ViewHolder {
        TextView name_tv;
        CheckBox check_cb;
    }
}
