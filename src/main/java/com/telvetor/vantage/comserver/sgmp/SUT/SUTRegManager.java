/*
 * Handles a register packet from a device already held in a SUTContainer: it rejects unknown
 * devices and wrong device types, refreshes the stored address and protocol version, hands the
 * first request to VantageRegisterMgr and turns that call's result into the response data. Status
 * 2 marks a device whose request is queued; a queue result of 0 turns into status 8.
 */
package com.telvetor.vantage.comserver.sgmp.SUT;

import com.telvetor.vantage.com.VantageRegisterMgr;
import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.ComServerRegister;
import com.telvetor.vantage.comserver.commons.com.info.SRPRegister;
import com.telvetor.vantage.comserver.sgmp.SgmpRegisterPacket;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

/**
 * Management platform register handler
 * 
 *  
 */
public class SUTRegManager {
    private static final Logger log = Logger.getLogger(SUTRegManager.class);
    /**
     * Result used when nothing new is queued, so a repeated request gets the normal success
     * answer; any non-zero result does the same.
     */
    private static final byte GO_ON = 100;
    private static final long DEFER_TIME = 60;

    public SUTRegManager() {
    }

    public DynaData regManage(SUTContainer container,
            SgmpRegisterPacket reg, ComData cd, DynaData dynaData) {
        SUTElement sut = container.getSUTElement(reg.getSgid());
        if (sut == null) {
            log.error("Need Nack " + reg.getSgid() + cd.IP.toString());
            return null;
        }

        // A mismatch is tolerated only when the packet reports type 8021 or 2389; any other
        // mismatch returns null.
        if (sut.deviceType != reg.sgmpHead.getDeviceType()) {
            if (reg.sgmpHead.getDeviceType() == 8021
                    || reg.sgmpHead.getDeviceType() == 2389 )
                log.warn("ZyWall70 , different mode id");
            else {
                log.error("Wrong device type " + reg.getSgid()
                        + cd.IP.toString());
                return null;
            }
        }
        byte queueResult = GO_ON;
        
        log.debug(reg.getSgid() + " status is " + sut.status);

        // Taken from the latest packet, so responses built from this element go to the device's
        // current address.
        sut.ip = cd.IP;
        sut.port = cd.port;
        sut.protocol_version = reg.sgmpHead.getMajorVersion();

        // Only a request arriving outside status 2 is queued; repeats keep the stored DynaData,
        // which is filled only if absent.
        if (sut.status != 2) {
            sut.dd = dynaData;
            sut.status = 2;
            queueResult = VantageRegisterMgr.getInstance().recvData(sut.dd);
            log.info("Added into queue.");
        } else if (sut.dd == null)
            sut.dd = dynaData;

        return createRegResponse(sut, queueResult, reg);

    }

    /**
     * Queue result 0 gives no answer to a plain register request, and an SRP answer with
     * responseType 3 and sleepTime 75 otherwise; any other result gives a register answer with the
     * com server IP or an SRP answer with responseType 1.
     */
    private DynaData createRegResponse(SUTElement sut, byte queueResult,
            SgmpRegisterPacket reg) {
        // A register request gets a server register answer; others get an SRP answer.
        int functionID = sut.dd.functionID == SgmpFunctionID.REGISTER_REQUEST?
            SgmpFunctionID.REGISTER_RESPONSE
            : SgmpFunctionID.SRPREGISTER_RESPONSE;
        DynaBean regBean = null;
        if (queueResult == 0) {
            //go away , don't respond.
            log.info( " Queued too long. " );
            // Status 8 makes later traps answer with RE_REGISTER.
            sut.status = 8;

            if (functionID == SgmpFunctionID.REGISTER_RESPONSE)
                return null;
            //build response bean
            regBean = (new SRPRegister()).getInstance();
            regBean.set("responseType", new Byte((byte) 3));
            regBean.set("sleepTime", new Integer(75));
            DynaData response = sut.getDynaData(sut.dd.sgid,
                    SgmpFunctionID.SRPREGISTER_RESPONSE);
            response.dynaBean = regBean;

            return response;
        }

        if (functionID == SgmpFunctionID.REGISTER_RESPONSE) {
            regBean = (new ComServerRegister()).getInstance();
            regBean.set("comserverIP", VantageRegisterMgr.getInstance()
                    .getComServerIP());
        }
        else {
            regBean = (new SRPRegister()).getInstance();
            regBean.set("responseType", new Byte((byte) 1));
        }
        log.debug(" Queued OK or need response. ");
        return new DynaData(reg.getSgid(), sut.ip, functionID, reg.sgmpHead.getSgType(), 
        		regBean, 0, sut.cipherElement,  sut.port);
    }

}
