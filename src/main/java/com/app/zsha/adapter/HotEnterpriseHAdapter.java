/*
 * Binds a hot-enterprise tile from a NearbyCompanyBean, showing only its logo through setHeadSrc
 * and its store name.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @Describe 热门企业--adapter
 */

public class HotEnterpriseHAdapter extends RecyclerViewAdapter<NearbyCompanyBean> {

    public HotEnterpriseHAdapter(Context context) {
        super(context, R.layout.litem_hot_enterprise);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, NearbyCompanyBean item) {
        setHeadSrc(holder, R.id.companyLogoImg, item.logo);//企业logo
        // store_name is shown as it is, with no fallback for an empty value.
        holder.setText(R.id.hotEnterpriseTv, item.store_name);//热门企业
    }
}
