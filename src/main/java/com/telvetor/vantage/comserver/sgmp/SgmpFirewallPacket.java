/*
 * Converts firewall ACL configuration between a bean form and the SGMP wire format. On the way
 * out, create walks the bean's custom ports, ACL settings and rules and pushes one data unit per
 * field onto a shared stack, while totalSize adds up their byte lengths. PacketFlit then pops the
 * stack into one byte array and splits it into fragments that share a random key. Units are pushed
 * in reverse so they pop in wire order: custom units, then the ACL head, then each rule's head
 * followed by its fields. On the way in, sgmpToDynaBean calls initTransferData, which reads that
 * same layout back, and convertRules sorts each rule's fields into address, port, service and name
 * entries. The extended style, chosen when an SG type's low 16 bits are 0x2355, changes the custom
 * unit class, adds a rule name unit and changes fragment numbering.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubRule;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubService;
import com.telvetor.vantage.comserver.commons.com.info.IpAddressField;
import com.telvetor.vantage.comserver.commons.com.info.PortField;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

/**
 * Instances hold per-message state in the stack, totalSize and cs_size, and nothing shown resets
 * them, so one instance builds one outbound message.
 */
public class SgmpFirewallPacket extends SgmpPacketBase {
	private static final short MAX_FRAG_PACKET_SIZE = 1024;
	/**
	 * Each fragment buffer is its payload plus USED_SIZE bytes, so a fragment carries at most 1024
	 * - 70 = 954 payload bytes.
	 */
	private final static short USED_SIZE = 70;
	/**
	 * Running sum of the sizes passed to addInStack; it sizes the serialized array in PacketFlit
	 * and is written as the total size in every fragment head.
	 */
	private int totalSize = 0;
	/**
	 * Byte length of the custom port units: their count times the unit length of the active style.
	 */
	private int cs_size = 0;
	/**
	 * Number of custom port units that initTransferData decodes before the ACL head; set directly
	 * or derived by setCSSize.
	 */
	private int cs_number = 0;
	/**
	 * Set by setDirection or from a parsed ACL head, and added to the function id in
	 * sgmpToDynaBean.
	 */
	private byte direction = 0;
	/**
	 * Units waiting for serialization; PacketFlit casts each popped element to SgmpDataUnit, so
	 * only such units may be pushed.
	 */
	private Stack unitList = new Stack();
	private static Logger log = Logger.getLogger(SgmpFirewallPacket.class);

	public SgmpFirewallPacket() {
		super();
	}

	public void setDirection(byte d) {
		direction = d;
	}

	public void setCSNumber(int num) {
		cs_number = num;
	}
	
	public int getCSNumber() {
		return cs_number;
	}
	
	/**
	 * Needs sgmpHead already set, since the style comes from its SG type; integer division drops
	 * any partial unit.
	 */
	public void setCSSize(int size) {
		cs_size = size;
		isFW4 = isExFirewallStyle(sgmpHead.getSgType());
		if (isFW4)
			cs_number = cs_size/SgmpFirewallExCustomUnit.LEN;
		else
			cs_number = cs_size/SgmpFirewallCustomUnit.LEN;
	}

	private static byte UNITS = 2;

	/**
	 * The first fragment's head declares EX_UNITS (three) because it also serializes dataUnit[0];
	 * later fragments declare UNITS.
	 */
	private static byte EX_UNITS = (byte) (UNITS + 1);

