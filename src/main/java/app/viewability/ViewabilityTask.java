package app.viewability;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Turns one hierarchy into text in the background, then applies it to the sessions whose ids
 * are in targets and hands back to its listener.
 */
public abstract class ViewabilityTask extends AsyncTask<Object, Void, Object> {
    public final ViewabilityTaskHost.Session session;
    public final HashSet<String> targets;
    public final JSONObject json;
    public final double timestamp;
    /**
     * Set by the queue the task is handed to.
     */
    public ViewabilityTaskHost.Listener listener;

    public ViewabilityTask(ViewabilityTaskHost.Session session, HashSet<String> targets, JSONObject json, double timestamp) {
        this.session = session;
        this.targets = targets;
        this.json = json;
        this.timestamp = timestamp;
    }

    public abstract void applyResult(String hierarchyJson);
}
