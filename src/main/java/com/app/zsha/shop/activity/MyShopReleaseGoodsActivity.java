/*
 * Collects a new goods item's name, price, stock and class, and posts them with the store id to
 * the release endpoint. Tapping the class row opens MyShopReleaseGoodsCheckTypeActivity with the
 * same shop extra. onActivityResult keeps the returned class in mGoodsClass and shows its name.
 * submit then reads the three fields and that class, checks only the name and price, and on
 * success returns RESULT_OK and closes.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.bean.GoodsClass;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.bean.Shop;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * Releases a goods item of the shop "extra:shop_item": name, class, price and stock.
 */
public class MyShopReleaseGoodsActivity extends BaseActivity {

    private EditText m_name_et;
    private EditText m_price_et;
    private EditText m_storage_et;
    private TextView m_type_tv;
    /**
     * Null until a class has been picked; until then submit sends gc_id as an empty string.
     */
    private GoodsClass mGoodsClass;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.release_goods_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("发布商品").build();
        m_name_et = (EditText) findViewById(R.id.name_et);
        m_price_et = (EditText) findViewById(R.id.price_et);
        m_storage_et = (EditText) findViewById(R.id.storage_et);
        m_type_tv = (TextView) findViewById(R.id.type_tv);
        m_type_tv.setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.type_tv) {
            // The picker is started with request code 1 and the shop passed on unchanged.
            // onActivityResult identifies the reply by its extra, not by the request code.
            startActivityForResult(new Intent(this, MyShopReleaseGoodsCheckTypeActivity.class)
                    .putExtra("extra:shop_item", (Shop) getIntent().getParcelableExtra("extra:shop_item")), 1);
        } else if (v.getId() == R.id.submit_tv) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick, a null intent or a reply without extra:goods_type keeps the previously
        // chosen class and its label.
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("extra:goods_type") != null) {
            mGoodsClass = data.getParcelableExtra("extra:goods_type");
            m_type_tv.setText(mGoodsClass.gc_name);
        }
    }

    private void submit() {
        String goods_name = m_name_et.getText().toString().trim();
        String goods_price = m_price_et.getText().toString().trim();
        // The stock is not validated, so a blank field is sent as an empty string.
        String goods_storage = m_storage_et.getText().toString().trim();
        if (TextUtils.isEmpty(goods_name)) {
            ToastUtil.show(this, "请输入商品名称");
            return;
        }
        if (TextUtils.isEmpty(goods_price)) {
            ToastUtil.show(this, "请输入价格");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("goods_name", goods_name);
            json.put("goods_price", goods_price);
            json.put("goods_storage", goods_storage);
            // When no class has been chosen, gc_id is still sent, as an empty string, rather than
            // being left out.
            json.put("gc_id", mGoodsClass == null ? "" : mGoodsClass.gc_id);
            Shop shop = getIntent().getParcelableExtra("extra:shop_item");
            // Without a shop extra, the store id falls back to the one saved in
            // DaoSharedPreferences.
            json.put("store_id", shop == null ? DaoSharedPreferences.getInstance().getShopId() : shop.store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the caller receives RESULT_OK; a server error is shown as a toast and the
        // entered values stay in place.
        new CommonHttpBiz<>(Object.class).onSuccess(result -> {
            ToastUtil.show(this, "提交成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.RELEASE_GOODS, json, null);
    }
}
