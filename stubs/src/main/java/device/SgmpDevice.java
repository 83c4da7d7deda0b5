/*
 * Stand-in for a managed device that speaks SGMP over UDP with the comserver (its own address and
 * the server's given as arguments, 127.0.0.1 by default). It registers, sends keep-alive traps,
 * answers polling, inquire get and set (keeping what a set gives and returning it on a get, for any
 * unit and item, a packet of one table entry such as a VPN 1.1 rule also by its index, and an empty
 * slot with the index asked; the VPN tunnel and WLAN user tables in parts), reassembles and sends
 * fragments, keeps the firewall ACL of each direction it is sent and returns it, sends an alarm and
 * answers file-transfer commands. Its packets are built with the comserver's own packet classes.
 */
package device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.sgmp.IdentifyInfo;
import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpExHead;
import com.telvetor.vantage.comserver.sgmp.SgmpFirewallFragHead;
import com.telvetor.vantage.comserver.sgmp.SgmpFragHead;
import com.telvetor.vantage.comserver.sgmp.SgmpFragPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpHead;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquirePacket;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.SgmpRegAgentIPUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpRegHead;
import com.telvetor.vantage.comserver.sgmp.SgmpRegManagerIPUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpRegSgidUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpSRPRegHead;
import com.telvetor.vantage.comserver.sgmp.SgmpSRPRegRedirectIPUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpSRPRegSleepUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpTransferMessage;
import com.telvetor.vantage.comserver.sgmp.encryption.ContentTranslater;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;

public class SgmpDevice {
	private static Logger log = Logger.getLogger(SgmpDevice.class);

	/** Replies larger than this go as fragments. */
	private static final int MAX_PAYLOAD = 1368;
	/** The most ACL bytes in one firewall reply. */
	private static final int FIREWALL_PART = 954;

	private final DatagramSocket socket;
	private final InetAddress server;
	private final int serverPort;
	private final byte[] mac;
	private final int sgType;
	private final CipherElement cipher;

	/**
	 * Values kept from sets: "unit.item.n" (n-th such unit of a packet) to its data, and the same
	 * under the table entry a packet is ("unit.item=[index] unit.item.n").
	 */
	private final Map values = new HashMap();
	/** Firewall ACLs kept from sets, and the size of their custom ports, by direction. */
	private final Map acls = new HashMap();
	private final Map aclCustomSizes = new HashMap();
	/** Fragments being reassembled, by their random key. */
	private final Map fragments = new HashMap();
	/** Every command the comserver sent, decoded, for whoever watches the device. */
	private final BlockingQueue commands = new LinkedBlockingQueue();
	private final BlockingQueue registerReplies = new LinkedBlockingQueue();

	private volatile long sgid;
	private volatile InetAddress comserverIP;
	private volatile boolean running = true;
	private int session = 1;

