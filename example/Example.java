import cat.gencat.salut.arch.cache.CacheManager;
import cat.gencat.salut.arch.cache.ICache;
import cat.gencat.salut.arch.cache.ICacheAdmin;
import cat.gencat.salut.arch.cache.SqlVveMapDataLoader;

import java.io.Serializable;
import java.util.TreeSet;

import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Exemple que fa el paper de l'aplicació: carrega el context Spring que arrenca els mapes,
 * en mostra el contingut i el tanca, cosa que atura el membre Hazelcast.
 */
public class Example {

	public static void main(String[] args) {
		FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("example/cache-context.xml");
		ICacheAdmin admin = CacheManager.getAdminInstance();
		System.out.println("isRunning: " + admin.isRunning());
		for (String name : new String[] { "HASH", "ERRORS", SqlVveMapDataLoader.VVE_MAP, "NEVER_BOOTED" }) {
			System.out.println(name + " isMapActiu: " + admin.isMapActiu(name));
			ICache<String, Serializable> cache = CacheManager.getInstance().getCache(name);
			for (String key : new TreeSet<String>(cache.keySet())) {
				System.out.println("  " + key + " -> " + cache.get(key));
			}
		}
		context.close();
		System.out.println("isRunning: " + admin.isRunning());
	}
}
