package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpFirewallFragHead</p>
 * The 20-byte head of one firewall ACL fragment: the session's random key at 0, the fragment size
 * at 4, its number at 6, its offset at 8, the whole size at 12 and the size of the custom ports
 * at 16.
 */
public class SgmpFirewallFragHead extends SgmpDataUnit
{
    /**
     * Fixed head length. The packet builder adds it to the fragment payload size when it sets the
     * enclosing unit's length.
     */
    public static final short FRAG_HEAD_LEN = 20;

    public SgmpFirewallFragHead() {
        this.init();
    }

    public void init() {
        this.intMember = new int[4];
        // Order must match the getters: random, offset, total size and custom size for the ints,
        // then packet size and number for the shorts.
        this.intPos = new int[]{0, 8, 12, 16};
        this.shortMember = new short[2];
        this.shortPos = new int[]{4, 6};
        this.dataUnitLength = FRAG_HEAD_LEN;
    }

    public void setMember() {
    }

    public void setRandom(int random) {
        this.intMember[0] = random;
    }

    /**
     * Byte offset of this fragment's payload within the whole serialized unit stream.
     */
    public int getOffset() {
        return this.intMember[1];
    }

    public void setOffset(int offset) {
        this.intMember[1] = offset;
    }

    public int getTotalSize() {
        return this.intMember[2];
    }

    public void setTotalSize(int size) {
        this.intMember[2] = size;
    }

    /**
     * Byte size of the custom port units at the start of the stream. The reader divides it by the
     * unit length to get their count.
     */
    public int getCustomSzie() {
        return this.intMember[3];
    }

    public void setCustomSize(int size) {
        this.intMember[3] = size;
    }

    public short getPacketSize() {
        return this.shortMember[0];
    }

    public void setPacketSize(short size) {
        this.shortMember[0] = size;
    }

    public void setPacketNo(short no) {
        this.shortMember[1] = no;
    }
}
