/*
 * Shows image URLs in a grid through OAImageLoader, reusing the add-photo cell layout with its
 * delete icon always hidden so the images stay view-only.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.OAImageLoader;

public class OAApproveDetailsPictureAdapter extends BaseAbsAdapter<String> {

    public OAApproveDetailsPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_add_photo, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is a URL string. Loading into the recycled ImageView is left to OAImageLoader.
        String url = getItem(position);
        OAImageLoader.displayImage(url, holder.photo);
        holder.delete.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private ImageView photo;
        private ImageView delete;
    }
}
