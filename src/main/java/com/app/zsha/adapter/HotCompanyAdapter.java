/*
 * Binds one hot-company card per item: logo, name, a count of its jobs, and a nested list of those
 * jobs drawn by HotCompanySonAdapter. Each bind builds a new child adapter and layout manager, so
 * the nested list always shows the item now bound to the recycled holder.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HPHJobBean;
import com.app.zsha.bean.HotCompanyBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * @Describe 热门公司--adapter
 */

public class HotCompanyAdapter extends RecyclerViewAdapter<HotCompanyBean> {

    public HotCompanyAdapter(Context context) {
        super(context, R.layout.litem_hot_company);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, HotCompanyBean item) {
        setHeadSrc(holder, R.id.companyLogoImg, item.logo);//公司logo
        holder.setText(R.id.companyNameEdt, item.storeName);//公司名称

        // The header count uses the full list size, even when the nested list below is cut to
        // three rows.
        int jobSize = item.jobList.size();
        holder.setText(R.id.jobNumberTv, "热招岗位 " + jobSize);//热招岗位数量

        //二级列表，填充热招岗位
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.jobRv);
        // Vertical scrolling is turned off so the nested list does not scroll by itself inside the
        // outer card.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        HotCompanySonAdapter adapter = new HotCompanySonAdapter(mContext);
        // For example, with five jobs the header shows 5, and the nested list gets subList(0, 3),
        // which is the first three.
        if (jobSize > 3) {//如果超过3条，则只显示3条
            List<HPHJobBean> sub = item.jobList.subList(0, 3);
            adapter.addAll(sub);
        } else {
            adapter.addAll(item.jobList);
        }

        recyclerView.setAdapter(adapter);

        holder.getView(R.id.contactUsTv).setVisibility(View.VISIBLE);//“联系我们”
    }
}
