/*
 * Downloads attachments by name into the app's "download" folder, falling back to internal storage
 * if external storage is unavailable. A file that is already present counts as done and is opened
 * or reported at once. Otherwise a worker thread writes to a .tmp file, renames it into place, and
 * posts the result to the main thread. For a zip download, the archive is then unpacked on another
 * thread into "<name>_files" next to it, and the result is reported only to the zip listener set
 * earlier. On Android N and later, files are opened through a FileProvider content URI.
 */
package com.app.zsha.oa.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.app.zsha.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 附件下载：存到应用的 download 目录，已下载的直接打开；zip 文件下载后解压并交给 DownLoadZipListener
 */
public class DownloadUtil {

    public interface DownLoadListener {
        void success();
    }

    public interface DownLoadZipListener {
        void startUnZip();

        void success(List<File> files);

        void failUnZip();
    }

    /**
     * One shared instance. Each getInstance call replaces mActivity, so later toasts, paths and
     * opens use the activity passed most recently.
     */
    private static DownloadUtil sInstance;
    /**
     * Bound to the main looper so that toasts, listeners and activity starts run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    /**
     * Read at the moment unpacking starts, so it must be set before a zip download finishes.
     */
    private DownLoadZipListener mZipListener;
    /**
     * Set when an existing file is found or a download succeeds, including zips before they are
     * unpacked. Failed downloads leave the earlier value.
     */
    private String mVoicepath;

    public static DownloadUtil getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    /**
     * A null path gives false instead of an exception.
     */
    public static boolean isExistFile(String path) {
        return path != null && new File(path).exists();
    }

    public void setOpenZipListener(DownLoadZipListener listener) {
        mZipListener = listener;
    }

    /** 最近一次下载完成的文件路径 */
    public String getVoicepath() {
        return mVoicepath;
    }

    /**
     * Existence is decided by the name alone, under the download folder.
     */
    public boolean isFileExits(String name, String url) {
        return getFile(name).exists();
    }

    /**
     * Opens the file when done and uses no listener.
     */
    public void start(String name, String url) {
        start(name, url, true, null);
    }

    public void start(String name, String url, DownLoadListener listener) {
        start(name, url, true, listener);
    }

    /** unzip 为 true 时解压 zip 文件，否则只下载（已存在时直接打开） */
    public void start(String name, String url, boolean unzip) {
        // The check ignores case. For example, "Report.ZIP" takes the unzip path, while "a.pdf" or
        // any name with unzip false goes to the opening overload.
        if (unzip && name != null && name.toLowerCase().endsWith(".zip")) {
            // Zip names skip the existence check, so the archive is downloaded and unpacked again
            // even if it is already present.
            download(name, url, true, null, false);
        } else {
            start(name, url, true, null);
        }
    }

    /** open 为 true 时下载完成后打开文件 */
    public void start(final String name, final String url, final boolean open, final DownLoadListener listener) {
        // The existing-file path runs the listener at once on the caller's thread, before any
        // opening, and shows no toast.
        File file = getFile(name);
        if (file.exists()) {
            mVoicepath = file.getAbsolutePath();
            if (listener != null) {
                listener.success();
            }
            if (open) {
                openFile(file);
            }
            return;
        }
        download(name, url, false, listener, open);
    }

    private void download(final String name, final String url, final boolean unzip, final DownLoadListener listener,
                          final boolean open) {
        // The target path is taken on the calling thread, using the activity that is current at
        // call time.
        final File file = getFile(name);
        ToastUtil.show(mActivity, "开始下载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network work runs here because Android forbids network access on the main
                // thread.
                final boolean ok = save(url, file);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            ToastUtil.show(mActivity, "下载失败");
                            return;
                        }
                        // Set before the branch, so zip downloads also update it.
                        mVoicepath = file.getAbsolutePath();
                        // Zip downloads report only through DownLoadZipListener. They do not call
                        // DownLoadListener or open anything.
                        if (unzip) {
                            unzip(file);
                            return;
                        }
                        ToastUtil.show(mActivity, "已下载到 " + file.getAbsolutePath());
                        if (listener != null) {
                            listener.success();
                        }
                        if (open) {
                            openFile(file);
                        }
                    }
                });
            }
        }).start();
    }

    private void unzip(final File zip) {
        // Captured once, so a listener set later does not change this run's callbacks.
        final DownLoadZipListener listener = mZipListener;
        if (listener != null) {
            listener.startUnZip();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                // For example, "a.zip" unpacks into "a.zip_files" in the same folder.
                File dir = new File(zip.getParentFile(), zip.getName() + "_files");
                boolean ok = true;
                try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        File out = new File(dir, entry.getName());
                        // An entry whose canonical path does not begin with the target folder's
                        // path, such as "../x", is skipped and not written.
                        if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                            continue;
                        }
                        // Directory entries only create folders and are not added to the result
                        // list.
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        // Creates the folders for nested names such as "img/a.png" before writing.
                        out.getParentFile().mkdirs();
                        // copy closes only the file stream, so the zip stream stays open for the
                        // next entry.
                        copy(in, new FileOutputStream(out));
                        files.add(out);
                    }
                } catch (IOException e) {
                    // Any I/O error reports failUnZip. Entries already written stay on disk, but
                    // they are not reported.
                    ok = false;
                }
                final boolean success = ok;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener, the outcome of unpacking is not reported.
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.success(files);
                        } else {
                            listener.failUnZip();
                        }
                    }
                });
            }
        }).start();
    }

    private File getFile(String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // internal folder is used as a fallback.
        File dir = mActivity.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(mActivity.getFilesDir(), "download");
        }
        dir.mkdirs();
        // A null name maps to "file", so all nameless downloads share one path.
        return new File(dir, name == null ? "file" : name);
    }

    private static boolean save(String url, File file) {
        // Writing under a temporary name keeps a half-finished download from appearing under the
        // final name, which start would treat as complete.
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Integer division by 100 keeps only the status class. For example, 404 gives 4 and
            // fails, while 200 or 204 give 2 and pass.
            if (conn.getResponseCode() / 100 != 2) {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    err.close();
                }
                return false;
            }
            try (InputStream in = conn.getInputStream()) {
                copy(in, new FileOutputStream(tmp));
            }
            // Returns false if the rename fails, leaving the .tmp file behind.
            return tmp.renameTo(file);
        } catch (IOException | RuntimeException e) {
            // Removes any partial temp file so it does not linger.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies in 8 KB chunks. It always closes the output stream, but it leaves the input stream
     * for the caller to close.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private void openFile(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mActivity, "com.app.zsha.FileProvider", file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the viewer app open the content URI. NEW_TASK allows the start from
        // any context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastUtil.show(mActivity, "没有可以打开该文件的应用");
        }
    }
}
