package cat.gencat.salut.arch.cache;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * BootStrap per a inicialitzar carregar de Bootstraps.
 *
 */
public class Bootstrap {
    /**
     * Inicialitzador a partir d'un BootCacheManager
     * @param beans BootCacheManagers
     */
	public Bootstrap(List<BootCacheManager> beans) {
		// Maps each booted name to its boot time. This becomes the content of the master map,
		// which isMapActiu reads. A name whose boot() fails is not recorded, and the rest still
		// boot.
		HashMap<String, Serializable> hash = new HashMap<String, Serializable>();

		for (BootCacheManager boot :  beans) {
			try {
				boot.boot();
				hash.put(boot.getMapName(), new Date());
			} catch (RuntimeException e) {
				// l'error ja s'ha registrat on s'ha produït
			}
		}
		
		if (hash != null) {

			// carrega totes les dades del hash mapejat amb nomMapa i data obtinguda;
			IDataLoader loader = new HashMapMapDataLoader(hash);
			IMapBoot boot = new BootCacheManager(CacheManager.MASTER_MAP, loader,new DefaultCacheListener());
			boot.boot();
		}
	}
	
    /**
     * Inicialitzador a partir d'una llista de BootCacheManagers i una llista de strings amb el nom de mapa que es vol carregar en cas de reset
     * @param beans BootCacheManagers
     * @param mapReset nom de mapa
     */
	public Bootstrap(List<BootCacheManager> beans, String mapReset) {
		HashMap<String, Serializable> hash = new HashMap<String, Serializable>();

		for (BootCacheManager boot :  beans) {
			// Only beans whose name equals mapReset are booted. Objects.equals lets a null
			// mapReset match a bean with a null name.
			if (Objects.equals(boot.getMapName(), mapReset))
			{
				CacheManager.getInstance().getCache(mapReset).remove(CacheManager.CACHE_INIT_KEY);
				boot.boot();
				hash.put(boot.getMapName(), new Date());
			}
		}
		
		if (hash != null) {

			// carrega totes les dades del hash mapejat amb nomMapa i data obtinguda;
			IDataLoader loader = new HashMapMapDataLoader(hash);
			// The master map's init marker is dropped first, so these dates are written.
			CacheManager.getInstance().getCache(CacheManager.MASTER_MAP).remove(CacheManager.CACHE_INIT_KEY);
			IMapBoot boot = new BootCacheManager(CacheManager.MASTER_MAP, loader,new DefaultCacheListener());
			boot.boot();
		}
	}


}
