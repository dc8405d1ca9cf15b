/*
 * Loads the company's camera devices from the server, shows them by name in a plain list with
 * offline ones marked, and opens live playback for a tapped online device. initialize sends the
 * request built from path() and params(). The success callback refills mDevices and mNames
 * together, so a list position points to the same device in both. onItemClick rebuilds the
 * playback SDK's device and camera objects from the server bean and hands them, with the
 * credentials and the caller's permission flag, to PlayActivity. The callback uses mAdapter, which
 * findView creates.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.ezopen.bean.DevicesInfo;
import com.app.zsha.ezopen.uikit.PlayActivity;
import com.app.zsha.ezopen.util.EZUtils;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.TitleBuilder;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 公司的摄像头（视野）：设备列表，点在线设备进入直播；extra:permission 传给播放页
 */
public class OaCameraListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept in step with mNames: index i of each belongs to the same device, and onItemClick relies
     * on this when it reads this list by row position.
     */
    private final List<DevicesInfo> mDevices = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    /**
     * Wraps mNames directly, so rows are refreshed by changing mNames and then calling
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_camera_list);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Protected, so a subclass can change which list is requested without touching the callback
     * that fills the rows.
     */
    protected String path() {
        return HttpConstants.GET_CAMERA_WORK_LIST;
    }

    protected JSONObject params() {
        return DataManager.INSTANCE.getKeyAndCompanyId(null);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("视野").build();
        // Both lists are cleared first, so a repeated load replaces the rows instead of appending
        // to them. Each callback returns Unit.INSTANCE because it is a Kotlin function type.
        new CommonHttpBiz<>(DevicesInfo.class).onSuccessArray(list -> {
            mDevices.clear();
            mNames.clear();
            for (DevicesInfo device : list) {
                mDevices.add(device);
                // Status 1 counts as online; any other value, e.g. 0, adds the offline suffix to
                // the shown name. The same test stops playback in onItemClick.
                mNames.add(device.getName() + (device.getStatus() == 1 ? "" : "（离线）"));
            }
            mAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            // On failure the list keeps whatever rows it already showed.
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(path(), params(), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DevicesInfo device = mDevices.get(position);
        // Offline devices stop here with a toast, so no playback screen opens for them.
        if (device.getStatus() != 1) {
            ToastUtil.show(this, "设备不在线");
            return;
        }
        // Server fields are copied onto an EZDeviceInfo because the playback helpers take the
        // SDK's own types. The model field becomes the device type and pic becomes the cover.
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        deviceInfo.setDeviceName(device.getDeviceName());
        deviceInfo.setDeviceSerial(device.getDeviceSerial());
        deviceInfo.setDeviceType(device.getModel());
        deviceInfo.setStatus(device.getStatus());
        deviceInfo.setIsEncrypt(device.getIsEncrypt());
        deviceInfo.setDefence(device.getDefence());
        deviceInfo.setCameraNum(device.getCameraNum());
        deviceInfo.setDeviceCover(device.getPic());
        List<EZCameraInfo> cameras = new ArrayList<>();
        // A null channel list leaves an empty camera list instead of failing.
        if (device.getCameraInfo() != null) {
            for (DevicesInfo.CameraInfoBean channel : device.getCameraInfo()) {
                EZCameraInfo camera = new EZCameraInfo();
                camera.setDeviceSerial(channel.getDeviceSerial());
                camera.setCameraName(channel.getChannelName());
                camera.setCameraNo(channel.getChannelNo());
                camera.setCameraCover(channel.getPicUrl());
                camera.setIsShared(channel.getIsShared());
                camera.setVideoLevel(channel.getVideoLevel());
                cameras.add(camera);
            }
        }
        deviceInfo.setCameraInfoList(cameras);
        // EZUtils picks which camera of the device to play. When it yields null, nothing opens and
        // no message is shown.
        EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
        if (cameraInfo == null) {
            return;
        }
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        intent.putExtra("fromtype", device.getFrom());
        intent.putExtra("title", device.getName());
        intent.putExtra("verifycode", device.getVerifycode());
        // Forwards the permission flag this screen was started with, defaulting to false when it
        // is absent.
        intent.putExtra("extra:permission", getIntent().getBooleanExtra("extra:permission", false));
        intent.putExtra("AppKey", App.APP_KEY);
        // The access token is read from the SDK singleton at the moment of the tap.
        intent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
        intent.putExtra("deviceserial", deviceInfo.getDeviceSerial());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
