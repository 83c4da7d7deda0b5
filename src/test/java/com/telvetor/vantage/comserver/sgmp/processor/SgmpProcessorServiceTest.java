/*
 * End-to-end tests that start the server once, subscribe to its JMS topic and drive the SGMP
 * service through the platform MBean server. SgmpDevice objects on the loopback address play the
 * device end over UDP. Commands go down through down(), which invokes addDataToConvertToSGMP with
 * a DynaData, and the device reads what it received with nextCommand. Whatever the comserver
 * publishes is queued by the topic listener in upward and picked out per device and function id by
 * up(). The queue, the seen list and the MAC counter are static and shared by all tests, so each
 * test makes its own device and looks only for messages with its sgid.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

import appserver.ServerStart;
import device.SgmpDevice;

import com.telvetor.vantage.com.ComServerData;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.DDNSRecordMapping;
import com.telvetor.vantage.comserver.commons.com.info.DNSSysAddrRecordSub;
import com.telvetor.vantage.comserver.commons.com.info.DNSServerRecordSub;
import com.telvetor.vantage.comserver.commons.com.info.SRPRegister;
import com.telvetor.vantage.comserver.sgmp.SgmpHead;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.SgmpSRPRegHead;
import com.telvetor.vantage.comserver.sgmp.SgmpSRPRegRedirectIPUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpSRPRegSleepUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpTransferMessage;
import com.telvetor.vantage.comserver.sgmp.packetinfo.DNSCacheInfo;

/**
 * The comserver's jobs, run from the server start against the device stand-in: what goes up
 * arrives on the JMS topic, what goes down is seen by the device.
 */
public class SgmpProcessorServiceTest {
	/**
	 * Upper bound in milliseconds for every wait in these tests: register replies, nextCommand,
	 * up() and awaitRegistered all give up after 20 seconds.
	 */
	public static final long WAIT = 20000;
	/**
	 * Device type values given to SgmpDevice, the SUT and DynaData.sgType; several tests run the
	 * same job under both types.
	 */
	static final int V1 = 0x00010555;
	static final int V2 = 0x00020555;

	private static MBeanServer mbs;
	private static ObjectName service;
	/**
	 * Filled by the listener thread with every object that arrives on the topic, for any device;
	 * up() and moreUp() move entries from here into seen.
	 */
	private static final BlockingQueue upward = new LinkedBlockingQueue();
	/**
	 * Messages taken off upward but not yet claimed. An up() for one device leaves other devices'
	 * messages here for later calls; it is read and changed only by up() and moreUp().
	 */
	private static final List seen = new ArrayList();
	/**
	 * Last MAC byte for the next device(); it starts at 2 because readmeDeviceGoesOnLine uses the
	 * MAC ending 01. The byte cast wraps after 255, so the 255th device() call gets the byte 0x00
	 * again.
	 */
	private static int nextMac = 2;

