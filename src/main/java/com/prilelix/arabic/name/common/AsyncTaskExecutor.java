package com.prilelix.arabic.name.common;

import android.os.AsyncTask;

/**
 * Starts AsyncTasks on the shared thread pool, so that one task does not wait for another.
 */
public class AsyncTaskExecutor {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeConcurrently(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
