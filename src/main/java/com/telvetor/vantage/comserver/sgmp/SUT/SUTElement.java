/*
 * Mutable per-device record whose public fields SUTContainer and SUTRegManager read and write
 * directly. getDynaData builds outgoing data from the stored ip, port, cipher and version, while
 * needPolling and getStatus judge liveness against SUTContainer's static timeouts.
 */
package com.telvetor.vantage.comserver.sgmp.SUT;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import java.net.InetAddress;

/**
 * Store each device information for trap/polling
 * 
 *  
 */
public class SUTElement {
    public byte status;
    public long back_timestamp = 0;
    public long polling_timestamp = 0;
    public byte protocol_version;
    public int port;
    public InetAddress ip;
    public CipherElement cipherElement;
    public short deviceType;
    public byte trap_type;
    public byte reg_mode;
    public int session = 0;
    public byte sut_status;
    public DynaData dd;
    public boolean in_polling_table = false;

    /**
     * ce must not be null, since FixKey is called on it with ver.
     */
    public SUTElement(InetAddress ip, int port, byte ver, byte status,
            CipherElement ce, short deviceType) {
        this.status = status;
        this.protocol_version = ver;
        this.port = port;
        this.ip = ip;
        this.deviceType = deviceType;
        this.cipherElement = ce;
        cipherElement.FixKey(protocol_version);

    }

    public SUTElement(int port, byte status) {
        this.status = status;
        this.port = port;
    }

    public SUTElement() {

    }

    public void statusRoll() {
    }

    public DynaData getDynaData(long sgid, int functionID) {
        DynaData data = new DynaData(sgid, ip, functionID, cipherElement, port);
        data.setSgType(protocol_version, deviceType);
        return data;
    }

    public void setTime(long cur) {
        this.polling_timestamp = cur;
    }

    /**
     * Never true for trap type 1; otherwise true once TRAP_TIME_OUT_VALUE ms have passed since
     * polling_timestamp, so a never-stamped element (0) needs polling at once.
     */
    public boolean needPolling() {
        if (trap_type == 1)
            return false;

        if ((System.currentTimeMillis() - polling_timestamp) < SUTContainer.TRAP_TIME_OUT_VALUE)
            return false;

        return true;
    }

    /**
     * Returns 1 only for sut_status 99 within the time limit. Example for trap type 1:
     * back_timestamp 60000 and now 160000 leave a gap of 100000, which exceeds 90000, so the
     * result is 0.
     */
    public byte getStatus() {
        if (sut_status != 99)
            return 0;
        if (trap_type == 2) {
            if ((polling_timestamp - back_timestamp) > SUTContainer.POLLING_TIME_OUT_VALUE)
                return 0;
        }
        else {
            if ((System.currentTimeMillis() - back_timestamp) > SUTContainer.TRAP_TIME_OUT_VALUE)
                return 0;
        }
        return 1;
    }
}
