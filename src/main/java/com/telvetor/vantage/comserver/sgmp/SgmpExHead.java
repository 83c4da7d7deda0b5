package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpExHead</p>
 * The 16-byte extended head that follows the SGMP head: the session id at 0, the device mode at
 * 4 and the checksum at 14 (packet bytes 30 and 31).
 */
public class SgmpExHead extends SgmpDataUnit
{
    public static final short EX_HEAD_LEN = 16;

    public SgmpExHead() {
        this.init();
    }

    /**
     * Builds a head for outgoing data, with the device mode and checksum left at 0.
     */
    public SgmpExHead(int sessionID) {
        this.init();
        this.intMember[0] = sessionID;
    }

    public void init() {
        this.intMember = new int[1];
        this.intPos = new int[]{0};
        this.byteMember = new byte[1];
        this.bytePos = new int[]{4};
        this.shortMember = new short[1];
        // Bytes 5 to 13 are not mapped to any field.
        this.shortPos = new int[]{14};
        this.dataUnitLength = EX_HEAD_LEN;
    }

    public void setMember() {
    }

    public int getSessionID() {
        return this.intMember[0];
    }

    public byte getDeviceMode() {
        return this.byteMember[0];
    }

    public short getCheckSum() {
        return this.shortMember[0];
    }
}
