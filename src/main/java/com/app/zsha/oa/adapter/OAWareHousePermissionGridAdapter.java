/*
 * Member grid whose last two positions are buttons. Position getCount()-2 draws the add icon and
 * getCount()-1 draws the remove icon, and neither calls getItem. Every earlier position is a
 * member with a name and avatar.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAWareHouseDetailInfoBean;
import com.app.zsha.oa.util.OAImageLoader;

/**
 * 仓库权限成员宫格；最后两格为添加、移除
 */
public class OAWareHousePermissionGridAdapter extends BaseAbsAdapter<OAWareHouseDetailInfoBean.PerMemberArrayBean> {

    public OAWareHousePermissionGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so a button cell never keeps a member's name, and
        // a member cell never keeps a button icon.
        View view = mInflater.inflate(R.layout.item_oa_attention_people, parent, false);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        // The per-member delete badge is hidden in every cell.
        view.findViewById(R.id.badge_delete).setVisibility(View.GONE);
        // For example, with a count of 5, positions 0 to 2 are members, 3 is add and 4 is remove.
        // With a count of 1, position 0 matches the second test and becomes remove.
        if (position == getCount() - 2) {
            avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
        } else if (position == getCount() - 1) {
            avatar.setImageResource(R.drawable.icon_btn_deleteperson);
        } else {
            OAWareHouseDetailInfoBean.PerMemberArrayBean item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_username)).setText(item.getName());
            OAImageLoader.displayImage(item.getAvatar(), avatar);
        }
        return view;
    }
}
