/*
 * Drives the static-route page over HTTP the way a browser would, and checks both the HTML it
 * returns and the database rows behind it. startServer brings the server up once for the class and
 * seeds devices, BBs and their routes through sql; count, routeName and flaggedForSync read the
 * results back. Every request goes through get or post, then uri, then send, and send fails the
 * test on any status other than 200. The cookie-keeping client makes a test's requests share one
 * session, so form state carries from request to request; tests that need a fresh session replace
 * browser.
 */
package com.telvetor.vantage.web.controller.config.staticroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

import appserver.WebContainer;
import device.SgmpDevice;

import com.telvetor.vantage.commons.ConstantInfo;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.info.StaticRouteMapping;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest;

/**
 * The static-route page over HTTP against the running server. Devices 120001-120003 have 32 routes
 * and the BBs 20, all ZyWALL70s (50 entries with the empty ones, 4 pages of 15); the ZyWALL2X
 * 120004 (12 entries) has none; device 120404 does not exist.
 */
public class StaticRouteActionTest {
	/**
	 * uri appends each query to this path on the container's port.
	 */
	private static final String PAGE = "/vantage/config/staticroute/StaticRoute.do";
	private static final long DEVICE = 120001L;
	private static final long SAVED_DEVICE = 120002L;
	private static final long RELOADED_DEVICE = 120003L;
	private static final long EMPTY_DEVICE = 120004L;
	private static final long NO_DEVICE = 120404L;
	/**
	 * The BB ids are offset by ConstantInfo.BB_ID_BASE, and their rows go to TelveTorBB rather
	 * than TelveTorDevice.
	 */
	private static final long BB = ConstantInfo.BB_ID_BASE + 120900L;
	private static final long SAVED_BB = ConstantInfo.BB_ID_BASE + 120901L;

	private static DataSource ds;

	/**
	 * JUnit 4 makes a new instance for each test, so each test starts with an empty cookie jar.
	 * The CookieManager then keeps the session cookie between that test's requests.
	 */
	private HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeClass
	public static void startServer() throws Exception {
		// Must run before the lookup below, which needs java:/DefaultDS to be bound.
		SgmpProcessorServiceTest.startServer();
		ds = (DataSource) new InitialContext().lookup("java:/DefaultDS");
		long[] devices = { DEVICE, SAVED_DEVICE, RELOADED_DEVICE };
		for (int d = 0; d < devices.length; d++) {
			// An idx of 0 and a null name make sql bind only the id parameter.
			sql("INSERT INTO TelveTorDevice (id, name, status, type) VALUES (?, 'zw70', 'Off', 'ZyWALL70')", devices[d], 0, null);
			// With 15 rows a page, dev1-dev15 fall on page 1, dev16-dev30 on page 2, and
			// dev31-dev32 on page 3, followed by empty entries.
			for (int i = 1; i <= 32; i++) {
				sql("INSERT INTO StaticRoute (id, idx, name, active, destination, subnetMask, gateway, metric)"
						+ " VALUES (?, ?, ?, TRUE, '10.0.0.0', '255.255.255.0', '192.168.1.254', 2)", devices[d], i, "dev" + i);
			}
		}
		// No StaticRoute rows are inserted for this device, so its page shows only empty entries.
		sql("INSERT INTO TelveTorDevice (id, name, status, type) VALUES (?, 'zw2x', 'Off', 'ZyWALL2X')", EMPTY_DEVICE, 0, null);
		long[] bbs = { BB, SAVED_BB };
		for (int b = 0; b < bbs.length; b++) {
			sql("INSERT INTO TelveTorBB (id, type) VALUES (?, 'ZyWALL70')", bbs[b], 0, null);
			// There are 20 BB routes: bb1-bb15 on page 1 and bb16-bb20 on page 2.
			for (int i = 1; i <= 20; i++) {
				sql("INSERT INTO StaticRoute (id, idx, name, active, destination, subnetMask, gateway, metric)"
						+ " VALUES (?, ?, ?, TRUE, '10.1.0.0', '255.255.0.0', '192.168.1.1', 3)", bbs[b], i, "bb" + i);
			}
		}
	}

	/**
	 * The first parameter is always the id. idx and name are bound only when name is non-null, so
	 * statements with a single placeholder pass null. Each call uses its own connection and closes
	 * it after the update.
	 */
	private static void sql(String sql, long id, int idx, String name) throws Exception {
		Connection conn = ds.getConnection();
		PreparedStatement ps = conn.prepareStatement(sql);
		ps.setLong(1, id);
		if (name != null) {
			ps.setInt(2, idx);
			ps.setString(3, name);
		}
		ps.executeUpdate();
		conn.close();
	}

