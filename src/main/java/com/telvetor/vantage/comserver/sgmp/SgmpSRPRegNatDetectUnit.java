/*
 * Holds a 12-byte NAT-detection unit that carries a device's port and IPv4 address. Shorts at 0, 2
 * and 4 are the unit flag, the length and the port. The address is packed into the int at offset
 * 8, and the accessors convert between that int and InetAddress.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

/**
 * <p>Title: SgmpSRPRegNatDetectUnit</p>
 */

public class SgmpSRPRegNatDetectUnit extends SgmpDataUnit
{
    private static Logger  log = Logger.getLogger(SgmpSRPRegNatDetectUnit.class);

    public static final short NAT_DETECT_UNIT_LEN = 12;
    public static final short UNIT_FLAG = 0x3001;
    public SgmpSRPRegNatDetectUnit() {
        this.init();
    }
    public void init() {
        this.shortMember = new short[3];
        this.shortPos = new int[]{0,
            2,4};
        this.intMember = new int[1];
        this.intPos = new int[]{8};
        this.dataUnitLength = this.NAT_DETECT_UNIT_LEN;
    }
    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = this.NAT_DETECT_UNIT_LEN;
    }

    public void setDevicePort(short port)
    {
        // The port is stored as a signed short, so ports above 32767 read back negative; mask with
        // 0xFFFF to get the port number.
        this.shortMember[2] = port;
    }

    public short getDevicePort()
    {
        return this.shortMember[2];
    }



    public void setDeviceIP(InetAddress address)
    {
        // Only the first four address bytes are packed, so pass an IPv4 address.
        byte[] device_ip = address.getAddress();
        this.intMember[0] = IntNum.get_int_32(device_ip[0],device_ip[1],device_ip[2],device_ip[3]);

    }

    public InetAddress getDeviceIP()
    {
        byte[] device_ip = new byte[4];

        // Extracts octet i of the stored int into byte i.
        for(int i=0; i<4; ++i)
            device_ip[i] = IntNum.getOctet_n(this.intMember[0], (short) i);

        InetAddress address = null;
        try {
            // getByAddress accepts any four-byte array; if it throws anyway, the error is logged
            // and null is returned.
            address = InetAddress.getByAddress(device_ip);
        }
        catch (UnknownHostException ex) {
            this.log.error("Unknown Host Exception" + ex.toString());
        }
        return address;
    }


}
