/*
 * Shows the member roster grouped by initial letter. The first row of each group gets a letter
 * header, and every row shows an avatar, a display name and an optional verification badge.
 * Sections are character codes derived from each row's letter, and getView uses them to decide
 * where headers go, so rows with the same letter must be adjacent.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.NameShowUtil;

import java.util.ArrayList;

/**
 * 按首字母分组的成员名册；点击成员交给 onitemonclicklisener
 */
public class NewRosterPeopleSortAdapter extends BaseAdapter implements SectionIndexer {

    public interface onitemonclicklisener {
        void onitemclickforpeople(NewRosterPeopleSortModel model);
    }

    private final Context mContext;
    /**
     * Holds its own copy of the rows, so later changes to the caller's list show only after
     * updateListView.
     */
    private final ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    /**
     * setAuthVisibleAuth does not refresh, so a new value applies to rows bound after the next
     * notifyDataSetChanged.
     */
    private boolean mAuthVisible;
    private onitemonclicklisener mListener;

    public NewRosterPeopleSortAdapter(Context context, ArrayList<NewRosterPeopleSortModel> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setmOnitemonclicklisener(onitemonclicklisener listener) {
        mListener = listener;
    }

    /** 显示实名认证标签 */
    public void setAuthVisibleAuth(boolean visible) {
        mAuthVisible = visible;
    }

    /**
     * Replaces every row; a null list leaves the roster empty but still refreshes it.
     */
    public void updateListView(ArrayList<NewRosterPeopleSortModel> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NewRosterPeopleSortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list2, parent, false);
        }
        final NewRosterPeopleSortModel model = mList.get(position);
        OAImageLoader.displayImage(model.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        TextView letter = convertView.findViewById(R.id.item_letter);
        // A header shows only on the first row whose section matches, found by a linear scan from
        // the top; if rows of one letter are split apart, the later run gets no header.
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.letter);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(
                NameShowUtil.showRosterOthersName(model.name, model.nickname));
        TextView auth = convertView.findViewById(R.id.item_auth);
        // The badge needs both the page's flag and auth equal to "1"; otherwise it is hidden,
        // which resets recycled rows.
        auth.setVisibility(mAuthVisible && "1".equals(model.auth) ? View.VISIBLE : View.GONE);
        // The shared layout's selection button is hidden on every row.
        convertView.findViewById(R.id.selectBtn).setVisibility(View.GONE);
        // The listener is set again on every bind, so a recycled row reports the model now at its
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onitemclickforpeople(model);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letter = mList.get(position).letter;
        // Returns the character code of the uppercased first letter, e.g. "b" → 'B' (66); null or
        // empty letters fall into '#' (35).
        return letter == null || letter.isEmpty() ? '#' : letter.toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
