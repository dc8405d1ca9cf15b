/*
 * Shows all comments on one article, named by the "extra:article_id" intent extra, in a paged
 * pull-to-refresh list with a count, and lets the user post a new comment. initialize builds two
 * bizzes. CityGetAllCommentsBiz loads pages starting at 0, and its callback appends each non-empty
 * page to mComments. CityReleaseCommentBiz posts the typed text and, on success, triggers a
 * refresh from page 0. Both the back button and system back set RESULT_OK for the caller.
 */
package com.app.zsha.city.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityNewsAllCommentsAdapter;
import com.app.zsha.city.bean.NewsCommentBean;
import com.app.zsha.city.biz.CityGetAllCommentsBiz;
import com.app.zsha.city.biz.CityReleaseCommentBiz;

import java.util.ArrayList;
import java.util.List;

public class CityNewsAllCommtsActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, View.OnClickListener {
private TextView mCommentCountTv;
    private PullToRefreshListView mOrderWaitPayListview;
    private CityNewsAllCommentsAdapter mAdapter;
    private EditText mCommentEt;
    /**
     * Page to request next. It starts at 0 as an unassigned int and each non-empty reply adds one,
     * so once the first page returns rows the next request asks for page 1.
     */
    private int mPageNum;

    private String mArticleId;
    /**
     * Created in initialize before any request is sent, since the load callback appends into it.
     */
    private ArrayList<NewsCommentBean> mComments;
    private InputMethodManager imm;

    private CityGetAllCommentsBiz mCityGetAllCommentsBiz;
    //用户发表评论接口
    private CityReleaseCommentBiz mCityReleaseCommentBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateName) {
        setContentView(R.layout.city_news_all_comments_activity);
    }

    @Override
    protected void findView() {
        mCommentCountTv = (TextView) findViewById(R.id.recomment_count_tv);
        mCommentEt = (EditText) findViewById(R.id.recomment_et);

        findViewById(R.id.sent_rela).setOnClickListener(this);
        findViewById(R.id.back_ibtn).setOnClickListener(this);

        mOrderWaitPayListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderWaitPayListview.setOnRefreshListener(this);
        mOrderWaitPayListview.setOnLastItemVisibleListener(this);
        mOrderWaitPayListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The article id is read once and reused by every load and by posting a comment.
        mArticleId = getIntent().getStringExtra("extra:article_id");
        mComments = new ArrayList<>();
        // The adapter is built and attached only on the first call; otherwise the existing one is
        // redrawn.
        if (mAdapter == null){
            mAdapter = new CityNewsAllCommentsAdapter(this);
            mOrderWaitPayListview.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }

        mCityGetAllCommentsBiz = new CityGetAllCommentsBiz(new CityGetAllCommentsBiz.OnListener() {
            @Override
            public void onSuccess(List<NewsCommentBean> newsCommentBeanList) {
                mOrderWaitPayListview.onRefreshComplete();
                // An empty page leaves mPageNum unchanged, so the next end-of-list request repeats
                // that page.
                if (!CollectionUtil.isEmpty(newsCommentBeanList)) {
                    mComments.addAll(newsCommentBeanList);
                    mPageNum++;
                }
                // The list follows every reply as its count does, so a refresh that finds none
                // empties it.
                mAdapter.setDataSource(mComments);
                // Shows how many comments are loaded so far: after pages of 10 and 4 comments it
                // reads 14.
                mCommentCountTv.setText(mComments.size() + "");
            }

            @Override
            public void onFail(String msg, int code) {
                mOrderWaitPayListview.onRefreshComplete();
                ToastUtil.show(CityNewsAllCommtsActivity.this,msg);
            }
        });
        mCityGetAllCommentsBiz.request(mPageNum, 10, mArticleId);

        mCityReleaseCommentBiz = new CityReleaseCommentBiz(new CityReleaseCommentBiz.OnReleaseListener() {
            @Override
            public void onSuccess() {
                // onRefresh ignores its argument, so null is passed here to reload the comments
                // from page 0.
                onRefresh(null);
                // The input is cleared only after the server accepts the comment, so a failed post
                // keeps the typed text.
                mCommentEt.setText("");
                ToastUtil.show(CityNewsAllCommtsActivity.this,"评论发表成功");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityNewsAllCommtsActivity.this,msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to page 0, the same page the first load uses, and empties the list so the reply
        // replaces it.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mComments)) {
            mComments.clear();
        }
        mCityGetAllCommentsBiz.request(mPageNum, 10, mArticleId);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for mPageNum, which the last non-empty reply has already advanced, so each scroll
        // to the end loads the following page.
        mCityGetAllCommentsBiz.request(mPageNum, 10, mArticleId);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before leaving, so the caller gets the same result as from back_ibtn.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ibtn:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.sent_rela:
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String comment = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(this,"请输入评论内容");
                } else {
                    mCityReleaseCommentBiz.request(mArticleId, comment);
                }
                // The keyboard is hidden after every send tap, whether or not the text was sent.
                imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
                break;
        }
    }
}
