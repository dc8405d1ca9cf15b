/*
 * Lists articles with title, author nickname and formatted add time, and forwards taps on a row's
 * comment view to a Listener supplied by the owner. getView recycles rows through a ViewHolder tag
 * and rebinds the text and the click handler each time. The handler therefore reports the article
 * currently shown in that row.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.shop.bean.Article;

public class CityNewsAdapter extends BaseAbsAdapter<Article> {

    /**
     * Supplied in the constructor and invoked on comment taps; it must be non-null, because the
     * click handler calls it without a check.
     */
    private Listener mListener;

    public CityNewsAdapter(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_news_item, parent, false);
            h = new ViewHolder();
            h.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            h.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            h.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            h.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final Article item = getItem(position);
        h.title_tv.setText(item.article_title);
        h.content_tv.setText(item.nickname);
        h.time_tv.setText(OATimeUtils.getTime(item.add_time, "yyyy-MM-dd HH:mm"));
        // A new listener replaces the one set for the row's previous item; item is final so the
        // anonymous class can capture it.
        h.comment_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.jumpToComment(item.article_id);
            }
        });
        return convertView;
    }

    /**
     * Receives the article_id of the row whose comment view was tapped.
     */
    public interface Listener {
        void jumpToComment(String articleId);
    }

    private static class ViewHolder {
        TextView title_tv;
        TextView content_tv;
        TextView time_tv;
        TextView comment_tv;
    }
}
