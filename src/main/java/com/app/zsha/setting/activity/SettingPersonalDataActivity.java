/*
 * Shows and edits the signed-in user's profile: avatar, real-person photo, nickname, sex,
 * verification state and three business-card text fields. Profile data arrives through GetMineBiz
 * into mMyIndexbean and then updateUI, and business-card data through
 * SettingGetBusinessCardDetailBiz into the edit fields and mCardStatus. A photo change runs in
 * order: a click sets selectphototype and shows the popup, the camera or gallery result is sent to
 * UCrop, and the crop result reaches mPhotoListener. That listener then uploads through the avatar
 * biz that selectphototype picks, and the biz callback updates stored user info. The business-card
 * button either edits or creates a card depending on mCardStatus.
 */
package com.app.zsha.setting.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.RongAlbumActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.biz.ModifyAvatarBiz;
import com.app.zsha.biz.ModifyRealAvatarBiz;
import com.app.zsha.city.activity.CityManageGoodsAddressActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.activity.GroupMyFileActivity;
import com.app.zsha.setting.bean.BusinessCardBean;
import com.app.zsha.setting.biz.SettingCreateBusinessCardBiz;
import com.app.zsha.setting.biz.SettingGetBusinessCardDetailBiz;
import com.app.zsha.shop.activity.MemberCardActivity;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.PopupView;

import com.kevin.crop.UCrop;
import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are wired in findView, and the biz objects and popup are built in initialize. Clicks,
 * activity results and permission results all come back through this class.
 */
