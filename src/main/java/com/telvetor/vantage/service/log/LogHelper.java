/*
 * Appends one audit row per call, stamped with the current time. The DataSource is looked up
 * through JNDI each time.
 */
package com.telvetor.vantage.service.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Writes the operators' audit log, the table OperationLog in java:/DefaultDS.
 */
public class LogHelper
{

  public static void log(String module, String category, String message, String extra) throws Exception
  {
    DataSource ds = (DataSource) new InitialContext().lookup("java:/DefaultDS");
    Connection conn = ds.getConnection();
    try {
      PreparedStatement ps = conn.prepareStatement(
          "INSERT INTO OperationLog (logTime, module, category, message, extra) VALUES (?, ?, ?, ?, ?)");
      ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
      ps.setString(2, module);
      ps.setString(3, category);
      ps.setString(4, message);
      ps.setString(5, extra);
      ps.executeUpdate();
    } finally {
      // The finally block closes the connection even when the insert fails, and the exception
      // still reaches the caller.
      conn.close();
    }
  }
}
