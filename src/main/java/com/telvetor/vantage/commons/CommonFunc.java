/*
 * Static helpers for a server layer, with no instance state. The function-ID tables are parsed
 * once from functionID.xml under ZYCNM_DEPLOY_HOME, then copied into Hashtables keyed by function
 * ID or tab ID. Each public lookup refills its table from the parsed array before reading it.
 * Other helpers write DynaBean collections or SQL query results to CSV files, and run SQL through
 * statements that must be handed back to closeStatement. Device timeouts are read by reflection
 * from deviceTimeout.xml, and hex and character strings are converted both ways. Every static
 * field starts empty or null and is filled on first use.
 */
package com.telvetor.vantage.commons;

import com.goaliest.rm.EJBHomeFactory;
import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;

/**
 * All members are static, so the tables, cached parse results and DataSource are shared by every
 * caller in the class loader.
 */
public class CommonFunc {
	/**
	 * Parsed deviceTimeout.xml. It stays null until a parse succeeds, so a failed parse is tried
	 * again on the next getTimeOutValue call.
	 */
	static DeviceTimeOut deviceTimeOut = null;
	/**
	 * Fixed tab-ID to label texts. loadMsgs fills it only while it is empty.
	 */
	static Map msgByTab = new Hashtable();
	/**
	 * Function ID to tab ID. It holds only entries whose tab ID is nonzero, so a lookup result of
	 * 0 always means no tab.
	 */
	static Hashtable tabIdByFuncId = new Hashtable();
	static Hashtable getFuncIdByTabId = new Hashtable();// only get id
	static Hashtable setFuncIdByTabId = new Hashtable();// only set id
	/**
	 * Function ID to response ID, for entries with a nonzero response ID.
	 */
	static Hashtable respIdByFuncId = new Hashtable();
	static Hashtable funcTable = new Hashtable();
	/**
	 * Function ID to the name given in the XML, for every parsed entry.
	 */
	static Hashtable nameByFuncId = new Hashtable();

	static Logger logger = Logger
			.getLogger(com.telvetor.vantage.commons.CommonFunc.class);
	/**
	 * Parsed functionID.xml entries. This stays null until unmarshal succeeds, and every load
	 * method tests it before looping.
	 */
	static Function[] functionIds = null;

	/**
	 * Cached after the first successful JNDI lookup. Each getConnection call then draws a new
	 * connection from it.
	 */
	static DataSource dataSource = null;

	/**
	 * Parses functionID.xml only while functionIds is null, then fills every derived table once.
	 * On later calls it returns at once.
	 */
	private static void loadFunctionIds() {
		if (functionIds == null) {
			try {
				// The path is ZYCNM_DEPLOY_HOME, then the xml directory, then functionID.xml,
				// joined with the platform separator.
				functionIds = SgmpFid.unmarshal(
						new FileReader(
								new StringBuffer()
										.append(SystemEnvironmentVariables
												.get("ZYCNM_DEPLOY_HOME"))
										.append(File.separator).append("xml")
										.append(File.separator).append(
												"functionID.xml").toString()))
						.getFunctionID();

				// functionIds is assigned before these calls. Each load method calls
				// loadFunctionIds again, and that call must return at once instead of recursing.
				loadFuncNames();
				loadTabIds();
				loadRespIds();
				loadGetFuncIds();
				loadSetFuncIds();
			} catch (Exception e) {
				// Failures are only logged. If unmarshal failed, functionIds stays null and the
				// parse is tried again on the next lookup, while the lookups return 0 or null
				// meanwhile.
				logger.error(new StringBuffer().append(
						"Can't init function id table!!!!").append(
						e.getMessage()).toString());
			}
		} else {
			return;
		}
	}

	/**
	 * With a null except set, no column is date-formatted, so every value is written through
	 * toString.
	 */
	public static boolean saveCSVFile(Collection col, String fullPathName) {

		return saveCSVFile(col, fullPathName, null);
	}

