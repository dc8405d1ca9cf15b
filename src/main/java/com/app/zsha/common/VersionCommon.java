/*
 * Each call builds a fresh UpdateManager from the context and the server version, so no state
 * carries over between the check and the download.
 */
package com.app.zsha.common;

import android.content.Context;

import com.app.zsha.bean.Version;
import com.app.zsha.utils.UpdateManager;

/**
 * 版本检查与更新：比较服务器版本与已装版本，需要时下载安装包
 */
public class VersionCommon {

    public static boolean checkNeedUpdate(Context context, Version version) {
        return new UpdateManager(context, version).checkUpdate();
    }

    public static void executeUpdate(Context context, Version version) {
        new UpdateManager(context, version).showDownloadDialog();
    }
}
