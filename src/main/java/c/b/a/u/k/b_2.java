package c.b.a.u.k;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂: 新建一个空列表
 */
public final class b_2<T> implements a_2.b_2<List<T>> {
    @Override
    public List<T> a() {
        return new ArrayList<>();
    }
}
