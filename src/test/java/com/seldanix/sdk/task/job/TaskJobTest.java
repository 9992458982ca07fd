/*
 * These tests run tasks registered with TaskDispatcher through android-job. setUp adds a
 * TaskJobCreator to the JobManager. Each test registers a task that records its id and returns a
 * given code, then schedules a JobRequest tagged with that id and runs it. The tests expect the
 * codes SUCCESS, RESCHEDULE and FAILURE to come back as the matching Job.Result, and a tag with no
 * registered task to give FAILURE.
 */
package com.seldanix.sdk.task.job;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.seldanix.sdk.task.TaskDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> ran = new ArrayList<>();

  @Before
  public void setUp() {
    // The creator is added before any schedule call, so that JobManager can build a job for each
    // request's tag.
    JobManager.create(context).addJobCreator(new TaskJobCreator());
  }

  private void register(final String taskId, final int code) {
    TaskDispatcher.getInstance(context).register(taskId, new TaskDispatcher.Task() {
      @Override
      public int run(Context context) {
        ran.add(taskId);
        return code;
      }
    });
  }

  /** Schedules the task with android-job and runs the stored job as its platform service would. */
  private Job.Result scheduleAndRun(String taskId) {
    // The task id serves as the request's tag, and startNow makes the job due at once.
    int jobId = new JobRequest.Builder(taskId).startNow().build().schedule();
    JobProxy.Common common = new JobProxy.Common(context, new JobCat("TaskJobTest"), jobId);
    // Fetches the stored request for that job id and runs it on this thread, returning the job's
    // result.
    return common.executeJobRequest(common.getPendingRequest(true, true), null);
  }

  @Test
  public void scheduledTaskRunsThroughAndroidJob() {
    register("sync", TaskDispatcher.SUCCESS);
    assertEquals(Job.Result.SUCCESS, scheduleAndRun("sync"));
    // The task ran exactly once.
    assertEquals(Arrays.asList("sync"), ran);
  }

  @Test
  public void taskCodesMapToJobResults() {
    register("again", TaskDispatcher.RESCHEDULE);
    register("broken", TaskDispatcher.FAILURE);
    assertEquals(Job.Result.RESCHEDULE, scheduleAndRun("again"));
    assertEquals(Job.Result.FAILURE, scheduleAndRun("broken"));
    // Nothing is registered under this tag, so nothing is added to ran and the result is FAILURE.
    assertEquals(Job.Result.FAILURE, scheduleAndRun("no such task"));
  }
}
