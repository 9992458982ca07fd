/*
 * Returns a new TaskJob for every tag it is asked for, never returning null and never reusing a
 * job.
 */
package com.seldanix.sdk.task.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Hands android-job a TaskJob for each job; a job's tag is the id of the task that it runs.
 */
public class TaskJobCreator implements JobCreator {
  @Override
  public Job create(String tag) {
    return new TaskJob(tag);
  }
}
