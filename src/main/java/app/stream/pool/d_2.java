package app.stream.pool;

/**
 * The pool state a {@link FactoryPools.Poolable} hands back from getPoolState().
 */
public abstract class d_2 {
    /**
     * The state FactoryPools sets: a is true while the instance sits in the pool.
     */
    public static final class b_2 extends d_2 {
        public volatile boolean a;
    }
}
