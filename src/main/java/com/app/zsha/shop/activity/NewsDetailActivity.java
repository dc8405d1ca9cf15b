/*
 * Shows one news desk fetched from the server. initialize builds a request from the stored token
 * and the "extra:news_id" extra, and CommonHttpBiz hands the reply to onSuccess as a NewsDesk
 * whose name, description and logo fill the layout. A failed request only shows its message as a
 * toast and leaves the views as inflated. The back arrow is the only click handled.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 我的资讯台详情（extra:news_id）：名称、logo 与简介
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reply shape for the detail request. Passing NewsDesk.class lets the success callback receive
     * these three fields already typed.
     */
    public static class NewsDesk {
        public String name;
        public String logo;
        public String description;
    }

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
                .setTitleText("资讯台详情").build();
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // When the extra is missing, getStringExtra returns null and org.json's put removes
            // the key, so the request goes out without news_id.
            json.put("news_id", getIntent().getStringExtra("extra:news_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callbacks are Kotlin functions typed to return Unit, so each Java lambda has to end
        // with Unit.INSTANCE.
        new CommonHttpBiz<>(NewsDesk.class).onSuccess(desk -> {
            // A null reply leaves name, description and logo as the layout defines them.
            if (desk != null) {
                ((TextView) findViewById(R.id.name_tv)).setText(desk.name);
                ((TextView) findViewById(R.id.description_tv)).setText(desk.description);
                // The default head icon stands in until the logo has loaded.
                Glide.with(this).load(desk.logo).placeholder(R.drawable.com_default_head_ic)
                        .into((ImageView) findViewById(R.id.logo_iv));
            }
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.NEWS_DETAIL, json, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
