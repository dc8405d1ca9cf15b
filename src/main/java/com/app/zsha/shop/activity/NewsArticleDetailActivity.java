/*
 * Loads one article by the id in the "extra:article_id" extra and fills the detail screen with
 * author, title, update time, content, read and like counts, photos and comments. initialize
 * stores an empty ArticleDetail placeholder, and initBiz then sends the request. On success the
 * placeholder is replaced and initUI binds every view. In the title bar, the back image closes the
 * screen and the share image opens the share screen. Its fields come from mArticleDetail, which
 * holds the placeholder's values until a response has arrived.
 */
package com.app.zsha.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Banner;
import com.app.zsha.oa.util.FullyLinearLayoutManager;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.shop.adapter.NewsArticleCommentAdapter;
import com.app.zsha.shop.adapter.NewsArticlePhotoAdapter;
import com.app.zsha.shop.bean.ArticleDetail;
import com.app.zsha.shop.biz.ArticleDetailBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */

public class NewsArticleDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mArticleName,mArticleTitle,mArticleTime ,mArticleContent,mReadNum,mLikeNum,mCommentTv;
    private RecyclerView mRecyclerView;
    private NewsArticlePhotoAdapter mPhotoAdapter;
    private UnScrollListView mCommentLv;
    private String article_id;
    private ArticleDetailBiz mArticleDetailBiz;
    /**
     * Starts as an empty object in initialize, so the share button can read its fields before the
     * response has come back.
     */
    private ArticleDetail mArticleDetail;
    private ScrollView mScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.news_article_detail_activity);
        // Both title-bar images report to this activity's onClick, which tells them apart by the
        // ids left_iv and iv_right.
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText(R.string.detail)
                .setRightImage(R.drawable.icon_share).setRightOnClickListener(this)
                .build();

    }

    @Override
    protected void findView() {
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        mArticleName = (TextView) findViewById(R.id.articile_name);
        mArticleTitle = (TextView) findViewById(R.id.article_title);
        mArticleTime  = (TextView) findViewById(R.id.article_time);
        mArticleContent = (TextView) findViewById(R.id.article_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mReadNum = (TextView) findViewById(R.id.read_num);
        mLikeNum = (TextView) findViewById(R.id.like_num);
        mCommentTv = (TextView) findViewById(R.id.comment_tv);
        mCommentLv = (UnScrollListView) findViewById(R.id.comment_lv);
        mCommentLv.setFocusable(false);

    }

    @Override
    protected void initialize() {
        mArticleDetail = new ArticleDetail();
        article_id = getIntent().getStringExtra("extra:article_id");
        initBiz();
    }
    private void initBiz(){
        mArticleDetailBiz=new ArticleDetailBiz(new ArticleDetailBiz.OnDetailListener() {
            @Override
            public void onDetailSuccess(ArticleDetail articleDetail) {
                // A null response is ignored: the views keep their layout defaults and
                // mArticleDetail stays the empty placeholder.
                if (articleDetail == null) {
                    return;
                }
                mArticleDetail = articleDetail;
                initUI(articleDetail);
            }

            @Override
            public void onDetailFail(String failMsg, int failCode) {
                // Failure only shows a toast; the screen stays unfilled.
                ToastUtil.show(NewsArticleDetailActivity.this, failMsg);
            }
        });
        mArticleDetailBiz.request(article_id);
    }
    private void initUI(ArticleDetail articleDetail){
        mArticleTitle.setText(articleDetail.article_title);
        String time = OATimeUtils.getTime(articleDetail.update_time, "yyyy.MM.dd HH:mm");
        mArticleName.setText(articleDetail.nickname);
        mArticleTime.setText(time);
        mArticleContent.setText(articleDetail.article_content);
        // The read count is capped for display only when it is non-empty and strictly greater than
        // 1000. For example, "1500" shows as "阅读 1000+", while "1000" shows as "阅读 1000". An empty
        // or null value takes the else branch and is appended to the prefix as it is.
        if(!TextUtils.isEmpty(articleDetail.view)&&Integer.valueOf(articleDetail.view)>1000){
            mReadNum.setText("阅读 "+"1000+");
        }else {
            mReadNum.setText("阅读 "+articleDetail.view);
        }

        // The like count is appended as it is, so a count of 12 reads "12人 点赞".
        mLikeNum.setText(articleDetail.count+"人 点赞");

        // The banner image URLs are collected in their original order, and the photo adapter is
        // created only when at least one banner exists.
        if(!CollectionUtil.isEmpty(articleDetail.banner)){
            ArrayList<String> strings = new ArrayList<String>();
            for (Banner banner: articleDetail.banner) {
                strings.add(banner.img);
            }

            mPhotoAdapter = new NewsArticlePhotoAdapter(this,true);
            mPhotoAdapter.setData(strings);

        }
         // With no banners on the first load, mPhotoAdapter is still null, so the recycler view
         // gets no adapter and shows no photos.
         mRecyclerView.setAdapter(mPhotoAdapter);
        // A fresh comment adapter is attached each time initUI runs, replacing any earlier one.
        NewsArticleCommentAdapter commentAdapter = new NewsArticleCommentAdapter(this);
        mCommentLv.setAdapter(commentAdapter);
        // The comments are copied into a new list; an article answered without comments has none.
        List<ArticleDetail.Comment> datas = new ArrayList<ArticleDetail.Comment>();
        if (articleDetail.comment != null) {
            datas.addAll(articleDetail.comment);
        }
        commentAdapter.setDataSource(datas);

        // The header count comes from the copied list, so three comments give "评论(3)" and a
        // missing comment list gives "评论(0)".
        mCommentTv.setText("评论("+datas.size()+")");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.left_iv){
            finish();

        }else if(id == R.id.iv_right){
            Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
            intent.putExtra("extra:share_id",mArticleDetail.article_id);
            intent.putExtra("extra:share_url", "http://app.example/Home/Paper/AppDownload");
            // The first banner image becomes the share image only when banners exist; otherwise no
            // image extra is sent.
            if(mArticleDetail.banner!=null&&mArticleDetail.banner.size()>0){
                intent.putExtra("extra:share_image_url", mArticleDetail.banner.get(0).img);
            }
            intent.putExtra("extra:share_title", mArticleDetail.article_title);
            intent.putExtra("extra:share_content", mArticleDetail.article_content);
            intent.putExtra("extra:share_type",5);
            startActivity(intent);
            // Replaces the default transition into the share screen with a fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
