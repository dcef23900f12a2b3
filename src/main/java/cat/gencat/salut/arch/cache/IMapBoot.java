package cat.gencat.salut.arch.cache;

/**
 * Interficie que obligarà a la resta de BootMaps que implementi a definir un mètode boot que
 * inicialitzi la posada en marxa de dels carregadors de dades i els listeners associades amb el cache
 *
 */
public interface IMapBoot {
	/**
	 * Metode que haurà de desenvolupar el engegador d'un cache.
	 */
	public void boot();
}
