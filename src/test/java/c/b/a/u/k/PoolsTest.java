/*
 * Tests FactoryPools in two ways. A capacity-one pool counts its factory calls to check reuse and
 * the released flag. The list pool checks that released lists come back empty.
 */
package c.b.a.u.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    static class Resource implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier verifier = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolCreatesReusesAndFlagsRelease() {
        int[] created = {0};
        Pools.Pool<Resource> pool = FactoryPools.threadSafe(1, () -> {
            created[0]++;
            return new Resource();
        });
        Resource first = pool.acquire();
        assertEquals(1, created[0]);
        assertFalse(first.verifier.isReleased);

        assertTrue(pool.release(first));
        assertTrue(first.verifier.isReleased);
        Resource extra = new Resource();
        // The one slot already holds first, so this release is refused. The flag on extra is still
        // set, because release marks it before asking the pool.
        assertFalse(pool.release(extra));

        assertSame(first, pool.acquire());
        assertFalse(first.verifier.isReleased);
        // The pool is now empty, so this acquire calls the factory a second time.
        assertNotSame(first, pool.acquire());
        assertEquals(2, created[0]);
    }

    @Test
    public void listPoolClearsOnRelease() {
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}
