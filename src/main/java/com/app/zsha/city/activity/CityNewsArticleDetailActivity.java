/*
 * Loads one article by the id in the intent and shows its title, content and add time. The same id
 * is kept in mArticleId so the comment button can pass it on under the same extra key.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.shop.bean.Article;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * A news desk article ("extra:article_id"); its comments open in CityNewsAllCommtsActivity.
 */
public class CityNewsArticleDetailActivity extends BaseActivity {

    /**
     * Set in initialize and read in onClick. It is null when the extra is absent; in that case
     * org.json's put leaves article_id out of the request.
     */
    private String mArticleId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_news_article_detail_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("资讯详情").build();
        findViewById(R.id.comment_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mArticleId = getIntent().getStringExtra("extra:article_id");
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("article_id", mArticleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Article.class).onSuccess(article -> {
            ((TextView) findViewById(R.id.title_tv)).setText(article.article_title);
            ((TextView) findViewById(R.id.content_tv)).setText(article.article_content);
            ((TextView) findViewById(R.id.time_tv)).setText(OATimeUtils.getTime(article.add_time, "yyyy-MM-dd HH:mm"));
            // RESULT_OK is set only after a successful load, so a caller that started this page
            // for a result sees RESULT_OK only when the article was shown.
            setResult(RESULT_OK);
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            // A failed load shows the server message and leaves the result unset.
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.CLIENT_NEWS_ARTICLE_DETAIL, json, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.comment_tv) {
            startActivity(new Intent(this, CityNewsAllCommtsActivity.class).putExtra("extra:article_id", mArticleId));
        }
    }
}
