/*
 * Holds one file-transfer data unit: a base part of two shorts at offsets 0 and 2 and one int at 4
 * (8 bytes), followed by fixed-width FTP user, password, slot, file type, file-name length, file
 * name and server address. The setters fill these buffers and setDefault fills the base members.
 * sgmpDataToNet and sgmpDataToHost write and read the same layout in the same order, so a field
 * change must be made in both.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SgmpTransferMessage extends SgmpDataUnit {

    public static final short USERNAME_LEN = 64;
    public static final short PASSWORD_LEN = 64;
    public static final short FILENAME_LEN = 64;
    public static final short FILE_T_TRANSFER = 0x0020; 
    private static byte SESSION = (byte)0x01;
   
    public  byte            fileType;
    public  byte            ppmSlot;
    public  byte[]          ftpUser = new byte[USERNAME_LEN];
    public  byte[]          ftpPw   = new byte[PASSWORD_LEN];
    public  byte[]          fileName= new byte[FILENAME_LEN];
    public  byte[]          ftpServerIpAddr = new byte[4];
    public  short           lenFileName;

    public void init(){
        shortMember = new short[2];
        intMember   = new int[1];
        shortPos    = new int[]{0, 2};
        intPos      = new int[]{4};
        dataUnitLength = 8;
    }

    public SgmpTransferMessage(){
        init();
    }

    public void setMember(){        
    }
    
    public void setFileNameLen(short len) {
        this.lenFileName = len;
    }
    
    public void setFileName(String name) {
        byte[] temp = name.getBytes();
        // A name longer than 64 bytes in the platform default charset is cut to 64; e.g. 70 bytes
        // keeps the first 64 and sets lenFileName to 64. Bytes past the new length are not
        // cleared, so a shorter name leaves earlier trailing bytes in the buffer.
        lenFileName = (temp.length > FILENAME_LEN) ? FILENAME_LEN : (short)temp.length; 
        System.arraycopy(temp, 0, fileName, 0, lenFileName);
    }
    
    public void setFileType(byte type) {
        fileType = type;
    }
    
    /**
     * Returns the bytes written from start: whatever the base part wrote plus 200 fixed bytes (64
     * + 64 + 1 + 1 + 2 + 64 + 4). The name length goes high byte first, and all 64 name bytes are
     * copied whatever lenFileName says.
     */
    public short sgmpDataToNet(byte[] data, int start){
        short pos = (short)(super.sgmpDataToNet(data, start) + start);
        System.arraycopy(ftpUser, 0, data, pos, USERNAME_LEN);
        pos += USERNAME_LEN;
        System.arraycopy(ftpPw, 0, data, pos, PASSWORD_LEN);
        pos += PASSWORD_LEN;
        data[pos++] = ppmSlot;
        data[pos++] = fileType;        
        data[pos++] = IntNum.getHigh_8(lenFileName);
        data[pos++] = IntNum.getLow_8(lenFileName);
        System.arraycopy(fileName, 0, data, pos, FILENAME_LEN);
        pos += FILENAME_LEN;
        System.arraycopy(ftpServerIpAddr, 0, data, pos, 4);
        pos += 4;        
        return (short)(pos - start);
    }
    
    public byte getFileType() {
        return fileType;
    }

    /**
     * Reads back exactly the layout sgmpDataToNet writes; data must hold the whole unit past
     * start, else System.arraycopy throws.
     */
    public short sgmpDataToHost(byte[] data, int start) {
        short pos = (short)(super.sgmpDataToHost(data, start) + start);
        System.arraycopy(data, pos, ftpUser, 0, USERNAME_LEN);
        pos += USERNAME_LEN;
        System.arraycopy(data, pos, ftpPw, 0, PASSWORD_LEN);
        pos += PASSWORD_LEN;
        ppmSlot = data[pos++];
        fileType = data[pos++];        
        lenFileName = IntNum.get_short_16(data[pos], data[pos + 1]); 
        pos += 2;
        System.arraycopy(data, pos, fileName, 0, FILENAME_LEN);
        pos += FILENAME_LEN;
        System.arraycopy(data, pos, ftpServerIpAddr, 0, 4);
        pos += 4;        
        return (short)(pos - start);
     }

    public void setDefault() {
        shortMember[0]  = FILE_T_TRANSFER;
        shortMember[1]  = (short)0xd0;
        intMember[0]    = SESSION;
    }

    public void setUser(String user) {
        // A user string longer than 64 bytes makes System.arraycopy throw
        // IndexOutOfBoundsException; a shorter one overwrites only its own length and keeps older
        // bytes after it.
        byte temp[] = user.getBytes();
        System.arraycopy(temp, 0, ftpUser, 0, temp.length);
    }

    public void setPass(String pass) {
        // Same rule as setUser: at most 64 bytes fit, and bytes past the new password stay as they
        // were.
        byte temp[] = pass.getBytes();
        System.arraycopy(temp, 0, ftpPw, 0, temp.length);
    }

    public void setIP(String ip) {
        try {
            // getByName may resolve a host name; on failure the error goes to stderr and
            // ftpServerIpAddr keeps its previous bytes. An IPv6 result has only its first four
            // bytes copied.
            byte temp[] = InetAddress.getByName(ip).getAddress();
            System.arraycopy(temp, 0, ftpServerIpAddr, 0, 4);
        } catch (UnknownHostException uhe){
            System.err.println("Error in parsing the ip address " + uhe.toString());
        }
    }
}
