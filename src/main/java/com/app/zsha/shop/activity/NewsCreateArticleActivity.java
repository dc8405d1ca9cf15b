/*
 * Composes a news article's title and content and posts them, together with the news desk id, to
 * the create endpoint. The title bar's preview action reads both fields when tapped and opens the
 * preview screen with the trimmed text, without validating or saving anything. submit requires
 * both fields to be non-empty and, on success, returns RESULT_OK and closes; errors are shown as a
 * toast and the text stays.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * Writes an article for the news desk "extra:news_id"; "预览" shows it in NewsArticlePreviewActivity first.
 */
public class NewsCreateArticleActivity extends BaseActivity {

    private EditText m_title_et;
    private EditText m_content_et;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.news_create_article_activity);
    }

    @Override
    protected void findView() {
        // The preview lambda reads m_title_et and m_content_et only when it is tapped, so binding
        // them on the lines after build still works.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("发布资讯")
                .setRightText("预览").setRightOnClickListener(v -> startActivity(new Intent(this, NewsArticlePreviewActivity.class)
                        .putExtra("extra:article_title", m_title_et.getText().toString().trim())
                        .putExtra("extra:article_content", m_content_et.getText().toString().trim()))).build();
        m_title_et = (EditText) findViewById(R.id.title_et);
        m_content_et = (EditText) findViewById(R.id.content_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            submit();
        }
    }

    private void submit() {
        String article_title = m_title_et.getText().toString().trim();
        String article_content = m_content_et.getText().toString().trim();
        // An empty title or content after trimming stops the submit; for example, content made
        // only of spaces counts as empty.
        if (TextUtils.isEmpty(article_title)) {
            ToastUtil.show(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(article_content)) {
            ToastUtil.show(this, "请输入内容");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("article_title", article_title);
            json.put("article_content", article_content);
            // If the news id extra is missing, put receives null and drops the key from the
            // request.
            json.put("news_id", getIntent().getStringExtra("extra:news_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(result -> {
            ToastUtil.show(this, "提交成功");
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.CREATE_ARTICLE, json, null);
    }
}
