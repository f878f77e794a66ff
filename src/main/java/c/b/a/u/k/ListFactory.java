/*
 * Factory for list pools: each create returns a new, empty ArrayList.
 */
package c.b.a.u.k;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂: 新建一个空列表
 */
public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
