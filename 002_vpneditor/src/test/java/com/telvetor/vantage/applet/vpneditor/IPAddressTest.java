package com.telvetor.vantage.applet.vpneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * IPAddress and IPSecIkeModel have no caller in the applet; their checks, with literal addresses
 * only, since a host name would be looked up.
 */
public class IPAddressTest {

    @Test
    public void job9_addressCheckAndIkeMode() {
        assertTrue(IPAddress.validate("127.0.0.1"));
        assertTrue(IPAddress.validate("::1"));
        assertFalse(IPAddress.validate(""));
        assertFalse(IPAddress.validate("[::1"));
        IPSecIkeModel ike = new IPSecIkeModel("127.0.0.1");
        assertEquals(0, ike.getIkeMode());
        ike.setIkeMode((short) 1);
        assertEquals(1, ike.getIkeMode());
    }
}
