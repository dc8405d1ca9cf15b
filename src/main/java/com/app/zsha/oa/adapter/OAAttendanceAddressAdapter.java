/*
 * Lists attendance sign-in addresses, one row per bean, showing the address text, a radius in
 * metres and two tappable areas. Delete and radius taps are routed by the runtime type of the
 * hosting context, either to the rule editing screen or to the add-class screen. With any other
 * context the taps do nothing. Rows are recycled through a tag-stored ViewHolder, so every field
 * that varies per item is reset on each bind.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAAttendanceEditRuleActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceAddClassActivity;
import com.app.zsha.oa.bean.SignDetainBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceAddressAdapter extends BaseAbsAdapter<SignDetainBean> {
    private List<Integer> rangeList = new ArrayList<>();

    public OAAttendanceAddressAdapter(Context context) {
        super(context);
    }

    public void setRangeList(List<Integer> rangeList) {
        this.rangeList = rangeList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SignDetainBean bean = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_address_item,
                    null);
            holder.address = (TextView)convertView.findViewById(R.id.address);
            holder.addressDetail = (TextView)convertView.findViewById(R.id.addressDetail);
            holder.delAddress = convertView.findViewById(R.id.delAddress);
            holder.addressRange = (TextView)convertView.findViewById(R.id.addressRange);
            holder.rangeLay = convertView.findViewById(R.id.rangeLay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cleared first because the detail line is only written again when the address has a
        // second part, and a recycled row could otherwise show the previous item's detail.
        holder.addressDetail.setText("");
        // The stored address is split on commas. For "A,B" the main line shows "AB" and the detail
        // line shows "B". Without a comma, split returns the whole string, so only the main line
        // is filled. Parts after the second comma are not shown.
        String[] addressList =  bean.getAddress().split(",");
        if(addressList.length>0){
            holder.address.setText(addressList[0]);
            if(addressList.length>1){
                holder.addressDetail.setText(addressList[1]);
                holder.address.setText(addressList[0]+addressList[1]);
            }
        }

        holder.delAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext instanceof OAAttendanceEditRuleActivity) {
                    ((OAAttendanceEditRuleActivity) mContext).deleteItem(bean);
                }else if(mContext instanceof OAAttendanceAddClassActivity){
                    ((OAAttendanceAddClassActivity)mContext).delAddress(bean);
                }
            }
        });


        // A null or empty accuracy clears the radius text so a recycled row does not keep an old
        // value. Otherwise the metre suffix is appended, so "300" is shown as "300米".
        if(!TextUtils.isEmpty(bean.getAccuracy())){
            holder.addressRange.setText(bean.getAccuracy()+"米");
        }else{
            holder.addressRange.setText("");
        }
        holder.rangeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add-class screen receives the row position along with the bean; the
                // rule editing screen gets the bean alone.
                if (mContext instanceof OAAttendanceEditRuleActivity) {
                    ((OAAttendanceEditRuleActivity)mContext).selectRange(bean);
                }else if(mContext instanceof OAAttendanceAddClassActivity){
                    ((OAAttendanceAddClassActivity)mContext).selectRange(bean,position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView address,addressDetail,addressRange;
        View delAddress;
        View rangeLay;
    }
}
