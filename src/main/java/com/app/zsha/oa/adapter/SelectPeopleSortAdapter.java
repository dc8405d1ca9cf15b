/*
 * Lists people as rows with an avatar, a display name, an optional real-name badge and a letter
 * header that appears only on the first row of each letter group. The constructor and
 * updateListView copy the caller's rows into an internal list, and getView reads that list for
 * every row. For the header, getView gets the row's first letter from getSectionForPosition, then
 * asks getPositionForSection for the first row with that letter, and shows the header only when
 * the two positions match. Rows should therefore arrive already grouped by letter.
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

public class SelectPeopleSortAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * The list the adapter draws from; incoming lists are copied into it element by element, so
     * later changes to a caller's own list have no effect until updateListView is called.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<NewRosterPeopleSortModel>();

    /**
     * Off by default; the setter does not redraw, so a change shows on the next bind.
     */
    private boolean mAuthVisibleAuth = false;

    public SelectPeopleSortAdapter(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = mContext;

        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    public void setAuthVisibleAuth(boolean display) {
        this.mAuthVisibleAuth = display;
    }

    /**
     * Returns the internal list itself, not a copy, so edits made through it change the rows once
     * the adapter redraws.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(ArrayList<NewRosterPeopleSortModel> lis) {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        // A null or empty argument leaves the list empty after the clear above, so the view shows
        // zero rows.
        if (lis != null && lis.size() > 0) {
            mList.addAll(lis);
        }

        notifyDataSetChanged();
    }

    public int getCount() {
        if (mList != null)
            return this.mList.size();
        return 0;
    }

    public NewRosterPeopleSortModel getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup view) {
        ViewHolder viewHolder = null;
        final NewRosterPeopleSortModel mContent = mList.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater
                    .from(mContext).inflate(R.layout.oa_item_contact_list, null);

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);

            viewHolder.latter = (TextView) convertView.findViewById(R.id.item_letter);

            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);

            viewHolder.auth = (TextView) convertView.findViewById(R.id.item_auth);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OAImageLoader.displayImage(mContent.avatar, viewHolder.avatar);

        // Example with letters A, A, B: row 1 gives section 'A', and the first row with 'A' is 0,
        // so its header is hidden; row 2 gives 'B', first found at 2, so the header shows.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.latter.setVisibility(View.VISIBLE);
            viewHolder.latter.setText(mContent.letter);
            viewHolder.latter.setBackgroundResource(R.color.windows_color);
        } else {
            viewHolder.latter.setVisibility(View.GONE);
        }

        viewHolder.name.setText(NameShowUtil.showOthersName(mContent.name, mContent.nickname));

        if (mAuthVisibleAuth) {
            viewHolder.auth.setVisibility(View.VISIBLE);

            // Only the string "1" counts as verified; null or any other value shows the unverified
            // text on the gray background.
            if ("1".equals(mContent.auth)) {
                viewHolder.auth.setText("已实名");
                viewHolder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
            } else {
                viewHolder.auth.setText("未实名");
                viewHolder.auth.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
            }
        } else {
            viewHolder.auth.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Holds the row's child views, found once at inflation and stored as the row's tag, so
     * recycled rows skip the lookups.
     */
    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView auth;
    }


    /**
     * The section is the char code of the stored letter's first character, e.g. 'B' gives 66;
     * letter must be non-null and non-empty or this throws.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).letter.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top; each letter is upper-cased before comparing, and -1 means no
        // row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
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
