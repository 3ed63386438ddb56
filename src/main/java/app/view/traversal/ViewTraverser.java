package app.view.traversal;

import android.view.View;

import org.json.JSONObject;

/**
 * Describes a view as JSON and hands the views below it to a callback.
 */
public interface ViewTraverser {
    JSONObject createEmptyInfo(View view);

    void traverse(View view, JSONObject state, TraversalCallback callback, boolean isRoot);

    /**
     * Lists each view it is handed into its parent's info.
     */
    interface TraversalCallback {
        void processView(View view, ViewTraverser viewTraverser, JSONObject parentInfo);
    }
}
