/*
 * Shows each home as one row of nearby_list_item: Glide loads the logo into the image view, and
 * the name and address fill the two text views. A recycled row keeps its ViewHolder in the view
 * tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.app.zsha.myhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.myhome.bean.MyCreateHomeBean;
import com.bumptech.glide.Glide;

public class MyCreateHomeAdapter extends BaseAbsAdapter<MyCreateHomeBean> {

    public MyCreateHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nearby_list_item, parent, false);
            h = new ViewHolder();
            h.logo_iv = (ImageView) convertView.findViewById(R.id.logo_iv);
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(h);
        } else {
            // Reading the tag back assumes the recycled row was inflated by this method, since
            // only those rows carry a ViewHolder.
            h = (ViewHolder) convertView.getTag();
        }
        final MyCreateHomeBean item = getItem(position);
        Glide.with(mContext).load(item.logo).into(h.logo_iv);
        h.name_tv.setText(item.home_name);
        h.content_tv.setText(item.address);
        return convertView;
    }

    private static class ViewHolder {
        ImageView logo_iv;
        TextView name_tv;
        TextView content_tv;
    }
}
