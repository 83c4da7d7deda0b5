/*
 * Maps the fixed registration header a device sends. A 16-byte part of int, short and byte fields
 * ends in a 6-byte MAC address. It is followed by a 16-byte signature, a 64-byte system name and a
 * 96-byte model name, 16+16+64+96 = 192 bytes, as REG_HEAD_LEN states. Decode and encode let the
 * base class handle the mapped fields. They then copy the MAC from the six bytes before the
 * returned position and the three text blocks after it. The device id is derived from the MAC.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

/**
 * <p>Title: SgmpRegHead</p>
 */

public class SgmpRegHead extends SgmpDataUnit
{
    /**
     * The array sizes come from the compile-time constants declared below, so they are already
     * valid here.
     */
    public byte[] macAddr = new byte[MAC_ADDR_LEN];
    public byte[] signature = new byte[SIGNATURE_LEN];
    public byte[] sysName = new byte[SYS_NAME_LEN];
    public byte[] modelName = new byte[MODEL_NAME_LEN];

    public static final short MAC_ADDR_LEN = 6;
    public static final short SIGNATURE_LEN = 16;
    public static final short SYS_NAME_LEN = 64;
    public static final short MODEL_NAME_LEN = 96;


    public static final short REG_HEADER_LEN = 16;
    public static final short REG_HEAD_LEN = 192;

    public SgmpRegHead() {
        this.init();
    }

    public void init() {
        dataUnitLength = SgmpRegHead.REG_HEADER_LEN;
        this.byteMember = new byte[2];
        this.shortMember = new short[2];
        this.intMember = new int[1];
        // Offsets inside the 16-byte part are: the int at 0–3, a short at 4–5, bytes at 6 and 7,
        // and a short at 8–9. Bytes 10–15 are left for the MAC.
        this.bytePos = new int[]{6, 7};
        this.shortPos = new int[]{4,
            8};
        this.intPos = new int[]{0};

    }
    public void setMember() {
        // These fixed values are written on encode into the int at offset 0 and the short at
        // offset 8.
        this.intMember[0] = 1;
        this.shortMember[1] = 0x1d2;
    }
    public short sgmpDataToHost(byte[] array) {
        short len = super.sgmpDataToHost(array);
        // the MAC address is the last 6 bytes of the fixed header part
        System.arraycopy(array, len - 6, macAddr, 0,6);
        // The text blocks are copied as raw bytes with no terminator or charset handling, so any
        // padding stays in the arrays.
        System.arraycopy(array, len, signature,0,SIGNATURE_LEN);
        len += SIGNATURE_LEN;
        System.arraycopy(array,len,sysName,0,SYS_NAME_LEN);
        len += SYS_NAME_LEN;
        System.arraycopy(array,len,modelName,0,MODEL_NAME_LEN);
        len += MODEL_NAME_LEN;
        return len;
    }

    public long getSgid() {
        // Two zero bytes go ahead of the six MAC bytes, so the 64-bit id depends only on the MAC
        // address.
        return IntNum.get_long_64((byte)0x0, (byte)0x0, this.macAddr[0], this.macAddr[1],
            this. macAddr[2], this.macAddr[3], this.macAddr[4], this.macAddr[5]);
    }

    public byte getRetrieveResult()
    {
        // This is the byte at offset 7 of the header part.
        return this.byteMember[1];
    }
    public short sgmpDataToNet(byte[] array) {
        short len = super.sgmpDataToNet(array);
        System.arraycopy(macAddr, 0, array, len-6, 6);
        System.arraycopy(signature, 0, array, len, SIGNATURE_LEN);
        len += SIGNATURE_LEN;
        System.arraycopy(sysName, 0, array, len, SYS_NAME_LEN);
        len += SYS_NAME_LEN;
        System.arraycopy(modelName, 0, array, len, MODEL_NAME_LEN);
        len += MODEL_NAME_LEN;
        return len;
    }
    public short sgmpDataToHost(byte[] array, int basePos) {
        short len = super.sgmpDataToHost(array, basePos);
        // Offsets here are relative to basePos. The return value is the number of bytes consumed
        // from basePos, which is 192 when the base part reports 16.
        int netLenPos = basePos + len;
        System.arraycopy(array, netLenPos - 6, macAddr, 0, 6);
        System.arraycopy(array ,netLenPos, signature, 0,SIGNATURE_LEN);
        netLenPos += SIGNATURE_LEN;
        System.arraycopy(array,netLenPos,sysName,0,SYS_NAME_LEN);
        netLenPos += SYS_NAME_LEN;
        System.arraycopy(array,netLenPos,modelName,0,MODEL_NAME_LEN);
        netLenPos += MODEL_NAME_LEN;
        return (short)(netLenPos - basePos);
    }
    public short sgmpDataToNet(byte[] array, int basePos){
        short len = super.sgmpDataToNet(array, basePos);
        int netLenPos = basePos + len;
        System.arraycopy(macAddr, 0, array, netLenPos-6, 6);
        System.arraycopy(signature, 0, array, netLenPos, SIGNATURE_LEN);
        netLenPos += SIGNATURE_LEN;
        System.arraycopy(sysName, 0, array, netLenPos, SYS_NAME_LEN);
        netLenPos += SYS_NAME_LEN;
        System.arraycopy(modelName, 0, array, netLenPos, MODEL_NAME_LEN);
        netLenPos += MODEL_NAME_LEN;
        return (short)(netLenPos - basePos);
    }
}
