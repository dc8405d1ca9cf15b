/*
 * Binds related-link beans to rows of the platform one-line list layout, showing only each link's
 * title.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.MomentDetailAboutBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 动态详情的相关链接列表：显示链接标题
 */
public class AboutAdapter extends RecyclerViewAdapter<MomentDetailAboutBean> {

    public AboutAdapter(Context context) {
        // The platform layout holds a single TextView with id text1, which onBindData fills.
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MomentDetailAboutBean item) {
        holder.setText(android.R.id.text1, item.title);
    }
}