	public SgmpDevice(InetAddress own, InetAddress server, int serverPort, byte[] mac, int sgType,
			int cryptoMode, String key) throws Exception {
		this.socket = new DatagramSocket(0, own);
		this.server = server;
		this.serverPort = serverPort;
		this.mac = mac;
		this.sgType = sgType;
		this.cipher = new CipherElement(cryptoMode, key);
		Thread t = new Thread("SgmpDevice " + socket.getLocalPort()) {
			public void run() {
				listen();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** The sgid the comserver knows this device by: 00 00 and the MAC. */
	public long getSgid() {
		return IntNum.get_long_64((byte) 0, (byte) 0, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public InetAddress getComserverIP() {
		return comserverIP;
	}

	public void close() {
		running = false;
		socket.close();
	}

	/**
	 * Sends a register request (op code 1, or 4 for SRP) and waits for the reply head; null if
	 * none came within the timeout.
	 */
	public SgmpPacketBase register(boolean srp, long timeout) throws Exception {
		SgmpRegHead reg = new SgmpRegHead();
		System.arraycopy(mac, 0, reg.macAddr, 0, 6);
		byte[] model = "SgmpDevice".getBytes();
		System.arraycopy(model, 0, reg.modelName, 0, model.length);
		SgmpPacketBase p = packet(0L, (byte) 1, (byte) (srp ? 4 : 1), new SgmpDataUnit[] {reg});
		send(p, false);
		return nextRegisterReply(timeout);
	}

	/** The next register reply the comserver sent; null if none came within the timeout. */
	public SgmpPacketBase nextRegisterReply(long timeout) throws InterruptedException {
		return (SgmpPacketBase) registerReplies.poll(timeout, TimeUnit.MILLISECONDS);
	}

	/** A keep-alive trap (op type 6). */
	public void sendTrap() throws Exception {
		send(packet(sgid(), (byte) 6, (byte) 1, new SgmpDataUnit[0]), false);
	}

	/** An alarm (op type 5): count, severity, message, source MAC and time. */
	public void sendAlarm(int count, byte severity, String message, String time) throws Exception {
		SgmpInquireDataUnit c = new SgmpInquireDataUnit((short) 5, (short) 3, SgmpInquireDataUnit.CNM_T_DATA_UINT32, (short) 4);
		c.setInt(count);
		SgmpInquireDataUnit s = new SgmpInquireDataUnit((short) 5, (short) 4, SgmpInquireDataUnit.CNM_T_DATA_UINT8, (short) 1);
		s.setByte(severity);
		SgmpInquireDataUnit m = new SgmpInquireDataUnit((short) 5, (short) 5, SgmpInquireDataUnit.CNM_T_DATA_STR, (short) 64);
		m.setString(message);
		SgmpInquireDataUnit src = new SgmpInquireDataUnit((short) 5, (short) 6, SgmpInquireDataUnit.CNM_T_DATA_BINARY, (short) 8);
		src.setData(mac, 2);
		SgmpInquireDataUnit t = new SgmpInquireDataUnit((short) 5, (short) 7, SgmpInquireDataUnit.CNM_T_DATA_STR, (short) 16);
		t.setString(time);
		send(packet(sgid(), (byte) 5, (byte) 1, new SgmpDataUnit[] {c, s, m, src, t}), true);
	}

	/** The next command the comserver sent, decoded; null if none came within the timeout. */
	public SgmpPacketBase nextCommand(long timeout) throws InterruptedException {
		return (SgmpPacketBase) commands.poll(timeout, TimeUnit.MILLISECONDS);
	}

	/** The value kept from a set for the n-th unit of this type and item in a packet, or null. */
	public synchronized byte[] getValue(int unit, int item, int n) {
		return (byte[]) values.get(unit + "." + item + "." + n);
	}

	/** Sets a value as the device itself would hold it, for the n-th unit of this type and item. */
	public synchronized void setValue(int unit, int item, int n, byte[] value) {
		values.put(unit + "." + item + "." + n, value.clone());
	}

	private long sgid() {
		return sgid != 0 ? sgid : getSgid();
	}

	private SgmpPacketBase packet(long id, byte opType, byte opCode, SgmpDataUnit[] units) {
		SgmpPacketBase p = new SgmpPacketBase();
		p.sgmpHead = new SgmpHead();
		p.sgmpHead.setSgid(id);
		p.sgmpHead.setSgType(sgType);
		p.sgmpHead.setOperationType(opType);
		p.sgmpHead.setOperationCode(opCode);
		p.sgmpHead.setUnit((byte) units.length);
		p.sgmpHead.setDirectionToAgent();
		p.sgmpHead.setDirectionInfo();
		p.setSessionID(session++);
		p.dataUnit = units;
		return p;
	}

	/** Encodes, checksums (V2, clear) or encrypts, and sends a packet to the comserver. */
	private synchronized void send(SgmpPacketBase p, boolean encrypt) throws Exception {
		byte[] buf = new byte[65535];
		boolean crypt = encrypt && cipher.crypto_mode != 0 && p.sgmpHead.getSgid() != 0;
		p.sgmpHead.setEncryptMode((byte) (crypt ? cipher.crypto_mode : 0));
		short len = p.convertToDataArray(buf);
		sendBytes(buf, len, crypt);
	}

	private void sendBytes(byte[] buf, int len, boolean crypt) throws Exception {
		ComData cd = new ComData(buf, (short) len, server, serverPort);
		if (!crypt && IntNum.getLow_8(IntNum.getHigh_16(sgType)) > 1) {
			new IdentifyInfo().setCheckSum(cd);
		}
		if (crypt) {
			cd.data = ContentTranslater.encrypt(cipher, cd.data);
		}
		socket.send(new DatagramPacket(cd.data, cd.data.length, server, serverPort));
	}

	private void listen() {
		while (running) {
			try {
				DatagramPacket dp = new DatagramPacket(new byte[65535], 65535);
				socket.receive(dp);
				ComData cd = new ComData(dp.getData(), (short) dp.getLength(), dp.getAddress(), dp.getPort());
				SgmpHead head = new SgmpHead();
				head.sgmpDataToHost(cd.data);
				if (head.getEncrptMode() != 0 && head.getSgid() != 0) {
					cd.data = ContentTranslater.decrptData(cipher, cd.data);
				}
				handle(head, cd.data);
			} catch (Exception e) {
				if (running) {
					log.error("Error in the device", e);
				}
			}
		}
	}

	private void handle(SgmpHead head, byte[] data) throws Exception {
		switch (head.getOpType()) {
		case 1:
			registerReply(head, data);
			break;
		case 2:
		case 3:
			transfer(head, data);
			break;
		case 9:
		case 10:
			SgmpInquirePacket p = new SgmpInquirePacket(head);
			p.createMessage(data);
			commands.add(p);
			if (p.getFirstUnitType() == 0x22 || p.getFirstUnitType() == 0x23) {
				firewall(p.sgmpHead, p.sgmpExHead, p.dataUnit);
				break;
			}
			inquire(p.sgmpHead, p.sgmpExHead, p.dataUnit);
			break;
		case 12:
		case 13:
			fragment(head, data);
			break;
		case 15:
			SgmpPacketBase poll = new SgmpPacketBase(head);
			poll.initHeaders(data);
			commands.add(poll);
			SgmpPacketBase reply = packet(sgid(), (byte) 15, (byte) 16, new SgmpDataUnit[0]);
			reply.setSessionID(poll.sgmpExHead.getSessionID());
			send(reply, false);
			break;
		default:
			log.info("Unknown operation type " + head.getOpType());
		}
	}

	/** Register replies: the sgid and comserver address (op code 2), or the SRP answer (5). */
	private void registerReply(SgmpHead head, byte[] data) {
		SgmpPacketBase p = new SgmpPacketBase(head);
		p.initHeaders(data);
		int pos = 32;
		if (head.getOpCode() == 2) {
			pos += new SgmpRegHead().sgmpDataToHost(data, pos);
			SgmpRegSgidUnit id = new SgmpRegSgidUnit();
			pos += id.sgmpDataToHost(data, pos);
			pos += new SgmpRegAgentIPUnit().sgmpDataToHost(data, pos);
			SgmpRegManagerIPUnit ip = new SgmpRegManagerIPUnit();
			ip.sgmpDataToHost(data, pos);
			sgid = id.getSgid();
			try {
				comserverIP = IntNum.inet_address(ip.getManagerIP());
			} catch (Exception e) {
				log.error("Wrong comserver address", e);
			}
			p.dataUnit = new SgmpDataUnit[] {id, ip};
		} else {
			SgmpSRPRegHead srp = new SgmpSRPRegHead();
			pos += srp.sgmpDataToHost(data, pos);
			SgmpDataUnit u = srp.getResponseType() == SgmpSRPRegHead.RESPONSE_REDIRECT ? new SgmpSRPRegRedirectIPUnit()
					: (SgmpDataUnit) new SgmpSRPRegSleepUnit();
			u.sgmpDataToHost(data, pos);
			p.dataUnit = new SgmpDataUnit[] {srp, u};
		}
		registerReplies.add(p);
	}

	/** Reassembles V1 fragments; the whole is an inquire of the operation type in the frag head. */
	private void fragment(SgmpHead head, byte[] data) throws Exception {
		SgmpFragPacket f = new SgmpFragPacket(head);
		f.createMessage(data);
		byte[] whole;
		synchronized (fragments) {
			whole = (byte[]) fragments.get(new Integer(f.getRandom()));
			if (whole == null) {
				whole = new byte[f.getTotalSize() + 1];
				fragments.put(new Integer(f.getRandom()), whole);
			}
			System.arraycopy(f.getBuffer(), 0, whole, f.getOffset() + 1, f.getCurrentSize());
			whole[0] += 1;
			if (f.getOffset() + f.getCurrentSize() < f.getTotalSize()) {
				return;
			}
			fragments.remove(new Integer(f.getRandom()));
		}
		boolean rows = head.getOpType() == 13;
		SgmpInquirePacket p = new SgmpInquirePacket(head);
		p.sgmpExHead = f.sgmpExHead;
		p.sgmpHead.setOperationType(f.fragHead.getOpType());
		p.initDataUnitArray();
		int pos = 1;
		for (int i = 0; i < p.dataUnit.length; i++) {
			pos += p.dataUnit[i].sgmpDataToHost(whole, pos);
		}
		if (rows) {
			// V2: each unit is a row, its item the number of units it holds
			List units = new ArrayList();
			for (int i = 0; i < p.dataUnit.length; i++) {
				SgmpInquireDataUnit row = (SgmpInquireDataUnit) p.dataUnit[i];
				for (int j = 0, at = 0; j < row.getItemType(); j++) {
					SgmpInquireDataUnit u = new SgmpInquireDataUnit();
					at += u.sgmpDataToHost(row._data, at);
					units.add(u);
				}
			}
			p.dataUnit = (SgmpDataUnit[]) units.toArray(new SgmpDataUnit[units.size()]);
		}
		commands.add(p);
		inquire(p.sgmpHead, p.sgmpExHead, p.dataUnit);
	}

	/**
	 * A set keeps each unit's data, by its place and, for a packet of one table entry, also under
	 * that entry; a get fills each unit from what was kept, the entry's if it asks for one. A unit
	 * kept empty, or not kept, is answered as asked: an empty slot with the index the get asked
	 * for. Both answer OK.
	 */
	private void inquire(SgmpHead head, SgmpExHead exHead, SgmpDataUnit[] units) throws Exception {
		boolean set = head.getOpType() == 10;
		String entry = entry(units, set);
		Map seen = new HashMap();
		int size = 0;
		for (int i = 0; i < units.length; i++) {
			SgmpInquireDataUnit u = (SgmpInquireDataUnit) units[i];
			String k = u.getUnitType() + "." + u.getItemType();
			Integer n = (Integer) seen.get(k);
			n = new Integer(n == null ? 0 : n.intValue() + 1);
			seen.put(k, n);
			synchronized (this) {
				byte[] v = (byte[]) values.get((entry != null ? entry : "") + k + "." + n);
				if (set) {
					values.put(k + "." + n, u._data.clone());
					if (entry != null) {
						values.put(entry + k + "." + n, u._data.clone());
					}
				} else if (carries(v)) {
					if (v.length > u._data.length) {
						u._data = (byte[]) v.clone();
						u.setLength(v.length);
					} else {
						System.arraycopy(v, 0, u._data, 0, v.length);
					}
				}
			}
			size += u.getLength();
		}
		if (head.getOpType() == 9 && units.length > 0 && parts(head, exHead, units)) {
			return;
		}
		SgmpPacketBase reply = packet(sgid(), head.getOpType(), (byte) 3, units);
		reply.setSessionID(exHead.getSessionID());
		if (size < MAX_PAYLOAD) {
			send(reply, true);
			return;
		}
		byte[] whole = new byte[size];
		int pos = 0;
		for (int i = 0; i < units.length; i++) {
			pos += units[i].sgmpDataToNet(whole, pos);
		}
		reply.sgmpHead.setOperationType((byte) 12);
		for (int off = 0, no = 0; off < size; off += SgmpFragPacket.PK_SIZE, no++) {
			int part = Math.min(SgmpFragPacket.PK_SIZE, size - off);
			byte[] buf = new byte[SgmpFragPacket.HEAD_SIZE + part];
			reply.sgmpHead.sgmpDataToNet(buf);
			reply.sgmpExHead.sgmpDataToNet(buf, 16);
			SgmpFragHead fh = new SgmpFragHead();
			fh.setRandom(exHead.getSessionID());
			fh.setPacketSize((short) part);
			fh.setPacketNo((short) no);
			fh.setOffset(off);
			fh.setTotalSize(size);
			fh.setOpType(head.getOpType());
			fh.sgmpDataToNet(buf, 32);
			System.arraycopy(whole, off, buf, SgmpFragPacket.HEAD_SIZE, part);
			boolean crypt = cipher.crypto_mode != 0;
			buf[12] = (byte) ((buf[12] & 0xf0) | (crypt ? cipher.crypto_mode : 0));
			sendBytes(buf, buf.length, crypt);
			// paced as the comserver paces its own fragments
			Thread.sleep(150);
		}
	}

	/**
	 * The table entry a packet stands for when it is one entry (no other unit has its first unit's
	 * type and item) and, for a get, its first unit carries a value: the first unit and its data,
	 * which is the entry's index (a VPN 1.1 rule index, the merged WAN's wanInt); otherwise null.
	 * A packet of several entries (WLAN users, DNS records) is kept by place: its get carries each
	 * entry's index (the user slot) in the entry's first unit.
	 */
	private static String entry(SgmpDataUnit[] units, boolean set) {
		if (units.length == 0) {
			return null;
		}
		SgmpInquireDataUnit first = (SgmpInquireDataUnit) units[0];
		boolean one = set || carries(first._data);
		for (int i = 1; i < units.length && one; i++) {
			SgmpInquireDataUnit u = (SgmpInquireDataUnit) units[i];
			one = u.getUnitType() != first.getUnitType() || u.getItemType() != first.getItemType();
		}
		return one ? first.getUnitType() + "." + first.getItemType() + "=" + Arrays.toString(first._data) + " " : null;
	}

	/** Whether a value is kept and not all zero. */
	private static boolean carries(byte[] value) {
		for (int b = 0; value != null && b < value.length; b++) {
			if (value[b] != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The tables a device answers in parts, each part a packet of the same session: the VPN tunnels
	 * (unit 0x10) one entry a packet, an entry starting at each unit of the first unit's item, and
	 * the WLAN local user database (unit 0x37) in blocks of 32 units.
	 */
	private boolean parts(SgmpHead head, SgmpExHead exHead, SgmpDataUnit[] units) throws Exception {
		SgmpInquireDataUnit first = (SgmpInquireDataUnit) units[0];
		if (first.getUnitType() != 0x10 && first.getUnitType() != 0x37) {
			return false;
		}
		for (int start = 0, end = 1; start < units.length; start = end++) {
			while (end < units.length && (first.getUnitType() == 0x37 ? end % 32 != 0
					: ((SgmpInquireDataUnit) units[end]).getItemType() != first.getItemType())) {
				end++;
			}
			SgmpDataUnit[] part = new SgmpDataUnit[end - start];
			System.arraycopy(units, start, part, 0, part.length);
			SgmpPacketBase reply = packet(sgid(), head.getOpType(), (byte) 3, part);
			reply.setSessionID(exHead.getSessionID());
			send(reply, true);
		}
		return true;
	}

	/**
	 * A firewall ACL (unit 0x22, or 0x23 for the ZyWALL P1) of one direction: a set comes in
	 * fragments, each with a firewall fragment head, and is kept once whole; its reply has a head
	 * of size 0. A get is answered with the kept ACL in such fragments.
	 */
	private void firewall(SgmpHead head, SgmpExHead exHead, SgmpDataUnit[] units) throws Exception {
		SgmpInquireDataUnit dir = null, data = null;
		for (int i = 0; i < units.length; i++) {
			SgmpInquireDataUnit u = (SgmpInquireDataUnit) units[i];
			if (u.getItemType() == 2) {
				dir = u;
			} else if (u.getItemType() == 3) {
				data = u;
			}
		}
		Byte direction = new Byte(dir.getByte());
		SgmpFirewallFragHead fh = new SgmpFirewallFragHead();
		fh.sgmpDataToHost(data._data, 0);
		byte[] acl = new byte[0];
		int customSize = 0;
		synchronized (this) {
			if (head.getOpType() == 10) {
				byte[] kept = (byte[]) acls.get(direction);
				if (fh.getOffset() == 0 || kept == null || kept.length != fh.getTotalSize()) {
					kept = new byte[fh.getTotalSize()];
					acls.put(direction, kept);
					aclCustomSizes.put(direction, new Integer(fh.getCustomSzie()));
				}
				System.arraycopy(data._data, SgmpFirewallFragHead.FRAG_HEAD_LEN, kept, fh.getOffset(), fh.getPacketSize());
				if (fh.getOffset() + fh.getPacketSize() < fh.getTotalSize()) {
					return;
				}
			} else if (acls.get(direction) != null) {
				acl = (byte[]) acls.get(direction);
				customSize = ((Integer) aclCustomSizes.get(direction)).intValue();
			}
		}
		for (int off = 0, no = 0; off < acl.length || no == 0; off += FIREWALL_PART, no++) {
			int part = Math.min(FIREWALL_PART, acl.length - off);
			SgmpInquireDataUnit d = new SgmpInquireDataUnit(data.getUnitType(), (short) 3, SgmpInquireDataUnit.CNM_T_DATA_BINARY,
					(short) (SgmpFirewallFragHead.FRAG_HEAD_LEN + part));
			SgmpFirewallFragHead h = new SgmpFirewallFragHead();
			h.setRandom(exHead.getSessionID());
			h.setPacketSize((short) part);
			h.setPacketNo((short) no);
			h.setOffset(off);
			h.setTotalSize(acl.length);
			h.setCustomSize(customSize);
			h.sgmpDataToNet(d._data, 0);
			System.arraycopy(acl, off, d._data, SgmpFirewallFragHead.FRAG_HEAD_LEN, part);
			SgmpPacketBase reply = packet(sgid(), head.getOpType(), (byte) 3, new SgmpDataUnit[] {dir, d});
			reply.setSessionID(exHead.getSessionID());
			if (no > 0) {
				// paced as the comserver paces its own fragments
				Thread.sleep(150);
			}
			send(reply, true);
		}
	}

	/** The firewall ACL kept for a direction, or null. */
	public synchronized byte[] getFirewallACL(byte direction) {
		return (byte[]) acls.get(new Byte(direction));
	}


	/**
	 * A file-transfer command asks the comserver to start the transfer (op code 1 with file type
	 * 1, answered with op code 2), is acknowledged (op code 1), then reported done (op code 3).
	 */
	private void transfer(SgmpHead head, byte[] data) throws Exception {
		SgmpPacketBase p = new SgmpPacketBase(head);
		p.initHeaders(data);
		SgmpTransferMessage m = new SgmpTransferMessage();
		m.sgmpDataToHost(data, 32);
		p.dataUnit = new SgmpDataUnit[] {m};
		commands.add(p);
		if (m.getFileType() == 1) {
			return;
		}
		SgmpTransferMessage init = new SgmpTransferMessage();
		init.sgmpDataToHost(data, 32);
		init.setFileType((byte) 1);
		SgmpPacketBase start = packet(sgid(), head.getOpType(), (byte) 1, new SgmpDataUnit[] {init});
		start.setSessionID(p.sgmpExHead.getSessionID());
		send(start, true);
		byte[] codes = {1, 3};
		for (int i = 0; i < codes.length; i++) {
			SgmpPacketBase reply = packet(sgid(), head.getOpType(), codes[i], new SgmpDataUnit[] {m});
			reply.setSessionID(p.sgmpExHead.getSessionID());
			send(reply, true);
		}
	}

	/**
	 * Runs the device against the comserver: registers, then sends a keep-alive trap every
	 * 30 seconds and answers what the comserver asks.
	 * Arguments: [own address] [comserver address], both 127.0.0.1 by default.
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		InetAddress own = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");
		InetAddress server = InetAddress.getByName(args.length > 1 ? args[1] : "127.0.0.1");
		byte[] mac = {0x00, 0x13, 0x49, 0x00, 0x00, 0x01};
		SgmpDevice device = new SgmpDevice(own, server, SgmpProcessor.SGMP_MANAGER_PORT, mac, 0x00010555, 0, null);
		log.info("Device " + device.getSgid() + " on port " + device.getPort() + " registers with " + server);
		SgmpPacketBase reply = device.register(false, 10000);
		log.info(reply == null ? "No register reply" : "Registered, comserver is " + device.getComserverIP());
		while (true) {
			device.sendTrap();
			Thread.sleep(30000);
		}
	}
}
