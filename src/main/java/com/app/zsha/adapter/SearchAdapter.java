/*
 * Lists AMap search results (PoiItem) with title and snippet, and tracks one chosen row whose
 * middle text view shows a check mark. Choosing a row stores its position through setSelectPs and
 * redraws the list.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;

public class SearchAdapter extends BaseAbsAdapter<PoiItem> {

    /**
     * -1 means nothing is chosen yet; callers read it through getSelectPs.
     */
    private int mSelectPs = -1;

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is cached in the row's tag, so recycled rows skip the three findViewById
        // lookups.
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_address_item, parent, false);
            h = new ViewHolder();
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
            h.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final PoiItem item = getItem(position);
        // A tapped place becomes the one the map's 确定 hands back.
        convertView.setOnClickListener(v -> setSelectPs(position));
        h.name_tv.setText(item.getTitle());
        // phone_tv is used as the check-mark slot; e.g. with mSelectPs at 2, only row 2 shows "✓".
        h.phone_tv.setText(position == mSelectPs ? "✓" : "");
        h.address_tv.setText(item.getSnippet());
        return convertView;
    }

    public int getSelectPs() {
        return mSelectPs;
    }

    public void setSelectPs(int selectPs) {
        mSelectPs = selectPs;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView name_tv;
        TextView phone_tv;
        TextView address_tv;
    }
}
