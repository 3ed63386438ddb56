package app;

/**
 * The clock the viewability tasks and ad sessions are stamped with.
 */
public final class ViewTime {
    /**
     * Milliseconds of the monotonic clock, with their fraction.
     */
    public static double now() {
        return System.nanoTime() / 1000000.0;
    }
}
