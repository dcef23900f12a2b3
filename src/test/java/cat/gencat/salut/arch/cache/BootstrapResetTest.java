/*
 * Checks that Bootstrap, given a bean name, loads and activates only that map, leaving the other
 * declared maps empty and inactive.
 */
package cat.gencat.salut.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BootstrapResetTest {

	@Test
	public void bootsOnlyTheNamedBean() {
		new Bootstrap(BootstrapTest.beans(), "B");
		assertTrue(CacheManager.getInstance().getCache("A").keySet().isEmpty());
		assertEquals("y", CacheManager.getInstance().getCache("B").get("b1"));
		// A is declared in the list but not named, so it is reported inactive.
		assertFalse(CacheManager.getAdminInstance().isMapActiu("A"));
		assertTrue(CacheManager.getAdminInstance().isMapActiu("B"));
	}
}
