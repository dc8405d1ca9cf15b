/*
 * Lets the user search AMap points of interest by keyword and returns the chosen place to the
 * caller. A search starts only from the keyboard's search action. It runs an asynchronous
 * PoiSearch within the current city from LocationUtils, with a page size of 30. onPoiSearched
 * swaps the results into the list adapter. Tapping a row packs that PoiItem's coordinates and
 * title into the result intent with RESULT_OK and closes the screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.ViewHolder;

/**
 * 搜索地点（高德 POI），选中后返回经纬度和地址：extra:location_lon / extra:location_lat / extra:location_address
 */
public class MapSearchAddressListActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        AdapterView.OnItemClickListener {
    private EditText mSearchEt;
    /**
     * Holds the latest search results; onItemClick reads positions from it, so it is the same list
     * that is displayed.
     */
    private BaseAbsAdapter<PoiItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.map_search_address_list_activity);
    }

    @Override
    protected void findView() {
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mAdapter = new BaseAbsAdapter<PoiItem>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.activity_search_address_item, parent, false);
                }
                PoiItem item = getItem(position);
                ((TextView) ViewHolder.get(convertView, R.id.search_item_title)).setText(item.getTitle());
                ((TextView) ViewHolder.get(convertView, R.id.search_item_address)).setText(item.getSnippet());
                return convertView;
            }
        };
        ListView listView = (ListView) findViewById(R.id.address_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other editor actions fall through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a blank entry still starts a search with an empty
                    // keyword.
                    search(mSearchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("所在位置").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
    }

    private void search(String keyword) {
        // A new query and PoiSearch are made for each search; every reply replaces the list, so
        // when two searches overlap, the one answered last is shown.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", LocationUtils.getInstance(this).getCity());
        query.setPageSize(30);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // A null result leaves the previous list shown; the result code is not checked.
        if (result != null) {
            mAdapter.setDataSource(result.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiItem item = mAdapter.getItem(position);
        Intent data = new Intent();
        // Longitude and latitude are stored as doubles, so the caller has to read them with
        // getDoubleExtra.
        data.putExtra("extra:location_lon", item.getLatLonPoint().getLongitude());
        data.putExtra("extra:location_lat", item.getLatLonPoint().getLatitude());
        data.putExtra("extra:location_address", item.getTitle());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
