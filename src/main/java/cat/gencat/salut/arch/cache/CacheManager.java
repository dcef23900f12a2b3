/*
 * Wraps one Hazelcast member, started when the class is first initialised, behind two static
 * facades: one loads data into maps and hands them out, the other shuts the member down and
 * answers health checks. The state map holds a RUNNING flag set to true at start-up, which
 * isRunning reads. The master map holds a date for each booted map name, which isMapActiu reads.
 * Loads take a cluster-wide named lock and are skipped when the map already holds the init marker,
 * so each map is filled once until that marker is removed.
 */
package cat.gencat.salut.arch.cache;

import com.hazelcast.config.Config;
import com.hazelcast.config.MapConfig;
import com.hazelcast.config.XmlConfigBuilder;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.HazelcastInstanceNotActiveException;
import com.hazelcast.core.IMap;
import com.hazelcast.logging.LogEvent;
import com.hazelcast.logging.LogListener;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton que gestiona la caché del servidor.
 * 
 */
public final class CacheManager {
	/**
	 * Logger intern.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CacheManager.class);

	/**
	 * Identificador de l'item a caché que indica si ja s'ha
	 * inicialitzat o no.
	 */
	static final String CACHE_INIT_KEY = "__CACHE_INIT__";
	
	/**
	 * Valor que indica que ja s'ha inicialitzat.
	 */
	private static final int CACHE_INIT = 1;
	
	/** Configuration logging ID de la caches.
	 */
	private static final String CACHE_LOGID = "cat.gencat.salut.arch.cache";
	/** ID de lock.
	 */
	private static final String CACHE_LOCK_ID = "__EJCAT_CMBD__";
	/**
	 * ID de map de control de {@link #isRunning()} de la caches.
	 */
	public static final String MAP_STATE = "__STATE__";
	
	/**
	 * Key utilitzada en {@code MAP_STATE} per emmagatzemar
	 * el flag de control de lifecycle definit a {@link #isRunning()}.
	 */
	private static final String KEY_RUNNING = "RUNNING";
	/**
	 * Nom del mapa que conté el llistat actiu de beans.
	 */
	public static final String MASTER_MAP = "__MASTER_MAP__";
	
	/**
	 * The constructor starts the Hazelcast member, so initialising this class, for example through
	 * a first getInstance or getAdminInstance call, creates it.
	 */
	private static final CacheManager CACHEMANAGER = new CacheManager();
	
	/**
	 * Administrador de la caché.
	 */
	private static final ICacheAdmin ADMINMGR = new ICacheAdmin() {
		
		public void shutdown() {
			CACHEMANAGER.cacheInst.getLifecycleService().shutdown();			
		}
		
		public Map<String, MapConfig> getMaps() {
		    return CACHEMANAGER.cacheInst.getConfig().getMapConfigs();
		}

		// getMap succeeding is taken as proof the instance works. A shut-down member throws
		// HazelcastInstanceNotActiveException and an absent instance shows as
		// NullPointerException, and both give false.
		public boolean checkInstance(String map) {
			if (map == null) {
				return false;
			}

			try {
				CACHEMANAGER.cacheInst.getMap(map);
				LOGGER.debug("HazelCast Instance OK");
				return true;
			}catch (HazelcastInstanceNotActiveException e) {
				LOGGER.error("HazelCast Instance KO");
				return false;
			}
			catch (NullPointerException e) {
				LOGGER.error("HazelCast Instance KO");
				return false;
			}

		}

		public boolean checkNode() {
			
			// A non-null local member means this process has joined the cluster.
			if (CACHEMANAGER.cacheInst.getCluster().getLocalMember() != null) {LOGGER.debug("HazelCast Cluster Node OK");return true;}
			
			LOGGER.debug("HazelCast Cluster Node KO");
			return false;
		}
		
		public boolean isRunning() {
			try {
				if (CACHEMANAGER.cacheInst == null) return false;
				IMap<Object,Object> mapa = CACHEMANAGER.cacheInst.getMap(MAP_STATE);
				if (mapa == null) return false;
				if (mapa.get(KEY_RUNNING) == null) return false;
				// Only a stored true counts as running, so an absent or false flag gives false.
				if ((boolean) mapa.get(KEY_RUNNING) == false) return false;				
				return true;
			}
			catch (HazelcastInstanceNotActiveException e) {
				LOGGER.error("HazelCast Instance NOT Running " + e);
				return false;
			}
			catch (NullPointerException e) {
				LOGGER.error("HazelCast Instance NOT Running " + e);
				return false;
			}
		}
		
		public boolean isMapActiu(String map) {
			try {
				if (map == null) return false;
				if (map.isEmpty()) return false;
				if (CACHEMANAGER.cacheInst == null) return false;
				IMap<Object,Object> mapa = CACHEMANAGER.cacheInst.getMap(MASTER_MAP);
				if (mapa == null) return false;
				if (mapa.get(map) == null) return false;
				// Bootstrap stores a Date under each name whose boot succeeded, so a name that is
				// absent or mapped to any other type reads as inactive.
				if (!(mapa.get(map) instanceof Date)) return false;
				return true;
			}
			catch (HazelcastInstanceNotActiveException e) {
				LOGGER.error("HazelCast Map Disable " + map + " " + e );
				return false;
			}
			catch (NullPointerException e) {
				LOGGER.error("HazelCast Map Disable " + map +  " " + e );
				return false;
			}
		}
	}; 
	
