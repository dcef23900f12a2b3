package cat.gencat.salut.arch.cache;

import com.hazelcast.core.IMap;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Instància de caché base basad amb una instància pública
 * del mapa gestionat per {@link CacheManager}.
 * 
 *
 */
public class DefaultCache implements ICache<String, Serializable> {
	/**
	 * Instància del mapa
	 */
	private final IMap<String, Serializable> cache;

	/**
	 * Crea una nova instància a partir de la instància de IMap de l'etapa
	 * final de l'inicialització.
	 * @param mapcache instancia inicialitzada
	 */
	public DefaultCache(IMap<String, Serializable> mapcache) {
		this.cache = mapcache;
	}

	@Override
	public Serializable get(String key) {
		return cache.get(key);
	}

	@Override
	public void put(String key, Serializable value) {
		// Locks the entry keyed by the map's own name, not the written key. Every put and remove
		// through this class on one map waits on that single key lock.
		cache.lock(cache.getName());
		try {
			// si ja el tenim canviem el valor sinó insertem
			if (cache.containsKey(key)) {
				cache.replace(key, value);
			} else {
				cache.putIfAbsent(key, value);
			}
		} finally {
			cache.unlock(cache.getName());
		}
	}
	@Override
	public void put(String key, Serializable value, Integer time,TimeUnit units) {
		cache.lock(cache.getName());
		try {
			// si ja el tenim canviem el valor sinó insertem
			if (cache.containsKey(key)) {
				cache.replace(key, value);
			} else {
				// time and units are passed only when inserting. Replacing an existing key ignores
				// them.
				cache.putIfAbsent(key, value, time, units);
			}
		} finally {
			cache.unlock(cache.getName());
		}
	}

	@Override
	public void remove(String key) {
		cache.lock(cache.getName());
		try {
			if (cache.containsKey(key)) {
				cache.remove(key);
			}
		} finally {
			cache.unlock(cache.getName());
		}
	}

	@Override
	public void addEntryListener(ICacheListener entryListener) {
		// true asks Hazelcast to include values in the delivered events.
		cache.addEntryListener(entryListener, true);
	}

	@Override
	public Set<String> keySet() {
		return cache.keySet();
	}
}
