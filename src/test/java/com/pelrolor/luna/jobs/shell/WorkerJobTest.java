/*
 * Checks that starting MainActivity schedules the periodic background worker and that WorkManager
 * runs it. The test waits for the worker's log line, then reads the scheduled work by tag.
 * BackendRule supplies the test backend.
 */
package com.pelrolor.luna.jobs.shell;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelrolor.luna.base.AppTaskWorker;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** MainActivity enqueues the periodic worker and WorkManager runs it (ShellJobsTest's exit test checks its cancelling). */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void mainEnqueuesThePeriodicWorkerAndWorkManagerRunsIt() throws Exception {
        // Clears the captured log so that only entries written during this test can satisfy the
        // wait and the message check below.
        ShadowLog.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tag = AppTaskWorker.class.getName();
        // The worker runs off the test thread, so this polls until at least one entry appears
        // under the worker's class-name tag.
        ShellTesting.waitFor(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag(tag).get(0).msg);
        // getWorkInfosByTag returns a future, and get() blocks until WorkManager answers. Exactly
        // one request must carry the tag, so the work is not enqueued twice.
        List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosByTag("TAG_PERIODIC_WORK_REQUEST").get();
        assertEquals(1, work.size());
        // Periodic work goes back to ENQUEUED after each run, so this state means it ran and is
        // waiting for its next period.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
