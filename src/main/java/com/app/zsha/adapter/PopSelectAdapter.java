/*
 * Binds recruitment-type options into a popup list, showing each item's name and marking chosen
 * items through the view's selected state.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class PopSelectAdapter extends RecyclerViewAdapter<HRRecruitmentTypeBean> {

    public PopSelectAdapter(Context context) {
        super(context, R.layout.city_popup_more_item);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final HRRecruitmentTypeBean item) {
        holder.setText(R.id.name_tv, item.getName());
        // Selection lives in each bean's isSelect field, not in the adapter; callers change the
        // flag and refresh to move the highlight.
        holder.getView(R.id.name_tv).setSelected(item.isSelect);
    }
}
