/*
 * Shows roster search results with the parent's row binding. It adds a whole-row click that
 * reports the person, and it turns letter sections off.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.zsha.oa.bean.NewRosterPeopleSortModel;

import java.util.ArrayList;

/**
 * 名册搜索结果：SelectPeopleSortAdapter 的成员行，点击整行回调所点的人
 */
public class NewSearchRosterPeopleSortAdapter extends SelectPeopleSortAdapter {

    /**
     * Null by default; row clicks are ignored until the host sets it.
     */
    private onitemonclicklisener mListener;

    public interface onitemonclicklisener {
        void onitemclickforpeople(NewRosterPeopleSortModel people);
    }

    public NewSearchRosterPeopleSortAdapter(Context context, ArrayList<NewRosterPeopleSortModel> list) {
        super(context, list);
    }

    public void setmOnitemonclicklisener(onitemonclicklisener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set after the parent has bound the row, so it replaces any click listener the parent put
        // on the row's root view. The position is captured per bind, and the item is read at click
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onitemclickforpeople(getItem(position));
                }
            }
        });
        return view;
    }

    // a search's rows carry no letter (SearchNewRosterActivity sets none), so none heads a letter section
    @Override
    public int getSectionForPosition(int position) {
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // With no row in any section, no section has a first position either.
        return -1;
    }
}
