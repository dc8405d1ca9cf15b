/*
 * Asks the server for the areas around a coordinate passed in by the caller, lists them, and
 * returns the tapped one. findView creates the adapter before initialize starts the request, so
 * the success callback has an adapter to fill. A tap reads the item back from that adapter and
 * finishes with RESULT_OK; the back button finishes without setting a result.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.city.adapter.CityPwLeftAdapter;
import com.app.zsha.city.bean.Area;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The business circles around "extra:latitude"/"extra:logitude"; the pick goes back as "extra:area_item".
 */
public class MyShopGetStreetListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by the request callback, which fills it, and onItemClick, which reads the picked Area
     * back by position.
     */
    private CityPwLeftAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.simple_list_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("选择商圈").build();
        ListView listView = (ListView) findViewById(R.id.list_lv);
        mAdapter = new CityPwLeftAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The longitude is read from the key extra:logitude exactly as written here; if that
            // extra is absent, put with null drops the key from the request.
            json.put("longitude", getIntent().getStringExtra("extra:logitude"));
            json.put("latitude", getIntent().getStringExtra("extra:latitude"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onSuccessArray delivers the response as a list of Area objects, which replaces the
        // adapter's data in one step.
        new CommonHttpBiz<>(Area.class).onSuccessArray(list -> {
            mAdapter.setDataSource(list);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_SHOP_AREA, json, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's Area is returned under extra:area_item, looked up by the clicked
        // position.
        setResult(RESULT_OK, new Intent().putExtra("extra:area_item", mAdapter.getItem(position)));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
