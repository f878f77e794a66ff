/*
 * Holds the released flag that FactoryPools sets on release and clears on acquire.
 */
package c.b.a.u.k;

/**
 * 状态校验: DefaultStateVerifier 记录是否已放回池中
 */
public abstract class StateVerifier {

    public static class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
