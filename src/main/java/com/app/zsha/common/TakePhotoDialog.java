/*
 * Builds a bottom sheet from dialog_take_photo with a tinted background, an optional tip and an
 * optional delete row. Camera and album are handed to CommonCropPhotoUtil, and the results land in
 * the activity's onActivityResult.
 */
package com.app.zsha.common;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;

/**
 * 底部选图弹窗：拍照（请求码 1，照片在 CommonCropPhotoUtil.mTempPhotoPath）或从相册选择（请求码 0）
 */
public class TakePhotoDialog {

    private final Activity mActivity;
    /**
     * The default is black at 0x66 alpha, a translucent dim. It is read in showDialog, so
     * setBackground must be called before that to take effect.
     */
    private int mBackground = 0x66000000;

    public TakePhotoDialog(Activity activity) {
        mActivity = activity;
    }

    public void setBackground(int color) {
        mBackground = color;
    }

    /** status 非空时作为提示显示在选项上方；showDelete 为 true 时显示删除项，点击只关闭弹窗 */
    public void showDialog(boolean showDelete, String status) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_take_photo, null);
        view.setBackgroundColor(mBackground);
        final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView tip = view.findViewById(R.id.take_photo_tip);
        // A null or empty status hides the tip row entirely.
        tip.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        tip.setText(status);
        view.findViewById(R.id.take_photo_delete).setVisibility(showDelete ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button closes the sheet first. Delete and cancel do nothing more, so the
                // caller gets no callback for them.
                dialog.dismiss();
                if (v.getId() == R.id.take_photo_camera) {
                    CommonCropPhotoUtil.startTakePhote(mActivity);
                } else if (v.getId() == R.id.take_photo_album) {
                    CommonCropPhotoUtil.startPickFromGallery(mActivity);
                }
            }
        };
        for (int id : new int[]{R.id.take_photo_camera, R.id.take_photo_album, R.id.take_photo_delete,
                R.id.take_photo_cancel}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and natural height, pinned to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
