/*
 * Converts NAT address-mapping settings between a DynaBean and SGMP data units of unit type 89,
 * with one unit and 22 data bytes per mapping entry. setAgentType sets the entry count nUnit from
 * the agent type, and it must run before creatDataArray because nUnit sizes the arrays there.
 * creatDataArray packs the bean's "addrMapping" entries into an outgoing array, with an optional
 * WAN interface unit placed first. creatDynaBean reads a reply array back into "wanInt" and a
 * collection of mapping beans. Both directions use one byte layout: type at 2, local start and end
 * addresses at 4 and 8, global start and end addresses at 12 and 16, and servermapset at 20.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.NatAddrMappingSub;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class NATAddrMappingSpec extends SpecialHandlerBase {

    public NATAddrMappingSpec() {
        super();
        init();
    }

    /**
     * Fixes the shape of every mapping entry unit: unit type 89, item type 8, data type 5 and 22
     * data bytes.
     */
    public void init() {

        unitType = 89; // 59H
        itemType = new short[] { 8 };
        dataType = new short[] { 5 };
        dataLength = new short[] { 22 };
    }

    public void setAgentType(short agtType) {

        nUnit = SgmpDeviceParam.getMappingNumber(agtType);
    }

    public SgmpInquireDataUnit[] creatDataArray (DynaBean db, byte actionType) {

        // A non-null "wanInt" adds one leading unit of item type 10, so size becomes 1 and the
        // entries are copied in from index 1; with no WAN value they start at index 0.
        int size = 0;
        Object o = null;
        if (db != null) {
            o = db.get("wanInt");
            if(o != null) size = 1;
        }
        // inquire is rebuilt on each call, so entry units from an earlier call are never reused.
        inquire = new SgmpInquireDataUnit[nUnit];
        SgmpInquireDataUnit[] runits = new SgmpInquireDataUnit[nUnit + size];
        if(o != null) {
            runits[0] = new SgmpInquireDataUnit((short) 89, (short) 10, (short) 2, (short) 2);
            runits[0].setInt(((Integer)o).intValue());
        }
        CreateArray(actionType);
        // For action type 1 only the empty entry units are returned and "addrMapping" is not read;
        // any other action type needs db and its "addrMapping" collection to be non-null.
        if (actionType == 1) {
            System.arraycopy(inquire, 0, runits, size, inquire.length);
            return runits;
        }

        Collection natMapCol = (Collection) db.get("addrMapping");
        Object[] addrMappings = natMapCol.toArray();

        try {
            // Collection entry i fills inquire[i] in collection order; the entry's own "idx" only
            // sets the index inside the unit, not which unit is used. The loop writes into these
            // units without creating them, so they must already exist after CreateArray.
            for ( byte i = 0; i < addrMappings.length; i++) {
                DynaBean dynaBeanAddrMapping = (DynaBean) addrMappings[i];
                Object _obj = null;
                // idx
                if ((_obj = dynaBeanAddrMapping.get("idx")) != null) {
                    Integer idx = (Integer) _obj;
                    inquire[i].setIndex(idx.byteValue());
                }
                // type
                if ((_obj = dynaBeanAddrMapping.get("type")) != null) {
                    Byte type = (Byte) _obj;
                    inquire[i]._data[2] = type.byteValue();
                }
                 // localstartIP
                if ((_obj = dynaBeanAddrMapping.get("localstartIP")) != null) {
                    String localstartIP = (String) _obj;
                    System.arraycopy(InetAddress.getByName(localstartIP)
                            .getAddress(), 0, inquire[i]._data, 4, 4);
                }
                // localendIP
                if ((_obj = dynaBeanAddrMapping.get("localendIP")) != null) {
                    String localendIP = (String) _obj;
                    System.arraycopy(InetAddress.getByName(localendIP)
                            .getAddress(), 0, inquire[i]._data, 8, 4);
                }
                // globalstartIP
                if ((_obj = dynaBeanAddrMapping.get("globalstartIP")) != null) {
                    String globalstartIP = (String) _obj;
                    System.arraycopy(InetAddress.getByName(globalstartIP)
                            .getAddress(), 0, inquire[i]._data, 12, 4);
                }
                // globalendIP
                if ((_obj = dynaBeanAddrMapping.get("globalendIP")) != null) {
                    String globalendIP = (String) _obj;
                    System.arraycopy(InetAddress.getByName(globalendIP)
                            .getAddress(), 0, inquire[i]._data, 16, 4);
                }
                // servermapset
                if ((_obj = dynaBeanAddrMapping.get("servermapset")) != null) {
                    Byte servermapset = (Byte) _obj;
                    inquire[i]._data[20] = servermapset.byteValue();
                }
            }
        } catch (UnknownHostException e) {
            // An address that cannot be resolved ends the loop; entries filled so far stay, later
            // entries keep their defaults, and the array is still returned.
            e.printStackTrace();
        }

        System.arraycopy(inquire, 0, runits, size, inquire.length);
        return runits;
    }

    public void creatDynaBean (DynaBean db, SgmpInquireDataUnit[] runits) {

        // The WAN unit (type 89, item 10) is read first and its slot nulled, so the entry loop
        // below skips it rather than reading it as a mapping.
        short pos = getPosition((short) 89, (short) 10, runits);
        if (pos != -1) {
            db.set("wanInt", new Integer(runits[pos].getInt()));
            runits[pos] = null;
        }
        Collection natMapCol = new Vector();
        try {
            // itemType has one element, so the step is 1 and each remaining non-null unit is read
            // as one mapping entry.
            for ( int i = 0; i < runits.length; i += itemType.length) {
                if (runits[i] == null) continue;
                DynaBean addrMapping = (new NatAddrMappingSub()).getInstance();
                // The index is read back from byte 0 as a signed byte.
                addrMapping.set("idx", new Integer(runits[i]._data[0]));
                addrMapping.set("servermapset", new Byte(runits[i]._data[20]));
                addrMapping.set("type", new Byte(runits[i]._data[2]));
                // Each address is rebuilt from the same four-byte offsets that creatDataArray
                // writes, here bytes 4 to 7 for the local start address.
                addrMapping.set("localstartIP", IntNum.inet_address(IntNum
                        .get_int_32(runits[i]._data[4], runits[i]._data[5],
                                runits[i]._data[6], runits[i]._data[7]))
                        .getHostAddress());
                addrMapping.set("localendIP", IntNum.inet_address(IntNum
                        .get_int_32(runits[i]._data[8], runits[i]._data[9],
                                runits[i]._data[10], runits[i]._data[11]))
                        .getHostAddress());
                addrMapping.set("globalstartIP", IntNum.inet_address(IntNum
                        .get_int_32(runits[i]._data[12], runits[i]._data[13],
                                runits[i]._data[14], runits[i]._data[15]))
                        .getHostAddress());
                addrMapping.set("globalendIP", IntNum.inet_address(IntNum
                        .get_int_32(runits[i]._data[16], runits[i]._data[17],
                                runits[i]._data[18], runits[i]._data[19]))
                        .getHostAddress());
                natMapCol.add(addrMapping);
            }
        } catch (UnknownHostException e) {
            // An address that cannot be built stops parsing, but the mappings read so far are
            // still stored under "addrMapping".
            e.printStackTrace();
        }
        db.set("addrMapping", natMapCol);
    }

}