	/**
	 * Writes each DynaBean as one CSV line, with every value quoted and followed by a comma, so
	 * each line ends with a trailing comma. A null value writes only the comma. If the file
	 * already exists, rows are appended without a new header. Returns true when all rows were
	 * written, and false for a null or empty collection or for any exception.
	 */
	public static boolean saveCSVFile(Collection col, String fullPathName,
			TreeSet exceptColumns) {
		boolean success = false;
		if (col != null && !col.isEmpty()) {
			try {

				File csvFile = new File(fullPathName);
				// An existing file means a header was written before, so the header step is
				// skipped and the FileWriter opens in append mode.
				boolean append = csvFile.exists();
				FileWriter writer = new FileWriter(csvFile, append);
				if (!append) {
					if (col.size() > 0) {
						// The header is taken from the first bean's properties, while each row
						// uses its own bean's properties. Columns line up only when every bean
						// shares the same DynaClass.
						DynaBean sample = (DynaBean) col.iterator().next();
						logger.debug("File header message are below:");
						DynaProperty[] props = sample.getDynaClass()
								.getDynaProperties();
						for (int i = 0; i < props.length; i++) {
							String key = props[i].getName();
							writer.write(new StringBuffer().append("\"").append(
									key).append("\",").toString());
						}
						writer.write("\n");
					}
				}
				Iterator iRows = col.iterator();
				while (iRows.hasNext()) {

					DynaBean bean = (DynaBean) iRows.next();
					// A null element writes nothing at all, not even an empty line.
					if (bean != null) {
						DynaProperty[] props = bean.getDynaClass()
								.getDynaProperties();
						for (int i = 0; i < props.length; i++) {
							String key = props[i].getName();
							Object value = bean.get(key);
							if (value != null) {
								// A listed column must hold a Long, or the cast throws and the
								// method returns false. A zero value skips formatting and is
								// written as "0". A value such as 3600000 is formatted as a date
								// and time in the JVM's default time zone.
								if (exceptColumns != null
										&& exceptColumns.contains(key)
										&& ((Long) value).longValue() != 0) {
									// The pattern has two spaces between date and time, matching
									// the pattern in the SQL variant below, so both exports read
									// alike.
									SimpleDateFormat fmt = new SimpleDateFormat(
											"yyyy-MM-dd  HH:mm:ss", Locale.US);
									Date date = new Date(((Long) value)
											.longValue());
									String strTime = fmt.format(date);
									writer.write(new StringBuffer()
											.append("\"").append(strTime)
											.append("\",").toString());
								} else {
									writer.write(new StringBuffer()
											.append("\"").append(
													value.toString()).append(
													"\",").toString());
								}

							} else {
								writer.write(",");
							}

						}// one row end.
						writer.write("\n");
					}
				}// all row end.
				success = true;
				writer.close();

			} catch (Exception e) {
				logger
						.error(new StringBuffer().append(
								"Error and Exit CommonFunc.saveCSVFile Exception:")
								.append(e.getMessage()).toString());
				return success;
			}
			logger.debug("Exit CommonFunc.saveCSVFile");

			return success;
		} else {
			logger.info("Collection is null and Enter CommonFunc.saveCSVFile");
			return success;
		}
	}

	/**
	 * Maps a property name to a no-argument getter on the parsed timeout object and returns its
	 * value. For example, "connect" becomes getConnect. Returns 0 when no such getter exists, when
	 * the XML cannot be parsed, or on any other exception, including an empty name that fails in
	 * substring.
	 */
	public static long getTimeOutValue(String property) {
		logger.debug("Enter CommonFunc.getTimeOutValue");
		try {

			if (deviceTimeOut == null) {
				String xmlFile = new StringBuffer().append(
						SystemEnvironmentVariables.get("ZYCNM_DEPLOY_HOME"))
						.append(File.separator).append("xml").append(
								File.separator).append("deviceTimeout.xml")
						.toString();
				// deviceTimeOut is assigned only when unmarshal returns, so a parse failure leaves
				// it null and the next call reads the file again.
				deviceTimeOut = DeviceTimeOut.unmarshal(new FileReader(xmlFile));
			}
			String methodName = new StringBuffer().append("get").append(
					property.substring(0, 1).toUpperCase()).append(
					property.substring(1)).toString();
			Method m = null;
			try {
				// A null parameter-type array means a getter with no parameters. A missing getter
				// only logs, and the method falls through to return 0.
				m = deviceTimeOut.getClass().getMethod(methodName, null);
			} catch (NoSuchMethodException e) {
				logger.error(new StringBuffer().append(
						"Can't getTimeout Value! field name is: ").append(
						property).toString());
			}

			if (m != null) {
				// The getter's result is cast to Long. Any other return type throws, and the outer
				// catch turns that into 0.
				Long l = (Long) m.invoke(deviceTimeOut, null);
				return l.longValue();
			}
			logger.debug("Exit CommonFunc.getTimeOutValue");
			return 0;
		} catch (Exception e) {
			logger.debug(new StringBuffer().append(
					"CommonFunc.getTimeOutValue Exception").append(
					e.getMessage()).toString());
			logger.error(new StringBuffer().append(
					"Can't getTimeout Value! field name is: ").append(property)
					.toString());
			logger.debug("Exit CommonFunc.getTimeOutValue");
		}
		return 0;
	}

	/**
	 * Runs a query whose result must have a column labelled ct, and returns that column from the
	 * first row. Returns -1 on any failure, which keeps failure apart from a real count of 0.
	 */
	public static long getRowCount(String sql) {
		logger.debug("Enter CommonFunc.getLogCount");
		Statement st = null;
		try {
			st = CommonFunc.getDBStatement();

			logger.info(new StringBuffer().append("*****").append(sql)
					.toString());
			ResultSet rs = st.executeQuery(sql);
			// Rewinding works only because getDBStatement creates a scroll-insensitive statement.
			rs.beforeFirst();
			rs.next();
			long count = rs.getLong("ct");

			// Closing the statement also releases its connection, through closeStatement.
			CommonFunc.closeStatement(st);

			logger.debug("Exit CommonFunc.getLogCount");

			return count;
		} catch (Exception e) {
			logger
					.error(new StringBuffer().append(
							"Error and Exit CommonFunc.getLogCount Exception:")
							.append(e.getMessage()).toString());
			CommonFunc.closeStatement(st);
		}
		logger.debug("Exit CommonFunc.getLogCount");
		return -1;
	}

	/**
	 * Returns the start of the current day, in epoch milliseconds, in the JVM's default time zone.
	 * Returns 0 if formatting or parsing fails.
	 */
	public static long getTodayStart() {

		logger.debug("Enter CommonFunc.getTodayStart");
		try {

			Date now = new Date(System.currentTimeMillis());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// Formatting to yyyy-MM-dd drops the time of day, and parsing that text back gives
			// local midnight. A call at 15:42 therefore returns 00:00 of the same day.
			return sdf.parse(sdf.format(now)).getTime();
		} catch (Exception e) {
			logger.error(new StringBuffer().append(
					"Error and Exit CommonFunc.getTodayStart Exception:")
					.append(e.getMessage()).toString());
		}
		logger.debug("Exit CommonFunc.getTodayStart");
		return 0;
	}

