/*
 * Stand-in for the StartApp SDK's viewability state (the StartApp SDK is not served). For one
 * update pass it works out from the registry's tracked views which views are ad views and for
 * which session, which sessions are visible or hidden, and which views hold an ad view.
 */
package com.startapp.android.publish.adsCommon.n;

import android.view.View;
import android.view.ViewParent;

import app.session.SessionRegistry;
import app.tracking.TrackedView;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;

public class a_2 {
    public final IdentityHashMap<View, String> adViews = new IdentityHashMap<>();
    public final IdentityHashMap<View, View> adViewParents = new IdentityHashMap<>();
    public HashSet<String> visibleIds = new HashSet<>();
    public HashSet<String> hiddenIds = new HashSet<>();
    public int adViewsListed;

    /** Starts a pass. The id sets are new each pass, since the queued tasks keep the old ones. */
    public void c() {
        visibleIds = new HashSet<>();
        hiddenIds = new HashSet<>();
        adViewsListed = 0;
        for (TrackedView trackedView : SessionRegistry.instance.allTracked()) {
            View view = trackedView.getView();
            if (view != null && view.isAttachedToWindow() && view.isShown()) {
                adViews.put(view, trackedView.id);
                visibleIds.add(trackedView.id);
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                    adViewParents.put((View) parent, (View) parent);
                }
            } else {
                hiddenIds.add(trackedView.id);
            }
        }
    }

    /** Ids of the sessions whose ad view is shown. */
    public HashSet<String> a() {
        return visibleIds;
    }

    /** Ids of the sessions whose ad view is hidden or gone. */
    public HashSet<String> b() {
        return hiddenIds;
    }

    /** The session id when the view is a shown ad view, else null. */
    public String a(View view) {
        return adViews.get(view);
    }

    /** No view is registered as a friendly obstruction through this app, so always null. */
    public List<String> b(View view) {
        return null;
    }

    /** 1 for a view that holds a shown ad view, 2 for any other view. */
    public int c(View view) {
        return adViewParents.containsKey(view) ? 1 : 2;
    }

    /** Counts the ad views listed in this pass. */
    public void e() {
        adViewsListed++;
    }

    /** Ends the pass: the views are not kept until the next one. */
    public void d() {
        adViews.clear();
        adViewParents.clear();
    }
}
