package com.app.zsha.adapter;

import android.content.Context;
import android.graphics.Color;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.shop.bean.MyShopsBean;

import java.util.ArrayList;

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

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MyShopsBean item) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.address_tv, item.address);
        holder.setImageUrl(R.id.logo_iv, item.logo);
        boolean selected = mSelect != null && mSelect.id != null && mSelect.id.equals(item.id);
        holder.getItemView().setBackgroundColor(selected ? Color.parseColor("#E3EEFC") : Color.WHITE);
    }
}