	@BeforeClass
	public static void startServer() throws Exception {
		// Other test classes call this before their own tests, so the guard keeps the server and
		// the subscriber to one start per JVM.
		if (service != null) {
			return;
		}
		// ActiveMQ refuses to deserialize ObjectMessage payloads from packages it does not allow;
		// "*" lets getObject() return the ComServerData objects. It must be set before the broker
		// starts.
		System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "*");
		ServerStart.startServer();
		mbs = ManagementFactory.getPlatformMBeanServer();
		service = new ObjectName(ServerStart.SGMP_SERVICE);
		InitialContext ctx = new InitialContext();
		// Every object message on this topic is added to upward. A message that is not an
		// ObjectMessage, or whose payload cannot be read, is printed and dropped.
		TopicConnectionFactory f = (TopicConnectionFactory) ctx.lookup("java:/ConnectionFactory");
		TopicConnection c = f.createTopicConnection();
		TopicSession s = c.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		s.createSubscriber((Topic) ctx.lookup("topic/VantageComMDB")).setMessageListener(new MessageListener() {
			public void onMessage(Message m) {
				try {
					upward.add(((ObjectMessage) m).getObject());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Delivery to the listener begins only after start(); the connection is never closed, so
		// it keeps receiving for the rest of the run.
		c.start();
	}

	/** The next ComServerData of this device with this function id that comes up the topic. */
	public static ComServerData up(long sgid, int functionID) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			for (Iterator it = seen.iterator(); it.hasNext();) {
				ComServerData d = (ComServerData) it.next();
				if (d.sgid == sgid && d.functionID == functionID) {
					it.remove();
					return d;
				}
			}
			ComServerData d = (ComServerData) upward.poll(500, TimeUnit.MILLISECONDS);
			if (d != null) {
				seen.add(d);
			}
		}
		fail("Nothing came up for " + sgid + " with function " + functionID);
		return null;
	}

	/** Whether anything more of this device came up within a second. */
	private static boolean moreUp(long sgid) throws Exception {
		Thread.sleep(1000);
		upward.drainTo(seen);
		for (Iterator it = seen.iterator(); it.hasNext();) {
			if (((ComServerData) it.next()).sgid == sgid) {
				return true;
			}
		}
		return false;
	}

	/** A device known to the server (as the server seeds it), registered through the comserver. */
	static SgmpDevice registered(int sgType, int cryptoMode) throws Exception {
		// Registers without SRP (false), then waits on the SUT as well. The register reply alone
		// does not show that the server has processed the registration.
		SgmpDevice d = device(sgType, cryptoMode);
		assertNotNull(d.register(false, WAIT));
		awaitRegistered(d.getSgid());
		return d;
	}

	/** Waits until the server start has taken the device's registration. */
	public static void awaitRegistered(long sgid) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		// Polls every 50 ms until the device's SUT element reaches status 5, and fails after WAIT.
		// getSUTElement must find the device, so the device has to be added to the SUT first, as
		// device() does.
		while (SgmpProcessor.getInstance().getSUT().getSUTElement(sgid).status != 5) {
			assertTrue("registration taken", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/**
	 * Synchronized because nextMac++ is a read-modify-write on shared state.
	 */
	private static synchronized SgmpDevice device(int sgType, int cryptoMode) throws Exception {
		byte[] mac = {0x00, 0x13, 0x49, 0x00, 0x00, (byte) nextMac++};
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		SgmpDevice d = new SgmpDevice(lo, lo, SgmpProcessor.SGMP_MANAGER_PORT, mac, sgType, cryptoMode, "secret-key");
		// The device is added to the SUT with the same crypto mode and key before it sends
		// anything. registerAndSrpRegister shows that an unknown device gets no reply. The short
		// cast keeps the low 16 bits, so V1 (0x00010555) and V2 (0x00020555) are both stored as
		// 0x0555.
		SgmpProcessor.getInstance().getSUT().addDeviceStatus(d.getSgid(), new CipherElement(cryptoMode, "secret-key"),
				(byte) 0, (short) sgType);
		return d;
	}

	/** A command for the device, as the server hands it to the service. */
	public static void down(SgmpDevice d, int sgType, int cryptoMode, int functionID, DynaBean bean, int session)
			throws Exception {
		// Builds the DynaData the way the server would hand it over and invokes the operation by
		// name and signature, so the call goes through the MBean interface. The session value
		// reappears as sessionID in the reply that comes up.
		DynaData dd = new DynaData(d.getSgid(), InetAddress.getByName("127.0.0.1"), functionID,
				new CipherElement(cryptoMode, "secret-key"), d.getPort());
		dd.sgType = sgType;
		dd.dynaBean = bean;
		dd.sessionID = session;
		mbs.invoke(service, "addDataToConvertToSGMP", new Object[] {dd}, new String[] {DynaData.class.getName()});
	}

	@Test
	public void lifecycleThroughTheMBeanServer() throws Exception {
		// Seven operations are exposed. JndiName is readable, but Port is not an attribute and
		// getInPacketCount is not an operation, so both of those calls must throw.
		MBeanOperationInfo[] ops = mbs.getMBeanInfo(service).getOperations();
		assertEquals(7, ops.length);
		assertEquals("SgmpUdpListener", mbs.getAttribute(service, "JndiName"));
		try {
			mbs.getAttribute(service, "Port");
			fail("unknown attribute read");
		} catch (AttributeNotFoundException expected) {
		}
		try {
			mbs.invoke(service, "getInPacketCount", new Object[0], new String[0]);
			fail("unknown operation invoked");
		} catch (Exception expected) {
		}
		// Read before stop, so that the socket created by the restart can be checked for the same
		// receive buffer size.
		int buffer = SgmpProcessor.getInstance()._datagramSocket.getReceiveBufferSize();
		mbs.invoke(service, "stop", new Object[0], new String[0]);
		// Stop must end the decode thread. Live DataProcessThread instances are counted every 200
		// ms until none is left or WAIT has passed.
		for (long end = System.currentTimeMillis() + WAIT; decodeThreads() > 0; Thread.sleep(200)) {
			assertTrue("the decode thread ends with the service", System.currentTimeMillis() < end);
		}
		// the closed socket is let go once its listener thread has left its receive
		for (long end = System.currentTimeMillis() + WAIT;; Thread.sleep(200)) {
			try {
				mbs.invoke(service, "start", new Object[0], new String[0]);
				break;
			} catch (Exception e) {
				// Each failed start is retried after 200 ms; once WAIT has passed, the last
				// failure is rethrown.
				if (System.currentTimeMillis() > end) {
					throw e;
				}
			}
		}
		// Both start and startWorking are invoked, in that order, before the new socket and the
		// listener are checked.
		mbs.invoke(service, "startWorking", new Object[0], new String[0]);
		assertEquals("the configured socket buffer after a restart", buffer,
				SgmpProcessor.getInstance()._datagramSocket.getReceiveBufferSize());
		SgmpDevice d = device(V1, 0);
		// A fresh device getting a register reply shows that the new socket receives and answers.
		assertNotNull("the UDP listener answers after a restart", d.register(false, WAIT));
		d.close();
	}

	/**
	 * Counts by the thread object's class name suffix, so an instance of any class ending in
	 * $DataProcessThread is counted.
	 */
	private static int decodeThreads() {
		int n = 0;
		for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext();) {
			n += it.next().getClass().getName().endsWith("$DataProcessThread") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void registerAndSrpRegister() throws Exception {
		SgmpDevice d = device(V2, 0);
		SgmpPacketBase reply = d.register(false, WAIT);
		assertNotNull(reply);
		assertEquals(2, reply.sgmpHead.getOpCode());
		assertEquals(InetAddress.getByName("127.0.0.1"), d.getComserverIP());
		awaitRegistered(d.getSgid());

		SgmpDevice srp = device(V1, 0);
		// An SRP register is answered with op code 5 and a success response head.
		reply = srp.register(true, WAIT);
		assertEquals(5, reply.sgmpHead.getOpCode());
		assertEquals(SgmpSRPRegHead.RESPONSE_SUCCESS, ((SgmpSRPRegHead) reply.dataUnit[0]).getResponseType());
		awaitRegistered(srp.getSgid());

		DynaBean redirect = new SRPRegister().getInstance();
		redirect.set("responseType", new Byte(SgmpSRPRegHead.RESPONSE_REDIRECT));
		redirect.set("comserverIP", InetAddress.getByName("127.0.0.2"));
		down(srp, V1, 0, 1501, redirect, 0);
		reply = srp.nextRegisterReply(WAIT);
		assertEquals(SgmpSRPRegHead.RESPONSE_REDIRECT, ((SgmpSRPRegHead) reply.dataUnit[0]).getResponseType());
		assertEquals(0x7f000002, ((SgmpSRPRegRedirectIPUnit) reply.dataUnit[1]).getRedirectIP());
		DynaBean sleep = new SRPRegister().getInstance();
		sleep.set("responseType", new Byte(SgmpSRPRegHead.RESPONSE_SLEEP));
		sleep.set("sleepTime", new Integer(75));
		// A sleep reply carries the sleepTime set in the bean, 75, in its second unit.
		down(srp, V1, 0, 1501, sleep, 0);
		reply = srp.nextRegisterReply(WAIT);
		assertEquals(75, ((SgmpSRPRegSleepUnit) reply.dataUnit[1]).getSleepTime());

		// Built directly and never added to the SUT. Its fourth and fifth MAC bytes are 0x7f,
		// while every device() MAC has 0x00 there, so it cannot clash with one.
		SgmpDevice unknown = new SgmpDevice(InetAddress.getByName("127.0.0.1"), InetAddress.getByName("127.0.0.1"),
				SgmpProcessor.SGMP_MANAGER_PORT, new byte[] {0x00, 0x13, 0x49, 0x7f, 0x7f, 0x7f}, V1, 0, null);
		// The short timeout is used because no reply is expected.
		assertNull("a device the server does not know gets no reply", unknown.register(false, 2000));
		// Now the device is known, but with the type 0x0999, which differs from the V1 it
		// registers as, so the server still stays silent.
		SgmpProcessor.getInstance().getSUT().addDeviceStatus(unknown.getSgid(), new CipherElement(0, null), (byte) 0,
				(short) 0x0999);
		assertNull("nor one of another device type", unknown.register(false, 2000));
		d.close();
		srp.close();
		unknown.close();
	}

	/** The README's device, seeded by the server start: it registers, goes on line and its trap asks for a sync. */
	@Test
	public void readmeDeviceGoesOnLine() throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		// Uses the MAC ending 01, which device() never hands out, and registers without adding the
		// device to the SUT first.
		SgmpDevice d = new SgmpDevice(lo, lo, SgmpProcessor.SGMP_MANAGER_PORT, new byte[] {0x00, 0x13, 0x49, 0x00, 0x00, 0x01},
				V1, 0, null);
		assertNotNull(d.register(false, WAIT));
		awaitRegistered(d.getSgid());
		// Registration must have set the device's status column in the DefaultDS database to On.
		Connection conn = ((DataSource) new InitialContext().lookup("java:/DefaultDS")).getConnection();
		PreparedStatement ps = conn.prepareStatement("SELECT status FROM TelveTorDevice WHERE id = ?");
		ps.setLong(1, d.getSgid());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("On", rs.getString(1));
		conn.close();
		// The trap must come up as function 131 for this device.
		d.sendTrap();
		up(d.getSgid(), 131);
		d.close();
	}

	@Test
	public void keepAliveTrapSyncsTheDevice() throws Exception {
		SgmpDevice d = registered(V1, 0);
		d.sendTrap();
		ComServerData sync = up(d.getSgid(), 131);
		// The sync message carries the device type, V1 here.
		assertEquals(V1, sync.sgType);
		d.close();
	}

	@Test
	public void pollingIsAnswered() throws Exception {
		SgmpDevice d = registered(V1, 0);
		// Function 1241 reaches the device as an op type 15 packet. The device answers by itself,
		// and the answer comes up as 1242 with the session 77 given to down().
		down(d, V1, 0, 1241, null, 77);
		SgmpPacketBase poll = d.nextCommand(WAIT);
		assertEquals(15, poll.sgmpHead.getOpType());
		ComServerData reply = up(d.getSgid(), 1242);
		assertEquals(77, reply.sessionID);
		d.close();
	}

	/** DNS cache set then get: V1 and V2 heads, clear and encrypted. */
	@Test
	public void configurationSetAndGet() throws Exception {
		// Each pair is a device type and a crypto mode. i also offsets the period and the session
		// ids; for example, case 2 sets the period 3602 and expects the get reply in session 22.
		int[][] cases = {{V1, 0}, {V1, 1}, {V2, 0}, {V2, 2}};
		for (int i = 0; i < cases.length; i++) {
			int sgType = cases[i][0];
			int mode = cases[i][1];
			SgmpDevice d = registered(sgType, mode);
			DynaBean bean = new DNSCacheInfo().getDynaBean();
			bean.set("positiveCacheEnable", Boolean.TRUE);
			bean.set("positiveCachePeriod", new Integer(3600 + i));
			// Set 1207 reaches the device as op type 10 with two units, and its result comes up as
			// 1205.
			down(d, sgType, mode, 1207, bean, 10 + i);
			SgmpPacketBase set = d.nextCommand(WAIT);
			assertEquals(10, set.sgmpHead.getOpType());
			assertEquals(2, set.dataUnit.length);
			ComServerData setReply = up(d.getSgid(), 1205);
			assertTrue(setReply.isSuccess);

			// Get 1208 reaches the device as op type 9. The stored values come up as 1206 in the
			// session given here.
			down(d, sgType, mode, 1208, new DNSCacheInfo().getDynaBean(), 20 + i);
			assertEquals(9, d.nextCommand(WAIT).sgmpHead.getOpType());
			ComServerData got = up(d.getSgid(), 1206);
			assertEquals(20 + i, got.sessionID);
			assertEquals(Boolean.TRUE, got.dynaBean.get("positiveCacheEnable"));
			assertEquals(new Integer(3600 + i), got.dynaBean.get("positiveCachePeriod"));
			// negativeCacheEnable was never set, so it reads back false.
			assertEquals(Boolean.FALSE, got.dynaBean.get("negativeCacheEnable"));
			d.close();
		}
	}

	/** The DNS system records are too large for one packet: down and up as V1 fragments. */
	@Test
	public void fragmentsDownAndReassembledUp() throws Exception {
		dnsSystemInFragments(V1);
	}

	/** A V2 device's reply in fragments of units (op 12) is read as units, not as V2 rows. */
	@Test
	public void v2DeviceFragmentsOfUnitsComeUp() throws Exception {
		dnsSystemInFragments(V2);
	}

	private static void dnsSystemInFragments(int sgType) throws Exception {
		// Sends 8 address and 16 server records, 24 units in all. The device joins the fragments
		// before nextCommand returns the packet, so the set arrives with all 24 units.
		SgmpDevice d = registered(sgType, 0);
		DynaBean bean = new DDNSRecordMapping().getInstance();
		Collection addr = new java.util.Vector();
		for (int i = 1; i <= 8; i++) {
			DynaBean r = new DNSSysAddrRecordSub().getInstance();
			r.set("idx", new Integer(i));
			r.set("fqdn", "host" + i + ".example.org");
			r.set("wanInterface", new Integer(1));
			r.set("customIP", "10.0.0." + i);
			r.set("wildcart", Boolean.FALSE);
			addr.add(r);
		}
		Collection servers = new java.util.Vector();
		for (int i = 1; i <= 16; i++) {
			DynaBean r = new DNSServerRecordSub().getInstance();
			r.set("idx", new Integer(i));
			r.set("domainZone", "zone" + i + ".example.org");
			r.set("dnsServrSelect", new Integer(0));
			servers.add(r);
		}
		bean.set("addrRecord", addr);
		bean.set("serverRecord", servers);
		// The set result comes up as 1213 and the get result as 1214.
		down(d, sgType, 0, 1215, bean, 31);
		SgmpPacketBase set = d.nextCommand(WAIT);
		assertEquals("the device reassembled the set", 24, set.dataUnit.length);
		assertEquals(0x96, ((SgmpInquireDataUnit) set.dataUnit[0]).getUnitType());
		assertTrue(up(d.getSgid(), 1213).isSuccess);

		down(d, sgType, 0, 1216, new DDNSRecordMapping().getInstance(), 32);
		assertEquals(24, d.nextCommand(WAIT).dataUnit.length);
		ComServerData got = up(d.getSgid(), 1214);
		Collection back = (Collection) got.dynaBean.get("addrRecord");
		assertEquals(8, back.size());
		DynaBean first = (DynaBean) back.iterator().next();
		assertEquals("host1.example.org", first.get("fqdn"));
		assertEquals("10.0.0.1", first.get("customIP"));
		assertEquals(16, ((Collection) got.dynaBean.get("serverRecord")).size());
		// The get reply reaches the comserver in fragments; moreUp shows that the reassembled bean
		// is published once, not once per fragment.
		assertFalse("the reply goes up once", moreUp(d.getSgid()));
		d.close();
	}

	@Test
	public void alarmComesUp() throws Exception {
		SgmpDevice d = registered(V1, 1);
		// The alarm comes up as function 212. Its source is the sgid as 12 uppercase hex digits;
		// for example, sgid 255 gives 0000000000FF.
		d.sendAlarm(3, (byte) 2, "WAN link down", "05 Mar 14:07:09");
		ComServerData alarm = up(d.getSgid(), 212);
		assertEquals(new Integer(3), alarm.dynaBean.get("count"));
		assertEquals(new Byte((byte) 2), alarm.dynaBean.get("severity"));
		assertEquals("WAN link down", alarm.dynaBean.get("message"));
		assertEquals(String.format("%012X", d.getSgid()), alarm.dynaBean.get("source"));
		d.close();
	}

	/** Firmware, backup and restore, encrypted; the device's start request is answered directly. */
	@Test
	public void fileTransferGoesDownAndResultsComeUp() throws Exception {
		SgmpDevice d = registered(V1, 1);
		// Each row is the function id sent down, then the two function ids expected up for it; for
		// 128 these are 141 and 125.
		int[][] jobs = {{128, 141, 125}, {149, 149, 156}, {151, 151, 155}};
		for (int i = 0; i < jobs.length; i++) {
			DynaBean bean = new org.apache.commons.beanutils.LazyDynaBean();
			bean.set("fileName", "file" + i + ".bin");
			bean.set("ftpUser", "admin");
			bean.set("ftpPW", "pw");
			bean.set("ftpServer", "127.0.0.1");
			down(d, V1, 1, jobs[i][0], bean, 40 + i);
			SgmpPacketBase cmd = d.nextCommand(WAIT);
			assertEquals("file" + i + ".bin", name(cmd));
			// After the command with the file name, the device gets the answer to its start
			// request: op code 2, with the name init.
			SgmpPacketBase started = d.nextCommand(WAIT);
			assertEquals(2, started.sgmpHead.getOpCode());
			assertEquals("init", name(started));
			// up() parks non-matching messages in seen, so the two results may arrive in either
			// order.
			up(d.getSgid(), jobs[i][1]);
			up(d.getSgid(), jobs[i][2]);
		}
		d.close();
	}

	private static String name(SgmpPacketBase transfer) {
		// Reads lenFileName bytes of the fixed name buffer with the platform default charset.
		SgmpTransferMessage m = (SgmpTransferMessage) transfer.dataUnit[0];
		return new String(m.fileName, 0, m.lenFileName);
	}

	@Test
	public void addComDataIsDecodedLikeAReceivedPacket() throws Exception {
		SgmpDevice d = registered(V1, 0);
		SgmpPacketBase trap = new SgmpPacketBase();
		trap.sgmpHead = new SgmpHead();
		trap.sgmpHead.setSgid(d.getSgid());
		trap.sgmpHead.setSgType(V1);
		// A trap is operation type 6 with no data units, which is why 64 bytes are enough for the
		// buffer.
		trap.sgmpHead.setOperationType((byte) 6);
		trap.sgmpHead.setDirectionInfo();
		trap.setSessionID(1);
		trap.dataUnit = new com.telvetor.vantage.comserver.sgmp.SgmpDataUnit[0];
		byte[] buf = new byte[64];
		// Returns the encoded length, so ComData takes only the encoded part of the buffer.
		short len = trap.convertToDataArray(buf);
		ComData cd = new ComData(buf, len, InetAddress.getByName("127.0.0.1"), d.getPort());
		// Passed in as if received from the device's address and port; it must give the same 131
		// message as a trap sent over UDP.
		mbs.invoke(service, "addComData", new Object[] {cd}, new String[] {ComData.class.getName()});
		up(d.getSgid(), 131);
		d.close();
	}
}
