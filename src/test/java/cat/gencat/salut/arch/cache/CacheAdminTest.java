/*
 * Checks the admin probes while the Hazelcast member runs and after shutdown, when checkInstance
 * and isRunning turn false.
 */
package cat.gencat.salut.arch.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CacheAdminTest {

	@Test
	public void answersTrueWhileRunningAndFalseAfterShutdown() {
		ICacheAdmin admin = CacheManager.getAdminInstance();
		assertTrue(admin.isRunning());
		assertTrue(admin.checkNode());
		assertTrue(admin.checkInstance("x"));
		// A null instance name and an empty map name are both answered with false rather than an
		// exception.
		assertFalse(admin.checkInstance(null));
		assertFalse(admin.isMapActiu(""));
		assertTrue(admin.getMaps().containsKey("default"));

		admin.shutdown();
		assertFalse(admin.checkInstance("x"));
		assertFalse(admin.isRunning());
	}
}