	private static final ICacheManager PUBLICMANAGER = new ICacheManager() {
		public void loadDataIntoCache(String cacheNS, IDataLoader loader) {
			// Passes the raw IMap to the loader. getCache instead wraps the map in DefaultCache
			// for callers.
			loadDataWithLock(CACHEMANAGER.cacheInst.getMap(cacheNS), loader);
		}

		public ICache<String, Serializable> getCache(String cacheNS) {
			return new DefaultCache(CACHEMANAGER.cacheInst.getMap(cacheNS));
		}

		private void loadDataWithLock(final IMap<String, Serializable> cache, final IDataLoader loader) {
			LOGGER.info("load data for " + cache.getName());
			// One lock name serves every map, so loads of different maps also wait for each other
			// across the cluster.
			Lock lock = CACHEMANAGER.cacheInst.getLock(CACHE_LOCK_ID);
			boolean initCache = true;
			
			lock.lock();
			// mirar si la cache ja està inicialitzada
			try {
				// The marker must be the Integer 1. A missing key leaves initCache true, and a
				// non-Integer value throws ClassCastException, which is logged, and the load still
				// runs.
				if (cache.containsKey(CACHE_INIT_KEY) && (CACHE_INIT == ((Integer) cache.get(CACHE_INIT_KEY)).intValue())) {
					initCache = false;
					LOGGER.info("cache already initialized!!!");
				}
			} catch (Exception e) {
				LOGGER.error("cache already initialized exception " + e);
			}
			
			if (initCache) { // sino informar valors
				try {
					// The marker is written only after the loader returns, so a loader that throws
					// leaves the map unmarked and a later call loads it again.
					loader.loadData(cache);
					// afegir últim valor
					cache.put(CACHE_INIT_KEY, CACHE_INIT);
				} catch (Exception e) {
					LOGGER.error("cache loading error key " + CACHE_INIT_KEY + " " + e);
					// The lock is released here because the unlock after this block is skipped
					// when the exception is rethrown.
					lock.unlock();
					throw e;
				}
			}
			lock.unlock();
			LOGGER.info("data loaded for " + cache.getName());
		}
	};

	
	/**
	 * HazelCast instance.
	 */
	private final HazelcastInstance cacheInst;  
	
	
	private CacheManager() {
		cacheInst = createCache(); 
		
	}
	
	public static ICacheManager getInstance() {
		return PUBLICMANAGER;
	}
	
	public static ICacheAdmin getAdminInstance() {
		return ADMINMGR;
	}
	
	private HazelcastInstance createCache() {
        Config cfg = new XmlConfigBuilder().build();
        HazelcastInstance cache = Hazelcast.newHazelcastInstance(cfg);
        // Sets the flag that isRunning checks. After a shutdown, getMap throws and isRunning
        // reports false.
        cache.getMap(MAP_STATE).put(KEY_RUNNING, true);
        cache.getLoggingService().addLogListener(Level.ALL, createLogger());
	    return cache;
	}

	/** Creador de logger de Hazelcast per a l'slf4j.
	 * @return LogListener pel slf4j.
	 */
	private LogListener createLogger() {
		final Logger hazelcastlogger = LoggerFactory.getLogger(CACHE_LOGID);
		return new LogListener() {
			@Override
			public void log(LogEvent event) {
				// Every Hazelcast log record, whatever its level, is written at info level under
				// the package logger name.
				hazelcastlogger.info(event.getLogRecord().getMessage());
			}
		};
	}

	public void initIt() {
		System.out.println("Initializing Cache Manager");
		LOGGER.debug("Initializing Cache Manager");
    	try {
        	ICacheManager myCache = CacheManager.getInstance();	
        	System.out.println(myCache);
    	}
    	catch (Exception e) {LOGGER.debug("Initializing Cache Manager Exception " + e);}
	}
	
	/**
	 * The shutdown goes through the admin facade. Any failure is logged at debug level and not
	 * propagated to the caller.
	 */
	public void cleanUp() {
		System.out.println("Shutting Down Cache Manager");
		LOGGER.debug("Shutting Down Cache Manager");
    	try {
        	CacheManager.getAdminInstance().shutdown();	
    	}
    	catch (Exception e) {LOGGER.debug("Shutting Down Cache Manager Exception " + e);}
	}
}
