/*
 * Runs one stored task id as an android-job Job: each run prepares logging for the job's context,
 * has the TaskDispatcher singleton run the task, then maps its integer code to a job result.
 */
package com.seldanix.sdk.task.job;

import android.content.Context;

import com.evernote.android.job.Job;
import com.seldanix.sdk.internal.log.LogHelper;
import com.seldanix.sdk.internal.log.LogSetup;
import com.seldanix.sdk.task.TaskDispatcher;

final class TaskJob extends Job {
    private String taskId;

    public TaskJob(String taskId) {
        this.taskId = taskId;
    }

    @Override
    protected final Job.Result onRunJob(Job.Params params) {
        Context context = getContext();
        // Logging setup comes before the dispatch so it is in place while the task runs.
        LogSetup.setUp(context);
        LogHelper.initialize(context);
        int result = TaskDispatcher.getInstance(context).runTask(this.taskId);
        if (result == TaskDispatcher.SUCCESS) {
            return Job.Result.SUCCESS;
        }
        if (result == TaskDispatcher.RESCHEDULE) {
            return Job.Result.RESCHEDULE;
        }
        // Any other code, including values TaskDispatcher does not define, ends as FAILURE.
        return Job.Result.FAILURE;
    }
}
