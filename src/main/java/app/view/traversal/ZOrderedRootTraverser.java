/*
 * Gathers the window root views that hold at least one visible tracked view, sorts them by
 * ascending Z, and passes each to the tracker's processView along with the delegate traverser. The
 * delegate then walks each window's hierarchy into the shared state object. A tracked view counts
 * only when it is attached, shown and has no fully transparent ancestor. Apart from the delegate,
 * fixed at construction, the class keeps no state between passes.
 */
package app.view.traversal;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import app.session.SessionRegistry;
import app.tracking.TrackedView;
import app.util.ViewInfoUtils;
import app.viewability.ViewabilityTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Collects the distinct root views of all visible tracked views, ordered by
 * ascending Z, and hands each of them to the traversal callback.
 */
public final class ZOrderedRootTraverser implements ViewTraverser {
    /**
     * Traverser handed on with every root; it, not this class, decides how each root's subtree is
     * described and walked.
     */
    public final ViewTraverser delegate;

    /**
     * Ignores the view and returns info built from four zeros, which serves as the blank starting
     * object for a pass.
     */
    @Override
    public final JSONObject createEmptyInfo(View view) {
        return ViewInfoUtils.createInfo(0, 0, 0, 0);
    }

    /**
     * Ignores the view and isRoot arguments, because roots come from the session registry, not
     * from the caller. The callback must be a ViewabilityTracker, since every root is cast to it.
     * With no registry instance the list stays empty and nothing is processed.
     */
    @Override
    public final void traverse(View view, JSONObject state, ViewTraverser.TraversalCallback callback, boolean isRoot) {
        float rootZ;
        boolean visible;
        float otherZ;
        ArrayList rootViews = new ArrayList();
        SessionRegistry sessionRegistry = SessionRegistry.instance;
        if (sessionRegistry != null) {
            Collection<TrackedView> trackedViews = sessionRegistry.allTracked();
            // Identity set of roots already placed, so several tracked views in one window yield
            // that window only once; the initial capacity is twice the tracked count plus three,
            // e.g. 5 tracked views give 13.
            IdentityHashMap seenRoots = new IdentityHashMap((trackedViews.size() << 1) + 3);
            for (TrackedView trackedView : trackedViews) {
                View adView = trackedView.getView();
                if (adView != null) {
                    // A view that is detached or not shown is counted invisible without walking
                    // its parents.
                    if (adView.isAttachedToWindow() && adView.isShown()) {
                        // visible only if no view up the parent chain is fully transparent
                        View current = adView;
                        while (true) {
                            if (current == null) {
                                visible = true;
                                break;
                            } else if (current.getAlpha() == 0.0F) {
                                visible = false;
                                break;
                            } else {
                                ViewParent parent = current.getParent();
                                // The walk ends at the first parent that is not a View, and
                                // reaching it means no ancestor was transparent.
                                current = parent instanceof View ? (View) parent : null;
                            }
                        }
                    } else {
                        visible = false;
                    }
                    if (visible) {
                        View rootView = adView.getRootView();
                        if (rootView != null && !seenRoots.containsKey(rootView)) {
                            seenRoots.put(rootView, rootView);
                            // Below Lollipop every Z is taken as 0, so the list keeps registry
                            // order.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                rootZ = rootView.getZ();
                            } else {
                                rootZ = 0.0F;
                            }
                            // insert so that the list stays sorted by Z
                            int size = rootViews.size();
                            // Backward insertion scan that moves left past every root with
                            // strictly greater Z, so roots with equal Z keep arrival order; e.g.
                            // list Z [0, 2, 5] and a new root at Z 2 stops at index 2, giving [0,
                            // 2, 2(new), 5].
                            while (size > 0) {
                                View otherRoot = (View) rootViews.get(size - 1);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    otherZ = otherRoot.getZ();
                                } else {
                                    otherZ = 0.0F;
                                }
                                if (otherZ > rootZ) {
                                    size--;
                                } else {
                                    break;
                                }
                            }
                            rootViews.add(size, rootView);
                        }
                    }
                }
            }
        }
        // Processing in list order adds lower-Z windows to the state's childViews before higher-Z
        // ones.
        Iterator it = rootViews.iterator();
        while (it.hasNext()) {
            View rootView = (View) it.next();
            ViewTraverser viewTraverser = this.delegate;
            ((ViewabilityTracker) callback).processView(rootView, viewTraverser, state);
        }
    }

    public ZOrderedRootTraverser(ViewTraverser viewTraverser) {
        this.delegate = viewTraverser;
    }
}
