/*
 * Recycler adapter binding each company bean to item_company_list. setHeadSrc loads the logo, and
 * the name and address text come from the bean getters.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.NearbyActivityBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 活动关联的企业列表：logo、名称、地址
 */
public class CompanyListAdapter extends RecyclerViewAdapter<NearbyActivityBean.CompanyBean> {

    public CompanyListAdapter(Context context) {
        super(context, R.layout.item_company_list);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, NearbyActivityBean.CompanyBean item) {
        // setHeadSrc is inherited from RecyclerViewAdapter, and how it loads the image is decided
        // there.
        setHeadSrc(holder, R.id.item_company_logo, item.getLogo());
        holder.setText(R.id.item_company_name, item.getStore_name());
        holder.setText(R.id.item_company_address, item.getAddress());
    }
}
