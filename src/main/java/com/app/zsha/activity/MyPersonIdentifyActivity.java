/*
 * Collects a real name, ID number and home address plus four identity photos, uploads each photo
 * as soon as it is picked, and submits the form for review. A tap on one of the four photo slots
 * sets mType, checks camera and storage permissions and opens TakePhotoDialog. The camera or
 * gallery result is cropped to 360x360, and mPhotoListener previews it, saves it as a PNG and
 * sends it through FileUploadBiz. Both upload callbacks read the same mType to store the returned
 * path or to show the slot's tap target again, so mType must stay unchanged from the tap until the
 * upload answers. The commit button sends everything only after judgeData finds every field and
 * path filled.
 */
package com.app.zsha.activity;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.AuthPersonBiz;
import com.app.zsha.biz.FileUploadBiz;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：个人认证
 */
public class MyPersonIdentifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Blocking dialog shown while a photo uploads; it is created on first use and then reused by
     * showCannotTouchDialog and dismissCannotTouchDialog.
     */
    private Dialog dialog;
    private EditText mNameEt, mICEt, mAddrEt;
    private AuthPersonBiz mAuthPersonBiz;
    /**
     * Server paths returned by successful uploads, one per slot; each stays null until its own
     * upload succeeds, which is what judgeData checks before submitting.
     */
    private String mIcFrontPicString, mIcBackPicString, mHandBackPicString, mHandFrontPicString;
    private ImageView mIcFrontIv, mIcBackIv, mHandFrontIv, mHandBackIv;
    /**
     * Slot currently being filled, one of the TYPE_* constants, or -1 before the first tap; the
     * crop listener and both upload callbacks switch on it, and -1 falls to their default or no
     * case.
     */
    private int mType = -1;
    private static final int TYPE_IC_FRONT = 0, TYPE_IC_BACK = 1, TYPE_HAND_FRONT = 2, TYPE_HAND_BACK = 3;
    private Dialog mProgressDialog = null;
    private FileUploadBiz mFileUploadBiz;
    /**
     * Both permissions are checked together, so the photo dialog opens only when storage and
     * camera are both granted.
     */
    public static final String[] REQUEST_PERMSSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        // Only the layout is set here; BaseActivity's findView and initialize hooks bind the views
        // and create the biz objects.
        setContentView(R.layout.my_person_identify_activity);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.name_et);
        mICEt = (EditText) findViewById(R.id.ic_et);
        mAddrEt = (EditText) findViewById(R.id.addr_et);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.ic_front_tv).setOnClickListener(this);
        findViewById(R.id.ic_back_tv).setOnClickListener(this);
        findViewById(R.id.hand_front_tv).setOnClickListener(this);
        findViewById(R.id.hand_back_tv).setOnClickListener(this);
        // These previews are made visible only in mPhotoListener, once a cropped picture exists
        // for their slot.
        mIcFrontIv = findViewById(R.id.ic_front_iv);
        mIcBackIv = findViewById(R.id.ic_back_iv);
        mHandFrontIv = findViewById(R.id.hand_front_iv);
        mHandBackIv = findViewById(R.id.hand_back_iv);
    }

    @Override
    protected void initialize() {
        // Both upload callbacks close the blocking dialog first, so the screen becomes usable
        // again whatever the outcome.
        mFileUploadBiz = new FileUploadBiz(new FileUploadBiz.OnFileUploadListener() {

            @Override
            public void onUploadSuccess(String picPath) {
                dismissCannotTouchDialog();
                ToastUtil.show(MyPersonIdentifyActivity.this, "图片上传成功");
                // The path goes to the slot named by mType when the answer arrives; for example a
                // tap on hand_back_tv sets mType to 3, so the returned path lands in
                // mHandBackPicString.
                switch (mType) {
                    case TYPE_IC_FRONT:
                        mIcFrontPicString = picPath;
                        break;
                    case TYPE_IC_BACK:
                        mIcBackPicString = picPath;
                        break;
                    case TYPE_HAND_FRONT:
                        mHandFrontPicString = picPath;
                        break;
                    case TYPE_HAND_BACK:
                        mHandBackPicString = picPath;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUploadFail(String message, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(MyPersonIdentifyActivity.this, message);
                // The slot's tap target, hidden in onPictureSelected, is shown again so the user
                // can retry; the preview stays visible and the slot's stored path is left as it
                // was.
                switch (mType) {
                    case TYPE_IC_FRONT:
                        findViewById(R.id.ic_front_tv).setVisibility(View.VISIBLE);
                        break;
                    case TYPE_IC_BACK:
                        findViewById(R.id.ic_back_tv).setVisibility(View.VISIBLE);
                        break;
                    case TYPE_HAND_FRONT:
                        findViewById(R.id.hand_front_tv).setVisibility(View.VISIBLE);
                        break;
                    case TYPE_HAND_BACK:
                        findViewById(R.id.hand_back_tv).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Submission result; on success RESULT_OK reaches the starting screen, and
        // MyPersonInfoActivity reloads the profile when it gets that result for request code 97.
        mAuthPersonBiz = new AuthPersonBiz(new AuthPersonBiz.OnAddCartListener() {

            @Override
            public void onAddSuccess() {
                ToastUtil.show(MyPersonIdentifyActivity.this, "提交审核成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAddFail(String message, int code) {
                ToastUtil.show(MyPersonIdentifyActivity.this, message);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first gap, so only one toast appears. Text
     * fields are trimmed, so input of only spaces counts as empty; TextUtils.isEmpty treats a null
     * path as missing too.
     */
    private boolean judgeData() {
        if (mNameEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入真实姓名！");
            return false;
        }
        if (mICEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入身份证号！");
            return false;
        }
        if (mAddrEt.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请输入家庭地址！");
            return false;
        }
        if (TextUtils.isEmpty(mIcFrontPicString)) {
            ToastUtil.show(this, "请上传身份证正面照！");
            return false;
        }
        if (TextUtils.isEmpty(mIcBackPicString)) {
            ToastUtil.show(this, "请上传身份证反面照！");
            return false;
        }
        if (TextUtils.isEmpty(mHandFrontPicString)) {
            ToastUtil.show(this, "请上传手持身份证正面照！");
            return false;
        }
        if (TextUtils.isEmpty(mHandBackPicString)) {
            ToastUtil.show(this, "请上传手持身份证反面照！");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                if (judgeData()) {
                    // The texts are passed as typed, without trimming, in the order name, address,
                    // ID number, followed by the four paths in front, back, hand-front, hand-back
                    // order.
                    mAuthPersonBiz.request(mNameEt.getText().toString(), mAddrEt.getText().toString(), mICEt.getText().toString(), mIcFrontPicString, mIcBackPicString, mHandFrontPicString, mHandBackPicString);
                }
                break;
            case R.id.ic_front_tv:
                // mType is set before the dialog opens so every later callback for this pick knows
                // which slot it belongs to.
                mType = TYPE_IC_FRONT;
                takePhoto();
                break;
            case R.id.ic_back_tv:
                mType = TYPE_IC_BACK;
                takePhoto();
                break;
            case R.id.hand_front_tv:
                mType = TYPE_HAND_FRONT;
                takePhoto();
                break;
            case R.id.hand_back_tv:
                mType = TYPE_HAND_BACK;
                takePhoto();
                break;
        }
    }

    private void takePhoto() {
        // When the check returns false no dialog opens here; onRequestPermissionsResult opens it
        // later if a result arrives with every permission granted.
        if (checkStoragePermission()) {
            new TakePhotoDialog(this).showDialog(false, "");
        }
    }

    /**
     * The isShowing check keeps a second upload from calling show on a dialog that is already up.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 系统照相返回该方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop error is handled in its own if, separately from the RESULT_OK branch below, so
        // an error result never reaches handleCropResult.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, MyPersonIdentifyActivity.this);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    // A gallery pick returns its image as the intent's Uri, while the camera
                    // writes to CommonCropPhotoUtil.mTempPhotoPath, so that path is wrapped in a
                    // File; both go to the same 360x360 crop.
                    CommonCropPhotoUtil.startCropActivity(data.getData(), MyPersonIdentifyActivity.this, 360, 360);
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), MyPersonIdentifyActivity.this, 360, 360);
                    break;
                // 69 hands the crop output to mPhotoListener.
                case UCrop.REQUEST_CROP:
                    CommonCropPhotoUtil.handleCropResult(data, MyPersonIdentifyActivity.this, mPhotoListener);
                    break;
            }
        }
    }

    /**
     * Receives the cropped image; every case repeats the same steps for its own slot: preview,
     * hide the tap target, save the shown bitmap, upload, block the screen.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            switch (mType) {
                case TYPE_IC_FRONT:
                    mIcFrontIv.setImageURI(fileUri);
                    mIcFrontIv.setVisibility(View.VISIBLE);
                    // After a preview is shown, this slot's only tap target is hidden until an upload fails.
                    findViewById(R.id.ic_front_tv).setVisibility(View.GONE);
                    // The bitmap is read back from the ImageView after setImageURI; if getDrawable
                    // returns null nothing is saved or uploaded, no blocking dialog appears, and
                    // the tap target stays hidden.
                    BitmapDrawable bitmapDrawable=(BitmapDrawable) mIcFrontIv.getDrawable();
                    if(null!=bitmapDrawable){
                        List<String>list = new ArrayList<>();
                        // saveBitmap returns a local file path, which becomes the single entry of
                        // the list handed to the uploader.
                        list.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable.getBitmap(), 0, null, "ic_front_pic.png", true));
                        // The second argument is a per-slot label passed to FileUploadBiz; it is
                        // id_front_pic here even though the saved file is named ic_front_pic.png.
                        mFileUploadBiz.request(list,"id_front_pic");
                        // The dialog opens after the request starts and is closed by whichever
                        // upload callback answers.
                        showCannotTouchDialog();
                    }
                    break;
                case TYPE_IC_BACK:
                    mIcBackIv.setImageURI(fileUri);
                    mIcBackIv.setVisibility(View.VISIBLE);
                    findViewById(R.id.ic_back_tv).setVisibility(View.GONE);
                    BitmapDrawable bitmapDrawable1=(BitmapDrawable) mIcBackIv.getDrawable();
                    if(null!=bitmapDrawable1){
                        List<String>list = new ArrayList<>();
                        list.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable1.getBitmap(), 0, null, "ic_back_pic.png", true));
                        mFileUploadBiz.request(list,"id_back_pic");
                        showCannotTouchDialog();
                    }
                    break;
                case TYPE_HAND_FRONT:
                    mHandFrontIv.setImageURI(fileUri);
                    mHandFrontIv.setVisibility(View.VISIBLE);
                    findViewById(R.id.hand_front_tv).setVisibility(View.GONE);
                    BitmapDrawable bitmapDrawable2=(BitmapDrawable) mHandFrontIv.getDrawable();
                    if(null!=bitmapDrawable2){
                        List<String>list = new ArrayList<>();
                        list.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable2.getBitmap(), 0, null, "hand_front_pic.png", true));
                        mFileUploadBiz.request(list,"hand_front_pic");
                        showCannotTouchDialog();
                    }
                    break;
                case TYPE_HAND_BACK:
                    mHandBackIv.setImageURI(fileUri);
                    mHandBackIv.setVisibility(View.VISIBLE);
                    findViewById(R.id.hand_back_tv).setVisibility(View.GONE);
                    BitmapDrawable bitmapDrawable3=(BitmapDrawable) mHandBackIv.getDrawable();
                    if(null!=bitmapDrawable3){
                        List<String>list = new ArrayList<>();
                        list.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable3.getBitmap(), 0, null, "hand_back_pic.png", true));
                        mFileUploadBiz.request(list,"hand_back_pic");
                        showCannotTouchDialog();
                    }
                    break;
            }
        }
    };

    private boolean checkStoragePermission() {
        // Below Android M (API 23) permissions are granted at install time, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)) {
            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // requestCode is not checked. An empty grantResults, as when the request is interrupted,
        // counts as a denial, so the dialog stays closed.
        boolean hasRejectedServer = grantResults.length == 0;
        // The first denied entry is enough to keep the dialog closed, so the loop stops there.
        for (int e : grantResults) {
            if (e == PackageManager.PERMISSION_DENIED) {
                hasRejectedServer = true;
                break;
            }
        }
        if (!hasRejectedServer) {
            new TakePhotoDialog(this).showDialog(false, "");
        }
    }
}
