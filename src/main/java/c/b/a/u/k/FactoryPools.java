/*
 * Builds object pools on top of androidx Pools. A FactoryPool first tries its inner pool and asks
 * its Factory for a new object on a miss; on release it runs the Resetter and offers the object
 * back, which the inner pool refuses once full. Objects that implement Poolable get their
 * DefaultStateVerifier flag set on release and cleared on acquire. threadSafe and threadSafeList
 * wrap a SynchronizedPool, so several threads may acquire and release.
 */
package c.b.a.u.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Factory方法 工厂静态类
 *
 */
public final class FactoryPools {

    /**
     * 空实现
     * reset方法
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        // Because this reset does nothing, items from threadSafe pools come back with whatever
        // state they had when released.
        @Override
        public void reset(Object o) {
        }
    };

    /**
     * 利用泛型擦除 强制转换为所需的类型
     * @param size
     * @param factory
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        // size must be above zero, or SynchronizedPool throws IllegalArgumentException.
        return build(new Pools.SynchronizedPool(size), factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }

    @SuppressWarnings("unchecked")
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // At most 20 cleared lists are kept; further releases are refused and those lists are
        // dropped.
        return build(new Pools.SynchronizedPool(20), new ListFactory(), new ListResetter());
    }

    /**
     * 接口默认 方法是public abstract类型
     * 静态接口或类 特征使用static修饰
     * @param pool
     * @param factory
     * @param resetter
     * @param <T>
     * @return
     */
    public static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * 由 Resetter 来重置状态
     * @param <T>
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        /**
         * 除了 Factory Resetter 多了个pool
         * @param pool
         * @param factory
         * @param resetter
         */
        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * 池中没有时由 Factory 来创建
         * @return
         */
        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            Object result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The check keeps the string concatenation off the normal path.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Poolable objects must return a DefaultStateVerifier from getVerifier, or this cast
            // throws ClassCastException.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return (T) result;
        }

        /**
         *
         * @param instance
         * @return
         */
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // The reset runs before the inner pool decides, so even a refused object is reset;
            // releasing an object already in the pool makes androidx's SimplePool throw
            // IllegalStateException.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
}
