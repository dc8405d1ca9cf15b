/*
 * Lists a member's business opportunities in a RecyclerView with name and customer name per row.
 * The list starts empty, is filled through addAll and emptied through clear, and each of these
 * redraws the whole list.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.oa.newcrm.bean.BusinessListByMemberInfo;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员的商机（按状态）：商机名与客户名
 */
public class OACRMStatusBusinessAdapter extends EasyRVAdapter<BusinessListByMemberInfo> {

    public OACRMStatusBusinessAdapter(Context context, String userId) {
        super(context, new ArrayList<BusinessListByMemberInfo>(), android.R.layout.simple_list_item_2);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, BusinessListByMemberInfo item) {
        holder.setText(android.R.id.text1, item.getName());
        holder.setText(android.R.id.text2, item.getCustomer_name());
    }

    /**
     * Appends after the rows already held; call clear first to replace the list instead.
     */
    public void addAll(List<BusinessListByMemberInfo> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
