package c.b.a.u.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Factory方法 工厂静态类
 *
 */
public final class a_2 {

    /**
     * 空实现
     * reset方法
     */
    public static final e<Object> a = new e<Object>() {
        @Override
        public void a(Object o) {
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
    public static <T extends d> Pools.Pool<T> a(int size, b_2<T> factory) {
        return a(new Pools.SynchronizedPool(size), factory, (e<T>) (e<?>) a);
    }

    @SuppressWarnings("unchecked")
    public static <T> Pools.Pool<List<T>> a() {
        return a(new Pools.SynchronizedPool(20), new c.b.a.u.k.b_2(), new c.b.a.u.k.c_2());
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
    public static <T> Pools.Pool<T> a(Pools.Pool<T> pool, b_2<T> factory, e<T> resetter) {
        return new c_2<>(pool, factory, resetter);
    }

    /**
     * 由 e 来重置状态
     * @param <T>
     */
    public static final class c_2<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> c_4;
        public final b_2<T> a;
        public final e<T> b;

        /**
         * 除了 b_2 e 多了个pool
         * @param pool
         * @param factory
         * @param resetter
         */
        public c_2(Pools.Pool<T> pool, b_2<T> factory, e<T> resetter) {
            this.c_4 = pool;
            a = factory;
            b = resetter;
        }

        /**
         * 池中没有时由 b_2 来创建
         * @return
         */
        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            Object result = c_4.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof d) {
                ((c.b.a.u.k.d.b_2) ((d) result).d()).a = false;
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
            if (instance instanceof d) {
                ((c.b.a.u.k.d.b_2) ((d) instance).d()).a = true;
            }
            b.a(instance);
            return c_4.release(instance);
        }
    }

    public interface d {
        c.b.a.u.k.d d();
    }

    public interface e<T> {
        void a(T p0);
    }

    public interface b_2<T> {
        T a();
    }
}
