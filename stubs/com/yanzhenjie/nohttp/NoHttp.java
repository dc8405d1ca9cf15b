// Stand-in for NoHttp (not served): makes download requests and hands out the one download queue.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class NoHttp {
    private static DownloadQueue downloadQueue;

    /**
     * A download of url into fileFolder/filename. Byte ranges are not asked for, so range has no effect;
     * with deleteOld false an existing file is taken as already downloaded.
     */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename,
                                                        boolean range, boolean deleteOld) {
        return new DownloadRequest(url, fileFolder, filename, deleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue();
        }
        return downloadQueue;
    }
}
