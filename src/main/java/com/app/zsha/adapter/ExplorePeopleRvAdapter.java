/*
 * Shows nearby people in a RecyclerView, one row each with avatar, display name and distance text.
 * getData reads straight from the base adapter's list by position.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.NearbyPerson;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class ExplorePeopleRvAdapter extends RecyclerViewAdapter<NearbyPerson> {

    public ExplorePeopleRvAdapter(Context context) {
        super(context, R.layout.nearby_list_item);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final NearbyPerson item) {
        setHeadSrc(holder, R.id.logo_iv, item.avatar);
        // The nickname is used when present; an empty or null nickname falls back to the account
        // name.
        holder.setText(R.id.name_tv, TextUtils.isEmpty(item.nickname) ? item.name : item.nickname);
        holder.setText(R.id.content_tv, item.distance);
    }

    public NearbyPerson getData(int position) {
        return getList().get(position);
    }
}
