package cat.gencat.salut.arch.cache;

import com.hazelcast.core.IMap;

import java.io.Serializable;

/**
 * Definició de carregador de dades en mapa, de forma genèrica.
 * 
 * 
 */
public interface IDataLoader {
    /**
     * Processa la càrrega de dades al mapa.
     * @param cache Mapa a carregar.
     */
	void loadData(IMap<String, Serializable> cache);
}
