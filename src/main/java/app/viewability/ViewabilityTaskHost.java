package app.viewability;

/**
 * The two sides a ViewabilityTask works with: the session whose state it reads and the listener
 * it hands back to when done.
 */
public interface ViewabilityTaskHost {
    interface Session {
    }

    interface Listener {
    }
}
