/*
 * Runs a real-name verification screen. `initialize` reads a status code and a sex value from the
 * launching intent, shows the panel for that status, and fetches the user's gender from the server
 * when no sex was passed. Tapping the ID photo first checks permissions, then opens a photo
 * dialog; the album or camera image is cropped to 360x360, saved as a PNG and uploaded, and the
 * returned image id is kept. Sex is chosen in a child screen whose result comes back under request
 * code 136. Submitting validates the name and ID number, asks for confirmation, then sends name,
 * ID number, sex and image id; on success the auth flag is stored and the screen finishes with
 * RESULT_OK.
 */
package com.app.zsha.setting.activity;

import android.Manifest;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.city.biz.RealNameAuthBiz;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.biz.MyShopUploadPhotoBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.ClearLimitEditText;
import com.app.zsha.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingRealNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView mSelectSex;
    private LinearLayout mUnrealNameLl,mToRealNameLl,mSetSexLl;
    private LinearLayout mLoadingLl,mCheckFailLl,mCheckSuccessLl;
    private Button mVerifyBtn;
    private Button mSubmitVerify;

    /**
     * Status string from the intent, parsed as an int. Values 0 to 3 select which panel is shown;
     * any other value leaves the panels as the layout defines them.
     */
    private String mAuth;
    private TakePhotoDialog mTakePhotoDialog;
    private ClearLimitEditText mInputName;
    private EditText mInputIdcardNumber;
    private ImageView mAddIdcardPhoto;
    private TextView mVerifyAgain;
    /**
     * Either "0" or "1" once known, and displayed as 女 or 男. It is filled from the intent, the
     * profile request or the sex picker, and sent unchanged with the verification request, so it
     * can still be null at submit time.
     */
    private String mSex;
    /**
     * Id of the first image from the latest successful upload. It stays null until an upload
     * succeeds and is sent as is.
     */
    private String mIdentityCardImgId;

    private MyShopUploadPhotoBiz mFileUploadBiz;
    private RealNameAuthBiz mRealNameAuthBiz;
    private GetMineBiz mGetMineBiz;
    
    /**
     * Storage-write and camera permissions, checked together before the photo dialog opens.
     */
    public static final String[] REQUEST_PERMSSION=new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private TextView mCancelTv;
    private TextView mSureTv;
    /**
     * Popup built once in `setVerifyAgainView` and shown when the "verify again" text is tapped.
     */
    private PopupView mVerifyAgainView;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Passes this activity as the title's left-image listener, so the back tap arrives in
        // `onClick`.
        setContentView(R.layout.setting_real_name_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText("实名认证")
                .build();
    }

    @Override
    protected void findView() {
        mUnrealNameLl = (LinearLayout) findViewById(R.id.unreal_name_ll);//未实名认证
        mToRealNameLl = (LinearLayout) findViewById(R.id.to_real_name_ll);//实名认证
        mSetSexLl = (LinearLayout) findViewById(R.id.set_sex_ll);
        mLoadingLl = (LinearLayout) findViewById(R.id.loading_ll);//认证中
        mCheckFailLl = (LinearLayout) findViewById(R.id.check_fail_ll);//认证失败
        mCheckSuccessLl = (LinearLayout) findViewById(R.id.checked_success_ll);//认证成功
        mVerifyBtn = (Button) findViewById(R.id.verify_btn);
        mInputName= (ClearLimitEditText) findViewById(R.id.input_name);
        mInputIdcardNumber = (EditText) findViewById(R.id.input_idcard_number);
        mAddIdcardPhoto = (ImageView) findViewById(R.id.identity_card_photo);
        mSubmitVerify = (Button)findViewById(R.id.submit_verify);
        mVerifyAgain = (TextView) findViewById(R.id.verify_again);
        mSelectSex = (TextView) findViewById(R.id.input_sex);
        // Every listener here is this activity, so each tap is dispatched by view id in `onClick`.
        mSelectSex.setOnClickListener(this);
        mVerifyBtn.setOnClickListener(this);
        mAddIdcardPhoto.setOnClickListener(this);
        mSubmitVerify.setOnClickListener(this);
        mVerifyAgain.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Either extra may be absent. A null sex triggers the profile request below, and an empty
        // status skips the panel switch entirely.
        mSex = getIntent().getStringExtra("extra:sex");
        mAuth = getIntent().getStringExtra("extra:check_result");
        if(!TextUtils.isEmpty(mAuth)){
            // For example, "3" parses to 3 and shows only the failure panel, while 4 matches no
            // case and changes nothing.
            int authResult = Integer.valueOf(mAuth);
            switch (authResult ){
                case 0:
                    //未实名认证
                    mUnrealNameLl.setVisibility(View.VISIBLE);
                    mLoadingLl.setVisibility(View.GONE);
                    mCheckFailLl.setVisibility(View.GONE);
                    mCheckSuccessLl.setVisibility(View.GONE);
                    break;
                case 1:
                    //认证成功
                    mUnrealNameLl.setVisibility(View.GONE);
                    mLoadingLl.setVisibility(View.GONE);
                    mCheckFailLl.setVisibility(View.GONE);
                    mCheckSuccessLl.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //认证中
                    mUnrealNameLl.setVisibility(View.GONE);
                    mLoadingLl.setVisibility(View.VISIBLE);
                    mCheckFailLl.setVisibility(View.GONE);
                    mCheckSuccessLl.setVisibility(View.GONE);
                    break;
                case 3:
                    //认证失败
                    mUnrealNameLl.setVisibility(View.GONE);
                    mLoadingLl.setVisibility(View.GONE);
                    mCheckFailLl.setVisibility(View.VISIBLE);
                    mCheckSuccessLl.setVisibility(View.GONE);
                    break;
            }
        }
        // The dialog, the popup and the request helpers must exist before `onClick` or the profile
        // request can use them. That is why `initBiz` runs before `mGetMineBiz.request()`.
        mTakePhotoDialog = new TakePhotoDialog(this);
        setVerifyAgainView();
        initBiz();
        if(mSex == null){
            mGetMineBiz.request();
        }else {
            setSex();
        }
    }
    /**
     * Creates the three request helpers with their callbacks: photo upload, verification submit
     * and profile fetch.
     */
    private void initBiz() {
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> imgs) {
                ToastUtil.show(SettingRealNameActivity.this,"身份证上传成功");
                // Only the first returned image is kept. A null or empty list keeps the previous
                // id, even though the success toast has already shown.
                if (imgs != null && imgs.size() > 0) {
                    mIdentityCardImgId = imgs.get(0).id;
                }
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(SettingRealNameActivity.this, message);
            }
        });
        mRealNameAuthBiz = new RealNameAuthBiz(new RealNameAuthBiz.OnListener() {
            @Override
            public void onSuccess(String message, int code) {
                ToastUtil.show(SettingRealNameActivity.this, "实名认证成功");
                // Stores the authenticated flag as 1 locally, then returns RESULT_OK to the caller
                // and closes the screen.
                DaoSharedPreferences.getInstance().setIsAuth(1);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(SettingRealNameActivity.this, message);
            }
        });
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean bean) {
                // The profile gender goes through `setSex`, so only "0" and "1" change the label.
                mSex = bean.gender;
                setSex();
            }

            @Override
            public void onListFail(String message, int code) {
                ToastUtil.show(SettingRealNameActivity.this,message);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop errors are handled before the RESULT_OK check. UCrop reports them with
        // RESULT_ERROR, which that check would otherwise discard.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Album and camera results both go to a 360x360 crop. The cropped image comes back
            // under the crop request code below.
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                // picked from the album
                CommonCropPhotoUtil.startCropActivity(data.getData(), this,360,360);
                break;
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                // taken with the camera
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this,360,360);
                break;
            case UCrop.REQUEST_CROP:
                // crop finished
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            // 136 is the request code used when `onClick` starts `SettingModifySexActivity`. The
            // returned label is mapped back to a code, "女" to "0" and "男" to "1". Any other
            // non-empty text is shown but leaves `mSex` unchanged.
            case 136:
                String extra = data.getExtras().getString("extra:sex");
                if(!TextUtils.isEmpty(extra)){
                    if(extra.equals("女")){
                        mSex = "0";
                    }else if(extra.equals("男")){
                        mSex = "1";
                    }
                    mSelectSex.setText(extra);
                }
                break;
        }
    }
    /**
     * Receives the cropped image and shows it in the ID photo view. It then reads the bitmap back
     * from that view, saves it as "auth.png" and uploads it with the "auth" tag; the upload
     * callback records the image id.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener=new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            mAddIdcardPhoto.setImageURI(fileUri);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) mAddIdcardPhoto.getDrawable();
            // A null drawable, meaning the URI did not load, skips the upload.
            if(bitmapDrawable!=null){
                List<String> list=new ArrayList<>();
                list.add(ImageUtil.saveBitmap(SettingRealNameActivity.this,bitmapDrawable.getBitmap(),0,null,"auth.png",true));
                mFileUploadBiz.request(list,"auth");
            }
        }
    };
    /**
     * Maps "0" to 女 and "1" to 男, and clears the label for null or empty. Any other value leaves
     * the current text untouched.
     */
    public void setSex() {
        if (TextUtils.isEmpty(mSex)) {
            mSelectSex.setText("");
        } else if (mSex.equals("0")) {
            mSelectSex.setText("女");
        } else if (mSex.equals("1")) {
            mSelectSex.setText("男");
        }
    }
    /**
     * Builds the confirmation popup once. Both of its buttons close it, and so does any touch that
     * reaches the layout itself.
     */
    private void setVerifyAgainView() {
        View layout = LayoutInflater.from(this).inflate(R.layout.setting_popup_verify_again, null);
        mVerifyAgainView = new PopupView(this, layout);
        mCancelTv = (TextView) layout.findViewById(R.id.verify_cancel);
        mSureTv = (TextView) layout.findViewById(R.id.verify_sure);
        mCancelTv.setOnClickListener(this);
        mSureTv.setOnClickListener(this);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mVerifyAgainView.dismissView();
                // Returning false leaves the touch event unconsumed after the dismiss.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.verify_btn:
                // Switches from the unverified panel to the form, hiding the sex row and the ID
                // photo field.
                mUnrealNameLl.setVisibility(View.GONE);
                mToRealNameLl.setVisibility(View.VISIBLE);
                mSetSexLl.setVisibility(View.GONE);
                mAddIdcardPhoto.setVisibility(View.GONE);

                break;
            case R.id.input_sex:
                // The current label is passed so the picker can preselect it; the choice comes
                // back in `onActivityResult` under 136.
                String sex = mSelectSex.getText().toString().trim();
                Intent intent = new Intent(this, SettingModifySexActivity.class);
                intent.putExtra("extra:select_sex",sex);
                startActivityForResult(intent,136);
                break;
            case R.id.identity_card_photo:
                // When the check fails, the dialog opens from `onRequestPermissionsResult`
                // instead, and only if every requested permission was granted.
                if (checkStoragePermission()) {
                    mTakePhotoDialog.showDialog(false, null);
                }
                break;
            case R.id.verify_again:
                mVerifyAgainView.showView(view);
                break;
            case R.id.verify_cancel:
                mVerifyAgainView.dismissView();
                break;
            // Confirm, like cancel, only closes the popup.
            case R.id.verify_sure:
                mVerifyAgainView.dismissView();
                break;
            case R.id.submit_verify:
                auth();
                break;
        }
    }


    /**
     * Checks run in order: name non-empty, ID number non-empty, then ID number length exactly 15
     * or 18. The first failing check shows its warning and stops. For example, a 17-character
     * number is rejected and an 18-character one reaches the confirmation dialog. Sex and photo
     * are not checked here.
     */
    private void auth() {
        String name = mInputName.getText().toString();
        String idCardNum = mInputIdcardNumber.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(this, R.string.auth_name_empty_warning);
            return;
        }
        if(TextUtils.isEmpty(idCardNum)){
            ToastUtil.show(this, R.string.auth_idcardnum_empty_warning);
            return;
        }
        if(idCardNum.length()!=15&&idCardNum.length()!=18){
            ToastUtil.show(this, R.string.auth_idcardnum_length_wrong_warning);
            return;
        }
        showAuthDialog();
    }
    private void showAuthDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this).setTitle("实名认证").setMessage("实名认证之后性别不可修改，\n实名认证失败超过5次将冻结账号！")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The fields are read again at confirm time, so edits made while the
                        // dialog was open are what get sent. `mSex` and `mIdentityCardImgId` may
                        // still be null.
                        mRealNameAuthBiz.request(mInputName.getText().toString(),
                                mInputIdcardNumber.getText().toString(),
                                mSex,
                                mIdentityCardImgId);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
    }
    private boolean checkStoragePermission() {
        // Returns true without a check below Android 6.0, where permissions are granted at install
        // time.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M||PermissionUtils.checkPermission(this,SettingRealNameActivity.REQUEST_PERMSSION,0)){
            // 如果版本低于6.0,或者有权限
            return true;
        }
        return false;
    }
    /**
     * 权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denial suppresses the dialog. The request code is not checked, and an empty
        // result array (an interrupted request) leaves isAllGranted false.
        boolean isAllGranted=grantResults.length>0;
        for(int i=0;i<grantResults.length;i++){
            if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                isAllGranted=false;
                break;
            }
        }
        if(isAllGranted){
            mTakePhotoDialog.showDialog(false, null);
        }
    }
}
