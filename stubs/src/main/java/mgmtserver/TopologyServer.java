/*
 * Stand-in for the management server's topology requests, Tree.do and Topology.do under
 * /vantage/config/general/, as the topology tree applet calls them through the communicator. It
 * keeps one topology in memory (views, folders, devices, admins, alarms), answers the 16 methods
 * from it and changes it on every add, delete and rename. Lists go back as serialized Vectors,
 * changes as reply text ("success" or an error code; an addTopology without an account is
 * refused). Served on 127.0.0.1 with the JDK's HTTP server.
 * For the VPN editor applet it also answers VPN.do (an account's IPsec links, delete and force
 * delete, the devices on its VPN map with their saved positions, its map image) from its own store,
 * and serves the applet images under /vantage/images/ from the classpath.
 */
package mgmtserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.commons.TopoViewForm;
import com.telvetor.vantage.commons.TreeNodeForm;
import com.telvetor.vantage.applet.vpneditor.TopoIconInfoModel;
import com.telvetor.vantage.applet.vpneditor.VPNLinkModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class TopologyServer implements HttpHandler {

	public static final String ROOT = "root@MainView:root";
	public static final String BASE = "/vantage/config/general/";
	static final String SUCCESS = "success";
	static final int MAX_DEPTH = 7;

	static class Node {
		String id, parent, label, deviceId, creator;
		byte type;
	}

	static class Device {
		long id;
		String type, name, wanIP, account, status;
	}

	private final Map nodes = new LinkedHashMap();
	private final Map devices = new LinkedHashMap();
	private final Map admins = new LinkedHashMap();
	private final Map views = new LinkedHashMap();
	private final Set vpnEditor = new HashSet();
	private final Map vpnLinks = new LinkedHashMap();
	private final Map iconPositions = new HashMap();
	private final Map maps = new HashMap();
	private HttpServer http;

	public TopologyServer() {
		addNode(ROOT, null, "root", (byte) 1, null, null);
	}

	/**
	 * A small network: folder Lab with two devices and two admins, account folder Acme with a
	 * logged-in admin, one device in the root and one not in the tree.
	 */
	public TopologyServer sample() {
		addDevice(690501001779L, "ZyWALL70", "zw70-hq", "127.0.0.11", "root", "On");
		addDevice(690511138287L, "P662HW61", "p662-branch", "127.0.0.12", "root", "On_Alarm");
		addDevice(82830308438L, "ZyWALL35", "zw35-lab", "127.0.0.13", "root", "Off");
		addDevice(690499878913L, "ZyAIRB1000", "zyair-1", "127.0.0.14", "root", "On");
		admins.put("alice", "Off");
		admins.put("bob", "Off");
		admins.put("carol", "On");
		admins.put("dave", "Off");
		addNode(ROOT + ":Lab", ROOT, "Lab", (byte) 1, null, null);
		addNode(ROOT + ":Acme", ROOT, "Acme", (byte) 2, null, null);
		addNode(ROOT + ":690501001779", ROOT, null, (byte) 3, "690501001779", null);
		addNode(ROOT + ":Lab:690511138287", ROOT + ":Lab", null, (byte) 4, "690511138287", null);
		addNode(ROOT + ":Lab:82830308438", ROOT + ":Lab", null, (byte) 3, "82830308438", null);
		addNode(ROOT + ":Lab:alice~admin", ROOT + ":Lab", "alice", (byte) 0, null, null);
		addNode(ROOT + ":Lab:bob~admin", ROOT + ":Lab", "bob", (byte) 0, null, "carol");
		addNode(ROOT + ":Acme:carol~admin", ROOT + ":Acme", "carol", (byte) 0, null, null);
		return this;
	}

	/**
	 * The VPN editor of root: three devices on its map and two links, the second one in status 8.
	 */
	public TopologyServer vpnSample() {
		vpnEditor.add("690501001779");
		vpnEditor.add("690511138287");
		vpnEditor.add("82830308438");
		addVPNLink(new VPNLinkModel(1, "690501001779", "690511138287", "root", 1));
		addVPNLink(new VPNLinkModel(2, "690501001779", "82830308438", "root", 8));
		return this;
	}

	public synchronized void addVPNLink(VPNLinkModel link) {
		vpnLinks.put(Long.toString(link.getID()), link);
	}

	/**
	 * An account's map is uploaded (the web page's part on the real server).
	 */
	public synchronized void setMap(String uid, byte[] image) {
		maps.put(uid, image);
	}

	public synchronized void addDevice(long id, String type, String name, String wanIP, String account, String status) {
		Device d = new Device();
		d.id = id;
		d.type = type;
		d.name = name;
		d.wanIP = wanIP;
		d.account = account;
		d.status = status;
		devices.put(Long.toString(id), d);
	}

	/**
	 * A device reports a new status (the comserver's part on the real server).
	 */
	public synchronized void setDeviceStatus(long id, String status) {
		((Device) devices.get(Long.toString(id))).status = status;
	}

	private void addNode(String id, String parent, String label, byte type, String deviceId, String creator) {
		Node n = new Node();
		n.id = id;
		n.parent = parent;
		n.label = label;
		n.type = type;
		n.deviceId = deviceId;
		n.creator = creator;
		nodes.put(id, n);
	}

	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(BASE, this);
		http.createContext("/vantage/images/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = TopologyServer.class.getClassLoader().getResourceAsStream(exchange.getRequestURI().getPath().substring(9));
				byte[] body = in == null ? new byte[0] : in.readAllBytes();
				exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		TopologyServer server = new TopologyServer().sample().vpnSample();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Topology server on http://127.0.0.1:" + server.getPort() + BASE);
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map p = new HashMap();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			String[] pairs = query.split("&");
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0)
					p.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		String file = exchange.getRequestURI().getPath().substring(BASE.length());
		Object reply;
		synchronized (this) {
			reply = answer(file + "?" + p.get("method"), p);
		}
		byte[] body;
		if (reply == null) {
			body = new byte[0];
		}
		else if (reply instanceof String) {
			body = ((String) reply).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		}
		else {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(reply);
			out.close();
			body = bytes.toByteArray();
			exchange.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
		}
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	Object answer(String request, Map p) {
		switch (request) {
		case "Tree.do?getAllTreeNodesByViewType":
			return children((String) p.get("path"));
		case "Tree.do?getUserScope":
			return userScope((String) p.get("accountID"));
		case "Tree.do?getAccountNodesByUID":
			return accountNodes();
		case "Tree.do?getDeviceByScope":
			return devicesUnder((String) p.get("scope"));
		case "Tree.do?getUnMapDevicesByUID":
		case "Tree.do?getUnMapDevicesByViewType":
			return unmapped();
		case "Tree.do?addTreeNode":
			return addTreeNode((String) p.get("topoNodeID"), (String) p.get("path"), (String) p.get("label"),
				Byte.parseByte((String) p.get("nodeType")), (String) p.get("deviceID"));
		case "Tree.do?deleteTreeNode":
			return deleteTreeNode((String) p.get("uid"), (String) p.get("topoNodeID"));
		case "Tree.do?removeTreeNode":
			return removeTreeNode((String) p.get("topoNodeID"), (String) p.get("deviceID"));
		case "Tree.do?addToVpnEditor":
			return vpnEditor.add(p.get("deviceID")) ? "0" : "1";
		case "Tree.do?removeFromVpnEditor":
			vpnEditor.remove(p.get("deviceID"));
			return SUCCESS;
		case "Tree.do?updateDeviceName":
			return updateDeviceName((String) p.get("deviceID"), (String) p.get("name"), (String) p.get("path"));
		case "VPN.do?getVPNLinkAllByAccount":
			return vpnLinks((String) p.get("uid"));
		case "VPN.do?deleteIPSec":
		case "VPN.do?forceDeleteIPSec":
			return vpnLinks.remove(p.get("id")) != null ? SUCCESS : "error:nolink";
		case "VPN.do?getTopoIconInfoAllByAccount":
			return topoIcons((String) p.get("uid"));
		case "VPN.do?saveTopoIcon":
			iconPositions.put(p.get("deviceID"), new int[] {Integer.parseInt((String) p.get("xPos")), Integer.parseInt((String) p.get("yPos"))});
			return SUCCESS;
		case "VPN.do?getMap":
			return maps.get(p.get("uid"));
		case "VPN.do?deleteMap":
			maps.remove(p.get("uid"));
			return SUCCESS;
		case "Topology.do?getTopologyByAccount":
			return topologies((String) p.get("uid"));
		case "Topology.do?addTopology":
			if (p.get("uid") == null)
				return "error:noaccount";
			TopoViewForm view = new TopoViewForm();
			view.setTopoViewID((String) p.get("topoViewID"));
			view.setName((String) p.get("name"));
			view.setNote((String) p.get("note"));
			view.setAccountID((String) p.get("uid"));
			views.put(view.getTopoViewID(), view);
			return SUCCESS;
		case "Topology.do?editTopology":
			((TopoViewForm) views.get(p.get("topoViewID"))).setNote((String) p.get("note"));
			return SUCCESS;
		case "Topology.do?deleteTopology":
			views.remove(p.get("topoViewID"));
			return SUCCESS;
		case "Topology.do?getAvailableAdmin":
			return availableAdmins((String) p.get("uid"));
		default:
			return null;
		}
	}

	Vector children(String path) {
		Vector v = new Vector();
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (path.equals(n.parent))
				v.add(form(n));
		}
		return v;
	}

	Vector userScope(String uid) {
		Vector v = new Vector();
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (n.type == 0 && n.label.equals(uid))
				v.add(form((Node) nodes.get(n.parent)));
		}
		return v;
	}

	Vector accountNodes() {
		Vector v = new Vector();
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (n.type == 2)
				v.add(form(n));
		}
		return v;
	}

	Vector devicesUnder(String scope) {
		Vector v = new Vector();
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (n.deviceId != null && n.id.startsWith(scope + ":"))
				v.add(form(n));
		}
		return v;
	}

	Vector unmapped() {
		Set mapped = new HashSet();
		for (Iterator i = nodes.values().iterator(); i.hasNext();)
			mapped.add(((Node) i.next()).deviceId);
		Vector v = new Vector();
		for (Iterator i = devices.values().iterator(); i.hasNext();) {
			Device d = (Device) i.next();
			if (!mapped.contains(Long.toString(d.id))) {
				TreeNodeForm f = deviceForm(d);
				f.setNodeType(Byte.valueOf(deviceNodeType(d)));
				f.setLabel(d.name);
				f.setIsDeleted(1);
				v.add(f);
			}
		}
		return v;
	}

	Vector vpnLinks(String uid) {
		Vector v = new Vector();
		for (Iterator i = vpnLinks.values().iterator(); i.hasNext();) {
			VPNLinkModel link = (VPNLinkModel) i.next();
			if (link.getAccountID().equals(uid))
				v.add(link);
		}
		return v;
	}

	/**
	 * The account's devices put into the VPN editor, at their saved places (0,0 when never saved).
	 */
	Vector topoIcons(String uid) {
		Vector v = new Vector();
		for (Iterator i = devices.values().iterator(); i.hasNext();) {
			Device d = (Device) i.next();
			int[] pos = (int[]) iconPositions.get(Long.toString(d.id));
			if (vpnEditor.contains(Long.toString(d.id)) && d.account.equals(uid))
				v.add(new TopoIconInfoModel(d.id, d.name, "", pos == null ? 0 : pos[0], pos == null ? 0 : pos[1], d.type, d.wanIP, d.status));
		}
		return v;
	}

	Vector topologies(String uid) {
		Vector v = new Vector();
		for (Iterator i = views.values().iterator(); i.hasNext();) {
			TopoViewForm view = (TopoViewForm) i.next();
			if (view.getAccountID().equals(uid))
				v.add(view);
		}
		return v;
	}

	Vector availableAdmins(String uid) {
		Vector v = new Vector(admins.keySet());
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (n.type == 0)
				v.remove(n.label);
		}
		v.remove(uid);
		return v;
	}

	String addTreeNode(String id, String parent, String label, byte type, String deviceId) {
		if (!nodes.containsKey(parent))
			return "error:noparent";
		if (nodes.containsKey(id))
			return "error:nameduplicate";
		if (type == 1 || type == 2) {
			if (depth(id) > MAX_DEPTH)
				return "error:maxdeepth";
			for (Node n = (Node) nodes.get(parent); type == 2 && n != null; n = (Node) nodes.get(n.parent))
				if (n.type == 2)
					return "failed@ACCOUNTFOLDEREXIST";
		}
		else if (type == 0 && !admins.containsKey(label)) {
			return "error:noadmin";
		}
		else if (type > 2 && !devices.containsKey(deviceId)) {
			return "error:nodevice";
		}
		addNode(id, parent, label, type, type > 2 ? deviceId : null, null);
		return SUCCESS;
	}

	String deleteTreeNode(String uid, String id) {
		Node node = (Node) nodes.get(id);
		if (node == null)
			return "error:nonode";
		if (node.type == 0 && node.creator != null && !node.creator.equals(uid))
			return "failed@NOTCREATOR";
		// An admin who is logged in keeps the association, and so does the folder holding it.
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if ((n.id.equals(id) || n.id.startsWith(id + ":")) && n.type == 0 && "On".equals(admins.get(n.label)))
				return "failed@ADMINISLOGIN";
		}
		for (Iterator i = nodes.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			if (key.equals(id) || key.startsWith(id + ":"))
				i.remove();
		}
		return SUCCESS;
	}

	String removeTreeNode(String id, String deviceId) {
		if (vpnEditor.contains(deviceId))
			return "failed@VPNEXIST";
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (deviceId.equals(n.deviceId) && (ROOT.equals(id) || n.id.equals(id)))
				i.remove();
		}
		// From the root the device leaves the topology; elsewhere it only leaves the folder.
		if (ROOT.equals(id))
			devices.remove(deviceId);
		return SUCCESS;
	}

	String updateDeviceName(String deviceId, String name, String path) {
		for (Iterator i = nodes.values().iterator(); i.hasNext();) {
			Node n = (Node) i.next();
			if (n.deviceId != null && path.equals(n.parent) && !n.deviceId.equals(deviceId)
				&& ((Device) devices.get(n.deviceId)).name.equals(name))
				return "error:nameduplicate";
		}
		((Device) devices.get(deviceId)).name = name;
		return SUCCESS;
	}

	static int depth(String id) {
		return id.split(":", -1).length - 1;
	}

	TreeNodeForm form(Node n) {
		TreeNodeForm f;
		if (n.deviceId != null) {
			f = deviceForm((Device) devices.get(n.deviceId));
			f.setLabel(f.getName());
		}
		else {
			f = new TreeNodeForm();
			f.setLabel(n.label);
			if (n.type == 0) {
				f.setAccountID(n.label);
				f.setDeviceStatus((String) admins.get(n.label));
			}
		}
		f.setTopoNodeID(n.id);
		f.setPath(n.parent);
		f.setNodeType(Byte.valueOf(n.type));
		return f;
	}

	TreeNodeForm deviceForm(Device d) {
		TreeNodeForm f = new TreeNodeForm();
		f.setDeviceID(Long.valueOf(d.id));
		f.setDeviceType(d.type);
		f.setDeviceStatus(d.status);
		f.setName(d.name);
		f.setWanIP(d.wanIP);
		f.setAccountID(d.account);
		return f;
	}

	static byte deviceNodeType(Device d) {
		short type = TelveTorType.getTelveTorType(d.type).getType();
		return TelveTorType.isZyWall(type) ? (byte) 3 : TelveTorType.isADSL(type) ? (byte) 4 : (byte) 5;
	}
}
