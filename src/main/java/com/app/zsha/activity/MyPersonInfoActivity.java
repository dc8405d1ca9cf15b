/*
 * Shows the signed-in user's profile (name, shop name, verification status, mobile number and
 * avatar), loaded by GetPersonInfoBiz as soon as the screen initializes, and routes taps to
 * settings screens, logout, avatar change or identity verification. Changing the avatar runs a
 * permission check and TakePhotoDialog, then onActivityResult chains request code 1 or 3 into a
 * crop whose result arrives as 2, where the bitmap is shown, saved and uploaded by HeadUploadBiz.
 * mAuth, filled from the loaded profile, decides what the verification row does. Returns from the
 * nickname editor (4) and from MyPersonIdentifyActivity (97) reload the profile.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityManageGoodsAddressActivity;
import com.app.zsha.setting.activity.SettingPayPasswordActivity;
import com.app.zsha.shop.activity.MyOpenShopActivity;
import com.app.zsha.bean.MyModifyType;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetPersonInfoBiz;
import com.app.zsha.biz.HeadUploadBiz;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TakePhotoUtil;
import com.app.zsha.widget.CircleImageView;

import io.rong.imlib.RongIMClient;

/**
 * 类描述：个人信息页面
 */
public class MyPersonInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView mCircleImageView;
    private TextView mAuthTv, mNickTv, mShopNameTv, mMobileTv;
    /**
     * Verification status from the profile: -1 until it loads, and 0 to 3 for the labels set in
     * onGetPersonInfoSuccess.
     */
    private int mAuth = -1;
    /**
     * Verification prompt, built on its first use and reused on later taps.
     */
    private Dialog mCustomDialog = null;
    private String mPath;
    /**
     * Null until the profile loads; the nickname row checks it before reading the current
     * nickname.
     */
    private UserInfo mUserInfo;
    private HeadUploadBiz mHeadUploadBiz;
    private GetPersonInfoBiz mGetPersonInfoBiz;
    private ImageLoader mImageLoader;
    public static final String[] REQUEST_PERMSSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.my_person_info_activity);
        // The loader is created here, before initialize, because the profile callback uses it to
        // show the avatar.
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        findViewById(R.id.modify_pw_layout).setOnClickListener(this);
        findViewById(R.id.modify_pay_pw_layout).setOnClickListener(this);
        findViewById(R.id.identify_layout).setOnClickListener(this);
        findViewById(R.id.identify_phone_layout).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        findViewById(R.id.camera_iv).setOnClickListener(this);
        findViewById(R.id.profile_layout).setOnClickListener(this);
        mCircleImageView = (CircleImageView) findViewById(R.id.head_civ);
        mNickTv = (TextView) findViewById(R.id.nick_tv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthTv = (TextView) findViewById(R.id.auth_tv);
        mMobileTv = (TextView) findViewById(R.id.mobile_tv);
        findViewById(R.id.shop_layout).setOnClickListener(this);
        findViewById(R.id.addr_layout).setOnClickListener(this);
        findViewById(R.id.nick_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mHeadUploadBiz = new HeadUploadBiz(new HeadUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess() {
                ToastUtil.show(MyPersonInfoActivity.this, "上传头像成功~");
                // After a successful avatar upload, code 37 is passed to BaseActivity's
                // sendBroadcast.
                sendBroadcast(37);
            }

            @Override
            public void onUploadFail(String message, int code) {
                ToastUtil.show(MyPersonInfoActivity.this, message);
            }
        });
        mGetPersonInfoBiz = new GetPersonInfoBiz(new GetPersonInfoBiz.OnListener() {
            @Override
            public void onGetPersonInfoSuccess(UserInfo userInfo) {
                // The whole profile is kept so the nickname row can pass the current nickname to
                // the editor.
                mUserInfo = userInfo;
                mNickTv.setText(NameShowUtil.showSelfName(userInfo.name, userInfo.nickname));
                mShopNameTv.setText(TextUtils.isEmpty(userInfo.store_name) ? "" : userInfo.store_name);
                mAuth = userInfo.auth;
                // A status outside 0 to 3 sets no label, so auth_tv keeps its previous text.
                switch (mAuth) {
                    case 0:
                        mAuthTv.setText("未认证");
                        break;
                    case 1:
                        mAuthTv.setText("已认证");
                        break;
                    case 2:
                        mAuthTv.setText("待审核");
                        break;
                    case 3:
                        mAuthTv.setText("已驳回");
                        break;
                }
                mMobileTv.setText(userInfo.mobile);
                // The default picture is set first, so it stays visible until DisplayImage loads
                // the avatar.
                mCircleImageView.setImageResource(R.drawable.icon_exppicture);
                mImageLoader.DisplayImage(userInfo.avatar, mCircleImageView, null, false, true);
            }

            @Override
            public void onGetPersonInfoFail(String message, int code) {
                ToastUtil.show(MyPersonInfoActivity.this, message);
            }
        });
        // The request starts only after both listeners exist, because its callback writes through
        // them.
        mGetPersonInfoBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_btn:
                // Logout stores empty strings for both the app token and the RongCloud token,
                // passes code 16 to sendBroadcast, logs out of the IM client, then closes this
                // screen.
                DaoSharedPreferences.getInstance().setCurrentTokenCode("");
                DaoSharedPreferences.getInstance().setRongCloudToken("");
                sendBroadcast(16);
                RongIMClient.getInstance().logout();
                finish();
                break;
            case R.id.camera_iv:
                if (checkStoragePermission()) {
                    takePhoto();
                }

                break;
            case R.id.modify_pw_layout:
                //修改密码
                startIntent(MyPersonModifyPasswordActivity.class);
                break;
            case R.id.modify_pay_pw_layout:
                //修改支付密码
                startIntent(ResetPayPwdActivity.class);
                break;
            case R.id.identify_layout:
                //个人认证
                switch (mAuth) {
                    case -1:
                        ToastUtil.show(MyPersonInfoActivity.this, "网络不好，请稍后~");
                        break;
                    default:
                        if (null == mCustomDialog) {
                            mCustomDialog = new CustomDialog.Builder(this)
                                    .setMessage("根据您目前的账户状态，暂时无法进行取现操作，建议您进行实名认证，并绑定取现账户，以便完成取现操作。")
                                    .setPositiveButton(R.string.my_personinfo_identify, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //申请认证
                                            startActivityForResult(MyPersonIdentifyActivity.class, 97);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                        }
                        mCustomDialog.show();
                        break;
                    case 1:
                        ToastUtil.show(MyPersonInfoActivity.this, "已认证，无需重复认证！");
                        break;
                    case 2:
                        ToastUtil.show(MyPersonInfoActivity.this, "审核中，请等待！");
                        break;
                }
                break;
            case R.id.identify_phone_layout:
                //绑定手机号
                Bundle bindPhone = new Bundle();
                bindPhone.putString("extra:title", "修改绑定手机");
                startIntent(SettingPayPasswordActivity.class, bindPhone);
                break;
            case R.id.profile_layout:
                //查看个人名片
                Intent intent = new Intent(this, BusinessCardActivity.class);
                // The stored user id is passed so the card opens on the current user.
                intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserId());
                startActivity(intent);
                break;
            case R.id.shop_layout:
                startIntent(MyOpenShopActivity.class);
                break;
            case R.id.addr_layout:
                startIntent(CityManageGoodsAddressActivity.class);
                break;
            case R.id.nick_layout:
                //修改昵称
                intent = new Intent(MyPersonInfoActivity.this, PersonalModifyActivity.class);
                if (mUserInfo != null) {
                    intent.putExtra("extra:modifyContent", mUserInfo.nickname);
                }
                intent.putExtra("extra:comefrom", MyModifyType.MODIFY_NICK_NAME.getType());
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //系统相册
                case 1:
                    // Gallery picks (1) and camera shots (3) go to TakePhotoUtil with the same
                    // arguments 1, 1, 360, 360, and the cropped result comes back as request code
                    // 2.
                    TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    break;
                case 2:
                    //截取图像
                    Bitmap bp = TakePhotoUtil.resultForCutPicture(data, null, 150);
                    mCircleImageView.setImageBitmap(bp);
                    String photoPath = ImageUtil.saveBitmap(MyPersonInfoActivity.this, bp, 0, null, "personinfo.png", true);
                    mHeadUploadBiz.request(photoPath);
                    break;
                case 3:
                    //调用相机
                    TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                    break;
                case 4:
                    // The edited nickname updates the label and the cached user info at once, then
                    // the profile is fetched again from the server.
                    String str = data.getStringExtra("extra:modifyContent");
                    mNickTv.setText(str);
                    DaoSharedPreferences.getInstance().getUserInfo().nickname = str;
                    mGetPersonInfoBiz.request();
                    break;
                case 97:
                    mGetPersonInfoBiz.request();
                    break;
                default:
                    break;
            }
        }
    }

    private void takePhoto() {
        new TakePhotoDialog(this).showDialog(false, "");
    }

    private boolean checkStoragePermission() {
        // Below Android M (API 23) permissions are granted at install time, so the photo dialog
        // opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0)) {
            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // requestCode is not checked. An empty grantResults, as when the request is interrupted,
        // counts as a denial, so the photo dialog stays closed.
        boolean hasRejectedServer = grantResults.length == 0;
        // The first denied entry is enough to keep the photo dialog closed, so the loop stops
        // there.
        for (int e : grantResults) {
            if (e == PackageManager.PERMISSION_DENIED) {
                hasRejectedServer = true;
                break;
            }
        }
        if (!hasRejectedServer) {
            takePhoto();
        }
    }
}
