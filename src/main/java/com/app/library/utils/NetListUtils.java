package com.app.library.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests in flight, so that all of them can be cancelled at once (on a logout).
 */
public class NetListUtils {
    private static final NetListUtils INSTANCE = new NetListUtils();
    private final List<AsyncTaskEx<?, ?, ?>> tasks = new ArrayList<>();

    public static NetListUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetList(AsyncTaskEx<?, ?, ?> task) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).isFinished()) {
                tasks.remove(i);
            }
        }
        tasks.add(task);
    }

    public synchronized void cancelTask() {
        for (AsyncTaskEx<?, ?, ?> task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }
}
