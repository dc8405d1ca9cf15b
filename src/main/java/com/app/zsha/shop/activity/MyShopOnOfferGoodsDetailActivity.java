/*
 * Loads one goods item using the id of the item passed in, then fills a shared three-line text
 * layout with its name, price and stock. The passed item supplies only goods_id; everything
 * displayed comes from the server response. A failure shows the server message as a toast and
 * leaves the text views as the layout defines them.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.shop.bean.Goods;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A goods item of the shop ("extra:goods_item"): name, price and stock.
 */
public class MyShopOnOfferGoodsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.detail_text_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("商品详情").build();
    }

    @Override
    protected void initialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Only goods_id is taken from the passed item; its other fields are not used on this
            // screen.
            Goods goods = getIntent().getParcelableExtra("extra:goods_item");
            json.put("goods_id", goods.goods_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Goods.class).onSuccess(bean -> {
            setText(R.id.title_tv, bean.goods_name);
            // The price gets a ¥ prefix, so "9.90" displays as ¥9.90; the stock line puts 库存
            // first, so 5 displays as 库存 5.
            setText(R.id.sub_tv, "¥" + bean.goods_price);
            setText(R.id.content_tv, "库存 " + bean.goods_storage);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.MY_SHOP_GOODES_DETAIL, json, null);
    }

    /**
     * Looks the view up on every call, so id must refer to a TextView in detail_text_activity.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
