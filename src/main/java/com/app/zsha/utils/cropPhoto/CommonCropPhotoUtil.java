/*
 * Takes a photo with the camera or picks one from the gallery, from an Activity or a Fragment,
 * sends the image to a UCrop crop screen, and turns the crop result into a Uri and a Bitmap for a
 * listener. Every public start method first checks the storage and camera permissions. When they
 * are missing, it shows a confirm dialog whose confirm button requests them, and returns without
 * launching anything. initPath fills the shared static paths and the destination Uri. A take or
 * pick call must therefore run before any crop start or result handler, because those read the
 * statics. GALLERY_REQUEST_CODE and CAMERA_REQUEST_CODE tell the two sources apart in the result
 * callback.
 */
package com.app.zsha.utils.cropPhoto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.app.zsha.dialog.widget.DialogExtendKt;
import com.kevin.crop.UCrop;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪工具类
 *
 */

public class CommonCropPhotoUtil {
    /**
     * Crop output target handed to every UCrop.of call; it stays null until a take or pick call
     * has run initPath.
     */
    public static Uri mDestinationUri = null;
    public static final int GALLERY_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    private Context mContext;
    private Activity mActivity = null;
    /**
     * Absolute path of a fixed cropImage.jpeg in the cache directory, so each crop overwrites the
     * previous output.
     */
    public static String mCropImageFilePath;
    //临时拍照图片地址
    public static String mTempPhotoPath;

