/*
 * Checks that Bootstrap loads each declared BootCacheManager and reports the loaded maps as
 * active. A map whose loader fails and a name never declared are both reported inactive.
 */
package cat.gencat.salut.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class BootstrapTest {

	/**
	 * Builds three beans. A and B each copy one entry from a HashMap, and B also gets a listener.
	 * F's loader always throws. BootstrapResetTest uses the same list.
	 */
	static List<BootCacheManager> beans() {
		HashMap<String, Serializable> a = new HashMap<String, Serializable>();
		a.put("a1", "x");
		HashMap<String, Serializable> b = new HashMap<String, Serializable>();
		b.put("b1", "y");
		return Arrays.asList(new BootCacheManager("A", new HashMapMapDataLoader(a)),
				new BootCacheManager("B", new HashMapMapDataLoader(b), new DefaultCacheListener()),
				new BootCacheManager("F", cache -> {
					throw new IllegalStateException("down");
				}));
	}

	@Test
	public void bootsEveryBeanAndRecordsItInTheMasterMap() {
		// The constructor returns normally even though F fails, so one failing loader does not
		// stop the others from loading.
		new Bootstrap(beans());
		assertEquals("x", CacheManager.getInstance().getCache("A").get("a1"));
		assertEquals("y", CacheManager.getInstance().getCache("B").get("b1"));
		ICacheAdmin admin = CacheManager.getAdminInstance();
		assertTrue(admin.isMapActiu("A"));
		assertTrue(admin.isMapActiu("B"));
		assertFalse(admin.isMapActiu("C"));
		assertFalse(admin.isMapActiu("F"));
	}
}