	/**
	 * Expects at least one result row, which a COUNT(*) query always has, and returns its first
	 * column as an int.
	 */
	private static int count(String sql, long id) throws Exception {
		Connection conn = ds.getConnection();
		PreparedStatement ps = conn.prepareStatement(sql);
		ps.setLong(1, id);
		ResultSet rs = ps.executeQuery();
		rs.next();
		int count = rs.getInt(1);
		conn.close();
		return count;
	}

	private static boolean flaggedForSync(long id) throws Exception {
		// True only for exactly one row with tab 120; two such rows would also give false.
		return count("SELECT COUNT(*) FROM TelveTorDeviceSync WHERE id=? AND tabId=120", id) == 1;
	}

	private static String routeName(long id, int idx) throws Exception {
		Connection conn = ds.getConnection();
		PreparedStatement ps = conn.prepareStatement("SELECT name FROM StaticRoute WHERE id=? AND idx=?");
		ps.setLong(1, id);
		ps.setInt(2, idx);
		ResultSet rs = ps.executeQuery();
		// Returns null when no row has that index, as for an entry left empty.
		String name = rs.next() ? rs.getString(1) : null;
		conn.close();
		return name;
	}

	private String get(String query) throws Exception {
		return send(HttpRequest.newBuilder(uri(query)).GET());
	}

