/*
 * Shows a company from the Shop passed in "extra:shop_item" right away, then requests the full
 * detail by store_id and redraws with it when it arrives. Both the first draw and the refresh go
 * through show, so the screen has content before the network answers. Without the extra, only the
 * title bar is shown.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 公司详情（extra:shop_item 的 store_id）：名称、logo、地址、电话与简介
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_company_detail);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("公司详情").build();
        Shop shop = getIntent().getParcelableExtra("extra:shop_item");
        // No shop means no store_id to query, so neither the draw nor the request happens.
        if (shop == null) {
            return;
        }
        show(shop);
        // This starts from the key-and-company-id object, with null as the argument, and adds
        // store_id to it.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("store_id", shop.store_id);
        } catch (JSONException e) {
            // A failed put is printed and the request goes out anyway.
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Shop.class).onSuccess(detail -> {
            // A null detail keeps the values already drawn from the extra.
            if (detail != null) {
                show(detail);
            }
            // The callbacks are Kotlin functions returning Unit, so the Java lambdas must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_COMPANY_DETAIL, json, null);
    }

    private void show(Shop shop) {
        ((TextView) findViewById(R.id.name_tv)).setText(shop.store_name);
        ((TextView) findViewById(R.id.address_tv)).setText(shop.address);
        ((TextView) findViewById(R.id.phone_tv)).setText(shop.telephone);
        ((TextView) findViewById(R.id.description_tv)).setText(shop.description);
        // The placeholder shows while the logo loads.
        Glide.with(this).load(shop.logo).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) findViewById(R.id.logo_iv));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
