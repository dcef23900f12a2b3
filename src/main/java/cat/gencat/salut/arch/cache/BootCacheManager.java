package cat.gencat.salut.arch.cache;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BootCacheManager per a configurarà els carregadors i inicialitzarà els moduls
 *
 */
public class BootCacheManager implements IMapBoot {

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	/**
	 * Nom del cache que es vol actiu
	 */
	String mapName = null;
	/**
	 * Carregador de dades que li passarem
	 */
	IDataLoader dataLoader = null;
	/**
	 * Listener que volem associar al cache
	 */
	ICacheListener listener = null;
	
	/**
	 * Loggeador interne
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(BootCacheManager.class);

	/**
	 * Creador de boot a partir de Nom del cache, Carregador de dades i Listener
	 * @param mapName Nom del cache
	 * @param dataLoader Carregador de dades
	 * @param listener Listener 
	 */
	BootCacheManager(String mapName, IDataLoader dataLoader, ICacheListener listener) {
		this.mapName = mapName;
		this.dataLoader = dataLoader;
		this.listener = listener;
	}

	/**
	 * Creador de boot a partir de Nom del cache i Carregador de dades
	 * @param mapName Nom del cache
	 * @param dataLoader Carregador de dades
	 */
	BootCacheManager(String mapName, IDataLoader dataLoader) {
		this.mapName = mapName;
		this.dataLoader = dataLoader;
	}

	/** 
	 * Mètode que inicialitza els carregadors de dades i els listeners associat amb el cache (en cas de que tinguem algún listener)
	 * Comprova que tant el mapa com el carregador de dades son vàlids.
	 */
	@Override
	public void boot() {
		// Both checks log and throw, so nothing is loaded or listened to for a bean with no
		// loader or a blank name, and Bootstrap does not record it.
		if (dataLoader == null) {
			LOGGER.error("Invalid Data Loader");
			throw new IllegalStateException("Invalid Data Loader");
		}
		if (mapName == null || mapName.trim().isEmpty()) {
			LOGGER.error("Invalid mapName  " + mapName);
			throw new IllegalStateException("Invalid mapName " + mapName);
		}

		// bootstrap the map
		CacheManager.getInstance().loadDataIntoCache(mapName, dataLoader);

		// The listener is registered only after loading returns, so entries the loader puts during
		// boot are written before it exists. The two-argument constructor leaves it null and skips
		// this step.
		if (listener != null) {
			// assign the listener
			ICache<String, Serializable> map = CacheManager.getInstance().getCache(mapName);
			map.addEntryListener(listener);
		}
	}


}
