package app.viewability;

/**
 * Queued when no tracked ad view is visible. It forgets the last hierarchy sent, so the next
 * visible one is sent even if it is the same as before the ads were hidden.
 */
public final class EmptyHierarchyTask extends ViewabilityTask {
    public EmptyHierarchyTask(ViewabilityTaskHost.Session session) {
        super(session, null, null, 0);
    }

    @Override
    public Object doInBackground(Object[] params) {
        ((TaskSession) this.session).lastState = null;
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        applyResult(null);
    }

    @Override
    public void applyResult(String hierarchyJson) {
        ViewabilityListener viewabilityListener = (ViewabilityListener) this.listener;
        viewabilityListener.currentTask = null;
        viewabilityListener.runNext();
    }
}
