/*
 * Grid adapter in which each cell shows name, address and logo, and the cell whose id matches the
 * stored selection gets a tint color. Callers replace content with clear then addAll and mark the
 * choice with setmSelectBen, and every change redraws the whole grid.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.shop.bean.MyShopsBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换工作台：我创建/加入的公司、商家、组织、资讯台格子，当前所选项高亮
 */
public class ChangeCompanyAdapter extends EasyRVAdapter<MyShopsBean> {

    private MyShopsBean mSelect;

    public ChangeCompanyAdapter(Context context) {
        super(context, new ArrayList<MyShopsBean>(), R.layout.item_rv_master_index);
    }

    public void setmSelectBen(MyShopsBean select) {
        mSelect = select;
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the data untouched but still triggers a redraw.
     */
    public void addAll(List<MyShopsBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MyShopsBean item) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.address_tv, item.address);
        OAImageLoader.displayImage(item.logo, (ImageView) holder.getView(R.id.logo_iv));
        // Matching is by id string. A null selection or a null selected id highlights nothing, and
        // every item sharing the selected id is highlighted.
        boolean selected = mSelect != null && mSelect.id != null && mSelect.id.equals(item.id);
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#E3EEFC") : Color.WHITE);
    }
}
