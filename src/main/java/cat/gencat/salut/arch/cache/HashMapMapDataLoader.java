package cat.gencat.salut.arch.cache;

import com.hazelcast.core.IMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carrega La caché a partir d'unes dades contingueres en un hashmap
 *
 *
 */
public class HashMapMapDataLoader implements IDataLoader {

	private HashMap<String, Serializable> hash = null;
    private static final Logger LOGGER = LoggerFactory.getLogger(HashMapMapDataLoader.class);
	
    /**
     * Obtenció del Hash inclòs al DataLoader
     * @return Hash inclòs al DataLoader
     */
	
	public HashMap<String, Serializable> getHash() {
		// Returns the held map itself. Changes through it alter what a later loadData puts.
		return hash;
	}
    /**
     * Assignació d'un hash al DataLoader
     * @param hash hash a inclóure al DataLoader
     */
	
	public void setHash(HashMap<String, Serializable> hash) {
		this.hash = hash;
	}

    /**
     * Constructor bàsic, passant-li els valors com un hash
     * @param hash hash on estàn els valors a carregar
     */
	
	public HashMapMapDataLoader(HashMap<String, Serializable> hash) {
		this.hash = hash;
	}

	/** Mètode que carrega en el cache els valors, que estàn assignats al Hash
	 * Si en algún hash val null, no carregarà i ignorarà el registre.
	 */
	@Override
	public void loadData(IMap<String, Serializable> cache) {
		// A null hash only logs. Returning normally still lets the caller write the init marker,
		// so the map counts as loaded though empty.
		if (hash == null) {
			LOGGER.info("Invalid hash");
			return;
		}

		for (Map.Entry<String, Serializable> entry : hash.entrySet()) {

			String key = entry.getKey();
			Serializable value = entry.getValue();

			LOGGER.info("Putting key : " + key + " value " + value);
			try {
				// Each put is tried on its own. Hazelcast rejects null keys and values, so such an
				// entry is logged and the rest still load.
				cache.put(key, value);
			} catch (Exception e) {
				LOGGER.error("Error putting key : " + e);
			}
		}
	}

}
