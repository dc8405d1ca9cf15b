/*
 * Walks a region tree one level per request: each click sends the chosen area id as the parent to
 * the same endpoint, and the reply replaces the whole list. One result bean collects names across
 * clicks. It goes back to the caller in three cases: a district is picked, a street is picked, or
 * the server returns no children for the chosen node. The street flag and the level counter
 * together decide which fields a click fills and whether it ends the screen.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.adapter.CityPwLeftAdapter;
import com.app.zsha.city.bean.Area;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * Picks a delivery area level by level (province, city, district) or, given
 * "extra:get_city_select_area_id", a street of that district. The pick goes back as
 * "extra:get_city_select_area_data".
 */
public class CitySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds only the latest response; each successful request swaps in a new list, so earlier
     * levels are not kept.
     */
    private CityPwLeftAdapter mAdapter;
    /**
     * The single bean returned to the caller, filled step by step; in street mode only street_id
     * and street_name are set here.
     */
    private final CityAddressListBean mResult = new CityAddressListBean();
    /**
     * True when the caller passed a district id; then only one list is shown and any click
     * finishes the screen.
     */
    private boolean mStreet;
    /**
     * Counts province picks and city picks: 0 stores the name in area_name, 1 in city_name, and
     * any higher value treats the click as a district and finishes.
     */
    private int mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_select_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("选择地区").build();
        ListView listView = (ListView) findViewById(R.id.area_lv);
        mAdapter = new CityPwLeftAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        String districtId = getIntent().getStringExtra("extra:get_city_select_area_id");
        mStreet = !TextUtils.isEmpty(districtId);
        // "0" is sent as the parent id for the top level; a non-empty district id asks for its
        // streets instead.
        request(mStreet ? districtId : "0");
    }

    private void request(String parentId) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("area_id", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Area.class).onSuccessArray(list -> {
            // No children means the chosen node is a leaf, so the picks so far are returned; if
            // the very first request comes back empty, the caller gets a bean with nothing filled.
            if (list.isEmpty()) {
                done();
            } else {
                mAdapter.setDataSource(list);
            }
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_CITY_SELECT, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Area area = mAdapter.getItem(position);
        if (mStreet) {
            mResult.street_id = area.area_id;
            mResult.street_name = area.area_name;
            done();
            return;
        }
        if (mLevel == 0) {
            mResult.area_name = area.area_name;
        } else if (mLevel == 1) {
            mResult.city_name = area.area_name;
        } else {
            mResult.district_name = area.area_name;
            mResult.district_id = area.area_id;
            done();
            return;
        }
        // The counter moves before the child list arrives, so the next click is read as the next
        // level. Trace: province click gives level 1, city click gives level 2, and the district
        // click then hits the final branch.
        mLevel++;
        request(area.area_id);
    }

    private void done() {
        // Leaving through the back arrow never reaches this, so the caller then sees the default
        // canceled result with no data.
        setResult(RESULT_OK, new Intent().putExtra("extra:get_city_select_area_data", mResult));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
