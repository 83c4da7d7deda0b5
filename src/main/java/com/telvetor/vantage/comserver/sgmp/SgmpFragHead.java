package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpFragHead</p>
 * The 20-byte head of one fragment: the session's random key at 0, the fragment size at 4, its
 * number at 6, its offset in the whole at 8, the whole size at 12 and the operation type of the
 * whole at 16.
 */
public class SgmpFragHead extends SgmpDataUnit
{
    public static final short FRAG_HEAD_LEN = 20;

    public SgmpFragHead() {
        this.init();
    }

    public void init() {
        this.intMember = new int[3];
        // Offset and total size count bytes of the whole data, not fragments. SplitPacket fills
        // the random key with the session id.
        this.intPos = new int[]{0, 8, 12};
        this.shortMember = new short[2];
        this.shortPos = new int[]{4, 6};
        this.byteMember = new byte[1];
        // No member covers bytes 17 to 19, but they still count in the 20-byte length.
        this.bytePos = new int[]{16};
        this.dataUnitLength = FRAG_HEAD_LEN;
    }

    public void setMember() {
    }

    public int getRandom() {
        return this.intMember[0];
    }

    public void setRandom(int random) {
        this.intMember[0] = random;
    }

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

    public short getPacketSize() {
        return this.shortMember[0];
    }

    public void setPacketSize(short size) {
        this.shortMember[0] = size;
    }

    public void setPacketNo(short no) {
        this.shortMember[1] = no;
    }

    public byte getOpType() {
        return this.byteMember[0];
    }

    public void setOpType(byte opType) {
        this.byteMember[0] = opType;
    }
}
