/*
 * Binds announcements with title, content and a footer that joins the publisher's nickname and the
 * publish date.
 */
package com.app.zsha.adapter.zuanshi;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.zuanshi.NewsAnnouncementBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 公告新闻列表：标题、内容、发布人与时间
 */
public class NewsAnnouncementAdapter extends RecyclerViewAdapter<NewsAnnouncementBean> {

    public NewsAnnouncementAdapter(Context context) {
        super(context, R.layout.item_news_announcement);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, NewsAnnouncementBean item) {
        holder.setText(R.id.news_title_tv, item.title);
        holder.setText(R.id.news_content_tv, item.content);
        // The nickname and the time, formatted by OATimeUtils as yyyy-MM-dd, share one view,
        // separated by two spaces.
        holder.setText(R.id.news_time_tv, item.nickname + "  " + OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
    }
}
