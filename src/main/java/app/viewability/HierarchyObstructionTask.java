/*
 * Delivers one serialized snapshot to the web views of targeted ad sessions and then advances the
 * listener's task queue. doInBackground turns the stored JSON into a string, and onPostExecute
 * passes it to applyResult. applyResult sends it to each matching session that has not yet reached
 * state 3, then sets that state.
 */
package app.viewability;

import app.session.ScriptRunner;
import app.session.SessionRegistry;
import app.tracking.TrackedView;
import app.webview.AdSession;

import java.util.HashSet;

import org.json.JSONObject;

public final class HierarchyObstructionTask extends ViewabilityTask {
    @Override
    public final void applyResult(String hierarchyJson) {
        SessionRegistry sessionRegistry = SessionRegistry.instance;
        if (sessionRegistry != null) {
            for (TrackedView trackedView : sessionRegistry.allTracked()) {
                if (this.targets.contains(trackedView.id)) {
                    AdSession adSession = trackedView.session;
                    // Only sessions that began before this snapshot was taken receive it.
                    if (this.timestamp > adSession.startTime) {
                        int state = adSession.state;
                        // State 3 makes the push happen at most once per session, unless the state
                        // is changed elsewhere.
                        if (state != 3) {
                            adSession.state = 3;
                            ScriptRunner.bridge.invoke(adSession.getWebView(), "setNativeViewHierarchy", hierarchyJson);
                        }
                    }
                }
            }
        }
        // Clearing currentTask before runNext lets the queue start the following task; without
        // this the queue would not move on.
        ViewabilityTaskHost.Listener listener = this.listener;
        if (listener != null) {
            ViewabilityListener viewabilityListener = (ViewabilityListener) listener;
            viewabilityListener.currentTask = null;
            viewabilityListener.runNext();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return this.json.toString();
    }

    @Override
    public final void onPostExecute(Object result) {
        applyResult((String) result);
    }

    public HierarchyObstructionTask(ViewabilityTaskHost.Session session, HashSet<String> targets, JSONObject json, double timestamp) {
        super(session, targets, json, timestamp);
    }
}
