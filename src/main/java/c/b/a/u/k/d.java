package c.b.a.u.k;

/**
 * 状态校验: b_2 记录是否已放回池中
 */
public abstract class d {

    public static class b_2 extends d {
        public volatile boolean a;
    }
}
