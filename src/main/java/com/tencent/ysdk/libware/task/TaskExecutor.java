package com.tencent.ysdk.libware.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.libware.util.Logger;

import java.util.HashMap;

/**
 * 按名字管理定时任务：同名任务再次提交时替换旧任务
 */
public class TaskExecutor {
    private static final long MINUTE = 60 * 1000L;
    private static volatile TaskExecutor instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, TaskRunner> tasks = new HashMap<String, TaskRunner>();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public synchronized void submit(BaseTask task) {
        cancelTask(task.getName());
        TaskRunner runner = new TaskRunner(task);
        tasks.put(task.getName(), runner);
        handler.postDelayed(runner, task.getDelay() * MINUTE);
        Logger.debug("TaskExecutor", "submit " + task.getName());
    }

    public synchronized void cancelTask(String name) {
        TaskRunner runner = tasks.remove(name);
        if (runner != null) {
            handler.removeCallbacks(runner);
            Logger.debug("TaskExecutor", "cancel " + name);
        }
    }

    public synchronized BaseTask getTask(String name) {
        TaskRunner runner = tasks.get(name);
        return runner == null ? null : runner.task;
    }

    private synchronized boolean isCurrent(TaskRunner runner) {
        return tasks.get(runner.task.getName()) == runner;
    }

    private class TaskRunner implements Runnable {
        final BaseTask task;

        TaskRunner(BaseTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.execute();
            synchronized (TaskExecutor.this) {
                if (isCurrent(this)) {
                    handler.postDelayed(this, task.getInterval() * MINUTE);
                }
            }
        }
    }
}
