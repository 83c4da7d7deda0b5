/*
 * Builds the outgoing SRP register reply. create fills a new SgmpHead for two data units and sets
 * the session ID. It puts a register head in slot 0 and, when the responseType bean value matches
 * a case, a response-specific unit in slot 1. It then serializes both into ComData addressed to
 * the agent. The no-argument constructor allocates the two-slot array that create writes into.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

public class SgmpSRPRegisterPacket extends SgmpPacketBase {

    public SgmpSRPRegisterPacket(SgmpHead sgmpHead) {
        super(sgmpHead);
    }

    public SgmpSRPRegisterPacket() {
        initDataUnitArray();
    }

    public void initDataUnitArray() {
        dataUnit = new SgmpDataUnit[2];
    }

    public TransferData create(InfoItem infoItem, DynaData dynaData) {
        sgmpHead = new SgmpHead();
        sgmpHead.setSgType(dynaData.sgType);
        sgmpHead.setUnit((byte)2);//2 data units
        sgmpHead.setDirectionToAgent();
        sgmpHead.setOperationType((byte)1);
        sgmpHead.setOperationCode((byte)5);
        sgmpHead.setEncryptMode(encryMode);
        sgmpHead.setSgid(dynaData.sgid);
        setSessionID(dynaData.sessionID);
        // responseType must be stored in the bean as a Byte, else the cast throws; a missing key
        // fails with a NullPointerException at shortValue.
        short responseType = ((Byte)dynaData.dynaBean.get("responseType")).shortValue();
        dataUnit[0] = new SgmpSRPRegHead();
        ((SgmpSRPRegHead)dataUnit[0]).setResponseType(responseType);
        ((SgmpSRPRegHead)dataUnit[0]).setFollowedDataUnitNO((short)1);
        InetAddress comserverIP = (InetAddress) dynaData.dynaBean.get("comserverIP");
        // A response type that matches no case leaves dataUnit[1] as it was, which is null on a
        // freshly constructed packet.
        switch (responseType) {
            case SgmpSRPRegHead.RESPONSE_SUCCESS:
                // The cast to short keeps the low 16 bits of the port, so port 40000 is stored as
                // -25536 with the same bit pattern 0x9C40.
                dataUnit[1] = new SgmpSRPRegNatDetectUnit();
                ((SgmpSRPRegNatDetectUnit)dataUnit[1]).setDeviceIP(dynaData.agentIP);
                ((SgmpSRPRegNatDetectUnit)dataUnit[1]).setDevicePort((short)dynaData.port);
                break;
            case SgmpSRPRegHead.RESPONSE_REDIRECT:
            	// comserverIP is used only in this case, and only its first four address bytes are
            	// packed into the int.
            	byte[] addr = comserverIP.getAddress();
                dataUnit[1] = new SgmpSRPRegRedirectIPUnit();
                ((SgmpSRPRegRedirectIPUnit)dataUnit[1]).setRedirectIP(IntNum.get_int_32(addr[0], addr[1], addr[2], addr[3]));
                break;
            case SgmpSRPRegHead.RESPONSE_SLEEP:
                dataUnit[1] = new SgmpSRPRegSleepUnit();
                ((SgmpSRPRegSleepUnit)dataUnit[1]).setSleepTime((Integer)dynaData.dynaBean.get("sleepTime"));
                break;
            case SgmpSRPRegHead.RESPONSE_REDIRECT_DOMAIN:
                dataUnit[1] = new SgmpSRPRegRedirectDNUnit();
                ((SgmpSRPRegRedirectDNUnit)dataUnit[1]).setDomainName((String) dynaData.dynaBean.get("comserverDomainName"));
                break;
        }
        // convertToDataArray returns how many bytes it wrote into the 1400-byte buffer, and
        // ComData keeps that length with the data.
        byte    data[] = new byte[1400];
        short   len    = convertToDataArray(data);
        ComData cd     = new ComData(data, len, dynaData.agentIP);
        return new TransferData((byte)0, cd);
    }
}
