package cat.gencat.salut.arch.cache;

import com.hazelcast.config.MapConfig;

import java.util.Map;

/**
 * Interficie  d'administració de la caché.
 * 
 * 
 */
public interface ICacheAdmin {
	
    /**
     * Procés d'apagat de la caché.
     */
	void shutdown();
	
    /**
     * Obté la configuració dels mapes.
     * @return configuracions de mapa
     */
	Map<String, MapConfig> getMaps();
		
	/**
	 * Verifica si una instancia exiteix.
	 * @param mapa NomMapa a verificar
	 * @return si existeix
	 */
	boolean checkInstance(String mapa);
	
	/**
	 * Verifiaca si un node existeix dins el cluster.
	 * @return si existeix
	 */
	boolean checkNode();	
	
	/**
	 * Verifica si la instancia esta en execucio o no.
	 * @return si esta en execucio
	 */
	boolean isRunning();
	
	/**
	 * Verificar si un mapa esta actiu.
	 * @param mapa NomMapa a Verificar
	 * @return si esta actiu
	 */
	boolean isMapActiu(String mapa);
}
