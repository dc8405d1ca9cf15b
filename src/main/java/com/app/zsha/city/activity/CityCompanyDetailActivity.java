/*
 * Fills the page in two passes: first from the bean passed in the intent, then from the server's
 * Shop reply for the same store id. show writes only the fields given as non-null. The second pass
 * therefore adds telephone and description and replaces name and logo, while the address from the
 * first pass stays. launch is the entry point for a NearbyCompanyBean, which it copies into a
 * MyShopsBean under the same extra key.
 */
package com.app.zsha.city.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The home page of a company or organisation ("extra:shop_item", a MyShopsBean or StoreInfo):
 * name, logo, address, telephone and introduction, loaded by its store id.
 */
public class CityCompanyDetailActivity extends BaseActivity {

    /**
     * Only the name, ids, logo and address are copied; telephone and description come later from
     * the server.
     */
    public static void launch(Context context, NearbyCompanyBean company) {
        MyShopsBean item = new MyShopsBean();
        item.name = company.store_name;
        item.storeId = company.store_id;
        item.companyId = company.company_id;
        item.logo = company.logo;
        item.address = company.address;
        context.startActivity(new Intent(context, CityCompanyDetailActivity.class).putExtra("extra:shop_item", item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_company_detail_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("企业主页").build();
    }

    @Override
    protected void initialize() {
        // With no extras, or an extra of any other type, the method returns before any request and
        // leaves the page unfilled.
        Object item = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:shop_item");
        String storeId;
        if (item instanceof MyShopsBean) {
            MyShopsBean shop = (MyShopsBean) item;
            show(shop.name, shop.logo, shop.address, null, null);
            // A MyShopsBean with an empty storeId falls back to companyId. For example, storeId ""
            // and companyId "88" send store_id 88.
            storeId = TextUtils.isEmpty(shop.storeId) ? shop.companyId : shop.storeId;
        } else if (item instanceof StoreInfo) {
            StoreInfo info = (StoreInfo) item;
            show(info.store_name, info.logo, info.address, null, null);
            storeId = info.store_id;
        } else {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CommonHttpBiz takes Kotlin functions that return Unit, so each Java lambda returns
        // Unit.INSTANCE. An error only shows a toast and leaves the first-pass values in place.
        new CommonHttpBiz<>(Shop.class).onSuccess(shop -> {
            show(shop.store_name, shop.logo, null, shop.telephone, shop.description);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_COMPANY_DETAIL, json, null);
    }

    /**
     * A null argument keeps what the view already shows. Glide loads the logo into logo_iv only
     * when a logo is given.
     */
    private void show(String name, String logo, String address, String phone, String description) {
        if (name != null) {
            ((TextView) findViewById(R.id.name_tv)).setText(name);
        }
        if (address != null) {
            ((TextView) findViewById(R.id.address_tv)).setText(address);
        }
        if (phone != null) {
            ((TextView) findViewById(R.id.phone_tv)).setText(phone);
        }
        if (description != null) {
            ((TextView) findViewById(R.id.description_tv)).setText(description);
        }
        if (logo != null) {
            Glide.with(this).load(logo).into((ImageView) findViewById(R.id.logo_iv));
        }
    }

    @Override
    public void onClick(View v) {
        // Only left_iv is handled; it closes the page.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
