/*
 * Drives periodic viewability snapshots. scheduleUpdate starts a main-thread loop that runs
 * updateRunnable every 200 ms, and each run builds a JSON tree of the visible view hierarchy and
 * enqueues tasks on webSession that push it to ad session web views. The tree is built by the
 * traverser from visibilityTracker, which calls back into processView for each view. processView
 * appends a node to its parent's childViews and recurses. The runnables reach all state through
 * the static instance.
 */
package app.viewability;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.ViewTime;
import app.util.ViewChecks;
import app.util.ViewInfoUtils;
import app.view.traversal.ViewTraverser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewabilityTracker implements ViewTraverser.TraversalCallback {
    public static ViewabilityTracker instance = new ViewabilityTracker();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workHandler = null;
    public List<Object> objects = new ArrayList<>();
    public com.startapp.android.publish.adsCommon.n.a_2 friendlyViewState = new com.startapp.android.publish.adsCommon.n.a_2();
    public com.startapp.android.publish.adsCommon.k.a_2 visibilityTracker = new com.startapp.android.publish.adsCommon.k.a_2();
    /**
     * Holds the task queue and the last hierarchy state sent, which VisibleHierarchyTask compares
     * each new snapshot against.
     */
    public TaskSession webSession = new TaskSession(new ViewabilityListener());
    public double lastUpdateTime;
    /**
     * Number of views processed in the current pass; it is reset at the start of each update and
     * raised once per processView call that passes both early checks.
     */
    public int viewCount;

    /**
     * One snapshot pass. A single timestamp is shared by the tasks it enqueues, so each of them
     * delivers only to sessions that started before this pass.
     */
    public static final Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            ViewabilityTracker.instance.viewCount = 0;
            ViewabilityTracker.instance.lastUpdateTime = ViewTime.now();
            ViewabilityTracker.instance.friendlyViewState.c();
            double now = ViewTime.now();
            ViewTraverser traverser = ViewabilityTracker.instance.visibilityTracker.b();
            if (ViewabilityTracker.instance.friendlyViewState.b().size() > 0) {
                JSONObject emptyInfo = traverser.createEmptyInfo(null);
                TaskSession session = ViewabilityTracker.instance.webSession;
                HashSet<String> obstructionTargets = ViewabilityTracker.instance.friendlyViewState.b();
                session.queue.enqueue(new HierarchyObstructionTask(session, obstructionTargets, emptyInfo, now));
            }
            // With an empty set here no traversal happens, and an EmptyHierarchyTask is queued
            // instead.
            if (ViewabilityTracker.instance.friendlyViewState.a().size() > 0) {
                JSONObject rootInfo = traverser.createEmptyInfo(null);
                traverser.traverse(null, rootInfo, ViewabilityTracker.instance, true);
                WindowManager windowManager = ViewInfoUtils.windowManager;
                float width = 0.0F;
                float height;
                // screen size in density-independent units
                if (windowManager != null) {
                    Point point = new Point(0, 0);
                    ViewInfoUtils.windowManager.getDefaultDisplay().getRealSize(point);
                    // Real display size in pixels divided by density, e.g. 1080 x 2400 px at
                    // density 2.75 gives about 392.7 x 872.7; with no window manager both stay 0.
                    float pointX = point.x;
                    float density = ViewInfoUtils.density;
                    height = point.y / density;
                    width = pointX / density;
                } else {
                    height = 0.0F;
                }
                try {
                    rootInfo.put("width", width);
                    rootInfo.put("height", height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TaskSession session = ViewabilityTracker.instance.webSession;
                HashSet<String> visibleTargets = ViewabilityTracker.instance.friendlyViewState.a();
                session.queue.enqueue(new VisibleHierarchyTask(session, visibleTargets, rootInfo, now));
            } else {
                TaskSession session = ViewabilityTracker.instance.webSession;
                session.queue.enqueue(new EmptyHierarchyTask(session));
            }
            ViewabilityTracker.instance.friendlyViewState.d();
            ViewTime.now();
            if (ViewabilityTracker.instance.objects.size() > 0) {
                for (Object object : ViewabilityTracker.instance.objects) {
                }
            }
        }
    };
    /**
     * Posts an update and then reposts itself 200 ms later, forming the repeating loop; nothing is
     * posted while workHandler is null.
     */
    public static final Runnable rescheduleRunnable = new Runnable() {
        @Override
        public final void run() {
            Handler handler = ViewabilityTracker.workHandler;
            if (handler != null) {
                handler.post(ViewabilityTracker.updateRunnable);
                ViewabilityTracker.workHandler.postDelayed(ViewabilityTracker.rescheduleRunnable, 200L);
            }
        }
    };

    /**
     * Adds one node for the view under parentInfo and, unless the view belongs to an ad session,
     * descends into it with the given traverser. Traversers call this for each root and child, so
     * the recursion runs through here.
     */
    public final void processView(View view, ViewTraverser viewTraverser, JSONObject parentInfo) {
        if (!ViewChecks.isTrackable(view)) {
            return;
        }
        // A value of 3 from friendlyViewState.c(view) drops the view and its whole subtree; a
        // value of 1 later marks the descent as a root.
        int viewType = this.friendlyViewState.c(view);
        if (viewType == 3) {
            return;
        }
        JSONObject viewInfo = viewTraverser.createEmptyInfo(view);
        WindowManager windowManager = ViewInfoUtils.windowManager;
        // The node is linked into the parent's childViews before it is filled, and later puts
        // still appear because the array holds the same object. The array is created on the first
        // child.
        try {
            JSONArray childViews = parentInfo.optJSONArray("childViews");
            if (childViews == null) {
                childViews = new JSONArray();
                parentInfo.put("childViews", childViews);
            }
            childViews.put(viewInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String adSessionId = this.friendlyViewState.a(view);
        boolean isAdView = adSessionId != null;
        // Views with a session id are leaves: they get the id and are not descended into, so
        // nothing inside them is reported.
        if (isAdView) {
            try {
                viewInfo.put("adSessionId", adSessionId);
            } catch (JSONException e) {
                Log.e("OMIDLIB", "Error with setting ad session id", e);
            }
            this.friendlyViewState.e();
        } else {
            // A non-null list from friendlyViewState.b(view) is copied into a JSON array under
            // isFriendlyObstructionFor.
            List<String> obstructedSessions = this.friendlyViewState.b(view);
            if (obstructedSessions != null) {
                JSONArray sessionIds = new JSONArray();
                Iterator<String> it = obstructedSessions.iterator();
                while (it.hasNext()) {
                    sessionIds.put(it.next());
                }
                try {
                    viewInfo.put("isFriendlyObstructionFor", sessionIds);
                } catch (JSONException e) {
                    Log.e("OMIDLIB", "Error with setting friendly obstruction", e);
                }
            }
            boolean isRoot;
            if (viewType == 1) {
                isRoot = true;
            } else {
                isRoot = false;
            }
            viewTraverser.traverse(view, viewInfo, this, isRoot);
        }
        // Counted for ad views and descended views alike.
        this.viewCount++;
    }

    /**
     * Starts the loop only once, because a non-null workHandler means it is already running and
     * repeated calls add no runnables. The first update runs at once and the reschedule follows
     * after 200 ms.
     */
    public final void scheduleUpdate() {
        if (workHandler == null) {
            workHandler = new Handler(Looper.getMainLooper());
            workHandler.post(updateRunnable);
            workHandler.postDelayed(rescheduleRunnable, 200L);
        }
    }
}
