/*
 * Displays an article preview built only from intent extras, with no network request: the title,
 * the type text, the content and a vertical list of images passed as a string array list. The
 * views are looked up in findView and filled in initialize. The only click handled is the title
 * bar's back image, which closes the screen.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.shop.adapter.NewsArticlePhotoAdapter;
import com.app.zsha.utils.TitleBuilder;

public class NewsArticlePreviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private TextView mTypeTv;//文章分类
    private TextView mContentTv;//文章内容
    private RecyclerView mRecyclerView;
    private NewsArticlePhotoAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.news_article_preview_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText(R.string.article_preview)
                .build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.article_title_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Any extra that is missing comes back as null, and setText shows null as empty text.
        mTitleTv.setText(intent.getStringExtra("extra:article_title"));
        mTypeTv.setText(intent.getStringExtra("extra:article_type"));
        mContentTv.setText(intent.getStringExtra("extra:article_content"));
        mAdapter = new NewsArticlePhotoAdapter(this, true);
        // The images arrive as the "extra:article_img" string list and are handed to the adapter
        // as they are, in the order given.
        mAdapter.setData(intent.getStringArrayListExtra("extra:article_img"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A plain vertical LinearLayoutManager lays out the photos one under another.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_iv) {
            finish();
        }
    }
}
