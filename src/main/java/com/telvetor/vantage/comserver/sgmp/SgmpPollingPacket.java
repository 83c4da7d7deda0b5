/*
 * Either sends a poll to a managed device or answers the poll from cached state. create looks the
 * device up in the processor's SUT table first. If the device reports itself by alive trap, or its
 * trap type is 1, create returns a cached response-polling DynaData and sends nothing. Otherwise
 * it fills a fresh head and serializes the head and the single polling data unit into a buffer. It
 * returns that buffer as ComData to transmit and stamps the element's polling time. Cached answers
 * carry flag 1 and packets to send carry flag 0.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SUT.SUTElement;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.apache.log4j.Logger;

/**
 * <p>Title: SgmpPollingPacket</p>
 */

public class SgmpPollingPacket extends SgmpPacketBase
{
    private static Logger log = Logger.getLogger(SgmpPollingPacket.class);


    /**
     * Only this constructor builds the one-element data unit array that create serializes. The
     * header constructor leaves the units to the base class and only marks the packet as a polling
     * one.
     */
    public SgmpPollingPacket() {
        this.initDataUnitArray();
    }

    public SgmpPollingPacket(SgmpHead header) {
        super(header);
        this.flag=POLLING;
    }

    public SgmpPollingPacket(long sgid, short sgType, byte encryMode,
                             int sessionID,byte unit) {
        super(sgid, sgType, encryMode, sessionID, unit);
    }

    /**
     * Only the headers are decoded, so the length returned is the header length.
     */
    public short createMessage(byte[] data) {
        short data_len = this.initHeaders(data);

        return data_len;
    }

    public TransferData create(InfoItem info, DynaData dyna_data) {
        log.debug("Polling for " + dyna_data.sgid + ":" + dyna_data.sessionID);

        SgmpProcessor processor = SgmpProcessor.getInstance();
        SUTElement sut_element = processor.getSUT().getSUTElement(dyna_data.sgid);
        if(sut_element == null){
            log.error("No such element in SUTTable "+dyna_data.sgid);
            return null;
        }

        // the device reports itself through alive traps: answer with the cached status instead of polling
        if(sut_element.needPolling() == false && sut_element.getStatus() == 1){
            log.debug("Response(alive trap) polling for " + dyna_data.sgid + ":"+sut_element.back_timestamp+":"+sut_element.polling_timestamp+":"+dyna_data.sessionID);
            // A session id of 0 gets no reply at all, so null is returned rather than a cached
            // answer.
            if(dyna_data.sessionID != 0){
                DynaData dynaData = sut_element.getDynaData(dyna_data.sgid, SgmpFunctionID.RESPONSE_POLLING);
                // The cached DynaData takes the caller's session id so the response matches the
                // request.
                dynaData.sessionID = dyna_data.sessionID;
                return new TransferData((byte) 1, dynaData);
            }
            else{
                return null;
            }
        }
        else if(sut_element.trap_type == 1){
            log.debug(dyna_data.sgid+" needs alive trap.");
            // Unlike the branch above, this one answers whatever the session id is, and a status
            // other than 1 yields null.
            if(sut_element.getStatus() == 1){
                DynaData dynaData = sut_element.getDynaData(dyna_data.sgid, SgmpFunctionID.RESPONSE_POLLING);
                dynaData.sessionID = dyna_data.sessionID;
                return new TransferData((byte) 1, dynaData);
            }
            else
                return null;
        }

        // The head and session id must be set before convertToDataArray, which serializes them
        // together with the polling unit.
        sgmpHead = new SgmpHead();

        sgmpHead.setSgid(dyna_data.sgid);
        sgmpHead.setSgType(dyna_data.sgType);
        sgmpHead.setUnit((byte) 1);

        sgmpHead.setDirectionToAgent();
        sgmpHead.setOperationType((byte) 15);
        sgmpHead.setOperationCode((byte) 15);

        // Polls always go out unencrypted, and a cipher element of mode 0 is recorded below to
        // match.
        sgmpHead.setEncryptMode((byte) 0);


        this.setSessionID(dyna_data.sessionID);

        // The encoded packet must fit in these 1400 bytes.
        byte[] data = new byte[1400];


        short length = this.convertToDataArray(data);

        ComData com_data = new ComData(data, length, dyna_data.agentIP, dyna_data.port);



        dyna_data.cipherElement = new CipherElement(0, null);

        // The timestamp is recorded only when a real poll goes out; the cached-response paths
        // leave it untouched.
        sut_element.polling_timestamp = System.currentTimeMillis();
        return new TransferData((byte) 0, com_data);
    }

    public void initDataUnitArray() {
        dataUnit = new SgmpDataUnit[1];
        dataUnit[0] = new SgmpPollingDataUnit();
    }
}
