/*
 * Shows nearby companies with logo, store name and a second line that is either the address or a
 * floor plus unit.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.NearbyCompanyBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class NearbyEnterpriseAdapter extends RecyclerViewAdapter<NearbyCompanyBean> {

    private boolean mShowBuild;

    public NearbyEnterpriseAdapter(Context context) {
        super(context, R.layout.nearby_list_item);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final NearbyCompanyBean item) {
        setHeadSrc(holder, R.id.logo_iv, item.logo);
        holder.setText(R.id.name_tv, item.store_name);
        // With showBuild on, floor and unit are joined with no separator, so "3F" and "301" give
        // "3F301". The flag takes effect only when rows are next bound.
        holder.setText(R.id.content_tv, mShowBuild ? item.floor + item.unit : item.address);
    }

    public void setShowBuild(boolean showBuild) {
        mShowBuild = showBuild;
    }
}
