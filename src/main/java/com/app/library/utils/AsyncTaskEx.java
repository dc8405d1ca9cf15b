/*
 * Runs doInBackground on a shared thread pool and posts the result back to the main looper. There,
 * onPostExecute runs unless cancel was called before the posted runnable ran. onPreExecute runs
 * synchronously on the thread that calls execute, before the work is submitted.
 */
package com.app.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A background task on a shared pool: doInBackground runs off the main thread, onPreExecute and
 * onPostExecute on it. A cancelled task never reaches onPostExecute.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {
    /**
     * All tasks share one cached pool, which starts threads as needed and reuses idle ones, with
     * no fixed limit.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Both flags are volatile because the main thread writes them while other threads may read
     * them.
     */
    private volatile boolean cancelled;
    private volatile boolean finished;
    private Future<?> future;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        // The handler is bound to the main looper, whatever thread calls execute.
        final Handler main = new Handler(Looper.getMainLooper());
        future = POOL.submit(new Runnable() {
            @Override
            public void run() {
                final Result result;
                try {
                    result = doInBackground(params);
                } catch (final RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            finished = true;
                            if (!cancelled) {
                                throw e;
                            }
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // finished is set before the cancel check, so isFinished becomes true
                        // whether or not onPostExecute runs.
                        finished = true;
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a result that is already posted is
        // still dropped on the main thread.
        cancelled = true;
        // Returns false if execute was never called or the background work has already completed.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    boolean isFinished() {
        // True once a result has been handled or cancel was requested, even if doInBackground is
        // still running.
        return finished || cancelled;
    }
}
