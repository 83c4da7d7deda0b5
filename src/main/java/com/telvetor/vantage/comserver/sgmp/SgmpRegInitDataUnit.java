/*
 * Models the registration init data unit: a 22-byte head of flag, length, four random ints and a
 * checksum. A 46-byte user name and a 64-byte password follow, 22+46+64 = 132 bytes, as
 * REG_INIT_DATA_UNIT_LEN states. setMember fills the head for sending. setCheckSum runs after the
 * whole packet is serialized and patches the checksum bytes in place. Its offsets are counted from
 * the end of the packet, so this unit must be the last one written.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;

import java.security.SecureRandom;

/**
 * <p>Title: SgmpRegInitDataUnit</p>
 */

public class SgmpRegInitDataUnit extends SgmpDataUnit
{
    public static final short REG_INIT_DATA_UNIT_HEAD_LEN = 22;
    public static final short REG_INIT_DATA_UNIT_LEN = 132;
    public static final short UNIT_FLAG = 0x400;
    public byte[] userName = new byte[USERNAME_LEN];
    public byte[] password = new byte[PASSWORD_LEN];
    public static final short USERNAME_LEN = 46;
    public static final short PASSWORD_LEN = 64;

    public SgmpRegInitDataUnit() {
        this.init();
    }
    /**
     * shortMember[2], the checksum, is not set here; setCheckSum overwrites it in the serialized
     * bytes.
     */
    public void setMember() {
        this.shortMember[0] = this.UNIT_FLAG;
        this.shortMember[1] = this.REG_INIT_DATA_UNIT_LEN;
        SecureRandom rand = new SecureRandom();
        // nextInt(Integer.MAX_VALUE) returns values from 0 to Integer.MAX_VALUE−1, so each of the
        // four ints is non-negative.
        this.intMember[0] = rand.nextInt(Integer.MAX_VALUE);
        this.intMember[1] = rand.nextInt(Integer.MAX_VALUE);
        this.intMember[2] = rand.nextInt(Integer.MAX_VALUE);
        this.intMember[3] = rand.nextInt(Integer.MAX_VALUE);
    }

    public void init() {
        dataUnitLength = SgmpRegInitDataUnit.REG_INIT_DATA_UNIT_HEAD_LEN;
        this.shortMember = new short[3];
        this.intMember = new int[4];
        // the third short, at offset 20, holds the checksum
        this.shortPos = new int[]{0,
            2, 20};
        // The four ints occupy bytes 4–19, between the length short at 2 and the checksum at 20.
        this.intPos = new int[]{4,
            8,
            12,
            16};
    }

    public void setCheckSum(ComData com_data)
    {
        // Example with com_data.len = 300: the first range starts at 32 and covers 300−32−46−64−2
        // = 156 bytes, up to offset 187. Then the 7 bytes at offsets 13–19 are added. The checksum
        // goes to bytes 188 and 189, high byte first.
        IdentifyInfo identifyinfo = new IdentifyInfo();
        int start = 32;
        // the checksum is the short just before the trailing user name and password
        identifyinfo.Update(com_data.data, start,
            com_data.len - start - USERNAME_LEN - PASSWORD_LEN - 2);
        identifyinfo.Update(com_data.data, 13, 7);
        short s = identifyinfo.getCheckSum();
        com_data.data[com_data.len - USERNAME_LEN -
            PASSWORD_LEN - 2] = IntNum.getHigh_8(s);
        com_data.data[com_data.len - USERNAME_LEN -
            PASSWORD_LEN - 1] = IntNum.getLow_8(s);

    }
    /**
     * Returns only the decoded value; nothing here recomputes it or compares it.
     */
    public short getCheckSum() {
        return this.shortMember[2];
    }

    public short sgmpDataToHost(byte[] array) {
        short len = super.sgmpDataToHost(array);
        // The credentials are copied as raw fixed-length byte blocks directly after the head.
        System.arraycopy(array, len, userName, 0,this.USERNAME_LEN);
        len += this.USERNAME_LEN;
        System.arraycopy(array, len, password,0,this.PASSWORD_LEN);
        len += this.PASSWORD_LEN;
        return len;
    }

    public short sgmpDataToNet(byte[] array) {
        short len = super.sgmpDataToNet(array);
        System.arraycopy(userName, 0, array, len, USERNAME_LEN);
        len += this.USERNAME_LEN;
        System.arraycopy(password, 0, array,len, this.PASSWORD_LEN);
        len += this.PASSWORD_LEN;
        return len;
    }
    public short sgmpDataToHost(byte[] array, int basePos) {
        short len = super.sgmpDataToHost(array, basePos);
        int netLenPos = basePos + len;
        System.arraycopy(array, netLenPos, userName, 0, USERNAME_LEN);
        netLenPos += USERNAME_LEN;
        System.arraycopy(array, netLenPos, password, 0,PASSWORD_LEN);
        netLenPos += PASSWORD_LEN;
        // basePos maybe non-zero.
        return (short)(netLenPos - basePos);
    }
    public short sgmpDataToNet(byte[] array, int basePos){
        short len = super.sgmpDataToNet(array, basePos);
        int netLenPos = basePos + len;
        System.arraycopy(this.userName, 0, array, netLenPos, USERNAME_LEN);
        netLenPos += USERNAME_LEN;
        System.arraycopy(this.password, 0, array,netLenPos, this.PASSWORD_LEN);
        netLenPos += this.PASSWORD_LEN;
        return (short)(netLenPos - basePos);
    }
}
