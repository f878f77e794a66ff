package c.b.a.u.k;

import android.util.Log;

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
    public static <T extends d> a.i.k.c_2<T> a(int size, b_2<T> factory) {
        return a(new a.i.k.e(size), factory, (e<T>) (e<?>) a);
    }

    @SuppressWarnings("unchecked")
    public static <T> a.i.k.c_2<List<T>> a() {
        return a(new a.i.k.e(20), new c.b.a.u.k.b_2(), new c.b.a.u.k.c_2());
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
    public static <T> a.i.k.c_2<T> a(a.i.k.c_2<T> pool, b_2<T> factory, e<T> resetter) {
        return new c_2<>(pool, factory, resetter);
    }

    /**
     * 由 e 来重置状态
     * @param <T>
     */
    public static final class c_2<T> implements a.i.k.c_2<T> {
        public final a.i.k.c_2<T> c_4;
        public final b_2<T> a;
        public final e<T> b;

        /**
         * 除了 b_2 e 多了个pool
         * @param pool
         * @param factory
         * @param resetter
         */
        public c_2(a.i.k.c_2<T> pool, b_2<T> factory, e<T> resetter) {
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
        public T a() {
            Object result = c_4.a();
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
        public boolean a(T instance) {
            if (instance instanceof d) {
                ((c.b.a.u.k.d.b_2) ((d) instance).d()).a = true;
            }
            b.a(instance);
            return c_4.a(instance);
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
