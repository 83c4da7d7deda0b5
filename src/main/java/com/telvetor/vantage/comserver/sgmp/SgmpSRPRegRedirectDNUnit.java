/*
 * Holds a 136-byte redirect unit that carries a domain name. Shorts at 0, 2 and 4 hold the flag,
 * the length and the type DN = 1, and the name fills the last 128 bytes, from offset 136 − 128 =
 * 8. Encoding writes the shorts through the base class, then copies the name bytes.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpSRPRegRedirectDNUnit</p>
 */

public class SgmpSRPRegRedirectDNUnit extends SgmpDataUnit
{
    public static final short SRP_REG_REDIRECTDN_UNIT_LEN = 136;
    public static final short DOMAIN_NAME_LEN = 128;
    public static final short UNIT_FLAG = 0x2001;
    public static final short DN = 1;

    public byte[] domainName = new byte[DOMAIN_NAME_LEN];

    public SgmpSRPRegRedirectDNUnit() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[3];
        this.shortPos = new int[]{0,
            2,4};
        dataUnitLength = this.SRP_REG_REDIRECTDN_UNIT_LEN;
    }

    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = this.SRP_REG_REDIRECTDN_UNIT_LEN;
        this.shortMember[2] = DN;
    }



    public void setDomainName(String name)
    {
        // Replaces the 128-byte array with the name's bytes in the platform charset, so the array
        // length follows the name. The encoded name must be at most 128 bytes to stay inside the
        // unit.
        this.domainName= (new String(name)).getBytes();
    }

    public String getDomainName()
    {
        // With the initial 128-byte array, the trailing zero bytes are kept in the string.
        return new String(domainName);
    }

    public short sgmpDataToNet(byte[] array, int basePos) {
        short len = super.sgmpDataToNet(array, basePos);
        int netLenPos = basePos + len;
        // the domain name fills the last DOMAIN_NAME_LEN bytes of the unit
        System.arraycopy(this.domainName, 0, array, netLenPos - DOMAIN_NAME_LEN, this.domainName.length);
        // Only domainName.length bytes are written, so a shorter name leaves the rest of the 128
        // bytes as they were in the buffer.
        return (short)(netLenPos - basePos);
    }


}
