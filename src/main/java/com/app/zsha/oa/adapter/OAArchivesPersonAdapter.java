/*
 * Binds each archive entry to a RecyclerView row. The row shows the title, the add time formatted
 * as year-month-day hour:minute, and the uploader name behind a label prefix. Two markers are
 * shown or hidden per entry.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OAArchiveListBean;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OAArchivesPersonAdapter extends RecyclerViewAdapter<OAArchiveListBean> {


    public OAArchivesPersonAdapter(Context context) {
        super(context, R.layout.item_rv_archives_person);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAArchiveListBean bean) {
        holder.setText(R.id.tv_content,bean.getTitle());
        holder.setText(R.id.tv_content_start_time, TimeUtil.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_uploader,"上传者："+bean.getUploader_name());
        // The new tag shows only when is_new is exactly 1; any other value hides it. Both markers
        // are set in both branches so a recycled row never keeps a marker from the entry it showed
        // before.
        if (bean.getIs_new()==1){
            holder.setVisible(R.id.iv_new_tag,true);
        }else {
            holder.setVisible(R.id.iv_new_tag,false);
        }
        if(bean.isEncrypt()){
            holder.setVisible(R.id.tv_jiami,true);
        }else {
            holder.setVisible(R.id.tv_jiami,false);
        }
    }
}
