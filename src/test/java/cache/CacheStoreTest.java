/*
 * Checks when a cache entry counts as expired and that values written through the store can still
 * be read after the store is fetched anew. The first test builds entries directly. The second
 * writes through the singleton, clears CacheBackend.instances, fetches the store again and reads
 * the values back.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import base.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityTracker.class)
public class CacheStoreTest {

    @Test
    public void entryExpiresFromItsExpiryInstantOnAndZeroTtlNever() {
        long now = System.currentTimeMillis();
        // Created 500 ms ago with a 500 ms lifetime, this entry's expiry instant is exactly now,
        // and it already counts as expired.
        assertTrue(new CacheStore.Entry("a", "k", 1, now - 500, 500).isExpired());
        assertFalse(new CacheStore.Entry("a", "k", 1, now, 60_000).isExpired());
        // A lifetime of 0 never expires, even with a creation time of 0.
        assertFalse(new CacheStore.Entry("a", "k", 1, 0, 0).isExpired());
    }

    @Test
    public void expiredEntriesReadAsAbsentAndLiveOnesSurviveARestart() throws InterruptedException {
        CacheStore store = CacheStore.getInstance();
        store.putString("short", "x", 1L);
        store.putString("forever", "y", 0L);
        store.putLong("time", 42L, 60_000L);
        // The 5 ms sleep outlasts the 1 ms lifetime of "short", so it must read as absent below.
        Thread.sleep(5);

        // Clearing the backend instances and calling getInstance again stands in for a restart, so
        // the reads below must still find what was written above.
        CacheBackend.instances.clear();
        store = CacheStore.getInstance();
        assertFalse(store.contains("short"));
        assertNull(store.getString("short"));
        assertEquals("y", store.getString("forever"));
        assertEquals(42L, store.getLong("time", 0L));
        // A key that was never stored returns the caller's default, here 7.
        assertEquals(7L, store.getLong("missing", 7L));
    }
}
