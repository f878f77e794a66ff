package c.b.a.u.k;

import java.util.List;

/**
 * 重置: 放回池中前清空列表
 */
public final class c_2<T> implements a_2.e<List<T>> {
    @Override
    public void a(List<T> list) {
        list.clear();
    }
}
