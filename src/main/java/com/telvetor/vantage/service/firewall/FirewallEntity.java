/*
 * Gives each firewall entity subclass a table, a key column, a key value and a list of stored
 * columns, and builds its SQL from these. update and query each get a connection from the lazily
 * looked-up data source, bind parameters by position and close the connection before returning.
 * Any failure becomes an EJBException. setData and getData touch only the columns a subclass
 * passes in that the bean's class also declares; subclasses add their link tables on top. Equality
 * and hashing go by class and key.
 */
package com.telvetor.vantage.service.firewall;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The persistence the firewall entities share: one row of a table in java:/DefaultDS (schema in
 * deploy/sql/firewall.sql), read and written through JDBC with every value as a parameter. The
 * foreign keys delete a record's sets, a set's rules and a rule's or service's links with them.
 */
public abstract class FirewallEntity implements EJBLocalObject
{
  /**
   * Looked up through JNDI on the first call to getConnection and then kept for every entity.
   */
  private static DataSource dataSource;

  protected final String table;
  protected final String keyColumn;
  protected final Object key;
  /**
   * The stored property names; setData and getData work only on these, so an entity built with an
   * empty array stores and fills nothing.
   */
  private final String[] columns;

  protected FirewallEntity(String table, String keyColumn, Object key, String[] columns)
  {
    this.table = table;
    this.keyColumn = keyColumn;
    this.key = key;
    this.columns = columns;
  }

  protected static Connection getConnection() throws Exception
  {
    if (dataSource == null) {
      dataSource = (DataSource) new InitialContext().lookup("java:/DefaultDS");
    }
    return dataSource.getConnection();
  }

