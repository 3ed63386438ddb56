package app.stream.pool;

/**
 * The pool state a {@link FactoryPools.Poolable} hands back from getPoolState().
 */
public abstract class StateVerifier {
    /**
     * The state FactoryPools sets: isReleased is true while the instance sits in the pool.
     */
    public static final class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
