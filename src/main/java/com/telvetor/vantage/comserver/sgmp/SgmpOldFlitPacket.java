package com.telvetor.vantage.comserver.sgmp;

/**
 * The packet the blocks of a split inquire response (V1) are combined into; it is read like an
 * inquire response.
 */
public class SgmpOldFlitPacket extends SgmpInquirePacket {

    /**
     * No head is given, so initHeaders parses both heads from the buffer.
     */
    public SgmpOldFlitPacket() {
        flag = INQUIRE_INFO;
    }
}
