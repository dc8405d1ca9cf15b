/*
 * Shows a full-window alert for a camera push message and can open the camera's video screen.
 * findView reads the CameraPushBean extra and shows its message text. initialize then parses the
 * bean's device JSON, keeps the first device, and copies it into an EZDeviceInfo with its list of
 * EZCameraInfo channels. initialize reads the bean set in findView, so it depends on findView
 * having run first. The view-now button selects a camera through EZUtils and starts either the
 * replay screen or the live-play screen, depending on the device's source. The two close views
 * just finish.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.ezopen.bean.DevicesInfo;
import com.app.zsha.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.zsha.ezopen.testnewui.NewMineOrNearCameraEzRealPlay;
import com.app.zsha.ezopen.util.EZUtils;
import com.app.zsha.oa.bean.CameraPushBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头推送消息
 * 根据设备来源跳转到对应的直播界面
 */
public class OACameraPolicePushActivity extends BaseActivity implements View.OnClickListener {
    private CameraPushBean bean;
    private String content;
    private TextView      remindTxt;
    private TextView      nowSignBtn;
    private DevicesInfo mDevices;
    private EZDeviceInfo deviceInfo;
    private List<DevicesInfo> mDeviceList;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_camera_push);
        // The window is stretched to match the parent in both width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        bean =getIntent().getParcelableExtra("CameraPushBean");
        content =getIntent().getStringExtra("content");
        remindTxt =findViewById(R.id.remindTxt);
        remindTxt.setText(bean.getMsgcontent());
        nowSignBtn =findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel2).setOnClickListener(this);
        findViewById(2131297205).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Gson gson=new Gson();
        if(bean != null && !TextUtils.isEmpty(bean.getDevice_info())){
            // The TypeToken keeps the List<DevicesInfo> element type, so Gson builds DevicesInfo
            // objects rather than generic maps.
            mDeviceList=gson.fromJson(bean.getDevice_info(),new TypeToken<List<DevicesInfo>>(){}.getType());
            if(mDeviceList!=null && mDeviceList.size()>0){
                // Only the first device in the pushed list is used, and any others are ignored.
                mDevices=mDeviceList.get(0);//只取第一个摄像头信息
                deviceInfo=new EZDeviceInfo();
                deviceInfo.setDeviceName(mDevices.getDeviceName());
                deviceInfo.setDeviceSerial(mDevices.getDeviceSerial());
                // The device's model value is stored as the EZ device type.
                deviceInfo.setDeviceType(mDevices.getModel());
                deviceInfo.setStatus(mDevices.getStatus());
                deviceInfo.setIsEncrypt(mDevices.getIsEncrypt());
                deviceInfo.setDefence(mDevices.getDefence());
                deviceInfo.setCameraNum(mDevices.getCameraNum());
                deviceInfo.setDeviceCover(mDevices.getPic());
                // If the device has no camera info, the list stays empty and the view-now button
                // later refuses to open anything.
                List<EZCameraInfo> cameraList = new ArrayList<>();
                if(mDevices.getCameraInfo()!=null && mDevices.getCameraInfo().size()>0){
                    for (DevicesInfo.CameraInfoBean cameraInfoBean : mDevices.getCameraInfo()) {
                        EZCameraInfo camera = new EZCameraInfo();
                        camera.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                        camera.setCameraCover(cameraInfoBean.getPicUrl());
                        camera.setCameraName(cameraInfoBean.getChannelName());
                        camera.setCameraNo(cameraInfoBean.getChannelNo());
                        camera.setIsShared(cameraInfoBean.getIsShared());
                        camera.setVideoLevel(cameraInfoBean.getVideoLevel());
                        cameraList.add(camera);
                    }
                }
                deviceInfo.setCameraInfoList(cameraList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This view and cancel2 both only close the alert.
            case 2131297205:
                finish();
                break;
            case R.id.cancel2:
                finish();
                break;
            case R.id.nowSignBtn:
                // Each guard leaves the alert open when there is nothing to play: no bean, no
                // parsed device, or no camera channels.
                if(bean==null) break;
                if(deviceInfo==null || mDevices==null) break;
                if(deviceInfo.getCameraInfoList()==null || deviceInfo.getCameraInfoList().size()<=0){
                    LogUtil.d("camerapush","cameralist is null or cameralist size is 0");
                    break;
                }
                Intent mIntent = new Intent();
                EZCameraInfo mCameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                // If no camera can be selected, the method returns without starting anything or
                // closing the alert.
                if (mCameraInfo == null) {
                    return;
                }
                boolean isIsCollect=false;
                // An is_follow of "1" marks the camera as collected for the next screen.
                if(mDevices != null && mDevices.getIs_follow().equals("1")){
                    isIsCollect=true;
                }
                // A source of 1 or 2 opens the replay screen, and any other value opens live play.
                if (mDevices.getFrom()==1||mDevices.getFrom()==2){
                    mIntent.setClass(this, EzReplayAndReplyActivity.class);
                }else {
                    mIntent.setClass(this, NewMineOrNearCameraEzRealPlay.class);
                }
                mIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) mCameraInfo);
                mIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", (Parcelable) deviceInfo);
                // The permission extra is always true here, whatever the push contained.
                mIntent.putExtra("extra:permission",true);
                mIntent.putExtra("title",mDevices.getName());
                mIntent.putExtra("verifycode",mDevices.getVerifycode());
                mIntent.putExtra("iscollect",isIsCollect);
                mIntent.putExtra("fromtype",Integer.valueOf(bean.getType()));
                startActivity(mIntent);
                // The alert closes after launching, so going back from the video does not return
                // to it.
                finish();
                break;
        }
    }
}
