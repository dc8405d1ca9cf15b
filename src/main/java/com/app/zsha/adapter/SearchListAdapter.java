/*
 * Filters the phone contacts cached in Dfine.contacts by a typed fragment, matched against number
 * or name, and shows the hits. Filtering runs on the Filter's worker thread, which also loads the
 * contacts when the cache is empty. Publishing replaces the data source and toggles the emptyLay
 * view found in the page root passed in.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.Contact;
import com.app.zsha.bean.Dfine;
import com.app.zsha.utils.ContactUtil;
import com.app.zsha.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号页的联系人搜索：按输入的号码片段或姓名过滤手机通讯录，无结果时显示页面的空白提示
 */
public class SearchListAdapter extends BaseAbsAdapter<Contact> implements Filterable {
    /**
     * Page root, searched for emptyLay each time results are published.
     */
    private final View mRootView;

    public SearchListAdapter(Context context, View rootView) {
        super(context);
        mRootView = rootView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
            // The avatar is hidden once at inflation, and recycled rows keep it hidden.
            convertView.findViewById(R.id.avatar_iv).setVisibility(View.GONE);
        }
        Contact contact = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(contact.getName());
        ((TextView) ViewHolder.get(convertView, R.id.content_tv)).setText(contact.getPhoneNum());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Contacts load on first use; a SecurityException is printed and the search goes
                // on over whatever the cache holds.
                if (Dfine.contacts.isEmpty()) {
                    try {
                        ContactUtil.getContacts(mContext);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                List<Contact> found = new ArrayList<>();
                // A null constraint becomes "", which every string contains, so it matches all
                // contacts.
                String key = constraint == null ? "" : constraint.toString();
                for (Contact contact : Dfine.contacts) {
                    if (contact.getPhoneNum().contains(key) || (contact.getName() != null && contact.getName().contains(key))) {
                        found.add(contact);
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
                setDataSource((List<Contact>) results.values);
                View empty = mRootView.findViewById(R.id.emptyLay);
                if (empty != null) {
                    // A page without emptyLay is tolerated; otherwise the placeholder shows only
                    // when nothing matched.
                    empty.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
                }
            }
        };
    }
}
