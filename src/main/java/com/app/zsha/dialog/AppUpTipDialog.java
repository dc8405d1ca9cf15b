/*
 * Shows a non-cancelable update prompt for a Version. On confirm, it either installs a package
 * that was already downloaded or starts a download in DownloadDialog. The constructor builds and
 * shows the dialog, so creating an instance is enough to display it. Installation is passed to the
 * hosting activity, and only MainActivity2 and SettingAboutUsActivity are handled; any other host
 * gets no install call. The path saved under SPUtils.APP_DOWN_ADDRESS is compared with the path
 * this version would download to, and when they match and the file exists, no download runs.
 */
package com.app.zsha.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.Version;
import com.app.zsha.db.SPUtils;
import com.app.zsha.setting.activity.SettingAboutUsActivity;
import com.app.zsha.utils.LogHupa;

import java.io.File;

public class AppUpTipDialog extends Dialog {

    private Activity mActviity;

    private Version version;

    //主工程的下载方法回调接口
    private DownloadDialog.OnDownListener onDownListener = new DownloadDialog.OnDownListener() {
        @Override
        public void downComplete(String filePath) {
            if (mActviity instanceof MainActivity2) {
                ((MainActivity2) mActviity).installApk(filePath);
            } else if (mActviity instanceof SettingAboutUsActivity) {
                ((SettingAboutUsActivity) mActviity).installApk(filePath);
            }
        }
    };


    /**
     * initView runs last and calls show(), so version must be assigned before it runs.
     */
    public AppUpTipDialog(Activity context, Version version) {
        super(context, R.style.version_updata_MyDialog);
        this.mActviity = context;
        this.version = version;
        initView(context);
    }

    private void initView(Activity mActviity) {
        LayoutInflater inflater = mActviity.getLayoutInflater();
        View v = inflater.inflate(R.layout.version_update_dialog, null);
        TextView topic = (TextView) v.findViewById(R.id.topic_tv);
        setContentView(v);
        TextView cancel = v.findViewById(R.id.cancel_btn);
        cancel.setText(mActviity.getString(R.string.update_exit));
        topic.setText(mActviity.getResources().getString(R.string.update_remind_need));

        // Neither the back key nor an outside touch closes the dialog. The cancel and confirm
        // buttons are the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ((TextView) v.findViewById(R.id.cancel_btn)).getPaint().setUnderlineText(true);
        v.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A forceUpdate of 1 closes the whole app when the user declines. Any other value
                // only dismisses the prompt.
                if (version.forceUpdate == 1) {
                    App.getInstance().exitApp();
                }
            }
        });
        v.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Any nonzero forceUpdate, not only 1, puts DownloadDialog into forced mode, where
                // its cancel button exits the app.
                boolean isForceDown = version.forceUpdate != 0;

                // Builds the same full path that startDownload hands to DownloadDialog: the public
                // Downloads directory, a fixed prefix, lastVersion and .apk. For a lastVersion of
                // 2.1, the name ends in 2.1.apk.
                final String address = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                        + "/钻石海岸" + version.lastVersion + ".apk";


                String apkPathSp = (String) SPUtils.get(mActviity, SPUtils.APP_DOWN_ADDRESS, "");
                LogHupa.eLogHupa(address + "\n" + apkPathSp);

                // The download is skipped only when the stored path equals this version's path
                // exactly and that file exists. A new lastVersion changes the path, so the
                // comparison fails and a fresh download starts.
                if (address.equals(apkPathSp)) {//对比下载存储的路劲和sharepreferance中的，若相等，在检查该文件是否存在sdcard，若存在，直接安装
                    if (new File(address).exists()) {
                        //安装，存起来的apk包名
                        if (mActviity instanceof MainActivity2) {
                            ((MainActivity2) mActviity).installApk(address);
                        } else if (mActviity instanceof SettingAboutUsActivity) {
                            ((SettingAboutUsActivity) mActviity).installApk(address);
                        }

                    } else {
                        startDownload(version.updateUrl, "钻石海岸" + version.lastVersion + ".apk", "", isForceDown);
                    }
                } else {
                    startDownload(version.updateUrl, "钻石海岸" + version.lastVersion + ".apk", "", isForceDown);
                }


            }
        });
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This second call replaces the transparent color set above, so the empty BitmapDrawable
        // is the window background that remains.
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 下载安装包
     *
     * @param url      path
     * @param name     name
     * @param hashCode hashcode
     */
    private void startDownload(String url, String name, String hashCode, Boolean update) {
        // The update flag becomes DownloadDialog's forced mode. The dialog is shown before start
        // queues the request, so progress is visible from the first callback.
        DownloadDialog downloadDialog = new DownloadDialog(mActviity, update, onDownListener);
        downloadDialog.setCancelable(false);
        //弹窗展示
        downloadDialog.show();
        // The trailing slash is needed because DownloadDialog.start joins the folder and the file
        // name by plain concatenation.
        String fileRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/";
        downloadDialog.start(url, fileRoot, name, hashCode);
    }

}
