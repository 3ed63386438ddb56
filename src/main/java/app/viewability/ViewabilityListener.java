package app.viewability;

import java.util.ArrayDeque;

/**
 * Runs the queued tasks one at a time: a task sets currentTask to null and calls runNext() when
 * it is done.
 */
public final class ViewabilityListener implements ViewabilityTaskHost.Listener {
    public final ArrayDeque<ViewabilityTask> pending = new ArrayDeque<>();
    public ViewabilityTask currentTask;

    public void enqueue(ViewabilityTask task) {
        task.listener = this;
        pending.add(task);
        if (currentTask == null) {
            runNext();
        }
    }

    public void runNext() {
        currentTask = pending.poll();
        if (currentTask != null) {
            currentTask.execute();
        }
    }
}
