/*
 * Lists a shop's comments page by page and lets the user post a new one. Pages come from
 * CityShopGetAllCommentsBiz using mPageNum and the shop id from the intent. Each non-empty reply
 * is appended to mComments and advances the page, a pull-to-refresh resets both, and reaching the
 * last item asks for the next page. A successful post through CityReleaseCommentBiz triggers the
 * same refresh so the new comment appears.
 */
package com.app.zsha.city.activity;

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
import com.app.zsha.city.adapter.CityNetFriendEvaluateAdapter;
import com.app.zsha.city.biz.CityReleaseCommentBiz;
import com.app.zsha.city.biz.CityShopGetAllCommentsBiz;
import com.app.zsha.shop.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class CityAllCommentActivtiy extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Index of the next page to request, starting at 0. It advances only when a reply holds
     * comments, so an empty reply makes the next request ask for the same page.
     */
    private int mPageNum;
    private PullToRefreshListView mListview;
    private CityNetFriendEvaluateAdapter mAdapter;
    private EditText mCommentEt;
    private String mStoreId;
    private TextView mCommentCountTv;
    /**
     * One list that grows across pages and is handed to the adapter after each reply.
     */
    private ArrayList<Comment> mComments;
    private CityShopGetAllCommentsBiz mCityShopGetAllCommentsBiz;
    private CityReleaseCommentBiz mCityReleaseCommentBiz;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraName) {

        setContentView(R.layout.city_all_comment_activity);

    }

    @Override
    protected void findView() {
        mCommentCountTv = (TextView) findViewById(R.id.recomment_count_tv);
        mCommentEt = (EditText) findViewById(R.id.recomment_et);
        findViewById(R.id.sent_rela).setOnClickListener(this);
        mListview = (PullToRefreshListView) findViewById(R.id.listview);
        mListview.setOnRefreshListener(this);
        mListview.setOnLastItemVisibleListener(this);
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mComments = new ArrayList<>();
        // mAdapter is null on the first initialize, so the adapter is created here. The else
        // branch applies only if initialize runs again.
        if (mAdapter == null) {
            mAdapter = new CityNetFriendEvaluateAdapter(this);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mCityShopGetAllCommentsBiz = new CityShopGetAllCommentsBiz(new CityShopGetAllCommentsBiz.OnListener() {
            @Override
            public void onSuccess(List<Comment> comments) {
                mListview.onRefreshComplete();
                if (!CollectionUtil.isEmpty(comments)) {
                    mComments.addAll(comments);
                    mPageNum++;
                }
                // Shows how many comments are loaded so far, not a server total, so it grows
                // as pages arrive; a refresh that finds none empties the list.
                mCommentCountTv.setText(mComments.size()+"");
                mAdapter.setDataSource(mComments);
            }

            @Override
            public void onFail(String error, int errno) {
                mListview.onRefreshComplete();
                ToastUtil.show(CityAllCommentActivtiy.this, error);
            }
        });
        // Loads the first page (mPageNum 0) as soon as the screen is set up.
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);
        mCityReleaseCommentBiz = new CityReleaseCommentBiz(new CityReleaseCommentBiz.OnReleaseListener() {
            @Override
            public void onSuccess() {
                // onRefresh does not use its argument, so null is passed to reload from page 0 and
                // show the new comment.
                onRefresh(null);
                ToastUtil.show(CityAllCommentActivtiy.this, "评论发表成功");
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(CityAllCommentActivtiy.this, error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page at mPageNum. Because the counter advances only in the reply, triggers
        // made before a reply request the same page again.
        mCityShopGetAllCommentsBiz.request(mPageNum,mStoreId);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging and drops loaded comments before asking for page 0, so the reply replaces
        // the list rather than extending it.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mComments)) {
            mComments.clear();
        }
        mCityShopGetAllCommentsBiz.request(mPageNum, mStoreId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_rela:
                String comment = mCommentEt.getText().toString().trim();
                // Blank text shows a hint instead of posting. The keyboard is hidden in both
                // cases.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(this, "请输入评论内容");
                } else {
                    mCityReleaseCommentBiz.request(mStoreId, comment);
                }
                imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(),0);
                break;
        }
    }
}
