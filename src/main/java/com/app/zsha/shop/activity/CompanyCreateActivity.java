/*
 * Collects the details for a new company (name, phone, introduction, a map-picked location,
 * business hours, category, a licence image, a logo and up to five banner images) and submits them
 * on one of two paths chosen by mClickType. The fee path sends everything straight through
 * CreateFeeCompanyBiz. The unrestricted path opens a package purchase screen; after any activity
 * result, a success value in the App's shared object triggers a combo lookup that feeds
 * CreateCompanyBiz. mType is shared state that routes camera, gallery, crop and upload callbacks
 * to the licence, logo or banner slot. The licence and logo are uploaded as soon as they are
 * picked, while banners are uploaded only at submit time, and request() runs from the upload
 * success callback.
 */
package com.app.zsha.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.LocationMapActivity;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.Banner;
import com.app.zsha.city.bean.Area;
import com.app.zsha.city.bean.StoreDetail;
import com.app.zsha.common.TakePhotoDialog;
import com.app.zsha.mine.activity.MineCommentBuyBottomPopActivity;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.bean.MinePackageStandardAmountBean;
import com.app.zsha.mine.bean.MinePackageStandardBean;
import com.app.zsha.mine.biz.GetPackageAmountBiz;
import com.app.zsha.oa.biz.OAGetNewBuyComboListBiz;
import com.app.zsha.shop.adapter.MyCompanySelectTypeAdapter;
import com.app.zsha.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.zsha.shop.bean.CompanyCategoryBean;
import com.app.zsha.shop.biz.CheckFreeUseBiz;
import com.app.zsha.shop.biz.CreateCompanyBiz;
import com.app.zsha.shop.biz.CreateFeeCompanyBiz;
import com.app.zsha.shop.biz.MyShopUploadPhotoBiz;
import com.app.zsha.shop.widget.PickerView;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.EditTextUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.UriUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.PopupView;
import com.app.zsha.widget.release_moment.LocalAlbumActivity;
import com.app.zsha.widget.release_moment.LocalImageHelper;
import com.app.zsha.widget.release_moment.MomentImageUtils;
import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司创建页面
 */
public class CompanyCreateActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, MyShopBannerPhotoAdapter.onRemoveListener {
    /**
     * Loading dialog made by showProgressDialog; it is dismissed in onLocationChanged and when the
     * map picker returns under request code 142.
     */
    private Dialog mProgressDialog = null;
    /**
     * Location client used for one fix at a time: stopLocation stops it, destroys it and clears
     * this reference as soon as any location callback arrives.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Derived in refreshView from StoreDetail.status: "1" gives false and "0" gives true; any
     * other status keeps the previous value.
     */
    private boolean isOpen;
    private TextView mCircleTv, mStartBussinessHourTv, mEndBussinessHourTv, mBannerChoiceTv;
    private EditText mCompanyNameEt, mTeleEt, mIntrEt, mDetailAddressEt;
    private ImageView mLicenceIv, mLogoIv, mErrorIv;
    private RecyclerView mRecyclerView;
    private TextView mCurrentAddrEt;
    private CheckBox mCheckBox;
    private PopupView mPopupView;
    private BelowView mBelowView;
    private ListView mBelowList;
    private MyCompanySelectTypeAdapter mSelectTypeAdapter;
    private ImageLoader mImageLoader;
    private Dialog mStartCustomDialog;
    private Dialog mEndCustomDialog;
    /**
     * Coordinates of the chosen place, set by a successful location fix or by the map picker
     * result. While either one is still 0.0, the circle selector and selectStreet refuse to
     * proceed.
     */
    private Double mLat = 0.0, mLon = 0.0;
    private Area mArea;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * Filled from GetPackageAmountBiz on the unrestricted path, just before the purchase screen
     * opens.
     */
    private List<MinePackageStandardAmountBean> mSelectedPackages = null;
    /**
     * Values for mType. The upload success callback treats any value other than the licence or
     * logo type as a banner, so the initial -1 also lands in the banner branch.
     */
    private final static int TYPE_LIENCENCE = 0, TYPE_LOGO = 1, TYPE_BANNER = 2;
    private CompanyCategoryBean mBussinessType;
    private TextView mBussinessTypeTv;
    /**
     * Banner files waiting for upload, capped at five. Entries are added with the same
     * cap-and-replace rule as mPhotoDatas, so an index refers to the same banner in both lists,
     * and onRemove relies on that.
     */
    private List<Banner> mPathList = new ArrayList<>();
    /**
     * Set before the photo chooser, camera, gallery or upload is started, so that the asynchronous
     * result callbacks know which slot they fill.
     */
    private int mType = -1;
    /**
     * Defaults for the business hours. The start dialog is preselected by index and the end dialog
     * by these string values, and both are then re-read from their pickers.
     */
    private String mStartHourString = "09";//默认值
    private String mStartMinusString = "00";
    private String mEndHourString = "18";
    private String mEndMinusString = "00";
    /**
     * Both hold server ids taken from the first AlbumInfo of an upload result, not local file
     * paths, and are sent as the logo and licence fields on both create paths.
     */
    private String mLogoStr;//logo照片
    private String mSignStr;//营业执照照片
    private StoreDetail mStoreDetail;
    /**
     * Upload results for the banners, replaced on each banner upload or by the list returned under
     * request code 122, and passed unchanged to both create requests.
     */
    private ArrayList<AlbumInfo> mAlbumInfos = new ArrayList<>();
    /**
     * Reassigned in findView before the adapter is built, so the adapter and addPhoto share this
     * one list.
     */
    private ArrayList<String> mPhotoDatas = new ArrayList<>();
    /**
     * Category id taken from the category screen result (code 121) and sent only on the fee path.
     */
    private String class_id;
    private String mAddress;

