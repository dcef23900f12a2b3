package cat.gencat.salut.arch.cache;

import java.io.Serializable;

/**
 * Interficie de gestió pública de la caché, restringint qualsevol altra via de gestió
 * no definida i administrable des d'aquestes funcions.
 * 
 * 
 * @see CacheManager
 */
public interface ICacheManager {
    /**
     * Procés de càrrega massiva de dades al mapa.
     * @param cacheNS Espai de noms del mapa.
     * @param loader Carregador de dades que omplirà el mapa.
     */
	void loadDataIntoCache(String cacheNS, IDataLoader loader);
	
    /**
     * Obté una referència al mapa.
     * @param cacheNS Espai de noms del mapa.
     * @return Accés al mapa.
     */
	ICache<String, Serializable> getCache(String cacheNS);
}
