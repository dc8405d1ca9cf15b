/*
 * Fills a grid of followed cameras. Each cell shows the first device's cover, the item's name and
 * an unfollow button, and a tap on that button goes to the listener given at construction.
 * getEZDeviceInfo turns a cell's first device and its channels into the videogo SDK's device
 * object for playback. A cell with no devices gives a bare device object with an empty channel
 * list. Numeric device fields arrive as loosely typed values and pass through toInt.
 */
package com.app.zsha.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.mine.bean.MineCameraAttentionBean;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的视野宫格：封面、名称与取消关注；getEZDeviceInfo 把一格的设备转成萤石设备信息供播放
 */
public class MineCameraAttentionAdapter extends BaseAbsAdapter<MineCameraAttentionBean> {

    /**
     * Receives the bean of the cell whose unfollow button was tapped.
     */
    public interface AttentionOnclickListener {
        void AttentionOnclick(MineCameraAttentionBean bean);
    }

    private final AttentionOnclickListener mListener;
    private final ImageLoader mImageLoader;

    public MineCameraAttentionAdapter(Context context, AttentionOnclickListener listener) {
        super(context);
        mListener = listener;
        mImageLoader = new ImageLoader(context);
    }

    /**
     * Treats null and "" as 0 and parses anything else as a decimal int, so "1" gives 1 and a
     * non-numeric string such as "on" throws NumberFormatException.
     */
    private static int toInt(Object value) {
        return value == null || value.toString().isEmpty() ? 0 : Integer.parseInt(value.toString());
    }

    /**
     * Reads only the first device of the bean's list. The camera list is set on the result even
     * when it is empty, so callers can iterate it without a null check.
     */
    public EZDeviceInfo getEZDeviceInfo(int position) {
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        List<EZCameraInfo> cameras = new ArrayList<>();
        List<NearbyCameraBean.DevicelistBean> devices = getItem(position).getDevicelist();
        if (devices != null && !devices.isEmpty()) {
            NearbyCameraBean.DevicelistBean device = devices.get(0);
            deviceInfo.setDeviceSerial(device.getDeviceSerial());
            deviceInfo.setDeviceName(device.getDeviceName());
            deviceInfo.setDeviceCover(device.getPicx());
            deviceInfo.setStatus(toInt(device.getStatus()));
            deviceInfo.setIsEncrypt(toInt(device.getIsEncrypt()));
            deviceInfo.setDefence(toInt(device.getDefence()));
            deviceInfo.setCameraNum(toInt(device.getCameraNum()));
            // A device with no channel info keeps the empty camera list rather than null.
            if (device.getCameraInfo() != null) {
                for (NearbyCameraBean.DevicelistBean.CameraInfoBean channel : device.getCameraInfo()) {
                    EZCameraInfo camera = new EZCameraInfo();
                    camera.setDeviceSerial(channel.getDeviceSerial());
                    camera.setCameraName(channel.getChannelName());
                    camera.setCameraNo(channel.getChannelNo());
                    camera.setCameraCover(channel.getPicUrl());
                    camera.setVideoLevel(channel.getVideoLevel());
                    cameras.add(camera);
                }
            }
        }
        deviceInfo.setCameraInfoList(cameras);
        return deviceInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound below, and its click listener is replaced each time, so the
        // listener captures the bean at the current position and not the one first bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_camera_attention_item, parent, false);
        }
        final MineCameraAttentionBean bean = getItem(position);
        List<NearbyCameraBean.DevicelistBean> devices = bean.getDevicelist();
        // Uses only the first device, the same one getEZDeviceInfo converts, and passes null as
        // the url when the bean has no devices.
        mImageLoader.DisplayImage(devices == null || devices.isEmpty() ? null : devices.get(0).getPicx(),
                (ImageView) convertView.findViewById(R.id.cover_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getNameX());
        convertView.findViewById(R.id.attention_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.AttentionOnclick(bean);
            }
        });
        return convertView;
    }
}
