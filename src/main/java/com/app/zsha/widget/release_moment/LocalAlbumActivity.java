/*
 * Shows every image in the media store, newest first, in a grid, and lets the user toggle picks up
 * to a limit. initialize reads the image ids from a cursor into mUris and builds an adapter over
 * them; onItemClick edits mChecked and redraws the grid; onClick copies mChecked into the
 * LocalImageHelper singleton before finishing. Picked cells are shown at half opacity.
 */
package com.app.zsha.widget.release_moment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures to pick from, at most "extra:photo_size" of them. The picks go to
 * LocalImageHelper, marked ready, with RESULT_OK.
 */
public class LocalAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Content Uri strings of all images in cursor order; a grid position indexes this list.
     */
    private final List<String> mUris = new ArrayList<>();
    /**
     * Picked Uris in the order they were tapped, which is also the order handed to
     * LocalImageHelper.
     */
    private final List<String> mChecked = new ArrayList<>();
    private GridView mGridView;
    private BaseAdapter mAdapter;
    /**
     * Pick limit read from the intent, 9 when the extra is absent.
     */
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.local_album_activity);
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.album_gv);
        // Taps on the done view reach onClick below.
        findViewById(R.id.album_done_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMax = getIntent().getIntExtra("extra:photo_size", 9);
        // Only the _ID column is read, sorted by DATE_ADDED descending so the newest pictures come
        // first; a null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each id is appended to the external images Uri, giving the string that Glide
                // loads and that marks a pick.
                mUris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)).toString());
            }
            cursor.close();
        }
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mUris.size();
            }

            @Override
            public String getItem(int position) {
                return mUris.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused directly; the cast holds because this adapter only
                // ever creates ImageViews.
                ImageView iv = convertView == null ? new ImageView(LocalAlbumActivity.this) : (ImageView) convertView;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Dimming is the only sign of selection, so every redraw must recheck mChecked.
                iv.setAlpha(mChecked.contains(getItem(position)) ? 0.5f : 1f);
                Glide.with(LocalAlbumActivity.this).load(getItem(position)).into(iv);
                return iv;
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap toggles: a picked Uri is removed, a new one is added only while fewer than mMax
        // are picked; with mMax 9 and 9 picked, a tenth tap shows the toast and changes nothing.
        String uri = mUris.get(position);
        if (mChecked.contains(uri)) {
            mChecked.remove(uri);
        } else if (mChecked.size() < mMax) {
            mChecked.add(uri);
        } else {
            ToastUtil.show(this, "最多只能选择" + mMax + "张");
        }
        // Redraws all cells so their opacity follows mChecked.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album_done_tv) {
            LocalImageHelper helper = LocalImageHelper.getInstance();
            // Earlier picks in the shared helper are dropped first, so it ends up holding exactly
            // this screen's selection.
            helper.clearCheckDatas();
            for (String uri : mChecked) {
                LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                file.setOriginalUri(uri);
                helper.getCheckedItems().add(file);
            }
            // Count and ready flag are set only after the list is filled, so a caller reading them
            // after RESULT_OK sees the full selection.
            helper.setCurrentSize(mChecked.size());
            helper.setResultOk(true);
            setResult(RESULT_OK);
            finish();
        }
    }
}
