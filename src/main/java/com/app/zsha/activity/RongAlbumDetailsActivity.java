/*
 * Shows the photos of the album from "extra:album_info". Unless "extra:from_where" is 2, it also
 * offers buttons to set the cover or delete the album. Setting the cover opens
 * RongAlbumChoiceActivity for a result, whose returned album's img is sent to EDITE_ALBUM; delete
 * sends REMOVE_ALBUM at once. Both requests go through albumRequest, which on success broadcasts
 * code 57, then closes after a delete or shows a toast after a cover change.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.RongAlbumDeatilsAdapter;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.AlbumPhoto;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.GetAlbumPhotoListBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 相册详情：照片列表（点开看大图）；自己的相册可设置封面、删除相册
 */
public class RongAlbumDetailsActivity extends BaseActivity {
    /**
     * Request code for the cover chooser, matched in onActivityResult.
     */
    private static final int REQUEST_COVER = 1;
    private RongAlbumDeatilsAdapter mAdapter;
    private AlbumInfo mAlbumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_album_photos_activity);
    }

    @Override
    protected void findView() {
        mAdapter = new RongAlbumDeatilsAdapter(this, null, false);
        ((ListView) findViewById(R.id.photo_lv)).setAdapter(mAdapter);
        setViewsOnClick(this, findViewById(R.id.cover_btn), findViewById(R.id.delete_btn));
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText(R.string.album).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this);
        mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");
        // Any value other than 2, including the default 0 when the extra is missing, shows the
        // management bar, so only callers passing 2 get a read-only view.
        if (getIntent().getIntExtra("extra:from_where", 0) != 2) {
            findViewById(R.id.manage_layout).setVisibility(View.VISIBLE);
        }
        // The photo list is requested once for mAlbumInfo.id with the arguments 0 and 50; nothing
        // on this screen asks for more. mAlbumInfo must be present, since its id is read here.
        new GetAlbumPhotoListBiz(new GetAlbumPhotoListBiz.OnGetListener() {
            @Override
            public void onSuccess(List<AlbumPhoto> photos, String newly) {
                // The adapter's data is replaced as a whole; the second callback value is not used
                // here.
                mAdapter.setDataSource(photos);
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(RongAlbumDetailsActivity.this, error);
            }
        }).request(mAlbumInfo.id, 0, 50);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.cover_btn) {
            Intent intent = new Intent(this, RongAlbumChoiceActivity.class);
            intent.putExtra("extra:album_info", mAlbumInfo);
            startActivityForResult(intent, REQUEST_COVER);
        } else if (v.getId() == R.id.delete_btn) {
            albumRequest(HttpConstants.REMOVE_ALBUM, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser, or a result without data, sends no request.
        if (requestCode == REQUEST_COVER && resultCode == RESULT_OK && data != null) {
            AlbumInfo cover = data.getParcelableExtra("extra:album_info");
            // The new cover is the img field of the AlbumInfo the chooser hands back.
            albumRequest(HttpConstants.EDITE_ALBUM, cover.img);
        }
    }

    /**
     * Posts the token and album id to url, adding "img" only when cover is non-null. The url also
     * decides what success does. A JSONException is only printed, and the request still goes out
     * with the fields put before it.
     */
    private void albumRequest(final String url, String cover) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("album_id", mAlbumInfo.id);
            if (cover != null) {
                params.put("img", cover);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            // Broadcast 57 is sent before the branch, so it goes out after both a delete and a
            // cover change.
            sendBroadcast(57);
            if (HttpConstants.REMOVE_ALBUM.equals(url)) {
                finish();
            } else {
                ToastUtil.show(RongAlbumDetailsActivity.this, "封面已设置");
            }
            return null;
        }).onError((msg, code) -> {
            ToastUtil.show(RongAlbumDetailsActivity.this, msg);
            return null;
        }).request(url, params, null);
    }
}
