/*
 * A fragment that shows a non-scrolling six-column grid of picture paths and lets the user add
 * pictures from the camera or a local album. Each picture is uploaded through OAUploadPictureBiz,
 * and the returned image URL and id are appended to the lists. Tapping the add cell checks the
 * count limit and permissions, then opens a popup. The popup's buttons start the camera or album,
 * and onActivityResult sends the results to cropping, compression or direct upload. The limit is
 * mSetPicNum when it is positive and 20 otherwise, and callers switch between editable and
 * read-only detail display.
 */
package com.app.zsha.oa.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.common.LubanImageUtil.LuBanImageUtils;
import com.app.zsha.common.LubanImageUtil.LubanUtil;
import com.app.zsha.oa.adapter.UploadPictureAdapter;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.PopupView;
import com.app.zsha.widget.release_moment.LocalAlbumActivity;
import com.app.zsha.widget.release_moment.LocalImageHelper;
import com.app.zsha.widget.release_moment.MomentImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPictureFragment extends BaseFragment implements OAUploadPictureBiz.OnCallbackListener, View.OnClickListener {

    /**
     * Set when tip text is requested before the view exists, or by setShowEdit(list); setTipStatu
     * does nothing while it is false.
     */
    private boolean isSetTipShow;

    public interface onFragmentCreateListener {
        public void oncreatesuc();
    }

    private ArrayList<String> mList = new ArrayList<>();                 //图片列表 路径集合
    /**
     * Kept index-aligned with mList for pictures uploaded here; setDetailData and
     * setShowEdit(list) replace mList without touching this list.
     */
    private ArrayList<String> mIdList = new ArrayList<>();                 //图片列表 id集合
    /**
     * Reused buffer of local paths for one upload request, cleared before each new request is
     * built.
     */
    private ArrayList<String> mFilePath;//过滤选中的图片路径

    private RecyclerView mRecyclerView;
    private UploadPictureAdapter mAdapter;
    private PopupView mPopupView;
    private OAUploadPictureBiz mUploadPictureBiz;
    private View mView;
    /**
     * When true, camera photos go through the crop screen before upload; album picks are never
     * cropped.
     */
    private boolean mIsToCrop = true;
    private onFragmentCreateListener mOnFragmentCreateListener;
    private TextView tipAddTv;
    /**
     * Zero or a negative value means the default limit of 20 applies.
     */
    private int mSetPicNum = 0;//限制图片数量
    private String tipValue = "添加图片";

    /**
     * Checked before the add popup opens, on Android M and above only.
     */
    public static final String[] REQUEST_PERMSSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field-initialised lists, so data handed in before onCreate runs is dropped.
        mList = new ArrayList<>();
        mIdList = new ArrayList<>();
        mFilePath = new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The inflated view is cached and returned again on later calls, so a re-created view
        // keeps the same layout and children.
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        return mView;
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
        tipAddTv = (TextView) mView.findViewById(R.id.tipAddTv);
        setTipStatu();
        // Applies tip text that setTipShowContnet stored before tipAddTv existed.
        if (isSetTipShow) {
            setTipShowContnet(tipValue);
        }
    }

    public void setIsEnableClick(boolean isEnable) {
        // Calls made before initialize builds the adapter are ignored.
        if (mAdapter != null) {
            mAdapter.setIsClick(isEnable);
        }
    }

    @Override
    protected void initialize() {
        initPopup();
        mAdapter = new UploadPictureAdapter();
        // Six columns with vertical scrolling switched off, so the grid itself never scrolls.
        final FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        setTipStatu();
        mAdapter.setOnPictureListener(mAdapterListener);
        // The fragment is the callback, so upload results come back to onSuccess and onFailure.
        mUploadPictureBiz = new OAUploadPictureBiz(this);

        // Fires only after the adapter is bound, so a listener can safely push data from
        // oncreatesuc; onVisible fires it again.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    public void setTipShowContnet(String tipValue) {
        // Before findView the text and flag are only stored, and findView applies them later;
        // afterwards the tip is shown at once.
        if (tipAddTv == null) {
            isSetTipShow = true;
            this.tipValue = tipValue;
        } else {
            tipAddTv.setVisibility(View.VISIBLE);
            tipAddTv.setText(tipValue);
        }
    }

    /**
     * The tip is visible only while the list is empty, for example with 0 pictures it shows and
     * with 1 it is hidden.
     */
    private void setTipStatu() {
        if (isSetTipShow && tipAddTv != null) {
            tipAddTv.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public static UploadPictureFragment newInstance() {
        return new UploadPictureFragment();
    }

    public ArrayList<String> getList() {
        // Returns the live list rather than a copy, so caller changes affect what the fragment
        // shows.
        return mList == null ? new ArrayList<String>() : mList;
    }

    public List<String> getImageIdList() {
        return mIdList == null ? new ArrayList<String>() : mIdList;
    }


    public void setmOnFragmentCreateListener(onFragmentCreateListener mOnFragmentCreateListener) {
        this.mOnFragmentCreateListener = mOnFragmentCreateListener;
    }

    public void setDetailData(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        // The caller's list becomes mList itself. When no adapter exists yet, initialize binds it,
        // and setShowDetail is not called on that path.
        mList = list;
        if (mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.setData(list);
        } else {
            initialize();
        }
        setTipStatu();
    }

    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        } else {
            initialize();
        }
    }

    public void setShowUnEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.notifyDataSetChanged();
        } else {
            initialize();
        }
        // Hides the tip regardless of list size, and needs findView to have run so that tipAddTv
        // is set.
        tipAddTv.setVisibility(View.GONE);
    }


    public void setShowEdit(List<String> list) {
        // Copies the given paths and leaves mIdList as it is. Without an adapter the copy waits
        // until initialize binds mList.
        mList = new ArrayList<>();
        mList.addAll(list);
        isSetTipShow = true;
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
            mAdapter.setIdData(mIdList);
        }
        setTipStatu();
    }

    /**
     * 修改是否裁剪图片
     */
    public void setmIsToCrop(boolean mIsToCrop) {
        LogUtils.i("修改是否裁剪图片：" + mIsToCrop);
        this.mIsToCrop = mIsToCrop;
    }

    /**
     * 设置最大选中图片数量
     */
    public void setMaxPicNum(int mMaxPicNum) {
        this.mSetPicNum = mMaxPicNum;
    }

    private void initPopup() {
        // Builds the add-picture popup once; all three buttons are handled in onClick.
        View popToPhoto = LayoutInflater.from(getActivity()).inflate(R.layout.oa_popup_take_photo, null);
        popToPhoto.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        popToPhoto.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        popToPhoto.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(getActivity(), popToPhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_take_phone: {
                mPopupView.dismissView();
                CommonCropPhotoUtil.startFragmentTakePhoto(this);
            }
            break;
            case R.id.popup_local_phone: {
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // Tells the album how many slots remain, for example a limit of 9 with 3 pictures
                // gives 6, and the default of 20 with 5 pictures gives 15. Request code 114 is
                // matched in onActivityResult.
                if (mSetPicNum > 0) {
                    bundle.putInt("extra:photo_size", mSetPicNum - mList.size());
                } else {
                    bundle.putInt("extra:photo_size", 20 - mList.size());
                }
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);
            }
            break;
            case R.id.popup_cancel: {
                mPopupView.dismissView();
            }
            break;
            default:
                break;
        }
    }

    UploadPictureAdapter.onPictureListener mAdapterListener = new UploadPictureAdapter.onPictureListener() {
        @Override
        public void onAddPicture() {
            AppUtil.hideSoftInput(getActivity());
            // Refuses to open the popup once the list already holds the limit, showing the limit
            // in a toast.
            if (mSetPicNum > 0) {
                if (mList != null && mList.size() >= mSetPicNum) {
                    ToastUtil.show(getActivity(), "图片最多只能是" + mSetPicNum + "张");
                    return;
                }
            } else {
                if (mList != null && mList.size() >= 20) {
                    ToastUtil.show(getActivity(), "图片最多只能是20张");
                    return;
                }
            }

            // When the check returns false, the popup is opened later from
            // onRequestPermissionsResult.
            if (checkStoragePermission()) {
                mPopupView.showView(mRecyclerView);
            }
        }

        @Override
        public void onRemovePicture(int position) {
            // Removes the entry at the same position from both lists. The id list is guarded
            // because detail data can be set without ids, leaving it shorter.
            mList.remove(position);
            if (!CollectionUtil.isEmpty(mIdList) && position < mIdList.size()) {
                mIdList.remove(position);
            }
            mAdapter.setData(mList);
            mAdapter.setIdData(mIdList);
            setTipStatu();
        }

    };

    @Override
    public void onSuccess(List<OAPictureBean> data) {
        dismissNotTouchDialog();
        // Entries with an empty img are skipped for both lists together, which keeps paths and ids
        // aligned.
        for (OAPictureBean oaPictureBean : data) {
            if (!TextUtils.isEmpty(oaPictureBean.img)) {
                mList.add(oaPictureBean.img);
                mIdList.add(oaPictureBean.id);
            }
        }
        mAdapter.setData(mList);
        mAdapter.setIdData(mIdList);
        setTipStatu();
        // The album selection is cleared only after a successful upload.
        LocalImageHelper.getInstance().clearCheckDatas();
    }

    @Override
    public void onFailure(String msg, int flag) {
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * 拍照 裁剪 相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error arrives with a result code other than RESULT_OK, so it is checked before
        // the RESULT_OK branch.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, getActivity());
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // Returns before any work when the network is down, so the captured photo is
                    // not uploaded.
                    if (!NetworkUtil.isNetworkConnected(getContext())) {
                        ToastUtil.show(getActivity(), "当前网络不可用");
                        return;
                    }
                    if (mIsToCrop) {
                        // The camera photo is cropped to 360 by 360. The result comes back as
                        // request code 69, which is handled by mPhotoListener, with result 96 on a
                        // crop error.
                        CommonCropPhotoUtil.startFragmentCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    } else {
                        mFilePath.clear();
                        // The limit is checked again here, and a photo taken while the grid is
                        // full is dropped silently.
                        if (mSetPicNum > 0) {
                            if (mList.size() >= mSetPicNum) {
                                return;
                            }
                        } else {
                            if (mList.size() >= 20) {
                                return;
                            }
                        }
                        // The camera writes to the shared temp path, which is uploaded as a
                        // single-item request.
                        mFilePath.add(CommonCropPhotoUtil.mTempPhotoPath);
                        if (mFilePath != null && mFilePath.size() > 0) {
                            mUploadPictureBiz.request(mFilePath, "pic");
                            showNotTouchDialog();
                        }
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    CommonCropPhotoUtil.handleCropResult(data, getActivity(), mPhotoListener);
                    break;
                case 114: {
                    if (!NetworkUtil.isNetworkConnected(getContext())) {
                        ToastUtil.show(getActivity(), "当前网络不可用");
                        return;
                    }
                    mFilePath.clear();
                    List<LocalImageHelper.LocalFile> checkedItems = null;
                    // The flag is reset at once so that the same selection is not processed twice
                    // by a later result.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        // 获取选中的图片
                        checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                        int pictureSize = checkedItems.size();

                        // Caps the count at the limit, then at 20. For example, 12 picked with a
                        // limit of 9 gives 9, and 25 picked with no limit gives 20; any picks
                        // beyond the cap are not uploaded.
                        if (mSetPicNum > 0 && mSetPicNum < pictureSize) {
                            pictureSize = mSetPicNum;
                        }
                        int maxPictureNum = 20;
                        if (pictureSize > maxPictureNum) {
                            pictureSize = maxPictureNum;
                        }
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < pictureSize; i++) {
                            // Each selected content URI is resolved to a file path before
                            // compression.
                            final String imgPath = MomentImageUtils.getImagePath(Uri.parse(checkedItems.get(i).getOriginalUri()), getActivity());
                            files.add(new File(imgPath));
                        }
                        showLoadingProgressDialog();

                        // All compressed files come back in one callback and go out as one upload
                        // request; null entries are dropped.
                        LubanUtil.INSTANCE.compress(requireContext(), files, new LubanUtil.CompressListeners() {

                            @Override
                            public void afterCompress(List<File> files) {
                                dismissNotTouchDialog();
                                mFilePath.clear();
                                for (File file : files) {
                                    if (file != null) {
                                        mFilePath.add(file.getAbsolutePath());
                                    }
                                }
                                if (mFilePath != null && mFilePath.size() > 0) {
                                    mUploadPictureBiz.request(mFilePath, "pic");
                                    showNotTouchDialog();
                                }
                                // Empties the helper's selection after the upload request is made.
                                LocalImageHelper.getInstance().getCheckedItems().clear();
                            }
                        });
                    }
                    // The file list was already built above, so clearing the selection here does
                    // not change what is compressed.
                    if (checkedItems != null && checkedItems.size() > 0) {
                        checkedItems.clear();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the cropped image, saves it as pic.png, logs its size and uploads it if the limit
     * allows.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            mFilePath.clear();
            String picPath = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", true);

            // The size array is read as width at index 0 and height at index 1, and is used only
            // for the log line.
            int pictureWidth = LuBanImageUtils.get(getContext()).getImageSize(picPath)[0];
            int pictureHeight = LuBanImageUtils.get(getContext()).getImageSize(picPath)[1];
            LogUtil.error(getActivity().getClass(), pictureWidth + " * " + pictureHeight);
            if (mSetPicNum > 0) {
                if (mList.size() >= mSetPicNum) {
                    return;
                }
            } else {
                if (mList.size() >= 20) {
                    return;
                }
            }
            mFilePath.add(picPath);
            if (mFilePath != null && mFilePath.size() > 0) {
                mUploadPictureBiz.request(mFilePath, "pic");
                showNotTouchDialog();
            }
        }
    };

    @Override
    protected void onVisible() {
        super.onVisible();

        // Fires the create listener again each time the fragment becomes visible.
        if (mOnFragmentCreateListener != null)
            mOnFragmentCreateListener.oncreatesuc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any upload dialog so that none is left showing after the view is gone.
        dismissNotTouchDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDenied = grantResults.length == 0;
        // The popup opens only when no permission in the result was denied. An empty grantResults
        // array (an interrupted request) keeps it closed.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                permissionDenied = true;
                break;
            }
        }
        if (!permissionDenied) {
            mPopupView.showView(mRecyclerView);
        }
    }

    private boolean setsetting = false;

    private boolean checkStoragePermission() {
        // Below Android M permissions are granted at install time, so the check returns true and
        // the popup opens at once.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PermissionUtils.checkPermission(this, REQUEST_PERMSSION, 0);
        }
        return flag;
    }

    /**
     * Opens the camera directly, without the popup, the count-limit check or the permission check;
     * the result is handled in the CAMERA_REQUEST_CODE branch.
     */
    public void takePhoto() {
        CommonCropPhotoUtil.startFragmentTakePhoto(this);
    }

}
