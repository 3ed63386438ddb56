/*
 * Keeps the tracked ad views that the viewability tracker walks; adding the first view schedules
 * the tracker's update.
 */
package app.session;

import app.tracking.TrackedView;
import app.viewability.ViewabilityTracker;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The ad views being tracked; the first one starts the tracker's updates.
 */
public final class SessionRegistry {
    public static SessionRegistry instance = new SessionRegistry();
    public final ArrayList<TrackedView> tracked = new ArrayList<>();

    public void add(TrackedView trackedView) {
        tracked.add(trackedView);
        // Only the step from empty to one schedules an update, so later additions schedule
        // nothing.
        if (tracked.size() == 1) {
            ViewabilityTracker.instance.scheduleUpdate();
        }
    }

    /**
     * Hands out the live list, not a copy.
     */
    public Collection<TrackedView> allTracked() {
        return tracked;
    }
}
