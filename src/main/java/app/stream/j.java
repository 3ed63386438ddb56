package app.stream;

/**
 * Comparison helper for keys whose parts may be null.
 */
public final class j {
    /**
     * True when both are null or a equals b.
     */
    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
