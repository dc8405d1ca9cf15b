/*
 * Flattens news desk categories into one row list for a pinned-header list: each category
 * contributes one header row with its name, then one row per article title. Positions are mapped
 * back by walking the categories in order and subtracting each block's size. getCount,
 * getSectionForPosition and getPositionInSectionForPosition must therefore agree that a block is
 * its article count plus one. The list is held by reference and not copied.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.city.bean.NewsDeskDetailBean;
import com.app.zsha.city.widget.PinnedHeadListView;
import com.app.zsha.shop.bean.Article;

import java.util.List;

/**
 * A news desk's articles grouped by category: each category's name row, then its articles.
 */
public class CityNewsDeskMainSectionedAdapter extends BaseAdapter implements PinnedHeadListView.SectionedAdapter {

    private final LayoutInflater mInflater;
    private final List<NewsDeskDetailBean> mSections;

    public CityNewsDeskMainSectionedAdapter(Context context, List<NewsDeskDetailBean> sections) {
        mInflater = LayoutInflater.from(context);
        mSections = sections;
    }

    /**
     * A category with a null article list counts as zero articles, so it still gets its header row
     * but no article rows.
     */
    public int getCountForSection(int section) {
        List<Article> articles = mSections.get(section).article;
        return articles == null ? 0 : articles.size();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // The +1 is the header row. For example, categories with 2 and 3 articles give 3 + 4 =
            // 7 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            int size = getCountForSection(i) + 1;
            if (position < size) {
                return i;
            }
            // Skips this block. With blocks of 3 and 4 rows, position 4 becomes 1 and falls in
            // section 1.
            position -= size;
        }
        // A position past the last row is reported as the last section.
        return mSections.size() - 1;
    }

    @Override
    public int getPositionInSectionForPosition(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            int size = getCountForSection(i) + 1;
            if (position < size) {
                // Subtracting one removes the header: block row 0 gives -1 (the header), and block
                // row 1 gives article 0.
                return position - 1;
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        // A header yields the category bean and any other row yields its article. A section with a
        // null list only has its header row, so article.get is never reached for it.
        return index < 0 ? mSections.get(section) : mSections.get(section).article.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep a recycled header from being reused as an article row, or the
        // reverse, because getView inflates only when convertView is null.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean header = isSectionHeader(position);
        if (convertView == null) {
            // Both layouts must contain a name_tv TextView, since binding looks it up the same way
            // for either kind of row.
            convertView = mInflater.inflate(header ? R.layout.city_news_desk_section_item : R.layout.city_popup_more_item, parent, false);
        }
        Object item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name_tv);
        name.setText(header ? ((NewsDeskDetailBean) item).ac_name : ((Article) item).article_title);
        return convertView;
    }
}
