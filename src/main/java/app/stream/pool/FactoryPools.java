package app.stream.pool;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Creates pools that make new instances on demand and mark {@link Poolable} instances as
 * released or in use.
 */
public final class FactoryPools {

    /**
     * This one raw-typed instance serves every pool, whatever its element type.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Allocate a synchronized pool of the given size.
     *
     * @param size           The maximum size of the pool.
     * @param factory        The factory if the pool needs to allocate new instances.
     * @param <T>            The type of {@link Poolable} kept in the pool.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Poolable> Pools.Pool<T> create(
            int size,
            Factory<T> factory) {
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
        Resetter resetter = NO_OP_RESETTER;
        // Pools from create() always use the no-op resetter, so released instances keep their
        // field values.
        return new ResettingPool<T>(pool, factory, resetter);
    }

    /**
     * A pool wrapper that creates missing instances and resets released ones.
     *
     * @param <T> The type of data stored in the pool.
     */
    public static final class ResettingPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // When the wrapped pool returns null, the factory builds a new instance. The verbose
            // log line only appears when that level is enabled for the "FactoryPools" tag.
            T result = pool.acquire();
            if (result == null) {
                result = factory.createInstance();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // getPoolState() must return a DefaultStateVerifier or this cast throws. Setting
            // isReleased to false marks the instance as taken.
            if (result instanceof Poolable) {
                // The instance is in use again
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getPoolState()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The order is: flag the instance as pooled, then reset it, then pass it to the
            // wrapped pool. The return value is whatever the wrapped pool returns.
            if (instance instanceof Poolable) {
                // The instance goes back into the pool
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getPoolState()).isReleased = true;
            }
            resetter.reset(instance);

            return pool.release(instance);
        }
    }

    /**
     * An interface to reset objects before they become available again in the pool.
     *
     * @param <T> The type of object.
     */
    public interface Resetter<T> {
        /**
         * Reset state before the object is put back into the pool to be re-used.
         *
         * @param object The object to reset.
         */
        void reset(T object);
    }

    /**
     * An interface to create instances to be kept in a pool.
     *
     * @param <T> The type of object to create.
     */
    public interface Factory<T> {
        /**
         * Create a new instance of the object.
         */
        T createInstance();
    }

    /**
     * Implemented by objects whose pool state is tracked.
     */
    public interface Poolable {
        /**
         * Returns the object that tracks whether this instance is in the pool.
         */
        StateVerifier getPoolState();
    }
}
