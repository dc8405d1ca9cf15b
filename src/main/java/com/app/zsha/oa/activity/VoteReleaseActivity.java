/*
 * Screen for composing and publishing a vote: a theme field in the list header, option rows from
 * the adapter, and a footer with add/delete buttons, voting method, start and end times, a switch
 * and a participant picker fragment. Options live in mOptions, a SparseArray kept with keys
 * 0..n-1, which the adapter renders and which DeleteOptionsActivity edits and sends back. Tapping
 * an option that has no image runs a permission check, then the photo dialog, gallery or camera,
 * crop, save and upload, and the uploaded URL is written to the option saved in mIndex. Submitting
 * checks theme, options, participants and times in that order, then sends one release request
 * guarded by isrequest; success closes the screen with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.oa.adapter.OAVoteOptionsAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.biz.OAVoteReleaseBiz;
import com.app.zsha.oa.fragment.OAAddAvatarFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.PopupView;
import com.app.zsha.widget.SwitchButton;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoteReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener, OAVoteOptionsAdapter.OnOptionsListener, OAUploadPictureBiz.OnCallbackListener, OAVoteReleaseBiz.OnCallbackListener {

    /**
     * Permissions checked together before the photo dialog opens; every one must be granted for
     * onRequestPermissionsResult to open it.
     */
    public static final String[] REQUEST_PERMSSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    private LayoutInflater mInflater;
    private ListView mListView;
    private EditText mEtTheme;
    private FrameLayout mBtnDelete;
    private TextView mTvMethod, mTvStart, mTvEnd;
    private SwitchButton mSwitchButton;

    /**
     * Keys always run 0..n-1 because every append uses size() as the key and the 274 result
     * rebuilds from 0, so a key can be used as a position.
     */
    private SparseArray<OAVoteOptionsBean> mOptions;
    private OAVoteOptionsAdapter mAdapter;
    private PopupView mPopupView;
    private OATimePickerDialog mTimePickerDialog;
    private TakePhotoDialog mTakePhotoDialog;
    private TextView mSubmittv;

    private OAAddAvatarFragment mAddAvatarFragment;

    /**
     * Voting method sent with the release: "0" or "1" once chosen in the popup, and still null if
     * the popup was never used.
     */
    private String mMulti = null;

    private OAUploadPictureBiz mUploadPictureBiz;
    private OAVoteReleaseBiz mVoteReleaseBiz;
    private Dialog dialog;
    /**
     * Option key waiting for an uploaded image, or -1 when no upload is pending; onSuccess(List)
     * ignores results while it is -1.
     */
    private int mIndex = -1;
    /**
     * Set before the release request and cleared only in onFailure, so repeated taps on submit
     * cannot send a second request while one is running.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_vote_release_activity);
        // The back button is wired to this activity's onClick, where the left_tv case finishes the
        // screen.
        TitleBuilder tb = new TitleBuilder(this);
        tb.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.vote_release)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        // right_tv is the submit button; its click runs the validation and release in onClick.
        mSubmittv = (TextView) findViewById(R.id.right_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTakePhotoDialog = new TakePhotoDialog(VoteReleaseActivity.this);
        mTakePhotoDialog.setBackground(getResources().getColor(R.color.half_transparent));

        // Starts with two empty options at keys 0 and 1, the least the submit check accepts.
        mOptions = new SparseArray<>();
        OAVoteOptionsBean bean = new OAVoteOptionsBean("", "");
        mOptions.append(0, bean);
        OAVoteOptionsBean bean1 = new OAVoteOptionsBean("", "");
        mOptions.append(1, bean1);

        mAdapter = new OAVoteOptionsAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(mOptions);
        mAdapter.setOnOptionsListener(this);

        mUploadPictureBiz = new OAUploadPictureBiz(this);
        mVoteReleaseBiz = new OAVoteReleaseBiz(this);

        mInflater = LayoutInflater.from(this);
        initHeader();
        initFooter();
        initPopup();

        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();
    }

    private void initHeader() {
        View header = mInflater.inflate(R.layout.item_vote_release_header, null);
        mEtTheme = (EditText) header.findViewById(R.id.vote_et_theme);
        mListView.addHeaderView(header);
    }

    private void initFooter() {
        View footer = mInflater.inflate(R.layout.item_vote_release_footer, null);
        mBtnDelete = (FrameLayout) footer.findViewById(R.id.vote_btn_delete);
        mTvMethod = (TextView) footer.findViewById(R.id.vote_tv_method);
        mTvStart = (TextView) footer.findViewById(R.id.vote_tv_start);
        mTvEnd = (TextView) footer.findViewById(R.id.vote_tv_end);
        mSwitchButton = (SwitchButton) footer.findViewById(R.id.vote_switch_button);
        mBtnDelete.setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_add).setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_method).setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_start).setOnClickListener(this);
        footer.findViewById(R.id.vote_btn_end).setOnClickListener(this);

        mListView.addFooterView(footer);
        addFragment();
    }

    /**
     * Puts the participant picker into vote_container inside the footer, passing a title and false
     * for both extra:radio and extra:is_self; submit later reads the chosen members from it with
     * getList().
     */
    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", "参与人(发起人默认为参与人)");
        bundle.putBoolean("extra:radio", false);
        bundle.putBoolean("extra:is_self", false);
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle);
        transaction.replace(R.id.vote_container, mAddAvatarFragment);
        transaction.commit();
    }

    private void initPopup() {
        View contentView = mInflater.inflate(R.layout.oa_popup_vote_method, null);
        contentView.findViewById(R.id.popup_btn_radio).setOnClickListener(this);
        contentView.findViewById(R.id.popup_btn_multi).setOnClickListener(this);
        contentView.findViewById(R.id.popup_btn_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.vote_btn_method:
                mPopupView.showView(v);
                break;
            case R.id.vote_btn_start:
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.vote_btn_end:
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.vote_btn_add:
                // Using size() as the key keeps keys contiguous: with options 0 and 1 the new one
                // gets key 2, size becomes 3 and the delete button appears.
                mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                mAdapter.setData(mOptions);
                if (mOptions.size() > 2) {
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mBtnDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.vote_btn_delete:
                Bundle bundle = new Bundle();
                // The whole array goes to DeleteOptionsActivity under request code 274, and its
                // result rebuilds mOptions in onActivityResult.
                bundle.putSparseParcelableArray("extra:list", mOptions);
                startActivityForResult(DeleteOptionsActivity.class, bundle, 274);
                break;
            case R.id.popup_btn_radio:
                mMulti = "0";
                mTvMethod.setText(R.string.radio);
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_multi:
                mMulti = "1";
                mTvMethod.setText(R.string.multi);
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_cancel:
                mPopupView.dismissView();
                break;
            case R.id.right_tv:
                String theme = mEtTheme.getText().toString().trim();
                if (TextUtils.isEmpty(theme)) {
                    ToastUtil.show(this, "请输入投票主题");
                    return;
                }
                // Counts options with non-empty text by key 0..size-1; empty rows are still sent
                // with the request, but at least two must have text.
                SparseArray<OAVoteOptionsBean> array = mAdapter.getArray();
                int count = 0;
                for (int i = 0; i < array.size(); i++) {
                    OAVoteOptionsBean optionsBean = array.get(i);
                    if (!TextUtils.isEmpty(optionsBean.option)) {
                        count++;
                    }
                }
                if (count < 2) {
                    ToastUtil.show(this, "投票项不能少于两项");
                    return;
                }
                ArrayList<OAMemberListBean> list = mAddAvatarFragment.getList();
                if (list == null || list.size() < 1) {
                    ToastUtil.show(this, "请选择参与者");
                    return;
                }
                // Joins member ids with commas and drops the trailing comma, so ids 3 and 7 give
                // "3,7," and then "3,7"; members with empty ids are skipped.
                StringBuilder sb = new StringBuilder();
                for (OAMemberListBean bean : list) {
                    if (!TextUtils.isEmpty(bean.id)) {
                        sb.append(bean.id);
                        sb.append(",");
                    }
                }
                String content = sb.toString().trim();
                String memberId = content.substring(0, sb.length() - 1);
                String start = mTvStart.getText().toString().trim();
                if (TextUtils.isEmpty(start)) {
                    ToastUtil.show(this, "请选择开始时间");
                    return;
                }
                String end = mTvEnd.getText().toString().trim();
                if (TextUtils.isEmpty(end)) {
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                }
                // Both times are parsed back from the displayed text in the same pattern onDateSet
                // writes, so they compare as millisecond timestamps.
                long startTime = OATimeUtils.getTimestamp(start, "yyyy-MM-dd HH:mm");
                long endTime = OATimeUtils.getTimestamp(end, "yyyy-MM-dd HH:mm");
                // Order of checks: start after end, start in the past, end in the past, then equal
                // times; for example 10:00 to 09:00 stops at the first message, 10:00 to 10:00
                // reaches the last.
                if (startTime > endTime) {
                    ToastUtil.show(this, "开始时间不能大于结束时间");
                    return;
                }
                if (startTime < System.currentTimeMillis()) {
                    ToastUtil.show(this, "开始时间不能小于当前时间");
                    return;
                }
                if (endTime < System.currentTimeMillis()) {
                    ToastUtil.show(this, "结束时间不能小于当前时间");
                    return;
                }
                if (startTime == endTime) {
                    ToastUtil.show(this, "开始时间不能等于结束时间");
                    return;
                }
                // The switch maps to status "1" when checked and "0" otherwise.
                String status = "0";
                if (mSwitchButton.isChecked()) {
                    status = "1";
                }
                if (!isrequest) {
                    isrequest = true;
                    mVoteReleaseBiz.request(theme, memberId, array, start, end, mMulti, status);
                }
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
        // The one picker dialog serves both fields; the tag given to show() in onClick, "start" or
        // "end", picks which TextView gets the formatted time.
        String tag = timePickerDialog.getTag();
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        if ("start".equals(tag)) {
            mTvStart.setText(text);
        } else if ("end".equals(tag)) {
            mTvEnd.setText(text);
        }
    }

    @Override
    public void onOptionsImages(int index) {
        // An option with an image opens the large view under request code 257, which can send back
        // the position to clear; an empty one starts the photo flow for this index.
        String image = mOptions.get(index).image;
        if (!TextUtils.isEmpty(image)) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra:position", index);
            bundle.putString("extra:image", image);
            startActivityForResult(OALargeImageActivity.class, bundle, 257);
        } else {
            mIndex = index;
            // On false the dialog is not shown here; it opens from onRequestPermissionsResult once
            // every permission is granted.
            if (checkStoragePermission()) {
                mTakePhotoDialog.showDialog(false, null);
            }
        }
    }

    /**
     * Upload callback: the first returned picture's URL goes to the option recorded in mIndex,
     * which is then reset to -1 and the blocking dialog closed.
     */
    @Override
    public void onSuccess(List<OAPictureBean> list) {
        if (mIndex < 0)
            return;
        String url = list.get(0).img;
        mOptions.get(mIndex).image = url;
        mIndex = -1;
        mAdapter.setData(mOptions);
        dismissCannotTouchDialog();
    }


    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error_msg, int error_code) {
        if (mIndex >= 0)
            mIndex = -1;
        isrequest = false;
        ToastUtil.show(this, error_msg);
        dismissCannotTouchDialog();
    }

    private void showCannotTouchDialog() {
        // The blocking dialog is built once and reused; the isShowing check keeps a second upload
        // from showing it twice.
        if (null == dialog)
            dialog = DialogUtil.createCannotTouchDialog(this,
                    "文件上传中，请稍后...");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the RESULT_OK check because a crop error arrives with RESULT_ERROR, which
        // the early return would otherwise drop.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, VoteReleaseActivity.this);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // picture picked from the gallery
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                // Gallery and camera both lead to a 360 by 360 crop; the camera picture is read
                // from the temporary path CommonCropPhotoUtil keeps.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            // picture taken with the camera
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            // crop finished
            case UCrop.REQUEST_CROP:
                // A finished crop reaches mPhotoListener, which saves and uploads the picture.
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            // option image removed in the large image view
            case 257:
                // The large image view returns the position of the option whose image was removed;
                // clearing it lets a later tap start the photo flow again.
                int position = data.getIntExtra("extra:position", -1);
                mOptions.get(position).image = null;
                mAdapter.setData(mOptions);
                break;
            // options edited in DeleteOptionsActivity
            case 274:
                ArrayList<OAVoteOptionsBean> arrayList = data.getParcelableArrayListExtra("extra:list");
                // Rebuilds the array from the returned list with keys 0..n-1, then pads it back to
                // two options; for example one returned option gets an empty option at key 1 and
                // the delete button is hidden, which stays visible only above two.
                mOptions.clear();
                if (null != arrayList) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        mOptions.append(i, arrayList.get(i));
                    }
                }
                if (mOptions.size() == 0) {
                    mBtnDelete.setVisibility(View.GONE);
                    mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                    mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                } else if (mOptions.size() == 1) {
                    mBtnDelete.setVisibility(View.GONE);
                    mOptions.append(mOptions.size(), new OAVoteOptionsBean("", ""));
                } else if (mOptions.size() == 2) {
                    mBtnDelete.setVisibility(View.GONE);
                } else {
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
                mAdapter.setData(mOptions);
                break;
        }
    }

    private boolean checkStoragePermission() {
        // Below Android M permissions are granted at install, so true is returned right away;
        // otherwise the answer comes from PermissionUtils.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.checkPermission(
                this, REQUEST_PERMSSION, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as not granted, and any single denial also blocks the
        // dialog; the request code is not checked.
        boolean isGranted = grantResults.length > 0;
        for (int g : grantResults) {
            if (g == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                break;
            }
        }
        if (isGranted) {
            mTakePhotoDialog.showDialog(false, null);
        }
    }

    /**
     * Saves the cropped picture and uploads it.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            // The cropped bitmap is saved to a local file first, because the upload takes file
            // paths; the blocking dialog stays until onSuccess or onFailure closes it.
            String url = ImageUtil.saveBitmap(VoteReleaseActivity.this, bitmap, 0, null, "pic.png", true);

            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(url);
            mUploadPictureBiz.request(imagePaths, "image");
            showCannotTouchDialog();
        }
    };

}
