/*
 * Sends a gallery or camera image to the system crop activity with the given aspect and output
 * size, then reads the cropped bitmap back. Both result helpers end in startCrop. Its result
 * arrives with request code REQUEST_CUT and carries the bitmap in the data extra, which
 * resultForCutPicture scales to a square.
 */
package com.app.zsha.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;

/**
 * 系统裁剪：相册或拍照的图片交给系统裁剪（请求码 2），再取回裁剪结果
 */
public class TakePhotoUtil {

    public static final int REQUEST_CUT = 2;

    /** 相册返回的图片去裁剪 */
    public static void resultForLocalPicture(Intent data, Activity activity, int aspectX, int aspectY,
                                             int outputX, int outputY) {
        if (data != null && data.getData() != null) {
            startCrop(activity, data.getData(), aspectX, aspectY, outputX, outputY);
        }
    }

    /** 拍照（CommonCropPhotoUtil.mTempPhotoPath）的图片去裁剪 */
    public static void resultForTakePicture(Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        // Relies on the shared static CommonCropPhotoUtil.mTempPhotoPath; when it is null, no crop
        // starts.
        if (CommonCropPhotoUtil.mTempPhotoPath == null) {
            return;
        }
        File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "com.app.zsha.FileProvider", file) : Uri.fromFile(file);
        startCrop(activity, uri, aspectX, aspectY, outputX, outputY);
    }

    /** 裁剪结果，缩放到 size × size；没有结果时返回 fallback */
    public static Bitmap resultForCutPicture(Intent data, Bitmap fallback, int size) {
        // The bitmap is found in the data extra because startCrop asks for return-data.
        Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) {
            return fallback;
        }
        // Both sides become size: a 300×200 crop with size 100 gives 100×100.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    private static void startCrop(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the FileProvider content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, REQUEST_CUT);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.show(activity, "无法裁剪图片");
        }
    }
}
