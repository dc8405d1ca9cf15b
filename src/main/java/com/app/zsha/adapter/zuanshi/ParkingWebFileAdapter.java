/*
 * Lists file entries with name and date and lets one row be picked. Tapping a row's rl area stores
 * its position in the public clickPos and redraws, so only that row shows the selected icon.
 * clickPos is the only record of the choice.
 */
package com.app.zsha.adapter.zuanshi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.group.entity.MyFileEntity;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 我的文件中的 Excel：单选，点中的行号记在 clickPos（-1 为未选）
 */
public class ParkingWebFileAdapter extends BaseAbsAdapter<MyFileEntity> {

    /**
     * Public and mutable; a caller that sets it must refresh the list itself. It holds a row
     * position, not an entity id.
     */
    public int clickPos = -1;

    public ParkingWebFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_parking_import, parent, false);
        }
        MyFileEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(entity.name);
        ((TextView) convertView.findViewById(R.id.time)).setText(OATimeUtils.getTime(entity.time, "yyyy-MM-dd"));
        ((ImageView) convertView.findViewById(R.id.iv)).setImageResource(clickPos == position
                ? R.drawable.moment_default_store_selected : R.drawable.moment_default_store_unselected);
        // The listener is replaced on each bind so that it captures this row's current position.
        convertView.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPos = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
