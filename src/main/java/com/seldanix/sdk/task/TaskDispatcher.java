/*
 * A lazily created singleton holding a map from task id to Task. runTask looks up the id, runs the
 * task synchronously on the caller's thread with the application context, and logs the code it
 * returns.
 */
package com.seldanix.sdk.task;

import android.content.Context;

import com.seldanix.sdk.internal.log.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application's one dispatcher: runs the task registered under an id and returns its code.
 */
public final class TaskDispatcher {
  public static final int SUCCESS = 1;
  public static final int FAILURE = 2;
  public static final int RESCHEDULE = 3;

  /**
   * A unit of work; run returns SUCCESS, RESCHEDULE to be run again later, or FAILURE.
   */
  public interface Task {
    int run(Context context);
  }

  /**
   * Created once under the class lock, so later getInstance calls ignore their context.
   */
  private static TaskDispatcher instance;

  private final Context context;
  /**
   * A concurrent map, so registration and lookup may happen on different threads; registering an
   * id again replaces its task.
   */
  private final Map<String, Task> tasks = new ConcurrentHashMap<>();

  private TaskDispatcher(Context context) {
    this.context = context;
  }

  public static synchronized TaskDispatcher getInstance(Context context) {
    if (instance == null) {
      instance = new TaskDispatcher(context.getApplicationContext());
    }
    return instance;
  }

  public void register(String taskId, Task task) {
    tasks.put(taskId, task);
  }

  /**
   * An id with no task fails with FAILURE.
   */
  public int runTask(String taskId) {
    Task task = tasks.get(taskId);
    if (task == null) {
      LogHelper.warn("No task registered under " + taskId);
      return FAILURE;
    }
    // The code is passed through unchecked, so a value other than the three constants reaches the
    // caller as it is.
    int code = task.run(context);
    LogHelper.debug("Task " + taskId + " ended with code " + code);
    return code;
  }
}
