/*
 * Binds a person's own daily health reports into the notice item layout, with temperature and
 * remark on the content line and a fixed badge text.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.GetHealthMouthRecordBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 本人健康申报记录：日期、体温、备注，异常时标出
 */
public class HealthManagePersonalHistoryAdapter extends RecyclerViewAdapter<GetHealthMouthRecordBean> {

    public HealthManagePersonalHistoryAdapter(Context context) {
        super(context, R.layout.oa_item_notice);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, GetHealthMouthRecordBean item) {
        holder.setVisible(R.id.item_avatar, false);
        holder.setText(R.id.item_title, item.date);
        // A null remark becomes empty so the line never shows "null"; e.g. 36.5 with no remark
        // gives "36.5℃  ".
        holder.setText(R.id.item_content, item.temperature + "℃  " + (item.remark == null ? "" : item.remark));
        holder.setText(R.id.item_new, "异常");
        // Only status 2 shows the badge; any other status hides it, which also clears a badge left
        // on a recycled row.
        holder.setVisible(R.id.item_new, item.status == 2);
    }
}
