/*
 * Lets a user set up their profile: an avatar, a nickname and a sex, then go on to the main
 * screen. The avatar path is: check storage and camera permission, show a popup, take or pick a
 * photo, crop it to 360 by 360, save the bitmap to a file, and upload it behind a blocking dialog.
 * Nickname and sex are edited on other screens and read back in onActivityResult. The enter button
 * goes straight to the main screen once the real-name screen has returned RESULT_OK. Until then it
 * shows a dialog that offers real-name authentication or a skip.
 */
package com.app.zsha.city.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.ModifyAvatarBiz;
import com.app.zsha.city.biz.RealNameAuthBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.activity.SettingModifyNickNameActivity;
import com.app.zsha.setting.activity.SettingModifySexActivity;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.json.PJsonUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.CircleImageView;
import com.app.zsha.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetPersonalDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checked together before the photo popup appears; if not yet granted, the popup opens from
     * onRequestPermissionsResult instead.
     */
    public static final String[] REQUEST_PERMSSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * These request codes share onActivityResult with the crop flow's codes 0, 1 and 69, so
     * they must stay distinct from those.
     */
    private static final int REQUEST_NICKNAME = 135;
    private static final int REQUEST_SEX = 136;
    /**
     * When this screen returns RESULT_OK, isHasIdentify is set, changing what the enter button
     * does.
     */
    private static final int REQUEST_REG = 97;

    private ModifyAvatarBiz mModifyAvatarBiz;
    private ImageLoader mImageLoader;
    private CircleImageView mHeadIv;
    private TextView mNickNameTv;
    private TextView mSexTv;
    private PopupView mPopupView;
    private TextView mTakePhoto;
    private TextView mSelectPhoto;
    private TextView mCancelTv;
    private String mSex;
    /**
     * Starts false and is set only by a RESULT_OK return from the real-name screen; it is never
     * read from stored user info here.
     */
    private boolean isHasIdentify;
    private RealNameAuthBiz mRealNameAuthBiz;
    /**
     * The real-name prompt, built once in showRegDialog and reused on every enter click without
     * authentication.
     */
    private Dialog mDialog;
    /**
     * The blocking upload dialog, created lazily and shared by the show and dismiss helpers.
     */
    private Dialog dialog;

    /**
     * Receives the cropped result from CommonCropPhotoUtil.handleCropResult and starts the avatar
     * upload.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            mHeadIv.setImageBitmap(null);
            mHeadIv.setImageBitmap(bitmap);
            // The bitmap is read back from the view's drawable. If there is no drawable, nothing
            // is saved or uploaded and no dialog is shown.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) mHeadIv.getDrawable();
            if (bitmapDrawable != null) {
                List<String> paths = new ArrayList<>();
                // The bitmap is written to a file named avatar.png, and that path is what the
                // upload sends, as a one-element list.
                paths.add(ImageUtil.saveBitmap(SetPersonalDataActivity.this, bitmapDrawable.getBitmap(), 0, null, "avatar.png", true));
                // Shown before the request and dismissed in both the success and failure
                // callbacks, so the screen stays blocked until the server answers.
                showCannotTouchDialog();
                mModifyAvatarBiz.request(paths, "avatar");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.set_personal_data_activity);
    }

    @Override
    protected void findView() {
        mHeadIv = (CircleImageView) findViewById(R.id.head_iv);
        mHeadIv.setBorderColor(getResources().getColor(R.color.transparent));
        mNickNameTv = (TextView) findViewById(R.id.nickname_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);

        findViewById(R.id.upload_head_ll).setOnClickListener(this);
        findViewById(R.id.change_nickname_rl).setOnClickListener(this);
        findViewById(R.id.change_sex_rl).setOnClickListener(this);
        findViewById(R.id.enter_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        mImageLoader.setDefaultResId(R.drawable.mine_defalut_head_ic);
        // An empty address is passed right after the default resource is set; no stored avatar is
        // read here.
        mImageLoader.DisplayImage("", mHeadIv, null, false, false);
        // Must run before any click on the upload row, since onClick and
        // onRequestPermissionsResult both call mPopupView.
        initPhotoView();
        initBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                // Each choice starts its intent and then dismisses the popup; the result comes
                // back through onActivityResult.
                CommonCropPhotoUtil.startTakePhote(this);
                mPopupView.dismissView();
                break;
            case R.id.select_photo:
                CommonCropPhotoUtil.startPickFromGallery(this);
                mPopupView.dismissView();
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            case R.id.upload_head_ll:
                // If permission is missing, nothing opens now; the popup is shown once the grant
                // comes back with every permission granted.
                if (checkStoragePermission()) {
                    mPopupView.showView(v);
                }
                break;
            case R.id.change_nickname_rl:
                String name = mNickNameTv.getText().toString();
                Bundle mBundle = new Bundle();
                // The current label is passed so the nickname screen can start from it.
                mBundle.putString("extra:nickname", TextUtils.isEmpty(name) ? "" : name);
                Intent intent = new Intent(this, SettingModifyNickNameActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.change_sex_rl:
                // The trimmed label is passed as the current choice; the screen answers with the
                // new label under extra:sex.
                String sex = mSexTv.getText().toString().trim();
                Intent sexIntent = new Intent(this, SettingModifySexActivity.class);
                sexIntent.putExtra("extra:select_sex", sex);
                startActivityForResult(sexIntent, REQUEST_SEX);
                break;
            case R.id.enter_tv:
                // With authentication done, goes to the main screen and closes this one. Otherwise
                // the prompt decides the same thing.
                if (isHasIdentify) {
                    startIntent(MainActivity2.class);
                    finish();
                } else {
                    showRegDialog();
                }
                break;
        }
    }

    private void initBiz() {
        mModifyAvatarBiz = new ModifyAvatarBiz(new ModifyAvatarBiz.OnModifyListener() {
            @Override
            public void onModifySuccess(String avatar) {
                dismissCannotTouchDialog();
                ToastUtil.show(SetPersonalDataActivity.this, "头像设置成功");
                // The stored user info is updated only after the server accepts the avatar, so a
                // failed upload leaves the stored avatar unchanged.
                UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
                // The avatar value returned by the server replaces only that field; the record is
                // then pushed to both the in-memory App copy and the stored JSON.
                userInfo.avatar = avatar;
                App.getInstance().setUserInfo(userInfo);
                DaoSharedPreferences.getInstance().setUserInfo(PJsonUtils.INSTANCE.toJsonData(userInfo));
            }

            @Override
            public void onModifyFail(String message, int status) {
                dismissCannotTouchDialog();
                ToastUtil.show(SetPersonalDataActivity.this, message);
            }
        });
    }
    private void initPhotoView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
        mPopupView = new PopupView(this, contentView);

        mTakePhoto = (TextView) contentView.findViewById(R.id.take_photo);
        mSelectPhoto = (TextView) contentView.findViewById(R.id.select_photo);
        mCancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);

        mTakePhoto.setOnClickListener(this);
        mSelectPhoto.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                // Any touch on the popup's content dismisses it. Returning false lets the touch go
                // on, so the three options can still get their clicks.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error does not come back as RESULT_OK, so it is handled here, before the switch
        // below.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NICKNAME:
                    // The nickname screen returns the new name under extra:nickname, and it is
                    // shown as is.
                    String nickName = data.getExtras().getString("extra:nickname");
                    mNickNameTv.setText(nickName);
                    break;
                case REQUEST_SEX:
                    mSex = data.getExtras().getString("extra:sex");
                    mSexTv.setText(mSex);
                    break;
                // picked from gallery
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    // The picked image's Uri comes back in data and is sent to be cropped to 360
                    // by 360.
                    CommonCropPhotoUtil.startCropActivity(data.getData(), SetPersonalDataActivity.this, 360, 360);
                    break;
                // taken with camera
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // For a camera shot the photo is read from CommonCropPhotoUtil's shared temp
                    // path, not from data, and then cropped to the same size.
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath),
                            this, 360, 360);
                    break;
                // crop finished
                case UCrop.REQUEST_CROP:
                    // A finished crop is handed to mPhotoListener, which uploads it.
                    CommonCropPhotoUtil.handleCropResult(data, SetPersonalDataActivity.this, mPhotoListener);
                    break;
                case REQUEST_REG:
                    isHasIdentify = true;
                    break;
            }
        }
    }
    /**
     * The dialog is created once, and show is skipped while it is already visible, so repeated
     * uploads never stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 停止加载画面
     */
    private void dismissCannotTouchDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Built on first use and reused afterwards. Confirming opens the real-name screen under
     * REQUEST_REG. Refusing goes to the main screen and finishes, the same as the enter button
     * after authentication.
     */
    private void showRegDialog() {
        if (mDialog == null) {
            mDialog = new CustomDialog.Builder(this)
                    .setTitle("实名认证")
                    .setMessage("实名认证后您将拥有更多的特权\n是否立即实名认证~")
                    .setPositiveButton(R.string.zjz_goto_authenticate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(SetPersonalDataActivity.this, SettingRealNameActivity.class);
                            // mSex is the sex screen's label (男/女); the real-name screen reads the
                            // code, "1" for 男. If the user did not change sex here, "0" is sent.
                            intent.putExtra("extra:sex", "男".equals(mSex)?"1":"0");
                            startActivityForResult(intent, REQUEST_REG);
                        }
                    }).setNegativeButton(R.string.zjz_refuse, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startIntent(MainActivity2.class);
                            finish();
                        }
                    }).create();
        }
        mDialog.show();
    }
    private boolean checkStoragePermission() {
        // Below Android M, permissions are granted at install time, so the popup may open at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Otherwise the answer comes from PermissionUtils.checkPermission. A false result here
        // only blocks the popup for now; the system reply then arrives in
        // onRequestPermissionsResult.
        if (PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false for an empty array, for example a cancelled request. With results GRANTED
        // and DENIED, the loop sets it false and the popup stays closed; only an all-granted reply
        // opens it.
        boolean isAllGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            // Opens the popup anchored at the upload row, as a direct click would have done.
            mPopupView.showView(findViewById(R.id.upload_head_ll));
        }
    }
}
