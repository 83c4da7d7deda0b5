package com.telvetor.vantage.components.web.impl.config.staticroute;

import com.goaliest.rm.EJBHomeFactory;
import com.telvetor.vantage.com.VantageComMgrLocal;
import com.telvetor.vantage.com.VantageComMgrLocalHome;
import com.telvetor.vantage.commons.TelveTorDeviceRule;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.staticroute.IStaticRouteService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceLocal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

/**
 * The static routes (tab 120) of the devices and of the BBs, kept in the table StaticRoute of
 * java:/DefaultDS, one row per route entry, keyed by the device or BB id and the entry's index.
 * The lists hold the stored routes followed by empty, inactive entries up to the size of the
 * model's static-route table; a route is added by filling an empty entry, and only entries with a
 * name or an address are stored.
 * Saving a device's routes flags tab 120 of the device for sync and asks the com manager to sync
 * it, as the firewall bean does for its tabs.
 */
public class StaticRouteServiceImpl implements IStaticRouteService {
	/**
	 * The order must match the INSERT column list, since parameter i+3 takes COLUMNS[i]; for
	 * example, "gateway" at index 4 fills parameter 7.
	 */
	private static final String[] COLUMNS = { "name", "active", "destination", "subnetMask", "gateway", "metric" };

	/**
	 * Only these fields count as content, so an entry with just active or metric set is treated as
	 * empty and is not stored.
	 */
	private static final String[] TEXT_COLUMNS = { "name", "destination", "subnetMask", "gateway" };

	private static final DynaClass ROUTE_CLASS = new BasicDynaClass("StaticRoute", null,
			new DynaProperty[] { new DynaProperty("staticRoute", ArrayList.class) });

	/**
	 * idx plus the COLUMNS, with their types. rs.getObject must yield a boolean for active and an
	 * integer for metric for set to accept them.
	 */
	private static final DynaClass ENTRY_CLASS = new BasicDynaClass("StaticRouteEntry", null,
			new DynaProperty[] { new DynaProperty("idx", Integer.class), new DynaProperty("name", String.class),
					new DynaProperty("active", Boolean.class), new DynaProperty("destination", String.class),
					new DynaProperty("subnetMask", String.class), new DynaProperty("gateway", String.class),
					new DynaProperty("metric", Integer.class) });

	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * The device is looked up before anything is written. An unknown device fails with SYNC_ERROR
	 * and leaves its stored routes untouched.
	 */
	public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws WebException {
		TelveTorDeviceLocal device = findDevice(deviceId);
		saveRoutes(deviceId, (Collection) ((DynaBean) form).get("staticRoute"));
		syncDevice(device, deviceId, tabId);
	}

	/**
	 * BBs are never synced.
	 */
	public void editBBConfiguration(Long bbId, int tabId, ActionForm form) throws WebException {
		// There is no device lookup and no sync flag here; only the rows are replaced.
		saveRoutes(bbId, (Collection) ((DynaBean) form).get("staticRoute"));
	}

	/**
	 * Returns the stored routes, padded with empty entries up to the model's table size.
	 */
	public DynaBean getTabDynaBean(Long deviceId, int tabId) throws WebException {
		return loadRoutes(deviceId);
	}

	public DynaBean getBBDynaBean(Long bbId, int tabId) throws WebException {
		return loadRoutes(bbId);
	}

	/**
	 * Puts the BB's routes onto the device and syncs it. False when that fails.
	 */
	public boolean reloadStaticRouteBB(Long deviceId, DynaBean bbBean) {
		// If the sync fails after saveRoutes, the device keeps the BB's routes and false is still
		// returned.
		try {
			TelveTorDeviceLocal device = findDevice(deviceId);
			saveRoutes(deviceId, (Collection) bbBean.get("staticRoute"));
			syncDevice(device, deviceId, 120);
			return true;
		} catch (WebException e) {
			log.error("reloadStaticRouteBB " + deviceId + ": " + e.getMessage());
			return false;
		}
	}

	private DynaBean loadRoutes(Long id) throws WebException {
		// This is counted before the connection is opened, so a failed lookup throws before any
		// query. A count of 0 adds no padding.
		int count = routeCount(id);
		Connection conn = null;
		try {
			conn = getConnection();
			PreparedStatement ps = conn.prepareStatement(
					"SELECT idx, name, active, destination, subnetMask, gateway, metric FROM StaticRoute WHERE id=? ORDER BY idx");
			ps.setLong(1, id.longValue());
			ResultSet rs = ps.executeQuery();
			ArrayList routes = new ArrayList();
			while (rs.next()) {
				DynaBean entry = ENTRY_CLASS.newInstance();
				entry.set("idx", new Integer(rs.getInt("idx")));
				for (int i = 0; i < COLUMNS.length; i++) {
					entry.set(COLUMNS[i], rs.getObject(COLUMNS[i]));
				}
				routes.add(entry);
			}
			rs.close();
			ps.close();
			// Example: 3 stored routes and a table of 8 add inactive entries 4 to 8. When more are
			// stored than the count, nothing is added or trimmed.
			while (routes.size() < count) {
				DynaBean entry = ENTRY_CLASS.newInstance();
				entry.set("idx", new Integer(routes.size() + 1));
				entry.set("active", Boolean.FALSE);
				routes.add(entry);
			}
			DynaBean bean = ROUTE_CLASS.newInstance();
			bean.set("staticRoute", routes);
			return bean;
		} catch (Exception e) {
			log.error("loadRoutes " + id + ": " + e.getMessage(), e);
			throw new WebException("DB_ERROR", e.getMessage());
		} finally {
			// The connection is closed on every path.
			close(conn);
		}
	}

