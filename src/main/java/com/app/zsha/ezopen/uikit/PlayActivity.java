package com.app.zsha.ezopen.uikit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Stand-in for the EZVIZ live-play screen: no camera cloud or video renderer can be had here, so it shows which
 * device and channel ("com.videogo.EXTRA_DEVICE_INFO" / "com.videogo.EXTRA_CAMERA_INFO", "title") would be
 * played and that live video is unavailable.
 */
public class PlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_ez_play);
    }

    @Override
    protected void findView() {
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        EZDeviceInfo device = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        EZCameraInfo camera = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.play_status_tv)).setText(device == null || camera == null
                ? "设备信息缺失" : "视频服务不可用：" + device.getDeviceSerial());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
