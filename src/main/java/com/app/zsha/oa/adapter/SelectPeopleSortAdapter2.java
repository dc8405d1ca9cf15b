/*
 * Shows people rows with an avatar, a roster display name, a letter header on the first row of
 * each letter group and a select marker. The marker's state comes from selectMap, keyed by each
 * person's id as a string. Rows are copied into an internal list by the constructor or
 * updateListView, and each bind reads the row's map entry. The header shows only when a row is the
 * first whose upper-cased letter matches its own first character. Binding never changes the map;
 * the selected state only mirrors what the map holds.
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
import java.util.HashMap;
import java.util.Map;

public class SelectPeopleSortAdapter2 extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<NewRosterPeopleSortModel>();

    private boolean isSingle;

    private boolean mAuthVisibleAuth = false;

    /**
     * Selection state per person id written as a string, e.g. id 42 is stored under "42"; it needs
     * an entry for every row shown, since getView unboxes the Boolean it gets back.
     */
    private Map<String, Boolean> selectMap=new HashMap<>();

    public SelectPeopleSortAdapter2(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = mContext;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }

        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }

    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Returns the live map, so selections changed through it show after the adapter is refreshed.
     */
    public Map<String, Boolean> getSelectMap() {
        return selectMap;
    }

    /**
     * Keeps the caller's map object rather than copying it, then redraws so every marker matches
     * it.
     */
    public void setSelectMap(Map<String, Boolean> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }

    public void setAuthVisibleAuth(boolean display) {
        this.mAuthVisibleAuth = display;
    }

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
                    .from(mContext).inflate(R.layout.oa_item_contact_list2, null);

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);

            viewHolder.latter = (TextView) convertView.findViewById(R.id.item_letter);

            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);

            viewHolder.auth = (TextView) convertView.findViewById(R.id.item_auth);

            viewHolder.selectBtn=(ImageView)convertView.findViewById(R.id.selectBtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OAImageLoader.displayImage(mContent.avatar, viewHolder.avatar);

        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.latter.setVisibility(View.VISIBLE);
            viewHolder.latter.setText(mContent.letter);
            viewHolder.latter.setBackgroundResource(R.color.windows_color);
        } else {
            viewHolder.latter.setVisibility(View.GONE);
        }

        viewHolder.selectBtn.setVisibility(View.VISIBLE);

        // The key is built by string concatenation, so an id of 7 is read as "7"; false is set
        // explicitly so a recycled row does not keep the previous row's selected state.
        if(selectMap.get(""+mContent.id)){
            viewHolder.selectBtn.setSelected(true);
        }else {
            viewHolder.selectBtn.setSelected(false);
        }

        viewHolder.name.setText(NameShowUtil.showRosterOthersName(mContent.name, mContent.nickname));

        // The verification badge is hidden on every row of this adapter.
        viewHolder.auth.setVisibility(View.GONE);


        return convertView;

    }

    /**
     * Child views found once per inflated row and kept in its tag for reuse.
     */
    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView auth;
        ImageView selectBtn;
    }


    /**
     * Section is the char code of the row letter's first character as stored; letter must be
     * non-empty.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).letter.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose upper-cased first letter equals the section, or -1 when none
        // does.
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
