/*
 * Collects a written complaint reason and up to three photos, then submits the complaint for a
 * shop. Photos arrive from the camera, the local-picture result, the multi-image picker or an
 * EventBus UP_PHOTO message. Display URIs go into the adapter, and Banner entries with file paths
 * go into mPathList for upload. On submit a blocking dialog is shown. Without photos the complaint
 * is sent at once. Otherwise the photos are uploaded first and the returned album ids are sent
 * with it. Success opens a completion screen and closes this one; any failure dismisses the dialog
 * and shows the error.
 */
package com.app.zsha.city.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.RongPersonSettingCompleteActivity;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.Banner;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.city.biz.CityShopComplainBiz;
import com.app.zsha.city.widget.ComplainTakePhotoDialog;
import com.app.zsha.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.zsha.shop.biz.MyShopUploadPhotoBiz;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TakePhotoUtil;
import com.app.zsha.widget.release_moment.LocalImageHelper;
import com.app.zsha.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * @category 城市-店铺-投诉原因
 */
public class CityShopComplainReasonActivity extends BaseActivity implements MyShopBannerPhotoAdapter.onRemoveListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private EditText mComplainReasonEt;
    /**
     * Storage and camera permissions checked together on Android M and later before the photo
     * dialog opens.
     */
    public static final String[] REQUEST_PERMSSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写外部存储器
            Manifest.permission.CAMERA//Camera API 相机权限
    };

    /**
     * Set by takePhoto to the requested photo type and read when a local picture result arrives.
     */
    private int mType = -1;
    private static final int TYPE_LOGO = 1;
    private ProgressDialog dialog;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * Files to upload, one Banner per photo with its resolved path in x2, kept in step with the
     * adapter by position.
     */
    private List<Banner> mPathList = new ArrayList<>();
    private ComplainBean mComplainBean;
    private MyShopUploadPhotoBiz mUploadBiz;
    MyShopUploadPhotoBiz.OnUploadListener mUploadPhotoCallBack = new MyShopUploadPhotoBiz.OnUploadListener() {
        @Override
        public void onSuccess(List<AlbumInfo> list) {
            // Collects the uploaded album ids into a JSONArray and submits the complaint with
            // them; the dialog stays up until the complaint call ends.
            if (list != null && list.size() > 0) {
                JSONArray albumArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    albumArray.put(list.get(i).id);
                }
                mCityShopComplain(albumArray);
            }
        }

        @Override
        public void onFail(String error, int errorCode) {
            dismissCannotTouchDialog();
            ToastUtil.show(CityShopComplainReasonActivity.this, error);
        }
    };

    private CityShopComplainBiz mCityShopComplainBiz;
    CityShopComplainBiz.OnListener mCityShopComplainCallBack = new CityShopComplainBiz.OnListener() {
        @Override
        public void onSuccess() {
            dismissCannotTouchDialog();
            startIntent(RongPersonSettingCompleteActivity.class);
            finish();
        }

        @Override
        public void onFail(String error, int errorCode) {
            dismissCannotTouchDialog();
            ToastUtil.show(CityShopComplainReasonActivity.this, error);
        }
    };
    private String mComplainReason;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_shop_complain_reason_activity);
    }

    @Override
    protected void findView() {
        // Registers for EventBus here, paired with the unregister in onDestroy, so upDate receives
        // photo messages while the screen exists.
        EventBusUtils.register(this);
        mComplainReasonEt = (EditText) findViewById(R.id.content_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.photo_recycler_view);
        setViewsOnClick(this, findViewById(R.id.choice_layout), findViewById(R.id.complete_tv));
    }

    @Override
    protected void initialize() {
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new MyShopBannerPhotoAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_layout:
                if (checkStoragePermission()) {
                    takePhoto(TYPE_LOGO);
                }
                break;
            case R.id.complete_tv:
                mComplainReason = mComplainReasonEt.getText().toString().trim();
                if (TextUtils.isEmpty(mComplainReason)) {
                    ToastUtil.show(this, "请输入投诉原因");
                    return;
                }
                showCannotTouchDialog();
                // No photos means no upload step, and the complaint is sent with a null album
                // array.
                if (CollectionUtil.isEmpty(mPathList)) {
                    mCityShopComplain(null);
                } else {
                    uploadPhoto();
                }
                break;
        }
    }

    private void takePhotoPer(final int type) {
        if (ContextCompat.checkSelfPermission(this,
                String.valueOf(REQUEST_PERMSSION)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 328);
        } else {
            takePhoto(type);
        }
    }

    private void takePhoto(int type) {
        // Caps attachments at three; for example, with one photo already shown the dialog is told
        // to allow two more.
        if (mAdapter.getDataSize() >= 3) {
            ToastUtil.show(this, "投诉最多只能上传三张照片！");
            return;
        }
        mType = type;
        ComplainTakePhotoDialog dialog = new ComplainTakePhotoDialog(this);
        dialog.setSize(3 - mAdapter.getDataSize());
        dialog.showDialog(false, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 328) {
            // Only the first grant result is checked, and only for request code 328.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto(TYPE_LOGO);
            } else {
                ToastUtil.show(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    //相机
                    String path = Environment.getExternalStorageDirectory() + "/temp.jpg";
                    addPhoto("file://" + path);
                    final Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                    ImageUtil.saveImageToPhotos(this, bitmap, true);
                    break;
                case 1:
                    // 相册本地上传
                    if (mType == TYPE_LOGO) {
                        TakePhotoUtil.resultForLocalPicture(data, this, TYPE_LOGO, 1, 360, 360);
                    } else {
                        TakePhotoUtil.resultForLocalPicture(data, this, TYPE_LOGO, 1, 360, 360);
                    }
                    break;
                case 114:
                    // The picker result sits in the shared LocalImageHelper singleton; the flag is
                    // cleared first so a later return does not add the same images again.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中的图片
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < files.size(); i++) {
                            Banner banner = new Banner();
                            // Each picked image yields a resolved file path for upload and its
                            // original URI for display, appended at matching positions.
                            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), this);
                            mPathList.add(banner);
                            addPhoto(files.get(i).getOriginalUri());
                        }
                        // Empties the shared selection so the next picker session starts clean.
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;
            }
        }
    }

    /**
     * @param path
     * @category 添加图片
     */
    private void addPhoto(String path) {
        mAdapter.addData(path);
    }

    /**
     * Removes the same position from the adapter and from mPathList, relying on both lists staying
     * aligned.
     */
    @Override
    public void onRemove(int position) {
        mAdapter.remove(position);
        mPathList.remove(position);
    }

    private void showCannotTouchDialog() {
        // The dialog is created once and reused, and show is skipped when it is already visible,
        // so repeated submits don't stack dialogs.
        if (this.dialog == null) {
            this.dialog = DialogUtil.createCannotTouchDialog(this, "提交中，请稍后...");
        }

        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

    private void dismissCannotTouchDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    @Override
    public void onChoice() {
        if (checkStoragePermission()) {
            takePhoto(TYPE_LOGO);
        }
    }

    private void uploadPhoto() {
        // The upload helper is created on first use and reused for later submits.
        if (mUploadBiz == null)
            mUploadBiz = new MyShopUploadPhotoBiz(mUploadPhotoCallBack);
        mUploadBiz.requestReleaseImage(mPathList);
    }

    private void mCityShopComplain(JSONArray albumArray) {
        if (mCityShopComplainBiz == null)
            mCityShopComplainBiz = new CityShopComplainBiz(mCityShopComplainCallBack);
        // Passes the typed reason, the bean carrying store and type, and the album ids, or null
        // when no photos were attached.
        mCityShopComplainBiz.request(mComplainReason, mComplainBean, albumArray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.UP_PHOTO)) {
            String path = (String) message.obj;
            Banner banner = new Banner();
            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(path), this);
            mPathList.add(banner);
            for (int i = mAdapter.getDataSize() - 1; i >= 0; i--) {
                if (mAdapter.getPosition(i).startsWith("file:///")) {
                    mAdapter.setPositionNoNotice(i, path);
                    break;
                }
            }

        }
    }

    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
        } else {
            return true;
        }
    }
}
