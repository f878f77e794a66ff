/*
 * Empties each list on release, so reacquired lists start empty.
 */
package c.b.a.u.k;

import java.util.List;

/**
 * 重置: 放回池中前清空列表
 */
public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> list) {
        list.clear();
    }
}
