/*
 * Shows the goods of the shop passed in the "extra:shop_item" extra that the request asks for with
 * type 0, as a list or, when there are none, as an empty-state message. initialize builds the
 * request object, whose callbacks switch between the list and the empty text. refreshGoodsList
 * clears the adapter and sends the request again. It runs once at start and again whenever the
 * detail screen opened from a row returns RESULT_OK. The add button opens the release screen for
 * the same shop.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.MyShopOnOfferGoodsAdapter;
import com.app.zsha.bean.Shop;
import com.app.zsha.shop.bean.Goods;
import com.app.zsha.shop.biz.GetMyShopGoodsListBiz;

import java.util.List;

/**
 * 仓库中的商品列表
 */

public class MyShopWarehouseGoodsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mTitleTv;
    private ListView mListView;
    private MyShopOnOfferGoodsAdapter mAdapter;
    private Shop mShop;
    private GetMyShopGoodsListBiz mGetMyShopGoodsListBiz;
    private TextView mNoDataTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_on_offer_goods_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("仓库中的商品");
        mListView = (ListView) findViewById(R.id.goods_list);
        mListView.setOnItemClickListener(this);
        mAdapter = new MyShopOnOfferGoodsAdapter(this);

        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.add_goods_tv).setOnClickListener(this);
        // setCompoundDrawables draws the drawable with whatever bounds it already has, so they are
        // set to its minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.manage_goods_cangkuzhong_img01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNoDataTv.setCompoundDrawables(null, drawable, null, null);
        mNoDataTv.setText("仓库中暂无商品~");
    }

    @Override
    protected void initialize() {
        // When the shop extra is absent, the method returns before mShop and the request object
        // are assigned, and no list is requested.
        if (!getIntent().getExtras().containsKey("extra:shop_item")) {
            return;
        }

        mShop = getIntent().getParcelableExtra("extra:shop_item");

        mGetMyShopGoodsListBiz = new GetMyShopGoodsListBiz(new GetMyShopGoodsListBiz.OnListener() {
            @Override
            public void onSuccess(List<Goods> list) {
                // An empty result does not touch the adapter; refreshGoodsList has already cleared
                // it, so no stale rows stay behind the empty message.
                if (CollectionUtil.isEmpty(list)) {
                    mNoDataTv.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mAdapter.setDataSource(list);
                    mNoDataTv.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String failMsg, int failCode) {
                // On failure the message is only shown as a toast; the list and empty-text
                // visibility keep their previous state.
                ToastUtil.show(MyShopWarehouseGoodsActivity.this, failMsg);
            }
        });
        refreshGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods goods = (Goods) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, MyShopOnOfferGoodsDetailActivity.class);
        intent.putExtra("extra:goods_item", goods);
        intent.putExtra("extra:shop_item", mShop);
        // Request code 123 is the one onActivityResult checks before it reloads the list.
        startActivityForResult(intent, 123);
    }

    public void refreshGoodsList() {
        // Clears the previous rows before the new response arrives, so edits made on the detail
        // screen never show next to old data.
        mAdapter.setDataSource(null);
        mGetMyShopGoodsListBiz.request(mShop.store_id, 0);  // 0-仓库
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen reloads the list; a cancelled return leaves it
        // as it is.
        if (RESULT_OK == resultCode && 123 == requestCode) {
            refreshGoodsList();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.add_goods_tv) {
            Intent intent = new Intent(this, MyShopReleaseGoodsActivity.class);
            intent.putExtra("extra:shop_item", mShop);
            // Started without a result code, so goods added on the release screen do not refresh
            // this list when the user comes back.
            startActivity(intent);
        }
    }
}
