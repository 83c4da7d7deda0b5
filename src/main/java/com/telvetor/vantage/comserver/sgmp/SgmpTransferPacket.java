/*
 * Builds and interprets file-transfer packets around one SgmpTransferMessage unit that
 * initDataUnitArray allocates. create derives operation type, file type and operation code from
 * the function ID and infoItem.flag, fills the message from the bean, and returns ComData for the
 * agent. parse reads the received file type and operation code and does one of three things. It
 * may answer the sender with a rewritten copy of the same packet, return null, or map the codes to
 * a function ID carried in a DynaData result.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class SgmpTransferPacket extends SgmpPacketBase {
	
	private static Logger log = Logger.getLogger(SgmpTransferPacket.class);

    public SgmpTransferPacket(SgmpHead sgmpHead) {
        super(sgmpHead);
        initDataUnitArray();
    }

    public SgmpTransferPacket() {
        initDataUnitArray();
    }

    public TransferData create(InfoItem infoItem, DynaData dynaData) {
        // Defaults are op type 2, file type 3, op code 2. E.g. SR_RETRIEVE_REQUEST with
        // infoItem.flag 0 gives op type 2, file type 4, op code 12; flag 1 instead gives op type 3
        // and keeps file type 3.
        int opType = 2;
        int fileType = 3;
        int opCode = 2;
        if (dynaData.functionID == SgmpFunctionID.SR_RETRIEVE_REQUEST || dynaData.functionID == SgmpFunctionID.SR_ROMFILE_RESTORE_REQUEST || dynaData.functionID == SgmpFunctionID.SR_ROMFILE_BACKUP_REQUEST) {
        	opCode = 12;
        }
        if (infoItem.flag == 1) {
        	opType = 3;
        } else if (infoItem.flag == 0) {
        	fileType = 4;
        }
        ((SgmpTransferMessage)dataUnit[0]).setDefault();       
        // Without a bean, initHead is not called here and the message keeps only the setDefault
        // base members when createComData serializes it.
        if (dynaData.dynaBean != null) {
            ((SgmpTransferMessage)dataUnit[0]).setFileType((byte)fileType);
        	initHead(dynaData, (byte)1, (byte)opType, (byte)opCode);
            ((SgmpTransferMessage)dataUnit[0]).setFileName((String)dynaData.dynaBean.get("fileName"));
            ((SgmpTransferMessage)dataUnit[0]).setUser((String)dynaData.dynaBean.get("ftpUser"));
            ((SgmpTransferMessage)dataUnit[0]).setPass((String)dynaData.dynaBean.get("ftpPW"));
            ((SgmpTransferMessage)dataUnit[0]).setIP((String)dynaData.dynaBean.get("ftpServer"));
        }
        return new TransferData((byte)0, createComData(dynaData.agentIP));
    }

    public TransferData parse(InetAddress ia, int port) {
        // The file type is read from the already decoded message unit, so the packet must have
        // been filled from received data before parse runs.
        byte fileType = ((SgmpTransferMessage)dataUnit[0]).getFileType();        
        int result = 0;
        boolean success = true;
        DynaData dynaData;
        switch(sgmpHead.getOpCode()) {
            case 9:
                log.debug("Retrieve|Restore ACK.");
                return null;
            case 19:
            	log.debug("Simplified Retrieve|Restore ACK.");
                // The received packet goes back to ia:port with its direction flipped and op code
                // 20, reusing the decoded units. Tag 0 wraps raw ComData, while the DynaData
                // result at the end uses tag 1.
                sgmpHead.setDirectionInfo();
                sgmpHead.setOperationCode((byte)20);
                byte    data[] = new byte[1400];
                short   len    = convertToDataArray(data);
                ComData cd     = new ComData(data, len, ia, port);
                flag = RESPONSE_INFO;
                return new TransferData((byte)0, cd);
            case 1:
            	if (fileType == 1) {
            		sgmpHead.setDirectionInfo();
                    sgmpHead.setOperationCode((byte)2);
                    ((SgmpTransferMessage)dataUnit[0]).setFileName("init");
                    // data, len and cd were declared in case 19 and stay in scope for the whole
                    // switch; here they only get fresh values.
                    data = new byte[1400];
                    len = convertToDataArray(data);
                    cd = new ComData(data, len, ia, port);
                	flag = RESPONSE_INFO;
                	return new TransferData((byte)0, cd);
            	} else {
                    // The checks run in order, so op type 3 overrides file type 4; e.g. file type
                    // 4 with op type 3 yields ROMFILE_BACKUP_REQUEST.
                    result = SgmpFunctionID.ROMFILE_RESTORE_REQUEST;
                    if (fileType == 4)
                    	result = SgmpFunctionID.TRIGGER_RETRIEVE_REQUEST;
                    if (sgmpHead.getOpType() == 3)
                        result = SgmpFunctionID.ROMFILE_BACKUP_REQUEST;
            	}
                break;
            case 3:
            	if (fileType == 1) {
            		log.debug("Retrieve successfully.");
            		return null;
            	} else {
                    result = SgmpFunctionID.ROMFILE_RESTORE_SUCCESS;
                    if (fileType == 4)
                        result = SgmpFunctionID.RETRIEVE_SUCCESS;
                    if (sgmpHead.getOpType() == 3)
                        result = SgmpFunctionID.ROMFILE_BACKUP_SUCCESS;
            	}
                break;
           case 4:
           	   if (fileType == 1) return null;
               // Cases 4 and 14 mark the result as failed. As in cases 3 and 13, file type 1
               // returns null with no result.
               success = false;
                result = SgmpFunctionID.ROMFILE_RESTORE_FAIL;
               if (fileType == 4)
                   result = SgmpFunctionID.RETRIEVE_FAIL;
               if (sgmpHead.getOpType() == 3)
                   result = SgmpFunctionID.ROMFILE_BACKUP_FAIL;
               break;
           case 13:
        	   if (fileType == 1) {
        		   log.debug("Retrieve successfully.");
        		   return null;
        	   } else {
                   result = SgmpFunctionID.SR_ROMFILE_RESTORE_SUCCESS;
                   if (fileType == 4)
                       result = SgmpFunctionID.SR_RETRIEVE_SUCCESS;
                   if (sgmpHead.getOpType() == 3)
                       result = SgmpFunctionID.SR_ROMFILE_BACKUP_SUCCESS;
        	   }
        	   break;
           case 14:
        	   if (fileType == 1) return null;
               success = false;
               result = SgmpFunctionID.SR_ROMFILE_RESTORE_FAIL;
               if (fileType == 4)
                   result = SgmpFunctionID.SR_RETRIEVE_FAIL;
               if (sgmpHead.getOpType() == 3)
                   result = SgmpFunctionID.SR_ROMFILE_BACKUP_FAIL;
        	   break;
           default:
               log.debug("Unkown RETRIEVE packet.");
               return null;
        }
        // Only cases that break out of the switch reach here. DynaData carries the sgid, sender
        // address, SG type, success flag, chosen function ID and the session ID from the extended
        // head.
        dynaData = new DynaData(sgmpHead.getSgid(), ia, sgmpHead.getSgType(),
                success, result, null, sgmpExHead.getSessionID());
        return new TransferData((byte)1, dynaData);
    }

    public void initDataUnitArray() {
        dataUnit = new SgmpDataUnit[1];
        dataUnit[0] = new SgmpTransferMessage();
    }
}
