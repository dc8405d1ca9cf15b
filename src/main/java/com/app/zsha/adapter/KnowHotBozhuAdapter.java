/*
 * Binds a hot blogger tile with a fixed 35dp square avatar and the nickname. An entry without a
 * memberId shows a built-in "more" icon instead of an avatar.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.KnowHotWeiboBean;
import com.app.zsha.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * @Describe 热门博主--adapter
 */

public class KnowHotBozhuAdapter extends RecyclerViewAdapter<KnowHotWeiboBean> {

    public KnowHotBozhuAdapter(Context context) {
        super(context, R.layout.litem_know_hot_weibo);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, KnowHotWeiboBean item) {

        // The size is set again on each bind, so every recycled holder gets the same 35dp square.
        int pxBozhu = SizeUtils.dp2px(mContext, 35.0F);
        LinearLayout.LayoutParams layoutParamsHeadSrc = new LinearLayout.LayoutParams(pxBozhu, pxBozhu);
        ImageView headImg = holder.getView(R.id.headImg);
        headImg.setLayoutParams(layoutParamsHeadSrc);

        // An empty memberId marks the placeholder entry, and its avatar field is not loaded.
        if (TextUtils.isEmpty(item.memberId)) {
            headImg.setImageResource(R.drawable.ic_know_bozhu_more);
        } else {
            setHeadSrc(holder, R.id.headImg, item.avatar);
        }

        holder.setText(R.id.nicknameTv, item.nickname);

    }
}
