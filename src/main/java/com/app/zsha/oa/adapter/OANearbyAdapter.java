/*
 * Binds each store of the nearby list into the row layout passed by the caller, which must contain
 * name_tv, address_tv and logo_iv. The logo URL is loaded with Glide, and the default head
 * drawable shows until the image arrives.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.OANearbyListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 附近的公司/商家/资讯台列表
 */
public class OANearbyAdapter extends CommonRecyclerViewAdapter<OANearbyListBean.StoreListBean> {

    /**
     * Kept for Glide.with, which ties each image request to this context's lifecycle.
     */
    private final Context mCtx;

    public OANearbyAdapter(Context context, int layoutId, List<OANearbyListBean.StoreListBean> datas) {
        super(context, layoutId, datas);
        mCtx = context;
    }

    @Override
    protected void convert(ViewHolder holder, OANearbyListBean.StoreListBean bean, int position) {
        holder.setText(R.id.name_tv, bean.store_name);
        holder.setText(R.id.address_tv, bean.address);
        Glide.with(mCtx).load(bean.logo).placeholder(R.drawable.com_default_head_ic).into((ImageView) holder.getView(R.id.logo_iv));
    }
}