	/**
	 * Builds the packets that set a firewall ACL, or hands a get request to an inquire packet.
	 * Returns null when the info class can't be instantiated, has no handler, or the handler
	 * yields no data units.
	 */
	public TransferData create(InfoItem info, DynaData dd) {
		flag = MAYBE_FRAG;
		int i;
		int size = 0;
		// A get request carries no ACL body, so an inquire packet builds it and this object's
		// stack stays empty.
		if (dd.functionID == SgmpFunctionID.GET_FIREWALL_ACL_SET_INFO) {
			sgmpHead = new SgmpHead();
			sgmpHead.setSgid(dd.sgid);
			SgmpInquirePacket p = new SgmpInquirePacket();
			p.setEncryMode(encryMode);
			return p.create(info, dd);
		}
		InfoBase base;
		try {
			base = (InfoBase) info.infoClass.newInstance();
		} catch (Exception e) {
			log.error("Error in creating object " + e.toString());
			return null;
		}
		if(base.handler == null) {
			log.error("Error: no handler found.");
			return null;
		}
		// Only the low 16 bits of the SG type go to the info base, the same bits the style test
		// checks.
		base.setDeviceType(IntNum.getLow_16(dd.sgType));
		// PacketFlit reads indexes 0 to 2 of this array and casts index 2 to SgmpInquireDataUnit,
		// so the handler must supply at least three units in that shape.
		dataUnit = base.handler.creatDataArray(dd.dynaBean, info.flag);
		if (dataUnit == null)
			return null;
		setSessionID(dd.sessionID);

		/* head */
		sgmpHead = new SgmpHead();
		sgmpHead.setSgid(dd.sgid);
		sgmpHead.setSgType(dd.sgType);
		// Describes the first fragment; PacketFlit lowers the count to UNITS for the fragments
		// after it.
		sgmpHead.setUnit(EX_UNITS);
		sgmpHead.setDirectionToAgent();
		sgmpHead.setOperationType((byte) 10);
		sgmpHead.setOperationCode((byte) 1);
		sgmpHead.setEncryptMode(encryMode);

		// When there is no rule group, size stays 0 and the ACL head reports no rules.
		Collection cRules = (Collection) dd.dynaBean.get("aclRuleGroup");
		Object[] rules = null;
		if(cRules != null)
			rules = cRules.toArray();
		
		isFW4 = isExFirewallStyle(dd.sgType);
		if(rules != null) {
			size = rules.length;
			// Rules are pushed last to first so they pop first to last; each rule's fields go in
			// before its name and head, so the head pops ahead of them.
			for (i = rules.length - 1; i >= 0; i--) {
				DynaBean d = (DynaBean) rules[i];
				// ParseRules returns only the bytes of this rule's field units, measured as the
				// growth of totalSize.
				int s = ParseRules(d);
				if(isFW4) {
					SgmpFirewallACLUnit nameUnit = new SgmpFirewallACLUnit();
					String name = (String) d.get("ruleName");
					if (name != null)
						nameUnit.setRuleName(name);
					// Extended style only: the name unit lands between the rule head and its
					// fields on the wire, and its size counts toward the rule size.
					addInStack(nameUnit, nameUnit.getSize());
					s += nameUnit.getSize();				
				}
				
				SgmpFirewallACLRuleHead h = new SgmpFirewallACLRuleHead();
				// Each key read here must be present: casting null and calling byteValue or
				// intValue on it throws NullPointerException.
				h.setAlert((Boolean)d.get("alertEn"));
				h.setSpecService(((Byte) d.get("specialServices")).byteValue());
				h.setPermit(((Byte) d.get("matchAction")).byteValue());
				h.setFlag((Boolean)d.get("active"));
				h.setLog(((Byte) d.get("logMode")).byteValue());
				h.setIndex(((Integer) d.get("priority")).intValue());
				// The rule size includes the head itself; initTransferData subtracts RULE_HEAD_LEN
				// again to find the field bytes.
				h.setSize(s + SgmpFirewallACLRuleHead.RULE_HEAD_LEN);	
				addInStack(h, SgmpFirewallACLRuleHead.RULE_HEAD_LEN);
			}
		}
		

		// Pushed after every rule so it pops before them.
		SgmpFirewallACLHead h = new SgmpFirewallACLHead();
		h.setDirection(((Byte) dd.dynaBean.get("direction")).byteValue());
		h.setMaxRuleNum(((Integer) dd.dynaBean.get("maxRuleNum")).intValue());
		h.setRuleNum(size);
		h.setFlag(((Byte) dd.dynaBean.get("csLogNoMatchEn")).byteValue());
		h.setPermit(((Byte) dd.dynaBean.get("noMatchAction")).byteValue());
		// At this point totalSize holds only the bytes of the rule units, because custom units are
		// pushed afterwards.
		h.setSize(totalSize + 32 + 32);
		addInStack(h, h.getUnitSize());
		

		SgmpFirewallCustomUnit[] cu = null;
		Collection cServs = (Collection) dd.dynaBean.get("customPort");
		Object[] servs = null;
		if (cServs != null) {
			servs = cServs.toArray();
		}
		if(servs != null) {
			// Built in input order, then pushed in reverse below so they pop first, ahead of the
			// ACL head.
			cu = new SgmpFirewallCustomUnit[servs.length];
			for(i = 0; i < servs.length; i++) {
				if (isFW4) {
					cu[i] = new SgmpFirewallExCustomUnit();	
				}
				else {
					cu[i] = new SgmpFirewallCustomUnit();
				}
				DynaBean u = (DynaBean)servs[i];
				cu[i].setString((String)u.get("name"));			
				cu[i].setIndex(((Integer)u.get("idx")).shortValue());
				cu[i].setStartPort(((Integer)u.get("startPort")).shortValue());
				cu[i].setEndPort(((Integer)u.get("endPort")).shortValue());
				cu[i].setProtocl(((Byte)u.get("protocol")).byteValue());			
			}
			// For example, 4 custom ports give four times the unit length; this value reaches the
			// receiver through each fragment head.
			cs_size = servs.length * (isFW4? SgmpFirewallExCustomUnit.LEN: SgmpFirewallCustomUnit.LEN);
		}
		if(cu != null) {
			for(i = cu.length-1; i>=0; i--) {
				addInStack(cu[i], isFW4? SgmpFirewallExCustomUnit.LEN: SgmpFirewallCustomUnit.LEN);
			}
		}
		return PacketFlit(dd.agentIP);
	}
	/**
	 * Every unit goes through here so the stack and totalSize stay in step; the size passed must
	 * equal what the unit writes in sgmpDataToNet, since the output array is sized from totalSize.
	 */
	private void addInStack(Object o, int siz) {
		unitList.push(o);
		totalSize += siz;
		if (log.isInfoEnabled())
			log.info("in-stack size is " + totalSize + ", current added unit: " + o.getClass().getName() + ", size: " + siz);
	}
	/**
	 * Pushes one rule's field units in the order services, ports, destination addresses, source
	 * addresses, which popping reverses. An absent key skips that group. Returns the bytes added.
	 */
	private int ParseRules(DynaBean dd) {
		int l = totalSize;
		Collection c = null;
		Object o = dd.get("availableServices");
		if (o != null) {
			c = (Collection) o;
			parseService(c);
		}
		o = dd.get("selectedServices");
		if (o != null) {
			c = (Collection) o;
			parsePort(c);
		}
		o = dd.get("destAddrGroup");
		if (o != null) {
			c = (Collection) o;
			parseAddr(c, SgmpFirewallACLUnit.SPT_ACL_RULE_SRC_DEST_OFFSET);	
		}
		o = dd.get("srcAddrGroup");
		if (o != null) {
			c = (Collection) o;
			parseAddr(c, (byte)0);	
		}
		return totalSize - l;
	}

