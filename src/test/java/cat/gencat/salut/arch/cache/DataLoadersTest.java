/*
 * Checks each data loader through the shared manager: the HashMap loader, both SQL loaders against
 * in-memory H2 databases, and the default loader. It also checks the type conversion in
 * SqlVveMapDataLoader.get. Every cache filled by a load also contains the __CACHE_INIT__ marker
 * key.
 */
package cat.gencat.salut.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import cat.gencat.salut.cmbd.domain.entity.Cmbdtbvve;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class DataLoadersTest {

	private static final ICacheManager MANAGER = CacheManager.getInstance();

	/**
	 * Runs the loader under the given map name and returns that map, so tests see both the loaded
	 * entries and the marker.
	 */
	private static ICache<String, Serializable> load(String name, IDataLoader loader) {
		MANAGER.loadDataIntoCache(name, loader);
		return MANAGER.getCache(name);
	}

	private static JdbcDataSource database(String name, String... statements) throws SQLException {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes,
		// so the returned data source still sees the tables.
		ds.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		try (Connection con = ds.getConnection()) {
			for (String sql : statements) {
				con.createStatement().execute(sql);
			}
		}
		return ds;
	}

	@Test
	public void hashMapLoaderSkipsNullValues() {
		HashMap<String, Serializable> hash = new HashMap<String, Serializable>();
		hash.put("a", "1");
		// The null value for "b" is skipped, and a null map loads nothing but the marker.
		hash.put("b", null);
		hash.put("c", 3);
		assertEquals(new HashSet<String>(Arrays.asList("a", "c", "__CACHE_INIT__")),
				load("hash", new HashMapMapDataLoader(hash)).keySet());
		assertEquals(Collections.singleton("__CACHE_INIT__"), load("nohash", new HashMapMapDataLoader(null)).keySet());
	}

	@Test
	public void sqlLoaderMapsFirstColumnToSecond() throws SQLException {
		JdbcDataSource ds = database("kv", "CREATE TABLE KV (K VARCHAR(10), V VARCHAR(10))",
				"INSERT INTO KV VALUES ('a', 'x'), ('b', 'y')");
		ICache<String, Serializable> cache = load("sql", new SqlMapDataLoader("SELECT K, V FROM KV", ds));
		assertEquals("x", cache.get("a"));
		assertEquals("y", cache.get("b"));
		// A query on a missing table surfaces from the load as IllegalStateException.
		assertThrows(IllegalStateException.class, () -> load("badsql", new SqlMapDataLoader("SELECT K, V FROM MISSING", ds)));
	}

	@Test
	public void vveLoaderKeepsMatchingRowsInQueryOrder() throws SQLException {
		JdbcDataSource ds = database("vve", "RUNSCRIPT FROM 'classpath:CMBDTBVVE.sql'",
				"INSERT INTO CMBDTBVVE VALUES ('H', 'V1', 'A', 'E1', 'R', 'AM', 1, 2, 3, 4, NULL, 'p', 'd1', 'x', 'g')",
				"INSERT INTO CMBDTBVVE VALUES ('H', 'V2', 'A', 'E2', 'R', 'M', 2, 2, 3, 4, 5, 'p', 'd2', 'x', 'g')",
				"INSERT INTO CMBDTBVVE VALUES ('H', 'V3', 'A', 'E3', 'R', 'B', 3, 2, 3, 4, 5, 'p', 'd3', 'x', 'g')",
				"INSERT INTO CMBDTBVVE VALUES ('U', 'V4', 'A', 'E4', 'R', 'M', 4, 2, 3, 4, 5, 'p', 'd4', 'x', 'g')",
				"INSERT INTO CMBDTBVVE VALUES ('H', 'V5', 'A', 'E5', 'S', 'M', 5, 2, 3, 4, 5, 'p', 'd5', 'x', 'g')");
		// Filters H, M and R keep only V1 and V2. V3's "B", V4's "U" and V5's "S" each miss one
		// filter, while both "AM" and "M" pass.
		ICache<String, Serializable> cache = load(SqlVveMapDataLoader.VVE_MAP, new SqlVveMapDataLoader(ds, "H", "M", "R"));
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "__CACHE_INIT__")), cache.keySet());
		// Keys are positions from 1 in the order the query returns rows. V2 comes back first, so
		// "1" holds V2 and "2" holds V1.
		assertEquals("V2", ((Cmbdtbvve) cache.get("1")).getVarCod());
		Cmbdtbvve second = (Cmbdtbvve) cache.get("2");
		assertEquals("E1", second.getErrCod());
		assertEquals(Integer.valueOf(1), second.getVveOrd());
		assertNull(second.getVveGra());
		// A blank first filter matches no row, leaving only the marker.
		assertEquals(Collections.singleton("__CACHE_INIT__"),
				load("blankvve", new SqlVveMapDataLoader(ds, " ", "M", "R")).keySet());
	}

	@Test
	public void defaultLoaderPutsSampleEntries() {
		ICache<String, Serializable> cache = load("sample", new DefaultDataLoader());
		assertEquals("value1", cache.get("key1"));
		// The literal 1313 is boxed to Integer, so key2 must hold an Integer, not a Long or a
		// String.
		assertEquals(1313, cache.get("key2"));
	}

	@Test
	public void getConvertsToTheAskedType() {
		BigDecimal decimal = new BigDecimal("0.1");
		assertNull(SqlVveMapDataLoader.get(Integer.class, null));
		assertSame(decimal, SqlVveMapDataLoader.get(BigDecimal.class, decimal));
		// Conversion to Integer drops the fraction, so 3.7 becomes 3.
		assertEquals(3, SqlVveMapDataLoader.get(Integer.class, new BigDecimal("3.7")));
		assertEquals("12", SqlVveMapDataLoader.get(String.class, 12L));
		// An empty string gives a null Character rather than an exception.
		assertNull(SqlVveMapDataLoader.get(Character.class, ""));
	}
}
