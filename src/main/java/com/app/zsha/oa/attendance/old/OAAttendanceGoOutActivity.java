/*
 * Records an out-of-office sign-in on a map screen that tracks the current position, remarks and
 * up to three pictures. Location fixes from LocationUtils update the coordinates and the address
 * label. submit needs a non-zero fix and builds an ExplainBean from the remarks and location. If
 * the rule requires a face check, a camera screen takes a photo, which is uploaded, and the bean
 * is finished in the upload callback with that photo first. Otherwise the bean is finished at
 * once. Both paths send the entry alone and appended to the record's earlier entries through
 * setOutSignSave. Success flags the attendance list to reload and closes; map lifecycle calls are
 * forwarded to the TextureMapView.
 */
package com.app.zsha.oa.attendance.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ExplainBean;
import com.app.zsha.oa.bean.ImgBean;
import com.app.zsha.oa.bean.LocationBean;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.CustomCameraActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OAAttendanceGoOutActivity extends BaseFragmentActivity implements AMapLocationListener, View.OnClickListener, AMap.OnCameraChangeListener {
    private OAAttendanceBiz oaAttendanceBiz;
    private EditText remarks;

    private TextView currentLoaction;

    /**
     * Both stay 0 until the first successful fix, and submit treats a zero value as no location.
     */
    private double lat;
    private double lng;

    /**
     * Rebuilt on every fix and passed to resetMapLocation to recentre the map.
     */
    private LatLng myLocation = null;

    private TextureMapView mMapView;
    private AMap mAMap;

    private UploadPictureFragment mPictureFragment;
    private Handler handler = new Handler();
    private BitmapDescriptor chooseDescripter;

    private Marker centerMarker;

    /**
     * Created in submit and finished either there or in the upload callback, so the face path
     * relies on submit having run before the camera result arrives.
     */
    private ExplainBean explainBean;
    private String explain;
    /**
     * A JSON array of every earlier entry plus the new one, sent alongside explain.
     */
    private String out_explain;
    /**
     * Holds the entries already on the record, parsed from its out_explain in findView. Submit
     * sends the whole list plus its new entry as out_explain, then takes the entry out again.
     */
    List<ExplainBean> explainList = new ArrayList<ExplainBean>();

    /**
     * Rule bean from the intent; its face_check value decides whether submit goes through the
     * camera and upload path.
     */
    private OAAttendenceGropBean mGropBean;

    private OAUploadPictureBiz mUploadPictureBiz;

    /**
     * The record being extended; its member_id, pid, stime and etime are sent on save, and its
     * out_explain seeds explainList.
     */
    private OAAttendanceRecordListBean bean;

    @Override
    protected void onCreate(Bundle paramBundle, String paramString) {
        setContentView(R.layout.activity_attendance_goout);

        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("外出签到").build();

        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.onCreate(paramBundle);
        // On a fresh create mAMap is always null, so map setup and location activation run once
        // per creation.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();

            // Registers this activity as the location listener; fixes then arrive in
            // onLocationChanged.
            LocationUtils.getInstance(this).activate(this, this);
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Same handling as the exception screen for code 328: a grant retries takePhoto, and a
        // denial or empty result shows a toast.
        if (requestCode == 328) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许权限
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                // 拒绝权限
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }
    @Override
    protected void findView() {
        //接受参数
        bean = getIntent().getParcelableExtra("RecordListBean");
        // Parses only a non-empty out_explain, for example a stored array of two entries, so a
        // later submit sends three.
        if (bean != null && !TextUtils.isEmpty(bean.getOut_explain())) {
            Gson gson = new Gson();
            List<ExplainBean> list = gson.fromJson(bean.getOut_explain(), new TypeToken<List<ExplainBean>>() {
            }.getType());
            explainList.addAll(list);
        }
        mGropBean = getIntent().getParcelableExtra("RuleBean");
        // Added here so the fragment exists before initialize builds callbacks that read its list.
        addPictureFragment();
        currentLoaction = (TextView) findViewById(R.id.currentLoaction);
        remarks = (EditText) findViewById(R.id.remarks);
        findViewById(R.id.sendEditLay).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {

            @Override
            public void onSuccess(Object paramObject) {
                OAAttendanceFragment.isRefresh = true;
                finish();
            }

            @Override
            public void onFailure(String paramString, int paramInt) {
                com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, paramString);
            }
        });
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> pictureBeens) {
                // Closes the blocking dialog that onActivityResult showed when the upload started.
                dismissNotTouchDialog();
                List<ImgBean> imgList = new ArrayList<ImgBean>();
                // Gallery paths are copied first, then the uploaded face image is inserted at
                // index 0, so two pictures give [face, p1, p2].
                for (int j = 0; j < mPictureFragment.getList().size(); j++) {
                    ImgBean imgBean = new ImgBean();
                    imgBean.setImg(mPictureFragment.getList().get(j));
                    imgList.add(imgBean);
                }
                // the face photo goes first
                ImgBean imgBean = new ImgBean();
                imgBean.setImg(pictureBeens.get(0).img);
                imgList.add(0, imgBean);
                explainBean.setImg(imgList);
                // Stores a display time such as "09:30" plus whole seconds, for example 123456789
                // ms becomes "123456".
                explainBean.setTime(OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm"));
                explainBean.setNewTime(System.currentTimeMillis() / 1000 + "");
                Gson gson = new Gson();
                explain = gson.toJson(explainBean);
                // Append, serialize, then remove, so explainList again holds only the earlier
                // entries and a repeated submit does not carry this entry twice.
                explainList.add(explainBean);
                out_explain = gson.toJson(explainList);
                explainList.remove(explainList.size() - 1);
                // The uploaded face image URL is passed as its own argument; the plain path passes
                // "" there.
                oaAttendanceBiz.setOutSignSave(bean.getMember_id(), bean.getPid(), explain, bean.getStime(), bean.getEtime(), pictureBeens.get(0).img, out_explain);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                dismissNotTouchDialog();
                com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, error);
            }
        });

    }


    private void setUpMap() {
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        // 设置是否可触发定位并显示定位层
        mAMap.setMyLocationEnabled(true);
        // 设置是否开启实时路况
        mAMap.setTrafficEnabled(false);
        // 设置地图模式，都是一般地图模式，分别有正常地图，卫星，空白地图
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showMapText(true);
        mAMap.showBuildings(true);
        // 设置在线样式
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        setupLocationStyle();
    }


    // 自定义定位蓝点图标
    private void setupLocationStyle() {
        // 获取自己的图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.waichudaka));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);

        mAMap.setMyLocationStyle(myLocationStyle);

    }

    /**
     * The map view is given every lifecycle event it handles (create, save, resume, pause,
     * destroy) so its state and resources follow the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        // Limits chosen pictures to three; on the face path the uploaded photo comes on top,
        // giving up to four images.
        mPictureFragment.setMaxPicNum(3);
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }


    @Override
    public void onLocationChanged(AMapLocation paramAMapLocation) {
        // Only fixes with error code 0 change any state; failed fixes keep the previous values, so
        // lat and lng remain 0 if no fix has ever succeeded.
        if (paramAMapLocation != null) {
            if (paramAMapLocation.getErrorCode() == 0) {
                if (paramAMapLocation.getErrorCode() == 0) {
                    lat = paramAMapLocation.getLatitude();
                    lng = paramAMapLocation.getLongitude();
                    myLocation = new LatLng(paramAMapLocation.getLatitude(), paramAMapLocation.getLongitude());
                    // The address label joins road, street and POI name with no separator, and
                    // submit later sends that text as the location content.
                    currentLoaction.setText(paramAMapLocation.getRoad()+paramAMapLocation.getStreet()+paramAMapLocation.getPoiName());
                    LocationUtils.getInstance(OAAttendanceGoOutActivity.this).resetMapLocation(mAMap, myLocation);
                }
            }
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendEditLay:
                submit();
                break;
        }

    }

    private void submit() {
        // A zero in either coordinate blocks submission with a "location failed" toast.
        if (lat == 0 || lng == 0) {
            com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, "定位失败");
            return;
        }

        // A fresh bean is made on each tap, so remarks and location are captured as they are at
        // that moment.
        explainBean = new ExplainBean();
        explainBean.setRemarks(remarks.getText().toString());
        LocationBean bean = new LocationBean();
        bean.setLat(lat + "");
        bean.setLng(lng + "");
        bean.setContent(currentLoaction.getText().toString());
        explainBean.setLocation(bean);
        // When the rule bean is missing, or face_check is anything other than "2", the entry is
        // sent straight away with only the chosen pictures.
        if (mGropBean != null && mGropBean.getFace_check().equals("2")) {//人脸识别
            new CustomDialog.Builder(this).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //允许签到
                    Intent intent = new Intent(OAAttendanceGoOutActivity.this, CustomCameraActivity.class);
                    intent.putExtra("extra:picture", true);
                    // Request code 3 is the one onActivityResult checks before uploading the
                    // photo.
                    startActivityForResult(intent, 3);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            List<ImgBean> imgList = new ArrayList<ImgBean>();
            for (int j = 0; j < mPictureFragment.getList().size(); j++) {
                ImgBean imgBean = new ImgBean();
                imgBean.setImg(mPictureFragment.getList().get(j));
                imgList.add(imgBean);
            }
            explainBean.setImg(imgList);
            explainBean.setTime(OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm"));
            explainBean.setNewTime(System.currentTimeMillis() / 1000 + "");
            Gson gson = new Gson();
            explain = gson.toJson(explainBean);
            explainList.add(explainBean);
            out_explain = gson.toJson(explainList);
            explainList.remove(explainList.size() - 1);
            // this.bean refers to the record field, because the local LocationBean named bean
            // hides it in this method.
            oaAttendanceBiz.setOutSignSave(this.bean.getMember_id(), this.bean.getPid(), explain, this.bean.getStime(), this.bean.getEtime(), "", out_explain);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for code 3 continues; a cancelled camera leaves nothing sent until the
        // user taps submit again.
        if (resultCode == RESULT_OK && requestCode == 3) {
            Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                Bitmap bp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ArrayList<String> list = new ArrayList<>();
                // The bitmap is written to a "pic.png" file, and that path is uploaded as type
                // "pic"; the sign-in continues in mUploadPictureBiz's success callback.
                String path = ImageUtil.saveBitmap(this, bp, 0, null, "pic.png", true);
                list.add(path);
                mUploadPictureBiz.request(list, "pic");
                // Blocks input until the upload callback dismisses it.
                showNotTouchDialog();
            } catch (IOException e) {
                // If reading the image fails, nothing is uploaded and no blocking dialog is shown.
                e.printStackTrace();
            }

        }
    }

    /**
     * Empty, so moving the map camera changes nothing in the sign-in data.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
}
