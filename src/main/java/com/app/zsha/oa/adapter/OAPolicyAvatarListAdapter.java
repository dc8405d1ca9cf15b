/*
 * ListView adapter for policy readers: each member row in item_people_record gets its avatar,
 * loaded with Glide over the default head placeholder, and the member's name.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPolicyDetailsBean;
import com.bumptech.glide.Glide;

/**
 * 制度已读/未读成员：头像与姓名
 */
public class OAPolicyAvatarListAdapter extends BaseAbsAdapter<OAPolicyDetailsBean.MemberBean> {

    public OAPolicyAvatarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_people_record, parent, false);
        }
        OAPolicyDetailsBean.MemberBean bean = getItem(position);
        // The Glide request uses the adapter's context and is issued on each bind for the member
        // now at this position.
        Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) convertView.findViewById(R.id.avatar_iv));
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.name);
        return convertView;
    }
}