	/**
	 * One unit per entry, pushed last to first so entries pop in input order. srcDestOffset sets
	 * destination units apart; source units pass 0.
	 */
	private void parseAddr(Collection c, byte srcDestOffset) {
		Object[] l = c.toArray();
		int i;
		for (i = l.length - 1; i >= 0; i--) {
			DynaBean u = (DynaBean) l[i];
			Object[] start = null, end = null, mask = null;
			Collection s = (Collection) u.get("startIp");
			Collection e = (Collection) u.get("endIp");
			Collection m = (Collection) u.get("subnetMask");
			
			if (s != null)
				start = s.toArray();
			if (e != null)
				end = e.toArray();
			if (m != null)
				mask = m.toArray();
                        SgmpFirewallACLUnit unit = new SgmpFirewallACLUnit();
			unit.setAddrs(
				((Byte) u.get("addressType")).byteValue(), srcDestOffset,
				start, end, mask);
			addInStack(unit, unit.getSize());
		}
	}
	
	/**
	 * Same reverse push as parseAddr, with one unit per port entry carrying its protocol and port
	 * type.
	 */
	private void parsePort(Collection c) {
		Object[] l = c.toArray();
		int i;
		for (i = l.length - 1; i >= 0; i--) {
			DynaBean u = (DynaBean) l[i];
			Object[] start = null, end = null;
			Collection s = (Collection) u.get("startPort");
			Collection e = (Collection) u.get("endPort");
			if (s != null)
				start = s.toArray();
			if (e != null)
				end = e.toArray();
                        SgmpFirewallACLUnit unit = new SgmpFirewallACLUnit();
			Byte protocol = (Byte) u.get("protocol");
			Byte portType = (Byte) u.get("portType");
			
			unit.setPorts(
				protocol, portType,
				start, end);
			addInStack(unit, unit.getSize());
		}
	}
	/**
	 * All available services go into a single unit, unlike addresses and ports, which get one unit
	 * each.
	 */
	private void parseService(Collection c) {
                SgmpFirewallACLUnit unit = new SgmpFirewallACLUnit();
		unit.setService(c.toArray());
                addInStack(unit, unit.getSize());
	}
	