public class SettingPersonalDataActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout mModifyHeadIcon, mModifyRealHeadIcon;
    private RelativeLayout mChangeSexRela;
    private ImageView mHeadIv, mRealHeadIv;
    private PopupView mPopupView;
    private TextView mTakePhoto, mSelectPhoto, mCancelTv;
    private TextView mNickNameTv, mAuthTv, mSexTv;
    private TextView businessCardNumTv, mainSingleNumTv;
    private EditText mainSingleEdt, businessCardEdt, emailEdt, addressEdt;
    /**
     * Tells which photo is being changed: 0 for the avatar and 1 for the real-person photo. A
     * click sets it, and onActivityResult and mPhotoListener read it later, so it must stay
     * unchanged between the click and the crop result.
     */
    private int selectphototype = 0;

    private GetMineBiz mGetMineBiz;
    /**
     * Holds the latest profile from GetMineBiz and stays null until the first success. Several
     * click branches do nothing while it is null.
     */
    private MyIndexBean mMyIndexbean;
    private ImageLoader mImageLoader;
    private ModifyAvatarBiz mModifyAvatarBiz;
    private ModifyRealAvatarBiz mModifyRealAvatarBiz;
    private SettingCreateBusinessCardBiz mSettingCreateBusinessCardBiz;
    private SettingGetBusinessCardDetailBiz mDetailBiz;
    /**
     * Holds the loaded card. It is read only for its id when an edit is sent.
     */
    private BusinessCardBean mCardBean;
    /**
     * Takes the card's flag from the detail response. 1 means edit the existing card and 0 means
     * create a new one. Because an int field starts at 0, a click before the detail loads takes
     * the create path.
     */
    private int mCardStatus;
    /**
     * Upload-progress dialog, created lazily by showCannotTouchDialog and then reused for every
     * upload.
     */
    private Dialog dialog;

    /**
     * Permissions passed to PermissionUtils before the photo popup can open: the camera for taking
     * photos and storage for the saved bitmap.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateKey) {
        // findView's lookups can only find their views once this layout has been set.
        setContentView(R.layout.setting_personal_data_activity);
    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mRealHeadIv = (ImageView) findViewById(R.id.real_head_iv);
        mNickNameTv = (TextView) findViewById(R.id.nickname_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mAuthTv = (TextView) findViewById(R.id.auth_tv);
        mModifyHeadIcon = (LinearLayout) findViewById(R.id.modify_head_icon);
        mModifyRealHeadIcon = (LinearLayout) findViewById(R.id.modify_real_head_icon);
        mChangeSexRela = (RelativeLayout) findViewById(R.id.change_sex_rela);
        mainSingleNumTv = (TextView) findViewById(R.id.index_des_num_tv);
        businessCardNumTv = (TextView) findViewById(R.id.card_des_num_tv);
        mainSingleEdt = (EditText) findViewById(R.id.mainSingleEdt);
        businessCardEdt = (EditText) findViewById(R.id.businessCardEdt);
        emailEdt = (EditText) findViewById(R.id.emailEdt);
        addressEdt = (EditText) findViewById(R.id.addressEdt);

        // One listener, this activity, handles every profile row, both photo views and their rows,
        // and the card button; onClick tells them apart by view id.
        setViewsOnClick(this, findViewById(R.id.change_nickname_rela),
                findViewById(R.id.change_goods_rela),
                findViewById(R.id.real_name_rela),
                findViewById(R.id.my_album_rela), findViewById(R.id.my_card_rela),
                findViewById(R.id.my_file_rela), mHeadIv, mModifyHeadIcon, mRealHeadIv, mModifyRealHeadIcon, mChangeSexRela, findViewById(R.id.createBusinessCardButton));
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        // Image shown by this loader when it has no picture of its own.
        mImageLoader.setDefaultResId(R.drawable.mine_defalut_head_ic);

        // On success the bean is stored before updateUI runs, because updateUI reads only the
        // field and returns early while it is null.
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean bean) {
                mMyIndexbean = bean;
                updateUI();
            }

            @Override
            public void onListFail(String error, int errorCode) {
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, error);
            }
        });
        // A successful create or edit closes the screen. A failure only shows the error and leaves
        // the fields as they are.
        mSettingCreateBusinessCardBiz = new SettingCreateBusinessCardBiz(new SettingCreateBusinessCardBiz.CreateCardListener() {
            @Override
            public void onSuccess() {
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, error);
            }
        });

        // Fills the three card fields and records the card state. Because setText fires any
        // attached watchers, the counters are set here as well, so they are right even if the
        // watchers are not yet attached.
        mDetailBiz = new SettingGetBusinessCardDetailBiz(new SettingGetBusinessCardDetailBiz.GetBusinessCardListener() {

            @Override
            public void onSuccess(BusinessCardBean mBusinessCardBean) {
                mCardBean = mBusinessCardBean;
                mainSingleEdt.setText(mBusinessCardBean.rc_description);
                businessCardEdt.setText(mBusinessCardBean.description);
                emailEdt.setText(mBusinessCardBean.email);
                mCardStatus = mBusinessCardBean.flag;

                // Counter shows the current length against a limit of 30: for example, a
                // 12-character description shows "12/30".
                mainSingleNumTv.setText(mainSingleEdt.getText().length() + "/30");
                businessCardNumTv.setText(businessCardEdt.getText().length() + "/30");
            }

            @Override
            public void onFail(String error, int errorCode) {
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, error);
            }
        });
        // The two requests run independently, so profile and card data can arrive in either order.
        mGetMineBiz.request();
        // The card is looked up by the stored user's member_id. The second argument is sent empty.
        mDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, "");

        //初始化头像上传
        showPhotoView();
        // The upload bizzes must exist before any crop result arrives, because mPhotoListener
        // calls them directly.
        uploadHeadIcon();
        uploadRealHeadIcon();
    }

    /**
     * Builds the avatar upload biz. On success it updates the user info in memory, in the stored
     * JSON and in RongIM, so that every cached copy carries the new avatar URL.
     */
    private void uploadHeadIcon() {
        mModifyAvatarBiz = new ModifyAvatarBiz(new ModifyAvatarBiz.OnModifyListener() {
            @Override
            public void onModifySuccess(String avatar) {
                // The dialog shown by mPhotoListener is closed in both callbacks, so an upload in
                // either outcome leaves the screen usable.
                dismissCannotTouchDialog();
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, "头像设置成功");
                UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
                // The in-memory UserInfo held by App gets the new URL first. The raw "user_info"
                // JSON string in preferences is then patched separately below.
                userInfo.avatar = avatar;
                App.getInstance().setUserInfo(userInfo);
                // 更新用户信息中的头像
                String userInfoInStr = DaoSharedPreferences.getInstance().getString("user_info");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(userInfoInStr);
                    // Only the "avatar" key is replaced, so every other stored field keeps its
                    // value.
                    jsonObject.put("avatar", avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DaoSharedPreferences.getInstance().setUserInfo(jsonObject.toString());
                sendBroadcast(48);
                // Notifies three channels in turn: the broadcast, the REFRESH_HEAD stream carrying
                // the new URL, and an UP_USER_HEAD bus message. Any screen that listens on one of
                // them sees the change.
                Event.REFRESH_HEAD.onNext(avatar);
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_USER_HEAD));
                Uri uri = Uri.parse(avatar);
                // RongIM's current user is rebuilt from the stored user id and nickname together
                // with the new avatar URI, so chat views show the new picture.
                io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, uri);
                RongIM.getInstance().setCurrentUserInfo(userInfo1);
            }

            @Override
            public void onModifyFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, error);
            }
        });
    }

    /**
     * Works like uploadHeadIcon but writes the "real_avatar" field. It sends the same
     * notifications and does not touch RongIM's user info.
     */
    private void uploadRealHeadIcon() {
        mModifyRealAvatarBiz = new ModifyRealAvatarBiz(new ModifyRealAvatarBiz.OnModifyListener() {
            @Override
            public void onModifySuccess(String imageUrl) {
                dismissCannotTouchDialog();
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, "头像设置成功");
                UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
                userInfo.real_avatar = imageUrl;
                App.getInstance().setUserInfo(userInfo);
                // 更新用户信息中的头像
                String userInfoInStr = DaoSharedPreferences.getInstance().getString("user_info");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(userInfoInStr);
                    jsonObject.put("real_avatar", imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DaoSharedPreferences.getInstance().setUserInfo(jsonObject.toString());
                sendBroadcast(48);
                Event.REFRESH_HEAD.onNext(imageUrl);
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_USER_HEAD));
            }

            @Override
            public void onModifyFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                com.app.library.utils.ToastUtil.show(SettingPersonalDataActivity.this, error);
            }
        });
    }

    /**
     * Returns early until a profile has loaded. gender and auth are compared with equals, so both
     * must be non-null, and a value outside the listed codes leaves the label as it was.
     */
    private void updateUI() {

        if (mMyIndexbean == null) {
            return;
        }

        // Both pictures are drawn with rounded corners of radius 5, through GlideUtil.
        GlideUtil.getImageViewRound(this, mHeadIv, mMyIndexbean.avatar, 5);
        GlideUtil.getImageViewRound(this, mRealHeadIv, mMyIndexbean.face_img, 5);

        // Gender codes: "0" shows as undisclosed, "1" as male and "2" as female.
        if (mMyIndexbean.gender.equals("0")) {
            mSexTv.setText("保密");
        } else if (mMyIndexbean.gender.equals("1")) {
            mSexTv.setText("男");
        } else if (mMyIndexbean.gender.equals("2")) {
            mSexTv.setText("女");
        }

        mNickNameTv.setText(mMyIndexbean.nickname);
        // Auth codes map to four states: "0" unverified, "1" verified (blue), "2" pending review,
        // "3" rejected (red). Only states 1 and 3 change the text color.
        if (mMyIndexbean.auth.equals("0")) {
            mAuthTv.setText("未认证");
        } else if (mMyIndexbean.auth.equals("1")) {
            mAuthTv.setText("已认证");
            mAuthTv.setTextColor(getResources().getColor(R.color.oa_blue_normal));
        } else if (mMyIndexbean.auth.equals("2")) {
            mAuthTv.setText("等待审核");
        } else if (mMyIndexbean.auth.equals("3")) {
            mAuthTv.setText("审核未通过");
            mAuthTv.setTextColor(getResources().getColor(R.color.red));
        }

        // Runs on every profile success, including the reload after request code 256, so each
        // success adds another pair of watchers to the two fields.
        initEditNum();
    }

    /**
     * Attaches length watchers to the two card descriptions. Each watcher keeps its counter in
     * step and holds its field to at most 30 characters.
     */
    private void initEditNum() {
        mainSingleEdt.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The latest text is kept here so that afterTextChanged can check its length.
                wordNum = s;//实时记录输入的字数
            }

            @Override
            public void afterTextChanged(Editable s) {
                // number is the space left, so 30 - number is just the current length. For
                // example, 25 characters give number 5 and the label "25/30".
                int number = 30 - s.length();
                mainSingleNumTv.setText(30 - number + "/30");

                selectionStart = mainSingleEdt.getSelectionStart();
                selectionEnd = mainSingleEdt.getSelectionEnd();
                // Past 30 characters, the character just before the selection start is removed.
                // The text is then set again and the cursor placed at the selection end captured
                // before the deletion.
                if (wordNum.length() > 30) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText fires this watcher again. By then the text is back within the limit,
                    // so the second pass only refreshes the counter.
                    mainSingleEdt.setText(s);
                    mainSingleEdt.setSelection(tempSelection);
                }
            }
        });
        businessCardEdt.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                wordNum = s;//实时记录输入的字数
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = 30 - s.length();
                // Same counting as the description watcher: the label shows the current length,
                // for example "7/30" for seven characters.
                businessCardNumTv.setText(30 - number + "/30");

                selectionStart = businessCardEdt.getSelectionStart();
                selectionEnd = businessCardEdt.getSelectionEnd();
                // Same trimming rule as the first watcher, applied to the business-card
                // description.
                if (wordNum.length() > 30) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    businessCardEdt.setText(s);
                    businessCardEdt.setSelection(tempSelection);
                }
            }
        });
    }


    /**
     * Builds the photo-source popup once, in initialize. Its three buttons route back to onClick
     * as take_photo, select_photo and cancel_tv.
     */
    private void showPhotoView() {
        View view = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
        mPopupView = new PopupView(this, view);

        mTakePhoto = (TextView) view.findViewById(R.id.take_photo);
        mSelectPhoto = (TextView) view.findViewById(R.id.select_photo);
        mCancelTv = (TextView) view.findViewById(R.id.cancel_tv);

        mTakePhoto.setOnClickListener(this);
        mSelectPhoto.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        // Any touch on the popup's root view closes it. Returning false lets the touch reach child
        // views as well.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case keys on a view id registered in findView or showPhotoView.
        switch (v.getId()) {
            case R.id.change_nickname_rela:
                // 修改用户昵称
                if (mMyIndexbean != null) {
                    Intent intent = new Intent(this, SettingModifyNickNameActivity.class);
                    intent.putExtra("extra:nickname", mMyIndexbean.nickname);
                    // Request code 256 is shared with the real-name screen, and on OK
                    // onActivityResult reloads the profile.
                    startActivityForResult(intent, 256);
                }
                break;
            case R.id.change_goods_rela:
                // 修改收货地址
                startIntent(CityManageGoodsAddressActivity.class);
                break;
            // The avatar row and the avatar image both set type 0 before the popup opens, so the
            // later crop and upload target the avatar.
            case R.id.modify_head_icon:
                selectphototype = 0;
                // If permission is not yet granted the popup stays closed here.
                // onRequestPermissionsResult may show it once all permissions are granted.
                if (checkStoragePermission() && mPopupView != null) {
                    mPopupView.showView(v);
                }
                break;

            case R.id.head_iv:
                selectphototype = 0;
                if (checkStoragePermission() && mPopupView != null) {
                    mPopupView.showView(v);
                }
                break;

            // Real-person photo entry points set type 1, which gives a 480x720 crop and routes the
            // upload to ModifyRealAvatarBiz.
            case R.id.modify_real_head_icon:
                selectphototype = 1;
                if (checkStoragePermission() && mPopupView != null) {
                    mPopupView.showView(v);
                }
                break;
            case R.id.real_head_iv:
                selectphototype = 1;
                if (checkStoragePermission() && mPopupView != null) {
                    mPopupView.showView(v);
                }
                break;

            case R.id.change_sex_rela:
                // 修改用户性别
                if (mMyIndexbean != null) {
                    // Verified users (auth "1") cannot change their sex. For everyone else, the
                    // current label text is passed as the preselected value.
                    if (mMyIndexbean.auth.equals("1")) {
                        com.app.library.utils.ToastUtil.show(this, "实名用户不能更改性别");
                    } else {
                        String gender = mSexTv.getText().toString().trim();
                        Intent intent = new Intent(this, SettingModifySexActivity.class);
                        intent.putExtra("extra:select_sex", gender);
                        // Request code 143 matches the sex case in onActivityResult, which copies
                        // the returned label into mSexTv.
                        startActivityForResult(intent, 143);
                    }
                }
                break;
            case R.id.my_album_rela:
                // 相册
                startIntent(RongAlbumActivity.class);
                break;
            case R.id.my_card_rela:
                // 名片
                Intent intent = new Intent(this, MemberCardActivity.class);
                intent.putExtra("extra:comefrom", "SettingPersonalDataActivity");
                startActivity(intent);
                break;
            case R.id.my_file_rela:
                // 我的文件
                startIntent(GroupMyFileActivity.class);
                break;
            case R.id.real_name_rela:
                // 实名认证
                if (mMyIndexbean != null) {
                    Intent intent_check = new Intent(this, SettingRealNameActivity.class);
                    // The real-name screen receives the current auth code and gender, and its
                    // result uses code 256 so that the profile reloads.
                    intent_check.putExtra("extra:check_result", mMyIndexbean.auth);
                    intent_check.putExtra("extra:sex", mMyIndexbean.gender);
                    startActivityForResult(intent_check, 256);
                }
                break;

            case R.id.take_photo:
                // The camera path is kept in CommonCropPhotoUtil.mTempPhotoPath, which the
                // CAMERA_REQUEST_CODE branch reads back.
                CommonCropPhotoUtil.startTakePhote(this);
                mPopupView.dismissView();
                break;
            case R.id.select_photo:
                CommonCropPhotoUtil.startPickFromGallery(this);
                if (mPopupView != null) {
                    mPopupView.dismissView();
                }
                break;
            case R.id.cancel_tv:
                if (mPopupView != null) {
                    mPopupView.dismissView();
                }
                break;
            case R.id.createBusinessCardButton:
                // Flag 1 edits the card by its id and flag 0 creates one. Any other flag value
                // makes the button do nothing.
                if (mCardStatus == 1) {
                    mSettingCreateBusinessCardBiz.editCard(mCardBean.id + "", emailEdt.getText().toString(), businessCardEdt.getText().toString(), mainSingleEdt.getText().toString());
                } else if (mCardStatus == 0) {
                    mSettingCreateBusinessCardBiz.createCard(emailEdt.getText().toString(), businessCardEdt.getText().toString(), mainSingleEdt.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error is checked before the RESULT_OK switch, because an error result never
        // reaches that switch.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    // Real-person photos are cropped to 480x720. Avatars are cropped to a square
                    // whose sides equal the screen width.
                    if (selectphototype == 1) {
                        CommonCropPhotoUtil.startCropActivity(data.getData(), this, 480, 720);
                    } else {
                        CommonCropPhotoUtil.startCropActivity(data.getData(),
                                this, ScreenUtil.getInstance().getScreenWidth(), ScreenUtil.getInstance().getScreenWidth());
                    }

                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // An empty temp path means no camera file was recorded, so nothing is cropped.
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
                        if (selectphototype == 1) {
                            CommonCropPhotoUtil.startCropActivity(file, this, 480, 720);
                        } else {
                            CommonCropPhotoUtil.startCropActivity(file, this, ScreenUtil.getInstance().getScreenWidth(), ScreenUtil.getInstance().getScreenWidth());
                        }
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop result reaches mPhotoListener, which reads selectphototype to
                    // decide which image and upload to use.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case 143:
                    // Only a non-empty returned label replaces the sex text, so an empty extra
                    // keeps the current value.
                    String extraSex = data.getStringExtra("extra:sex");
                    if (!TextUtils.isEmpty(extraSex)) {
                        mSexTv.setText(extraSex);
                    }
                    break;
                case 256:
                    // After the nickname or real-name screens, an UP_MESSAGE bus message goes out
                    // and the profile is fetched again, which triggers updateUI.
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                    mGetMineBiz.request();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gets the cropped picture and shows it in the image view chosen by selectphototype. It then
     * saves the displayed bitmap through ImageUtil and uploads the file as a single-entry list.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (selectphototype == 0) {
                // Clearing the image first makes setImageURI decode the file again, even when the
                // crop output URI is the same as the one already shown.
                mHeadIv.setImageBitmap(null);
                mHeadIv.setImageURI(fullPhotoUri);
                // The bitmap is read back from the view, and only if a drawable was produced is
                // anything saved or uploaded.
                BitmapDrawable drawable = (BitmapDrawable) mHeadIv.getDrawable();
                if (drawable != null) {
                    List<String> images = new ArrayList<>();
                    // Avatars are saved as "avatar.png" with the type argument 0. The returned
                    // path is the one entry in the upload list.
                    String result = ImageUtil.saveBitmap(SettingPersonalDataActivity.this, drawable.getBitmap(), 0, null, "avatar.png", true);
                    images.add(result);
                    if (NetworkUtil.isNetworkAvaiable(SettingPersonalDataActivity.this)) {
                        // With no network connection a toast is shown and no upload or dialog
                        // starts. Otherwise the dialog blocks input until a biz callback closes
                        // it.
                        showCannotTouchDialog();
                        mModifyAvatarBiz.request(images, "avatar");
                    } else {
                        ToastUtil.show(SettingPersonalDataActivity.this, "网络不可用，请检查网络！");
                    }
                }
            } else if (selectphototype == 1) {
                mRealHeadIv.setImageBitmap(null);
                mRealHeadIv.setImageURI(fullPhotoUri);
                BitmapDrawable drawable = (BitmapDrawable) mRealHeadIv.getDrawable();
                if (drawable != null) {
                    List<String> images = new ArrayList<>();
                    // Real-person photos are saved as "avatar.jpg" with type argument 1 and
                    // uploaded through ModifyRealAvatarBiz, whose third argument is sent empty.
                    String result = ImageUtil.saveBitmap(SettingPersonalDataActivity.this, drawable.getBitmap(), 1, null, "avatar.jpg", true);
                    images.add(result);
                    if (NetworkUtil.isNetworkAvaiable(SettingPersonalDataActivity.this)) {
                        showCannotTouchDialog();
                        mModifyRealAvatarBiz.request(images, "avatar", "");
                    } else {
                        ToastUtil.show(SettingPersonalDataActivity.this, "网络不可用，请检查网络！");
                    }
                }
            }
        }
    };

    /**
     * Creates the dialog on first use and shows it only if hidden, so repeated uploads reuse one
     * dialog and never stack.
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
     * Safe to call when no dialog was ever created or when it is already closed.
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean checkStoragePermission() {
        boolean havePermission = true;
        // Before Android M, permissions are granted at install, so the check returns true. From M
        // on, PermissionUtils decides, with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            havePermission = PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
        }
        return havePermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If grantResults is empty (an interrupted request), isAllGranted stays false.
        boolean isAllGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        // The popup is anchored to the avatar row whatever row asked. selectphototype keeps the
        // value set by the click that triggered the permission check.
        if (isAllGranted && mPopupView != null) {
            mPopupView.showView(mModifyHeadIcon);
        }
    }

}
