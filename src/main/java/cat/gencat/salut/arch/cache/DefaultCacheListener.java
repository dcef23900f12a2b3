package cat.gencat.salut.arch.cache;

import com.hazelcast.core.EntryEvent;
import com.hazelcast.core.MapEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener per defecte que registra al log els esdeveniments de canvi del mapa.
 * Es registra l'objecte event sencer i no el valor llegit com a String, perquè el mapa
 * mestre guarda valors Date i Integer.
 */
public class DefaultCacheListener implements ICacheListener {

	/**
	 * Loggeador intern
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCacheListener.class);

	/**
	 * Registra l'evacuació del mapa.
	 * @param event objecte event.
	 */
	@Override
	public void mapEvicted(MapEvent event) {
		LOGGER.info("Map evicted : " + event);
	}

	/**
	 * Registra el buidat del mapa.
	 * @param event objecte event.
	 */
	@Override
	public void mapCleared(MapEvent event) {
		LOGGER.info("Map cleared : " + event);
	}

	/**
	 * Registra l'element evictat.
	 * @param event objecte event amb l'element evictat.
	 */
	@Override
	public void entryEvicted(EntryEvent<String, String> event) {
		LOGGER.info("Entry evicted : " + event);
	}

	/**
	 * Registra l'element actualitzat.
	 * @param event objecte event amb l'element actualitzat.
	 */
	@Override
	public void entryUpdated(EntryEvent<String, String> event) {
		LOGGER.info("Entry updated : " + event);
	}

	/**
	 * Registra l'element afegit.
	 * @param event objecte event amb l'element afegit.
	 */
	@Override
	public void entryAdded(EntryEvent<String, String> event) {
		LOGGER.info("Entry added : " + event);
	}

	/**
	 * Registra l'element eliminat.
	 * @param event objecte event amb l'element eliminat.
	 */
	@Override
	public void entryRemoved(EntryEvent<String, String> event) {
		LOGGER.info("Entry removed : " + event);
	}
}
