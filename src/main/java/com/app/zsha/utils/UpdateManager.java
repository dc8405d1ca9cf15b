/*
 * Compares a server-supplied Version with the installed versionCode and, when the remote build is
 * newer and has not been ignored, downloads the APK through the system DownloadManager and starts
 * the package installer. showDownloadDialog is the entry point. It re-runs checkUpdate, then shows
 * either a blocking progress dialog (forced update) or a toast before it enqueues the download. A
 * ContentObserver on the downloads provider calls queryDownloadStatus on each change, which sends
 * percent progress to the dialog and the optional UpdateListener. On success it installs only an
 * archive with the same package name and signatures. The shared isDownloading flag keeps repeated
 * calls from enqueuing a second download, and DbConfig keeps the ignored version in private
 * SharedPreferences.
 */
package com.app.zsha.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseUtils;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.Version;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UpdateManager {

    /**
     * Appended to the external storage root, so the APK is written to <external
     * root>/Download/<app_name>.apk.
     */
    private static final String mSavePath = "/Download/";

    private Context mContext;
    private UpdateListener checkVisonlistener;
    private Version mVersion;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private DownloadManager downloadManager;
    private ContentObserver downloadObserver;
    private File destFile;
    private TextView txtProcess;
    /**
     * Built from the app name string, so every download uses the same file name and replaces the
     * previous one.
     */
    private String apkName = null;
    /**
     * Id returned by enqueue. queryDownloadStatus filters on it and the failure branch removes it.
     * It stays 0 until the first download is enqueued.
     */
    private long mDownloadId = 0;
    /**
     * Installed versionCode. It stays 0 if the lookup fails, and then any positive lastVersion
     * counts as newer and any positive minVersion counts as forced.
     */
    private int mVersionCode = 0;

    /**
     * Set after enqueue and cleared on success or failure. While it is true, downloadForSys only
     * refreshes the status instead of enqueuing again.
     */
    private boolean isDownloading = false;

    public UpdateManager(Context contex, Version version) {
        this.mContext = contex;
        mVersion = version;
        apkName = mContext.getString(R.string.app_name) + ".apk";
        downloadManager = (DownloadManager) contex.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            mVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(getClass(), e.getMessage());
        }
    }

    /**
     * Static form of the constructor's lookup, returning 0 when package info cannot be found.
     */
    public static final int getVersionCode(Context context) {
        int mVersionCode = 0;
        try {
            mVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(UpdateManager.class, e.getMessage());
        }
        return mVersionCode;
    }

    /**
     * 检查软件是否有更新版本
     *
     * @return 是否有更新版本
     */
    public boolean checkUpdate() {
        // With no Version, the listener gets onFail with a null message, unlike the update_fail
        // text used for download problems.
        if (mVersion == null) {
            if (checkVisonlistener != null) checkVisonlistener.onFail(null);
            return false;
        }

        // Example: lastVersion 12 with installed 12 returns false; with installed 11 the check
        // goes on.
        if (mVersion.lastVersion <= mVersionCode) {
            return false;
        }

        // The ignored code defaults to 0. The update is offered only when lastVersion is above it,
        // e.g. ignored 12 blocks lastVersion 12 but not 13.
        DbConfig config = new DbConfig(mContext);
        int ignoreVersionCode = config.getVersionIgnoreCode();
        return ignoreVersionCode < mVersion.lastVersion;
    }

    /**
     * 显示下载进度条
     */
    public void showDownloadDialog() {
        // Repeats the check, so a call for a version that is not newer or was ignored neither
        // shows anything nor downloads.
        if (!checkUpdate()) {
            return;
        }
        // A forced update gets a blocking dialog. Otherwise a toast is shown and the download runs
        // with only the system notification.
        if (checkMinVersion()) {
            // The dialog is built in code on the first call and reused, so later calls only show
            // it again.
            if (mDownloadDialog == null) {
                Resources resources = mContext.getResources();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LinearLayout root = new LinearLayout(mContext);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setGravity(Gravity.CENTER);
                root.setBackgroundResource(R.color.version_update_white);


                TextView txtTitle = new TextView(mContext);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.setMargins(resources.getDimensionPixelSize(R.dimen.dp_8), resources.getDimensionPixelSize(R.dimen.dp_8), 0, resources.getDimensionPixelSize(R.dimen.dp_8));
                txtTitle.setLayoutParams(titleParams);
                txtTitle.setGravity(Gravity.CENTER);
                txtTitle.setTextColor(resources.getColor(R.color.version_update_blue));
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_size_large));
                txtTitle.setText(resources.getString(R.string.update_ing));

                ImageView line = new ImageView(mContext);
                LinearLayout.LayoutParams lineParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_2));
                line.setBackgroundResource(R.color.version_update_blue);
                line.setLayoutParams(lineParmas);

                LinearLayout container = new LinearLayout(mContext);
                container.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp_8), 0, resources.getDimensionPixelSize(R.dimen.dp_8));
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setGravity(Gravity.CENTER);

                mProgress = new ProgressBar(mContext);
                int progressSize = resources.getDimensionPixelSize(R.dimen.dp_40);
                LinearLayout.LayoutParams progressParmas = new LinearLayout.LayoutParams(progressSize, progressSize);
                mProgress.setLayoutParams(progressParmas);
                txtProcess = new TextView(mContext);
                LinearLayout.LayoutParams txtProcessParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txtProcessParam.setMargins(resources.getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
                txtProcessParam.gravity = Gravity.CENTER_VERTICAL;
                txtProcess.setLayoutParams(txtProcessParam);
                txtProcess.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_size_large));
                txtProcess.setText(buildProgressText(0));
                container.addView(mProgress);
                container.addView(txtProcess);

                root.addView(txtTitle);
                root.addView(line);
                root.addView(container);
                builder.setView(root);
                mDownloadDialog = builder.create();
                // Not cancelable, so the user cannot leave a forced update. Only tryFinish
                // dismisses it.
                mDownloadDialog.setCancelable(false);
            }

            if (!mDownloadDialog.isShowing()) {
                mDownloadDialog.show();
            }
        } else {
            ToastUtil.show(mContext, R.string.background_wait);
        }
        // Runs in both branches, so an optional update downloads as well.
        downloadForSys();
    }

    private String buildProgressText(int progress) {
        // Formats R.string.updated with the integer percent.
        return mContext.getResources().getString(R.string.updated, progress);
    }

    private void downloadForSys() {
        if (!isDownloading) {
            Uri uri = Uri.parse(mVersion.updateUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows both mobile and Wi-Fi, and roaming as well.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The MIME type comes from the extension at the end of the update URL.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(mVersion.updateUrl));
            request.setMimeType(mimeString);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            // destFile is also read by the signature check and the install intent, so it must be
            // assigned here before any status query reaches the success branch.
            destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + mSavePath, apkName);
            // Deletes an APK left over from an earlier run, so later checks on destFile see only
            // this download's file.
            if (destFile.exists()) {
                destFile.delete();
            }
            request.setDestinationUri(Uri.parse("file://" + destFile.getAbsolutePath()));

            request.setTitle(mContext.getString(R.string.app_name));
            request.setDescription(mContext.getString(R.string.updated_form, mContext.getString(R.string.app_name)));
            // The returned id is kept for status queries and for removal on failure.
            mDownloadId = downloadManager.enqueue(request);
            isDownloading = true;
            // Registered after enqueue, so every change the observer reports refers to a known
            // mDownloadId.
            registerReceiver();
        } else {
            // A repeat call while downloading only updates the UI from the current status.
            queryDownloadStatus();
        }
    }

    /**
     * The observer is created once and reused. It is registered each time a download starts and
     * unregistered on success or failure.
     */
    private void registerReceiver() {
        if (downloadObserver == null) {
            // new Handler() binds to the calling thread's Looper, so onChange runs on that thread
            // and may touch the dialog views. The caller must be on a Looper thread.
            downloadObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    queryDownloadStatus();
                }
            };
        }

        // Watches the app's downloads URI including descendants, so any progress change there
        // triggers a status query.
        App.getInstance().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
    }

    /**
     * Reads the single row for mDownloadId and acts by status. Paused and pending states are only
     * logged, and the cursor is always closed in finally.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mDownloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        LogUtil.info(getClass(), "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        LogUtil.info(getClass(), "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        LogUtil.info(getClass(), "STATUS_RUNNING");
                        int totalBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // A total of 0 becomes 1 so the division below cannot divide by zero.
                        totalBytes = totalBytes == 0?1:totalBytes;
                        int downloadBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // Example: 2,500,000 of 10,000,000 bytes gives 25.0, which is truncated to
                        // 25.
                        float process = (float) downloadBytes / totalBytes * 100;
                        int processValue = (int)process;
                        // A negative percent, e.g. while DownloadManager still reports an unknown
                        // total as -1, is clamped to 0.
                        processValue = processValue < 0?0:processValue;
                        String text = buildProgressText(processValue);
                        // The dialog exists only for forced updates, and its views are updated
                        // only while it is showing.
                        if(mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mProgress.setProgress(processValue);
                            txtProcess.setText(text);
                        }
                        if(checkVisonlistener != null) {
                            checkVisonlistener.onProgress(processValue);
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.info(getClass(), "STATUS_SUCCESSFUL");
                        if(checkVisonlistener != null) {
                            // Reports 100 before installing, so a listener sees completion even
                            // when the install is rejected.
                            checkVisonlistener.onProgress(100);
                        }
                        String apkpath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // Checks the file at destFile, not apkpath. The installer is launched only
                        // for the same package signed with the same certificates.
                        boolean signatureMatches = isSignedAsInstalledApp(destFile);
                        if (signatureMatches) {
                            installApk(apkpath);
                        }
                        // Unregistering stops later provider changes from re-entering this branch
                        // and launching the installer again.
                        if (downloadObserver != null) {
                            App.getInstance().getContentResolver().unregisterContentObserver(downloadObserver);
                        }
                        isDownloading = false;
                        // A forced update dismisses its dialog and requests exit after success. An
                        // optional update leaves the app running.
                        if (checkMinVersion()) {
                            tryFinish();
                        }
                        // A rejected archive is reported through the listener or, when none is
                        // set, a toast.
                        if (!signatureMatches) {
                            if (checkVisonlistener != null) {
                                checkVisonlistener.onFail(mContext.getString(R.string.update_fail));
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        LogUtil.info(getClass(), "STATUS_FAILED");
                        // Removes the failed entry from DownloadManager before clearing state, so
                        // a later call can enqueue a fresh download.
                        downloadManager.remove(mDownloadId);
                        if (downloadObserver != null) {
                            App.getInstance().getContentResolver().unregisterContentObserver(downloadObserver);
                        }
                        isDownloading = false;
                        // A forced update also requests exit on failure.
                        if (checkMinVersion()) {
                            tryFinish();
                        }
                        if (checkVisonlistener != null) {
                            checkVisonlistener.onFail(mContext.getString(R.string.update_fail));
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Stores lastVersion as ignored only when the installed code meets minVersion, so a forced
     * update can never be ignored.
     */
    public void ignoreVersion() {
        if (mVersion.minVersion <= mVersionCode) {
            DbConfig config = new DbConfig(mContext);
            config.setVersionIgnoreCode(mVersion.lastVersion);
        }
    }

    /**
     * True when the installed build is below minVersion. Example: minVersion 10 with installed 9
     * gives true.
     */
    public boolean checkMinVersion() {
        if (mVersion.minVersion > mVersionCode) {
            return true;
        }
        return false;
    }

    /**
     * Dismisses the dialog, then posts BaseUtils.requestExit 500 ms later on the calling thread's
     * Looper.
     */
    private void tryFinish() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.requestExit(mContext);
            }
        }, 500);

    }

    /**
     * Rejects a missing file, an unparseable archive, a different package name or an archive with
     * no signatures. Otherwise it compares the signature arrays element by element.
     */
    private boolean isSignedAsInstalledApp(File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(getClass(), e.getMessage());
            return false;
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(String path) {
        mContext.startActivity(getInstallIntent(path));
    }

    /**
     * Builds an ACTION_VIEW intent for the APK MIME type. NEW_TASK lets it start from a Context
     * that is not an Activity.
     */
    private Intent getInstallIntent(String apkpath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        //判断版本大于等于7.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(mContext, "com.app.zsha.FileProvider", destFile);
        }else{
            data = Uri.fromFile(destFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // Grants URI access to every activity that resolves the intent, so whichever installer
        // handles it can read the file.
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mContext.grantUriPermission(packageName, data, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }


    /**
     * Wraps the private SharedPreferences file "version_config" that holds the ignored version
     * code.
     */
    private class DbConfig {
        private static final String IGNORE_VERSION_CODE = "ignore_version_code";
        private static final String DB_NAME = "version_config";

        private Context context;

        public DbConfig(Context context) {
            this.context = context;
        }

        public int getVersionIgnoreCode() {
            SharedPreferences sharedPreferences = getPreferences();
            return sharedPreferences.getInt(IGNORE_VERSION_CODE, 0);
        }

        public void setVersionIgnoreCode(float versionIgnoreCode) {
            SharedPreferences sharedPreferences = getPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // stored as int so that getVersionIgnoreCode can read it back
            editor.putInt(IGNORE_VERSION_CODE, (int) versionIgnoreCode);
            // commit writes synchronously, so the next checkUpdate already sees the new ignored
            // code.
            editor.commit();
        }

        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Optional. Without a listener, failures fall back to a toast and progress goes only to the
     * dialog.
     */
    public void listener(UpdateListener listener) {
        checkVisonlistener = listener;
    }

    /**
     * 检测版本更新后监听
     */
    public interface UpdateListener {
        /**
         * Receives null when no Version was supplied, and otherwise the update_fail string.
         */
        void onFail(String message);

        /**
         * Percent from 0 to 100, reported on each running-status query and once as 100 on success.
         */
        void onProgress(int progress);
    }
}
