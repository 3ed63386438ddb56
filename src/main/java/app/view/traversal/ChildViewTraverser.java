package app.view.traversal;

import android.view.View;
import android.view.ViewGroup;

import app.util.ViewInfoUtils;

import org.json.JSONObject;

/**
 * Describes a view by its place on screen and hands each child of a view group to the callback,
 * in child order, whether or not the view is a root.
 */
public final class ChildViewTraverser implements ViewTraverser {
    @Override
    public JSONObject createEmptyInfo(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return ViewInfoUtils.createInfo(location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    public void traverse(View view, JSONObject state, TraversalCallback callback, boolean isRoot) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                callback.processView(group.getChildAt(i), this, state);
            }
        }
    }
}
