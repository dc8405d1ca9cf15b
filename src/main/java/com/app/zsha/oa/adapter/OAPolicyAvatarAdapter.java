/*
 * A RecyclerView adapter over a member list given at construction. It binds each member's round
 * avatar through GlideUtil and the member's name into oa_item_avatar. The list is held by
 * reference and not copied here, so the owner must call a notify method for changes to appear.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPolicyDetailsBean;
import com.app.zsha.utils.GlideUtil;

import java.util.List;

/**
 * 制度已读/未读成员的头像与名字
 */
public class OAPolicyAvatarAdapter extends RecyclerView.Adapter<OAPolicyAvatarAdapter.Holder> {

    private final Context mContext;
    private final List<OAPolicyDetailsBean.MemberBean> mList;

    public OAPolicyAvatarAdapter(Context context, List<OAPolicyDetailsBean.MemberBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.oa_item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OAPolicyDetailsBean.MemberBean bean = mList.get(position);
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) holder.itemView.findViewById(R.id.item_avatar));
        ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(bean.name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the members arrive.
        return mList == null ? 0 : mList.size();
    }

    /**
     * A bare holder: each bind looks up its views from itemView instead of caching them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
