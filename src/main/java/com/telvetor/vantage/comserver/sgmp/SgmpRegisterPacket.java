/*
 * Builds and reads device registration packets. create fills a head addressed to sgid 0 and writes
 * the comserver IP and the target sgid into two of the five data units from initDataUnitArray. It
 * serializes everything into a 1400-byte buffer and only then computes the init unit's checksum
 * over the serialized bytes. On receipt, createMessage decodes the headers and the registration
 * head. parse then turns opcodes 1 and 4 into a DynaData that carries a DeviceRegister bean, with
 * the device id taken from the MAC address.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.DeviceRegister;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;

/**
 * <p>Title: SgmpRegisterPacket</p>
 */

public class SgmpRegisterPacket extends SgmpPacketBase
{
    public SgmpRegisterPacket(SgmpHead header) {
        super(header);
        // A head with sgid 0 turns off decryption for this packet.
        if(header.getSgid() == 0)
            this.need_decryption = false;

        this.flag=INIT_INFO;
    }

    public SgmpRegisterPacket() {
        this.initDataUnitArray();
    }

    public SgmpRegisterPacket(long sgid, short sgType,byte encryMode,
                              int sessionID, byte unit) {
        super( sgid, sgType, encryMode,
             sessionID,
             unit);
    }


    public TransferData create(InfoItem info, DynaData dyna_data) {
        sgmpHead = new SgmpHead();

        sgmpHead.setSgType(dyna_data.sgType);
        sgmpHead.setSgid(0);
        sgmpHead.setUnit((byte) 4);

        sgmpHead.setDirectionToAgent();
        sgmpHead.setOperationType((byte) 1);
        sgmpHead.setOperationCode((byte) 2);

        sgmpHead.setEncryptMode(this.encryMode);

        this.setSessionID(dyna_data.sessionID);

        // Only the first four address bytes are packed, so comserverIP must be an IPv4
        // InetAddress. dataUnit must be the array from initDataUnitArray for the casts to hold.
        byte[] bytes = ((InetAddress) dyna_data.dynaBean.
                        get("comserverIP")).getAddress();
        ((SgmpRegManagerIPUnit) dataUnit[3]).
            setManagerIP(IntNum.get_int_32(bytes[0],bytes[1],bytes[2],bytes[3]));

        ( (SgmpRegSgidUnit) dataUnit[1]).
            setSgid(dyna_data.sgid);
        byte[] data = new byte[1400];

        short length = this.convertToDataArray(data);


        // No port is passed here, unlike in the polling packet. The checksum must be set after
        // convertToDataArray, because it reads and patches the serialized bytes.
        ComData com_data = new ComData(data, length, dyna_data.agentIP);
        ( ( SgmpRegInitDataUnit) dataUnit[4]).setCheckSum(com_data);

        return new TransferData((byte) 0, com_data);

    }

    public short createMessage(byte[] data) {
        short datalen = this.initHeaders(data);
        // Rebuilding the unit array gives fresh units to decode into, so values from an earlier
        // message do not remain.
        this.initDataUnitArray();

        // Returns 0, not the header length, when the head announces no units. Otherwise only the
        // registration head at index 0 is decoded.
        if (sgmpHead.getUnitNumber() == 0)
            return 0;
       datalen+=this.dataUnit[0].sgmpDataToHost(data, datalen);

        return datalen;
    }

    public TransferData parse() {

        TransferData transferData;

        switch (sgmpHead.getOpCode()) {
            case 1:
            case 4:
                int deferTime;
                // Opcode 1 gives a defer time of 1; opcode 4 gives DEFFER_TIME × 20 = 75 × 20 =
                // 1500.
                if(  sgmpHead.getOpCode() == 1)
                    deferTime = 1;
                else
                    deferTime = SgmpSRPRegHead.DEFFER_TIME * 20;
                DynaBean dDynaBean = new DeviceRegister().getInstance();


                dDynaBean.set("deviceType",new Integer(sgmpHead.getDeviceType()));
                dDynaBean.set("isBridgeMode",new Byte(sgmpExHead.getDeviceMode()));
                // new String on the 96-byte model name uses the platform charset and keeps any
                // trailing padding bytes.
                dDynaBean.set("firmVersion",new String(( (SgmpRegHead)dataUnit[
                    0]).modelName));
                // isBridgeMode and mode both take the same device-mode byte.
                dDynaBean.set("mode",new Byte(sgmpExHead.getDeviceMode()));
                dDynaBean.set("retrieveResult", new Byte(((SgmpRegHead)dataUnit[0]).getRetrieveResult()));

                DynaData dyna_data = new DynaData( ( (SgmpRegHead)dataUnit[0]).
                    getSgid(), this.agentIP, sgmpHead.getSgType(), true, deferTime, dDynaBean,
                    sgmpExHead.getSessionID());
                dyna_data.port = port;

                transferData = new TransferData((byte) 1, dyna_data);
                break;
            // Opcodes 3, 9 and any other opcode produce no result.
            case 3:
                transferData = null;
                break;
            case 9:
                transferData = null;
                break;
            default:
                transferData = null;
                break;
        }

        return transferData;
    }

    /**
     * The value is valid only after createMessage has decoded the registration head into
     * dataUnit[0].
     */
    public long getSgid(){
        return ((SgmpRegHead)dataUnit[0]).getSgid();
    }

    public void initDataUnitArray() {

        // Array order is the encoding order, and create and parse depend on indices 0, 1, 3 and 4.
        dataUnit = new SgmpDataUnit[5];

        dataUnit[0] = new SgmpRegHead();
        dataUnit[1] = new SgmpRegSgidUnit();
        dataUnit[2] = new SgmpRegAgentIPUnit();
        dataUnit[3] = new SgmpRegManagerIPUnit();
        dataUnit[4] = new SgmpRegInitDataUnit();

    }
}
