package app.viewability;

import org.json.JSONObject;

/**
 * What the tracker's tasks share: the queue they run in and the last hierarchy sent.
 */
public final class TaskSession implements ViewabilityTaskHost.Session {
    public final ViewabilityListener queue;
    public JSONObject lastState;

    public TaskSession(ViewabilityListener queue) {
        this.queue = queue;
    }
}
