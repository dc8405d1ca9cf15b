/*
 * Lists the photos of one album, loaded 50 per page, on a screen titled for choosing a cover. The
 * album comes from the "extra:album_info" extra. initialize sets up the title and adapter, then
 * initBiz creates the loader and requests page 0. Each non-empty page is appended and advances
 * mPageNum. Pull-to-refresh clears the list and restarts from page 0, and reaching the last item
 * requests the next page. finishActivityReturn returns a chosen AlbumInfo under the same extra key
 * with RESULT_OK and closes the screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.adapter.RongAlbumDeatilsAdapter;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.AlbumPhoto;
import com.app.zsha.biz.GetAlbumPhotoListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class RongAlbumChoiceActivity extends BaseActivity implements View.OnClickListener,  PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private RongAlbumDeatilsAdapter mAdapter;
    private BelowView mBelowView;
    private TitleBuilder mTitleBuilder;
    private LayoutInflater mInflater;

    private GetAlbumPhotoListBiz mBiz;
    private List<AlbumPhoto> mPhotos;
    /**
     * Page size sent with every request; 50 photos per page.
     */
    private int mPageSize = 50;
    /**
     * Counts pages loaded so far and is used directly as the next page index: after two non-empty
     * pages it is 2, so the next request asks for page 2.
     */
    private int mPageNum = 0;
    private AlbumInfo mAlbumInfo;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.rong_album_details_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.album_details_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);

        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setTitleTextColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setLeftOnClickListener(this).build();
        mPhotos = new ArrayList<>();

        mAdapter = new RongAlbumDeatilsAdapter(this, this, true);
        // initBiz and every later request read mAlbumInfo.id, so callers must supply this extra.
        mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");
        title = "选择封面";


        // title was just set to a non-empty string, so the else branch is the one that runs.
        if (TextUtils.isEmpty(title)) {
            mTitleBuilder.setTitleText(R.string.manage_photos);
            mAdapter.setVisible(true);
        } else {
            mTitleBuilder.setTitleText(title);
            mInflater = LayoutInflater.from(this);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);


        initBiz();
    }

    private void initBiz() {
        mBiz = new GetAlbumPhotoListBiz(new GetAlbumPhotoListBiz.OnGetListener() {

            @Override
            public void onSuccess(List<AlbumPhoto> photos, String newly) {
                // The refresh indicator is stopped on success and failure alike, so the list never
                // stays stuck in the refreshing state.
                mListView.onRefreshComplete();
                if (CollectionUtil.isEmpty(photos)) {
                    // An empty page leaves mPageNum unchanged, so scrolling to the end again
                    // re-requests the same page.
                    ToastUtil.show(RongAlbumChoiceActivity.this, "暂无更多");
                } else {
                    mPageNum++;
                    mPhotos.addAll(photos);
                }
                // Called even for an empty page, so a list just cleared by onRefresh is still
                // redrawn.
                mAdapter.setDataSource(mPhotos);
            }

            @Override
            public void onFail(String error, int errno) {
                mListView.onRefreshComplete();
                ToastUtil.show(RongAlbumChoiceActivity.this, error);
            }
        });
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_button:
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                int marginRight = getResources().getDimensionPixelOffset(R.dimen.dp_5);

                mBelowView.showBelowView(v, true, -width, marginRight);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onLastItemVisible() {
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing first keeps photos from before the refresh from being followed by a second copy
        // of page 0.
        if(!CollectionUtil.isEmpty(mPhotos)) {
            mPhotos.clear();
            mAdapter.setDataSource(mPhotos);
        }

        // Restarts paging so the reload begins at the first page.
        mPageNum = 0;
        mBiz.request(mAlbumInfo.id, mPageNum, mPageSize);
    }

    /**
     * The argument is an AlbumInfo, and it is returned under the same key the screen was opened
     * with.
     */
    public void finishActivityReturn(AlbumInfo albumPhoto){
        Intent intent = new Intent();
        intent.putExtra("extra:album_info", albumPhoto);
        setResult(RESULT_OK, intent);
        finish();
    }
}
