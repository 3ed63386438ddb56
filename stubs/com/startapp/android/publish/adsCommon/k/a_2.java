/*
 * Stand-in for the StartApp SDK's view tree walker (the StartApp SDK is not served): it hands the
 * tracker the root traverser, ordered roots over each view's children.
 */
package com.startapp.android.publish.adsCommon.k;

import app.view.traversal.ChildViewTraverser;
import app.view.traversal.ViewTraverser;
import app.view.traversal.ZOrderedRootTraverser;

public class a_2 {
    public final ViewTraverser rootTraverser = new ZOrderedRootTraverser(new ChildViewTraverser());

    public ViewTraverser b() {
        return rootTraverser;
    }
}
