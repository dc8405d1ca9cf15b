// Stand-in for NoHttp (not served): runs downloads one after another on a background thread.
package com.yanzhenjie.nohttp.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.download(what, listener);
            }
        });
    }
}
