/*
 * Keeps one SUTElement per device, keyed by its sgid as a Long in a concurrent map, and a separate
 * LinkedList of keys that serves as a round-robin polling queue guarded by locking on the list
 * itself. Devices enter through addDeviceStatus, and registration and database steps move their
 * status byte. procTrap and procPolling handle what devices send back by refreshing back_timestamp
 * and requesting one SYNC_DEVICE when sut_status allows it. getDevStatus reduces an element to 1
 * or 0 through SUTElement.getStatus, and the timeout fields are static, so the setters change them
 * for every container and for SUTElement.
 */
package com.telvetor.vantage.comserver.sgmp.SUT;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.processor.ComAdapter;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;

import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * Container, for storing each device's basic information of management platform
 * 
 *  
 */
public class SUTContainer {
    private static final int TABLE_SIZE = 16384;
    private final boolean POLLING = false;
    private ConcurrentHashMap sutTable;
    /**
     * Keys that doPolling cycles through; addDevToPollingTable, doPolling and
     * removeFromPollingTable lock on this list before touching it.
     */
    private LinkedList keyList;

    private int index = 0;

    /**
     * Milliseconds; getStatus reports a polled device offline once polling_timestamp leads
     * back_timestamp by more than this.
     */
    public static long POLLING_TIME_OUT_VALUE = 20000;
    public static long POLLING_BONUS_TIME = 5000;
    /**
     * Milliseconds a trap-mode device may stay silent after back_timestamp before getStatus
     * returns 0; needPolling measures against it too.
     */
    public static long TRAP_TIME_OUT_VALUE = 90000;
    /**
     * Added to the trap time in procTrap, so with the defaults a device counts as online until
     * 150000 ms after its last trap.
     */
    public static long TRAP_BONUS_TIME = 60000;
    
    private static Logger log = Logger.getLogger(SUTContainer.class);

    public SUTContainer() {
        sutTable = new ConcurrentHashMap(TABLE_SIZE, 0.75f);
        keyList = new LinkedList();
    }

    /**
     * Creates or replaces the record for sgid from received data; reg_type is only logged, and the
     * element starts with trap_type 1, back_timestamp 0 and in_polling_table false.
     */
    public void addDeviceStatus(long sgid, DynaData dynaData, byte status,
            byte sut_status, byte reg_type) {
        SUTElement e = new SUTElement();
        e.ip = dynaData.agentIP;
        e.port = dynaData.port;
        e.cipherElement = dynaData.cipherElement;
        e.protocol_version = dynaData.getMajorVersion();
        e.deviceType = dynaData.getDeviceType();
        e.status = status;
        e.sut_status = sut_status;
        
        e.trap_type = 1;

        // Must follow the protocol_version assignment because FixKey takes it; the element holds
        // the very cipherElement object that dynaData holds.
        e.cipherElement.FixKey(e.protocol_version);
        // A second call for the same sgid replaces the old element and loses its timestamps and
        // flags.
        sutTable.put(new Long(sgid), e);
        //add dev into polling table once needed.
        if (e.trap_type == 2 && e.status == 3) {
            addDevToPollingTable(sgid);
            e.in_polling_table = true;
            log.debug(sgid + " trap tupe is polling.");
        }
        log.debug("Dev " + sgid + " " + status + ":" + sut_status + ":"
                + reg_type + ":" + dynaData.agentIP + ":" + dynaData.port);
    }

    /**
     * Minimal record: ip, port and protocol_version stay unset and FixKey is not called;
     * SUTRegManager.regManage later fills address and version from a register packet.
     */
    public void addDeviceStatus(long sgid, CipherElement ce, byte status,
            short deviceType) {
        SUTElement e = new SUTElement();
        e.cipherElement = ce;
        e.status = status;
        e.deviceType = deviceType;
        sutTable.put(new Long(sgid), e);
    }

    /**
     * Clears both the map entry and the polling-queue key; an unknown sgid leaves both unchanged.
     */
    public void delDeviceStatus(long sgid) {
        Long aKey = new Long(sgid);
        sutTable.remove(aKey);
        removeFromPollingTable(aKey);
        log.debug("Remove " + sgid);
    }

