/*
 * A WorkManager worker whose doWork only writes one debug log line and reports success, so a job
 * scheduled with it completes at once and is never retried.
 */
package com.pelrolor.luna.base;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AppTaskWorker extends Worker {
    private static final String TAG = AppTaskWorker.class.getName();

    public AppTaskWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }

}
