package cat.gencat.salut.arch.cache;

import com.hazelcast.core.EntryEvent;
import com.hazelcast.core.MapEvent;
import com.hazelcast.map.listener.EntryAddedListener;
import com.hazelcast.map.listener.EntryEvictedListener;
import com.hazelcast.map.listener.EntryRemovedListener;
import com.hazelcast.map.listener.EntryUpdatedListener;
import com.hazelcast.map.listener.MapClearedListener;
import com.hazelcast.map.listener.MapEvictedListener;

/**
 * Listener d'esdeveniments de canvi del mapa.
 *
 */
public interface ICacheListener extends EntryAddedListener<String, String>,
        EntryRemovedListener<String, String>,
		EntryUpdatedListener<String, String>,
		EntryEvictedListener<String, String>,
		MapEvictedListener,
        MapClearedListener{
	/**
	 * Mètode que es dispara cuan es evacua un memoria
	 * @param event objecte event.
	 */
	void mapEvicted(MapEvent event);

	/**
	 * Mètode que es dispara cuan es buida un memoria
	 * @param event objecte event.
	 */
	void mapCleared(MapEvent event);
	/**
	 * Cridat quan es evicta l'element del mapa (hit fora de memoria)
	 * @param event objecte event amb l'element evictat.
	 */
	void entryEvicted(EntryEvent<String, String> event);
	/**
	 * Cridat quan es canvia el valor d'un element del mapa
	 * @param event objecte event amb l'element actualitzat.
	 */
	void entryUpdated(EntryEvent<String, String> event);
	/**
	 * Cridat quan s'afegeix un element del mapa
	 * @param event objecte event amb l'element afegit.
	 */
	void entryAdded(EntryEvent<String, String> event);
	/**
	 * Cridat quan s'elimina un element del mapa
	 * @param event objecte event amb l'element eliminat.
	 */
	void entryRemoved(EntryEvent<String, String> event);
}