    /**
     * Builds the crop destination as a FileProvider content Uri on API 24 and up, where plain file
     * Uris may not be passed to other apps, and as a file Uri below that; the camera temp file is
     * always temp.png at the external storage root.
     */
    private static void initPath(Context context) {
        File cropImageFile = new File(getDiskCacheDir(context), "cropImage.jpeg");
        mCropImageFilePath = cropImageFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对目标应用临时授权该Uri所代表的文件
            mDestinationUri = FileProvider.getUriForFile(context, "com.app.zsha.FileProvider", cropImageFile);
        } else {
            mDestinationUri = Uri.fromFile(cropImageFile);
        }
        mTempPhotoPath = Environment.getExternalStorageDirectory()
                + "/" + "temp.png";
    }

    /**
     * Prefers the app's external cache when external storage is mounted or cannot be removed, and
     * otherwise falls back to the internal cache.
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 开启摄像头照相
     */
    public static void startTakePhote(final Activity activity) {
        // Returns after only showing the dialog; the caller has to start again once permission is
        // granted.
        if (!checkPermission(activity, PERMISSIONS_PHOTO))
            return;
        // Must run before the temp file is built, because it is what sets mTempPhotoPath.
        initPath(activity);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempPhoto = new File(mTempPhotoPath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对目标应用临时授权该Uri所代表的文件
            imageUri = FileProvider.getUriForFile(activity, "com.app.zsha.FileProvider", tempPhoto);
        } else {
            imageUri = Uri.fromFile(tempPhoto);
        }
        // With EXTRA_OUTPUT the camera writes the full-size image into the temp file, so the photo
        // is read back from mTempPhotoPath.
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(i, CAMERA_REQUEST_CODE);
    }

    /**
     * Fragment 拍照 startTakePhoto
     */
    public static void startFragmentTakePhoto(Fragment fragment) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO))
            return;
        initPath(fragment.getActivity());
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempPhoto = new File(mTempPhotoPath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对目标应用临时授权该Uri所代表的文件
            imageUri = FileProvider.getUriForFile(fragment.getActivity(), "com.app.zsha.FileProvider", tempPhoto);
        } else {
            imageUri = Uri.fromFile(tempPhoto);
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Started through the fragment, so the result arrives in the fragment's onActivityResult
        // rather than only the activity's.
        fragment.startActivityForResult(i, CAMERA_REQUEST_CODE);
    }

    /**
     * 从相册选择
     */
    public static void startPickFromGallery(Activity activity) {
        if (!checkPermission(activity, PERMISSIONS_PHOTO))
            return;
        // The gallery does not use the temp path, but this still sets mDestinationUri, which the
        // later crop call needs.
        initPath(activity);
        Intent pickintent = new Intent(Intent.ACTION_PICK, null);
        pickintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(pickintent, GALLERY_REQUEST_CODE);
    }

    /**
     * Fragment 从相册选择 startPickFromGallery
     */
    public static void startFragmentPickFromGallery(Fragment fragment) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO))
            return;
        initPath(fragment.getActivity());
        Intent pickintent = new Intent(Intent.ACTION_PICK, null);
        pickintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(pickintent, GALLERY_REQUEST_CODE);
    }


    /**
     * One shared array for every entry point, so even the crop starts require camera permission.
     */
    private static String[] PERMISSIONS_PHOTO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    /**
     * The check and the dialog use the fragment's context, but the request goes through the
     * fragment itself; the cancel action does nothing, and false returns at once because the
     * dialog does not block.
     */
    private static boolean checkPermission(Fragment context, String[] permissions) {
        if (PermissionCheckUtil.checkPermissions(context.getContext(), permissions)) {
            return true;
        }
        DialogExtendKt.showAskTitleSureCancelDialog(context.getContext(), "拍照需要调用您的相机权限, 保存图片到相机需要读取和保存sdk 权限, 请先授权! ", "温馨提示", () -> null, "授权", "取消", () -> {
            PermissionCheckUtil.requestPermissions(context, permissions);
            return null;
        });
        return false;
    }

    /**
     * Activity counterpart of the check above, with the same dialog and the same immediate false.
     */
    private static boolean checkPermission(Activity context, String[] permissions) {
        if (PermissionCheckUtil.checkPermissions(context, permissions)) {
            return true;
        }
        DialogExtendKt.showAskTitleSureCancelDialog(context, "拍照需要调用您的相机权限, 保存图片到相机需要读取和保存sdk 权限, 请先授权! ", "温馨提示", () -> null, "授权", "取消", () -> {
            PermissionCheckUtil.requestPermissions(context, permissions);
            return null;
        });
        return false;
    }

    /**
     * 裁剪图片方法实现
     */
    public static void startCropActivity(Uri data, Activity activity, int width, int height) {
        if (!checkPermission(activity, PERMISSIONS_PHOTO))
            return;

        // 900x900 caps the result size unless both width and height are positive; for example
        // (600, 0) keeps 900x900.
        int defaultMaxWidth = 900;
        int defaultMaxHeight = 900;

        if (width > 0 && height > 0) {
            defaultMaxWidth = width;
            defaultMaxHeight = height;
        }

        // Used as the height part of a 1:ratio aspect, so 1 gives a square and 1.5 gives a 2:3
        // portrait.
        float ratio = 1;
        InputStream inputStream = null;
        // If the stream cannot be opened, the exception is printed, ratio stays 1, and the crop
        // still starts.
        try {
            inputStream = activity.getContentResolver().openInputStream(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the bounds into outWidth and outHeight, with no pixel allocation.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            int dataWidth = options.outWidth;
            int dataHeight = options.outHeight;
            // Compares against the raw width and height arguments; for example, a 1200x800 image
            // with 900x900 requested gives 1200 > 900, so ratio becomes 1.5, and with width 0 any
            // image switches to 1.5.
            if (dataWidth > width || dataHeight > height) {
                ratio = 1.5f;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // CropActivity is the screen that UCrop opens, and the cropped image is written to
        // mDestinationUri.
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(1, ratio)
                .withMaxResultSize(defaultMaxWidth, defaultMaxHeight)
                .withTargetActivity(CropActivity.class)
                .start(activity);
    }

    /**
     * 裁剪图片方法实现
     */
    public static void startCropActivity(File data, Activity activity, int width, int height) {
        // Unlike the Uri version, this one measures nothing and always uses a 1:1.5 aspect.
        if (!checkPermission(activity, PERMISSIONS_PHOTO))
            return;
        int defaultMaxWidth = 900;
        int defaultMaxHeight = 900;
        float ratio = 1.5f;

        if (width > 0 && height > 0) {
            defaultMaxWidth = width;
            defaultMaxHeight = height;
        }


        // The source file is wrapped the same way as in initPath, so the crop screen can read it
        // on API 24 and up.
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对目标应用临时授权该Uri所代表的文件
            imageUri = FileProvider.getUriForFile(activity, "com.app.zsha.FileProvider", data);
        } else {
            imageUri = Uri.fromFile(data);
        }

        UCrop.of(imageUri, mDestinationUri)
                .withAspectRatio(1, ratio)
                .withMaxResultSize(defaultMaxWidth, defaultMaxHeight)
                .withTargetActivity(CropActivity.class)
                .start(activity);
    }


    /**
     * 裁剪图片方法实现
     */
    public static void startFragmentCropActivity(Uri data, Fragment fragment, int width, int height) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO))
            return;
        int defaultMaxWidth = 900;
        int defaultMaxHeight = 900;
        // Used for both parts of the aspect, so the fragment crops are always square.
        float ratio = 1;

        if (width > 0 && height > 0) {
            defaultMaxWidth = width;
            defaultMaxHeight = height;
        }
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(ratio, ratio)
                .withMaxResultSize(defaultMaxWidth, defaultMaxHeight)
                .withTargetActivity(CropActivity.class)
                .start(fragment.getActivity(), fragment);
    }

    /**
     * 裁剪图片方法实现
     */
    public static void startFragmentCropActivity(File data, Fragment fragment, int width, int height) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO))
            return;
        int defaultMaxWidth = 900;
        int defaultMaxHeight = 900;
        float ratio = 1;

        if (width > 0 && height > 0) {
            defaultMaxWidth = width;
            defaultMaxHeight = height;
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对目标应用临时授权该Uri所代表的文件
            imageUri = FileProvider.getUriForFile(fragment.getActivity(), "com.app.zsha.FileProvider", data);
        } else {
            imageUri = Uri.fromFile(data);
        }

        UCrop.of(imageUri, mDestinationUri)
                .withAspectRatio(ratio, ratio)
                .withMaxResultSize(defaultMaxWidth, defaultMaxHeight)
                .withTargetActivity(CropActivity.class)
                .start(fragment.getActivity(), fragment);
    }

    /**
     * 裁剪人相正脸
     */
    public static void startFragmentFrontActivity(Uri data, Fragment fragment, int width, int height) {
        if (!checkPermission(fragment, PERMISSIONS_PHOTO))
            return;
        // Sets no max result size and opens CropPeopleFaceActivity, which returns the input Uri
        // uncropped.
        int ratio = 1;
        UCrop.of(data, mDestinationUri)
                .withAspectRatio(ratio, ratio)
                .withTargetActivity(CropPeopleFaceActivity.class)
                .start(fragment.getActivity(), fragment);
    }

    /**
     * 处理剪切成功的返回值
     */
    public static void handleCropResult(Intent result, Context context, OnPictureSelectedListener selectedListener) {
        // The camera temp file is removed before the result is inspected, on both the success path
        // and the error path.
        deleteTempPhotoFile();

        final Uri resultUri = UCrop.getOutput(result);
        // A null listener also leads to the failure toast, even when UCrop did return an output.
        if (null != resultUri && selectedListener != null) {
            Bitmap bitmap = null;
            try {
                // A read failure is only printed, so the listener can still be called with a null
                // bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Broadcasts a media scan so the gallery picks up the output file.
            scanPhoto(context, resultUri);
            selectedListener.onPictureSelected(resultUri, bitmap);
        } else {
            Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private static void scanPhoto(Context context, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }


    /**
     * 处理剪切失败的返回值
     */
    public static void handleCropError(Intent result, Context context) {
        deleteTempPhotoFile();

        // Pulls the Throwable that the crop screen put in the result intent; without one, a
        // generic toast is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("图片剪切", "handleCropError: ", cropError);
            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the path alone when it does not exist or is a directory.
     */
    private static void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }


    /**
     * Receives the crop output Uri and the decoded Bitmap, which may be null.
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap);
    }


}
