/*
 * Shows weekday rows for an attendance schedule, each with a checkmark that a tap toggles and a
 * shift count shared by all rows. Selection lives in a map from row position to Boolean, which
 * callers install with setSelectMap and read back with getSelectMap. Tapping a row flips its entry
 * in that same map and redraws the list. Every shown position needs a non-null entry, since both
 * getView and the click handler unbox the value directly and a missing key throws
 * NullPointerException.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;

import java.util.HashMap;
import java.util.Map;

public class OAAttendanceDateAdapter extends BaseAbsAdapter<String> {
    /**
     * Starts empty, so a filled map must be installed through setSelectMap before any row binds.
     */
    private Map<Integer,Boolean> selectMap = new HashMap<>();
    /**
     * A single count displayed on every row. setShiftSize does not redraw the list, so a new value
     * appears only on the next refresh.
     */
    private int shiftSize;

    public OAAttendanceDateAdapter(Context context) {
        super(context);
    }

    public int getShiftSize() {
        return shiftSize;
    }

    public void setShiftSize(int shiftSize) {
        this.shiftSize = shiftSize;
    }

    public void setSelectMap(Map<Integer, Boolean> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getSelectMap() {
        return selectMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_date_item,
                    null);
            holder.weekName = (TextView)convertView.findViewById(R.id.weekName);
            holder.shiftSelect = (ImageView) convertView.findViewById(R.id.shiftSelect);
            holder.itemLay = convertView.findViewById(R.id.itemLay);
            holder.shiftCount = (TextView)convertView.findViewById(R.id.shiftCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle writes into the map the caller supplied, so a caller still holding
                // that reference sees the change directly.
                if(selectMap.get(position)){
                    selectMap.put(position,false);
                }else {
                    selectMap.put(position,true);
                }
                notifyDataSetChanged();
            }
        });

        if(selectMap.get(position)){
            holder.shiftSelect.setSelected(true);
        }else {
            holder.shiftSelect.setSelected(false);
        }

        // Positions 0 to 6 each get a fixed weekday label in order. Any other position sets no
        // label and keeps whatever text the recycled view carried.
        switch(position){
            case 0:
                holder.weekName.setText("每周一");
                break;
            case 1:
                holder.weekName.setText("每周二");
                break;
            case 2:
                holder.weekName.setText("每周三");
                break;
            case 3:
                holder.weekName.setText("每周四");
                break;
            case 4:
                holder.weekName.setText("每周五");
                break;
            case 5:
                holder.weekName.setText("每周六");
                break;
            case 6:
                holder.weekName.setText("每周七");
                break;
            default:
                break;
        }

        // Zero shows a not-yet-set label; otherwise the count is followed by a shift suffix, so 3
        // renders "3个班次".
        if(shiftSize == 0){
            holder.shiftCount.setText("暂未设置");
        }else {
            holder.shiftCount.setText(shiftSize+"个班次");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView weekName,shiftCount;
        ImageView shiftSelect;
        View itemLay;

    }
}
