/*
 * Delivers a changed visible-hierarchy snapshot to targeted ad sessions, then advances the
 * listener's task queue. doInBackground skips a snapshot equal to the session's last sent state.
 * applyResult sends each non-empty result to every targeted session that started before the
 * snapshot and sets that session's state to 2.
 */
package app.viewability;

import android.text.TextUtils;

import app.session.ScriptRunner;
import app.session.SessionRegistry;
import app.tracking.TrackedView;
import app.util.ViewInfoUtils;
import app.webview.AdSession;

import java.util.HashSet;

import org.json.JSONObject;

public final class VisibleHierarchyTask extends ViewabilityTask {
    @Override
    public final void applyResult(String hierarchyJson) {
        // A null result from an unchanged snapshot sends nothing, but the queue still advances
        // below.
        if (!TextUtils.isEmpty(hierarchyJson)) {
            SessionRegistry sessionRegistry = SessionRegistry.instance;
            if (sessionRegistry != null) {
                for (TrackedView trackedView : sessionRegistry.allTracked()) {
                    if (this.targets.contains(trackedView.id)) {
                        AdSession adSession = trackedView.session;
                        if (this.timestamp > adSession.startTime) {
                            // Unlike the obstruction task there is no state check, so every
                            // changed snapshot is sent again.
                            adSession.state = 2;
                            ScriptRunner.bridge.invoke(adSession.getWebView(), "setNativeViewHierarchy", hierarchyJson);
                        }
                    }
                }
            }
        }
        ViewabilityTaskHost.Listener listener = this.listener;
        if (listener != null) {
            ViewabilityListener viewabilityListener = (ViewabilityListener) listener;
            viewabilityListener.currentTask = null;
            viewabilityListener.runNext();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // nothing to send when the hierarchy is the same as last time
        if (ViewInfoUtils.isUnchanged(this.json, ((TaskSession) this.session).lastState)) {
            return null;
        }
        // lastState is replaced before delivery, so the next identical snapshot is skipped even if
        // this one reaches no session.
        ViewabilityTaskHost.Session session = this.session;
        JSONObject currentJson = this.json;
        ((TaskSession) session).lastState = currentJson;
        return currentJson.toString();
    }

    @Override
    public final void onPostExecute(Object result) {
        applyResult((String) result);
    }

    public VisibleHierarchyTask(ViewabilityTaskHost.Session session, HashSet<String> targets, JSONObject json, double timestamp) {
        super(session, targets, json, timestamp);
    }
}
