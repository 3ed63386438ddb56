package app.tracking;

import android.view.View;

import app.webview.AdSession;

import java.lang.ref.WeakReference;

/**
 * An ad view tracked for its ad session under the session's id. The view is held weakly, so
 * getView() is null once it is gone.
 */
public final class TrackedView {
    public final WeakReference<View> view;
    public final String id;
    public final AdSession session;

    public TrackedView(View view, String id, AdSession session) {
        this.view = new WeakReference<>(view);
        this.id = id;
        this.session = session;
    }

    public View getView() {
        return view.get();
    }
}
