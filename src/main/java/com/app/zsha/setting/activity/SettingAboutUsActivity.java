/*
 * Shows the installed app version, checks the server for a newer build and links to the app
 * market, the feature introduction and the privacy policy. `initialize` fires a `VersionBiz`
 * request, and its listener caches the reply in `version`. Later, the version-row click and the
 * install-permission result both read that cached `version`. `installApk(path)` stores the APK
 * path in `appFilePath`, so the no-argument `installApk()` can run again when the unknown-sources
 * settings screen returns with request code 110.
 */
package com.app.zsha.setting.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.Version;
import com.app.zsha.biz.VersionBiz;
import com.app.zsha.common.VersionCommon;
import com.app.zsha.db.SPUtils;
import com.app.zsha.dialog.AppUpTipDialog;
import com.app.zsha.dialog.CustomAlertDialog;
import com.app.zsha.utils.PackageUtils;

import java.io.File;

public class SettingAboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mVersionTv;
    private VersionBiz mBiz;
    /**
     * Latest server reply. It stays null until `onResponse` receives a non-null `Version`.
     */
    private Version version;
    private TextView mVersionArrowTv;
    private TextView mVersionTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String uid) {
        setContentView(R.layout.setting_about_us_activity);
    }

    @Override
    protected void findView() {
        mVersionTv = (TextView) findViewById(R.id.version_tv);
        findViewById(R.id.private_rela).setOnClickListener(this);
        findViewById(R.id.function_rela).setOnClickListener(this);
        findViewById(R.id.privacy_rela).setOnClickListener(this);
        findViewById(R.id.version_rela).setOnClickListener(this);
        mVersionArrowTv = (TextView) findViewById(R.id.arrow_tv);
        mVersionTipTv = (TextView) findViewById(R.id.version_tip_tv);
    }

    @Override
    protected void initialize() {
        // Compares the server's `lastVersion` with the installed version code. Equal shows a
        // toast, and higher opens the update dialog. For example, `lastVersion` 12 against
        // installed 10 opens the dialog, while a lower server value does nothing.
        mBiz = new VersionBiz(new VersionBiz.OnHttpVersionListListener() {
            @Override
            public void onResponse(Version v) {
                if (v != null) {
                    version = v;
                    if (version.lastVersion == PackageUtils.getVersionCode(SettingAboutUsActivity.this)) {
                        ToastUtil.show(SettingAboutUsActivity.this, "当前已是最高版本");
                    } else if (version.lastVersion > PackageUtils.getVersionCode(SettingAboutUsActivity.this)) {
                        new AppUpTipDialog(SettingAboutUsActivity.this, version);
                    }
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(SettingAboutUsActivity.this, error);
            }
        });
        // The request runs asynchronously, and the local label below is filled from
        // `PackageManager` regardless of the reply.
        mBiz.request(this);
        PackageManager manager = getPackageManager();
        String name = getPackageName();
        // If the package lookup fails, `info` stays null and the label keeps its layout text.
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            String version = info.versionName;
            mVersionTv.setText("版本号" + version);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.version_rela:
                // Decided from the cached `version`. When no update is needed, the arrow is hidden
                // and the inline tip is shown in its place.
                if (!VersionCommon.checkNeedUpdate(this, version)) {
                    ToastUtil.show(this, "您的软件已是最新版本，不需要更新");
                    mVersionArrowTv.setVisibility(View.GONE);
                    mVersionTipTv.setVisibility(View.VISIBLE);
                } else
                    VersionCommon.executeUpdate(this, version);
                break;

            case R.id.private_rela:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getPackageManager()) != null) { // 可以接收
                        startActivity(intent);
                    } else { // 没有应用市场
                        ToastUtil.show(this, "您尚未安装应用市场");
                    }
                } catch (ActivityNotFoundException anfe) {
                    ToastUtil.show(this, "您尚未安装应用市场");
                }
                break;
            case R.id.function_rela:
                // The feature-introduction and privacy rows open the same agreement screen and
                // differ only in the title and relative URL extras.
                intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "功能介绍");
                intent.putExtra("extra:url", "Home/Paper/AboutFunction");
                startActivity(intent);
                break;
            case R.id.privacy_rela:
                intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "条款隐私政策");
                intent.putExtra("extra:url", "Home/Paper/AboutPrivacy_new");
                startActivity(intent);
                break;
        }

    }

    /**
     * APK path kept between `installApk(path)` and a retry after the permission result.
     */
    private String appFilePath;

    public void installApk(String path) {
        appFilePath = path;
        installApk();
    }

    private void installApk() {
        // Saves the path in preferences under "app_down_address" before the installer starts.
        SPUtils.put(this, "app_down_address", appFilePath);
        File apkfile = new File(appFilePath);
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri =
                    FileProvider.getUriForFile(this, "com.app.zsha.FileProvider", apkfile);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // The app exits right after the installer intent is started.
        App.getInstance().exitApp();
    }

    private void updateUI()
    {

    }

    /**
     * Request code 110 routes the settings result back to `onActivityResult`.
     */
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `canRequestPackageInstalls` exists only from Android O, so the result is handled only
        // there.
        if (requestCode == 110 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//此为权限返回result
            // If the permission is granted, the stored `appFilePath` is installed. Otherwise a
            // dialog offers to reopen settings, which returns here again through code 110, or to
            // exit the app.
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(SettingAboutUsActivity.this);
                customAlertDialog.setPositiveListener("去打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startInstallPermissionSettingActivity();
                    }
                });
                customAlertDialog.setNegativeListener("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.getInstance().exitApp();
                    }
                });


                customAlertDialog.setMessage("请打开允许安装未知应用，以方便更新应用");
                // When `forceUpdate` is 1, the dialog cannot be dismissed by back or an outside
                // tap, so the user must pick one of the two buttons.
                if (version.forceUpdate == 1) {
                    customAlertDialog.setCancelable(false);
                }
                customAlertDialog.show();
            }
        }
    }
}
