package com.telvetor.vantage.comserver.sgmp;

/**
 * An inquire response about the VPN tunnels, read from the packet it arrived as.
 */
public class SgmpVPNTunnelInquirePacket extends SgmpInquirePacket {

    /**
     * Reuses the given packet's head, extended head, unit array, address and port as they are.
     */
    public SgmpVPNTunnelInquirePacket(SgmpPacketBase spb) {
        super(spb.sgmpHead);
        sgmpExHead = spb.sgmpExHead;
        dataUnit = spb.dataUnit;
        agentIP = spb.agentIP;
        port = spb.port;
    }
}