	/**
	 * Runs any SQL text through execute, not only deletes. Returns true when no exception was
	 * thrown, otherwise false.
	 */
	public static boolean deleteRows(String sql) {
		logger.debug("Enter CommonFunc.deleteLogs");
		Statement st = null;
		try {
			st = CommonFunc.getDBStatement();

			logger.info(sql);
			st.execute(sql);

			CommonFunc.closeStatement(st);
			return true;
		} catch (Exception e) {
			logger
					.error(new StringBuffer().append(
							"Error and Exit CommonFunc.deleteLogs Exception:")
							.append(e.getMessage()).toString());
			CommonFunc.closeStatement(st);
		}
		logger.debug("Exit CommonFunc.deleteLogs");
		return false;

	}

	/**
	 * Writes every row of the query to a CSV file, in the same quoted, comma-terminated style as
	 * the collection variant. The header comes from the result's column names, and only when the
	 * file does not exist yet. Returns false without opening the file when the query yields no
	 * rows. exceptColumn must be non-null, because contains is called on it for every column.
	 */
	public static boolean saveCSVFile(String sql, String fullpathname,
			TreeSet exceptColumn) {
		logger.debug("Enter CommonFunc.saveCSVFile");
		boolean success = false;
		Statement st = null;
		try {

			st = CommonFunc.getDBStatement();

			logger.info(new StringBuffer().append("*****").append(sql)
					.toString());
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();

			rs.beforeFirst();
			// Reading the first row is the emptiness test. It moves the cursor, which is why the
			// cursor is rewound again before the export loop.
			if (!rs.next()) {
				logger
						.info("Can't get log to purge and Enter CommonFunc.saveCSVFile");
				CommonFunc.closeStatement(st);
				return false;
			}

			File csvFile = new File(fullpathname);
			boolean append = csvFile.exists();
			FileWriter writer = new FileWriter(csvFile, append);
			if (!append) {
				logger.debug("File header message are below:");
				// JDBC columns are numbered from 1, hence i + 1 everywhere in this method.
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					writer.write(new StringBuffer().append("\"").append(
							rsmd.getColumnName(i + 1)).append("\",")
							.toString());
				}
				writer.write("\n");
			}
			SimpleDateFormat fmt = new SimpleDateFormat(
					"yyyy-MM-dd  HH:mm:ss", Locale.US);
			// Without this second rewind, the row consumed by the emptiness test would be missing
			// from the file.
			rs.beforeFirst();
			while (rs.next()) {
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					// Columns are matched by name. Their value is read as epoch milliseconds, so
					// an SQL NULL reads as 0 and is written as the epoch instant, unlike the
					// collection variant, which writes a zero as "0".
					if (exceptColumn.contains(rsmd.getColumnName(i + 1))) {
						Date date = new Date(rs.getLong(rsmd
								.getColumnName(i + 1)));
						String strTime = fmt.format(date);
						writer.write(new StringBuffer().append("\"").append(
								strTime).append("\",").toString());
						continue;
					}

					// The JDBC type picks the getter. For the numeric getters an SQL NULL comes
					// back as 0 and is written as "0", while the default getString branch writes
					// "null".
					switch (rsmd.getColumnType(i + 1)) {

						// NUMERIC/DECIMAL values are read with getFloat. The written text follows
						// that Java type, not the column's full precision.
						case java.sql.Types.BIGINT:
							// getLong keeps the full 64-bit value of BIGINT columns.
							writer.write(new StringBuffer().append("\"").append(
									rs.getLong(i + 1)).append("\",").toString());
							break;

						case java.sql.Types.TINYINT:
							writer.write(new StringBuffer().append("\"").append(
									rs.getInt(i + 1)).append("\",").toString());
							break;

						case java.sql.Types.SMALLINT:
							writer.write(new StringBuffer().append("\"").append(
									rs.getInt(i + 1)).append("\",").toString());
							break;

						case java.sql.Types.INTEGER:
							writer.write(new StringBuffer().append("\"").append(
									rs.getInt(i + 1)).append("\",").toString());
							break;

						case java.sql.Types.FLOAT:
							writer.write(new StringBuffer().append("\"").append(
									rs.getFloat(i + 1)).append("\",")
									.toString());
							break;

						case java.sql.Types.DOUBLE:
							writer.write(new StringBuffer().append("\"").append(
									rs.getDouble(i + 1)).append("\",")
									.toString());
							break;

						case java.sql.Types.NUMERIC:
							writer.write(new StringBuffer().append("\"").append(
									rs.getFloat(i + 1)).append("\",")
									.toString());
							break;

						case java.sql.Types.DECIMAL:
							writer.write(new StringBuffer().append("\"").append(
									rs.getFloat(i + 1)).append("\",")
									.toString());
							break;

						case java.sql.Types.DATE:
							// A null DATE value is written as "null", as getString gives it below.
							writer.write(new StringBuffer().append("\"").append(
									rs.getDate(i + 1)).append("\",")
									.toString());
							break;

						default:
							writer.write(new StringBuffer().append("\"").append(
									rs.getString(i + 1)).append("\",")
									.toString());
					}
				}// end one row;
				writer.write("\n");
			}
			// Closing the statement also closes its result set, which is safe here because every
			// row has already been written.
			CommonFunc.closeStatement(st);
			success = true;
			// Buffered text is flushed before close. success is set only after the loop finished
			// without an exception.
			writer.flush();
			writer.close();

		} catch (Exception e) {
			logger
					.error(new StringBuffer().append(
							"Error and Exit CommonFunc.saveCSVFile Exception:")
							.append(e.getMessage()).toString());
			CommonFunc.closeStatement(st);
			return success;
		}
		logger.debug("Exit CommonFunc.saveCSVFile");
		return success;
	}

	/**
	 * Returns what File.delete reports: false when the file is missing or cannot be removed. An
	 * exception is logged at debug level and also gives false.
	 */
	public static boolean deleteFile(String fullPathName) {
		try {
			File f = new File(fullPathName);
			return f.delete();
		} catch (Exception e) {
			logger.debug(new StringBuffer().append("Can't delete file ").append(
					fullPathName).toString());
			return false;
		}
	}

	/**
	 * On first use, looks up the DataSource named java:/DefaultDS through a JNDI context pointed
	 * at localhost port 1099, then caches it. Each call returns a new connection that the caller
	 * must close. Returns null if the lookup or the connection fails, and dataSource stays null,
	 * so the next call retries the lookup.
	 */
	private static java.sql.Connection getConnection() {
		try {
			if (dataSource == null) {
				Properties env = new Properties();
				env.setProperty("java.naming.factory.initial",
						"org.jnp.interfaces.NamingContextFactory");
				env.setProperty("java.naming.provider.url", "jnp://localhost:1099");
				env.setProperty("java.naming.factory.url.pkgs",
						"org.jboss.naming:org.jnp.interfaces");

				InitialContext ctx = new InitialContext(env);
				dataSource = (DataSource) ctx
						.lookup("java:/DefaultDS");

			}
			if (dataSource == null) {
				logger
						.error("CommonFunc.getConnection error: Cann't get DataSource");
				return null;
			} else
				return dataSource.getConnection();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(new StringBuffer().append(
					"CommonFunc.getConnection error:").append(e.getMessage())
					.toString());
			return null;
		}
	}

	/**
	 * Returns a scrollable, read-only statement, so its result sets can be rewound. Returns null
	 * when no connection could be had, because calling createStatement on null lands in the catch.
	 * Callers must pass the statement to closeStatement so that its connection is released too.
	 */
	public static java.sql.Statement getDBStatement() {
		try {
			return getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(new StringBuffer().append(
					"CommonFunc.getDBStatement error:")
					.append(e.getMessage()).toString());
			return null;
		}
	}

	/**
	 * Closes the statement and then its connection, matching getDBStatement, which opens a new
	 * connection per statement. A null statement is ignored, and errors are only logged.
	 */
	public static void closeStatement(java.sql.Statement st) {
		try {
			if (st != null) {
				// The connection is fetched first, because a closed Statement no longer reports
				// its connection.
				Connection conn = st.getConnection();
				st.close();
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(new StringBuffer().append(
					"CommonFunc.closeStatement error:").append(e.getMessage())
					.toString());
		}
	}

	/**
	 * Logs every property of the bean at debug level. A collection value is opened one level:
	 * DynaBean elements are printed through a recursive call, and other elements are printed with
	 * toString. Mirrors logDynaBean, so a change to one usually needs the same change in the
	 * other.
	 */
	public static void printDynaBean(DynaBean bean) {
		if (bean != null) {
			DynaProperty[] props = bean.getDynaClass().getDynaProperties();
			for (int i = 0; i < props.length; i++) {
				String key = props[i].getName();
				Object value = bean.get(key);
				if (value != null) {
					// Only Collection values are opened up. Arrays and maps are logged with
					// toString like any other value.
					if (value instanceof java.util.Collection) {
						logger.debug(new StringBuffer().append("__Property = ")
								.append(key).append(" is a Collection start********").toString());
						Iterator elements = ((java.util.Collection) value).iterator();
						while (elements.hasNext()) {
							logger.debug("Element start#####");
							Object element = elements.next();
							if (element instanceof DynaBean) {
								CommonFunc.printDynaBean((DynaBean) element);
							} else {
								if (element == null) {
									logger
											.debug(new StringBuffer()
													.append(
															"    __Property__Child = ")
													.append(key).append(
															" __Value = null")
													.toString());
								} else {
									logger
											.debug(new StringBuffer()
													.append(
															"    __Property__Child = ")
													.append(key).append(
															" __Value = ")
													.append(element.toString())
													.toString());
								}
							}
							logger.debug("Element end#####");
						}
						logger.debug(new StringBuffer().append("__Property = ")
								.append(key).append(" is a Collection end********").toString());
					} else {
						logger.debug(new StringBuffer().append("__Property = ")
								.append(key).append(" __Value = ").append(
										value.toString()).toString());
					}

				} else {
					logger.debug(new StringBuffer().append("__Property = ")
							.append(key).append(" __Value = null").toString());
				}
			}
		} else {
			logger.debug("A null DynaBean received!");
		}
	}

	/**
	 * Same walk as printDynaBean, but logged at info level, so it appears where debug output is
	 * switched off.
	 */
	public static void logDynaBean(DynaBean bean) {
		if (bean != null) {
			DynaProperty[] props = bean.getDynaClass().getDynaProperties();
			for (int i = 0; i < props.length; i++) {
				String key = props[i].getName();
				Object value = bean.get(key);
				if (value != null) {
					if (value instanceof java.util.Collection) {
						logger.info(new StringBuffer().append("__Property = ").append(key).append(
										" is a Collection start********")
										.toString());
						Iterator elements = ((Collection) value).iterator();
						while (elements.hasNext()) {
							logger.info("Element start#####");
							Object element = elements.next();
							if (element instanceof DynaBean) {
								CommonFunc.logDynaBean((DynaBean) element);
							} else {
								if (element == null) {
									logger
											.info(new StringBuffer()
													.append(
															"    __Property__Child = ")
													.append(key).append(
															" __Value = null")
													.toString());
								} else {
									logger
											.info(new StringBuffer()
													.append(
															"    __Property__Child = ")
													.append(key).append(
															" __Value = ")
													.append(element.toString())
													.toString());
								}
							}
							logger.info("Element end#####");
						}
						logger.info(new StringBuffer().append("__Property = ")
								.append(key).append(" is a Collection end********")
								.toString());
					} else {
						logger.info(new StringBuffer().append("__Property = ")
								.append(key).append(" __Value = ")
								.append(value.toString()).toString());
					}

				} else {
					logger.info(new StringBuffer().append("__Property = ")
							.append(key).append(" __Value = null").toString());
				}
			}
		} else {
			logger.info("A null DynaBean received!");
		}
	}

	/**
	 * Tests whether the bean's DynaClass declares a property with this name, not whether its value
	 * is set. A null bean or a null key gives false.
	 */
	public static boolean isInDynaBean(DynaBean bean, String key) {
		if (bean != null) {
			DynaProperty[] props = bean.getDynaClass().getDynaProperties();
			for (int i = 0; i < props.length; i++) {
				String name = props[i].getName();
				if (name.equals(key)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Two modes. With a 0x or 0X prefix, strLen hex digits after the prefix are cut or
	 * right-padded with '0' characters, then each pair becomes one char. For example, "0x41" with
	 * strLen 4 pads to "4100" and gives the chars 0x41 and 0x00. Without the prefix, the text
	 * itself is cut or padded with '0' characters to strLen / 2 characters: "ab" with strLen 8
	 * gives "ab00". In hex mode strLen must be even, or the last pair runs past the padded string.
	 */
	public static String convertHexToStr(String strHex, int strLen) {
		StringBuffer sb = new StringBuffer();
		String padded = null;
		String zeros = "";

		if (strHex.toUpperCase().startsWith("0X")) {
			// The length test counts the two prefix characters, so at most strLen digits are kept.
			if (strHex.length() > strLen + 2) {
				padded = strHex.substring(2, strLen + 2);
			} else {
				String digits = strHex.substring(2);
				for (int i = 0; i < strLen - digits.length(); i++) {
					zeros = new StringBuffer().append(zeros).append("0")
							.toString();
				}
				padded = new StringBuffer().append(digits).append(zeros).toString();
			}

			for (int i = 0; i < strLen; i += 2) {
				int c = 0;
				try {
					c = Integer.valueOf(padded.substring(i, i + 2), 16)
							.intValue();
				} catch (NumberFormatException e) {
					// A pair that is not hex, such as "zz", becomes the character '0', not a NUL
					// char.
					c = '0';
				}
				sb.append((char) c);
			}
		} else {
			if (strHex.length() > strLen / 2) {
				padded = strHex.substring(0, strLen / 2);
			} else {
				String text = strHex.substring(0);
				for (int i = 0; i < strLen / 2 - text.length(); i++) {
					zeros = new StringBuffer().append(zeros).append("0")
							.toString();
				}
				padded = new StringBuffer().append(text).append(zeros).toString();
			}
			sb.append(padded);
		}
		return sb.toString();
	}

	public static String convertStrToHex(String strChar, int strLen) {
		StringBuffer sb = new StringBuffer();
		sb.append("0x");
		for (int i = 0; i < strLen / 2; i++) {
			logger.info(new Integer((int) strChar.charAt(i)));

			// Converting the char code to a decimal string and parsing it back as a Long yields
			// the same code, which is then written in hex.
			String content = Long.toHexString(Long.parseLong(Integer
					.toString((int) strChar.charAt(i))));

			logger.info(new StringBuffer().append("HexStr:").append(content)
					.toString());

			// Codes below 16 give one digit and get a leading 0. Codes above 0xFF keep only their
			// last two hex digits, so 0x1234 is written as "34".
			if (content.length() == 1) {

				content = new StringBuffer().append("0").append(content)
						.toString();
			}
			if (content.length() > 2) {
				content = content.substring(content.length() - 2);
			}
			sb.append(content);
		}
		return sb.toString();
	}

	/**
	 * Replaces every "On" substring in the status column of every row with "Off", so a value like
	 * "Online" would become "Offline". A null statement or a failing update is only logged.
	 */
	public static void resetTelveTorDeviceStatus() {
		try {
			Statement st = CommonFunc.getDBStatement();

			st
					.execute("UPDATE TelveTorDevice set status=replace(status,'On','Off');");
			CommonFunc.closeStatement(st);
		} catch (Exception e) {
			logger.error(new StringBuffer().append(
					"CommonFunc.resetTelveTorDeviceStatus error:").append(
					e.getMessage()).toString());
		}
	}

	/**
	 * Builds a new naming context on every call, separate from the cached DataSource, and the
	 * caller owns it.
	 */
	public static Context getInitialContext() throws NamingException {
		Properties env = new Properties();
		env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,
				"org.jnp.interfaces.NamingContextFactory");
		env.put(javax.naming.Context.PROVIDER_URL, "localhost:1099");
		return new javax.naming.InitialContext(env);
	}

	/**
	 * Returns the fixed label for a tab ID, or null for an unknown tab. The labels keep their
	 * surrounding spaces.
	 */
	public static String getMsgByTab(int tabId) {
		loadMsgs();
		return (String) msgByTab.get(new Integer(tabId));
	}

	/**
	 * Returns 0 when the function has no tab.
	 */
	public static int getTabIDByFuncID(int funcId) {
		loadTabIds();
		int tabId = 0;
		Object ret = tabIdByFuncId.get(new Integer(funcId));

		if (ret != null) {
			tabId = ((Integer) ret).intValue();
		}
		return tabId;
	}

	/**
	 * Returns null for a function ID not present in the XML.
	 */
	public static String getStringByFuncID(int funcId) {
		loadFuncNames();
		return (String) nameByFuncId.get(new Integer(funcId));
	}

	/**
	 * Returns the function whose name starts with GET for this tab, or 0 if there is none.
	 */
	public static int getGetFuncIDByTabID(int tabId) {
		int fId = 0;
		loadGetFuncIds();
		Object ret = getFuncIdByTabId.get(new Integer(tabId));
		if (ret != null) {
			fId = ((Integer) ret).intValue();
		}
		return fId;
	}

	/**
	 * Returns the function whose name starts with SET for this tab, or 0 if there is none.
	 */
	public static int getSetFuncIDByTabID(int tabId) {
		int fId = 0;
		loadSetFuncIds();
		Object ret = setFuncIdByTabId.get(new Integer(tabId));
		if (ret != null) {
			fId = ((Integer) ret).intValue();
		}
		return fId;
	}

	/**
	 * Returns 0 when no nonzero response ID is recorded for the function.
	 */
	public static int getRespIDByFuncID(int funcId) {

		int fId = 0;
		loadRespIds();
		Object ret = respIdByFuncId.get(new Integer(funcId));
		if (ret != null) {
			fId = ((Integer) ret).intValue();
		}
		return fId;
	}

	/**
	 * Finds the matching get function through the tab that the set function belongs to. For
	 * example, 305123 splits into base 305 and index 123. If base 305 has a tab whose get ID is
	 * 301, the result is 301123. Inputs of 2000 or less, 2000 included, are used whole. Returns 0
	 * when the base has no tab, or when the result equals the base being compared.
	 */
	public static int getGetIDBySetID(int setFuncID) {
		// ids above 2000 carry an index: funcId * 1000 + index
		int index = -1;
		if (setFuncID > 2000) {
			index = setFuncID % 1000;
			setFuncID = setFuncID / 1000;
		}
		int tabId = CommonFunc.getTabIDByFuncID(setFuncID);
		if (tabId == 0) {
			return 0;
		}
		int getFunID = 0;
		if (index == -1) {
			getFunID = CommonFunc.getGetFuncIDByTabID(tabId);
		} else {
			getFunID = CommonFunc.getGetFuncIDByTabID(tabId) * 1000 + index;
		}
		if (getFunID == setFuncID) {
			getFunID = 0;
		}
		return getFunID;
	}

	/**
	 * Mirror of getGetIDBySetID, going from a get function to the set function on the same tab,
	 * with the same base * 1000 + index split above 2000.
	 */
	public static int getSetIDByGetID(int getFuncID) {
		int index = -1;
		if (getFuncID > 2000) {
			index = getFuncID % 1000;
			getFuncID = getFuncID / 1000;
		}
		int tabId = CommonFunc.getTabIDByFuncID(getFuncID);
		if (tabId == 0) {
			return 0;
		}
		int setFunID = 0;
		if (index == -1) {
			setFunID = CommonFunc.getSetFuncIDByTabID(tabId);
		} else {
			setFunID = CommonFunc.getSetFuncIDByTabID(tabId) * 1000 + index;
		}
		if (setFunID == getFuncID) {
			setFunID = 0;
		}
		return setFunID;
	}

	/**
	 * These load methods run again on every lookup. Repeated puts write the same values, so
	 * calling them again does not change the tables. While functionIds is null after a parse error
	 * they put nothing from the file, so the lookups answer as for an unknown id.
	 */
	private static void loadRespIds() {
		loadFunctionIds();
		for (int i = 0; functionIds != null && i < functionIds.length; i++) {
			// Zero means no response ID. Skipping it keeps the map to real links, and the lookup
			// still answers 0.
			if (functionIds[i].getRespID() != 0) {
				respIdByFuncId.put(new Integer(functionIds[i].getFuncID()),
						new Integer(functionIds[i].getRespID()));
			}
		}
	}

	/**
	 * Every parsed entry is stored, whatever its tab. A function ID that appears twice keeps the
	 * later name.
	 */
	private static void loadFuncNames() {
		loadFunctionIds();
		for (int i = 0; functionIds != null && i < functionIds.length; i++) {
			nameByFuncId.put(new Integer(functionIds[i].getFuncID()),
					functionIds[i].getName());
		}
	}

	/**
	 * The table is filled only while the map is empty. Several tab IDs share the same label text.
	 */
	private static void loadMsgs() {
		if (msgByTab.size() < 1) {

			msgByTab.put(new Integer(1), " General->System ");
			msgByTab.put(new Integer(2), " General->DDNS ");
			msgByTab.put(new Integer(3), " General->Time Setting ");
			msgByTab.put(new Integer(134), " General->Device Mode ");
			msgByTab.put(new Integer(11), " LAN->IP ");
			msgByTab.put(new Integer(12), " LAN->Static DHCP ");
			msgByTab.put(new Integer(13), " LAN->Static DHCP ");
			msgByTab.put(new Integer(14), " LAN->IP Alias ");
			msgByTab.put(new Integer(15), " LAN->VPN IP ");
			msgByTab.put(new Integer(21), " WLAN->Wireless ");
			msgByTab.put(new Integer(22), " WLAN->MAC Filter ");
			msgByTab.put(new Integer(23), " WLAN->802.1x ");
			msgByTab.put(new Integer(24), " WLAN->Local User Database ");
			msgByTab.put(new Integer(25), " WLAN->IEEE User ");
			msgByTab.put(new Integer(26), " WLAN->Radius ");
			msgByTab.put(new Integer(27), " WLAN->Roaming ");

			msgByTab.put(new Integer(31), " WAN->ISP ");
			msgByTab.put(new Integer(32), " WAN->Backup ");
			msgByTab.put(new Integer(33), " WAN->IP ");
			msgByTab.put(new Integer(34), " WAN->IP ");
			msgByTab.put(new Integer(35), " WAN->General ");
			msgByTab.put(new Integer(41), " WAN->Setup ");
			msgByTab.put(new Integer(42), " WAN->Backup ");
			msgByTab.put(new Integer(43), " WAN->Advance Backup ");
			msgByTab.put(new Integer(51), " NAT->Type ");
			msgByTab.put(new Integer(52), " NAT->Sua Server Tab1 ");
			msgByTab.put(new Integer(53), " NAT->Sua Server Tab2 ");
			msgByTab.put(new Integer(54), " NAT->Sua Server Tab3 ");
			msgByTab.put(new Integer(55), " NAT->Sua Server Tab4 ");
			msgByTab.put(new Integer(56), " NAT->Sua Server Tab5 ");
			msgByTab.put(new Integer(57), " NAT->Sua Server Tab6 ");
			msgByTab.put(new Integer(58), " NAT->Sua Server Tab7 ");
			msgByTab.put(new Integer(59), " NAT->Sua Server Tab8 ");
			msgByTab.put(new Integer(60), " NAT->Sua Server Tab9 ");
			msgByTab.put(new Integer(61), " NAT->Sua Server Tab10 ");
			msgByTab.put(new Integer(62), " NAT->Sua Server Sub");
			msgByTab.put(new Integer(63), " NAT->Address Mapping ");
			msgByTab.put(new Integer(64), " NAT->Address Mapping Sub");
			msgByTab.put(new Integer(65), " NAT->Trigger Port ");
			msgByTab.put(new Integer(66), " NAT->Trigger Port Sub");
			msgByTab.put(new Integer(91), " Firewall->General ");
			msgByTab.put(new Integer(92), " Firewall->Lan To Lan With Router ");
			msgByTab.put(new Integer(93), " Firewall->Lan To Wan ");
			msgByTab.put(new Integer(94), " Firewall->Wan To Lan ");
			msgByTab.put(new Integer(95), " Firewall->Wan To Wan With Router ");
			msgByTab.put(new Integer(98), " Firewall->Lan To DMZ ");
			msgByTab.put(new Integer(97), " Firewall->Wan To DMZ ");
			msgByTab.put(new Integer(99), " Firewall->DMZ To Wan ");
			msgByTab.put(new Integer(96), " Firewall->DMZ To Lan ");
			msgByTab.put(new Integer(100), " Firewall->DMZ To DMZ With Router ");

			msgByTab.put(new Integer(83), " VPN->Global Setting ");
			msgByTab.put(new Integer(71), " Static Route->Sub ");
			msgByTab.put(new Integer(105), " Whole Device ");
			msgByTab.put(new Integer(106), " Device Hook ");
			msgByTab.put(new Integer(107), " ZyWALL General ");
			msgByTab.put(new Integer(108), " ADSL General ");
			msgByTab.put(new Integer(109), " ZyWALL WAN Uncommon");
			msgByTab.put(new Integer(110), " ZyWALL WAN Common ");
			msgByTab.put(new Integer(111), " ADSL WAN ");
			msgByTab.put(new Integer(112), " ZyWALL LAN Uncommon");
			msgByTab.put(new Integer(113), " ZyWALL LAN Common ");
			msgByTab.put(new Integer(114), " ADSL LAN ");
			msgByTab.put(new Integer(115), " ADSL LAN Common");
			msgByTab.put(new Integer(116), " DMZ->Basic ");
			msgByTab.put(new Integer(117), " DMZ->IP Alias ");
			msgByTab.put(new Integer(118), " DMZ ");
			msgByTab.put(new Integer(119), " WLAN ");
			msgByTab.put(new Integer(120), " Static Route ");
			msgByTab.put(new Integer(121), " Log Setting ");
			msgByTab.put(new Integer(123), " Device Owner ");
			msgByTab.put(new Integer(137), " VPN->Glabal Setting");
			msgByTab.put(new Integer(140), " VPN->VPN Rules(IKE)");
			msgByTab.put(new Integer(141), " VPN->VPN Rules(IKE)->IPSec");
			msgByTab.put(new Integer(142), " VPN->VPN Rules(Manual)");
			msgByTab.put(new Integer(231), " WAN->WAN1 ");
			msgByTab.put(new Integer(232), " WAN->WAN2 ");

			msgByTab.put(new Integer(165), " NAT->Trigger Port ");
			msgByTab.put(new Integer(163), " NAT->Address Mapping ");

			msgByTab.put(new Integer(170), " DNS->System ");
			msgByTab.put(new Integer(171), " DNS->Cache ");
			msgByTab.put(new Integer(172), " DNS->Ddns ");
			
		}
	}

	/**
	 * Returns a new list on each call, so callers may change it. devCode 0 gives one tab ID,
	 * devCode 1 gives the fixed list below, and any other code gives an empty list.
	 */
	public static java.util.LinkedList dropZW5Tabs(byte devCode) {
		LinkedList zw5Dev = new java.util.LinkedList();
		if (devCode == 0) {
			zw5Dev.add(new Integer(135));

		} else if (devCode == 1) {
			zw5Dev.add(new Integer(11));
			zw5Dev.add(new Integer(12));
			zw5Dev.add(new Integer(14));
			zw5Dev.add(new Integer(2));
			zw5Dev.add(new Integer(31));
			zw5Dev.add(new Integer(33));
			zw5Dev.add(new Integer(32));
			zw5Dev.add(new Integer(120));
			zw5Dev.add(new Integer(35));
			zw5Dev.add(new Integer(51));
			zw5Dev.add(new Integer(52));
			zw5Dev.add(new Integer(63));
			zw5Dev.add(new Integer(65));
			zw5Dev.add(new Integer(116));
			zw5Dev.add(new Integer(83));
			zw5Dev.add(new Integer(82));
			zw5Dev.add(new Integer(231));
			zw5Dev.add(new Integer(137));
			zw5Dev.add(new Integer(138));
			zw5Dev.add(new Integer(139));
		}
		return zw5Dev;

	}

	/**
	 * Entries with tab 0 are left out. When several functions share an ID, the later entry's tab
	 * wins.
	 */
	private static void loadTabIds() {
		loadFunctionIds();
		for (int i = 0; functionIds != null && i < functionIds.length; i++) {
			if (functionIds[i].getTabID() != 0) {
				tabIdByFuncId.put(new Integer(functionIds[i].getFuncID()),
						new Integer(functionIds[i].getTabID()));
			}
		}
	}

	/**
	 * Maps each nonzero tab to a function whose name starts with GET. When one tab has several GET
	 * functions, the last one in the file wins.
	 */
	private static void loadGetFuncIds() {
		loadFunctionIds();
		for (int i = 0; functionIds != null && i < functionIds.length; i++) {
			if (functionIds[i].getTabID() != 0) {
				if (functionIds[i].getName().startsWith("GET")) {
					getFuncIdByTabId.put(new Integer(functionIds[i].getTabID()),
							new Integer(functionIds[i].getFuncID()));
				}
			}
		}
		// These puts come after the loop, so for tabs 53 to 61 they always replace whatever the
		// XML supplied.
		getFuncIdByTabId.put(new Integer(53), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(54), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(55), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(56), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(57), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(58), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(59), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(60), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
		getFuncIdByTabId.put(new Integer(61), new Integer(SgmpFunctionID.GET_NAT_SUA_SERVER_INFO));
	}

	/**
	 * Same build as loadGetFuncIds, but for functions whose names start with SET.
	 */
	private static void loadSetFuncIds() {
		loadFunctionIds();
		for (int i = 0; functionIds != null && i < functionIds.length; i++) {
			if (functionIds[i].getTabID() != 0) {
				if (functionIds[i].getName().startsWith("SET")) {
					setFuncIdByTabId.put(new Integer(functionIds[i].getTabID()),
							new Integer(functionIds[i].getFuncID()));
				}
			}
		}
		// Placed after the loop, so these fixed values override the XML. This list starts at tab
		// 52, while the get list starts at 53.
		setFuncIdByTabId.put(new Integer(52), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(53), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(54), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(55), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(56), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(57), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(58), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(59), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(60), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(61), new Integer(SgmpFunctionID.SET_NAT_SUA_SERVER_INFO));
		setFuncIdByTabId.put(new Integer(105), new Integer(302));
		setFuncIdByTabId.put(new Integer(130), new Integer(1000));
	}

	/**
	 * Looks up a home object by JNDI name through EJBHomeFactory, narrows it to the class named
	 * homeClassName, and calls its no-argument create method by reflection. Returns the created
	 * object, or null on any failure, with only an info-level log.
	 */
	public static Object getZyXELEJBLocalInf(String jndiName,
			String homeClassName) {
		try {
			Object remoteHome = EJBHomeFactory.getInstance()
					.lookUpHome(jndiName);
			Object home = PortableRemoteObject.narrow(
					remoteHome, Class.forName(homeClassName));
			// The create method is found on the runtime class of the narrowed home, so the named
			// class must expose a public create() with no arguments.
			Method createMethod = home.getClass().getMethod("create", null);
			return createMethod.invoke(home, null);
		} catch (Exception e) {
			logger.info(new StringBuffer().append(
					"Can't get local interface").append(jndiName).toString());
			return null;
		}
	}

}
