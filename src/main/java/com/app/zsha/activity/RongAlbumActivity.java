/*
 * Shows a grid of photo albums, either the user's own or another member's. mFromWhere decides the
 * mode. A value of 2 means another member: there is no "new" title button, the empty text is about
 * that person, and loads use mMemberId. Any other value loads with an empty id and offers album
 * creation. A successful non-empty load fills both mList and the adapter, while an empty one swaps
 * the grid for noDataTv. Tapping an album opens its details. A returned new-album result (request
 * 119) or broadcast type 57, 64 or 66 repeats the same load.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.RongAlbumAdapter;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.biz.GetAlbumListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册 的相册列表
 */
public class RongAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private GridView mGridView;
    private TextView mTvState;
    private GetAlbumListBiz mBiz;
    private RongAlbumAdapter mAdapter;
    /**
     * onItemClick indexes this list by grid position, so it must hold the same items in the same
     * order as the adapter.
     */
    private List<AlbumInfo> mList;
    private TitleBuilder mTitleBuilder;
    private TextView noDataTv;

    // 把谁的相册都传过来，自己的和朋友的可以用同一套
    private String mMemberId;
    /**
     * 2 selects another member's albums, and 1 additionally flags the details screen for
     * management; other values behave as own albums.
     */
    private int mFromWhere = 0;
    /**
     * Not used here except to be forwarded to the details screen.
     */
    private int mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.rong_album_activity);
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.album_gv);
        mTvState = (TextView) findViewById(R.id.album_tv_state);
        findViewById(R.id.album_tv_manage).setOnClickListener(this);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mConversationType = getIntent().getIntExtra("extra:rong_comversation_type", 0);
        mFromWhere = getIntent().getIntExtra("extra:from_where", 0);

        // If the extra is absent, mMemberId stays null; it is only sent in requests when
        // mFromWhere is 2, but it is always forwarded to details.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra:member_id")){
            mMemberId = getIntent().getStringExtra("extra:member_id");
        }

        if (mFromWhere == 2){
            mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                    .setTitleTextColor(Color.BLACK)
                    .setTitleBgColor(Color.WHITE)
                    .setLeftOnClickListener(this)
                    .setTitleVisible(true).build();
            Drawable drawable = getResources().getDrawable(R.drawable.nearby_people_xiangce_img01);
            // setCompoundDrawables draws using the drawable's own bounds, so without this call the
            // icon would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataTv.setCompoundDrawables(null,drawable,null,null);
            noDataTv.setText("oh,此人太懒，暂无上传相册");
        } else {
            mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                    .setTitleTextColor(Color.BLACK)
                    .setRightTextColor(Color.BLACK)
                    .setTitleBgColor(Color.WHITE)
                    .setLeftOnClickListener(this)
                    .setRightOnClickListener(this)
                    .setTitleVisible(true).build();
            mTitleBuilder.setRightText(R.string.newly_build).setRightOnClickListener(this);
        }

        mList = new ArrayList<>();
        // The network check only picks the title and which view is visible; the album request
        // below is still sent either way.
        if (NetworkUtil.isNetworkConnected(this)) {
            mTvState.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mTitleBuilder.setTitleText(R.string.album);
        }else {
            mTitleBuilder.setTitleText(R.string.no_network_connection);
            mTvState.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        }
        mAdapter = new RongAlbumAdapter(this);
        mGridView.setAdapter(mAdapter);
        mBiz = new GetAlbumListBiz(new GetAlbumListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<AlbumInfo> albumInfos) {
                // A successful but empty result hides the grid and shows the no-data text instead.
                if (!CollectionUtil.isEmpty(albumInfos)) {
                    mList.clear();
                    mList.addAll(albumInfos);
                    // The adapter gets the fresh result list while mList holds a copy of the same
                    // items, so positions still line up.
                    mAdapter.setDataSource(albumInfos);
                    refreshView();
                } else {
                    mGridView.setVisibility(View.GONE);
                    noDataTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(RongAlbumActivity.this, error);
            }
        });

        // The empty id is used for every mode except 2, matching the reloads in onActivityResult
        // and onReceiveBroadcast.
        if (mFromWhere == 2){
            mBiz.request(mMemberId);
        } else {
            mBiz.request("");
        }

        // Gives the grid an empty list until the first response arrives.
        mAdapter.setDataSource(mList);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // Both the title's right text and the manage link open album creation; request code
            // 119 is what onActivityResult checks to reload.
            case R.id.tv_right:
            case R.id.album_tv_manage:
                Intent intent = new Intent(this, RongNewAlbumActivity.class);
                intent.putExtra("extra:album_title", getString(R.string.new_album));
                startActivityForResult(intent, 119);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RongAlbumDetailsActivity.class);
        intent.putExtra("extra:album_info", mList.get(position));
        intent.putExtra("extra:from_where", mFromWhere);
        intent.putExtra("extra:member_id", mMemberId);
        intent.putExtra("extra:rong_comversation_type", mConversationType);
        // Only mode 1 adds the album_manage flag; the details screen receives mode, member id and
        // conversation type in every case.
        if (mFromWhere == 1){
            intent.putExtra("extra:album_manage", true);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or different result leaves the grid as it is.
        if (requestCode == 119 && resultCode == RESULT_OK){
            if (mFromWhere == 2){
                mBiz.request(mMemberId);
            } else {
                mBiz.request("");
            }
        }
    }

    /**
     * Undoes the no-data state that an earlier empty result may have left.
     */
    private void refreshView() {
        mGridView.setVisibility(View.VISIBLE);
        noDataTv.setVisibility(View.GONE);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // All other types get only the base class handling.
        super.onReceiveBroadcast(type);
        // Types 57, 64 and 66 all reload with the same member choice as the first load.
        if(type == 57){
            mBiz.request(mFromWhere == 2 ? mMemberId : "");
        }else if (type == 64) {
            mBiz.request(mFromWhere == 2 ? mMemberId : "");
        }else if (type == 66) {
            mBiz.request(mFromWhere == 2 ? mMemberId : "");
        }
    }
}
