/*
 * Loads the CMBDTBVVE rows that match three filter strings into a Hazelcast map, with one bean per
 * row. The constructor or the setters supply the data source and the filters. loadData checks
 * them, runs one parameterized query, builds a Cmbdtbvve from each row through makeObject and
 * stores it under a string row counter. makeObject uses get to turn numeric column values into
 * Integer. loadData never clears the map, so entries already in it under other keys remain.
 */
package cat.gencat.salut.arch.cache;

import cat.gencat.salut.cmbd.domain.entity.Cmbdtbvve;

import com.hazelcast.core.IMap;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlVveMapDataLoader implements IDataLoader {

	private DataSource dataSource = null;
	
	public String getAmbit() {
		return ambit;
	}

	public void setAmbit(final String ambit) {
		this.ambit = ambit;
	}

	public String getTipusOperacio() {
		return tipusOperacio;
	}

	public void setTipusOperacio(final String tipusOperacio) {
		this.tipusOperacio = tipusOperacio;
	}

	public String getTipusRegistre() {
		return tipusRegistre;
	}

	public void setTipusRegistre(final String tipusRegistre) {
		this.tipusRegistre = tipusRegistre;
	}

	private String ambit = null;
	
	private String tipusOperacio = null;
	
	private String tipusRegistre = null;

	private static final Logger LOGGER = LoggerFactory.getLogger(SqlVveMapDataLoader.class);
	
	public static final String VVE_MAP = "CMBDTBVVE";
	
	public SqlVveMapDataLoader(DataSource ds, String ambit, String tipusOperacio, String tipusRegistre) {
		dataSource = ds;
		this.ambit = ambit;
		this.tipusOperacio = tipusOperacio;
		this.tipusRegistre = tipusRegistre;
	}

	@Override
	public void loadData(IMap<String, Serializable> cache) {
		// Each check returns before a connection is opened, so an invalid setting only logs and
		// leaves the map untouched. Because of trim, a blank value such as "  " also counts as
		// invalid.
		if(dataSource == null) {
			LOGGER.error("Invalid Data Source");
			return;
		}
		if(ambit == null || ambit.trim().isEmpty()) {
			LOGGER.error("Invalid Ambit");
			return;
		}
		if(tipusOperacio == null || tipusOperacio.trim().isEmpty()) {
			LOGGER.error("Invalid Tipus Operacio");
			return;
		}
		if(tipusRegistre == null || tipusRegistre.trim().isEmpty()) {
			LOGGER.error("Invalid Tipus Registre");
			return;
		}
		// A row matches when VVE_ADA equals ambit, VVE_TRG equals tipusRegistre, and VVE_ABM
		// contains tipusOperacio anywhere in it. The ORDER BY decides which row gets which numeric
		// key.
		String sqlQuery = "SELECT * FROM CMBDTBVVE WHERE 1 = 1 AND VVE_ADA = ? AND VVE_TRG = ? AND INSTR(VVE_ABM, ?) > 0 " + 
				"ORDER BY VAR_COD DESC, VAL_COD DESC, VVE_ORD, ERR_COD DESC";
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		LOGGER.info("Executing Query " + sqlQuery);
		try {
			con = dataSource.getConnection();
			if (con != null) {
				stmt = con.prepareStatement(sqlQuery);
				if(stmt != null) {
					int idx = 1;
					// Values must be bound in placeholder order, so tipusOperacio is bound last
					// even though it is the second filter stored.
					stmt.setString(idx++, ambit);
					stmt.setString(idx++, tipusRegistre);
					stmt.setString(idx++, tipusOperacio);
					rs = stmt.executeQuery();
					// cache keys are the 1-based row numbers
					idx = 0;
					while (rs.next()) {
						idx++;
						// This log reads columns 1 to 9 by position, whereas makeObject reads them
						// by name, so the logged text depends on the table's column order.
						LOGGER.info("Putting key : " + idx + " value " + rs.getString(1) + "$" + rs.getObject(2) + "$" + rs.getObject(3) + "$" + rs.getObject(4) + "$"
								+ rs.getObject(5) + "$" + rs.getObject(6) + "$" + rs.getObject(7) + "$" + rs.getObject(8) + "$" + rs.getObject(9));
						try {
						    cache.put("" + idx, makeObject(rs));
						} catch (Exception e) {
							LOGGER.error("Error putting key : " + idx + e);
							// Stepping the counter back lets the next row reuse the key of the row
							// that failed, so keys stay consecutive. For example, if row 3 throws,
							// row 4 is stored under "3". A VVE_ORD value that get leaves as a
							// non-Number fails the Integer cast in makeObject and ends up here.
							idx--;
						}
					}
				}
			}
		} catch (Exception ex) {
            // Errors are logged and rethrown, and rows stored before the failure stay in the cache.
            LOGGER.error("Error executing query : " +  ex);
            throw new IllegalStateException("Error executing query", ex);
			} finally {
			// Each resource is closed in its own try, result set first and connection last. A
			// failed close is only logged, and the remaining resources are still closed.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					LOGGER.error("Error executing query : " +  e);
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					LOGGER.error("Error executing query : " +  e);
				}
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					LOGGER.error("Error executing query : " +  e);
				}
			}
		}

	}
		

	private static Cmbdtbvve makeObject(ResultSet result) throws SQLException {
		Cmbdtbvve bean = new Cmbdtbvve();
		bean.setVveAda(result.getString("VVE_ADA"));
		bean.setVarCod(result.getString("VAR_COD"));
		bean.setValCod(result.getString("VAL_COD"));
		bean.setErrCod(result.getString("ERR_COD"));
		bean.setVveTrg(result.getString("VVE_TRG"));
		bean.setVveAbm(result.getString("VVE_ABM"));
		bean.setVveOrd((Integer) get(Integer.class, result.getObject("VVE_ORD")));
		bean.setVvePrp((Integer) get(Integer.class, result.getObject("VVE_PRP")));
		bean.setVveEst((Integer) get(Integer.class, result.getObject("VVE_EST")));
		bean.setVveAge((Integer) get(Integer.class, result.getObject("VVE_AGE")));
		bean.setVveGra((Integer) get(Integer.class, result.getObject("VVE_GRA")));
		bean.setVvePar(result.getString("VVE_PAR"));
		bean.setVveDes(result.getString("VVE_DES"));
		bean.setVveExp(result.getString("VVE_EXP"));
		bean.setVveGru(result.getString("VVE_GRU"));
		return bean;
	}
	
	/**
	 * Converts a JDBC value to the given wrapper type where possible; otherwise the value is returned unchanged.
	 */
	public static Object get(final Class cls, final Object source) {
		// The checks run in order. Null passes through and an existing instance is returned as is.
		// A String target gets toString. A Number source is narrowed through the matching value
		// call, so 2.9 asked for as Integer gives 2. A Character target takes the first character,
		// and "" gives null.
		if (source == null) {
			return null;
		}
		if (cls.isInstance(source)) {
			return source;
		}
		if (cls.equals(String.class)) {
			return source.toString();
		}
		if (source instanceof Number) {
			final Number number = (Number) source;
			if (cls.equals(Integer.class)) {
				return new Integer(number.intValue());
			}
			if (cls.equals(Long.class)) {
				return new Long(number.longValue());
			}
			if (cls.equals(Float.class)) {
				return new Float(number.floatValue());
			}
			if (cls.equals(Double.class)) {
				return new Double(number.doubleValue());
			}
			if (cls.equals(Short.class)) {
				return new Short(number.shortValue());
			}
			if (cls.equals(Byte.class)) {
				return new Byte(number.byteValue());
			}
			if (cls.equals(BigDecimal.class)) {
				return new BigDecimal(number.doubleValue());
			}
		}
		if (cls.equals(Character.class)) {
			final String text = source.toString();
			if (text.length() == 0) {
				return null;
			}
			return new Character(text.charAt(0));
		}
		// Any other combination comes back unchanged, such as the String "5" asked for as Integer.
		// A caller that casts the result then gets a ClassCastException.
		return source;
	}


}
