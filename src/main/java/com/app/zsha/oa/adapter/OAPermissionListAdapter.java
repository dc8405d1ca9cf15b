/*
 * Shows a list of members, each with avatar, name and a checkbox, and tracks which rows are
 * ticked. setDataSource builds a Boolean flag per row in a Vector kept index-aligned with the
 * data; getView reads the flag to set the checkbox, and setState flips it. getState and
 * getunselect walk the flags together with the data to produce comma-joined member ids. Tapping an
 * avatar opens that member's personal page.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.oa.bean.OAPermissionUserListBean;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.IntentConfig;

import java.util.List;
import java.util.Vector;

/**
 * - 成员列表
 */

public class OAPermissionListAdapter extends BaseAbsAdapter<OAPermissionUserListBean> {

    /**
     * One flag per data row at the same index; it is created or emptied in setDataSource, so that
     * call must come before any row is bound or read.
     */
    private Vector<Boolean> vector;

    public OAPermissionListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the data and resets every selection flag to false, giving exactly dataSource.size()
     * flags, then refreshes the list.
     */
    @Override
    public void setDataSource(List<OAPermissionUserListBean> dataSource) {
        super.setDataSource(dataSource);
        if (vector == null) {
            vector = new Vector<>();
        } else {
            vector.clear();
        }
        for (int i = 0; i < dataSource.size(); i++) {
            vector.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checkbox only mirrors the flag; a tap is not wired here, and the caller changes
        // selection through setState.
        holder.select.setVisibility(View.VISIBLE);
        holder.select.setChecked(vector.elementAt(position));
        OAPermissionUserListBean bean = getItem(position);
        // A member with an empty or null name shows an empty string instead of "null".
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        // A new listener is attached on every bind, so a recycled row opens the page of the member
        // it currently shows.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, bean.member_id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Joins the member ids of flagged rows with commas and drops the trailing comma; e.g. flags
     * [true,false,true] over ids "a","b","c" give "a,c", and no flagged rows give "".
     */
    public String getState(){
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<vector.size();i++){
            if (vector.elementAt(i)){
               builder.append(getDataSource().get(i).member_id);
               builder.append(",");
            }
        }
        if (builder.length()<1){
            return "";
        }
        return builder.substring(0,builder.length()-1).toString().trim();
    }
    /**
     * Same walk as getState but over unflagged rows; with the example above it returns "b".
     */
    public String getunselect(){
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<vector.size();i++){
            if (!vector.elementAt(i)){
                builder.append(getDataSource().get(i).member_id);
                builder.append(",");
            }
        }
        if (builder.length()<1){
            return "";
        }
        return builder.substring(0,builder.length()-1).toString().trim();
    }

    /**
     * Flips the flag at position and redraws so the checkbox follows; a position outside the flag
     * range makes Vector throw.
     */
    public void setState(int position) {
        vector.setElementAt(!vector.elementAt(position), position);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private CheckBox select;

    }
}