	/**
	 * Pops every unit into one array, then splits it into fragments sized for
	 * MAX_FRAG_PACKET_SIZE.
	 */
	private TransferData PacketFlit(InetAddress agentIP) {
		byte[] r = new byte[totalSize];
		// Computed once and written into every fragment head of this message.
		int key = Math.abs(new Random().nextInt());
		short s = 0;
		// Each unit writes at offset s and returns its length, so units land back to back in pop
		// order.
		while(!unitList.empty()) {
			s += ((SgmpDataUnit)unitList.pop()).sgmpDataToNet(r, s);
		}

		Collection coms = new Vector();

		// Split the serialized units into fragments of at most pSize bytes
		int total = totalSize + 10;
		// The 10 bytes added to total are taken off the first fragment's payload below, so the
		// payloads still add up to totalSize. Example: totalSize 2000 gives total 2010; with pSize
		// 954, packets is 2 and lastSize is 102, giving 3 fragments of 944, 954 and 102 bytes.
		int pSize = MAX_FRAG_PACKET_SIZE - USED_SIZE;
		int packets = total / pSize;
		int lastSize = total - packets * pSize;
		// A remainder adds one short final fragment; an exact multiple adds none.
		if (lastSize > 0)
			packets++;

		((SgmpInquireDataUnit) dataUnit[2])._data = null;

		// Walks r; each fragment copies curSize bytes starting here.
		int offset = 0;
		for (int i = 0; i < packets; i++) {

			short curSize = (short) pSize;
			if (i == packets - 1 && lastSize > 0)
				curSize = (short) lastSize;
			// Fixes the buffer length before curSize is trimmed for the first fragment.
			short dataSize = curSize;

			int start = 1;

			// Only the first fragment serializes dataUnit[0]; later fragments start at index 1 and
			// declare UNITS in the head.
			if (i == 0) {
				curSize -= 10;
				start--;
			} else {
				if (sgmpHead.getUnitNumber() != UNITS) {
					sgmpHead.setUnit(UNITS);
				}
			}
			
			byte[] data = new byte[dataSize + USED_SIZE];
			
			sgmpHead.sgmpDataToNet(data);
			// Header units follow the first 16 bytes, which the head fills.
			short offs = 16;
			offs += sgmpExHead.sgmpDataToNet(data, offs);
			for (int k = start; k < UNITS; k++) {
				offs += dataUnit[k].sgmpDataToNet(data, offs);
			}

			((SgmpInquireDataUnit) dataUnit[2]).setLength(curSize + 20);
			// dataUnit[2] had its data cleared before the loop, and each fragment sets its length
			// to that fragment's payload plus 20.
			offs += dataUnit[2].sgmpDataToNet(data, offs);
			
			SgmpFirewallFragHead fHead = new SgmpFirewallFragHead();
			fHead.setRandom(key);
			fHead.setPacketSize(curSize);
			fHead.setCustomSize(cs_size);
			// The extended style numbers fragments from 0, the other style from 1.
			if( isFW4 )
				fHead.setPacketNo((short)i);
			else
				fHead.setPacketNo((short) (i+1));
			
			fHead.setOffset(offset);
			fHead.setTotalSize(totalSize);
			offs += fHead.sgmpDataToNet(data, offs);
			// The payload goes right after the fragment head, taken from the running offset in r.
			System.arraycopy(r, offset, data, offs, curSize);
			offset += curSize;
			coms.add(new ComData(data, (short)data.length, agentIP));
		}

		// Flag 0 with the fragments in send order.
		return new TransferData((byte) 0, coms.toArray());
	}
	/**
	 * Reads a response payload laid out as create writes it: cs_number custom units, the ACL head,
	 * then each rule's head and fields. cs_number must be set first because the custom unit count
	 * is not read here. Always returns 0.
	 */
	public byte initTransferData(DynaBean dest, InfoBase base) {
		byte n = 0;
		SgmpInquireDataUnit u = (SgmpInquireDataUnit) dataUnit[0];
		short offs = 0;
		Collection r = new Vector();

		int size = cs_number;
		log.debug("Parsing firewall ACL message with length " + u._data.length);
		boolean isExFirewall = isExFirewallStyle(sgmpHead.getSgType());
		SgmpFirewallCustomUnit f = null;	
		// The unit class follows the SG type style, matching the length setCSSize divides by.
		for(int i = 0; i < size; i++) {
			if(isExFirewall)
				f = new SgmpFirewallExCustomUnit();
			else
				f = new SgmpFirewallCustomUnit();
			// offs moves on by the bytes each unit consumed.
			offs += f.sgmpDataToHost(u._data, offs);
			DynaBean d = (new FirewallSetSubService()).getInstance();
			d.set("idx", new Integer(f.getIndex()));
			d.set("name", f.getString());
			d.set("startPort", new Integer(IntNum.get_int_32((short) 0, f.getStartPort())));
			d.set("endPort", new Integer(IntNum.get_int_32((short) 0, f.getEndPort())));			
			d.set("protocol", new Byte(f.getProtocol()));
			r.add(d);
			log.debug("Finish paring custom port: " + f.getString());
		}
		dest.set("customPort", r);
		
		SgmpFirewallACLHead h = new SgmpFirewallACLHead();
		// off now points at the first rule head.
		short off = (short) (offs + h.sgmpDataToHost(u._data, offs));
		direction = h.getDirection();
		dest.set("direction", new Byte(direction));
		dest.set("csLogNoMatchEn", new Byte(h.getFlag()));
		dest.set("noMatchAction", new Byte(h.getPermit()));
		dest.set("maxRuleNum", new Integer(h.getMaxRuleNum()));
		size = h.getRuleNum();
		
		r = new Vector();
		log.debug("Begin paring rule info: " + size);
		for (int i = 0; i < size; i++) {
			// Stops and keeps the rules parsed so far when the head would run past the payload or
			// the short offset has turned negative.
			if (off < 0 || off + SgmpFirewallACLRuleHead.RULE_HEAD_LEN > u._data.length) {
				log.error("Rule " + i + " exceeds message length " + u._data.length);
				break;
			}
			DynaBean d = (new FirewallSetSubRule()).getInstance();
			SgmpFirewallACLRuleHead ruleHead = new SgmpFirewallACLRuleHead();
			short off2 = (short) (off + ruleHead.sgmpDataToHost(u._data, off));
			d.set("direction", new Byte(h.getDirection()));
			d.set("priority", new Integer(ruleHead.getIndex()));
			d.set("active", new Boolean(ruleHead.getFlag()));
			d.set("matchAction", new Byte(ruleHead.getPermit()));
			d.set("logMode", new Byte(ruleHead.getLog()));
			d.set("alertEn", new Boolean(ruleHead.getAlert()));
			d.set("specialServices", new Byte(ruleHead.getSpecService()));
			// The rule size counts its head, so the field bytes are the rest; a size below the
			// head length or past the payload ends parsing.
			int ruleSize = ruleHead.getSize() - SgmpFirewallACLRuleHead.RULE_HEAD_LEN;
			if (ruleSize < 0 || off2 < 0 || ruleSize > u._data.length - off2) {
				log.error("Invalid size " + ruleHead.getSize() + " for rule " + i);
				break;
			}
			// Copying the fields into their own array lets convertRules decode to its end without
			// reading into the next rule.
			byte[] unitData = new byte[ruleSize];
			System.arraycopy(u._data, off2, unitData, 0, ruleSize);
			log.debug("Parsing rule " + i);
			// convertRules returns the bytes it consumed, which moves off to the next rule head.
			off = (short) (off2 + convertRules(d, unitData));
			log.debug("Finished parsing rule " + i);
			r.add(d);
		}
		dest.set("aclRuleGroup",r);
		return n;
	}
	/**
	 * Decodes field units until the array is used up, sorting each by its flag. addressType is 0
	 * for any, 1 single, 2 range, 3 with mask; portType is 0 single, 1 range, 2 any. All four
	 * groups are set on dest even when empty.
	 */
	private short convertRules(DynaBean dest, byte[] bs) {
		short off = 0;
		Collection srcAddrs = new Vector();
		Collection destAddrs = new Vector();
		Collection services = new Vector();
		Collection ports = new Vector();

		while (off < bs.length) {
                        SgmpFirewallACLUnit unit = new SgmpFirewallACLUnit();
			// Each unit reports its own length, which is how the loop finds the next one.
			off += unit.sgmpDataToHost(bs, off);
			DynaBean addrField = (new IpAddressField()).getInstance();
			DynaBean portField = (new PortField()).getInstance();
			byte utype = unit.getUnitFlag();
			switch (utype) {
				// IP address group, single
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SINGLE_DEST_ADDR :
					addrField.set("addressType", new Byte((byte) 1));
					addrField.set("startIp", unit.getAddrs(4, 4));
					if(utype == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR) {
						srcAddrs.add(addrField);
						log.debug("Single src addrs.");
					}
					else {
						destAddrs.add(addrField);
						log.debug("Single dest addrs.");
					}
					break;
				// IP address group, single with mask ...
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NETMASK_DEST_ADDR :
					addrField.set("addressType", new Byte((byte) 3));
					addrField.set("startIp", unit.getAddrs(8, 8));
					addrField.set("subnetMask", unit.getAddrs(12, 8));
					if(utype == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR) {
						srcAddrs.add(addrField);					
						log.debug("Single mask src addrs.");
					}
					else {
						destAddrs.add(addrField);
						log.debug("Single mask src addrs.");
					}
					break;
				// IP address group, range
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_RANGE_SRC_ADDR :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_RANGE_DEST_ADDR :
					addrField.set("addressType", new Byte((byte) 2));
					addrField.set("startIp", unit.getAddrs(4, 8));
					addrField.set("endIp", unit.getAddrs(8, 8));
					if(utype == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_RANGE_SRC_ADDR) {
						srcAddrs.add(addrField);					
						log.debug("Range mask src addrs.");
					}
					else {
						destAddrs.add(addrField);
						log.debug("Range src addrs.");
					}
					break;
				// IP address group, any
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_ANY_SRC_ADDR :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_ANY_DEST_ADDR :
					addrField.set("addressType", new Byte((byte) 0));
					if(utype == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_ANY_SRC_ADDR) {
						srcAddrs.add(addrField);
						log.debug("Any src addrs.");
					}
					else {
						destAddrs.add(addrField);
						log.debug("Any src addrs.");
					}
					break;
				// Port group, one port
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_SINGLE_SRC_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_SINGLE_SRC_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_SINGLE_DEST_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_SINGLE_DEST_PORT :
					portField.set("portType", new Byte((byte) 0));
					portField.set("protocol", new Byte(getProtocol(utype)));
					portField.set("startPort", unit.getPorts(2, 2));
					ports.add(portField);
					log.debug("Single src ports " + getProtocol(utype));
					break;
				// Port group, range
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_RANGE_SRC_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_RANGE_SRC_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_RANGE_DEST_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_RANGE_DEST_PORT :
					portField.set("portType", new Byte((byte) 1));
					portField.set("protocol", new Byte(getProtocol(utype)));
					portField.set("startPort", unit.getPorts(4, 4));
					portField.set("endPort", unit.getPorts(6, 4));
					ports.add(portField);
					log.debug("Range src ports " + getProtocol(utype));
					break;
				// Port group, any port
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_ANY_DEST_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_ANY_DEST_PORT :
					portField.set("portType", new Byte((byte) 2));
					portField.set("protocol", new Byte(getProtocol(utype)));
					ports.add(portField);
					log.debug("Any port " + getProtocol(utype));
					break;
				// Special service
				case 'n' :
					services = unit.getSerName();
					log.debug("Custom ports.");
					break;
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SERVICE :
					services = unit.getSerName();
					log.debug("Custom ports.");
					break;
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NAME : // Rule name
					dest.set("ruleName", unit.getRuleName());
					break;		
				// These flags are passed over and nothing from them reaches dest.
				case 0x09 :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_ANY_SRC_PORT :
				case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_ANY_SRC_PORT :
					log.debug("Ignored units " + utype);
					break;
				// An unknown unit is logged and skipped, since off has already moved past it.
				default :
					log.error(
						"Error!Unknown acl type:"
							+ unit.getUnitFlag());
			}
		}
		
		dest.set("availableServices", services);
		dest.set("srcAddrGroup", srcAddrs);
		dest.set("destAddrGroup", destAddrs);
		dest.set("selectedServices", ports);
		return off;
	}
	/**
	 * Maps a port unit flag to a protocol code by its last decimal digit: below 3 gives 0,
	 * otherwise 1. For example 13 gives 1 and 21 gives 0; a negative flag leaves a negative
	 * remainder and so gives 0.
	 */
	private byte getProtocol(byte v) {
		if(v % 10 < 3)
			return 0;
		return 1;
	}
	
