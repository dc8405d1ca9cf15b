/*
 * Lists client users by name and avatar, reusing row views through a Holder stored as the view
 * tag. Each bind resets the avatar to the default head image before the ImageLoader loads the
 * user's avatar URL, so a recycled row does not keep another user's picture.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyClientListAdapter extends BaseAbsAdapter<UserInfo>{

    private ImageLoader mImageLoader;

    private DisplayImageOptions mDisplayImageOptions;

    public MyClientListAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfo message = getItem(position);
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_client_list_adapter, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // A null or empty name is shown as an empty string, so the row never keeps text from a
        // previous row.
        holder.nameTv.setText(TextUtils.isEmpty(message.name) ? "" : message.name);
        holder.headIv.setImageResource(R.drawable.com_default_head_ic);
        mImageLoader.DisplayImage(message.avatar, holder.headIv, null, false, true);
        return convertView;
    }

    private class Holder{
        private TextView nameTv, timeTv;

        private ImageView headIv;
    }
}
