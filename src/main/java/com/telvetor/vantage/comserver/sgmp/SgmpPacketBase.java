/*
 * Holds one SGMP packet as a head, an extended head and an array of data units, and converts it in
 * both directions. Incoming, createMessage reads the heads and units from a byte buffer.
 * sgmpToDynaBean or initDynaBean then moves units into a DynaBean by matching each unit's type
 * pair against the info class's mapping, and hands the leftovers to its handler. Outgoing, create
 * builds common units from bean values through the mapping, adds the handler's special units,
 * fills a new head and writes everything into a 1400-byte ComData. initInfoBase must run before
 * any mapping method, since they all read infoBase.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

public class SgmpPacketBase {
    private static Logger log = Logger.getLogger(SgmpPacketBase.class);

    /**
     * Set by parse(ip, port) and copied into every DynaData built here.
     */
    public InetAddress agentIP;
    public int port;
  public boolean get;
    
    public SgmpHead sgmpHead;
    public SgmpExHead sgmpExHead;
    /**
     * Declared as the base unit type, but the inquire and mapping methods cast each element to
     * SgmpInquireDataUnit, so only that subtype may be stored where they run.
     */
    public SgmpDataUnit[] dataUnit;
    /**
     * Built by createCommonDataUnit and filled only in its first n slots; combineDataArray copies
     * it by that count.
     */
    public SgmpInquireDataUnit[] commonInquireData;
    public SgmpInquireDataUnit[] specialInquireData;
    public byte encryMode;

    /**
     * Of these flags, this class branches on only three: NORMAL fills common units from bean
     * values, RESPONSE_INFO selects operation type 9 instead of 10 in create, and FRAG_FOR_V2
     * makes the handler build a bean for non-response packets.
     */
    public static final byte NORMAL = 0;
    public static final byte RESPONSE_INFO = 1;//byte
    public static final byte TIMESTAMP_INFO = 2;
    public static final byte REG_SUCCESS_INFO = 3;
    public static final byte INQUIRE_INFO = 4;//byte
    public static final byte SPLIT_INFO = 5;//byte
    public static final byte INIT_INFO = 6;//byte
    public static final byte ALARM_INFO = 7;//byte
    public static final byte VPN_INFO = 8;//byte
    public static final byte FRAG_FOR_V2 = 9;//byte
    public static final byte POLLING = 10;//byte
    public static final byte IGNORE = -1;//byte
    public static final byte MAYBE_FRAG = 19;
    public byte flag = NORMAL;
    public InfoBase infoBase = null;
    
    public byte nUnit;
    public boolean need_decryption = true;

    public SgmpPacketBase(SgmpHead head ) {
	sgmpHead = head;
    }

    /**
     * Builds an outgoing head from setDefaultToDeviceHead, then sets the operation type and code,
     * and creates a fresh extended head holding the session ID.
     */
    public SgmpPacketBase(long sgid, short sgType, byte opType, int sessionID, byte opCode) {
	sgmpHead = new SgmpHead();
	sgmpHead.setDefaultToDeviceHead(sgid, sgType, opType);
	sgmpHead.setOperationType(opType);
	sgmpHead.setOperationCode(opCode);
	setSessionID(sessionID);
    }

    /**
     * Leaves both heads null, so initHeaders will parse them from the buffer.
     */
    public SgmpPacketBase() {
    }

    public void setEncryMode(byte mode) {
	encryMode = mode;
    }

    public void initDataUnitArray() {
	// Replaces any existing array, with its length taken from the head's unit number through
	// IntNum.get_short_16. Every slot gets an empty unit so createMessage can decode into each
	// one.
	dataUnit = new SgmpInquireDataUnit[IntNum.get_short_16((byte)0, sgmpHead.getUnitNumber())];
	for(int i = 0; i < dataUnit.length; i++) {
	    dataUnit[i] = new SgmpInquireDataUnit();
	}
    }

    /**
     * The base version yields null. parse(ip, port) records the sender first, so an overriding
     * parse can read agentIP and port.
     */
    public com.telvetor.vantage.comserver.sgmp.processor.TransferData parse() {
	return null;
    }

    public com.telvetor.vantage.comserver.sgmp.processor.TransferData parse(InetAddress ip, int port) {
	agentIP = ip;
	this.port = port;
	return parse();
    }

    public short convertToDataArray(byte[] buffer) {
	// The head is written at offset 0 and the extended head at 16. The sum of the two writes is
	// the first unit's offset, and each unit is then written at the running sum.
	short sum = (short)(sgmpHead.sgmpDataToNet(buffer) +
	    sgmpExHead.sgmpDataToNet(buffer, 16));
	for(int i = 0; i < dataUnit.length; i ++) {
	    // A null slot is skipped and the head's unit count is lowered; the head is written again
	    // below, so the count sent matches the units actually written.
	    if(dataUnit[i] != null) sum += dataUnit[i].sgmpDataToNet(buffer, sum);
	    else sgmpHead.decreaseUnit();
	}
	sgmpHead.sgmpDataToNet(buffer);
	// Runs only after the final head write, so an overriding checkSum covers the corrected unit
	// count. The base checkSum does nothing.
	checkSum(sum, buffer);
	return sum;
    }

    public void setSessionID(int sessionID) {
	// Replaces the whole extended head, so anything else the old one held is dropped.
	sgmpExHead = new SgmpExHead(sessionID);
    }

    public void checkSum(int length, byte[] buffer) {
    }

    public short createMessage(byte[] buffer) {
	short start = initHeaders(buffer);

	initDataUnitArray();

	// A packet with no units returns 0, not the 32-byte header offset.
	if(sgmpHead.getUnitNumber() == 0) {
	    //if there is no data unit, it is neglect.
	    return 0;
	}
	int i = 0;
	// Decoding stops at the unit count or at the buffer's end, whichever comes first. Units beyond
	// a short buffer stay empty.
	while(i < dataUnit.length && start < buffer.length) {
	    start += dataUnit[i].sgmpDataToHost(buffer, start);
	    i++;
	}

	return start;
    }

    public void setExHead(SgmpExHead head) {
	sgmpExHead = head;
    }

    public short initHeaders(byte[] buffer) {
	// Only a null head is parsed from the buffer; a head passed to the constructor is kept as is.
	// Units start at 32 in either case.
	if(sgmpHead == null) {
	    sgmpHead = new SgmpHead();
	    sgmpHead.sgmpDataToHost(buffer);
	}
	if(sgmpExHead == null) {
	    sgmpExHead = new SgmpExHead();
	    sgmpExHead.sgmpDataToHost(buffer, 16);
	}
	return 32;
    }

    public short getFirstUnitType() {
	// Requires a non-null SgmpInquireDataUnit at index 0.
	return ((SgmpInquireDataUnit)dataUnit[0]).getUnitType();
    }

    public short getFirstUnitItem() {
	return ((SgmpInquireDataUnit)dataUnit[0]).getItemType();
    }

    /**
     * Creates a new infoBase for the item and returns a TransferData wrapping the DynaData. A
     * non-response packet carries no bean unless the item is FRAG_FOR_V2. A response-get packet
     * gets mapped properties plus whatever the handler builds from the remaining units.
     */
    public com.telvetor.vantage.comserver.sgmp.processor.TransferData sgmpToDynaBean(InfoItem item) {
	log.debug("Creating object " + item.infoName + " for " + sgmpHead.getSgid());
	if(!initInfoBase(item)) {
	    return null;
	}
	int fType = item.functionId;

	boolean bGet = sgmpHead.getOpCode() == 3;
	DynaData dynaData;
	if(!sgmpHead.isResponsGet()) {
	    DynaBean dynaBean = null;
	    if(item.flag == SgmpPacketBase.FRAG_FOR_V2) {
		dynaBean = infoBase.getDynaBean();
		infoBase.handler.CreateResponsDynaBean(dynaBean, dataUnit);
	    }
	    // Non-response packets report functionId minus one: functionId 5 becomes 4, while the
	    // response-get branch keeps 5.
	    fType--;
	    dynaData = new DynaData(sgmpHead.getSgid(), agentIP,
				    sgmpHead.getSgType(), bGet, fType,
				    dynaBean, sgmpExHead.getSessionID());
	}
	else {
	    DynaBean dynaBean = infoBase.getDynaBean();
	    // start is the number of units the mapping consumed; copySpecialDataUnits sizes its array
	    // as the unit count minus start.
	    byte start = initTransferData(dynaBean);
	    if(infoBase.handler != null) {
		// A false result is only logged, and the handler still receives specialInquireData, which
		// may then hold null slots.
		if(!copySpecialDataUnits(start)) {
		    log.debug("False in copy sepcial data units " + infoBase.getClass().getName());
		}
		infoBase.handler.creatDynaBean(dynaBean, specialInquireData);
	    }
	    dynaData = new DynaData(sgmpHead.getSgid(), agentIP,
				    sgmpHead.getSgType(), bGet, fType, dynaBean, sgmpExHead.getSessionID());
	}
	log.debug("sgid is " + sgmpHead.getSgid() + ":" + "session id is " + sgmpExHead.getSessionID() + ": fid is " + fType);
	return new com.telvetor.vantage.comserver.sgmp.processor.TransferData((byte)1, dynaData);
    }

    /**
     * Same branching as sgmpToDynaBean, but it reuses the current infoBase without calling
     * initInfoBase, logs nothing and returns the DynaData itself.
     */
    public DynaData initDynaBean(InfoItem item) {
	int fType = item.functionId;
	boolean bGet = sgmpHead.getOpCode() == 3;
	if(!sgmpHead.isResponsGet()) {
	    DynaBean dynaBean = null;
	    if(item.flag == SgmpPacketBase.FRAG_FOR_V2) {
		dynaBean = infoBase.getDynaBean();
		infoBase.handler.CreateResponsDynaBean(dynaBean, dataUnit);
	    }
	    return new DynaData(sgmpHead.getSgid(), agentIP,
				sgmpHead.getSgType(), bGet, fType - 1,
				dynaBean, sgmpExHead.getSessionID());
	}
	else {
	    DynaBean dynaBean = infoBase.getDynaBean();
	    byte start = initTransferData(dynaBean);
	    if(infoBase.handler != null) {
		// As in sgmpToDynaBean, the handler gets the units initTransferData left, wherever they lie.
		copySpecialDataUnits(start);
		infoBase.handler.creatDynaBean(dynaBean, specialInquireData);
	    }
	    return new DynaData(sgmpHead.getSgid(), agentIP,
				sgmpHead.getSgType(), bGet, fType, dynaBean, sgmpExHead.getSessionID());
	}
    }

    public void setExHead(int sessionID) {
	sgmpExHead = new SgmpExHead(sessionID);
    }

    public long getSgid() {
	return sgmpHead.getSgid();
    }

    /**
     * Compacts the non-null units into specialInquireData, in order. Returns false when fewer
     * non-null units exist than dataUnit.length minus start, or when non-null units are left
     * after the last one taken.
     */
    public boolean copySpecialDataUnits(byte start) {
	// Example: five units with start 2 gives three slots. For [null, A, null, B, C] the result is
	// [A, B, C] and true. For [A, null, B, C, D] it is [A, B, C], and D is left at pos 4, so
	// false.
	specialInquireData = new SgmpInquireDataUnit[dataUnit.length - start];
	short pos = 0;
	for(int i = 0; i < specialInquireData.length; i++) {
	    for(short index = pos; index < dataUnit.length; index++) {
		// pos moves past every scanned slot, including the match, so the next search begins after
		// the unit just taken.
		pos++;
		if(dataUnit[index] != null) {
		    specialInquireData[i] = (SgmpInquireDataUnit)dataUnit[index];
		    break;
		}
	    }
	    if(specialInquireData[i] == null) return false;
	}
	for(; pos < dataUnit.length; pos++) if(dataUnit[pos] != null) return false;
	return true;
    }

    /**
     * For each active mapping entry, takes the first remaining unit whose item and unit types
     * match, converts it by propertyClass and sets the bean property. It returns how many units
     * were consumed.
     */
    public byte initTransferData(DynaBean dynaBean) {
	byte number = 0;
	for(int j = 0; j < infoBase.base.pxMapping.length; j++) {
	    // Entries with a negative flag are skipped here and in createCommonDataUnit alike.
	    if(infoBase.base.pxMapping[j].flag < 0) continue;
	    for(int i = 0; i < dataUnit.length; i++) {
		if(dataUnit[i] == null) continue;
		SgmpInquireDataUnit inquire = (SgmpInquireDataUnit)dataUnit[i];
		if(inquire.getItemType() != infoBase.base.pxMapping[j].iUnit ||
		   inquire.getUnitType() != infoBase.base.pxMapping[j].tUnit) continue;

		String typeName = infoBase.base.pxMapping[j].propertyClass;
		Object value = null;
		if(typeName.equals("java.lang.Byte")) {
		    value = new Byte(inquire.getByte());
		}
		else if(typeName.equals("java.lang.Boolean")) {
		    value = new Boolean(inquire.getBoolean(infoBase.base.pxMapping[j].bU8_S));
		}
		else if(typeName.equals("java.lang.String")) {
		    value = inquire.getString();
		}
		else if(typeName.equals("java.lang.Integer")) {
		    value = new Integer(inquire.getInt());
		}
		else {
		    // An unsupported property class still consumes and counts the unit, but sets nothing
		    // on the bean.
		    log.debug("Other type " + typeName);
		    number++;
		    dataUnit[i] = null;
		    break;
		}
		dynaBean.set(infoBase.base.pxMapping[j].propertyName, value);
		number++;
		// Nulling the slot stops the unit from matching a second mapping entry and marks it
		// consumed for copySpecialDataUnits.
		dataUnit[i] = null;
		break;
	    }
	}
	return number;
    }

    public short createCommonDataUnit(DynaData data, byte flag) {
	short n = 0;
	// Returning 0 here leaves commonInquireData as it was; combineDataArray copies nothing from it
	// when the count is 0.
	if(infoBase.base == null) return 0;
	commonInquireData = new SgmpInquireDataUnit[infoBase.base.pxMapping.length];
	if(flag != SgmpPacketBase.NORMAL) {
	    // For any flag other than NORMAL, each active entry yields a unit holding only its type,
	    // item, data type and length, with no value taken from the bean.
	    for(int i = 0; i < infoBase.base.pxMapping.length; i++) {
		if(infoBase.base.pxMapping[i].flag < 0) continue;
		commonInquireData[n++] = new SgmpInquireDataUnit(infoBase.base.pxMapping[i].tUnit,
		    infoBase.base.pxMapping[i].iUnit,
		    infoBase.base.pxMapping[i].dataType,
		    infoBase.base.pxMapping[i].length);
	    }
	}
	else {
	    for(int i = 0; i < infoBase.base.pxMapping.length; i++) {
		if(infoBase.base.pxMapping[i].flag < 0) continue;
		String typeName = infoBase.base.pxMapping[i].propertyClass;
		Object value = data.dynaBean.get(infoBase.base.pxMapping[i].propertyName);
		// Null bean values are skipped, so n counts only the units that were filled.
		if(value == null) {
		    continue;
		}
		commonInquireData[n] = new SgmpInquireDataUnit(infoBase.base.pxMapping[i].tUnit,
		    infoBase.base.pxMapping[i].iUnit,
		    infoBase.base.pxMapping[i].dataType,
		    infoBase.base.pxMapping[i].length);
		if(typeName.equals("java.lang.Byte")) {
		    commonInquireData[n].setByte(((Byte)value).byteValue());
		    log.debug(typeName + " : " + commonInquireData[n].getDescription() + ((Byte)value).byteValue());
		}
		else if(typeName.equals("java.lang.Boolean")) {
		    boolean specialFlag = infoBase.base.pxMapping[i].getSpecialFlag();
		    // A Boolean equal to the entry's special flag is written as 0, any other as 1. With
		    // specialFlag true, true gives 0 and false gives 1.
		    if(((Boolean)value).booleanValue() == specialFlag) {
			commonInquireData[n].setByte((byte)0);
		    }
		    else {
			commonInquireData[n].setByte((byte)1);
		    }
		    log.debug(typeName + " : " + commonInquireData[n].getDescription() + ((Boolean)value).booleanValue());
		}
		else if(typeName.equals("java.lang.String")) {
		    commonInquireData[n].setString((String)value);
		    log.debug(typeName + " : " + commonInquireData[n].getDescription() + value);
		}
		else if(typeName.equals("java.lang.Integer")) {
		    commonInquireData[n].setInt(((Integer)value).intValue());
		    log.debug(typeName + " : " + commonInquireData[n].getDescription() + ((Integer)value).intValue());
		}
		else {
		    log.error("Unknown property type:" + typeName);
		    // n is not advanced, so the unit already placed at slot n is overwritten by the next
		    // property.
		    continue;
		}
		n++;
	    }
	}
	return n;
    }

    /**
     * The outgoing path: a fresh infoBase, the device type from the low 16 bits of sgType, common
     * then special units, one combined array, a new head, and then serialization.
     */
    public com.telvetor.vantage.comserver.sgmp.processor.TransferData create(InfoItem item, DynaData data) {
	log.debug("Begin creating transfer data.");
	if(!initInfoBase(item)) {
	    log.debug("Fail in creating transfer data.");
	    return null;
	}

	short deviceType = IntNum.getLow_16(data.sgType);
	infoBase.setDeviceType(deviceType);
	short commonNum = createCommonDataUnit(data, item.flag);
	log.debug("Common unit number is " + commonNum);
	short specialNum = 0;
	if(infoBase.handler != null) {
	    // Special units exist only when infoBase has a handler.
	    specialNum = createSpecialDataUnit(data, item.flag);
	}
	log.debug("Special unit number is " + specialNum);
	short total = combineDataArray(commonNum, specialNum);
	// RESPONSE_INFO gives operation type 9 and every other flag 10; SgmpPacketFactory maps both to
	// SgmpInquirePacket.
	byte opType = (item.flag == SgmpPacketBase.RESPONSE_INFO) ? (byte)9 : (byte)10;
	initHead((byte)total, opType, deviceType, data);
	log.debug("Inited head " + sgmpHead.getOpType() + "." + sgmpHead.getOpCode() + " with units " + total + " for " + sgmpHead.getSgid() + " with version " + sgmpHead.getMajorVersion());

	return new com.telvetor.vantage.comserver.sgmp.processor.TransferData((byte)0, createComData(data.agentIP));
    }

    public short createSpecialDataUnit(DynaData data, byte flag) {
	// A null array from the handler counts as 0 units.
	specialInquireData = infoBase.handler.creatDataArray(data.dynaBean, flag);
	if(specialInquireData == null) return 0;
	return (short)specialInquireData.length;
    }

    /**
     * Common units come first, then special ones. With a total of 0, dataUnit is an empty array.
     */
    public short combineDataArray(short commonNum, short specialNum) {
	int totalNum = commonNum + specialNum;
	log.debug("$$$$$$$$$$$$$$$@@@@@@@@@   " + commonNum + "  :  " + specialNum);
	if(totalNum == 0) {
	    log.debug("0 SGMP items created.");
	    dataUnit = new SgmpInquireDataUnit[0];
	    return 0;
	}
	dataUnit = new SgmpInquireDataUnit[totalNum];
	if(commonNum != 0) {
	    // commonInquireData is sized to every mapping entry but filled only in its first commonNum
	    // slots, so copying by count drops the empty tail.
	    System.arraycopy(commonInquireData, 0, dataUnit, 0, commonNum);
	}
	if(specialNum != 0) {
	    System.arraycopy(specialInquireData, 0, dataUnit, commonNum, specialNum);
	}
	return (short)totalNum;
    }

    /**
     * Replaces the head with one directed to the agent, carrying the caller's operation code.
     * setSessionID also replaces the extended head.
     */
    public void initHead(DynaData data, byte unitNumber,
			 byte opType, byte opCode) {
	sgmpHead = new SgmpHead();
	sgmpHead.setUnit(unitNumber);
	sgmpHead.setSgid(data.sgid);
	sgmpHead.setOperationType(opType);
	sgmpHead.setOperationCode(opCode);
	// encryMode must be set through setEncryMode before this call; otherwise its default of 0 is
	// written.
	sgmpHead.setEncryptMode(encryMode);
	sgmpHead.setSgType(data.sgType);
	sgmpHead.setDirectionToAgent();
	setSessionID(data.sessionID);
	log.debug("Deivce " + sgmpHead.getSgid() + " for session " + data.sessionID + " needs version " + sgmpHead.getMajorVersion());
    }

    /**
     * Same as the other initHead except that the operation code is always 1; this is the form
     * create uses.
     */
    public void initHead(byte unitNumber, byte opType,
			 short type, DynaData data) {
	sgmpHead = new SgmpHead();

	sgmpHead.setUnit(unitNumber);
	sgmpHead.setSgid(data.sgid);
	sgmpHead.setOperationType(opType);
	sgmpHead.setOperationCode((byte)1);
	sgmpHead.setEncryptMode(encryMode);
	sgmpHead.setSgType(data.sgType);
	sgmpHead.setDirectionToAgent();
	//init session ID.
	setSessionID(data.sessionID);
	log.debug("Deivce " + sgmpHead.getSgid() + " for session " + data.sessionID + " needs version " + sgmpHead.getMajorVersion());
    }

    public ComData createComData(InetAddress ip) {
	byte[] pktData = new byte[1400];
	// Needs sgmpHead, sgmpExHead and dataUnit already set, as create arranges. ComData gets the
	// whole 1400-byte array together with len, the number of bytes written.
	short len = convertToDataArray(pktData);
	return new ComData(pktData, len, ip);
    }

    public boolean initInfoBase(InfoItem item) {
	log.debug("Init info base com.telvetor.vantage.comserver.sgmp.packetinfo." + item.infoName);
	try {
	    // Each call makes a new instance through Class.newInstance; any failure there returns
	    // false.
	    infoBase = (InfoBase)item.infoClass.newInstance();
	}
	catch(Exception e) {
	    log.error("Error in creating object " + e.toString());
	    return false;
	}
	// A missing mapping still returns true. createCommonDataUnit handles this by returning 0.
	if(infoBase.base == null) {
	    log.debug("After init the mapping is null.");
	}
	else {
	    infoBase.base.createMapping();
	}
	return true;
    }

    /**
     * Sizes dataUnit to infoBase's unit number for the device type and leaves every slot null. It
     * returns the device type.
     */
    public short initDataUnit(DynaData data) {
	short deviceType = IntNum.getLow_16(data.sgType);
	infoBase.setDeviceType(deviceType);
	byte unit = infoBase.getUnitNumber();
	dataUnit = new SgmpInquireDataUnit[unit];
	log.debug(data.dynaBean.getDynaClass().getName() + " for " + deviceType + " is " + unit);
	return deviceType;
    }

    public short doCheckSum(byte[] data, int len) {
	// Calls IdentifyInfo.Update with (32, len) and then with (13, 7) on the same array, and
	// returns its checksum; 32 is where initHeaders places the first unit.
	IdentifyInfo checkSumInfo = new IdentifyInfo();
	checkSumInfo.Update(data, 32, len)
	;
	checkSumInfo.Update(data, 13, 7);
	return checkSumInfo.getCheckSum();
    }
}