    /**
     * Returns false for an unknown sgid without touching ce; otherwise ce is keyed to the stored
     * protocol version before it replaces the old cipher.
     */
    public boolean updateDeviceCipher(long sgid, CipherElement ce) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null)
            return false;
        ce.FixKey(e.protocol_version);
        e.cipherElement = ce;
        log.debug(sgid + " cipher updated.");
        return true;
    }

    public CipherElement getCipher(long sgid) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null)
            return null;
        return e.cipherElement;
    }

    public void setTimeoutValue(long value) {
        TRAP_TIME_OUT_VALUE = value;
    }

    public void setPollingTimeoutValue(long value) {
        POLLING_TIME_OUT_VALUE = value;
    }

    public boolean updateDevStatus(long sgid, byte status) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null)
            return false;
        e.status = status;
        return true;
    }

    /**
     * Besides the status this resets trap_type to 1 and overwrites sut_status; register_mode is
     * only logged. Returns false for an unknown sgid.
     */
    public boolean updateDevStatus(long sgid, byte status, byte register_mode,
            byte sut_status) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null)
            return false;
        e.statusRoll();
        e.trap_type = 1;
        e.sut_status = sut_status;

        e.status = status;
        log.debug("Device " + sgid + " status is " + status + ":"
                + register_mode + ":" + sut_status);
        return true;
    }

    /**
     * Returns 0 both for an unknown sgid and for a device judged offline, so callers cannot tell
     * those cases apart.
     */
    public byte getDevStatus(long sgid) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null)
            return 0;
        return e.getStatus();
    }

    /**
     * Round-robin step. Example: with queue [A, B] and A in status 3, A's data is returned and the
     * queue becomes [B, A]; if A had status 5 it is dropped and B is tried; an empty queue gives
     * null.
     */
    public DynaData doPolling() {
        while (true) {
            Long key;
            synchronized (keyList) {
                // Returns null when the list is empty; the check and the removal share the lock.
                if (keyList.isEmpty())
                    return null;
                key = (Long) keyList.removeFirst();
            }
            SUTElement e = (SUTElement) sutTable.get(key);
            // devices no longer in polling status drop out of the list
            if (e == null || e.status != 3)
                continue;
            synchronized (keyList) {
                keyList.addLast(key);
            }
            // POLLING marks the returned data as a polling request.
            return e.getDynaData(key.longValue(), SgmpFunctionID.POLLING);
        }
    }

    public int getPollingListLen() {
        return keyList.size();
    }

    /**
     * Appends without checking for duplicates; callers guard with in_polling_table.
     */
    private void addDevToPollingTable(long sgid) {
        synchronized (keyList) {
            keyList.add(new Long(sgid));
        }
        log.debug("Add dev into polling table " + sgid);
    }

    /**
     * Leaves the queue alone and only sets sut_status 3, so the next procTrap or procPolling for
     * this device sends SYNC_DEVICE.
     */
    public void addToPollingTable(long sgid) {
        SUTElement e = getSUTElement(sgid);
        if (e == null)
            return;
        e.sut_status = 3;
    }

    public SUTElement getSUTElement(long sgid) {
        return (SUTElement) sutTable.get(new Long(sgid));
    }

    public void dbRegistered(long sgid, boolean f) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null)
            return;
        log.debug(sgid + " status when DB OK is " + e.status);
        e.status = 5;
    }

    /**
     * Always returns null except for status 8; replies go out as side effects. Status 2 means
     * registration is still under way, so the trap is ignored.
     */
    public DynaData procTrap(long sgid) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null) {
            log.error("No sut element exists " + sgid);
            return null;
        }

        if (e.status == 2) {
            log.debug("Not ready yet " + sgid);
            return null;
        }
        if (e.status == 8) {
            // Status 8, set when registration queued too long, answers with RE_REGISTER.
            return e.getDynaData(sgid, SgmpFunctionID.RE_REGISTER);
        }
        log.debug(sgid + " in sut status is " + e.status);
        // Both timestamps get the same time, so getStatus sees a zero gap; the device joins the
        // polling queue only once.
        if (e.trap_type == 2) {
            long cur = System.currentTimeMillis();
            e.setTime(cur);
            e.back_timestamp = cur;
            log.debug("Disable alive trap for " + sgid);
            if (!e.in_polling_table) {
                addDevToPollingTable(sgid);
                e.in_polling_table = true;
                log.debug("Added in polling table " + sgid);
            }
            SgmpProcessor.getInstance().EncodeSgmp(
                    e.getDynaData(sgid, SgmpFunctionID.DISABLE_KEEPALIVE));
        }
        else if (e.trap_type == 1) {
            e.back_timestamp = System.currentTimeMillis()
                    + TRAP_BONUS_TIME;
        }

        // Setting 99 before sending means SYNC_DEVICE goes out once until sut_status is reset to 3
        // or 0; 99 is also what getStatus needs to report 1.
        if (e.sut_status == 3
                || e.sut_status == 0) {
            e.sut_status = 99;
            log.debug("Notify manager about sync on " + sgid);
            (new ComAdapter()).sendDataToGoalie(e.getDynaData(sgid,
                    SgmpFunctionID.SYNC_DEVICE));
        }

        return null;
    }

    /**
     * Unknown sgid gives null; sut_status 3 gives a one-time SYNC_DEVICE; session 0 gives null;
     * any other session gives RESPONSE_POLLING carrying that sessionID.
     */
    public DynaData procPolling(long sgid, int sessionID) {
        SUTElement e = (SUTElement) sutTable.get(new Long(sgid));
        if (e == null) {
            log.error("No sut element exists " + sgid);
            return null;
        }
        log.debug("Polling back for " + sgid + ":" + sessionID);
        // Refreshed before any branch, so even a reply that gets no answer keeps the device online
        // for getStatus.
        e.back_timestamp = System.currentTimeMillis();
        if (e.sut_status == 3) {
            e.sut_status = 99;
            return e.getDynaData(sgid,
                    SgmpFunctionID.SYNC_DEVICE);
        }
        else if (sessionID == 0) {
            log.debug("CS polling for " + sgid);
            return null;
        }
        else {
            DynaData ret = e.getDynaData(sgid,
                    SgmpFunctionID.RESPONSE_POLLING);
            ret.sessionID = sessionID;
            log.debug("Response polling " + sgid);
            return ret;
        }
    }

    /**
     * LinkedList.remove matches by equals, so a new Long of the same value finds the key; only the
     * first match is removed.
     */
    public void removeFromPollingTable(Object key) {
        synchronized (keyList) {
            keyList.remove(key);
        }
    }

    public boolean exist(long sgid) {
        return sutTable.containsKey(new Long(sgid));
    }
}