	/**
	 * Replaces the routes of the id by the entries with a name or an address, numbered from 1 in
	 * their order.
	 */
	private void saveRoutes(Long id, Collection routes) throws WebException {
		Connection conn = null;
		try {
			conn = getConnection();
			// The delete and all inserts become visible together at the commit.
			conn.setAutoCommit(false);
			PreparedStatement del = conn.prepareStatement("DELETE FROM StaticRoute WHERE id=?");
			del.setLong(1, id.longValue());
			// All rows of the id go first, so an empty collection leaves the id with no routes.
			del.executeUpdate();
			del.close();
			PreparedStatement ins = conn.prepareStatement(
					"INSERT INTO StaticRoute (id, idx, name, active, destination, subnetMask, gateway, metric) VALUES (?,?,?,?,?,?,?,?)");
			// Kept entries are renumbered without gaps: entries 1, blank 2 and 3 are stored as 1
			// and 2.
			int idx = 1;
			for (Iterator it = routes.iterator(); it.hasNext();) {
				DynaBean entry = (DynaBean) it.next();
				if (!hasContent(entry)) {
					continue;
				}
				ins.setLong(1, id.longValue());
				ins.setInt(2, idx++);
				for (int i = 0; i < COLUMNS.length; i++) {
					ins.setObject(i + 3, entry.get(COLUMNS[i]));
				}
				ins.executeUpdate();
			}
			ins.close();
			conn.commit();
		} catch (Exception e) {
			log.error("saveRoutes " + id + ": " + e.getMessage(), e);
			throw new WebException("DB_ERROR", e.getMessage());
		} finally {
			close(conn);
		}
	}

	/**
	 * True when the entry has a name or an address; the empty entries have neither.
	 */
	private boolean hasContent(DynaBean entry) {
		for (int i = 0; i < TEXT_COLUMNS.length; i++) {
			Object value = entry.get(TEXT_COLUMNS[i]);
			// Only null and "" count as empty; a value of " " is content.
			if (value != null && !"".equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The size of the static-route table of the device's or BB's model; 0 when the model is not
	 * known.
	 */
	private int routeCount(Long id) throws WebException {
		try {
			TelveTorDeviceConfigLocal deviceConfig = ((TelveTorDeviceConfigLocalHome) EJBHomeFactory.getInstance()
					.lookUpHome("TelveTorDeviceConfigLocal")).create();
			try {
				String type = deviceConfig.getDeviceType(id);
				// An unknown type gives 0, so the list then holds only the stored routes.
				return TelveTorType.getTelveTorType(type) == null ? 0 : TelveTorDeviceRule.getStaticRouteCount(type);
			} finally {
				// The bean is removed even when getDeviceType throws.
				deviceConfig.remove();
			}
		} catch (Exception e) {
			log.error("routeCount " + id + ": " + e.getMessage(), e);
			throw new WebException("DB_ERROR", e.getMessage());
		}
	}

	/**
	 * The device entity through the device configuration bean; a SYNC_ERROR when there is none.
	 */
	private TelveTorDeviceLocal findDevice(Long deviceId) throws WebException {
		try {
			TelveTorDeviceConfigLocalHome home = (TelveTorDeviceConfigLocalHome) EJBHomeFactory.getInstance()
					.lookUpHome("TelveTorDeviceConfigLocal");
			TelveTorDeviceConfigLocal deviceConfig = home.create();
			try {
				return deviceConfig.getTelveTorDevice(deviceId);
			} finally {
				deviceConfig.remove();
			}
		} catch (Exception e) {
			log.error("findDevice " + deviceId + ": " + e.getMessage(), e);
			throw new WebException("SYNC_ERROR", e.getMessage());
		}
	}

	/**
	 * Flags the tab for sync and, unless the device is off, asks the com manager to sync it.
	 */
	private void syncDevice(TelveTorDeviceLocal device, Long deviceId, int tabId) throws WebException {
		try {
			// The flag is set first, so an off device still has the tab marked for a later sync.
			device.addSyncFlag(tabId);
			if (!TelveTorStatus.getTelveTorStatus(device.getStatus()).isOff()) {
				VantageComMgrLocal vcm = ((VantageComMgrLocalHome) EJBHomeFactory.getInstance()
						.lookUpHome("VantageComMgrLocal")).create();
				vcm.syncDevice(deviceId);
				vcm.remove();
			}
		} catch (Exception e) {
			log.error("syncDevice " + deviceId + ": " + e.getMessage(), e);
			throw new WebException("SYNC_ERROR", e.getMessage());
		}
	}

	/**
	 * A new InitialContext is made on each call.
	 */
	private Connection getConnection() throws Exception {
		return ((DataSource) new InitialContext().lookup("java:/DefaultDS")).getConnection();
	}

	private void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			log.error("close: " + e.getMessage());
		}
	}
}
