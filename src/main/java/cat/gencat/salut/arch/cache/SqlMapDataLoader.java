package cat.gencat.salut.arch.cache;

import com.hazelcast.core.IMap;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carrega La caché a partir d'unes dades extretes d'una bdd.
 * Per utilitzar la sql query hem de definir la query amb 2 camps (Strings) el primer sera la key i el segon el valor
 */
public class SqlMapDataLoader implements IDataLoader {

	public String getSqlQuery() {
		return sqlQuery;
	}

	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}
	/**
	 * Query sql a executar per treure els valors que voldrem carregar a la cache.
	 * El resultat ha de tenir 2 camps (Strings) i ser la key el primer i el segon el valor
	 */
	private String sqlQuery = null;
	/**
	 * DataSource a utilitzar per preguntar per la query
	 */
	private DataSource dataSource = null;
	/**
	 * Loggeador intern
	 */
    private static final Logger LOGGER = LoggerFactory.getLogger(SqlMapDataLoader.class);

	


	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Creador a partir de una sqlquery
	 * @param sqlQuery SqlQuery a executar per carregar valors
	 * 			El resultat ha de tenir 2 camps (Strings) i ser la key el primer i el segon el valor
	 * @param ds	Datasource a utilitzar per connectar a la bdd
	 */
	public SqlMapDataLoader(String sqlQuery, DataSource ds) {
		this.sqlQuery = sqlQuery;
		this.dataSource = ds;
	}
	/**
	 * Mètode que carrega en el cache els valors obtinguts de la executció d'una query.
	 * Si no es pot posar algun registre, es registra l'error i es continua amb el següent.
	 */
	@Override
	public void loadData(IMap<String, Serializable> cache) {
		// An invalid source or query only logs and returns, so the caller still marks the map
		// initialised with no entries.
		if (dataSource == null) {
			LOGGER.error("Invalid Data Source");
			return;
		}

		if (sqlQuery == null || sqlQuery.trim().isEmpty()) {
			LOGGER.error("Invalid Sql Query " + sqlQuery);
			return;
		}

		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		LOGGER.info("Executing Query " + sqlQuery);

		try {

			con = dataSource.getConnection();
			if (con != null) {
				stmt = con.createStatement();
				if (stmt != null) {
					// Plain Statement: the query text runs exactly as set, with no parameters.
					rs = stmt.executeQuery(sqlQuery);
					while (rs.next()) {
						// The cast here runs outside the inner try. A non-Serializable second
						// column ends the whole load at the outer catch, not just this row.
						LOGGER.info("Putting key : " + rs.getString(1) + " value " + (Serializable) rs.getObject(2));
						try {
							// A row whose put fails, for example on a null key or value, is logged
							// and skipped.
							cache.put(rs.getString(1), (Serializable) rs.getObject(2));
						} catch (Exception e) {
							LOGGER.error("Error putting key : " + e);
						}
					}
				}
			}
		} catch (Exception e) {
			// Connection and query failures are logged and rethrown, so the caller writes no init
			// marker.
			LOGGER.error("Error executing query : " + e);
			throw new IllegalStateException("Error executing query", e);
		} finally {
			// Closed in reverse order of opening, each in its own try, so a failure closing one
			// does not stop the rest from closing.
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
				LOGGER.error("Error executing query : " + e);				
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				LOGGER.error("Error executing query : " + e);
			}

			try {
				if (con != null)
					con.close();
			} catch (SQLException e) {
				LOGGER.error("Error executing query : " + e);
			}
		}

	}
}
