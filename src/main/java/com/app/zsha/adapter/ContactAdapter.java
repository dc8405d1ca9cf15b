/*
 * Keeps two lists: mAll, a full copy of the contacts, and the base class data source, which is
 * what the list shows. setDataSource fills both, and the filter searches mAll and replaces the
 * shown data with the matches. getView draws a letter header above the first contact of each
 * catalog group, and getPositionForSection scans the shown data to find where a letter starts so
 * an index bar can jump there.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表：按拼音首字母分组显示字母标题，可按姓名/昵称搜索过滤，供字母索引定位
 */
public class ContactAdapter extends BaseAbsAdapter<CommunicationUser> implements SectionIndexer, Filterable {
    /**
     * Unfiltered copy used as the search base. It is guarded by its own lock because filtering
     * runs on a worker thread.
     */
    private final List<CommunicationUser> mAll = new ArrayList<>();
    private final ImageLoader mImageLoader;

    public ContactAdapter(Context context, List<CommunicationUser> users) {
        super(context);
        mImageLoader = new ImageLoader(context);
        setDataSource(users);
    }

    @Override
    public void setDataSource(List<CommunicationUser> data) {
        // Copying under the lock keeps a concurrent performFiltering from seeing a half-filled
        // list.
        synchronized (mAll) {
            mAll.clear();
            if (data != null) {
                mAll.addAll(data);
            }
        }
        super.setDataSource(data);
    }

    private static String showName(CommunicationUser user) {
        return NameShowUtil.showOthersName(user.getName(), user.getNickname());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.communication_contact_item, parent, false);
        }
        CommunicationUser user = getItem(position);
        String header = PinyinComparator.catalog(user);
        TextView catalogTv = (TextView) convertView.findViewById(R.id.contactitem_catalog);
        // Headers depend on neighbours, so the data must already be sorted by catalog. For
        // example, catalogs A, A, B show headers at positions 0 and 2.
        boolean first = position == 0 || !header.equals(PinyinComparator.catalog(getItem(position - 1)));
        catalogTv.setVisibility(first ? View.VISIBLE : View.GONE);
        catalogTv.setText(header);
        ((TextView) convertView.findViewById(R.id.contactitem_nick)).setText(showName(user));
        mImageLoader.DisplayImage(user.getAvatar(), (ImageView) convertView.findViewById(R.id.contactitem_avatar_iv),
                null, false, false);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // The section argument is compared as a character code, so 'B' (66) matches the first
            // contact whose catalog starts with B. No match returns position 0.
            if (PinyinComparator.catalog(getItem(i)).charAt(0) == section) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CommunicationUser> found = new ArrayList<>();
                // A null query becomes an empty string, which every non-null name contains, so all
                // contacts come back.
                String key = constraint == null ? "" : constraint.toString();
                List<CommunicationUser> all;
                synchronized (mAll) {
                    all = new ArrayList<>(mAll);
                }
                for (CommunicationUser user : all) {
                    String name = showName(user);
                    // Matching is a case-sensitive substring test on the display name.
                    if (name != null && name.contains(key)) {
                        found.add(user);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so the shown list is swapped there. mAll
                // is left untouched, so later searches still see every contact.
                mDataSource.clear();
                mDataSource.addAll((List<CommunicationUser>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
