/*
 * Shows nearby public cameras with a snapshot or logo, name and address, and opens playback for
 * the tapped one. A tap stores the item in mSelectBean, which actionPlayActivity reads later, so
 * the hosting screen can call actionPlayActivity after its password prompt. The playback intent
 * carries name, verify code, app key and device serial, plus device and camera info objects built
 * from the first device in the item's list.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.activity.NearbyPublicCameraActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.ezopen.uikit.PlayActivity;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.bumptech.glide.Glide;

/**
 * Nearby public cameras. A tap on an encrypted one asks the screen for the password first; the
 * others play at once.
 */
public class CommunicationNearbyCameraAdapter extends BaseAbsAdapter<NearbyCameraBean> {

    /**
     * When true, thumbnails get a fixed height of 400 pixels instead of a square.
     */
    private boolean mShowBigImg;
    /**
     * Only forwarded to the playback screen as the isnewuser extra, and setting it does not
     * trigger a redraw.
     */
    private boolean mNewUser;
    private NearbyCameraBean mSelectBean;

    public CommunicationNearbyCameraAdapter(Context context) {
        super(context);
    }

    public void setShowBigImg(boolean showBigImg) {
        mShowBigImg = showBigImg;
        notifyDataSetChanged();
    }

    public void setusertype(boolean newUser) {
        mNewUser = newUser;
    }

    public NearbyCameraBean getSelectBean() {
        return mSelectBean;
    }

    /**
     * Needs a tapped item with at least one device, and only the first device is used. The camera
     * number falls back to 1 when that device lists no camera info, otherwise it takes the first
     * entry's channel number.
     */
    public void actionPlayActivity() {
        NearbyCameraBean.DevicelistBean device = mSelectBean.getDevicelist().get(0);
        Intent intent = new Intent(mContext, PlayActivity.class);
        intent.putExtra("isnewuser", mNewUser);
        intent.putExtra("fromtype", 5);
        intent.putExtra("title", mSelectBean.getNameX());
        intent.putExtra("verifycode", mSelectBean.getValidatecodeX());
        intent.putExtra("AppKey", App.APP_KEY);
        intent.putExtra("deviceserial", device.getDeviceSerial());
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        deviceInfo.setDeviceSerial(device.getDeviceSerial());
        deviceInfo.setStatus(device.getStatus());
        deviceInfo.setIsEncrypt(device.getIsEncrypt());
        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(device.getDeviceSerial());
        cameraInfo.setCameraNo(device.getCameraInfo() == null || device.getCameraInfo().isEmpty() ? 1 : device.getCameraInfo().get(0).getChannelNo());
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        mContext.startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nearby_list_item, parent, false);
        }
        final NearbyCameraBean item = getItem(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.logo_iv);
        // Layout params height is in pixels. In small mode the height copies the width, so a width
        // of 120 gives a 120 by 120 image.
        logo.getLayoutParams().height = mShowBigImg ? 400 : logo.getLayoutParams().width;
        boolean hasDevice = item.getDevicelist() != null && !item.getDevicelist().isEmpty();
        // Prefers the first device's picture and falls back to the item logo when there are no
        // devices.
        Glide.with(mContext).load(hasDevice ? item.getDevicelist().get(0).getPicx() : item.getLogo()).into(logo);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getNameX());
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(item.getAddress());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getDevicelist() == null || item.getDevicelist().isEmpty()) {
                    return;
                }
                mSelectBean = item;
                // An encrypted device only prompts when the context is that activity. From any
                // other context it goes straight to playback.
                if (item.getDevicelist().get(0).getIsEncrypt() == 1 && mContext instanceof NearbyPublicCameraActivity) {
                    ((NearbyPublicCameraActivity) mContext).showPasswordPopup();
                } else {
                    actionPlayActivity();
                }
            }
        });
        return convertView;
    }
}
