/*
 * Lists the given cities and shows an initial header on a row only when its initial differs from
 * the row above. The list must already be grouped by initial for each letter to appear once. The
 * two "#" and "&" initials get word labels. The scroll callbacks are empty.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.bean.City;

import java.util.List;

/**
 * Cities with a letter row where the initial changes ("#" location, "&" hot cities).
 */
public class CityChooseAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private final LayoutInflater mInflater;
    /**
     * Keeps the caller's list object, so later changes to it show up here once the view is
     * refreshed.
     */
    private final List<City> mCities;

    public CityChooseAdapter(Context context, List<City> cities) {
        mInflater = LayoutInflater.from(context);
        mCities = cities;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is used; both text views are looked up again on every bind.
            convertView = mInflater.inflate(R.layout.city_choose_item, parent, false);
        }
        City city = getItem(position);
        TextView letter = (TextView) convertView.findViewById(R.id.letter_tv);
        // Trace for initials "#", "&", "A", "A", "B": rows 0, 1, 2 and 4 show a header and row 3
        // hides it. With an unsorted "A", "B", "A", the letter A shows twice.
        boolean first = position == 0 || !city.firstNamePy.equals(getItem(position - 1).firstNamePy);
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        // "#" is labeled as the location row and "&" as the hot-cities row; any other initial is
        // shown as given.
        letter.setText("#".equals(city.firstNamePy) ? "定位" : "&".equals(city.firstNamePy) ? "热门" : city.firstNamePy);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(city.cityName);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Empty, so attaching this adapter as a scroll listener has no effect.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
