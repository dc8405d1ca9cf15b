/*
 * Fills the people-record row with a member's avatar, name, tag and phone, reusing the layout's
 * time field for the phone number.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.bumptech.glide.Glide;

/**
 * 成员列表行：头像、姓名、标签与电话
 */
public class MemberListAdapter extends BaseAbsAdapter<OAMemberListBean> {

    public MemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_people_record, parent, false);
        }
        OAMemberListBean bean = getItem(position);
        // Glide shows the default head drawable until the avatar has loaded, and
        // Glide.with(mContext) ties the request to the adapter's context.
        Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) convertView.findViewById(R.id.avatar_iv));
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.remark_tv)).setText(bean.tag);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(bean.phone);
        return convertView;
    }
}
