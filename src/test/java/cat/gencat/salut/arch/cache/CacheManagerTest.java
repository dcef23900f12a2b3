/*
 * Exercises the shared cache manager against the Hazelcast member running in the test JVM. It
 * covers one-time loading guarded by a lock and a marker key; put with replace, expiry and
 * removal; and listener callbacks.
 */
package cat.gencat.salut.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.hazelcast.core.EntryEvent;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.nio.serialization.HazelcastSerializationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CacheManagerTest {

	private static final ICacheManager MANAGER = CacheManager.getInstance();

	/**
	 * Returns the first Hazelcast instance in this JVM so tests can inspect locks and maps behind
	 * the manager. It throws if none has started.
	 */
	private static HazelcastInstance member() {
		return Hazelcast.getAllHazelcastInstances().iterator().next();
	}

	@Test
	public void loadsOnceAndRetriesAfterAFailedLoad() {
		final AtomicInteger runs = new AtomicInteger();
		IDataLoader counting = cache -> {
			runs.incrementAndGet();
			cache.put("k", "v");
		};
		MANAGER.loadDataIntoCache("once", counting);
		// The second call with the same name finds the map already loaded and skips the loader, so
		// runs stays at 1.
		MANAGER.loadDataIntoCache("once", counting);
		assertEquals(1, runs.get());
		assertEquals("v", MANAGER.getCache("once").get("k"));

		assertThrows(IllegalStateException.class, () -> MANAGER.loadDataIntoCache("failing", cache -> {
			throw new IllegalStateException("down");
		}));
		// A failed load must release the global lock and leave no init marker; the retry below,
		// which runs the loader a second time, relies on both.
		assertFalse(member().getLock("__EJCAT_CMBD__").isLocked());
		assertFalse(MANAGER.getCache("failing").keySet().contains("__CACHE_INIT__"));
		MANAGER.loadDataIntoCache("failing", counting);
		assertEquals(2, runs.get());
	}

	@Test
	public void putReplacesExpiresAndRemoves() throws InterruptedException {
		ICache<String, Serializable> cache = MANAGER.getCache("rw");
		cache.put("k", "one");
		cache.put("k", "two");
		assertEquals("two", cache.get("k"));
		cache.put("ttl", "short", 1, TimeUnit.SECONDS);
		assertEquals("short", cache.get("ttl"));
		// Sleeps for twice the one-second TTL so the entry has expired before the check.
		Thread.sleep(2000L);
		assertNull(cache.get("ttl"));
		cache.remove("k");
		assertNull(cache.get("k"));
		cache.put("kept", 1);
		// Only "kept" remains: "k" was removed, "ttl" expired, and a cache opened with getCache
		// alone holds no init marker.
		assertEquals(Collections.singleton("kept"), cache.keySet());
		assertThrows(HazelcastSerializationException.class,
				() -> cache.put("unserializable", new ArrayList<Object>(Collections.singleton(new Object()))));
		// A put that fails to serialize must not leave map "rw" locked on the key "rw".
		assertFalse(member().getMap("rw").isLocked("rw"));
	}

	@Test
	public void listenerReceivesAddedUpdatedAndRemoved() throws InterruptedException {
		final CountDownLatch added = new CountDownLatch(1);
		final CountDownLatch updated = new CountDownLatch(1);
		final CountDownLatch removed = new CountDownLatch(1);
		ICache<String, Serializable> cache = MANAGER.getCache("listened");
		cache.addEntryListener(new DefaultCacheListener() {
			@Override
			public void entryAdded(EntryEvent<String, String> event) {
				added.countDown();
			}

			@Override
			public void entryUpdated(EntryEvent<String, String> event) {
				updated.countDown();
			}

			@Override
			public void entryRemoved(EntryEvent<String, String> event) {
				removed.countDown();
			}
		});
		cache.put("k", "one");
		cache.put("k", "two");
		cache.remove("k");
		// Listener events arrive asynchronously, so each latch is awaited for up to ten seconds
		// instead of being checked at once.
		assertTrue(added.await(10, TimeUnit.SECONDS));
		assertTrue(updated.await(10, TimeUnit.SECONDS));
		assertTrue(removed.await(10, TimeUnit.SECONDS));
	}
}
