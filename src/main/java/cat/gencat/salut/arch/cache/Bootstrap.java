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
	private final static String masterMap = CacheManager.MASTER_MAP;
	
    /**
     * Inicialitzador a partir d'un BootCacheManager
     * @param beans BootCacheManagers
     */
	public Bootstrap(List<BootCacheManager> beans) {
		// Maps each booted name to its boot time. This becomes the content of the master map,
		// which isMapActiu reads. A name is recorded even when its boot() returned early on
		// invalid input.
		HashMap<String, Serializable> hash = new HashMap<String, Serializable>();

		for (BootCacheManager boot :  beans) {
			boot.boot();
			hash.put(boot.getMapName(), new Date());
		}
		
		if (hash != null) {

			// carrega totes les dades del hash mapejat amb nomMapa i data obtinguda;
			IDataLoader loader = new HashMapMapDataLoader(hash);
			IMapBoot boot = new BootCacheManager(masterMap, loader,new DefaultCacheListener());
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
				boot.boot();
				hash.put(boot.getMapName(), new Date());
			}
		}
		
		if (hash != null) {

			// carrega totes les dades del hash mapejat amb nomMapa i data obtinguda;
			IDataLoader loader = new HashMapMapDataLoader(hash);
			// If the master map already holds the init marker, loadDataIntoCache skips the loader
			// and these dates are not written.
			IMapBoot boot = new BootCacheManager(masterMap, loader,new DefaultCacheListener());
			boot.boot();
		}
	}


}
