/*
 * Tests CommonFunc's JDBC helpers against the data source the embedded server binds as
 * java:/DefaultDS. Three rows named dbtest are inserted before each test and deleted after it, so
 * expected counts and CSV lines depend only on them. One test runs count, status reset, CSV export
 * and delete in that order. The other compares the database's session count before and after the
 * helpers run.
 */
package com.telvetor.vantage.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import appserver.ServerStart;

/**
 * CommonFunc's database helpers against java:/DefaultDS of the server start.
 */
public class CommonFuncDBTest {
	private DataSource ds;

	@Before
	public void seed() throws Exception {
		ServerStart.startServer();
		ds = (DataSource) new InitialContext().lookup("java:/DefaultDS");
		// 3000000000 is above the int maximum 2147483647, so the id column and the CSV export must
		// carry it as a long.
		long[] ids = { 9001, 9002, 3000000000L };
		String[] statuses = { "On", "On_Alarm", "Off_FW" };
		Connection conn = ds.getConnection();
		PreparedStatement ps = conn.prepareStatement("INSERT INTO TelveTorDevice (id, name, status) VALUES (?, 'dbtest', ?)");
		for (int i = 0; i < ids.length; i++) {
			ps.setLong(1, ids[i]);
			ps.setString(2, statuses[i]);
			ps.executeUpdate();
		}
		conn.close();
	}

	@After
	public void clean() throws Exception {
		Connection conn = ds.getConnection();
		conn.createStatement().executeUpdate("DELETE FROM TelveTorDevice WHERE name = 'dbtest'");
		conn.close();
	}

	@Test
	public void countResetExportDelete() throws Exception {
		String count = "SELECT count(*) AS ct FROM TelveTorDevice WHERE name = 'dbtest'";
		assertEquals(3, CommonFunc.getRowCount(count));

		// Its effect shows in the expected CSV: On becomes Off, On_Alarm becomes Off_Alarm, and
		// Off_FW stays.
		CommonFunc.resetTelveTorDeviceStatus();

		File csv = File.createTempFile("devices", ".csv");
		// createTempFile leaves an empty file; deleting it makes saveCSVFile write a new file with
		// its header instead of appending.
		csv.delete();
		assertTrue(CommonFunc.saveCSVFile("SELECT id, status FROM TelveTorDevice WHERE name = 'dbtest' ORDER BY id",
				csv.getPath(), new TreeSet()));
		// Header cells are the upper-case column names; every cell is quoted and followed by a
		// comma, the last one of each line included.
		assertEquals("\"ID\",\"STATUS\",\n\"9001\",\"Off\",\n\"9002\",\"Off_Alarm\",\n\"3000000000\",\"Off_FW\",\n",
				new String(Files.readAllBytes(csv.toPath())));
		csv.delete();
		assertTrue(CommonFunc.saveCSVFile("SELECT id, CAST(NULL AS DATE) AS seen FROM TelveTorDevice WHERE id = 9001",
				csv.getPath(), new TreeSet()));
		// A SQL NULL is written as the quoted text null.
		assertEquals("\"ID\",\"SEEN\",\n\"9001\",\"null\",\n", new String(Files.readAllBytes(csv.toPath())));
		csv.delete();

		// After the reset only 9001 has status Off, so one row goes and two remain.
		assertTrue(CommonFunc.deleteRows("DELETE FROM TelveTorDevice WHERE name = 'dbtest' AND status = 'Off'"));
		assertEquals(2, CommonFunc.getRowCount(count));
	}

	@Test
	public void helpersReleaseTheirConnections() throws Exception {
		int before = sessions();
		CommonFunc.resetTelveTorDeviceStatus();
		File csv = File.createTempFile("none", ".csv");
		csv.delete();
		// A query with no rows makes saveCSVFile return false without creating the file.
		assertFalse(CommonFunc.saveCSVFile("SELECT id FROM TelveTorDevice WHERE name = 'none'", csv.getPath(),
				new TreeSet()));
		assertFalse(csv.exists());
		// sessions() opens and closes its own connection each time, so equal counts mean the
		// helpers left no connection open.
		assertEquals(before, sessions());
	}

	private int sessions() throws Exception {
		Connection conn = ds.getConnection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT count(*) FROM INFORMATION_SCHEMA.SESSIONS");
		rs.next();
		int n = rs.getInt(1);
		conn.close();
		return n;
	}
}
