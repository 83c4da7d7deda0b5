package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

/**
 * <p>Title: SgmpHead</p>
 * The 16-byte head of every SGMP packet, always sent in clear:
 * sgid (8 bytes) at 0, sgType (major version in the high 16 bits, device type in the low 16) at 8,
 * direction (high nibble, 1 from the device) and encryption mode (low nibble) at 12,
 * operation type at 13, operation code at 14 and the unit count at 15.
 */
public class SgmpHead extends SgmpDataUnit
{
    public static final short HEAD_LEN = 16;
    public static final byte TO_AGENT = 0;
    public static final byte TO_MANAGER = 1;

    public SgmpHead() {
        this.init();
    }

    public void init() {
        this.longMember = new long[1];
        this.longPos = new int[]{0};
        this.intMember = new int[1];
        this.intPos = new int[]{8};
        this.byteMember = new byte[4];
        this.bytePos = new int[]{12, 13, 14, 15};
        this.dataUnitLength = HEAD_LEN;
    }

    public void setMember() {
    }

    public long getSgid() {
        return this.longMember[0];
    }

    public void setSgid(long sgid) {
        this.longMember[0] = sgid;
    }

    public int getSgType() {
        return this.intMember[0];
    }

    public void setSgType(int sgType) {
        this.intMember[0] = sgType;
    }

    public byte getMajorVersion() {
        // The major version is the low byte of the high 16 bits. For example, sgType 0x00020005
        // gives version 2 and device type 5.
        return IntNum.getLow_8(IntNum.getHigh_16(this.intMember[0]));
    }

    public short getDeviceType() {
        return IntNum.getLow_16(this.intMember[0]);
    }

    public byte getDirectionInfo() {
        return (byte)((this.byteMember[0] >> 4) & 0x0f);
    }

    private void setDirection(byte direction) {
        // Keeps the encryption nibble. Only the low 4 bits of direction survive the shift into a
        // byte.
        this.byteMember[0] = (byte)((direction << 4) | (this.byteMember[0] & 0x0f));
    }

    public void setDirectionToAgent() {
        setDirection(TO_AGENT);
    }

    /**
     * Turns the direction round, so a received head serves for the reply.
     */
    public void setDirectionInfo() {
        setDirection(getDirectionInfo() == TO_MANAGER ? TO_AGENT : TO_MANAGER);
    }

    public byte getEncrptMode() {
        return (byte)(this.byteMember[0] & 0x0f);
    }

    public void setEncryptMode(byte mode) {
        // Keeps the direction nibble; only the low 4 bits of mode are stored.
        this.byteMember[0] = (byte)((this.byteMember[0] & 0xf0) | (mode & 0x0f));
    }

    public byte getOpType() {
        return this.byteMember[1];
    }

    public void setOperationType(byte opType) {
        this.byteMember[1] = opType;
    }

    public byte getOpCode() {
        return this.byteMember[2];
    }

    public void setOperationCode(byte opCode) {
        this.byteMember[2] = opCode;
    }

    public byte getUnitNumber() {
        return this.byteMember[3];
    }

    public void setUnit(byte unit) {
        this.byteMember[3] = unit;
    }

    public void decreaseUnit() {
        // A byte decrement, so a count of 0 becomes -1.
        this.byteMember[3]--;
    }

    /**
     * Gets are sent with operation type 9, sets with 10.
     */
    public boolean isResponsGet() {
        return this.byteMember[1] == 9;
    }

    public void setDefaultToDeviceHead(long sgid, short sgType, byte opType) {
        setSgid(sgid);
        // The short is sign-extended, so the major-version half is 0 only for non-negative types.
        setSgType(sgType);
        setOperationType(opType);
        setDirectionToAgent();
    }
}
