/*
 * Collects cropped photos for a goods banner and shows them in a horizontal RecyclerView. Tapping
 * the take-photo view checks storage and camera permission and opens TakePhotoDialog, either at
 * once or from onRequestPermissionsResult after a grant. Camera and gallery results come back
 * through onActivityResult and are sent to a 360 by 360 crop, and the crop result is handled with
 * mPhotoListener, which appends the bitmap. mPhotoDatas is the list that OAAddPhotoAdapter
 * displays, so each add or remove is followed by notifyDataSetChanged. The take-photo view is
 * hidden when the fifth photo arrives and shown again when a removal leaves fewer than five.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.oa.adapter.OAAddPhotoAdapter;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * 商品轮播图片界面
 */

public class MyShopReleaseGoodsBannerActivity extends BaseActivity implements OAAddPhotoAdapter.onRemoveListener, View
        .OnClickListener {

    private RecyclerView mPicRv;
    private OAAddPhotoAdapter mPhotoAdapter;
    /**
     * Backing list handed to OAAddPhotoAdapter in initialize; adds and removes change it directly
     * and then notify the adapter.
     */
    private ArrayList<Bitmap> mPhotoDatas;
    /**
     * Both storage write and camera must be granted before the photo dialog opens on API 23 and
     * later.
     */
    public static final String[] REQUEST_PERMSSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.CAMERA};

    /**
     * Receives the cropped image; the bitmap is appended at the end, with the current size passed
     * as the index.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil
            .OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            addPhoto(mPhotoDatas.size(), bitmap);
            // Checked with == after each single append, so the view hides exactly when the count
            // goes from 4 to 5.
            if (mPhotoDatas.size() == 5) {
                findViewById(R.id.take_photo_iv).setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.my_shop_release_goods_banner_activity);
    }

    @Override
    protected void findView() {
        mPicRv = (RecyclerView) findViewById(R.id.pic_rv);
        findViewById(R.id.take_photo_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPhotoDatas = new ArrayList<>();
        mPhotoAdapter = new OAAddPhotoAdapter(this, mPhotoDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPicRv.setLayoutManager(manager);
        mPicRv.setAdapter(mPhotoAdapter);
        // The list is scrolled to its last photo only when a photo is added, so the user can
        // drag freely.
        mPicRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error is handled even though resultCode is not RESULT_OK, so the switch below
        // does nothing for it.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE: // 拍照的结果
                    // The camera photo is read from the file at
                    // CommonCropPhotoUtil.mTempPhotoPath, not from data.
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE: // 从图库里选择的照片的结果
                    // Gallery results carry the picked image's Uri in data; both sources go
                    // through the same 360 by 360 crop.
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case UCrop.REQUEST_CROP: // 裁剪完成之后
                    // mPhotoListener is handed over here; it is the only route in this class by
                    // which addPhoto is reached.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
            }
        }
    }

    /**
     * 添加照片
     */
    private void addPhoto(int index, Bitmap path) {
        // Appends at the end, refreshes the whole adapter, then scrolls to the last position,
        // which is the new photo.
        mPhotoDatas.add(path);
        mPhotoAdapter.notifyDataSetChanged();
        mPicRv.smoothScrollToPosition(mPhotoDatas.size() - 1);
    }

    @Override
    public void onRemove(int position) {
        // position comes from the adapter's remove callback and indexes mPhotoDatas directly,
        // because the adapter shows this same list.
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
        // Shows the take-photo view whenever fewer than five remain, whether or not it was hidden.
        if (mPhotoDatas.size() < 5) {
            findViewById(R.id.take_photo_iv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_iv:
                // Below API 23 permissions are granted at install, so the dialog opens at once;
                // otherwise it opens only if PermissionUtils reports them held, or later from
                // onRequestPermissionsResult.
                if (checkStoragePermission()) {
                    new TakePhotoDialog(this).showDialog(false, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查是否有存储权限或拍摄权限
     */
    private boolean checkStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dialog opens only if no result is PERMISSION_DENIED. An empty grantResults array
        // (an interrupted request) leaves grant false, and requestCode is not checked.
        boolean grant = grantResults.length > 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                grant = false;
                break;
            }
        }
        if (grant) {
            new TakePhotoDialog(this).showDialog(false, null);
        }
    }
}
