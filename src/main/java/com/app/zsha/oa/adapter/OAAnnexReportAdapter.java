package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;

import java.util.ArrayList;

/**
 * 工单汇报的附件：文件名与大小，点击由调用方下载
 */
public class OAAnnexReportAdapter extends EasyRVAdapter<OAAnnexBean> {

    public OAAnnexReportAdapter(Context context) {
        super(context, new ArrayList<OAAnnexBean>(), R.layout.item_people_record);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAAnnexBean item) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.remark_tv, item.size);
        holder.setText(R.id.time_tv, "");
    }
}
