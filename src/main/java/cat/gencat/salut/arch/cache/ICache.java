package cat.gencat.salut.arch.cache;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Definició de cache d'entrada-sortida a implementar.
 * 
 * 
 * @param <E> tipus d'entrada (key)
 * @param <T> tipus de valor (value)
 * @see CacheManager
 */
public interface ICache<E, T extends Serializable> {

    /**
     * Obté imprimint-lo com una instància del tipus que implementa la caché.
     * @param key Identificador de l'element que es vol buscar.
     * @return Valor identificat o NULL si no es troba.
     */
	T get(E key);

    /**
     * Posa en la caché el valor identificat.
     * @param key Identificador de la instància que es vol posar en caché.
     * @param value Valor que es vol emmagatzemar.
     */
	void put(E key, T value);

    /**
     * Posa en la caché el valor identificat.
     * @param key Identificador de la instància que es vol posar en caché.
     * @param value Valor que es vol emmagatzemar.
     * @param time Temps de vida per aquesta key
     * @param units unitats del temps
     */
	void put(E key, T value, Integer time, TimeUnit units);
	
    /**
     * Elimina el valor identificat.
     * @param key Identificador de la instància que es vol eliminar de caché.
     */
	void remove(E key);
    	
    /**
     * Afegeix un listener que es disparará quan canviin algunes entrades en el
     * map.
     * @param entryListener Listener de la caché.
     */
    void addEntryListener(ICacheListener entryListener);
    
    /**
     * llista les claus de la cache.
     * @return keyset
     */
    Set<String> keySet();
}
