// Stand-in for NoHttp (not served): one file download over HttpURLConnection into a temporary file that
// takes the target name when complete, reporting start, progress in percent, the end, an error or a
// cancel to the listener on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private final boolean deleteOld;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;

    public DownloadRequest(String url, String fileFolder, String filename, boolean deleteOld) {
        this.url = url;
        this.file = new File(fileFolder, filename);
        this.deleteOld = deleteOld;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    void download(final int what, final DownloadListener listener) {
        started = true;
        File temp = new File(file.getPath() + ".nohttp");
        HttpURLConnection conn = null;
        try {
            if (canceled) {
                throw new InterruptedIOException();
            }
            if (file.exists() && !deleteOld) {
                end(what, listener, file.getPath(), null);
                return;
            }
            file.delete();
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = conn.getContentLength();
            final Headers headers = new Headers(conn.getHeaderFields());
            main.post(new Runnable() {
                @Override
                public void run() {
                    // onStart always reports isResume false and a rangeSize of 0, because this
                    // stub never continues a partial file and always downloads from the first
                    // byte. NoHttp, by contrast, resumes from the bytes already saved when the
                    // request was made with range true, and then reports the resume and the range
                    // size.
                    listener.onStart(what, false, 0, headers, total);
                }
            });
            long begin = System.currentTimeMillis();
            long count = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled) {
                        throw new InterruptedIOException();
                    }
                    out.write(buffer, 0, n);
                    count += n;
                    final int progress = total > 0 ? (int) (count * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        final long speed = count * 1000 / Math.max(1, System.currentTimeMillis() - begin);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            end(what, listener, file.getPath(), null);
        } catch (InterruptedIOException e) {
            temp.delete();
            end(what, listener, null, null);
        } catch (Exception e) {
            temp.delete();
            end(what, listener, null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void end(final int what, final DownloadListener listener, final String path, final Exception error) {
        finished = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    listener.onFinish(what, path);
                } else if (error != null) {
                    listener.onDownloadError(what, error);
                } else {
                    listener.onCancel(what);
                }
            }
        });
    }

    private static class InterruptedIOException extends IOException {
    }
}
