package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class SgmpTransferPacket extends SgmpPacketBase {
	
	static Class class$com$telvetor$vantage$comserver$sgmp$SgmpTransferPacket;
	private static Logger log = Logger.getLogger((class$com$telvetor$vantage$comserver$sgmp$SgmpTransferPacket == null) 
			                  ? (class$com$telvetor$vantage$comserver$sgmp$SgmpTransferPacket = class$("com.telvetor.vantage.comserver.sgmp.SgmpTransferPacket")) : class$com$telvetor$vantage$comserver$sgmp$SgmpTransferPacket);

    public SgmpTransferPacket(SgmpHead sgmpHead) {
        super(sgmpHead);
        initDataUnitArray();
    }

    public SgmpTransferPacket() {
        initDataUnitArray();
    }

    public TransferData create(InfoItem infoItem, DynaData dynaData) {
        int opType = 2;
        int fileType = 3;
        int opCode = 2;
        if (dynaData.functionID == 1628 || dynaData.functionID == 1652 || dynaData.functionID == 1650) {
        	opCode = 12;
        }
        if (infoItem.flag == 1) {
        	opType = 3;
        } else if (infoItem.flag == 0) {
        	fileType = 4;
        }
        ((SgmpTransferMessage)dataUnit[0]).setDefault();       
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
                    data = new byte[1400];
                    len = convertToDataArray(data);
                    cd = new ComData(data, len, ia, port);
                	flag = RESPONSE_INFO;
                	return new TransferData((byte)0, cd);
            	} else {
                    result = 151;
                    if (fileType == 4)
                    	result = 141;
                    if (sgmpHead.getOpType() == 3)
                        result = 149;
            	}
                break;
            case 3:
            	if (fileType == 1) {
            		log.debug("Retrieve successfully.");
            		return null;
            	} else {
                    result = 155;
                    if (fileType == 4)
                        result = 125;
                    if (sgmpHead.getOpType() == 3)
                        result = 156;
            	}
                break;
           case 4:
           	   if (fileType == 1) return null;
               success = false;
                result = 157;
               if (fileType == 4)
                   result = 126;
               if (sgmpHead.getOpType() == 3)
                   result = 158;
               break;
           case 13:
        	   if (fileType == 1) {
        		   log.debug("Retrieve successfully.");
        		   return null;
        	   } else {
                   result = 1655;
                   if (fileType == 4)
                       result = 1625;
                   if (sgmpHead.getOpType() == 3)
                       result = 1656;
        	   }
        	   break;
           case 14:
        	   if (fileType == 1) return null;
               success = false;
               result = 1657;
               if (fileType == 4)
                   result = 1626;
               if (sgmpHead.getOpType() == 3)
                   result = 1658;
        	   break;
           default:
               log.debug("Unkown RETRIEVE packet.");
               return null;
        }
        dynaData = new DynaData(sgmpHead.getSgid(), ia, sgmpHead.getSgType(),
                success, result, null, sgmpExHead.getSessionID());
        return new TransferData((byte)1, dynaData);
    }

    public void initDataUnitArray() {
        dataUnit = new SgmpDataUnit[1];
        dataUnit[0] = new SgmpTransferMessage();
    }

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
