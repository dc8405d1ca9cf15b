/*
 * Lists door access devices for the attendance rule editor. Each row shows the device name and a
 * labelled device number, and its delete icon hands that row's bean back to the hosting activity.
 * Inflated rows are reused through a ViewHolder stored as the view tag.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAAttendanceEditRuleActivity;
import com.app.zsha.oa.bean.SignDetainBean;

public class OAAttendanceAccessControlAdapter extends BaseAbsAdapter<SignDetainBean> {

    public OAAttendanceAccessControlAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SignDetainBean bean = getItem(position);
        ViewHolder holder;

        // A null convertView means there is no row to recycle. The layout is then inflated once
        // and its child views are cached in a holder set as the tag; later binds read them back
        // from the tag instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_access_control_item,
                    null);
            holder.accessControlName = (TextView)convertView.findViewById(R.id.accessControlName);
            holder.accessControlNumber = (TextView)convertView.findViewById(R.id.accessControlNumber);
            holder.delAccessControl = (ImageView)convertView.findViewById(R.id.delAccessControl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.accessControlName.setText(bean.getDevice_name());
        holder.accessControlNumber.setText("编号："+bean.getDevice_num());

        // A new listener is set on every bind so a recycled row deletes the bean it now shows. The
        // cast requires the adapter to be created with an OAAttendanceEditRuleActivity context;
        // any other context throws ClassCastException on click.
        holder.delAccessControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OAAttendanceEditRuleActivity) mContext).deleteItem(bean);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView accessControlName,accessControlNumber;
        ImageView delAccessControl;
    }
}
