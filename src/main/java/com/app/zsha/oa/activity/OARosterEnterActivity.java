/*
 * Lets the user pick a join type and replace a real-photo avatar. The radio group sets joinType to
 * 2 or 3, and submit returns it as an int "extra:id" result with RESULT_OK. Tapping the avatar
 * first passes a permission check on Android 6 and later, then shows a popup to take or pick a
 * photo. CommonCropPhotoUtil and UCrop crop the photo to 480 by 720, and the crop result reaches
 * mPhotoListener. The listener shows the image, saves it to a file and uploads it with
 * ModifyRealAvatarBiz while a dialog is shown. onRequestPermissionsResult opens the popup once
 * every requested permission is granted.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ModifyRealAvatarBiz;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OARosterEnterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the tap target that opens the photo popup and as the anchor the popup is
     * shown at.
     */
    private ImageView mIvRealHead;
    /**
     * Built on the first showPhotoView call and reused afterwards.
     */
    private PopupView mPopupView;
    private TextView mTakePhoto;
    private TextView mSelectPhoto;
    private TextView mCancelTv;
    private ModifyRealAvatarBiz mModifyRealAvatarBiz;

    private String name;
    private Dialog dialog;
    /**
     * Result returned on submit: 2 for rb_gb, which is also the default, and 3 for rb_fk.
     */
    private int joinType = 2;

    private TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_roster_enter);

    }

    @Override
    protected void findView() {
        mIvRealHead = (ImageView) findViewById(R.id.real_head_iv);
        mIvRealHead.setOnClickListener(this);
        mTvSubmit = (TextView) findViewById(R.id.submit);
        mTvSubmit.setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves joinType as it was.
                if (i == R.id.rb_gb) {
                    joinType = 2;
                } else if (i == R.id.rb_fk) {
                    joinType = 3;
                }
            }
        });
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("选择加入")
                .build();

        name = getIntent().getStringExtra("extra:name");
        String tvContent = getIntent().getStringExtra("extra:content");
        // Any non-empty "extra:content" replaces tvContent with a fixed notice; the extra's own
        // text is never shown.
        if (!TextUtils.isEmpty(tvContent)) {
            ((TextView) findViewById(R.id.tvContent)).setText("主动添加的用户只能加入到贵宾与访客中，如若要入职，请通过招聘流程进入。");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                Intent intent = new Intent();
                // If the radio group was never touched, this returns 2.
                intent.putExtra("extra:id", joinType);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.take_photo:
                CommonCropPhotoUtil.startTakePhote(this);
                // The popup must already exist here, because these buttons are only reachable
                // inside it.
                mPopupView.dismissView();
                break;
            case R.id.select_photo:
                CommonCropPhotoUtil.startPickFromGallery(this);
                mPopupView.dismissView();
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.real_head_iv:
                // When the check fails, nothing is shown yet; onRequestPermissionsResult opens the
                // popup once everything is granted.
                if (checkStoragePermission()) {
                    showPhotoView();
                }
                break;
        }
    }

    private void showPhotoView() {
        // Inflation and listener wiring happen only once; later calls just show the existing
        // popup.
        if (null == mPopupView) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
            mPopupView = new PopupView(this, popupView);
            mTakePhoto = (TextView) popupView.findViewById(R.id.take_photo);
            mSelectPhoto = (TextView) popupView.findViewById(R.id.select_photo);
            mCancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);
            mTakePhoto.setOnClickListener(this);
            mSelectPhoto.setOnClickListener(this);
            mCancelTv.setOnClickListener(this);

            // A touch on the popup's own layout, when no child button consumes it, dismisses the
            // popup. Returning false leaves the event unconsumed.
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mPopupView.dismissView();
                    return false;
                }
            });
        }
        mPopupView.showView(mIvRealHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error arrives with RESULT_ERROR rather than RESULT_OK, so the switch below is
        // skipped for it.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //对返回的图片路径进行裁剪
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 480, 720);
                    break;
                //返回的是临时文件的路径
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // The camera result carries no data. The photo path is kept in the static
                    // mTempPhotoPath, and an empty path means nothing is cropped.
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
                        CommonCropPhotoUtil.startCropActivity(file, this, 480, 720);
                    }
                    break;
                //处理裁剪结果
                case UCrop.REQUEST_CROP:
                    // A successful crop is delivered to mPhotoListener.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                default:
                    break;
            }
        }
    }

    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            // ImageView skips reloading when setImageURI gets the same URI it already holds.
            // Clearing with null first resets that URI, so the new crop always reloads.
            mIvRealHead.setImageBitmap(null);
            mIvRealHead.setImageURI(fileUri);
            // The drawable is read back as a BitmapDrawable. It is null when the URI could not be
            // loaded, and in that case nothing is uploaded.
            BitmapDrawable tdra = (BitmapDrawable) mIvRealHead.getDrawable();
            if (null != tdra) {
                List<String> path = new ArrayList<>();
                // The shown bitmap is saved as avatar.jpg, and the returned path is the only entry
                // in the upload list.
                path.add(ImageUtil.saveBitmap(OARosterEnterActivity.this, tdra.getBitmap(), 1, null, "avatar.jpg", true));
                // The dialog goes up before the request, and both callbacks take it down.
                showCannotTouchDialog();

                mModifyRealAvatarBiz = new ModifyRealAvatarBiz(new ModifyRealAvatarBiz.OnModifyListener() {
                    @Override
                    public void onModifySuccess(String avatar) {
                        // On success only the dialog closes, because the view already shows the
                        // cropped image.
                        dismissCannotTouchDialog();
                    }

                    @Override
                    public void onModifyFail(String message, int status) {
                        dismissCannotTouchDialog();
                        ToastUtil.show(getApplicationContext(), message);
                    }
                });
                mModifyRealAvatarBiz.request(path, "avatar", "");
            }
        }
    };

    private void showCannotTouchDialog() {
        // One dialog is created and reused across uploads.
        if (null == dialog) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        }
        // The isShowing check keeps a second upload from showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        // The null check makes this a no-op when no upload has started yet.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean checkStoragePermission() {
        // Below Android 6 the method always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns false when PermissionUtils.checkPermission reports false for this set with
            // request code 0.
            if (!PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both permissions are checked as one set, so missing either one keeps the popup closed.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granFlag = grantResults.length > 0;
        // requestCode is not checked. An empty result array, as when the request is cancelled,
        // leaves granFlag false and the popup stays closed.
        for (int grantResult : grantResults) {
            // A single denial is enough to keep the popup closed, for example camera granted but
            // storage denied.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                granFlag = false;
                break;
            }
        }
        if (granFlag) {
            showPhotoView();
        }
    }
}
