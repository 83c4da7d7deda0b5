/*
 * Holds one IP address entry whose type byte is SINGLE, RANGE or SUBNET, with start, end and mask
 * kept as plain strings. It also offers a static check that a string resolves to an address.
 */
package com.telvetor.vantage.applet.vpneditor;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPAddress implements Serializable {
    public static final byte SINGLE = 0;
    public static final byte RANGE  = 1;
    public static final byte SUBNET = 2;

    private byte    type;
    private String  start;
    private String  end;
    private String  mask;

    /**
     * Returns false for the empty string and for anything InetAddress.getByName rejects. A host
     * name that resolves also passes, and resolving it may perform a DNS lookup. A null argument
     * throws NullPointerException before the try block is reached.
     */
    public static boolean validate(String ip) {
    	if (ip.equals(""))
    		return false;
    	
    	try {
    		InetAddress.getByName(ip);
    	}
    	catch (UnknownHostException e) {
    		return false;
    	}
    	catch (Exception e) {
    		return false;
    	}
    	return true;
    }
    
    public IPAddress() {
        type = SINGLE;
        setIPMask("0.0.0.0", "", "");
    }

    /**
     * The type is stored without checking that it is one of the three constants.
     */
    public IPAddress(byte type, String start, String end, String mask) {
        this.type = type;
        setIPMask(start, end, mask);
    }

    private void setIPMask(String start, String end, String mask) {
    	try {
            setStart(start);
            setEnd(end);
            setMask(mask);
        }
        catch (Exception e) {
            System.err.println("IPAddress.setIPMask error");
        }
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

}