	/** Posts the form the way the page's buttons and the pager do. */
	private String post(String query, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// fields alternate name and value, and each is URL-encoded as UTF-8. For example, ("a", "x
		// y", "b", "1") gives "a=x+y&b=1". An odd count throws at fields[i + 1].
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		return send(HttpRequest.newBuilder(uri(query)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	private URI uri(String query) {
		// query is appended as is, so it must be empty or start with "?".
		return URI.create("http://127.0.0.1:" + WebContainer.getPort() + PAGE + query);
	}

	private String send(HttpRequest.Builder request) throws Exception {
		HttpResponse<String> response = browser.send(request.timeout(Duration.ofSeconds(60)).build(),
				HttpResponse.BodyHandlers.ofString());
		// The body serves as the failure message, so a server error page shows in the test report.
		assertEquals(response.body(), 200, response.statusCode());
		return response.body();
	}

	@Test
	public void opensTheFirstPageOfTheDevicesRoutes() throws Exception {
		String page = get("?di=" + DEVICE + "&nodeType=device");
		// Page 1 holds entries 0-14, that is dev1 to dev15.
		assertTrue(page.contains("value=\"dev1\"") && page.contains("value=\"dev15\""));
		assertFalse(page.contains("value=\"dev16\""));
		// "&nbsp;1/4" is the pager's current-page/page-count text.
		assertTrue(page.contains("&nbsp;1/4"));
	}

	@Test
	public void pagesThroughWithThePager() throws Exception {
		String page = get("?di=" + DEVICE + "&nodeType=device");
		String next = "/vantage/config/staticroute/StaticRoute.do?method=paging&nextIndex=";
		// This is the base URL the pager's script appends a page number to.
		assertTrue(page.contains("var pageURL=\"" + next + "\""));
		assertTrue(page.contains("name=pagingTaglib_certain_index_null"));
		// the pager posts the form: an edit on page 1 stays in the form while paging
		page = post("?method=paging&nextIndex=2", "staticRoute[0].name", "edited1");
		assertTrue(page.contains("value=\"dev16\"") && page.contains("value=\"dev30\""));
		assertFalse(page.contains("value=\"dev31\"") || page.contains("value=\"dev15\""));
		assertTrue(page.contains("&nbsp;2/4"));
		// Sends an empty body, so only the session's form decides what page 3 shows.
		page = post("?method=paging&nextIndex=3");
		assertTrue(page.contains("value=\"dev31\"") && page.contains("value=\"dev32\"") && page.contains("&nbsp;3/4"));
		page = post("?method=paging&nextIndex=1");
		assertTrue(page.contains("value=\"edited1\"") && page.contains("&nbsp;1/4"));
	}

	@Test
	public void savesTheTableAndShowsItWhenReopened() throws Exception {
		get("?di=" + SAVED_DEVICE + "&nodeType=device");
		// The edit to page 1 rides along while moving to page 2. The save then posts entry 15,
		// dev16, the first row of page 2, and the name edit is still stored.
		post("?method=paging&nextIndex=2", "staticRoute[0].name", "lan1");
		String page = post("?method=save", "staticRoute[15].gateway", "192.168.9.9", "staticRoute[15].active", "false");
		assertFalse(page, page.contains("class=\"error\""));
		// Form entry 0 is stored with idx 1.
		assertEquals("lan1", routeName(SAVED_DEVICE, 1));
		assertTrue(flaggedForSync(SAVED_DEVICE));

		// A new client drops the session cookie, so the page must be read back from the database.
		browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		page = get("?di=" + SAVED_DEVICE + "&nodeType=device");
		assertTrue(page.contains("value=\"lan1\"") && page.contains("&nbsp;1/4"));
		// Paging also answers a GET.
		page = get("?method=paging&nextIndex=2");
		assertTrue(page.contains("name=\"staticRoute[15].gateway\" size=\"15\" value=\"192.168.9.9\""));
		// The false active value is rendered as the selected option.
		assertTrue(page.contains("<option value=\"false\" selected=\"selected\">"));
	}

	@Test
	public void aServiceErrorShowsAsAMessage() throws Exception {
		get("?di=" + NO_DEVICE + "&nodeType=device");
		// NO_DEVICE has no TelveTorDevice row, so the save fails and no route rows are written for
		// it.
		String page = post("?method=save");
		assertTrue(page, page.contains("<div class=\"error\">Static Route: the device could not be synced"));
		assertEquals(0, count("SELECT COUNT(*) FROM StaticRoute WHERE id=?", NO_DEVICE));
	}

	@Test
	public void opensAndSavesTheRoutesOfABB() throws Exception {
		// bbFlag=true opens the BB's own table.
		String page = get("?bbid=" + SAVED_BB + "&bbFlag=true");
		assertTrue(page.contains("value=\"bb1\"") && page.contains("&nbsp;1/4"));
		// Moves to page 2, where entry 19 (bb20) is shown.
		post("?method=paging&nextIndex=2");
		page = post("?method=save", "staticRoute[19].name", "bbLast");
		assertFalse(page, page.contains("class=\"error\""));
		assertEquals("bbLast", routeName(SAVED_BB, 20));
		// The count stays at 20 because the BB's 30 empty entries are not stored.
		assertEquals(20, count("SELECT COUNT(*) FROM StaticRoute WHERE id=?", SAVED_BB));
	}

	@Test
	public void reloadsTheBBsRoutesOntoTheDevice() throws Exception {
		// bbFlag=false together with di and bbid loads the BB's routes onto the device. The
		// device's 32 rows become the BB's 20, and the device is flagged for sync.
		String page = get("?di=" + RELOADED_DEVICE + "&nodeType=device&bbid=" + BB + "&bbFlag=false");
		assertTrue(page.contains("value=\"bb1\"") && page.contains("&nbsp;1/4"));
		assertEquals(20, count("SELECT COUNT(*) FROM StaticRoute WHERE id=?", RELOADED_DEVICE));
		assertEquals("bb20", routeName(RELOADED_DEVICE, 20));
		assertTrue(flaggedForSync(RELOADED_DEVICE));
	}

	/** A BB is loaded onto the device once: an edit saved on the device's page stays when paging. */
	@Test
	public void aLoadedBBIsNotLoadedAgainByLaterRequests() throws Exception {
		get("?di=" + RELOADED_DEVICE + "&nodeType=device&bbid=" + BB + "&bbFlag=false");
		String page = post("?method=save", "staticRoute[0].name", "edited");
		assertFalse(page, page.contains("class=\"error\""));
		// A second load of the BB here would overwrite the row saved above, which the last
		// assertion checks.
		page = post("?method=paging&nextIndex=2");
		assertTrue(page.contains("value=\"bb16\"") && page.contains("&nbsp;2/4"));
		assertEquals("edited", routeName(RELOADED_DEVICE, 1));
	}

	@Test
	public void aFailedBBReloadShowsLoadBBRouteAndLeavesTheBB() throws Exception {
		String message = "<div class=\"message\">The Static Route of the BB could not be loaded onto the device.</div>";
		// The load onto a device that does not exist fails, and the page shows the message.
		String page = get("?di=" + NO_DEVICE + "&nodeType=device&bbid=" + BB + "&bbFlag=false");
		assertTrue(page, page.contains(message));
		// bbid was dropped, so the next visit does not try the reload again
		page = get("");
		assertFalse(page.contains(message));
	}

	@Test
	public void aDeviceOpenedAfterABBShowsItsOwnRoutesAndIsLeftUnchanged() throws Exception {
		get("?bbid=" + BB + "&bbFlag=true");
		String page = get("?di=" + DEVICE + "&nodeType=device");
		assertTrue(page.contains("value=\"dev1\"") && !page.contains("value=\"bb1\""));
		get("?di=" + RELOADED_DEVICE + "&nodeType=device&bbid=" + BB + "&bbFlag=false");
		page = get("?di=" + DEVICE + "&nodeType=device");
		assertTrue(page.contains("value=\"dev1\""));
		assertEquals("dev1", routeName(DEVICE, 1));
		assertFalse(flaggedForSync(DEVICE));
	}

	@Test
	public void aRouteIsAddedByFillingAnEmptyEntry() throws Exception {
		String page = get("?di=" + EMPTY_DEVICE + "&nodeType=device");
		// A ZyWALL2X has 12 entries, indices 0 to 11, so no staticRoute[12] field exists.
		assertTrue(page.contains("name=\"staticRoute[11].name\"") && !page.contains("staticRoute[12]"));
		// a browser posts the other empty entries too; they are not stored
		page = post("?method=save", "staticRoute[0].name", "new", "staticRoute[0].active", "true",
				"staticRoute[0].destination", "10.2.0.0", "staticRoute[1].name", "", "staticRoute[1].metric", "");
		assertFalse(page, page.contains("class=\"error\""));
		// Only entry 0 is stored; entry 1, posted with an empty name and metric, is not.
		assertEquals(1, count("SELECT COUNT(*) FROM StaticRoute WHERE id=?", EMPTY_DEVICE));

		browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		page = get("?di=" + EMPTY_DEVICE + "&nodeType=device");
		// The reopened page still shows all 12 entries, with the new route among them.
		assertTrue(page.contains("value=\"new\"") && page.contains("name=\"staticRoute[11].name\""));
	}

	/** Routes saved for a device that has registered and is on line reach it, and tab 120's flag is cleared. */
	@Test
	public void routesSavedForAnOnLineDeviceReachIt() throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		// A simulated device that talks to the comserver over the loopback address.
		SgmpDevice d = new SgmpDevice(lo, lo, SgmpProcessor.SGMP_MANAGER_PORT, new byte[] { 0x00, 0x19, (byte) 0xcb, 0x00, 0x20, 0x01 },
				0x00010955, 0, null);
		sql("INSERT INTO TelveTorDevice (id, name, status, type) VALUES (?, 'zw70', 'Off', 'ZyWALL70')", d.getSgid(), 0, null);
		// Enters the device into the comserver's device table by hand, as
		// ServerStart.registerDevices does for rows present at startup.
		SgmpProcessor.getInstance().getSUT().addDeviceStatus(d.getSgid(), new CipherElement(0, null), (byte) 0, (short) 0x0955);
		assertNotNull(d.register(false, SgmpProcessorServiceTest.WAIT));
		// Waits for the registration to finish before the save, which is expected to reach the
		// device on line.
		SgmpProcessorServiceTest.awaitRegistered(d.getSgid());

		get("?di=" + d.getSgid() + "&nodeType=device");
		String page = post("?method=save", "staticRoute[0].name", "office", "staticRoute[0].active", "true",
				"staticRoute[0].destination", "10.3.0.0", "staticRoute[0].subnetMask", "255.255.0.0",
				"staticRoute[0].gateway", "192.168.1.2", "staticRoute[0].metric", "4");
		assertFalse(page, page.contains("class=\"error\""));
		// The save reached the device directly, so no sync flag is left for tab 120.
		assertFalse(flaggedForSync(d.getSgid()));

		SgmpProcessorServiceTest.down(d, 0x00010955, 0, 34, new StaticRouteMapping().getInstance(), 0);
		List routes = new ArrayList((Collection) SgmpProcessorServiceTest.up(d.getSgid(), 32).dynaBean.get("staticRoute"));
		// The device's table holds all 50 entries, empty ones included.
		assertEquals(50, routes.size());
		DynaBean route = (DynaBean) routes.get(0);
		assertEquals("office", route.get("name"));
		assertEquals(Boolean.TRUE, route.get("active"));
		assertEquals("10.3.0.0", route.get("destination"));
		assertEquals("255.255.0.0", route.get("subnetMask"));
		assertEquals("192.168.1.2", route.get("gateway"));
		assertEquals(new Integer(4), route.get("metric"));
		// Entry 1 was never filled, so it arrives inactive.
		assertEquals(Boolean.FALSE, ((DynaBean) routes.get(1)).get("active"));
		d.close();
	}
}
