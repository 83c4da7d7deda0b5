/*
 * Converts NAT trigger-port settings between a DynaBean and SGMP data units of unit type 96, using
 * a fixed table of 12 entries with 26 data bytes each. creatDataArray builds the outgoing array,
 * adding an optional leading WAN interface unit of item type 8, and fills entries from the bean's
 * "triggerPort" collection. creatDynaBean turns a reply array back into "wanInt" and a
 * "triggerPort" collection. Both directions use one layout: the name from byte 2, then the
 * incoming start and end ports at 18 and 20 and the trigger start and end ports at 22 and 24, each
 * two bytes wide.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.ZwNatTriggerPortSub;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class NatTrigPortSpec extends SpecialHandlerBase {

    public NatTrigPortSpec() {
        super();
        this.init();
    }



    public void init() {

        // Unlike the mapping and server handlers, the entry count here is fixed rather than set
        // per agent type.
        nUnit = 12;
        unitType = 96; // 60H
        itemType = new short[] { 7 };
        dataType = new short[] { 5 };
        dataLength = new short[] { 26 };

    }



    public void creatDynaBean(DynaBean db, SgmpInquireDataUnit[] runits) {

        // The WAN unit (type 96, item 8) is taken out and its slot nulled, so the loop does not
        // parse it as a trigger entry.
        short pos = getPosition((short) 96, (short) 8, runits);
        if( pos != -1 ) {
            db.set("wanInt", new Integer(runits[pos].getInt()));
            runits[pos] = null;
        }
        Collection triggerPortCol = new Vector();
        ZwNatTriggerPortSub natTrigPort = new ZwNatTriggerPortSub();
        for (int i = 0; i < runits.length; i+=itemType.length) {
            if(runits[i] == null) continue;
            DynaBean triggerPort = natTrigPort.getInstance();
            triggerPort.set("idx", new Integer(runits[i]._data[0]));
            // The name comes from getData(16, 2) and is decoded with the platform default charset.
            byte[] data = runits[i].getData(16,2);
            triggerPort.set("name", new String( data ));
            // Each port is read from the two bytes that creatDataArray writes for it, for example
            // 18 and 19 for the incoming start port.
            triggerPort.set("incomstartPort", new Integer(IntNum
                            .get_int_32(IntNum.get_short_16(runits[i]._data[18],runits[i]._data[19]))));
            triggerPort.set("incomendPort", new Integer(IntNum
                    .get_int_32(IntNum.get_short_16(runits[i]._data[20],runits[i]._data[21]))));
            triggerPort.set("trigstartPort", new Integer(IntNum
                    .get_int_32(IntNum.get_short_16(runits[i]._data[22],runits[i]._data[23]))));
            triggerPort.set("trigendPort", new Integer(IntNum
                    .get_int_32(IntNum.get_short_16(runits[i]._data[24],runits[i]._data[25]))));
            triggerPortCol.add(triggerPort);
        }
        db.set("triggerPort", triggerPortCol);
    }

    public SgmpInquireDataUnit[] creatDataArray(
            DynaBean db,
            byte actionType) {

        int size = 0;
        Object o = null;
        if (db != null) {
            o = db.get("wanInt");
            // A non-null "wanInt" adds one leading unit, so the entries are copied in from index 1
            // instead of 0.
            if(o != null) size = 1;
        }

        inquire = new SgmpInquireDataUnit[nUnit];
        SgmpInquireDataUnit[] runits = new SgmpInquireDataUnit[nUnit + size];
        if(o != null) {
            runits[0] = new SgmpInquireDataUnit((short) 96, (short) 8, (short) 2, (short) 2);
            runits[0].setInt(((Integer)o).intValue());
        }
        CreateArray(actionType);
        // For action type 1 only the empty entries are returned, and "triggerPort" is never read.
        if (actionType == 1) {
            System.arraycopy(inquire, 0, runits, size, inquire.length);
            return runits;
        }

        Collection triggerPorts = (Collection) db.get("triggerPort");

        Object[] triggerPortEntries = triggerPorts.toArray();
        DynaBean dyna = null;
        Object _obj = null;
        short i = 0, ufIndex = 0;

        // The loop stops at the smaller of the collection size and nUnit, so with 15 entries only
        // the first 12 are written and the rest are dropped.
        for (i = 0, ufIndex = 0; i < ((triggerPortEntries.length > nUnit) ? nUnit : triggerPortEntries.length); i++, ufIndex++) {
            dyna = (DynaBean) triggerPortEntries[i];
            // Unlike the optional fields, "idx" is required: each entry must hold a non-null
            // Integer there.
            Integer idx = (Integer) dyna.get("idx");
            inquire[ufIndex].setIndex(idx.byteValue());
            if ((_obj = dyna.get("name")) != null) {
                // The name bytes use the platform default charset and are written from byte 2 by
                // setData.
                byte[] _data = ((String) _obj).getBytes();
                inquire[ufIndex].setData(_data, 2);
            }
            if ((_obj = dyna.get("incomstartPort")) != null) {
                // shortValue keeps only the low 16 bits of the port, so 65535 becomes -1 and 70000
                // becomes 4464 before the value is split into the two bytes at 18.
                short _data = ((Integer) _obj).shortValue();
                inquire[ufIndex].setData(new byte[] {
                        IntNum.getHigh_8(_data), IntNum.getLow_8(_data) }, 18);
            }

            if ((_obj = dyna.get("incomendPort")) != null) {
                short _data = ((Integer) _obj).shortValue();
                inquire[ufIndex].setData(new byte[] {
                        IntNum.getHigh_8(_data), IntNum.getLow_8(_data) }, 20);
            }
            if ((_obj = dyna.get("trigstartPort")) != null) {
                short _data = ((Integer) _obj).shortValue();
                inquire[ufIndex].setData(new byte[] {
                        IntNum.getHigh_8(_data), IntNum.getLow_8(_data) }, 22);
            }
            if ((_obj = dyna.get("trigendPort")) != null) {
                short _data = ((Integer) _obj).shortValue();
                inquire[ufIndex].setData(new byte[] {
                        IntNum.getHigh_8(_data), IntNum.getLow_8(_data) }, 24);
            }
        }

        System.arraycopy(inquire, 0, runits, size, inquire.length);
        return runits;
    }
}
