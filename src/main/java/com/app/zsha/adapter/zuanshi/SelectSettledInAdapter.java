/*
 * Binds each NearbyCompanyBean of the company picker into item_select_settled_in: the logo through
 * the base adapter's setImageSrc, the store name, and a status label.
 */
package com.app.zsha.adapter.zuanshi;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 选择申请入驻的企业：logo、名称与是否已入驻本大楼
 */
public class SelectSettledInAdapter extends RecyclerViewAdapter<NearbyCompanyBean> {

    public SelectSettledInAdapter(Context context) {
        super(context, R.layout.item_select_settled_in);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, NearbyCompanyBean item) {
        setImageSrc(holder, R.id.logo_iv, item.logo);
        holder.setText(R.id.name_tv, item.store_name);
        // Only station_status 1 gets the label; any other value, 0 included, sets an empty string,
        // so a recycled row drops text left from an earlier item.
        holder.setText(R.id.status_tv, item.station_status == 1 ? "已入驻" : "");
    }
}
