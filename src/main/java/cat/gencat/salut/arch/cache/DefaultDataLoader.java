package cat.gencat.salut.arch.cache;

import com.hazelcast.core.IMap;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class ja desenvolupada que carrega una cache directament amb unes dades, pel estil de "key1"/"value1"
 * Es fa servir si es vol una carrega directa més que general.
 *
 */
public class DefaultDataLoader implements IDataLoader {
	
	/**
	 * Loggeador intern
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(HashMapMapDataLoader.class);
	
	/** Implementación del cargado de la caché en la que en este caso se retardará
	 * su carga 10 segundos.
	 * @param cache Caché a cargar.
	 */
	@Override
	public void loadData(IMap<String, Serializable> cache) {
		// Fixed sample entries. The 10 s sleep runs while loadDataWithLock holds the cluster load
		// lock, so other maps booting meanwhile wait.
		LOGGER.info("*************************--> add key1");
		cache.put("key1", "value1");
        LOGGER.info("*************************--> add key2");
		cache.put("key2", 1313);
		//retardar carga 10s
		try {
			Thread.sleep(10000L);
		} catch (InterruptedException e) {
			LOGGER.error("ERR-2000",e);
			// Restores the interrupt flag for the caller after the sleep ends early.
			Thread.currentThread().interrupt();
		}

	}

}
