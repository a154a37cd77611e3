/*
 * Every task's doRun runs on one shared background thread, in the order of start calls. Its
 * doFinish is then posted to the main thread through Platform's handler.
 */
package base.core.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import base.core.Platform;
import base.core.common.task.TaskEvent;

/**
 * A task whose work runs off the main thread and whose finish runs on it.
 */
public abstract class WorkerTask {
    /**
     * All tasks share this one thread, so a long doRun delays every later task.
     */
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    public void start() {
        WORKER.execute(() -> {
            doRun();
            // Platform.init must have run. doFinish comes only after doRun returns normally,
            // because an exception in doRun skips the post.
            Platform.getInstance().mainThread.post(() -> doFinish(new TaskEvent()));
        });
    }

    protected abstract void doRun();

    protected abstract void doFinish(TaskEvent event);
}