	/**
	 * Turns a received message into a DynaData that carries the firewall bean. Returns null when
	 * initInfoBase fails.
	 */
	public TransferData sgmpToDynaBean(InfoItem info) {
		log.debug("Firewall sgmp to dynaBean started.");
		if (! initInfoBase(info)) return null;
		int functionId = info.functionId;
		DynaBean d = infoBase.getDynaBean();
		// Op code 3 marks a get.
		boolean isGet = (sgmpHead.getOpCode() == 3);
		DynaData r = null;
		// These messages carry no ACL body, so direction comes from setDirection and the id is
		// shifted down by OFFSET. Example: functionId 120 with direction 1 gives 71.
		if(! sgmpHead.isResponsGet()) {
			log.debug("Direction is " + direction);
			d.set("direction", new Byte(direction));
			r = new DynaData(
					sgmpHead.getSgid(), 
					agentIP,
					sgmpHead.getSgType(), 
					isGet, 
					functionId - OFFSET + direction,
					d, sgmpExHead.getSessionID());
		}
		else {
			log.debug("Collecting the response get message.");
			// For a get response the payload is parsed, which also sets direction from the ACL
			// head; the id is then functionId plus direction, so 120 with direction 1 gives 121.
			initTransferData(d, infoBase);
			log.debug("Direction is " + direction);
			r = new DynaData(
					sgmpHead.getSgid(), 
					agentIP,
					sgmpHead.getSgType(), 
					isGet, 
					functionId + direction, 
					d, sgmpExHead.getSessionID());		
		}
        
		log.debug("Firewall sgmp to dynaBean completed.");
		return new TransferData((byte) 1, r);
	}
	/**
	 * Subtracted from the function id for messages that are not get responses.
	 */
	private static byte OFFSET = 50;
	/**
	 * Set in create and setCSSize; selects the extended custom unit class, the rule name unit and
	 * fragment numbers starting at 0.
	 */
	private boolean isFW4 = false;
        /**
         * True when the low 16 bits equal 0x2355, so 0x00012355 counts as extended and 0x2356 does
         * not.
         */
        private boolean isExFirewallStyle(int type) {
            if ((type & 0xffff)== 0x2355)
                return true;
            else
                return false;
        }
}