  /** Runs an insert, update or delete and returns the row count. */
  protected static int update(String sql, Object[] params)
  {
    try {
      Connection conn = getConnection();
      try {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
          // JDBC parameters are numbered from 1, so params[0] binds the first placeholder.
          ps.setObject(i + 1, params[i]);
        }
        return ps.executeUpdate();
      } finally {
        // Closing in finally releases the connection after both a normal return and an exception.
        conn.close();
      }
    } catch (Exception e) {
      // Checked and unchecked failures, including a failed data source lookup, all surface as
      // EJBException; the Home create methods turn it into CreateException.
      throw new EJBException(e);
    }
  }

  /** Runs a query and returns its rows as Object arrays, each column read as the given type. */
  protected static Vector query(String sql, Object[] params, Class[] types)
  {
    try {
      Connection conn = getConnection();
      try {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
          ps.setObject(i + 1, params[i]);
        }
        ResultSet rs = ps.executeQuery();
        Vector rows = new Vector();
        while (rs.next()) {
          // Each row has one slot per entry in types, so the query must select at least that many
          // columns.
          Object[] row = new Object[types.length];
          for (int i = 0; i < types.length; i++) {
            // getObject with a class asks the driver to convert the column, e.g. a rule's
            // direction read as Byte.
            row[i] = rs.getObject(i + 1, types[i]);
          }
          rows.add(row);
        }
        return rows;
      } finally {
        conn.close();
      }
    } catch (Exception e) {
      throw new EJBException(e);
    }
  }

  /** The first column of each row. */
  protected static Vector queryKeys(String sql, Object[] params, Class type)
  {
    Vector rows = query(sql, params, new Class[] { type });
    Vector keys = new Vector();
    for (int i = 0; i < rows.size(); i++) {
      keys.add(((Object[]) rows.get(i))[0]);
    }
    return keys;
  }

  /** The single key a finder of one entity returns. */
  protected static Object findOne(String sql, Object[] params, Class type) throws FinderException
  {
    Vector keys = queryKeys(sql, params, type);
    if (keys.isEmpty()) {
      // An empty result becomes ObjectNotFoundException, which is a FinderException; when several
      // keys match, only the first is returned.
      throw new ObjectNotFoundException(sql);
    }
    return keys.get(0);
  }

  protected Object getColumn(String column, Class type)
  {
    // Column and table names come from the subclass, and only the key is bound as a parameter.
    Vector rows = query("SELECT " + column + " FROM " + table + " WHERE " + keyColumn + " = ?", new Object[] { key }, new Class[] { type });
    if (rows.isEmpty()) {
      // A missing row raises EJBException rather than returning null.
      throw new EJBException("No " + table + " " + key);
    }
    return ((Object[]) rows.get(0))[0];
  }

  protected void setColumn(String column, Object value)
  {
    update("UPDATE " + table + " SET " + column + " = ? WHERE " + keyColumn + " = ?", new Object[] { value, key });
  }

  /**
   * Stores every property of data that has a column and a value, except those named in fields.
   */
  public void setData(DynaBean data, Collection fields)
  {
    StringBuffer sql = new StringBuffer();
    Vector values = new Vector();
    for (int i = 0; i < columns.length; i++) {
      // A column is skipped when the bean's class does not declare it or the caller lists it in
      // fields; fields must not be null.
      if (data.getDynaClass().getDynaProperty(columns[i]) == null || fields.contains(columns[i])) {
        continue;
      }
      Object value = data.get(columns[i]);
      // Null values are skipped, so setData cannot clear a column; setColumn can write null.
      if (value == null) {
        continue;
      }
      // Builds e.g. "firewallEn = ?, blockTime = ?", appending values in the same order as the
      // placeholders.
      sql.append(values.isEmpty() ? "" : ", ").append(columns[i]).append(" = ?");
      values.add(value);
    }
    // When nothing is left to store, no statement is run.
    if (!values.isEmpty()) {
      // The key goes last to match the WHERE placeholder after the SET list, e.g. values become
      // [firewallEn, blockTime, key].
      values.add(key);
      update("UPDATE " + table + " SET " + sql + " WHERE " + keyColumn + " = ?", values.toArray());
    }
  }

  /**
   * Fills the template's properties that have a column and returns the template.
   */
  public DynaBean getData(DynaBean template)
  {
    Vector names = new Vector();
    Vector types = new Vector();
    for (int i = 0; i < columns.length; i++) {
      // Each column is read as the type of the template's property, so the stored value arrives
      // already converted.
      DynaProperty property = template.getDynaClass().getDynaProperty(columns[i]);
      if (property != null) {
        names.add(columns[i]);
        types.add(property.getType());
      }
    }
    // A template without any stored column is returned unchanged and no query is run.
    if (names.isEmpty()) {
      return template;
    }
    StringBuffer sql = new StringBuffer("SELECT ");
    for (int i = 0; i < names.size(); i++) {
      sql.append(i == 0 ? "" : ", ").append(names.get(i));
    }
    sql.append(" FROM " + table + " WHERE " + keyColumn + " = ?");
    Vector rows = query(sql.toString(), new Object[] { key }, (Class[]) types.toArray(new Class[types.size()]));
    if (rows.isEmpty()) {
      throw new EJBException("No " + table + " " + key);
    }
    Object[] row = (Object[]) rows.get(0);
    // row[i] belongs to names[i] because both were built in the same loop order.
    for (int i = 0; i < names.size(); i++) {
      template.set((String) names.get(i), row[i]);
    }
    return template;
  }

  public Object getPrimaryKey()
  {
    return key;
  }

  public EJBLocalHome getEJBLocalHome()
  {
    // No home object is kept, so this always throws.
    throw new EJBException("Not supported");
  }

  public boolean isIdentical(EJBLocalObject other)
  {
    // Same result as equals: same class and equal key.
    return equals(other);
  }

  public void remove() throws RemoveException
  {
    remove(table, keyColumn, key);
  }

  protected static void remove(String table, String keyColumn, Object key) throws RemoveException
  {
    // A delete that matches no row is reported as RemoveException.
    if (update("DELETE FROM " + table + " WHERE " + keyColumn + " = ?", new Object[] { key }) == 0) {
      throw new RemoveException("No " + table + " " + key);
    }
  }

  public boolean equals(Object other)
  {
    // Comparing classes keeps, for example, a rule and a set with equal id strings from being
    // equal.
    return other != null && other.getClass() == getClass() && ((FirewallEntity) other).key.equals(key);
  }

  public int hashCode()
  {
    // Matches equals, since equal keys give equal hashes; the key must not be null.
    return key.hashCode();
  }
}