    /**
     * Place returned by the map picker. The province, city, city code and ad code sent by both
     * create requests are read from it.
     */
    private PoiItem mpoiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState, String pageName) {
        setContentView(R.layout.company_create_activity);
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        // The settings icon and the fee button share one submit branch in onClick, and the
        // unrestricted button has its own.
        findViewById(R.id.store_detail_setting_iv).setOnClickListener(this);
        findViewById(R.id.commit_fee_tv).setOnClickListener(this);
        findViewById(R.id.commit_nolimit_tv).setOnClickListener(this);
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCurrentAddrEt = (TextView) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.location_iv).setOnClickListener(this);
        mCurrentAddrEt.setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mCircleTv = (TextView) findViewById(R.id.circle_tv);
        mCircleTv.setOnClickListener(this);
        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);
        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.banner_recycler_view);
        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);
        // Both time dialogs are built here, once, so that the start and end hour clicks can call
        // show() on them directly.
        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);
        mPhotoDatas = new ArrayList<>();
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        // Banner thumbnails scroll in a single horizontal row.
        mgr.setOrientation(LinearLayout.HORIZONTAL);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setAdapter(mAdapter);
        initPopView();
        mBussinessTypeTv = (TextView) findViewById(R.id.check_type_tv);
        mBussinessTypeTv.setOnClickListener(this);
        // The whole licence and logo rows respond to taps, in the same way as the image views
        // inside them.
        setViewsOnClick(this, findViewById(R.id.liencence_layout), findViewById(R.id.logo_layout));

    }

    private void initPopView() {
        // Popup with camera, album and cancel buttons for adding banners; its button ids are
        // handled in onClick.
        View popView = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        popView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        popView.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        popView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, popView);
    }

    /**
     * Appends a banner path for display, but once five are present the last entry is overwritten.
     * For example, with five paths the new one replaces index 4 and the size stays at 5. The strip
     * is revealed once it holds anything.
     */
    private void addPhoto(String path) {
        int position = mPhotoDatas.size();
        if (position == 5) {//最多五张
            mPhotoDatas.remove(position - 1);
            mPhotoDatas.add(position - 1, path);
        } else {
            mPhotoDatas.add(position, path);
        }
        // The adapter receives the shared list again before refreshing, so it always draws the
        // current contents.
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the same index from the display list and from the upload list, so the tapped banner
     * is neither shown nor uploaded.
     */
    @Override
    public void onRemove(int position) {
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        mPathList.remove(position);
    }

    @Override
    public void onChoice() {
        mType = TYPE_BANNER;
        mPopupView.showView(mRecyclerView);
    }

    /**
     * Builds the start time dialog from an hour column "00" to "23" and a minute column "00" to
     * "59". Scrolling writes the chosen strings into the start fields, and the confirm button
     * copies "HH:mm" into the start text view.
     */
    private void initStartTimePickDialog() {
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);//获得解析器
        final View timepickerview = inflater.inflate(R.layout.time_picker_view, null);

        PickerView hour = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minus = (PickerView) timepickerview.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        // Pads to two digits, so 7 becomes "07" and 12 stays "12"; the same applies to the minutes
        // below.
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add(i + "");
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutes.add("0" + i);
            else
                minutes.add(i + "");
        }
        hour.setData(hours);
        hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minus.setData(minutes);
        minus.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });

        //默认选中09:00
        hour.setSelected(9);
        // Selection here is by index, and since index 9 holds "09" and index 0 holds "00", the
        // dialog opens at 09:00.
        minus.setSelected(0);
        // The dialog is built only when absent, so any later call reuses the existing one.
        if (mStartCustomDialog == null)
            mStartCustomDialog = (new CustomDialog.Builder(this))
                    .setView(timepickerview)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i("TTT", "text=" + mStartHourString + ":" + mStartMinusString);
                            // Writes the last values reported by the pickers, for example "09" and
                            // "30" give "09:30".
                            mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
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
        // Syncs the fields with what the pickers actually show, so that confirming without
        // scrolling still writes the displayed time.
        mStartHourString= hours.get(hour.getmCurrentSelected());
        mStartMinusString = minutes.get(minus.getmCurrentSelected());
    }

    /**
     * Same construction as the start dialog, but it writes to the end fields and the end text
     * view.
     */
    private void initEndTimePickDialog() {
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);//获得解析器
        final View timepickerview = inflater.inflate(R.layout.time_picker_view, null);

        PickerView hour = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minus = (PickerView) timepickerview.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add(i + "");
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutes.add("0" + i);
            else
                minutes.add(i + "");
        }
        hour.setData(hours);
        hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minus.setData(minutes);
        minus.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });

        //默认选中结束时间
        hour.setSelected(mEndHourString);
        // Unlike the start dialog, this one is preselected by value, so the defaults "18" and "00"
        // open it at 18:00.
        minus.setSelected(mEndMinusString);
        if (mEndCustomDialog == null)
            mEndCustomDialog = (new CustomDialog.Builder(this))
                    .setView(timepickerview)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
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
        // Re-reads the pickers after selection so that the end fields match the displayed time.
        mEndHourString= hours.get(hour.getmCurrentSelected());
        mEndMinusString = minutes.get(minus.getmCurrentSelected());
    }

    @Override
    protected void initialize() {

        // The listener is attached before setChecked(true), so the checked drawable logic in
        // onCheckedChanged applies from the start.
        mCheckBox.setOnCheckedChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);
        initBiz();
    }

    private void initBiz() {
        // Asks the server whether free use applies, and the callback shows or hides the fee submit
        // button.
        getCheckFreeUse();
        // A single upload helper serves the licence, logo and banners. mType at callback time
        // decides where the result goes, so mType has to stay unchanged until the upload finishes.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                dismissCannotTouchDialog();
                if (mType == TYPE_LIENCENCE) {
                    // A licence or logo upload only stores the returned id, and nothing is
                    // submitted.
                    mSignStr = list.get(0).id;
                } else if (mType == TYPE_LOGO) {
                    mLogoStr = list.get(0).id;
                } else {
                    // The banner upload replaces the album list and then starts the actual
                    // submission, which is how the submit click continues after uploading.
                    mAlbumInfos.clear();
                    mAlbumInfos.addAll(list);
                    request();
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the blocking dialog closes and the error is shown; no create request
                // is sent.
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyCreateActivity.this, error);

            }
        });
    }

    private void getCheckFreeUse() {
        // The biz is created lazily and reused on later calls.
        if (mCheckFreeUseBiz == null) {
            mCheckFreeUseBiz = new CheckFreeUseBiz(mCheckFreeUseCallBack);
        }
        mCheckFreeUseBiz.request();
    }

    //0:默认，1点击了无限制创建
    private int mClickType = 0;

    /**
     * Sends the form on the path chosen by mClickType: 1 leads to the package purchase flow,
     * anything else to the direct fee creation.
     */
    private void request() {
        if (mClickType == 1) {
            // Unrestricted path. When the amount list is not empty, its first item's combo id and
            // name are wrapped into a package bean and the purchase screen opens under request
            // code 256. An empty list does nothing, and a failure shows the error and closes this
            // screen.
            final GetPackageAmountBiz biz = new GetPackageAmountBiz(new GetPackageAmountBiz.Callback() {
                @Override
                public void onSuccess(List<MinePackageStandardAmountBean> data) {
                    if (data != null && data.size() > 0) {
                        mSelectedPackages = new ArrayList<>();
                        mSelectedPackages.addAll(data);
                        Intent intent = new Intent(CompanyCreateActivity.this, MineCommentBuyBottomPopActivity.class);
                        final MinePackageStandardBean bean = new MinePackageStandardBean();
                        bean.setId(data.get(0).getCombo_id());
                        bean.setName(data.get(0).getName());
                        intent.putExtra("extra:list_data", bean);
                        intent.putExtra("extra:from_where", 3);
                        intent.putExtra("extra:package_opentype", 0);
                        startActivityForResult(intent, 256);
                    }
                }

                @Override
                public void onFailure(String error, int errorCode) {
                    ToastUtil.show(CompanyCreateActivity.this, error);
                    finish();
                }
            });
            biz.request("101", "2", "0", "1", "1");
        } else {
            // Joins the located text and the detail text with a single space; for example "A B"
            // and "C" give "A B C", the format that refreshView splits back apart.
            String detailAddress = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
            mCurrentAddrEt.getText().toString();
            mDetailAddressEt.getText().toString();
            // On success it broadcasts CHANGE_COMPANY with the new circle id, shows a toast and
            // closes; on failure it only shows the error, so the form stays editable. The hours
            // are sent as "start-end", for example "09:00-18:00", and the coordinates as decimal
            // strings.
            new CreateFeeCompanyBiz(new CreateFeeCompanyBiz.OnCreateListener() {
                @Override
                public void onCreateOk(String circleId) {
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, circleId));
                    ToastUtil.show(CompanyCreateActivity.this, "创建成功");
                    finish();
                }

                @Override
                public void onCreateFail(String error, int errorCode) {
                    ToastUtil.show(CompanyCreateActivity.this, error);
                }
            }).request("", mCompanyNameEt.getText().toString() + "",
                    mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                    mIntrEt.getText().toString(), mLogoStr, mSignStr, detailAddress, mLon + "", mLat + "",
                    mTeleEt.getText().toString(), mAlbumInfos,
                    "0", "1", "100", class_id, mpoiItem.getProvinceName(), mpoiItem.getCityName(), mpoiItem.getCityCode(), mpoiItem.getAdCode());
        }

    }

    /**
     * Fills the form from an existing StoreDetail: text fields, the split address, the area name,
     * the licence and logo images, the hours and the banner count.
     */
    private void refreshView(StoreDetail mStoreDetail) {
        if (mStoreDetail.status != null) {
            if (mStoreDetail.status.equals("1")) {
                isOpen = false;
            } else if (mStoreDetail.status.equals("0")) {
                isOpen = true;
            }
        }
        mSelectTypeAdapter.setOpen(isOpen);

        mCompanyNameEt.setText(TextUtils.isEmpty(mStoreDetail.store_name) ? "" : mStoreDetail.store_name);

        mIntrEt.setText(TextUtils.isEmpty(mStoreDetail.description) ? "" : mStoreDetail.description);
        mTeleEt.setText(TextUtils.isEmpty(mStoreDetail.telephone) ? "" : mStoreDetail.telephone);
        // Splitting happens only when a space appears after the first character.
        if (!TextUtils.isEmpty(mStoreDetail.address) && mStoreDetail.address.indexOf(" ", 0) > 0) {
            String[] addArr = mStoreDetail.address.split(" ");
            if (addArr != null && addArr.length > 0) {
                // With three or more parts the first two form the located text and the third the
                // detail, so "A B C" shows "A B" and "C". With exactly two parts they map one to
                // one.
                if (addArr.length >= 3) {
                    String currentAddr = addArr[0];
                    String streetadder = addArr[1];
                    String detailAddr = addArr[2];
                    mCurrentAddrEt.setText(currentAddr + " " + streetadder);
                    mDetailAddressEt.setText(detailAddr);
                } else {
                    String currentAddr = addArr[0];
                    String detailAddr = addArr[1];
                    mCurrentAddrEt.setText(currentAddr);
                    mDetailAddressEt.setText(detailAddr);
                }
            }
        }

        if (mStoreDetail.area != null && mStoreDetail.area.area_name != null) {
            mCircleTv.setText(mStoreDetail.area.area_name);
        }
        mImageLoader.DisplayImage(mStoreDetail.business_license, mLicenceIv, null, false, false);
        mImageLoader.DisplayImage(mStoreDetail.logo, mLogoIv, null, false, false);


        if (mStoreDetail.business_hour != null) {
            // Hours are stored as "start-end", so "09:00-18:00" splits into "09:00" and "18:00".
            String hour[] = mStoreDetail.business_hour.split("-");
            mStartBussinessHourTv.setText(TextUtils.isEmpty(hour[0]) ? "" : hour[0]);
            mEndBussinessHourTv.setText(TextUtils.isEmpty(hour[1]) ? "" : hour[1]);
        }
        // The label shows how many banners the stored detail already has.
        mBannerChoiceTv.setText("已选择" + mStoreDetail.banner.size() + "张");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fee submit. The checks run in order (name, detail address, located address,
            // agreement box), and the first one that fails shows a toast and stops.
            case R.id.commit_fee_tv:
            case R.id.store_detail_setting_iv:
                mClickType = 0;
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(CompanyCreateActivity.this, "您尚未填写名称！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(CompanyCreateActivity.this, "请输入您的详细位置！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(CompanyCreateActivity.this, "您尚未定位公司位置！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(CompanyCreateActivity.this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }
                // Without banners the form is sent at once. Otherwise a blocking dialog shows,
                // mType is forced to banner and the upload starts, and its success callback calls
                // request().
                if (CollectionUtil.isEmpty(mPathList)) {
                    request();
                    return;
                } else {
                    showCannotTouchDialog();
                    mType = TYPE_BANNER;
                    status = "2";
                    mFileUploadBiz.requestReleaseImage(mPathList);
                }
                break;
            // Unrestricted submit, with the same checks and upload step; only mClickType differs,
            // which sends request() down the purchase branch.
            case R.id.commit_nolimit_tv:
                //点击了无限制创建
                mClickType = 1;
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(CompanyCreateActivity.this, "您尚未填写名称！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(CompanyCreateActivity.this, "请输入您的详细位置！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(CompanyCreateActivity.this, "您尚未定位公司位置！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(CompanyCreateActivity.this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }
                if (CollectionUtil.isEmpty(mPathList)) {
                    request();
                    return;
                } else {
                    showCannotTouchDialog();
                    mType = TYPE_BANNER;
                    status = "2";
                    mFileUploadBiz.requestReleaseImage(mPathList);
                }
                break;
            case R.id.bussiness_start_tv:
                // Both dialogs were created in findView, so they can be shown directly here.
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.circle_tv:
                // A street area can be chosen only after a place has been located.
                if (mLat == 0.0 || mLon == 0.0) {
                    ToastUtil.show(CompanyCreateActivity.this, "请先点击定位");
                    return;
                } else {
                    selectStreet();
                }
                break;
            case R.id.check_type_tv:
                // The chosen category comes back under request code 121.
                startActivityForResult(new Intent(mContext, CompanyCategoryActivity.class), 121);
                break;
            case R.id.location_iv:
            case R.id.location_et:
                // Opens the map picker; the chosen PoiItem returns under request code 142.
                Intent i = new Intent(CompanyCreateActivity.this, LocationMapActivity.class);
                i.putExtra("isEditRule", true);
                startActivityForResult(i, 142);
                break;
            case R.id.logo_layout:
            case R.id.logo_iv:
                // The type is set before the chooser opens, so the camera, gallery and crop
                // results fill the logo slot.
                mType = TYPE_LOGO;
                takePhoto(mType);
                break;
            case R.id.liencence_layout:
            case R.id.liencence_iv:
                mType = TYPE_LIENCENCE;
                takePhoto(mType);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            case R.id.popup_take_phone:
                // Each popup choice closes the popup before acting.
                mPopupView.dismissView();
                // Starts the camera for a banner; the photo returns under CAMERA_REQUEST_CODE and
                // is then cropped.
                CommonCropPhotoUtil.startTakePhote(CompanyCreateActivity.this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();
                // The album may pick only the free banner slots, for example three banners already
                // present leave 2.
                int  size = 5 - mPhotoDatas.size();
                Bundle bundles = new Bundle();
                bundles.putInt("extra:photo_size", size);
                startActivityForResult(LocalAlbumActivity.class, bundles, 114);
                break;
            case R.id.service_xy_tv:
                // Opens the service agreement screen, passing a title and a relative page path.
                Intent ii = new Intent(this, ShopServiceAgreementActivity.class);
                ii.putExtra("extra:title", "互啪互工作用户服务条款");
                ii.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(ii);
                break;
        }
    }




    /**
     * Guards again against missing coordinates and then passes them as strings; the chosen Area
     * comes back under request code 99.
     */
    private void selectStreet() {
        if (mLat == 0.0 || mLon == 0.0) {
            return;
        }
        Intent mIntent = new Intent(this, MyShopGetStreetListActivity.class);
        mIntent.putExtra("extra:logitude", mLon + "");
        mIntent.putExtra("extra:latitude", mLat + "");
        startActivityForResult(mIntent, 99);
    }

    private void takePhoto(int mType) {
        // The parameter shadows the field, so the explicit assignment is what updates the shared
        // type.
        this.mType = mType;
        boolean showDelet = false;
        String status = "";
        // Opens the photo choice dialog with the delete option off and an empty status.
        new TakePhotoDialog(this).showDialog(showDelet, status);
    }

    private void showProgressDialog(String message) {
        // The builder makes the dialog non-cancelable, and this call turns cancelling back on.
        mProgressDialog = createLoadingDialog(this, message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Inflates the loading layout, starts the spinning animation on its image and sets the
     * message. The dialog returned is not shown yet and cannot be cancelled.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //得到加载view
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    private CheckFreeUseBiz mCheckFreeUseBiz;
    /**
     * Shows the fee submit button only when the server reports 1, and hides it for any other
     * value.
     */
    CheckFreeUseBiz.OnCreateListener mCheckFreeUseCallBack = new CheckFreeUseBiz.OnCreateListener() {
        @Override
        public void onCreateOk(int isFriee) {
            if (isFriee == 1) {
                findViewById(R.id.commit_fee_tv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.commit_fee_tv).setVisibility(View.GONE);
            }
        }

        @Override
        public void onCreateFail(String error, int errorCode) {
            ToastUtil.show(CompanyCreateActivity.this, error);
        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (null == amapLocation) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        } else {
            if (amapLocation.getErrorCode() == 0) {
                mLat = amapLocation.getLatitude();
                mLon = amapLocation.getLongitude();
                mCurrentAddrEt.setText(amapLocation.getAddress());
                String city = amapLocation.getCity();
                LogUtil.info(CompanyCreateActivity.class, "当前定位城市：" + city);
            } else {
                ToastUtil.show(this, this.getResources().getString(R.string.locate_fail));
                mCurrentAddrEt.setText("未定位到您位置~");
            }
        }
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        // Clearing the reference after destroying the client makes a second call do nothing.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Receives finished images, either from the crop handler or directly for an uncropped gallery
     * licence. The current mType decides which view is updated and what is uploaded.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            //选择完成回调
            UriUtils.getRealPathFromUri(CompanyCreateActivity.this, fullPhotoUri);
            List<String> avatarFile = new ArrayList<>();
            switch (mType) {
                case TYPE_LIENCENCE:
                    // The licence is shown from its URI, and the bitmap is then read back from the
                    // view's drawable and saved. It is uploaded with the "business_license" tag
                    // only when that drawable exists.
                    mLicenceIv.setVisibility(View.VISIBLE);
                    mLicenceIv.setImageBitmap(null);
                    mLicenceIv.setImageURI(fullPhotoUri);
                    BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
                    if (drawable != null) {
                        String url = ImageUtil.saveBitmap(CompanyCreateActivity.this, drawable.getBitmap(), 0, null, "avatar.png", true);
                        avatarFile.add(url);
                        mFileUploadBiz.request(avatarFile, "business_license");
                    }
                    break;
                case TYPE_LOGO:
                    // Same flow as the licence but tagged "logo". Both save to the same
                    // "avatar.png" name, so the second save overwrites the first file.
                    mLogoIv.setVisibility(View.VISIBLE);
                    mLogoIv.setImageBitmap(null);
                    mLogoIv.setImageURI(fullPhotoUri);
                    BitmapDrawable d = (BitmapDrawable) mLogoIv.getDrawable();
                    if (d != null) {
                        String url = ImageUtil.saveBitmap(CompanyCreateActivity.this, d.getBitmap(), 0, null, "avatar.png", true);
                        avatarFile.add(url);
                        mFileUploadBiz.request(avatarFile, "logo");
                    }
                    break;
                case TYPE_BANNER:
                    // Banner files are named by the current time, so each saved banner gets its own
                    // file. With five present the last one is replaced, mirroring addPhoto.
                    String fileName = ImageUtil.saveBitmap(CompanyCreateActivity.this, bitmap, 0, null, "pic_" + System.currentTimeMillis() + ".png", true);
                    // The banner keeps its local path in x2, from which the submit upload reads
                    // it.
                    Banner mBannerItem = new Banner();
                    mBannerItem.x2 = fileName;
                    // Applies the same five-item cap as addPhoto so that the two lists stay
                    // aligned.
                    int position = mPathList.size();
                    if (position == 5) {//最多五张
                        mPathList.remove(position - 1);
                        mPathList.add(position - 1, mBannerItem);
                    } else {
                        mPathList.add(mBannerItem);
                    }
                    addPhoto(fileName);
                    break;
            }

        }
    };

    /**
     * Blocking upload dialog, created once and reused.
     */
    private Dialog dialog;

    private void showCannotTouchDialog() {
        if (dialog == null)
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        // The isShowing check prevents a second show when a submit repeats during an upload.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the item at position 1 closes the below view, and only while it is showing.
        if (i == 1) {
            if (mBelowView.isShowBelowView()) {
                mBelowView.dismissBelowView();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two radio ids toggle the licence row. For any button, the checked state then picks
        // the agreement box drawable.
        if (buttonView.getId() == R.id.person_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == R.id.household_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }

    private CreateCompanyBiz mCreateCompanyBiz;

    /**
     * Shared result handler for the unrestricted creation: success broadcasts CHANGE_COMPANY,
     * shows a toast and closes; failure only shows the error.
     */
    CreateCompanyBiz.OnCreateListener createCompanyCallBack = new CreateCompanyBiz.OnCreateListener() {
        @Override
        public void onCreateOk(String circleId) {
            EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, circleId));
            ToastUtil.show(CompanyCreateActivity.this, "公司创建成功");
            finish();
        }

        @Override
        public void onCreateFail(String error, int errorCode) {
            ToastUtil.show(CompanyCreateActivity.this, error);
        }
    };

    /**
     * Set to "2" each time a submit starts a banner upload.
     */
    private String status;

    /**
     * Final step of the unrestricted path, called with the combo id of the bought package. It uses
     * the same address joining as the fee path but trims the name and hours.
     */
    private void toCreateCompany(String combo_id) {
        String detailAddress = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
        if (mCreateCompanyBiz == null) {
            mCreateCompanyBiz = new CreateCompanyBiz(createCompanyCallBack);
        }
        mCreateCompanyBiz.request("", mCompanyNameEt.getText().toString().trim(),
                mStartBussinessHourTv.getText().toString().trim() + "-" + mEndBussinessHourTv.getText().toString().trim(),
                mIntrEt.getText().toString(), mLogoStr, mSignStr, detailAddress, mLon + "", mLat + "",
                mTeleEt.getText().toString(), mAlbumInfos,
                "0", "1", combo_id, "", mpoiItem.getAdCode(), mpoiItem.getCityCode());
    }

    private OAGetNewBuyComboListBiz mBuyComboListBiz;

    /**
     * 无限制创建 获取套餐ID
     */
    private void getCombosId() {
        // Looks up the bought package so that its id can be passed to toCreateCompany.
        if (mBuyComboListBiz == null) {
            mBuyComboListBiz = new OAGetNewBuyComboListBiz(mNewBuyComboListCallback);
        }
        mBuyComboListBiz.request();
    }

    OAGetNewBuyComboListBiz.OnCallbackListener mNewBuyComboListCallback = new OAGetNewBuyComboListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(MineAllPaidPackageBean data) {
            // The returned package id becomes the combo id for the creation request.
            toCreateCompany(data.getId());
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(CompanyCreateActivity.this, error);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error is handled first, whatever the result code.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A gallery licence skips cropping and goes straight to the listener; a logo or
                // banner is first cropped to 360 by 360. A failed bitmap load leaves null, which
                // the licence branch does not read.
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    Bitmap bitmap = null;
                    if (mType == TYPE_LIENCENCE) {
                        try {
                            bitmap = MediaStore.Images.Media
                                    .getBitmap(getContentResolver(), data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(data.getData(), bitmap);
                    } else if (mType == TYPE_LOGO || mType == TYPE_BANNER) {
                        CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    }
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // The camera writes to a temporary path; when none is recorded an error toast
                    // shows and cropping is skipped.
                    if (TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        ToastUtil.show(mContext, "拍照出错");
                        return;
                    }
                    File temp = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    if (mType == TYPE_LIENCENCE || mType == TYPE_LOGO || mType == TYPE_BANNER) {
                        CommonCropPhotoUtil.startCropActivity(temp, this, 360, 360);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop helper reports the cropped image back through mPhotoListener.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case 99:
                    // The chosen street area replaces the circle label.
                    mArea = (Area) data.getParcelableExtra("extra:area_item");
                    mCircleTv.setText(mArea.area_name);
                    break;
                case 121:
                    // Stores the category and its id for the fee request.
                    mBussinessType = (CompanyCategoryBean) data.getSerializableExtra("extra:bussinessItem");
                    mBussinessTypeTv.setText(mBussinessType.name);
                    class_id = mBussinessType.id;
                    break;
                case 114:
                    // The helper's result flag is cleared at once so the same selection is not
                    // handled twice. Each picked image goes into the upload list as a resolved
                    // file path and into the display list as its original URI, both capped at
                    // five.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中的图片
                        List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance()
                                .getCheckedItems();
                        for (int x = 0; x < checkedItems.size(); x++) {
                            Banner mBannerItem = new Banner();
                            mBannerItem.x2 = MomentImageUtils.getImagePath(Uri.parse(checkedItems.get(x).getOriginalUri()), CompanyCreateActivity.this);
                            int position = mPathList.size();
                            if (position == 5) {//最多五张
                                mPathList.remove(position - 1);
                                mPathList.add(position - 1, mBannerItem);
                            } else {
                                mPathList.add(mBannerItem);
                            }
                            addPhoto(checkedItems.get(x).getOriginalUri());
                        }
                        // Clears the local list and the helper's own list so the next album visit
                        // starts empty.
                        checkedItems.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();

                    }
                    break;
                case 122:
                    // Replaces the album list wholesale and updates the count label.
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                case 142:
                    // Returning from the map sets the coordinates and shows "city title". The
                    // circle label is cleared because the previous area may not match the new
                    // place.
                    dissmissProgressDialog();
                    if (data != null) {
                        mpoiItem = (PoiItem) data.getParcelableExtra("poiItem");
                        mLon = mpoiItem.getLatLonPoint().getLongitude();
                        mLat = mpoiItem.getLatLonPoint().getLatitude();
                        mAddress = mpoiItem.getCityName() + " " + mpoiItem.getTitle();

                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                        mCircleTv.setText("");
                    }
                    break;
            }
        }
        //支付成功回调
        String payresult = (String) App.getInstance().getObject();
        // Read after every activity result, not only code 256. A success value starts the combo
        // lookup that leads to toCreateCompany.
        if (null != payresult && payresult.equals(IntentConfig.SUCCESS)) {
            getCombosId();
        }
    }

}
