package com.pelrolor.luna.jobs.shell;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.pelrolor.luna.base.AppTaskWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

/** J63: what the periodic worker does when WorkManager runs it (nothing in the app enqueues it). */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobTest {
    @Test
    public void workerRunsAndReportsSuccess() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(),
                new AppTaskWorker(RuntimeEnvironment.getApplication(), params).doWork());
    }
}
