/*
 * Shows goods classes through MyShopAddGoodsCheckAdapter in the release screen's layout and
 * returns the tapped class to the caller as extra:goods_type with RESULT_OK.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.adapter.MyShopAddGoodsCheckAdapter;
import com.app.zsha.bean.GoodsClass;

public class MyShopReleaseGoodsCheckTypeNextActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private MyShopAddGoodsCheckAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.my_shop_release_goods_check_type_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.goods_check_type_list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter gets only this activity, so anything the list shows comes from the adapter
        // itself.
        mAdapter = new MyShopAddGoodsCheckAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be GoodsClass objects, or this cast fails.
        GoodsClass goodsType = (GoodsClass) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("extra:goods_type", goodsType);
        setResult(RESULT_OK, intent);
        finish();
    }
}
