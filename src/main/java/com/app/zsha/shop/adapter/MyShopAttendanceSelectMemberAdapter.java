/*
 * Lists ShopUserMember names, each with an optional checkbox, and records checks in a map owned by
 * the caller. setAuthVisibleAuth decides whether checkboxes are shown. setSelectMap hands in the
 * map that both seeds each checkbox and receives every change, and setdata replaces the rows.
 * Without a map, boxes show unchecked and changes are not kept.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.shop.bean.ShopUserMember;

import java.util.List;
import java.util.Map;

public class MyShopAttendanceSelectMemberAdapter extends BaseAbsAdapter<ShopUserMember> {

    private boolean mAuthVisible;
    /**
     * Kept by reference, so every put made here is visible in the caller's map.
     */
    private Map<ShopUserMember, Boolean> mSelectMap;

    public MyShopAttendanceSelectMemberAdapter(Context context) {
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
        final ShopUserMember item = getItem(position);
        h.name_tv.setText(item.getName());
        // GONE rather than INVISIBLE, so a hidden box takes no space in the row.
        h.check_cb.setVisibility(mAuthVisible ? View.VISIBLE : View.GONE);
        // Without this step, setChecked on a recycled row would fire the listener bound to the
        // row's previous member and overwrite that member's entry.
        h.check_cb.setOnCheckedChangeListener(null);
        // A member missing from the map, or mapped to false, shows unchecked.
        h.check_cb.setChecked(mSelectMap != null && Boolean.TRUE.equals(mSelectMap.get(item)));
        h.check_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSelectMap != null) {
                    // Every toggle is stored, so an unchecked member stays in the map as false
                    // instead of being removed.
                    mSelectMap.put(item, isChecked);
                }
            }
        });
        return convertView;
    }

    /**
     * Takes effect on rows bound after the call; no refresh is triggered.
     */
    public void setAuthVisibleAuth(boolean visible) {
        mAuthVisible = visible;
    }

    public void setSelectMap(Map<ShopUserMember, Boolean> selectMap) {
        mSelectMap = selectMap;
    }

    public void setdata(List<ShopUserMember> data) {
        setDataSource(data);
    }

    private static class ViewHolder {
        TextView name_tv;
        CheckBox check_cb;
    }
}
