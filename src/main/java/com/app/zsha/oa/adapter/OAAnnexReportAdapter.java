/*
 * Binds attachment names and sizes into the people-record row layout, starting from an empty list
 * that callers grow through addAll.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单汇报的附件：文件名与大小，点击由调用方下载
 */
public class OAAnnexReportAdapter extends EasyRVAdapter<OAAnnexBean> {

    public OAAnnexReportAdapter(Context context) {
        super(context, new ArrayList<OAAnnexBean>(), R.layout.item_people_record);
    }

    /**
     * Appends rather than replaces; a null list adds nothing but still triggers a refresh.
     */
    public void addAll(List<OAAnnexBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAAnnexBean item) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.remark_tv, item.size);
        // The layout's time field is blanked on every bind, since attachments have no time to show
        // there.
        holder.setText(R.id.time_tv, "");
    }
}
