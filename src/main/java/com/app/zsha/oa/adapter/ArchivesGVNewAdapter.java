/*
 * Binds each category name to a grid cell with the icon at the same position in mIcons, and always
 * hides the new-message badge.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 档案首页的分类格子：图标（与名称同序）与名称
 */
public class ArchivesGVNewAdapter extends RecyclerViewAdapter<String> {

    private final List<Integer> mIcons;

    public ArchivesGVNewAdapter(Context context, List<Integer> icons) {
        super(context, R.layout.oa_item_text4);
        mIcons = icons;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        // mIcons needs at least as many entries as there are names; for example, position 2 pairs
        // the third icon with the third name.
        holder.setImageResource(R.id.img, mIcons.get(position));
        holder.setText(R.id.text, item);
        holder.getView(R.id.new_msg_tv).setVisibility(View.GONE);
    }
}
